/*
 * Holds one currency account of a wallet: address, name and type, key material, balance and icon
 * id. w_billid links it to its wallet. Plain getters and setters expose every field. It is
 * Parcelable so it can be passed between components, and writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.elvotec.topay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrencyEntity implements Parcelable {
    /**
     * Boxed so it may be null; writeValue preserves that null across a Parcel.
     */
    Long billid;
    /**
     * WalletViewBinder looks up the owning wallet's name by matching this against the wallet's
     * billid.
     */
    private Long w_billid;
    private String address;
    private String type;
    /**
     * WalletDetailsAdapter picks a row background from this, and AssetData uses it as the display
     * name.
     */
    private String name;
    private String erc20Address;
    /**
     * Null or empty means there is nothing to export, and WalletDetailsAdapter then hides the
     * keystore button.
     */
    private String keystore;
    /**
     * Integer amount that AssetData converts before display and valuation.
     */
    private long balance;
    private long lastUpdate;
    /**
     * Written into the Parcel along with every other field.
     */
    private String privateKey;
    private int decimals;
    /**
     * Used for both AssetData.getImageId and the icon that WalletViewBinder loads.
     */
    private int imageid;

    /**
     * Arguments follow the field order; any of the boxed or String values may be null.
     */
    public CurrencyEntity(Long billid, Long w_billid, String address, String type, String name, String erc20Address, String keystore, long balance, long lastUpdate, String privateKey, int decimals, int imageid) {
        this.billid = billid;
        this.w_billid = w_billid;
        this.address = address;
        this.type = type;
        this.name = name;
        this.erc20Address = erc20Address;
        this.keystore = keystore;
        this.balance = balance;
        this.lastUpdate = lastUpdate;
        this.privateKey = privateKey;
        this.decimals = decimals;
        this.imageid = imageid;
    }

    /**
     * Leaves references null and numbers zero until the setters run.
     */
    public CurrencyEntity() {
    }

    public Long getBillid() {
        return this.billid;
    }

    public void setBillid(Long billid) {
        this.billid = billid;
    }

    public Long getW_billid() {
        return this.w_billid;
    }

    public void setW_billid(Long w_billid) {
        this.w_billid = w_billid;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getErc20Address() {
        return this.erc20Address;
    }

    public void setErc20Address(String erc20Address) {
        this.erc20Address = erc20Address;
    }

    public String getKeystore() {
        return this.keystore;
    }

    public void setKeystore(String keystore) {
        this.keystore = keystore;
    }

    public long getBalance() {
        return this.balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getLastUpdate() {
        return this.lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getPrivateKey() {
        return this.privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public int getDecimals() {
        return this.decimals;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public int getImageid() {
        return this.imageid;
    }

    public void setImageid(int imageid) {
        this.imageid = imageid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue, unlike writeLong, accepts a null Long and records its type so readValue can
        // restore it.
        dest.writeValue(this.billid);
        dest.writeValue(this.w_billid);
        dest.writeString(this.address);
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeString(this.erc20Address);
        dest.writeString(this.keystore);
        dest.writeLong(this.balance);
        dest.writeLong(this.lastUpdate);
        dest.writeString(this.privateKey);
        dest.writeInt(this.decimals);
        dest.writeInt(this.imageid);
    }

    protected CurrencyEntity(Parcel in) {
        // readValue returns Object, so the cast is needed; a null written earlier comes back as
        // null.
        this.billid = (Long) in.readValue(Long.class.getClassLoader());
        this.w_billid = (Long) in.readValue(Long.class.getClassLoader());
        this.address = in.readString();
        this.type = in.readString();
        this.name = in.readString();
        this.erc20Address = in.readString();
        this.keystore = in.readString();
        // The primitive reads rely on the same position order as the writes above.
        this.balance = in.readLong();
        this.lastUpdate = in.readLong();
        this.privateKey = in.readString();
        this.decimals = in.readInt();
        this.imageid = in.readInt();
    }

    /**
     * Lets Parcel rebuild entries through the protected Parcel constructor.
     */
    public static final Creator<CurrencyEntity> CREATOR = new Creator<CurrencyEntity>() {
        @Override
        public CurrencyEntity createFromParcel(Parcel source) {
            return new CurrencyEntity(source);
        }

        @Override
        public CurrencyEntity[] newArray(int size) {
            return new CurrencyEntity[size];
        }
    };
}
