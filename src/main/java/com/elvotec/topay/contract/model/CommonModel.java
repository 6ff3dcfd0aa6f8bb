/*
 * Collects shared data access as static helpers. Network wraps remote calls for balances, prices,
 * versions and EOS accounts and trades, and Local wraps greenDAO queries as Flowables. The
 * top-level getCurrencyPrice tries the network and falls back to the stored price.
 * getDefaultEOSAccount prefers stored EOS accounts, fetches them only when none are stored, and
 * saves the chosen one as current. ETH-style balance requests share one cache entry per URL in a
 * synchronized static map.
 */
package com.elvotec.topay.contract.model;

import android.text.TextUtils;

import client.domain.response.chain.account.Account;

import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.CurrencyPriceEntity;
import com.elvotec.topay.bean.EOSAccountEntity;
import com.elvotec.topay.bean.EOSResTradesResult;
import com.elvotec.topay.bean.EOSTradesResult;
import com.elvotec.topay.bean.TokensERCEntity;
import com.elvotec.topay.bean.WalletEntity;
import com.elvotec.topay.gen.CurrencyEntityDao;
import com.elvotec.topay.gen.CurrencyPriceEntityDao;
import com.elvotec.topay.gen.EOSAccountEntityDao;
import com.elvotec.topay.gen.TokensERCEntityDao;
import com.elvotec.topay.gen.WalletEntityDao;
import com.elvotec.topay.net.RetrofitClient;
import com.elvotec.topay.net.URLConstant;
import com.elvotec.topay.utils.CollectionUtils;
import com.elvotec.topay.utils.JsonUtil;
import com.elvotec.topay.utils.RxUtils;
import com.elvotec.topay.utils.TimeCache;
import com.elvotec.topay.wallet.currency.EOSWallet;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/*我们统一将sql的模型类称为Model,为了区分,暂将和网络交互的剧统一称为Network,数据库Local*/
public class CommonModel {
    /**
     * Remote lookups; the EOS helpers call EOSWallet inside RxUtils.async and write the results to
     * the EOSAccountEntity table.
     */
    public static class Network {

        /**
         * One TimeCache per balance URL, kept for the whole process and shared by every caller;
         * entries are only ever added.
         */
        private static HashMap<String, TimeCache<String>> sEthInfos = new HashMap<>(2);

        /**
         * synchronized so two threads asking for the same URL cannot each build and store their
         * own TimeCache; the first call creates the entry from getNetData and 10 * 1000, and later
         * calls reuse it.
         */
        private static synchronized TimeCache<String> getEthInfo(String url) {
            TimeCache<String> timeCache = sEthInfos.get(url);
            if (timeCache == null) {
                timeCache = new TimeCache<>(RetrofitClient.getInstance().getApi().getNetData(url), 10 * 1000);
                sEthInfos.put(url, timeCache);
            }
            return timeCache;
        }

        /**
         * Picks the request by type: ETH and ERC20 go through the per-URL cache, USDT uses its
         * address-based call, and BTC and BCH fetch the URL directly. EOS and any other type give
         * a single empty string; EOS balances come from getEOSAccountBalance.
         */
        public static Flowable<String> getBalanceData(CurrencyEntity entity) {
            String url = URLConstant.getBalanceUrl(entity.getType(), entity.getAddress());
            Flowable<String> flowable;
            switch (entity.getType()) {
                case "ETH":
                case "ERC20":
                    flowable = getEthInfo(url).getFlowable();
                    break;
                case "USDT":
                    flowable = RetrofitClient.getInstance().getApi().getUSDTBalance(entity.getAddress());
                    break;
                case "BTC":
                case "BCH":
                    flowable = RetrofitClient.getInstance().getApi().getNetData(url);
                    break;
                case "EOS":
                default:
                    flowable = Flowable.just("");
                    break;
            }
            return flowable;
        }

        /**
         * Changes the passed entity in place: it sets the balance from EOSWallet and the update
         * time to now, saves it, and emits the same object.
         */
        public static Flowable<EOSAccountEntity> getEOSAccountBalance(EOSAccountEntity accountEntity){
            return RxUtils.async(() -> {
                accountEntity.setBalance(EOSWallet.getBalance(accountEntity.getAccountName()));
                accountEntity.setLastBalanceUpdate(new Date());
                MyApplication.getInstances().getDaoSession().getEOSAccountEntityDao().saveInTx(accountEntity);
                return  accountEntity;
            }).toFlowable(BackpressureStrategy.ERROR);
        }

        public static Flowable<String> getPrice(int id, String type) {
            String url = URLConstant.currencyPriceUrl(id, type);
            return RetrofitClient.getInstance().getApi().getNetData(url);
        }

        /**
         * Uses the same cached response as getBalanceData for this URL and turns it into ERC20
         * currency entities.
         */
        public static Flowable<List<CurrencyEntity>> getErc20WithEth(CurrencyEntity entity) {
            String url = URLConstant.getBalanceUrl(entity.getType(), entity.getAddress());
            return getEthInfo(url).getFlowable().map(response -> {
                return JsonUtil.parseErc20Currencies(entity, response);
            });
        }

        /**
         * Any error in the request, in the JSON conversion or from a missing data field becomes an
         * empty list, so a failure looks like a page with no trades.
         */
        public static Flowable<List<EOSResTradesResult.TransactionsBean>> getEOSResTradeList(EOSAccountEntity accountEntity, int pagePos){
            String url = URLConstant.getEOSResTradeList(accountEntity.getAccountName(), pagePos);
            return RetrofitClient.getInstance().getApi().getNetData(url)
                    .map(o -> JsonUtil.json2object(o, EOSResTradesResult.class))
                    .map(recordsBean -> recordsBean.getData().getTransactions())
                    .onErrorReturnItem(Collections.emptyList());
        }

        /**
         * Same as getEOSResTradeList, but for the plain trade list and EOSTradesResult.
         */
        public static Flowable<List<EOSTradesResult.TransactionsBean>> getEOSTradeList(EOSAccountEntity accountEntity, int pagePos) {
            String url = URLConstant.getEOSTradeList(accountEntity.getAccountName(), pagePos);
            return RetrofitClient.getInstance().getApi().getNetData(url)
                    .map(o -> JsonUtil.json2object(o, EOSTradesResult.class))
                    .map(recordsBean -> recordsBean.getData().getTransactions())
                    .onErrorReturnItem(Collections.emptyList());
        }

        /**
         * Treats the entity's address as an EOS public key, loads each account name found for it,
         * and keeps only the accounts EOSWallet returns. These are stored with
         * insertOrReplaceInTx; with no names nothing is written and an empty list comes back.
         */
        public static Flowable<List<EOSAccountEntity>> getEOSAccounts(CurrencyEntity entity) {
            return RxUtils.async(() -> {
                List<String> eosAccountNames = EOSWallet.getAccountByPublicKey(entity.getAddress());
                List<EOSAccountEntity> eosAccountEntities = new ArrayList<>(CollectionUtils.size(eosAccountNames));
                if (CollectionUtils.isNotBlank(eosAccountNames)) {
                    for (String accountName : eosAccountNames) {
                        Account orgEntity = EOSWallet.getAccount(accountName);
                        if (orgEntity != null) {
                            eosAccountEntities.add(EOSAccountEntity.fromOriginAccount(entity, orgEntity));
                        }
                    }
                    MyApplication.getInstances().getDaoSession().getEOSAccountEntityDao().insertOrReplaceInTx(eosAccountEntities);

                }
                return eosAccountEntities;
            }).toFlowable(BackpressureStrategy.ERROR);
        }

        /**
         * Version check against the version service of API_HOST; the response is returned unparsed.
         */
        public static Flowable<String> checkVersion() {
            return RetrofitClient.getInstance().getApi().getNetData(URLConstant.VERSION_URL);
        }

        /**
         * Refreshes a stored account from the chain; a null entity, an empty name or an account
         * EOSWallet can't find all lead to null instead of an update.
         */
        public static Flowable<EOSAccountEntity> updateEOSAccount(EOSAccountEntity entity) {
            return RxUtils.async(() -> {
                if (entity != null && !TextUtils.isEmpty(entity.getAccountName())) {
                    Account account = EOSWallet.getAccount(entity.getAccountName());
                    if (account != null) {
                        entity.updateFromAccount(account);
                        MyApplication.getInstances().getDaoSession().getEOSAccountEntityDao().updateInTx(entity);
                        return entity;
                    }
                }
                return null;
            }).toFlowable(BackpressureStrategy.ERROR);
        }
    }

    /**
     * Database reads wrapped in RxUtils.async and turned into Flowables with the ERROR strategy,
     * like the Network helpers.
     */
    public static class Local {
        /**
         * The current wallet is the one whose current flag equals 0; greenDAO's unique throws if
         * more than one row matches and returns null if none does.
         */
        public static Flowable<WalletEntity> getCurrentWallet() {
            return RxUtils.<WalletEntity>async(() ->
                    MyApplication.getInstances().getDaoSession()
                            .getWalletEntityDao().queryBuilder()
                            .where(WalletEntityDao.Properties.Current.eq(0))
                            .unique()
            ).toFlowable(BackpressureStrategy.ERROR);
        }

        public static Flowable<List<CurrencyEntity>> getWalletCurrencies(long billid) {
            return RxUtils.<List<CurrencyEntity>>async(() ->
                    MyApplication.getInstances().getDaoSession()
                            .getCurrencyEntityDao().queryBuilder()
                            .where(CurrencyEntityDao.Properties.W_billid.eq(billid))
                            .orderAsc(CurrencyEntityDao.Properties.Billid)
                            .list()
            ).toFlowable(BackpressureStrategy.ERROR);
        }

        /**
         * Loads by primary key, so an unknown billid gives null.
         */
        public static Flowable<CurrencyEntity> getCurrency(long billid) {
            return RxUtils.<CurrencyEntity>async(() ->
                    MyApplication.getInstances().getDaoSession().getCurrencyEntityDao().load(billid))
                    .toFlowable(BackpressureStrategy.ERROR);
        }

        /**
         * The stored row counts only if its legal currency equals type; a row stored for another
         * type is ignored and null is returned.
         */
        public static Flowable<CurrencyPriceEntity> getCurrencyPrice(int id, String type) {

            return RxUtils.<CurrencyPriceEntity>async(() -> {
                CurrencyPriceEntity entity = MyApplication.getInstances().getDaoSession().getCurrencyPriceEntityDao()
                        .queryBuilder().where(CurrencyPriceEntityDao.Properties.Id.eq(id))
                        .unique();
                if (entity != null) {
                    if (TextUtils.equals(entity.getLegalCurrency(), type))
                        return entity;
                }
                return null;
            }).toFlowable(BackpressureStrategy.ERROR);
        }

        /**
         * unique here too: a contract address stored twice makes the lookup throw.
         */
        public static Flowable<TokensERCEntity> getErcEntityByContractAddr(String contractAddress) {
            return RxUtils.<TokensERCEntity>async(() ->
                    MyApplication.getInstances().getDaoSession()
                            .getTokensERCEntityDao().queryBuilder()
                            .where(TokensERCEntityDao.Properties.Address.eq(contractAddress))
                            .unique()
            ).toFlowable(BackpressureStrategy.ERROR);
        }

        public static Flowable<TokensERCEntity> getErcEntityBySymbol(String symbol) {
            return RxUtils.<TokensERCEntity>async(() ->
                MyApplication.getInstances().getDaoSession().getTokensERCEntityDao()
                        .queryBuilder().where(TokensERCEntityDao.Properties.Symbol.eq(symbol)).unique()
            ).toFlowable(BackpressureStrategy.ERROR);
        }

        /**
         * Accounts stored for the currency's public key, oldest first; getDefaultEOSAccount relies
         * on this order when none is flagged current.
         */
        public static Flowable<List<EOSAccountEntity>> getEOSAccounts(CurrencyEntity entity) {
            return RxUtils.<List<EOSAccountEntity>>async(() ->
                MyApplication.getInstances().getDaoSession().getEOSAccountEntityDao()
                .queryBuilder()
                .where(EOSAccountEntityDao.Properties.EosPublicKey.eq(entity.getAddress()))
                .orderAsc(EOSAccountEntityDao.Properties.Created).list()
            ).toFlowable(BackpressureStrategy.ERROR);
        }
    }


    /**
     * The network response is parsed and saved by JsonUtil.savePriceData, and only a price above
     * zero is accepted. firstOrError turns an empty stream into an error, so a price of 0, a parse
     * failure or a network error all fall back to the locally stored price.
     */
    public static Flowable<CurrencyPriceEntity> getCurrencyPrice(int id, String type) {
        return Network.getPrice(id, type)
                .map(JsonUtil::savePriceData)
                .filter(entity -> entity.getPrice() > 0)
                .firstOrError()
                .toFlowable()
                .onErrorResumeNext(Local.getCurrencyPrice(id, type));
    }

    /**
     * Stored accounts are used when there are any; an empty list is filtered out, so switchIfEmpty
     * fetches and stores them from the network instead.
     */
    public static Flowable<EOSAccountEntity> getDefaultEOSAccount(CurrencyEntity entity) {
        return Local.getEOSAccounts(entity)
                .filter(entities -> entities.size() > 0)
                .switchIfEmpty(Network.getEOSAccounts(entity))
                .flatMap(Flowable::fromIterable)
                .reduce((entity1, entity2) -> entity2.isCurrent()? entity2 : entity1)
                .toFlowable()
                .doOnNext(eosAccountEntity -> {
                    // Only the chosen account is flagged and saved; the other accounts are left
                    // unchanged.
                    eosAccountEntity.setCurrent(true);
                    MyApplication.getInstances().getDaoSession().getEOSAccountEntityDao().saveInTx(eosAccountEntity);
                });
    }

}
