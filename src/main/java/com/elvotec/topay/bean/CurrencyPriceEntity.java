/*
 * Holds a price quote for one currency type in a legal currency, together with a percent value and
 * a last-updated time. AssetData reads its price and legalCurrency to value a balance. Plain
 * getters and setters expose each field. It is Parcelable, writing and reading its six fields in
 * one fixed order.
 */
package com.elvotec.topay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrencyPriceEntity implements Parcelable {

    /**
     * Primitive, unlike CurrencyEntity's boxed ids, so it reads as 0 when unset and cannot be
     * null.
     */
    private long id;
    private String type;
    /**
     * AssetData multiplies the display balance by this, so 0 makes the asset value 0.
     */
    private double price;
    /**
     * Returned by AssetData.getPriceLegalCurrency; may be null when the no-arg constructor was
     * used.
     */
    private String legalCurrency;
    private double percent;
    private long lastUpdated;

    public CurrencyPriceEntity(long id, String type, double price, String legalCurrency, double percent, long lastUpdated) {
        this.id=id;
        this.type = type;
        this.price = price;
        this.legalCurrency = legalCurrency;
        this.percent = percent;
        this.lastUpdated = lastUpdated;
    }

    /**
     * Leaves the strings null and the numbers zero.
     */
    public CurrencyPriceEntity() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getPrice() {
        return this.price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getLegalCurrency() {
        return this.legalCurrency;
    }

    public void setLegalCurrency(String legalCurrency) {
        this.legalCurrency = legalCurrency;
    }

    public double getPercent() {
        return this.percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public long getLastUpdated() {
        return this.lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor below; the two strings may be null.
        dest.writeLong(this.id);
        dest.writeString(this.type);
        dest.writeDouble(this.price);
        dest.writeString(this.legalCurrency);
        dest.writeDouble(this.percent);
        dest.writeLong(this.lastUpdated);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote.
     */
    protected CurrencyPriceEntity(Parcel in) {
        this.id = in.readLong();
        this.type = in.readString();
        this.price = in.readDouble();
        this.legalCurrency = in.readString();
        this.percent = in.readDouble();
        this.lastUpdated = in.readLong();
    }

    /**
     * Used by Parcel, including AssetData's readParcelable, to rebuild quotes.
     */
    public static final Parcelable.Creator<CurrencyPriceEntity> CREATOR = new Parcelable.Creator<CurrencyPriceEntity>() {
        @Override
        public CurrencyPriceEntity createFromParcel(Parcel source) {
            return new CurrencyPriceEntity(source);
        }

        @Override
        public CurrencyPriceEntity[] newArray(int size) {
            return new CurrencyPriceEntity[size];
        }
    };
}
