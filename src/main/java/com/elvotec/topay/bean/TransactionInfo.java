package com.elvotec.topay.bean;

/**
 * Changelly createTransaction 的返回结果，经 JsonUtil.map2object 由 Gson 填充；字段名即 JSON 的键。
 * status, createdAt (display form), timestamp, amountExpectedTo and exchangeRate are then set by
 * ChangeConfirmPresenter.
 */
public class TransactionInfo {

    /**
     * Changelly transaction id, the one getStatus asks about.
     */
    private String id;
    private String currencyFrom;
    private String currencyTo;
    /**
     * Where the coins are paid in. After a successful payment it is replaced by the sender's
     * own address.
     */
    private String payinAddress;
    private String payoutAddress;
    private String amountExpectedFrom;
    private String amountExpectedTo;
    private String exchangeRate;
    private String status;
    private String createdAt;
    private long timestamp;

    public TransactionInfo() {
    }

    public String getId() {
        return id;
    }

    public String getCurrencyFrom() {
        return currencyFrom;
    }

    public String getCurrencyTo() {
        return currencyTo;
    }

    public String getPayinAddress() {
        return payinAddress;
    }

    public void setPayinAddress(String payinAddress) {
        this.payinAddress = payinAddress;
    }

    public String getPayoutAddress() {
        return payoutAddress;
    }

    public String getAmountExpectedFrom() {
        return amountExpectedFrom;
    }

    public String getAmountExpectedTo() {
        return amountExpectedTo;
    }

    public void setAmountExpectedTo(String amountExpectedTo) {
        this.amountExpectedTo = amountExpectedTo;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
