/*
 * Contract for sending coins. The Model loads the currency and the stored password, fetches
 * unspent outputs, and broadcasts raw hex for BTC or BCH. The Presenter offers lookup, unspent
 * loading and separate broadcast paths for general currencies and Ethereum.
 */
package com.elvotec.topay.contract;

import com.elvotec.topay.base.BaseView;
import com.elvotec.topay.bean.CurrencyEntity;

import io.reactivex.Flowable;

public class SendContract {

    public interface Model {
        CurrencyEntity getCurrency(Long billid);         //通过billid获取币种

        String getPassword();         //获取密码

        Flowable<String> getUnSpentTrade(String url);         //获取未花费trade

        /**
         * Takes the transaction already encoded as a hex string, so it must be built before this
         * call.
         */
        Flowable<String> sendBTC(String rawHex);              //发送交易数据

        Flowable<String> sendBCH(String rawHex);              //发送交易数据
    }

    public interface View extends BaseView {
        void getCurrency(CurrencyEntity data);              //获取币种

        void onSendResult(boolean result);

        void getPassword(String data);              //获取当前密码

        void sndError();

        void onSuccess();
        void onError(Throwable throwable);
    }

    public interface Presenter {
        void getCurrency(Long billid);             //通过billid获取币种

        void getPassword();             //获取当前密码

        void getUnSpentBTC(CurrencyEntity entity);         //获取未花费bitcoin

        /**
         * amount stays a string here while fee is a long.
         */
        void broadcastCurrency(CurrencyEntity entity, String address, String amount, long fee);         //发送交易数据

        void broadcastETH(CurrencyEntity entity, String address, String amount, long fee);                //发送以太坊交易数据

    }
}
