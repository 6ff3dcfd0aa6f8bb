/*
 * Turns one resource transaction from a trades result into a flat record for display and Parcel
 * transfer. fromOriginBean parses the transaction's JSON data, picks a type constant from the
 * action name and copies the sender, receiver and amount fields that action uses, then converts
 * the timestamp to epoch milliseconds. writeToParcel and the Parcel constructor carry the fields
 * in the same fixed order.
 */
package com.elvotec.topay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvotec.topay.utils.GetDateUtil;
import com.elvotec.topay.utils.StringUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class EOSResTradeRecord implements Parcelable {

    /**
     * Values stored in mType by fromOriginBean, one per handled action name; TYPE_RAM_BUY is also
     * the default int value that an unhandled name leaves.
     */
    public static final int TYPE_RAM_BUY = 0;
    public static final int TYPE_RAM_BYTES_BUY = 1;
    public static final int TYPE_CPU_NET_BUY = 2;
    public static final int TYPE_RAM_SELL = 3;
    public static final int TYPE_CPU_NET_SELL = 4;

    private String mFrom;
    private String mTo;
    private String name;
    private int mType;
    /**
     * Holds the quantity text; for delegatebw and undelegatebw it is the NET amount and mAmount2
     * the CPU amount, while the other actions leave mAmount2 null.
     */
    private String mAmount1;
    private String mAmount2;
    private String hash;

    /**
     * Epoch milliseconds, or 0 when the timestamp could not be parsed.
     */
    private long time;

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }

    public String getTo() {
        return mTo;
    }

    public void setTo(String to) {
        this.mTo = to;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public String getAmount1() {
        return mAmount1;
    }

    public void setAmount1(String amount1) {
        this.mAmount1 = amount1;
    }

    public String getAmount2() {
        return mAmount2;
    }

    public void setAmount2(String amount2) {
        this.mAmount2 = amount2;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The switch on name needs a non-null string, so the name passes through getStringOrEmpty
     * before the switch.
     */
    public static EOSResTradeRecord fromOriginBean(EOSResTradesResult.TransactionsBean bean) {
        EOSResTradeRecord res = new EOSResTradeRecord();
        String name = StringUtils.getStringOrEmpty(bean.getName());
        JSONObject data;
        // Malformed data falls back to an empty object, so every optString below returns an empty
        // string instead of throwing.
        try {
            data = new JSONObject(bean.getData());
        } catch (JSONException e) {
            e.printStackTrace();
            data = new JSONObject();
        }
        res.name = name;
        // A name matching no case leaves type 0 and from, to and amounts null, while name, hash
        // and time are still filled.
        switch (name) {
            case "buyram":
                res.mType = TYPE_RAM_BUY;
                res.mFrom = data.optString("payer");
                res.mTo = data.optString("receiver");
                res.mAmount1 = data.optString("quant");
                break;
            case "buyrambytes":
                res.mType = TYPE_RAM_BYTES_BUY;
                res.mFrom = data.optString("payer");
                res.mTo = data.optString("receiver");
                // For example a bytes value of 4096 becomes 4096 bytes; a missing value gives only
                // the suffix with its leading space.
                res.mAmount1 = data.optString("bytes") + " bytes";
                break;
            case "delegatebw":
                res.mType = TYPE_CPU_NET_BUY;
                res.mFrom = data.optString("from");
                res.mTo = data.optString("receiver");
                res.mAmount1 = data.optString("stake_net_quantity");
                res.mAmount2 = data.optString("stake_cpu_quantity");
                break;
            // No receiver is read for sellram, so mTo stays null.
            case "sellram":
                res.mType = TYPE_RAM_SELL;
                res.mFrom = data.optString("account");
                res.mAmount1 = data.optString("bytes") + " bytes";
                break;
            case "undelegatebw":
                res.mType = TYPE_CPU_NET_SELL;
                res.mFrom = data.optString("from");
                res.mTo = data.optString("receiver");
                res.mAmount1 = data.optString("unstake_net_quantity");
                res.mAmount2 = data.optString("unstake_cpu_quantity");
                break;
        }
        res.hash = bean.getHash();
        Date date = GetDateUtil.parseZDatetime(bean.getTrx_timestamp());
        // A null parse result maps to 0 so the record is still built.
        res.time = date == null ? 0 : date.getTime();
        return res;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor field by field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mFrom);
        dest.writeString(this.mTo);
        dest.writeString(this.name);
        dest.writeInt(this.mType);
        dest.writeString(this.mAmount1);
        dest.writeString(this.mAmount2);
        dest.writeString(this.hash);
        dest.writeLong(this.time);
    }

    public EOSResTradeRecord() {
    }

    protected EOSResTradeRecord(Parcel in) {
        this.mFrom = in.readString();
        this.mTo = in.readString();
        this.name = in.readString();
        this.mType = in.readInt();
        this.mAmount1 = in.readString();
        this.mAmount2 = in.readString();
        this.hash = in.readString();
        this.time = in.readLong();
    }

    /**
     * Rebuilds records from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<EOSResTradeRecord> CREATOR = new Parcelable.Creator<EOSResTradeRecord>() {
        @Override
        public EOSResTradeRecord createFromParcel(Parcel source) {
            return new EOSResTradeRecord(source);
        }

        @Override
        public EOSResTradeRecord[] newArray(int size) {
            return new EOSResTradeRecord[size];
        }
    };
}
