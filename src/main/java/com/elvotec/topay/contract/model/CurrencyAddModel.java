/*
 * Backs adding and removing tokens on the current wallet, using the greenDAO session from the
 * application. getTokensERC reads the token catalogue and returns either every entry except ETH or
 * only the entries whose name contains the search text. insCurrency finds the wallet whose Current
 * flag is 0 and takes that wallet's ETH currency row as the base for each added token. It then
 * saves the added tokens and deletes the removed ones by symbol. The DAO fields are fetched again
 * on each call instead of once in a constructor.
 */
package com.elvotec.topay.contract.model;

import android.text.TextUtils;
import android.util.Log;

import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.TokensERCEntity;
import com.elvotec.topay.bean.WalletEntity;
import com.elvotec.topay.contract.CurrencyAddContract;
import com.elvotec.topay.gen.CurrencyEntityDao;
import com.elvotec.topay.gen.TokensERCEntityDao;
import com.elvotec.topay.gen.WalletEntityDao;
import com.elvotec.topay.utils.CollectionUtils;

import java.util.List;

public class CurrencyAddModel implements CurrencyAddContract.Model {
    TokensERCEntityDao erc20Dao;
    CurrencyEntityDao currencyDao;
    WalletEntityDao walletDao;

    @Override
    public List<TokensERCEntity> getTokensERC(String name) {
        List<TokensERCEntity> result;
        erc20Dao = MyApplication.getInstances().getDaoSession().getTokensERCEntityDao();
        // With no search text the full catalogue is returned with the ETH row dropped; a name
        // search keeps every match, ETH included.
        if (TextUtils.isEmpty(name)) {
            result = erc20Dao.loadAll();
            TokensERCEntity token = CollectionUtils.findByPredicate(result, i -> "ETH".equals(i.getSymbol()));
            if (token != null) {
                result.remove(token);
            }
        } else {
            // The text is wrapped in % wildcards, so "usd" matches any name that contains it.
            result = erc20Dao.queryBuilder().where(TokensERCEntityDao.Properties.Name.like("%" + name + "%")).list();
        }
        return result;
    }

    @Override
    public void insCurrency(List<TokensERCEntity> insData, List<TokensERCEntity> delData) {
        walletDao = MyApplication.getInstances().getDaoSession().getWalletEntityDao();
        currencyDao = MyApplication.getInstances().getDaoSession().getCurrencyEntityDao();
        // Current == 0 marks the selected wallet, and only the first such wallet is used; if there
        // is none, get(0) throws.
        List<WalletEntity> lWallets = walletDao.queryBuilder().where(WalletEntityDao.Properties.Current.eq(0)).list();
        WalletEntity lWallet = lWallets.get(0);
        // Each added token is built from this wallet's ETH row through toCurrencyEntity; if the
        // wallet has no ETH row, get(0) throws before anything is saved.
        List<CurrencyEntity> lEths = currencyDao.queryRaw("where w_billid=" + lWallet.getBillid() + " and name='ETH'");
        CurrencyEntity lEth = lEths.get(0);
        Log.e("insCurrency", lEth.getName());
        for (TokensERCEntity item :
                insData) {
            CurrencyEntity itemCurrency = item.toCurrencyEntity(lEth);
            currencyDao.save(itemCurrency);
        }
        for (TokensERCEntity item :
                delData) {
            // Rows are matched by the token's symbol against the name column, scoped to the
            // current wallet's billid, so only that wallet loses the token.
            currencyDao.getDatabase().execSQL("delete from CURRENCY_ENTITY where w_billid=? and name=?",
                    new Object[]{lWallet.getBillid(), item.getSymbol()});
        }
    }

}
