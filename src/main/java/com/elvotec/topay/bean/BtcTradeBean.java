package com.elvotec.topay.bean;

import java.util.List;

/**
 * 比特币类交易（Insight 风格的 tx），由 Gson 解析；字段名即 JSON 的键。
 * Amounts (vin/vout value, fees) are in coin units, not satoshis.
 */
public class BtcTradeBean {

    private String txid;
    private List<VinBean> vin;
    private List<VoutBean> vout;
    private double fees;
    /**
     * Block time in epoch seconds.
     */
    private long time;
    private long confirmations;

    public String getTxid() {
        return txid;
    }

    public List<VinBean> getVin() {
        return vin;
    }

    public List<VoutBean> getVout() {
        return vout;
    }

    public double getFees() {
        return fees;
    }

    public long getTime() {
        return time;
    }

    public long getConfirmations() {
        return confirmations;
    }

    /**
     * 交易输入
     */
    public static class VinBean {
        private String addr;
        private double value;

        public String getAddr() {
            return addr;
        }

        public double getValue() {
            return value;
        }
    }

    /**
     * 交易输出
     */
    public static class VoutBean {
        /**
         * Gson also reads a quoted decimal ("0.5") into this double.
         */
        private double value;
        private ScriptPubKeyBean scriptPubKey;

        public double getValue() {
            return value;
        }

        public ScriptPubKeyBean getScriptPubKey() {
            return scriptPubKey;
        }

        public static class ScriptPubKeyBean {
            private List<String> addresses;

            public List<String> getAddresses() {
                return addresses;
            }
        }
    }
}
