/*
 * Serves the wallet list. edtWallet makes one wallet current and clears the flag on all the
 * others. selWalletData loads every wallet and gives each a display order number and a string of
 * its currencies' image ids. currencys reads the currencyDao field that selWalletData sets, so
 * selWalletData must have run first.
 */
package com.elvotec.topay.contract.model;

import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.WalletEntity;
import com.elvotec.topay.contract.WalletContract;
import com.elvotec.topay.gen.CurrencyEntityDao;
import com.elvotec.topay.gen.WalletEntityDao;

import java.util.List;

public class WalletModel implements WalletContract.Model {

    WalletEntityDao walletDao;
    CurrencyEntityDao currencyDao;

    @Override
    public void edtWallet(long billid) {
        walletDao = MyApplication.getInstances().getDaoSession().getWalletEntityDao();
        List<WalletEntity> walletEntities = walletDao.loadAll();
        for (WalletEntity item : walletEntities) {
            // Current 0 marks the chosen wallet and 1 marks all the others; every wallet is
            // rewritten, so a billid that matches none leaves no wallet current.
            if (item.getBillid() == billid) {
                item.setCurrent(0);
                walletDao.update(item);
            } else {
                item.setCurrent(1);
                walletDao.update(item);
            }
        }
    }

    //  查询所有的钱包数据
    @Override
    public List<WalletEntity> selWalletData() {
        walletDao = MyApplication.getInstances().getDaoSession().getWalletEntityDao();
        currencyDao = MyApplication.getInstances().getDaoSession().getCurrencyEntityDao();
        // Sorting by createType keeps each type together, so each counter below counts up through
        // its own group.
        List<WalletEntity> lWallets = walletDao.queryBuilder().orderAsc(WalletEntityDao.Properties.CreateType).list();
        // 按 createType 分别编号
        int ordernum0 = 0;
        int ordernum1 = 0;
        for (int i = 0; i < lWallets.size(); i++) {
            // Type 0 wallets and all other types use separate counters; for example, types [0, 0,
            // 1] get orders 1, 2, 1.
            if (lWallets.get(i).getCreateType() == 0) {
                ordernum0++;
                lWallets.get(i).setOrder(ordernum0);
            } else {
                ordernum1++;
                lWallets.get(i).setOrder(ordernum1);
            }
            lWallets.get(i).setCurrency(currencys(lWallets.get(i).getBillid()));
        }
        return lWallets;
    }

    /**
     * Joins the image ids of a wallet's currencies in billid order with commas; for example, ids
     * 3, 7 and 12 give "3,7,12", and a wallet with no currencies gives "".
     */
    public String currencys(Long billid) {
        StringBuilder currencysName = new StringBuilder();
        List<CurrencyEntity> lCurrency = currencyDao.queryBuilder()
                .where(CurrencyEntityDao.Properties.W_billid.eq(billid))
                .orderAsc(CurrencyEntityDao.Properties.Billid)
                .list();

        for (CurrencyEntity item : lCurrency) {
            // A comma goes before each id and the first one is removed afterwards, which leaves
            // separators only between ids.
            currencysName.append(",");
            currencysName.append(item.getImageid());

        }
        if (currencysName.length() > 0) {
            currencysName.deleteCharAt(0);
        }

        return currencysName.toString();

    }
}
