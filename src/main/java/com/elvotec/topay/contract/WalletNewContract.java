/*
 * Contract for creating or importing a wallet: the Presenter passes the wallet details to the
 * Model, and the View gets a boolean outcome or a failure.
 */
package com.elvotec.topay.contract;

import com.elvotec.topay.base.BaseView;

public class WalletNewContract {

    public interface Model {
        /**
         * The order differs from the Presenter's insWalletData: here secret comes first and
         * coinType third.
         */
        boolean insWallet(String secret, int importType, String coinType, String walletName, String password);
    }

    public interface View extends BaseView {
        void onSuccess(boolean isTrue);

        void onFailure(Throwable t);

        void hideLoading();

        void showLoading();

    }

    public interface Presenter {
        void insWalletData(String currencyType, int importType, String value, String walletName, String password);
    }
}
