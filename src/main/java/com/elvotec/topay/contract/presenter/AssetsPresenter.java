/*
 * Loads the current wallet, its currencies, balances, prices and EOS accounts for the assets
 * screen and pushes each result to the view. Each method that feeds the view builds its own RxJava
 * chain that reads local storage or the network, moves to the main thread, binds to the view
 * lifecycle through bindAutoDispose and ends in a matching view callback, so results from separate
 * calls can arrive in any order. updateBalance and updatePrice change the entities held by the
 * AssetData item, then notify the view with that same item and index. getCurrentWallet and
 * getCurrencies instead return their results directly on the calling thread.
 */
package com.elvotec.topay.contract.presenter;

import android.content.Context;

import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.base.BasePresenter;
import com.elvotec.topay.bean.AssetData;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.CurrencyPriceEntity;
import com.elvotec.topay.bean.EOSAccountEntity;
import com.elvotec.topay.bean.WalletEntity;
import com.elvotec.topay.contract.AssetsContract;
import com.elvotec.topay.contract.model.AssetsModel;
import com.elvotec.topay.contract.model.CommonModel;
import com.elvotec.topay.gen.WalletEntityDao;
import com.elvotec.topay.net.RxScheduler;
import com.elvotec.topay.utils.ConvertUtil;
import com.elvotec.topay.utils.JsonUtil;
import com.elvotec.topay.utils.LogUtil;
import com.elvotec.topay.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AssetsPresenter extends BasePresenter<AssetsContract.View> implements AssetsContract.Presenter {
    /**
     * Price staleness threshold in milliseconds, compared in updatePrice against the time since
     * the price was last updated.
     */
    private final int DEFAULT_NETWORK_UPDATE_INTERNAL = 1000 * 5;//5秒界面一更新
    private AssetsContract.Model model;
    private Context context;

    /**
     * Creates its own AssetsModel, which loadWallet uses to fetch the currencies of the wallet's
     * billid.
     */
    public AssetsPresenter(Context context) {
        this.context = context;
        this.model = new AssetsModel();
    }

    @Override
    public void loadWallet() {
        // The wallet goes to the view on the main thread, then the currency lookup runs on the io
        // scheduler. When no current wallet is emitted, defaultIfEmpty delivers an empty list, so
        // the view still gets a walletCurrency call.
        CommonModel.Local.getCurrentWallet()
                .observeOn(AndroidSchedulers.mainThread())
                .map(walletEntity -> {
                    //设置当前钱包
                    mView.currentWallet(walletEntity);
                    return walletEntity;
                })
                //查询钱包内的资产
                .observeOn(Schedulers.io())
                .map(walletEntity -> {
                    //查询
                    return model.getCurrency(walletEntity.getBillid());
                })
                .defaultIfEmpty(Collections.emptyList())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(currencyEntities -> {
                            mView.walletCurrency(currencyEntities);
                        },
                        throwable -> {
                            mView.onError(throwable);
                            RxUtils.printError(throwable);
                        }
                );
    }

    /**
     * Reads the currencies stored for the wallet's billid and hands them to the view. Errors go to
     * both onError and the log.
     */
    public void loadCurrencies(WalletEntity wallet) {
        CommonModel.Local.getWalletCurrencies(wallet.getBillid())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(currencyEntities -> {
                            mView.walletCurrency(currencyEntities);
                        },
                        throwable -> {
                            mView.onError(throwable);
                            RxUtils.printError(throwable);
                        }
                );
    }

    /**
     * Treats a row whose Current column equals 0 as the current wallet. unique() gives null when
     * no row matches, and any exception, including the one greenDAO throws when more than one row
     * matches, is caught so the method returns null.
     */
    public WalletEntity getCurrentWallet() {
        try {
            WalletEntityDao walletEntityDao =
                    MyApplication.getInstances().getDaoSession().getWalletEntityDao();
            return walletEntityDao.queryBuilder()
                    .where(WalletEntityDao.Properties.Current.eq(0))
                    .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * blockingFirst blocks the calling thread until the local query emits. Any failure, including
     * a null walletEntity, is caught and returns an empty list.
     */
    public List<CurrencyEntity> getCurrencies(WalletEntity walletEntity) {
        try {
            return CommonModel.Local.getWalletCurrencies(walletEntity.getBillid()).blockingFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * An item can carry both a currency and an EOS account. Each one starts its own request, so
     * the view may get onBalanceUpdate twice for one call. Failures are only logged.
     */
    public void updateBalance(AssetData item, int index) {
        if (item.currencyEntity != null) {
            CurrencyEntity currency = item.currencyEntity;
            String name = currency.getName();
            if ("EOS".equals(currency.getType())) {
                // For EOS currencies the balance comes from the default EOS account. The balance
                // is converted with toDefaultLong, cast to long and stored on the currency
                // together with the fetch time.
                CommonModel.getDefaultEOSAccount(currency)
                        .flatMap(CommonModel.Network::getEOSAccountBalance)
                        .doOnNext(eosAccountEntity -> {
                            currency.setBalance((long) ConvertUtil.toDefaultLong(eosAccountEntity.getBalance()));
                            currency.setLastUpdate(System.currentTimeMillis());
                        })
                        .compose(RxScheduler.Flo_io_main())
                        .as(mView.bindAutoDispose())
                        .subscribe(useless -> {
                                    mView.onBalanceUpdate(item, index);
                                },
                                RxUtils::printError
                        );
            } else {
                LogUtil.d(String.format("get balance : [%s]", name) + Arrays.asList(System.currentTimeMillis(), currency.getLastUpdate()));
                // Non-EOS balances are parsed from the raw response by
                // JsonUtil.updateCurrencyBalance, which writes into the same currency object the
                // view will redraw.
                CommonModel.Network.getBalanceData(currency)
                        .map(response -> JsonUtil.updateCurrencyBalance(currency, response))
                        .compose(RxScheduler.Flo_computation_main())
                        .as(mView.bindAutoDispose())
                        .subscribe(useless -> {
                                    mView.onBalanceUpdate(item, index);
                                },
                                RxUtils::printError
                        );
            }
        }
        if (item.eosAccountEntity != null) {
            CommonModel.Network.getEOSAccountBalance(item.eosAccountEntity)
                    .compose(RxScheduler.Flo_io_main())
                    .as(mView.bindAutoDispose())
                    .subscribe(useless -> {
                                mView.onBalanceUpdate(item, index);
                            },
                            RxUtils::printError
                    );
        }
    }

    /**
     * Items with neither a currency nor an EOS account are skipped.
     */
    public void updatePrice(AssetData item, int index, String currency, boolean force) {
        if (item.currencyEntity == null && item.eosAccountEntity == null) {
            return;
        }
        LogUtil.d("update price : " + item.getName());
        CurrencyPriceEntity price = item.currencyPriceEntity;
        if (price != null) {//获取
            // Refetches only when forced or when the price is older than 5000 ms. For example, a
            // price updated 7000 ms ago is fetched again, but one updated 3000 ms ago is not.
            if (force || (System.currentTimeMillis() - price.getLastUpdated()) > DEFAULT_NETWORK_UPDATE_INTERNAL) {
                LogUtil.d(String.format("get price : [%s]", item.getName()));
                CommonModel.Network.getPrice(item.getImageId(), currency)
                        .map(rawPrice -> JsonUtil.savePriceData(price, rawPrice))
                        .compose(RxScheduler.Flo_computation_main())
                        .as(mView.bindAutoDispose())
                        .subscribe(useless -> {
                                    mView.onPriceUpdate(item, index);
                                },
                                RxUtils::printError
                        );
            }
        } else {
            // With no price entity yet, the entity is fetched first and attached to the item, and
            // the view is notified. The method then calls itself, and the second pass takes the
            // branch above, which still checks force and staleness.
            CommonModel.getCurrencyPrice(item.getImageId(), currency)
                    .compose(RxScheduler.Flo_computation_main())
                    .as(mView.bindAutoDispose())
                    .subscribe(currencyPriceEntity -> {
                        item.currencyPriceEntity = currencyPriceEntity;
                        mView.onPriceUpdate(item, index);
                        updatePrice(item, index, currency, force);
                    }, RxUtils::printError);
        }
    }

    /**
     * Notifies the view twice: first with the stored accounts, then after a network refresh with
     * the re-read local list. The second emission becomes an empty list on error or empty results.
     */
    public void loadEOS(CurrencyEntity currencyEntity) {
        if (currencyEntity == null) {
            return;
        }
        CommonModel.Local.getEOSAccounts(currencyEntity)
                .defaultIfEmpty(new ArrayList<>())
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(eosAccountEntities -> {
                    mView.onEOSAccounts(eosAccountEntities);
                }, RxUtils::printError);
        CommonModel.Network.getEOSAccounts(currencyEntity)
                .flatMap(list -> CommonModel.Local.getEOSAccounts(currencyEntity))
                .compose(RxUtils.<List<EOSAccountEntity>>defaultForErrorAndEmpty(new ArrayList<>()))
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(accounts -> {
                    mView.onEOSAccounts(accounts);
                }, RxUtils::printError);
    }

    /**
     * On error or when no default account exists, the view receives a new, empty EOSAccountEntity
     * instead of nothing.
     */
    public void loadDefaultEOSAccount(CurrencyEntity currencyEntity) {
        if (currencyEntity == null) {
            return;
        }
        CommonModel.getDefaultEOSAccount(currencyEntity)
                .compose(RxUtils.defaultForErrorAndEmpty(new EOSAccountEntity()))
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(eosAccountEntity -> {
                    mView.onDefaultEOSAccount(eosAccountEntity);
                }, RxUtils::printError);
    }
}
