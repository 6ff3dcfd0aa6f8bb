package com.elvotec.topay.bean;

/**
 * 币种行情（"data" 节点），由 Gson 解析；字段名即 JSON 的键。
 */
public class CurrencyPriceBean {

    private int id;
    private String symbol;
    /**
     * Null when the response has no quotes, and then nothing is saved.
     */
    private QuotesBean quotes;

    public int getId() {
        return id;
    }

    public String getSymbol() {
        return symbol;
    }

    public QuotesBean getQuotes() {
        return quotes;
    }

    /**
     * The JSON keys are the legal currency codes, so the fields are named CNY and USD.
     */
    public static class QuotesBean {
        private QuoteBean CNY;
        private QuoteBean USD;

        public QuoteBean getCNY() {
            return CNY;
        }

        public QuoteBean getUSD() {
            return USD;
        }
    }

    public static class QuoteBean {
        private double price;
        private double percent_change_1h;

        public double getPrice() {
            return price;
        }

        public double getPercent_change_1h() {
            return percent_change_1h;
        }
    }
}
