package com.elvotec.topay.wallet;

/**
 * 未花费输出 (UTXO)。One element of the JSON array returned by the unspent-output URL
 * (URLConstant.getUnSpentTradeUrl), parsed with Gson in JsonUtil.getData, e.g.
 * {"txid":"..","vout":0,"scriptPubKey":"76a9...88ac","satoshis":150000000,"amount":1.5,"confirmations":6}.
 * The field names are the JSON keys.
 */
public class UnSpentBTC {

    // 交易哈希 (hex, as block explorers show it)
    private String txid;
    // 输出序号
    private int vout;
    // 锁定脚本 (hex)
    private String scriptPubKey;
    // 金额，单位：聪
    private long satoshis;
    // 金额，单位：币
    private double amount;
    private int confirmations;

    public String getTxid() {
        return txid;
    }

    public int getVout() {
        return vout;
    }

    public String getScriptPubKey() {
        return scriptPubKey;
    }

    public long getSatoshis() {
        return satoshis;
    }

    /**
     * The presenters log the parsed list with toString().
     */
    @Override
    public String toString() {
        return "UnSpentBTC{" +
                "txid='" + txid + '\'' +
                ", vout=" + vout +
                ", scriptPubKey='" + scriptPubKey + '\'' +
                ", satoshis=" + satoshis +
                ", amount=" + amount +
                ", confirmations=" + confirmations +
                '}';
    }
}
