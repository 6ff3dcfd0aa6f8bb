/*
 * One exchange record, stored as a table row and handed to the status screen as a Parcelable.
 * Records come from from(TransactionInfo) for Changelly orders, from the all-fields constructor,
 * or from an empty instance filled by setters. writeToParcel and the Parcel constructor move the
 * same thirteen fields in the order of that constructor's parameters, and CREATOR connects the
 * Parcel constructor to Android's unparcelling.
 */
package com.elvotec.topay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 兑换记录（Changelly 或 Kyper），表 TRADE_HISTORY_INFO。经 Intent 以 Parcelable 传给兑换状态页。
 */
public class TradeHistoryInfo implements Parcelable {

    /**
     * Primary key, stored in "_id".
     */
    private Long id;
    /**
     * Changelly transaction id, or the transaction hash of a Kyper trade.
     */
    private String txId;
    /**
     * Currency symbols; they may be lower case.
     */
    private String from;
    private String to;
    /**
     * Amounts and fee are kept as the text they were given; nothing here parses them as numbers.
     */
    private String fromAmount;
    private String toAmount;
    private String fromAddress;
    private String toAddress;
    private String fee;
    /**
     * Epoch milliseconds; the list is sorted by it.
     */
    private long timestamp;
    /**
     * Display form yyyy-MM-dd HH:mm:ss.
     */
    private String createAt;
    /**
     * Changelly state: waiting, confirming, exchanging, sending, finished, failed, refunded...
     */
    private String status;
    /**
     * A label for the exchange kind; from sets it to the fixed text Changelly<中心化交易>.
     */
    private String type;

    /**
     * Takes every column, id first, in the same order the Parcel uses.
     */
    public TradeHistoryInfo(Long id, String txId, String from, String to, String fromAmount, String toAmount, String fromAddress, String toAddress, String fee, long timestamp, String createAt, String status, String type) {
        this.id = id;
        this.txId = txId;
        this.from = from;
        this.to = to;
        this.fromAmount = fromAmount;
        this.toAmount = toAmount;
        this.fromAddress = fromAddress;
        this.toAddress = toAddress;
        this.fee = fee;
        this.timestamp = timestamp;
        this.createAt = createAt;
        this.status = status;
        this.type = type;
    }

    /**
     * Leaves every reference field null and timestamp 0 until the setters run.
     */
    public TradeHistoryInfo() {
    }

    /**
     * 由 Changelly 订单生成兑换记录。payinAddress has already been replaced by the sender's own
     * address, so it is the "from" address.
     */
    public static TradeHistoryInfo from(TransactionInfo info) {
        // fee and id are left null, and the amounts are the order's expected ones, not settled
        // values. status is a snapshot taken at the time of the call.
        TradeHistoryInfo historyInfo = new TradeHistoryInfo();
        historyInfo.setTxId(info.getId());
        historyInfo.setFrom(info.getCurrencyFrom());
        historyInfo.setTo(info.getCurrencyTo());
        historyInfo.setFromAmount(info.getAmountExpectedFrom());
        historyInfo.setToAmount(info.getAmountExpectedTo());
        historyInfo.setFromAddress(info.getPayinAddress());
        historyInfo.setToAddress(info.getPayoutAddress());
        historyInfo.setTimestamp(info.getTimestamp());
        historyInfo.setCreateAt(info.getCreatedAt());
        historyInfo.setStatus(info.getStatus());
        historyInfo.setType("Changelly<中心化交易>");
        return historyInfo;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTxId() {
        return this.txId;
    }

    public void setTxId(String txId) {
        this.txId = txId;
    }

    public String getFrom() {
        return this.from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return this.to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFromAmount() {
        return this.fromAmount;
    }

    public void setFromAmount(String fromAmount) {
        this.fromAmount = fromAmount;
    }

    public String getToAmount() {
        return this.toAmount;
    }

    public void setToAmount(String toAmount) {
        this.toAmount = toAmount;
    }

    public String getFromAddress() {
        return this.fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getToAddress() {
        return this.toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getFee() {
        return this.fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getCreateAt() {
        return this.createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null id distinct from 0.
        dest.writeValue(this.id);
        // writeString accepts null and readString gives null back for it, so unset strings survive
        // the round trip.
        dest.writeString(this.txId);
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.fromAmount);
        dest.writeString(this.toAmount);
        dest.writeString(this.fromAddress);
        dest.writeString(this.toAddress);
        dest.writeString(this.fee);
        // timestamp is primitive, so writeLong is enough; a never-set value arrives as 0.
        dest.writeLong(this.timestamp);
        dest.writeString(this.createAt);
        dest.writeString(this.status);
        dest.writeString(this.type);
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them.
     */
    protected TradeHistoryInfo(Parcel in) {
        // readValue returns either null or the Long that writeValue stored.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.txId = in.readString();
        this.from = in.readString();
        this.to = in.readString();
        this.fromAmount = in.readString();
        this.toAmount = in.readString();
        this.fromAddress = in.readString();
        this.toAddress = in.readString();
        this.fee = in.readString();
        // Moving any read out of step with writeToParcel shifts every later field; swapping this
        // line with the fee read would decode string data as the timestamp.
        this.timestamp = in.readLong();
        this.createAt = in.readString();
        this.status = in.readString();
        this.type = in.readString();
    }

    /**
     * Android finds this field by its exact name CREATOR when it unparcels the object, so it must
     * stay public static final.
     */
    public static final Creator<TradeHistoryInfo> CREATOR = new Creator<TradeHistoryInfo>() {
        @Override
        public TradeHistoryInfo createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads in the order writeToParcel wrote.
            return new TradeHistoryInfo(source);
        }

        @Override
        public TradeHistoryInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new TradeHistoryInfo[size];
        }
    };
}
