/*
 * Carries out a currency swap the user has confirmed and records it as trade history, and looks up
 * the currencies that match a symbol. send picks one of two paths: sendKyper for ERC-20 swaps, or
 * sendChangelly, which asks the JSON-RPC createTransaction call for a pay-in address and then pays
 * it through sendETH or sendOther. Both paths yield a TradeHistoryInfo, which send stores, and
 * send reports one boolean to the view. queryCurrencies and insertErc read and write the DAO
 * session and use moveCurrentToFisrt so that the current wallet's entry comes first.
 */
package com.elvotec.topay.contract.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.base.BasePresenter;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.TokensERCEntity;
import com.elvotec.topay.bean.TradeHistoryInfo;
import com.elvotec.topay.bean.TransactionInfo;
import com.elvotec.topay.bean.WalletEntity;
import com.elvotec.topay.contract.ChangeConfirmContract;
import com.elvotec.topay.contract.model.SendModel;
import com.elvotec.topay.gen.CurrencyEntityDao;
import com.elvotec.topay.gen.TokensERCEntityDao;
import com.elvotec.topay.gen.WalletEntityDao;
import com.elvotec.topay.net.RetrofitClient;
import com.elvotec.topay.net.RxScheduler;
import com.elvotec.topay.net.URLConstant;
import com.elvotec.topay.utils.ConvertUtil;
import com.elvotec.topay.utils.JsonUtil;
import com.elvotec.topay.utils.LogUtil;
import com.elvotec.topay.utils.RxUtils;
import com.elvotec.topay.utils.XmlUtil;
import com.elvotec.topay.wallet.WalletManager;
import com.elvotec.topay.wallet.currency.ETHWallet;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转币确认
 */

public class ChangeConfirmPresenter extends BasePresenter<ChangeConfirmContract.View> implements ChangeConfirmContract.Presenter {
    public static final String TAG = ChangeConfirmContract.class.getSimpleName();
    /**
     * Parses createdAt after a trailing "Z" has been replaced with " UTC", so the pattern's zone
     * letter can read it.
     */
    final static SimpleDateFormat ORIGINAL_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
    /**
     * Display format used for createdAt values in both the createTransaction and sendKyper
     * results.
     */
    final static SimpleDateFormat SHOW_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Flowable.just(1) only carries the DAO work onto the io scheduler. The view is called on the
     * main thread with the symbol and the matches. No lifecycle binding is applied here.
     */
    public void queryCurrencies(String name, Boolean queryErc) {
        WalletEntityDao walletDao = MyApplication.getInstances().getDaoSession().getWalletEntityDao();
        CurrencyEntityDao currencyDao = MyApplication.getInstances().getDaoSession().getCurrencyEntityDao();
        Flowable.just(1)
                .map(integer -> {
                    List<CurrencyEntity> entities = currencyDao.queryBuilder().where(CurrencyEntityDao.Properties.Name.eq(name)).list();
                    WalletEntity current = walletDao.queryBuilder()
                            .where(WalletEntityDao.Properties.Current.eq(0))
                            .unique();
                    // Orders the matches so that the current wallet's entry comes first.
                    moveCurrentToFisrt(current, entities);
                    // Only when no stored currency has this name and the caller asked for it does
                    // the method try to create the token from ERC-20 data.
                    if (entities.isEmpty() && queryErc) {
                        CurrencyEntity newEntity = insertErc(name, current);
                        if (newEntity != null) {
                            entities.add(newEntity);
                        }
                    }
                    return entities;
                })
                .compose(RxScheduler.Flo_io_main())
                .subscribe(entities -> {
                    mView.onCurrencies(name, entities);
                }, RxUtils::printError);
    }

    /**
     * Builds a token currency on top of an ETH currency entity, preferring the current wallet's
     * one, from the stored ERC-20 token whose symbol equals the name. The method persists the new
     * entity with insertOrReplace. It returns null when there is no ETH entity or no matching
     * token.
     */
    private CurrencyEntity insertErc(String name, WalletEntity currentWallet) {
        CurrencyEntityDao currencyDao = MyApplication.getInstances().getDaoSession().getCurrencyEntityDao();
        List<CurrencyEntity> ethEntities = currencyDao.queryBuilder()
                .where(CurrencyEntityDao.Properties.Name.eq("ETH"))
                .list();
        moveCurrentToFisrt(currentWallet, ethEntities);
        TokensERCEntity tokenEntity = MyApplication.getInstances().getDaoSession().getTokensERCEntityDao()
                .queryBuilder().where(TokensERCEntityDao.Properties.Symbol.eq(name))
                .unique();
        if (!ethEntities.isEmpty() && tokenEntity != null) {
            CurrencyEntity ethEntity = ethEntities.get(0);
            Log.e("insertErc", name);
            CurrencyEntity entity = tokenEntity.toCurrencyEntity(ethEntity);
            currencyDao.insertOrReplace(entity);
            return entity;
        }
        return null;
    }

    /**
     * Index 0 is skipped because it is already first. The first later entry whose wallet billid
     * matches is moved to the front. For example, with entries A(wallet 1), B(wallet 2) and
     * C(wallet 2) and current wallet 2, the list becomes B, A, C. A null wallet leaves the list
     * unchanged.
     */
    private void moveCurrentToFisrt(WalletEntity currentWallet, List<CurrencyEntity> entities) {
        if (currentWallet != null) {
            CurrencyEntity currentEntity = null;
            for (int i = 0; i < entities.size(); i++) {
                if (i > 0 && entities.get(i).getW_billid() == currentWallet.getBillid()) {
                    currentEntity = entities.remove(i);
                    break;
                }
            }
            if (currentEntity != null) {
                entities.add(0, currentEntity);
            }
        }
    }

    public String getPassword() {
        WalletEntityDao walletEntityDao =
                MyApplication.getInstances().getDaoSession().getWalletEntityDao();
        // Selects wallets whose current column is "0". If there is none, get(0) throws
        // IndexOutOfBoundsException.
        List<WalletEntity> walletEntity = walletEntityDao.queryRaw(" where current = ?", "0");
        return walletEntity.get(0).getPassword();
    }

    @Override
    public void send(CurrencyEntity from,
                     CurrencyEntity to,
                     String fromAmount,
                     String amountExpectedTo,
                     long fee,
                     boolean isErc20) {
        // The loading indicator is always hidden in both callbacks below.
        mView.showLoading();
        (isErc20
                ? sendKyper(from, to, fromAmount, amountExpectedTo, fee)
                : sendChangelly(from, to, fromAmount, amountExpectedTo, fee))
                .map(tradeHistoryInfo -> MyApplication.getInstances().getDaoSession().getTradeHistoryInfoDao().insertOrReplace(tradeHistoryInfo) > 0)
                .onErrorReturnItem(false)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(success -> {
                    mView.hideLoading();
                    mView.onSendResult(success);
                }, e -> {
                    LogUtil.e(e.getMessage(), e);
                    mView.hideLoading();
                    mView.onSendResult(false);
                });
    }

    private Flowable<TradeHistoryInfo> sendChangelly(CurrencyEntity from,
                                                     CurrencyEntity to,
                                                     String fromAmount,
                                                     String amountExpectedTo,
                                                     long fee) {
        // createTransaction runs inside flatMap, so a NumberFormatException from parsing the
        // amount arrives as a stream error instead of being thrown to send.
        return Flowable.just(1)
                //请求交易
                .flatMap(integer -> createTransaction(from.getName(), to.getName(), to.getAddress(), fromAmount, amountExpectedTo))
                .flatMap(info -> (("ETH".equals(from.getName()) || "ERC20".equals(from.getType()))
                        ? sendETH(from, info.getPayinAddress(), fromAmount, fee)
                        : sendOther(from, info.getPayinAddress(), fromAmount, fee))
                        .doOnNext(aBoolean -> {
                            if (aBoolean) {
                                // After a successful payment the pay-in address is overwritten
                                // with the sender's own address before the history record is built
                                // from info.
                                info.setPayinAddress(from.getAddress());
                            }
                        })
                        .map(aBoolean -> {
                            if (aBoolean) {
                                return TradeHistoryInfo.from(info);
                            }
                            // A failed payment turns into a stream error, which send reports as
                            // false.
                            throw  new RuntimeException("send changelly failed");
                        })
                );
    }


    @Override
    public Flowable<TransactionInfo> createTransaction(String from, String to, String toAddress, String amountFrom, String amountTo) {
        Map<String, Object> data = new HashMap<>();
        data.put("from", from);
        data.put("to", to);
        data.put("address", toAddress);
        // Parsed when the method is called, so a non-numeric amount throws before any request is
        // made.
        data.put("amount", Double.parseDouble(amountFrom));
        return
                RetrofitClient.getInstance().requestJsonRpcMethod("createTransaction", data)
                        .map(jsonRpcResult -> {
                            TransactionInfo info = JsonUtil.map2object(jsonRpcResult.getResult(), TransactionInfo.class);
                            // Every new transaction starts with the status "waiting".
                            info.setStatus("waiting");

                            String createdAtUtc = info.getCreatedAt().replace("Z", " UTC");
                            Date date = ORIGINAL_DATE_FORMAT.parse(createdAtUtc);
                            info.setCreatedAt(SHOW_DATE_FORMAT.format(date));
                            info.setTimestamp(date.getTime());
                            info.setAmountExpectedTo(amountTo);
                            // The rate is the expected received amount divided by the sent amount.
                            // For example, "2" over "0.5" gives "4.0".
                            info.setExchangeRate("" + Double.parseDouble(amountTo) / Double.parseDouble(amountFrom));
                            return info;
                        });
    }


    private Flowable<Boolean> sendETH(CurrencyEntity from,
                                      String toAdrress,
                                      String amountFrom,
                                      long fee) {
        // Any signing exception is swallowed and becomes false. Success only requires a non-empty
        // transaction id.
        return Flowable.fromCallable(() -> {
            String txId;
            try {
                txId = ETHWallet.signETHTransaction(from.getPrivateKey(), toAdrress, from.getErc20Address(), from.getDecimals(), new BigDecimal(amountFrom), fee);
            } catch (Exception e) {
                e.printStackTrace();
                txId = null;
            }
            return !TextUtils.isEmpty(txId);
        });
    }


    private Flowable<Boolean> sendOther(CurrencyEntity from,
                                        String toAddress,
                                        String amountFrom,
                                        long fee) {
        String name = from.getName();
                // The unspent list is taken from the first emission of the request.
                // elementAtOrError turns an empty stream into a NoSuchElementException.
                return new SendModel().getUnSpentTrade(URLConstant.getUnSpentTradeUrl(from.getName(), from.getAddress()))
                        //取第一笔
                        .map(JsonUtil::getData)
                        .doOnNext(unspents -> LogUtil.d(unspents.toString()))
                        .elementAtOrError(0)
                        .toFlowable()
                        //创建签名的交易
                        .map(unspents -> WalletManager.signTransaction(name, unspents, from.getPrivateKey(), toAddress, ConvertUtil.rideE(amountFrom), fee))
                        //发送交易
                        .flatMap(rawHex -> {
                            // An empty signed hex fails the chain before anything is broadcast.
                            if (TextUtils.isEmpty(rawHex)) {
                                return Flowable.error(new RuntimeException("rawth 获取失败 : " + rawHex));
                            }
                            if ("BCH".equals(name)) {
                                return RetrofitClient.getInstance().getApi().sndBCH(rawHex);
                            } else {
                                return RetrofitClient.getInstance().getApi().sndBTC(rawHex);
                            }
                        })
                        .map(response -> {
                            // BCH broadcasts count as successful when the JSON state is 0. All
                            // others count as successful when the XML "result" element reads "1".
                            if ("BCH".equals(name)) {
                                return JsonUtil.getState(response) == 0;
                            }
                            return "1".equals(XmlUtil.getData(response, "result"));
                        });
    }

    /**
     * kyper 交换
     */
    private Flowable<TradeHistoryInfo> sendKyper(CurrencyEntity from,
                                                 CurrencyEntity to,
                                                 String fromAmount,
                                                 String amountExpectedTo,
                                                 long fee) {
        // An empty token address is replaced in place on from and to, so later reads of these
        // entities see the replacement. A null address throws here.
        return RxUtils.async(() -> {
            if (from.getErc20Address().equals("")) {
                from.setErc20Address(ETHWallet.KYBER_ETH);
            }
            if (to.getErc20Address().equals("")) {
                to.setErc20Address(ETHWallet.KYBER_ETH);
            }
            // A null rate aborts the swap before any trade is submitted.
            BigDecimal expectedRate = ETHWallet.getExpectedRate(from.getErc20Address(), from.getErc20Address(), to.getErc20Address());
            if (expectedRate == null) {
                throw new RuntimeException("get rate is null");
            }
            // The trade sends to the destination currency's own address, and the expected rate is
            // passed along with both sides' decimals.
            String transactionId = ETHWallet.kyberTrade(from.getPrivateKey(), to.getAddress(), from.getErc20Address(), to.getErc20Address(), expectedRate, from.getDecimals(), to.getDecimals(), new BigDecimal(fromAmount), fee);
            if (TextUtils.isEmpty(transactionId)) {
                throw new RuntimeException("kyper trade failed");
            }
            // The record is marked "finished" as soon as a transaction id exists, unlike the
            // "waiting" status that createTransaction sets.
            TradeHistoryInfo historyInfo = new TradeHistoryInfo();
            historyInfo.setTxId(transactionId);
            historyInfo.setFrom(from.getName());
            historyInfo.setTo(to.getName());
            historyInfo.setFromAmount(fromAmount);
            historyInfo.setToAmount(amountExpectedTo);
            historyInfo.setFromAddress(from.getAddress());
            historyInfo.setToAddress(to.getAddress());
            historyInfo.setFee(fee + "");
            historyInfo.setTimestamp(System.currentTimeMillis());
            // The display date comes from the same millisecond timestamp that is stored on the
            // record.
            historyInfo.setCreateAt(SHOW_DATE_FORMAT.format(historyInfo.getTimestamp()));
            historyInfo.setStatus("finished");
            historyInfo.setType("Kyper<去中心化交易>");
            return historyInfo;
        }).toFlowable(BackpressureStrategy.ERROR);

    }

}
