package com.elvotec.topay.net;

import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.utils.Utils;

/**
 * Every remote address of the app. All of them hang off one setting, the manifest meta-data
 * API_HOST (e.g. http://127.0.0.1:18080), one path per remote service.
 */
public class URLConstant {

    public static final String HOST = Utils.getMetaDataByKey(MyApplication.getInstances()).getString("API_HOST");

    //版本
    public static final String VERSION_URL = HOST + "/version?platform=Android";

    //BTC / BCH 区块浏览器 (Insight 风格)
    public static final String TRADE_LIST_URL = HOST + "/btc/txs";
    public static final String BCH_TRADE_LIST_URL = HOST + "/bch/txs";
    public static final String TRADE_INFO_URL = HOST + "/btc/tx/";
    public static final String BCH_TRADE_INFO_URL = HOST + "/bch/tx/";
    public static final String USDT_TRADE_INFO_URL = HOST + "/usdt/tx/";
    public static final String ETH_TRADE_INFO_URL = HOST + "/eth/tx/";

    //网页版浏览器
    public static final String BTC_TRADE_MORE_INFO_URL = HOST + "/explorer/btc/tx/";
    public static final String BCH_TRADE_MORE_INFO_URL = HOST + "/explorer/bch/tx/";
    public static final String USDT_TRADE_MORE_INFO_URL = HOST + "/explorer/usdt/tx/";
    public static final String ETH_TRADE_MORE_INFO_URL = HOST + "/explorer/eth/tx/";

    //ETH 交易记录 (etherscan 风格: module=account&action=txlist|tokentx)
    public static final String ETH_API_URL = HOST + "/eth/api";
    //ETH 节点 (JSON-RPC)
    public static final String ETH_NODE_URL = HOST + "/eth/rpc";
    //EOS 节点 (/v1/chain/...)
    public static final String EOS_NODE_URL = HOST + "/eos";
    //Changelly (JSON-RPC)
    public static final String CHANGELLY_URL = HOST + "/changelly";

    //资讯
    public static final String INFORMATION_URL = HOST + "/news";
    //行情页面, 后接法币
    public static final String QUOTATION_URL = HOST + "/quotation?currency=";

    //RetrofitClient 的相对路径 (base url = HOST + "/")
    public static final String USDT_BALANCE_PATH = "usdt/balance";
    public static final String USDT_TRADE_PATH = "usdt/txs";
    public static final String SEND_BTC_PATH = "btc/send";
    public static final String SEND_BCH_PATH = "bch/send";

    public static String currencyIconUrl(int coinId) {
        return HOST + "/icons/" + coinId + ".png";
    }

    public static String currencyPriceUrl(int coinId, String legalCurrency) {
        return HOST + "/price/" + coinId + "?convert=" + legalCurrency;
    }

    /**
     * Called for every coin type; ETH and ERC20 share the address summary of the ETH explorer.
     */
    public static String getBalanceUrl(String type, String address) {
        String chain = "ERC20".equals(type) ? "eth" : String.valueOf(type).toLowerCase();
        return HOST + "/" + chain + "/addr/" + address;
    }

    public static String getEOSResTradeList(String account, int page) {
        return HOST + "/eos/history/resources?account=" + account + "&page=" + page;
    }

    public static String getEOSTradeList(String account, int page) {
        return HOST + "/eos/history/transfers?account=" + account + "&page=" + page;
    }

    /**
     * USDT is paid for with the BTC outputs of the same address.
     */
    public static String getUnSpentTradeUrl(String coinName, String address) {
        String chain = "BCH".equals(coinName) ? "bch" : "btc";
        return HOST + "/" + chain + "/utxo/" + address;
    }
}
