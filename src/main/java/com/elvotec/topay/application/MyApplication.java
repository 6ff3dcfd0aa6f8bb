/*
 * Sets up process-wide state when the app starts and hands it out statically. onCreate stores the
 * instance, initializes Constant, applies the chosen language, opens one greenDAO session on
 * topay.db, and seeds the two token tables from assets when they are empty. Other code reaches the
 * session through getInstances().getDaoSession(), and both return null until onCreate has run.
 */
package com.elvotec.topay.application;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.elvotec.topay.bean.TokensAllEntity;
import com.elvotec.topay.bean.TokensERCEntity;
import com.elvotec.topay.gen.DaoMaster;
import com.elvotec.topay.gen.DaoSession;
import com.elvotec.topay.gen.TokensAllEntityDao;
import com.elvotec.topay.gen.TokensERCEntityDao;
import com.elvotec.topay.utils.Constant;
import com.elvotec.topay.utils.JsonUtil;
import com.elvotec.topay.utils.Utils;

import java.util.List;
import java.util.Locale;

/**
 * 应用入口：数据库会话、常量初始化、币种表的初始数据和界面语言。
 */
public class MyApplication extends Application {

    private static final String DB_NAME = "topay.db";
    /**
     * 全部币种（兑换列表、图标 id），JSON 数组，字段同 TokensAllEntity：id, symbol
     */
    private static final String ASSET_TOKENS_ALL = "tokens_all.json";
    /**
     * ERC20 通证列表，JSON 数组，字段同 TokensERCEntity：id, symbol, name, address, decimals
     */
    private static final String ASSET_TOKENS_ERC = "tokens_erc20.json";

    private static MyApplication instances;

    private DaoSession mDaoSession;

    public static MyApplication getInstances() {
        return instances;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instances = this;
        Constant.init(this);
        applyPreferLocale();
        // setDatabase must run before initTokens, which reads the DAOs from mDaoSession.
        setDatabase();
        initTokens();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * 设置 greenDao
     */
    private void setDatabase() {
        // DevOpenHelper drops and recreates every table when the schema version changes.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * 币种表为空时从 assets 导入（首次启动，或数据库被重建后）。
     */
    private void initTokens() {
        TokensAllEntityDao tokensAllDao = mDaoSession.getTokensAllEntityDao();
        // Each table is seeded on its own and only when it has no rows, so a changed asset file
        // never reaches a table that already holds data.
        if (tokensAllDao.count() == 0) {
            List<TokensAllEntity> tokens = JsonUtil.json2List(JsonUtil.getJson(this, ASSET_TOKENS_ALL), TokensAllEntity.class);
            // A null list from json2List leaves the table empty, so seeding is tried again on the
            // next start. insertInTx writes all rows in one transaction.
            if (tokens != null) {
                tokensAllDao.insertInTx(tokens);
            }
        }

        TokensERCEntityDao tokensErcDao = mDaoSession.getTokensERCEntityDao();
        if (tokensErcDao.count() == 0) {
            List<TokensERCEntity> tokens = JsonUtil.json2List(JsonUtil.getJson(this, ASSET_TOKENS_ERC), TokensERCEntity.class);
            if (tokens != null) {
                tokensErcDao.insertInTx(tokens);
            }
        }
    }

    /**
     * 应用设置里选择的语言（SettingLanguageActivity 保存）。没有选择时沿用系统语言。
     * Each screen applies it to its own context in BaseActivity.attachBaseContext; this covers
     * strings read through the application context.
     */
    private void applyPreferLocale() {
        Locale locale = Utils.getPreferLocale(this);
        if (locale == null) {
            return;
        }
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        // Changes the application's shared Resources in place, so later lookups through this
        // context use the chosen locale.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
