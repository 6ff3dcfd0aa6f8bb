/*
 * Creates a wallet, from a secret when one is given, and stores it with its currencies. insWallet
 * refuses when the wallet count has reached the limit and asks WalletManager for one data map per
 * coin. It then inserts the wallet row and saves one currency row per map in one transaction, plus
 * any ERC20 entries returned for an ETH currency. The returned boolean says whether the new wallet
 * became current, which happens only when no wallet was current before.
 */
package com.elvotec.topay.contract.model;

import android.text.TextUtils;

import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.TokensAllEntity;
import com.elvotec.topay.bean.WalletEntity;
import com.elvotec.topay.contract.WalletNewContract;
import com.elvotec.topay.exception.WalletCountOverLimitException;
import com.elvotec.topay.gen.CurrencyEntityDao;
import com.elvotec.topay.gen.WalletEntityDao;
import com.elvotec.topay.utils.CollectionUtils;
import com.elvotec.topay.utils.Constant;
import com.elvotec.topay.utils.GetDateUtil;
import com.elvotec.topay.wallet.WalletManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WalletNewModel implements WalletNewContract.Model {
    @Override
    public boolean insWallet(String secret, int importType, String coinType, String walletName, String password) {
        WalletEntityDao walletDao = MyApplication.getInstances().getDaoSession().getWalletEntityDao();
        List<WalletEntity> allWallet = walletDao.loadAll();
        // Creation stops only on exact equality with the limit, so this check relies on the count
        // never going above it.
        if (allWallet.size() == Constant.MAX_WALLET_COUNT) {
            throw new WalletCountOverLimitException();
        }
        // 创建钱包・相应的货币信息
        List<Map<String, String>> listData = WalletManager.createWallet(secret, password, importType, coinType);
        // If CollectionUtils reports the WalletManager result as blank, creation stops before
        // anything is written.
        if (!CollectionUtils.isNotBlank(listData)) {
            throw new RuntimeException("create wallet failed!");
        }

        // 保存钱包
        int createType = !TextUtils.isEmpty(secret) ? 1 : 0;
        // current wallet flag
        boolean curFlg = walletDao.queryBuilder().where(WalletEntityDao.Properties.Current.eq("0")).count() > 0;
        // The result is true when no current wallet existed, and then the new wallet itself is
        // flagged current (0).
        boolean result = !curFlg;
        WalletEntity newWallet = getWallet(walletName, password, !curFlg, listData, createType);
        // The new row id links the currencies through W_billid, so they can be built only after
        // this insert succeeds.
        long newWalletId = walletDao.insert(newWallet);
        if (newWalletId > 0) {
            List<CurrencyEntity> currencies = getCurrencies(newWalletId, listData);
            CurrencyEntityDao currencyDao = MyApplication.getInstances().getDaoSession().getCurrencyEntityDao();
            currencyDao.saveInTx(currencies);
            return result;
        }
        throw new RuntimeException("create wallet failed!");
    }

    /**
     * Copies each map's fields into a new CurrencyEntity, with decimals fixed at 0 and the image
     * id looked up by name. For an ETH entry it also adds the currencies that
     * CommonModel.Network.getErc20WithEth returns, placed right after that ETH row. A failed or
     * empty lookup is skipped, so the wallet's own coins are still saved.
     */
    private List<CurrencyEntity> getCurrencies(Long newWalletId, List<Map<String, String>> listData) {
        List<CurrencyEntity> currencies = new ArrayList<>();
        for (Map<String, String> data : listData) {
            CurrencyEntity currency = new CurrencyEntity();
            currency.setW_billid(newWalletId);
            currency.setType(data.get("type"));
            currency.setName(data.get("name"));
            currency.setErc20Address(data.get("erc20Address"));
            currency.setAddress(data.get("address"));
            currency.setPrivateKey(data.get("privateKey"));
            currency.setKeystore(data.get("keystore"));
            currency.setImageid(currencyImgID(data.get("name")));
            currency.setDecimals(0);
            currencies.add(currency);

            // ETH判断erc20
            if ("ETH".equals(currency.getType())) {
                List<CurrencyEntity> erc20eth = null;
                try {
                    // blockingFirst(null) waits on the calling thread for the first emission and
                    // gives null if the stream completes without one; errors are thrown and caught
                    // just below.
                    erc20eth = CommonModel.Network.getErc20WithEth(currency).blockingFirst(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (erc20eth != null) {
                    currencies.addAll(erc20eth);
                }
            }
        }
        return currencies;
    }

    public int currencyImgID(String name) {
        List<TokensAllEntity> tokensAll = MyApplication.getInstances()
                .getDaoSession().getTokensAllEntityDao()
                .queryRaw(" where symbol = ?", name);
        // A name missing from the token table falls back to image id 0 instead of failing.
        return tokensAll.size() > 0 && tokensAll.get(0) != null ? tokensAll.get(0).getId() : 0;
    }

    private WalletEntity getWallet(String defaultName, String password, boolean curFlg, List<Map<String, String>> listData, int cType) {
        WalletEntity wallet = new WalletEntity();
        wallet.setName(defaultName);
        wallet.setPassword(password);
        // The root key is taken from the first map only.
        wallet.setRootKey(listData.get(0).get("rootkey"));
        wallet.setCurrent(curFlg ? 0 : 1);
        wallet.setCreateType(cType);
        wallet.setCreateTime(GetDateUtil.getDate());
        // The wallet is EOS-only when WalletManager returned exactly one map and its type is EOS.
        wallet.setEosOnly(listData.size() == 1 && "EOS".equals(listData.get(0).get("type")));
        return wallet;
    }
}
