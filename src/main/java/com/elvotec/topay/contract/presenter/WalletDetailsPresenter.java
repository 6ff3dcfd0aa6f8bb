package com.elvotec.topay.contract.presenter;

import com.elvotec.topay.base.BasePresenter;
import com.elvotec.topay.bean.WalletEntity;
import com.elvotec.topay.contract.WalletDetailsContract;
import com.elvotec.topay.contract.model.WalletDetailsModel;
import com.elvotec.topay.net.RxScheduler;
import com.elvotec.topay.utils.RxUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 钱包详情: 钱包及其币种, 删除钱包, 修改钱包名称.
 */
public class WalletDetailsPresenter extends BasePresenter<WalletDetailsContract.View> implements WalletDetailsContract.Presenter {

    private WalletDetailsContract.Model model;

    public WalletDetailsPresenter() {
        model = new WalletDetailsModel();
    }

    @Override
    public void loadWallet(Long billid) {
        if (!isViewAttached()) return;
        mView.showLoading();
        // The wallet has to be loaded before its currencies: the model only lists the currencies
        // of a wallet it has found.
        Flowable.fromCallable(() -> model.getCurrentWallet(billid))
                .compose(RxScheduler.Flo_io_main())
                .map(walletEntity -> {
                    //当前钱包
                    mView.currentWallet(walletEntity);
                    return walletEntity;
                })
                //钱包内的币种
                .observeOn(Schedulers.io())
                .map(walletEntity -> model.getCurrency(billid))
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(currencyEntities -> {
                    mView.walletCurrency(currencyEntities);
                    mView.hideLoading();
                }, throwable -> {
                    mView.onError(throwable);
                    mView.hideLoading();
                    RxUtils.printError(throwable);
                });
    }

    /**
     * Runs on the calling thread: the screen finishes right after this call and the wallet list
     * below it reloads at once, so the rows must already be gone.
     */
    @Override
    public void delWallet(WalletEntity entity) {
        try {
            model.delWallet(entity);
        } catch (Exception e) {
            RxUtils.printError(e);
            if (isViewAttached()) mView.onError(e);
        }
    }

    /**
     * 钱包编辑 (the new name is already set on the entity).
     */
    @Override
    public void edtWallet(WalletEntity entity) {
        try {
            model.edtWallet(entity);
        } catch (Exception e) {
            RxUtils.printError(e);
            if (isViewAttached()) mView.onError(e);
        }
    }
}
