package com.elvotec.topay.contract.presenter;

import com.elvotec.topay.base.BasePresenter;
import com.elvotec.topay.contract.WalletNewContract;
import com.elvotec.topay.contract.model.WalletNewModel;
import com.elvotec.topay.net.RxScheduler;
import com.elvotec.topay.utils.RxUtils;

import io.reactivex.Flowable;

/**
 * 创建 / 导入钱包.
 */
public class WalletNewPresenter extends BasePresenter<WalletNewContract.View> implements WalletNewContract.Presenter {

    private WalletNewContract.Model model;

    public WalletNewPresenter() {
        model = new WalletNewModel();
    }

    /**
     * The screens pass (currencyType, importType, value, walletName, password): currencyType is
     * "" for a new wallet of all coins, or BTC/BCH/ETH/EOS for an import; importType 1 助记词,
     * 2 私钥, 3 keystore; value is the mnemonic, key or keystore ("" creates a new mnemonic).
     * The model takes (value, importType, currencyType, walletName, password). It runs off the
     * main thread (it may ask the network for ERC20 tokens). onSuccess gets true when the new
     * wallet became the current one; a WalletCountOverLimitException (ten wallets) or any other
     * failure goes to onFailure.
     */
    @Override
    public void insWalletData(String currencyType, int importType, String value, String walletName, String password) {
        if (!isViewAttached()) return;
        mView.showLoading();
        Flowable.fromCallable(() -> model.insWallet(value, importType, currencyType, walletName, password))
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(isCurrent -> {
                    mView.hideLoading();
                    mView.onSuccess(isCurrent);
                }, throwable -> {
                    RxUtils.printError(throwable);
                    mView.hideLoading();
                    mView.onFailure(throwable);
                });
    }
}
