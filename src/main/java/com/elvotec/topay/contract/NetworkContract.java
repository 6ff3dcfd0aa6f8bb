/*
 * Generic contract for fetching one URL: the Presenter requests it, the Model returns the raw
 * string, and the View gets the data or an error, plus loading toggles.
 */
package com.elvotec.topay.contract;

import com.elvotec.topay.base.BaseView;

import io.reactivex.Flowable;

public class NetworkContract {
    public interface Model {
        Flowable<String> getTradeData(String url);         //加载币种交易数据

    }

    public interface View extends BaseView {
        void onSuccess(String data);              //网络请求数据

        void onError(Throwable throwable);

        void hideLoading();

        void showLoading();
    }

    public interface Presenter {
        void getNetWorkData(String url);             //加载币种交易数据
    }
}
