/*
 * Contract for one wallet's detail screen. The Presenter loads the wallet and its currencies by
 * billid and passes delete and edit requests to the Model. The View receives the wallet, its
 * currency list and loading toggles.
 */
package com.elvotec.topay.contract;

import com.elvotec.topay.base.BaseView;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.WalletEntity;

import java.util.List;

public class WalletDetailsContract {

    public interface Model {
        WalletEntity getCurrentWallet(Long billid);

        List<CurrencyEntity> getCurrency(Long billid);        //获取钱包币种

        void delWallet(WalletEntity entity);

        void edtWallet(WalletEntity entity);                                        //钱包编辑
    }

    public interface View extends BaseView {
        void currentWallet(WalletEntity wallet);          //获取当前钱包成功

        void walletCurrency(List<CurrencyEntity> list);        //获取当前所有币种

        void hideLoading();

        void showLoading();
    }

    public interface Presenter {
        void loadWallet(Long billid);
        void delWallet(WalletEntity entity);
        void edtWallet(WalletEntity entity);
    }
}
