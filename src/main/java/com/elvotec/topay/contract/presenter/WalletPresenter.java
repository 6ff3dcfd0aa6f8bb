/*
 * Lists all wallets and switches the current one for the wallet list screen. Each model call runs
 * inside Flowable.fromCallable, goes through RxScheduler.Flo_io_main and is tied to the view with
 * bindAutoDispose. Both methods do nothing when no view is attached. Any failure goes to
 * mView.onError and is logged through RxUtils.printError.
 */
package com.elvotec.topay.contract.presenter;

import android.app.Activity;
import android.content.Intent;

import com.elvotec.topay.base.BasePresenter;
import com.elvotec.topay.contract.WalletContract;
import com.elvotec.topay.contract.model.WalletModel;
import com.elvotec.topay.net.RxScheduler;
import com.elvotec.topay.ui.MainActivity;
import com.elvotec.topay.utils.Constant;
import com.elvotec.topay.utils.RxUtils;

import io.reactivex.Flowable;

/**
 * 钱包列表: 查询所有钱包, 切换当前钱包.
 */
public class WalletPresenter extends BasePresenter<WalletContract.View> implements WalletContract.Presenter {

    private WalletContract.Model model;

    public WalletPresenter() {
        model = new WalletModel();
    }

    @Override
    public void selWalletData() {
        // With no view attached there is no screen to hand the list to, so no query is started.
        if (!isViewAttached()) return;
        //查询所有钱包
        Flowable.fromCallable(() -> model.selWalletData())
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(wallets -> {
                    mView.selAllWallet(wallets);
                }, throwable -> {
                    mView.onError(throwable);
                    RxUtils.printError(throwable);
                });
    }

    /**
     * 切换当前钱包, 然后回到主页的资产页 (MainActivity 第 0 个 tab).
     */
    @Override
    public void edtWallet(Long walletid, Activity context) {
        if (!isViewAttached()) return;
        // The model call returns nothing, so walletid is emitted instead. This gives fromCallable
        // a value, and the subscriber starts only after model.edtWallet has finished.
        Flowable.fromCallable(() -> {
            model.edtWallet(walletid);
            return walletid;
        })
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(id -> {
                    // CLEAR_TOP | SINGLE_TOP: the MainActivity below comes back to the front and
                    // the screens above it close; the assets tab reloads on their result.
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra(MainActivity.EXTRA_INT_INDEX, 0);
                    intent.addFlags(Constant.FLAG_SINGLE_TASK);
                    context.startActivity(intent);
                    // The list screen is closed only after the switch has succeeded. On failure it
                    // stays open and shows the error.
                    context.finish();
                }, throwable -> {
                    mView.onError(throwable);
                    RxUtils.printError(throwable);
                });
    }
}
