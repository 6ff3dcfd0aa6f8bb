/*
 * Contract for the exchange screen. The Model gives tradeable currency codes and minimum and
 * exchange amounts as Flowables. The Presenter loads tokens and reacts to a chosen from/to pair,
 * and the View shows results, errors and loading state.
 */
package com.elvotec.topay.contract;

import com.elvotec.topay.base.BaseView;
import com.elvotec.topay.bean.IToken;

import io.reactivex.Flowable;

import java.util.List;

public class ChangeContract {

    public interface View extends BaseView {

        void onTokensData(List<? extends IToken> list);

        void onCoinUpdate(IToken from, IToken to, String min, String rate);

        void onMinUpdate(String minAmount);

        void onExchangeUpdate(String exchangeAmount);

        void onError(Throwable throwable);

        void onSuccess(String result);

        void hideLoading();

        void showLoading();
    }

    public interface Presenter {

        /**
         * kyperToken is passed on to Model.getCurrencies, which uses it to choose which currency
         * list is returned.
         */
        void getTokensData(boolean kyperToken);

        void coinUpdate(String from, String to);
    }

    public interface Model {
        Flowable<List<String>> getCurrencies(boolean kyperToken);

        Flowable<String> getMinAmount(String from, String to);

        Flowable<String> getExchangeAmount(String from, String to);
    }
}
