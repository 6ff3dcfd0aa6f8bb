/*
 * Signs and broadcasts coin transfers for a send screen, and reads the stored password and
 * currency for it. send picks one of two paths. ETH and ERC20 are signed through ETHWallet. Other
 * coins fetch unspent outputs, sign with WalletManager, post the raw transaction to a BCH or BTC
 * endpoint, and report one boolean to onSendResult. broadcastETH and broadcastCurrency are
 * separate entry points that report through onSuccess and sndError instead. broadcastCurrency
 * signs with the list field of unspent outputs, which must hold them before it is called.
 */
package com.elvotec.topay.contract.presenter;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.elvotec.topay.base.BasePresenter;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.contract.SendContract;
import com.elvotec.topay.contract.model.SendModel;
import com.elvotec.topay.net.RetrofitClient;
import com.elvotec.topay.net.RxScheduler;
import com.elvotec.topay.net.URLConstant;
import com.elvotec.topay.utils.ConvertUtil;
import com.elvotec.topay.utils.JsonUtil;
import com.elvotec.topay.utils.LogUtil;
import com.elvotec.topay.utils.XmlUtil;
import com.elvotec.topay.wallet.UnSpentBTC;
import com.elvotec.topay.wallet.WalletManager;
import com.elvotec.topay.wallet.currency.ETHWallet;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import org.bitcoinj.core.InsufficientMoneyException;

public class SendPresenter extends BasePresenter<SendContract.View> implements SendContract.Presenter {
    /**
     * Unspent outputs that broadcastCurrency passes to WalletManager.signTransaction.
     */
    private List<UnSpentBTC> list;
    private SendContract.Model model = new SendModel();


    @Override
    public void getPassword() {
        // Both getters read from the model on the caller's thread and hand the value straight to
        // the view.
        mView.getPassword(model.getPassword());
    }

    @Override
    public void getCurrency(Long id) {
        mView.getCurrency(model.getCurrency(id));
    }

    public void send(CurrencyEntity currency, String address, String money, long fee) {
        mView.showLoading();
        Flowable<Boolean> flo;
        // ETH is matched by name and any ERC20 token by type, since both are signed by ETHWallet;
        // everything else goes through unspent outputs.
        if ("ETH".equals(currency.getName()) || "ERC20".equals(currency.getType())) {
            flo = sendETH(currency, address, money, fee);
        } else {
            flo = sendOther(currency, address, money, fee);
        }
        // Success passes the stream's boolean to onSendResult, and any error passes false, in both
        // cases after hideLoading.
        flo
                .compose(RxScheduler.<Boolean>Flo_io_main())
                .as(mView.<Boolean>bindAutoDispose())
                .subscribe((isSuccess) -> {
                    mView.hideLoading();
                    mView.onSendResult(isSuccess);
                }, cause -> {
                    LogUtil.e(cause.getMessage(), cause);
                    mView.hideLoading();
                    mView.onSendResult(false);
                });
    }

    private Flowable<Boolean> sendETH(CurrencyEntity currency, String address, String money, long fee) {
        // Signing runs only on subscription, inside fromCallable. A bad money string or any
        // signing exception is caught and leaves tx empty, so failure arrives as false rather than
        // as a stream error.
        return Flowable.fromCallable(() -> {
            String tx = "";
            try {
                tx = ETHWallet.signETHTransaction(currency.getPrivateKey(),
                        address,
                        currency.getErc20Address(),
                        currency.getDecimals(),
                        new BigDecimal(money),
                        fee);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return !TextUtils.isEmpty(tx);
        });
    }

    private Flowable<Boolean> sendOther(CurrencyEntity currency, String address, String money, long fee) {
        String name = currency.getName();
        // Only the first parsed response is kept; if the stream ends without emitting one,
        // elementAtOrError turns that into a NoSuchElementException error.
        return model.getUnSpentTrade(URLConstant.getUnSpentTradeUrl(currency.getName(), currency.getAddress()))
                .map(JsonUtil::getData)
                .doOnNext((body) -> LogUtil.d(body.toString()))
                .elementAtOrError(0)
                .toFlowable()
                .map((unspent) -> WalletManager.signTransaction(name,
                        unspent,
                        currency.getPrivateKey(),
                        address, ConvertUtil.rideE(money),
                        fee))
                .flatMap((tx) -> {
                    // An empty raw transaction fails the stream here, so send reports false
                    // without posting anything.
                    if (TextUtils.isEmpty(tx)) {
                        return Flowable.<String>error(new RuntimeException("rawth 获取失败 : " + tx));
                    }
                    // BCH posts through sndBCH; every other coin on this path posts through
                    // sndBTC.
                    if ("BCH".equals(name)) {
                        return RetrofitClient.getInstance().getApi().sndBCH(tx);
                    } else {
                        return RetrofitClient.getInstance().getApi().sndBTC(tx);
                    }
                })
                .map((response) -> {
                    // The reply is judged to match its endpoint: BCH succeeds on JSON state 0, the
                    // others on an XML result of "1".
                    if ("BCH".equals(name)) {
                        return JsonUtil.getState(response) == 0;
                    } else {
                        return "1".equals(XmlUtil.getData(response, "result"));
                    }
                });
    }

    @Override
    public void getUnSpentBTC(CurrencyEntity currency) {
        if (!isViewAttached()) return;
        // Uses the same unspent-output URL as sendOther.
        String url = URLConstant.getUnSpentTradeUrl(currency.getName(), currency.getAddress());
        model.getUnSpentTrade(url).compose(RxScheduler.<String>Flo_io_main())
                .as(mView.<String>bindAutoDispose())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String value) throws Exception {
                        JsonUtil.getData(value);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //error info
                        Log.e("throwable", "" + throwable.getMessage());
                        // Errors go to onError; there is no loading to hide because this method
                        // never shows it.
                        mView.onError(throwable);
                    }
                });
    }

    @Override
    public void broadcastETH(CurrencyEntity currency, String address, String money, long fee) {
        mView.showLoading();
        // Signing runs on a thread of its own, and the view callbacks below are called from that
        // worker thread. Its Looper quits once they have run, so the thread ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Without prepare, Looper.myLooper below would return null on this new thread.
                Looper.prepare();
                try {
                    Log.e("bm", address + "==" + currency.getErc20Address() + "==" + currency.getDecimals() + "/" + new BigDecimal(money) + "/" + fee);
                    String txId = ETHWallet.signETHTransaction(currency.getPrivateKey(),
                            address,
                            currency.getErc20Address(),
                            currency.getDecimals(), new BigDecimal(money),
                            fee);
                    // An empty txId means signing produced nothing; any exception, including a
                    // money string BigDecimal cannot parse, also ends at sndError.
                    if (!txId.equals("")) {
                        mView.onSuccess();
                    } else {
                        mView.sndError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.sndError();
                }
                // Runs after either outcome, so the indicator from showLoading is always cleared.
                mView.hideLoading();
                // Calling quitSafely before loop makes loop deliver messages already due and then
                // return instead of blocking.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    @Override
    public void broadcastCurrency(CurrencyEntity currency, String address, String money, long fee) {
        // Conversion and signing run synchronously on the caller's thread, before any network
        // call.
        long value = ConvertUtil.rideE(money);
        String name = currency.getName();
        String privateKeyStr = currency.getPrivateKey();
        String sndRawTx;
        try {
            // Both checked exceptions leave an empty string, which is reported through sndError
            // before any request is made.
            sndRawTx = WalletManager.signTransaction(name, list, privateKeyStr, address, value, fee);
        } catch (IOException e) {
            e.printStackTrace();
            sndRawTx = "";
        } catch (InsufficientMoneyException e) {
            e.printStackTrace();
            sndRawTx = "";
        }
        if (sndRawTx.equals("")) {
            mView.sndError();
            return;
        }
        // BCH and USDT share one endpoint judged by an XML result of "1", BTC uses JSON state 0,
        // and a name matching neither sends nothing and calls no view method.
        if (currency.getName().equals("BCH") || currency.getName().equals("USDT")) {
            model.sendBCH(sndRawTx).compose(RxScheduler.<String>Flo_io_main())
                    .as(mView.<String>bindAutoDispose())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String value) throws Exception {
                            String data = XmlUtil.getData(value, "result");
                            if (data.equals("1")) {
                                mView.onSuccess();
                            } else {
                                mView.sndError();
                            }
                            mView.hideLoading();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            //error info
                            mView.sndError();
                            mView.hideLoading();
                        }
                    });
        }
        if (currency.getName().equals("BTC")) {
            model.sendBTC(sndRawTx).compose(RxScheduler.<String>Flo_io_main())
                    .as(mView.<String>bindAutoDispose())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String value) throws Exception {
                            int data = JsonUtil.getState(value);
                            if (data == 0) {
                                mView.onSuccess();
                            } else {
                                mView.sndError();
                            }
                            mView.hideLoading();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            //error info
                            mView.sndError();
                            mView.hideLoading();
                        }
                    });
        }
    }
}
