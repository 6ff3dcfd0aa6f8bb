package com.elvotec.topay.bean;

import java.util.List;

/**
 * EOS 转账记录，由 Gson 解析：{"data":{"transactions":[...]}}。
 * Each row has the same shape as in EOSResTradesResult; for a transfer the data JSON holds
 * from, to, quantity and memo.
 */
public class EOSTradesResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TransactionsBean> transactions;

        public List<TransactionsBean> getTransactions() {
            return transactions;
        }
    }

    public static class TransactionsBean {
        /**
         * Action name, "transfer" for a transfer.
         */
        private String name;
        /**
         * The action data as JSON text (from, to, quantity, memo).
         */
        private String data;
        private String hash;
        /**
         * UTC time like 2019-01-04T07:13:52.145, read by GetDateUtil.parseZDatetime.
         */
        private String trx_timestamp;

        public String getName() {
            return name;
        }

        public String getData() {
            return data;
        }

        public String getHash() {
            return hash;
        }

        public String getTrx_timestamp() {
            return trx_timestamp;
        }
    }
}
