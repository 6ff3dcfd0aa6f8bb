/*
 * Supplies data for currency screens. Network calls go through the shared Retrofit API and return
 * Flowable streams of raw response strings, while local lookups read greenDAO tables directly.
 * getTradeData, getBalanceData and getPrice all use the same generic getNetData call and differ
 * only in the URL the caller builds.
 */
package com.elvotec.topay.contract.model;

import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.TokensAllEntity;
import com.elvotec.topay.contract.CurrencyContract;
import com.elvotec.topay.net.RetrofitClient;

import java.util.List;

import io.reactivex.Flowable;

public class CurrencyModel implements CurrencyContract.Model {
    @Override
    public Flowable<String> getTradeData(String url) {
        return RetrofitClient.getInstance().getApi().getNetData(url);
    }

    @Override
    public Flowable<String> getUSDTTrade(String address, long page) {
        return RetrofitClient.getInstance().getApi().getUSDTTrade(address, page);
    }

    @Override
    public Flowable<String> getUSDTBalance(String address) {
        return RetrofitClient.getInstance().getApi().getUSDTBalance(address);
    }

    @Override
    public Flowable<String> getBalanceData(String url) {
        return RetrofitClient.getInstance().getApi().getNetData(url);
    }

    @Override
    public Flowable<String> getPrice(String url) {
        return RetrofitClient.getInstance().getApi().getNetData(url);
    }

    @Override
    public CurrencyEntity getCurrencyData(Long billid) {
        return MyApplication.getInstances().getDaoSession()
                .getCurrencyEntityDao()
                .load(billid);
    }

    @Override
    public int getTokensId(String symbol) {
        // Maps a token symbol to its id in the token table, and the first match wins; an unknown
        // symbol leaves the list empty, so get(0) throws IndexOutOfBoundsException.
        List<TokensAllEntity> tokensAll = MyApplication.getInstances()
                .getDaoSession().getTokensAllEntityDao()
                .queryRaw(" where symbol = ? ", symbol);
        return tokensAll.get(0).getId();
    }
}
