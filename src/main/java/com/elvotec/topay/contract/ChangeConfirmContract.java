/*
 * Defines the exchange confirmation step. The Presenter builds a transaction for a from/to pair
 * and sends it, and the View gets the currencies for a public key and a boolean send result.
 */
package com.elvotec.topay.contract;

import com.elvotec.topay.base.BaseView;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.TransactionInfo;

import io.reactivex.Flowable;

import java.util.List;

public class ChangeConfirmContract {

    public interface View extends BaseView {
        void onCurrencies(String publicKey, List<CurrencyEntity> currencies);

        void onSendResult(boolean result);
    }

    public interface Presenter {

        /**
         * Both amounts are passed as strings; the transaction comes back through a
         * Flowable.
         */
        Flowable<TransactionInfo> createTransaction(String from, String to, String toAddress, String amountFrom, String amountTo);

        /**
         * Unlike createTransaction this returns nothing, so its outcome can only come back through
         * the View.
         */
        void send(CurrencyEntity from, CurrencyEntity to, String fromAmount, String amountExpectedTo, long fee, boolean isErc20);
    }
}
