/*
 * Contract for a single currency's detail screen. The Presenter loads the entity by billid, then
 * its balance, pages of trades and price, and the View gets each result through its own callback.
 * The Model returns network data as raw strings and leaves parsing to its caller.
 */
package com.elvotec.topay.contract;

import com.elvotec.topay.base.BaseView;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.CurrencyPriceEntity;
import com.elvotec.topay.bean.TradeEntity;

import io.reactivex.Flowable;

import java.util.List;

public class CurrencyContract {

    public interface View extends BaseView {
        void currencyData(CurrencyEntity data);         //加载币种

        void onBalanceUpdate(CurrencyEntity data);

        void onTradeList(List<TradeEntity> list);

        void onError(Throwable throwable);

        void onPriceUpdate(CurrencyPriceEntity priceEntity);

        void showLoading();
    }

    public interface Model {
        CurrencyEntity getCurrencyData(Long billid);      //通过billid加载币种

        int getTokensId(String symbol);     //获取 TokensId

        Flowable<String> getBalanceData(String url);   //加载币种余额

        Flowable<String> getUSDTBalance(String address);

        Flowable<String> getTradeData(String url);   //加载币种交易数据

        /**
         * USDT balance and trades use their own calls, keyed by address instead of a URL.
         */
        Flowable<String> getUSDTTrade(String address, long page);

        Flowable<String> getPrice(String url);
    }

    public interface Presenter {
        void getCurrencyData(Long billid);             //通过billid加载币种

        void getBalance(CurrencyEntity entity);   //加载币种余额

        /**
         * pageNum picks which page of trades to request, so later calls can load more history.
         */
        void getNetWorkData(CurrencyEntity entity, long pageNum);   //加载币种交易数据

        void getPrice(CurrencyEntity entity);
    }
}
