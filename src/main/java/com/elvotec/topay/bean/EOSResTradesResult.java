package com.elvotec.topay.bean;

import java.util.List;

/**
 * EOS 资源交易记录（买卖内存、抵押/赎回），由 Gson 解析：{"data":{"transactions":[...]}}。
 */
public class EOSResTradesResult {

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
         * Action name: buyram, buyrambytes, delegatebw, sellram or undelegatebw.
         */
        private String name;
        /**
         * The action data as JSON text; EOSResTradeRecord parses it with JSONObject.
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
