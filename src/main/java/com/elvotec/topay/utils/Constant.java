/*
 * Holds app-wide coin ids, coin symbols, fiat codes, paging and fee defaults, and two icon lookup
 * tables that the static block below fills. init must be called with the Application to replace
 * the compiled-in DEBUG value with the one from the manifest meta-data. DEFAULT_CONVERT_LONG is
 * the scale between whole coins and stored units, 10^8, so 1.5 coins is 150000000 units.
 * currencyIcon, RES_ICONS_BY_TYPE and RES_ICONS_BY_ID map the same five coins to the same
 * drawables, keyed by string id, by symbol and by numeric id.
 */
package com.elvotec.topay.utils;

import android.app.Application;
import android.content.Intent;

import com.elvotec.topay.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class Constant { //常量

    /**
     * Not final, because init overwrites it from the manifest meta-data key "DEBUG"; any read
     * before init sees true.
     */
    public static boolean DEBUG = true;

    public static final int COIN_ID_BTC = 1;
    public static final int COIN_ID_ETH = 1027;
    public static final int COIN_ID_BCH = 1831;
    public static final int COIN_ID_USDT = 825;
    public static final int COIN_ID_EOS = 1765;

    public static final String COIN_TYPE_BTC = "BTC";
    public static final String COIN_TYPE_ETH = "ETH";
    public static final String COIN_TYPE_BCH = "BCH";
    public static final String COIN_TYPE_USDT = "USDT";
    public static final String COIN_TYPE_EOS = "EOS";
    public static final String COIN_TYPE_ERC20 = "ERC20"; //次一级代币

    public static final String LEGAL_CURRENCY_CNY = "CNY"; //法币
    public static final String LEGAL_CURRENCY_USD = "USD";

    public static final String changeKey = "YOUR_CHANGE_KEY";
    public static final String changeSecret = "YOUR_CHANGE_SECRET";

    public static final int DEFAULT_CONVERT_DECIMALS = 8;
    public static final int MAX_WALLET_COUNT = 10; //最大钱包数量
    /**
     * A mutable static, not a constant, so any code can change this default at runtime.
     */
    public static int MIN_FEE = 600; //默认最小手续费

    public static final String PREFER_KEY_IS_FIRST_USE = "is_first_use"; //第一次使用

    /**
     * With CLEAR_TOP plus SINGLE_TOP, an intent reuses an instance of the target activity already
     * on the stack and drops the activities above it, instead of creating a new instance.
     */
    public static int FLAG_SINGLE_TASK = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;

    public static final int DEFAULT_LIST_PAGE_SIZE = 10; //默认分页数量

    /**
     * Capacity 5 matches the five entries put in the static block.
     */
    public static final HashMap<String, Integer> RES_ICONS_BY_TYPE = new HashMap<>(5);
    public static final HashMap<Integer, Integer> RES_ICONS_BY_ID = new HashMap<>(5);

    /**
     * Prints up to eight fraction digits, drops trailing zeros and keeps at least one integer
     * digit, e.g. 0.5 prints "0.5" and 12.0 prints "12".
     */
    public static DecimalFormat GENEARAL_AMOUNT_DECIMAL_FORMAT = new DecimalFormat("#0.########");
    /**
     * Math.pow(10, 8) is exact as a double, so the cast gives 100000000 with nothing lost.
     */
    public static final long DEFAULT_CONVERT_LONG = (long) Math.pow(10, DEFAULT_CONVERT_DECIMALS);

    public static void init(Application app) {
        // Utils reads the manifest meta-data of the application; the value is logged so the
        // effective setting shows in the log.
        DEBUG = Utils.getMetaDataByKey(app).getBoolean("DEBUG");
        LogUtil.e("DEBUG = " + DEBUG);
    }

    /**
     * Keys are ids as decimal strings, the same five coins as RES_ICONS_BY_ID. An id not listed
     * here unboxes a null and throws NullPointerException.
     */
    public static final int currencyIcon(String currencyId) {
        Map<String, Integer> icons = new HashMap<>();
        icons.put("1", R.drawable.ic_currency_btc);
        icons.put("1831", R.drawable.ic_currency_bch);
        icons.put("1027", R.drawable.ic_currency_eth);
        icons.put("825", R.drawable.ic_currency_usdt);
        icons.put("1765", R.drawable.ic_currency_eos);
        return icons.get(currencyId);
    }

    static {
        // Runs at class load, so both maps are filled before any lookup.
        RES_ICONS_BY_TYPE.put(COIN_TYPE_BTC, R.drawable.ic_currency_btc);
        RES_ICONS_BY_TYPE.put(COIN_TYPE_BCH, R.drawable.ic_currency_bch);
        RES_ICONS_BY_TYPE.put(COIN_TYPE_USDT, R.drawable.ic_currency_usdt);
        RES_ICONS_BY_TYPE.put(COIN_TYPE_ETH, R.drawable.ic_currency_eth);
        RES_ICONS_BY_TYPE.put(COIN_TYPE_EOS, R.drawable.ic_currency_eos);

        RES_ICONS_BY_ID.put(Constant.COIN_ID_BTC, R.drawable.ic_currency_btc);
        RES_ICONS_BY_ID.put(Constant.COIN_ID_BCH, R.drawable.ic_currency_bch);
        RES_ICONS_BY_ID.put(Constant.COIN_ID_USDT, R.drawable.ic_currency_usdt);
        RES_ICONS_BY_ID.put(Constant.COIN_ID_ETH, R.drawable.ic_currency_eth);
        RES_ICONS_BY_ID.put(Constant.COIN_ID_EOS, R.drawable.ic_currency_eos);
    }

}
