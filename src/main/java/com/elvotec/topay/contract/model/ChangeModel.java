/*
 * Backs the exchange screen with two fixed lists of currency codes and two JSON-RPC calls through
 * the shared RetrofitClient. getCurrencies picks a list and wraps it in a one-item Flowable.
 * getMinAmount and getExchangeAmount send a from/to parameter map and reduce the RPC reply to the
 * string form of its result.
 */
package com.elvotec.topay.contract.model;

import com.elvotec.topay.contract.ChangeContract;
import com.elvotec.topay.net.RetrofitClient;

import io.reactivex.Flowable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeModel implements ChangeContract.Model {

    /**
     * Codes returned when kyperToken is false; Arrays.asList gives a fixed-size list, so no
     * entries can be added or removed later.
     */
    private final List<String> CURRENCIES = Arrays.asList("BTC", "ETH", "AE", "ETC", "EXP", "XEM", "LSK", "ZEC",
            "NLG", "STRAT", "ARDR", "REP", "LBC", "MAID", "LTC",
            "BCN", "XRP", "DOGE", "AMP", "NXT", "DASH", "USNBT",
            "NAV", "POT", "GNT", "WAVES", "USDT", "SWT", "MLN",
            "DGD", "TRST", "EDG", "WINGS", "RLC", "GNO", "DCR",
            "GUP", "SYS", "LUN", "XLM", "BAT", "ANT", "BNT", "CVC",
            "PAY", "BCH", "NEO", "OMG", "MCO", "ADX", "ZRX", "QTUM", "PTOY",
            "STORJ", "FUN", "NMR", "SALT", "XVG", "BTG", "DGB", "DNT", "VIB",
            "RCN", "TRX", "PPT", "ZCL", "STX", "KMD", "WAX", "BRD", "DCN",
            "SNM", "NGC", "XMO", "NOAH", "BNB", "ZEN", "ARK", "ARN", "PART",
            "ZAP", "ABYSS", "POLY", "XZC", "SMART", "NEXO", "ONT", "BETR", "ENJ",
            "SKIN", "BCD", "KNC", "TUSD", "DENT", "BKX", "MITH", "TEL", "DAI",
            "LINK", "MKR", "R", "IGNIS");

    /**
     * Codes returned instead when kyperToken is true.
     */
    private final List<String> KYPER_LIST = Arrays.asList("ETH", "AE", "BBO", "WINGS", "BAT", "WETH", "SNT", "PAY", "DAI", "LBA", "MANA",
            "OMG", "MOT", "RCN", "ZRX", "RDN", "TUSD", "STORM", "BNB", "REP", "COFI",
            "REQ", "IOST", "LEND", "LINK", "POLY", "EDU", "BLZ", "KNC", "BNT",
            "MDS", "ELF", "CHAT", "ELEC", "PAL", "ENJ", "DTA", "TOMO", "APPC", "ABT", "WABI", "MOC");

    @Override
    public Flowable<List<String>> getCurrencies(boolean kyperToken) {
        // No network work happens here; the Flowable emits the chosen list once and then
        // completes.
        return Flowable.just(kyperToken ? KYPER_LIST : CURRENCIES);
    }

    @Override
    public Flowable<String> getMinAmount(String from,String to) {
        Map<String,Object> map = new HashMap<>();
        map.put("from",from);
        map.put("to",to);
        // The result object is turned into text with toString, so a numeric reply such as 0.5
        // reaches the caller as "0.5".
        return RetrofitClient.getInstance().requestJsonRpcMethod("getMinAmount", map)
                .map(result -> result.getResult().toString());
    }

    @Override
    public Flowable<String> getExchangeAmount(String from, String to) {
        Map<String,Object> map = new HashMap<>();
        map.put("from", from);
        map.put("to", to);
        // A fixed amount of 1 is sent, so the reply is the exchange amount for one unit of from,
        // not for any amount the screen holds.
        map.put("amount", 1);
        return RetrofitClient.getInstance().requestJsonRpcMethod("getExchangeAmount", map)
                .map(result -> result.getResult().toString());
    }
}
