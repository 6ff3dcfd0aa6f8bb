/*
 * Returns trade data as a Flowable of the raw response body, requested through the shared Retrofit
 * API from whatever URL the caller passes.
 */
package com.elvotec.topay.contract.model;

import com.elvotec.topay.contract.NetworkContract;
import com.elvotec.topay.net.RetrofitClient;

import io.reactivex.Flowable;

public class NetworkModel implements NetworkContract.Model {
    @Override
    public Flowable<String> getTradeData(String url) {
        return RetrofitClient.getInstance().getApi().getNetData(url);
    }
}
