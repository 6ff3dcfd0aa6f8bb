/*
 * Gives one database connection a single object through which to reach a DAO for each of the seven
 * entity types. The constructor takes the shared per-DAO configurations, clones each one, attaches
 * an identity scope of the requested type, and builds each DAO from its clone and this session.
 * Each DAO is then registered under its entity class, so session-level calls can route an entity
 * to the matching DAO. The clones are kept as fields so that clear() can empty each DAO's identity
 * scope later.
 */
package com.elvotec.topay.gen;

import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.CurrencyPriceEntity;
import com.elvotec.topay.bean.EOSAccountEntity;
import com.elvotec.topay.bean.TokensAllEntity;
import com.elvotec.topay.bean.TokensERCEntity;
import com.elvotec.topay.bean.TradeHistoryInfo;
import com.elvotec.topay.bean.WalletEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each DAO's configuration; each holds the identity scope that caches
     * the entities its DAO has loaded or stored through this session.
     */
    private final DaoConfig tokensERCEntityDaoConfig;
    private final DaoConfig currencyPriceEntityDaoConfig;
    private final DaoConfig tokensAllEntityDaoConfig;
    private final DaoConfig currencyEntityDaoConfig;
    private final DaoConfig eOSAccountEntityDaoConfig;
    private final DaoConfig tradeHistoryInfoDaoConfig;
    private final DaoConfig walletEntityDaoConfig;

    /**
     * One DAO per entity type, created once in the constructor and returned as the same instance
     * by each getter.
     */
    private final TokensERCEntityDao tokensERCEntityDao;
    private final CurrencyPriceEntityDao currencyPriceEntityDao;
    private final TokensAllEntityDao tokensAllEntityDao;
    private final CurrencyEntityDao currencyEntityDao;
    private final EOSAccountEntityDao eOSAccountEntityDao;
    private final TradeHistoryInfoDao tradeHistoryInfoDao;
    private final WalletEntityDao walletEntityDao;

    /**
     * The map must hold an entry for each of the seven DAO classes, or get() returns null and the
     * clone() call throws a NullPointerException. Configs are cloned and scoped before any DAO is
     * built, because each DAO constructor takes its finished config.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, so two sessions built from the same
        // map do not share cached entities; initIdentityScope then creates a scope of the given
        // type on the clone.
        tokensERCEntityDaoConfig = daoConfigMap.get(TokensERCEntityDao.class).clone();
        tokensERCEntityDaoConfig.initIdentityScope(type);

        currencyPriceEntityDaoConfig = daoConfigMap.get(CurrencyPriceEntityDao.class).clone();
        currencyPriceEntityDaoConfig.initIdentityScope(type);

        tokensAllEntityDaoConfig = daoConfigMap.get(TokensAllEntityDao.class).clone();
        tokensAllEntityDaoConfig.initIdentityScope(type);

        currencyEntityDaoConfig = daoConfigMap.get(CurrencyEntityDao.class).clone();
        currencyEntityDaoConfig.initIdentityScope(type);

        eOSAccountEntityDaoConfig = daoConfigMap.get(EOSAccountEntityDao.class).clone();
        eOSAccountEntityDaoConfig.initIdentityScope(type);

        tradeHistoryInfoDaoConfig = daoConfigMap.get(TradeHistoryInfoDao.class).clone();
        tradeHistoryInfoDaoConfig.initIdentityScope(type);

        walletEntityDaoConfig = daoConfigMap.get(WalletEntityDao.class).clone();
        walletEntityDaoConfig.initIdentityScope(type);

        tokensERCEntityDao = new TokensERCEntityDao(tokensERCEntityDaoConfig, this);
        currencyPriceEntityDao = new CurrencyPriceEntityDao(currencyPriceEntityDaoConfig, this);
        tokensAllEntityDao = new TokensAllEntityDao(tokensAllEntityDaoConfig, this);
        currencyEntityDao = new CurrencyEntityDao(currencyEntityDaoConfig, this);
        eOSAccountEntityDao = new EOSAccountEntityDao(eOSAccountEntityDaoConfig, this);
        tradeHistoryInfoDao = new TradeHistoryInfoDao(tradeHistoryInfoDaoConfig, this);
        walletEntityDao = new WalletEntityDao(walletEntityDaoConfig, this);

        // Registration maps an entity class to its DAO, so generic session methods given, say, a
        // WalletEntity can find walletEntityDao without the caller naming it.
        registerDao(TokensERCEntity.class, tokensERCEntityDao);
        registerDao(CurrencyPriceEntity.class, currencyPriceEntityDao);
        registerDao(TokensAllEntity.class, tokensAllEntityDao);
        registerDao(CurrencyEntity.class, currencyEntityDao);
        registerDao(EOSAccountEntity.class, eOSAccountEntityDao);
        registerDao(TradeHistoryInfo.class, tradeHistoryInfoDao);
        registerDao(WalletEntity.class, walletEntityDao);
    }
    
    /**
     * Empties the identity scope of each of the seven DAOs, so later loads build new entity
     * objects from database rows instead of returning cached ones. Objects handed out earlier stay
     * valid but are no longer the instances that later loads return.
     */
    public void clear() {
        tokensERCEntityDaoConfig.clearIdentityScope();
        currencyPriceEntityDaoConfig.clearIdentityScope();
        tokensAllEntityDaoConfig.clearIdentityScope();
        currencyEntityDaoConfig.clearIdentityScope();
        eOSAccountEntityDaoConfig.clearIdentityScope();
        tradeHistoryInfoDaoConfig.clearIdentityScope();
        walletEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor, so repeated calls share one DAO and
     * one identity scope.
     */
    public TokensERCEntityDao getTokensERCEntityDao() {
        return tokensERCEntityDao;
    }

    public CurrencyPriceEntityDao getCurrencyPriceEntityDao() {
        return currencyPriceEntityDao;
    }

    public TokensAllEntityDao getTokensAllEntityDao() {
        return tokensAllEntityDao;
    }

    public CurrencyEntityDao getCurrencyEntityDao() {
        return currencyEntityDao;
    }

    public EOSAccountEntityDao getEOSAccountEntityDao() {
        return eOSAccountEntityDao;
    }

    public TradeHistoryInfoDao getTradeHistoryInfoDao() {
        return tradeHistoryInfoDao;
    }

    public WalletEntityDao getWalletEntityDao() {
        return walletEntityDao;
    }

}
