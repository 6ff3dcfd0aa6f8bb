/*
 * Each call starts one request through the scheduler transform, bound to the view's lifecycle.
 * Success and failure both end by hiding loading, but this class never shows it, so showLoading is
 * the caller's job.
 */
package com.elvotec.topay.contract.presenter;

import android.util.Log;

import com.elvotec.topay.base.BasePresenter;
import com.elvotec.topay.contract.NetworkContract;
import com.elvotec.topay.contract.model.NetworkModel;
import com.elvotec.topay.net.RxScheduler;

import io.reactivex.functions.Consumer;

/**
 * Presenter that fetches the data at a URL and passes the raw response string to the view.
 */
public class NetworkPresenter extends BasePresenter<NetworkContract.View>
        implements NetworkContract.Presenter {

    private NetworkContract.Model model = new NetworkModel();

    @Override
    public void getNetWorkData(String url) {
        // Any exception raised while building or subscribing the stream is swallowed, so in that
        // case the view receives neither onError nor hideLoading.
        try {
            // A detached view means no request is made.
            if(!isViewAttached()) return;
            model.getTradeData(url).compose(RxScheduler.<String>Flo_io_main())
                    .as(mView.<String>bindAutoDispose())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String value) throws Exception {
                            Log.e("mvpdata", value);
                            mView.onSuccess(value);
                            mView.hideLoading();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            //error info
                            Log.e("mvpdata2", "" + throwable.getMessage());
                            mView.onError(throwable);
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
        }
    }

    public void getprice() {

    }
}
