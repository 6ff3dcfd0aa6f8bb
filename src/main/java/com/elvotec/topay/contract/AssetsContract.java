/*
 * Declares the MVP contract for the assets screen. The Model reads the current wallet and its
 * currencies, and the Presenter starts with loadWallet. The View receives the wallet, its
 * currencies, EOS accounts, per-entry balance and price updates, and errors.
 */
package com.elvotec.topay.contract;

import com.elvotec.topay.base.BaseView;
import com.elvotec.topay.bean.AssetData;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.EOSAccountEntity;
import com.elvotec.topay.bean.WalletEntity;

import java.util.List;

public class AssetsContract {
    public interface Model {

        WalletEntity getCurrentWallet();                     //获取当前钱包

        List<CurrencyEntity> getCurrency(Long billid);        //获取钱包币种

    }

    public interface View extends BaseView {

        void currentWallet(WalletEntity wallet);          //获取当前钱包成功

        void walletCurrency(List<CurrencyEntity> list);        //获取当前所有币种

        void onError(Throwable throwable);

        void onEOSAccounts(List<EOSAccountEntity> entities);

        void onDefaultEOSAccount(EOSAccountEntity entity);

        /**
         * position says which entry the data belongs to, so balance and price updates can arrive
         * one entry at a time.
         */
        void onBalanceUpdate(AssetData data, int position);

        void onPriceUpdate(AssetData data, int position);
    }

    public interface Presenter {

        void loadWallet();                                 //获取当前钱包
    }
}
