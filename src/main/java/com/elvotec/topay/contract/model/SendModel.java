/*
 * Supports sending coins. Raw hex transaction strings for BCH and BTC go to their own API calls,
 * and unspent outputs are fetched from a caller-built URL. The local database supplies the current
 * wallet's password and a currency row by id. The network methods return Flowables rather than
 * results, so each request's outcome is delivered through the stream to its subscriber.
 */
package com.elvotec.topay.contract.model;

import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.WalletEntity;
import com.elvotec.topay.contract.SendContract;
import com.elvotec.topay.gen.WalletEntityDao;
import com.elvotec.topay.net.RetrofitClient;

import java.util.List;

import io.reactivex.Flowable;

public class SendModel implements SendContract.Model {
    @Override
    public Flowable<String> sendBCH(String rawHex) {
        return RetrofitClient.getInstance().getApi().sndBCH(rawHex);
    }

    @Override
    public Flowable<String> sendBTC(String rawHex) {
        return RetrofitClient.getInstance().getApi().sndBTC(rawHex);
    }

    @Override
    public Flowable<String> getUnSpentTrade(String url) {
        return RetrofitClient.getInstance().getApi().getNetData(url);
    }

    @Override
    public String getPassword() {
        WalletEntityDao walletDao = MyApplication.getInstances().getDaoSession().getWalletEntityDao();
        // Current "0" marks the selected wallet, and its password is returned; if there is no such
        // wallet, get(0) throws.
        List<WalletEntity> walletEntities = walletDao.queryRaw(" where current = ?", "0");
        return walletEntities.get(0).getPassword();
    }

    @Override
    public CurrencyEntity getCurrency(Long billid) {
        return MyApplication.getInstances().getDaoSession()
                .getCurrencyEntityDao()
                .load(billid);
    }


}
