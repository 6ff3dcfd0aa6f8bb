/*
 * Reads the assets screen data straight from the application's greenDAO session: the current
 * wallet, and the currencies that belong to a wallet id.
 */
package com.elvotec.topay.contract.model;

import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.WalletEntity;
import com.elvotec.topay.contract.AssetsContract;
import com.elvotec.topay.gen.CurrencyEntityDao;

import java.util.List;

public class AssetsModel implements AssetsContract.Model {
    @Override
    public WalletEntity getCurrentWallet() {
        // The current wallet is the row whose current column equals 0; with no such row null is
        // returned, and with several the first row returned is used.
        List<WalletEntity> list = MyApplication.getInstances().getDaoSession()
                .getWalletEntityDao().queryRaw(" where current = ?", "0");
        return list.size() == 0 ? null : list.get(0);
    }

    @Override
    public List<CurrencyEntity> getCurrency(Long billid) {
        // Currencies are matched on the wallet key W_billid and sorted by their own billid.
        return MyApplication.getInstances().getDaoSession()
                .getCurrencyEntityDao().queryBuilder()
                .where(CurrencyEntityDao.Properties.W_billid.eq(billid))
                .orderAsc(CurrencyEntityDao.Properties.Billid)
                .list();
    }
}
