/*
 * Loads, edits and deletes a single wallet and its currencies. getCurrentWallet caches the loaded
 * wallet in a field, and getCurrency queries only when that cache is non-null, so getCurrentWallet
 * must first have found a wallet. Deleting a wallet also removes its currency rows and, if it was
 * the current one, makes another wallet current.
 */
package com.elvotec.topay.contract.model;

import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.WalletEntity;
import com.elvotec.topay.contract.WalletDetailsContract;
import com.elvotec.topay.gen.CurrencyEntityDao;
import com.elvotec.topay.gen.WalletEntityDao;

import java.util.ArrayList;
import java.util.List;

public class WalletDetailsModel implements WalletDetailsContract.Model {

    // 当前钱包
    private WalletEntity walletEntity = null;
    private WalletEntityDao dao = null;

    public WalletDetailsModel() {
        dao = MyApplication.getInstances().getDaoSession().getWalletEntityDao();
    }

    @Override
    public WalletEntity getCurrentWallet(Long billid) {
        // Replaces the cached wallet, which becomes null when no row has this billid and then
        // makes getCurrency return an empty list.
        walletEntity = dao.load(billid);
        return walletEntity;
    }

    @Override
    public List<CurrencyEntity> getCurrency(Long billid) {
        List<CurrencyEntity> entityList = new ArrayList<>();
        // The billid argument, not the cached wallet's id, selects the rows; the cache only
        // decides whether the query runs at all.
        if (walletEntity != null) {
            entityList =
                    MyApplication.getInstances().getDaoSession()
                            .getCurrencyEntityDao()
                            .queryBuilder()
                            .where(CurrencyEntityDao.Properties.W_billid.eq(billid))
                            .orderAsc(CurrencyEntityDao.Properties.Billid)
                            .list();
        }
        return entityList;
    }

    @Override
    public void delWallet(WalletEntity wallet) {
        dao.delete(wallet);

        CurrencyEntityDao currencyDao = MyApplication.getInstances().getDaoSession().getCurrencyEntityDao();
        List<CurrencyEntity> currencyList = currencyDao.queryBuilder().where(CurrencyEntityDao.Properties.W_billid.eq(wallet.getBillid())).list();
        if (currencyList != null && currencyList.size() > 0) {
            for (CurrencyEntity currency : currencyList) {
                currencyDao.delete(currency);
            }
        }

        // If the deleted wallet was current (0) and any wallets remain, the first row loadAll
        // returns becomes current so that one wallet stays selected.
        if (wallet.getCurrent() == 0 && dao.count() > 0) {
            List<WalletEntity> walletEntities = dao.loadAll();
            WalletEntity walletEntity = walletEntities.get(0);
            walletEntity.setCurrent(0);
            dao.update(walletEntity);
        }
    }

    @Override
    public void edtWallet(WalletEntity wallet) {
        dao.update(wallet);
    }
}
