/*
 * Fetches a currency price as a raw string stream by passing the caller-built URL to the generic
 * getNetData call.
 */
package com.elvotec.topay.contract.model;

import com.elvotec.topay.net.RetrofitClient;

import io.reactivex.Flowable;

//获取币种的价格
public class CurrencyPriceMode {
    public Flowable<String> getCurrencyPrice(String url) {
        return RetrofitClient.getInstance().getApi().getNetData(url);
    }
}
