/*
 * Contract for the wallet list. The Model reads all wallets and switches the current one by id,
 * and the Presenter's edtWallet also takes an Activity along with the id.
 */
package com.elvotec.topay.contract;

import android.app.Activity;

import com.elvotec.topay.base.BaseView;
import com.elvotec.topay.bean.WalletEntity;

import java.util.List;

public class WalletContract {

    public interface Model {

        List<WalletEntity> selWalletData();       //查询所有钱包

        void edtWallet(long walletid);   //切换当前钱包

    }

    public interface View extends BaseView {
        void selAllWallet(List<WalletEntity> list);

    }

    public interface Presenter {
        void selWalletData();

        void edtWallet(Long walletid, Activity context);

    }
}
