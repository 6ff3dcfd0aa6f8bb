/*
 * Mutable holder for one row of a transaction list. The no-arg constructor leaves strings null,
 * numbers 0 and flags false, and setters then fill the fields for each coin. The amount is a
 * double while the fee is a long, and confirmations is kept as text rather than a number.
 */
package com.elvotec.topay.bean;

import java.io.Serializable;

/**
 * 交易记录（一行），由 JsonUtil 按币种手工填充，经 Intent 以 Serializable 传给交易详情。
 */
public class TradeEntity implements Serializable {

    /**
     * Transaction hash.
     */
    private String id;
    /**
     * The counterparty address.
     */
    private String address;
    /**
     * Scaled by Constant.DEFAULT_CONVERT_LONG (10^8).
     */
    private double amount;
    private boolean income;
    /**
     * Epoch seconds.
     */
    private long timestamp;
    private String blockNumber;
    private String nonce;
    private long fee;
    /**
     * Empty until the details are known.
     */
    private String confirmations;
    /**
     * Marks the single placeholder entity of an empty list.
     */
    private boolean noData;

    public TradeEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isIncome() {
        return income;
    }

    public void setIncome(boolean income) {
        this.income = income;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setBlockNumber(String blockNumber) {
        this.blockNumber = blockNumber;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public long getFee() {
        return fee;
    }

    public void setFee(long fee) {
        this.fee = fee;
    }

    public String getConfirmations() {
        return confirmations;
    }

    public void setConfirmations(String confirmations) {
        this.confirmations = confirmations;
    }

    public boolean isNoData() {
        return noData;
    }
}
