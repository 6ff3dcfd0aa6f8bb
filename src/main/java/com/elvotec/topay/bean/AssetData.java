/*
 * Pairs either a stored currency entry or an EOS account with an optional price quote, and derives
 * display balance and value from them. The getters prefer currencyEntity, fall back to the EOS
 * account, and give neutral defaults when neither is set. balanceUpdate caches the display balance
 * and its four-decimal string. Both constructors call it, but it must be called again after a
 * balance changes, since getDisplayBalance and getAsset read the cache. Parcel writing and reading
 * use one fixed field order.
 */
package com.elvotec.topay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvotec.topay.utils.Constant;
import com.elvotec.topay.utils.ConvertUtil;

public class AssetData implements Parcelable {


    /**
     * Public and settable from outside; each constructor sets only one of the two entities.
     */
    public EOSAccountEntity eosAccountEntity;
    public CurrencyEntity currencyEntity;
    public CurrencyPriceEntity currencyPriceEntity;

    /**
     * Cached by balanceUpdate; stale after the underlying balance changes until it is called
     * again.
     */
    private double mDisplayBalance;
    private String mDisplayBalanceString;

    public AssetData(CurrencyEntity currencyEntity, CurrencyPriceEntity currencyPriceEntity) {
        this.currencyEntity = currencyEntity;
        this.currencyPriceEntity = currencyPriceEntity;
        balanceUpdate();
    }

    public AssetData(EOSAccountEntity eosAccountEntity, CurrencyPriceEntity currencyPriceEntity) {
        this.eosAccountEntity = eosAccountEntity;
        this.currencyPriceEntity = currencyPriceEntity;
        balanceUpdate();
    }

    public String getName() {
        if (currencyEntity != null)
            return currencyEntity.getName();
        else if (eosAccountEntity != null)
            return eosAccountEntity.getAccountName();
        return "";
    }

    public int getImageId() {
        if (currencyEntity != null)
            return currencyEntity.getImageid();
        else if (eosAccountEntity != null)
            return Constant.COIN_ID_EOS;
        return -1;
    }

    public double getPrice() {
        if (currencyPriceEntity != null)
            return currencyPriceEntity.getPrice();
        // No price yields 0, so getAsset is 0 too.
        return 0.0;
    }

    public String getPriceLegalCurrency() {
        if (currencyPriceEntity != null)
            return currencyPriceEntity.getLegalCurrency();
        return "";
    }

    public double getBalance() {
        if (currencyEntity != null)
            return currencyEntity.getBalance();
        else if (eosAccountEntity != null)
            return eosAccountEntity.getBalance();
        return 0.00;
    }

    // Currency balances are stored in base units and converted; EOS balances are used as is
    public void balanceUpdate() {
        if (currencyEntity != null)
            mDisplayBalance = ConvertUtil.toDefaultDecimal(getBalance());
        else
            mDisplayBalance = getBalance();
        // The string is rounded to four decimals, while getAsset uses the unrounded double.
        mDisplayBalanceString = ConvertUtil.format(mDisplayBalance, 4);
    }

    public String getDisplayBalance() {
        return mDisplayBalanceString;
    }

    public double getAsset() {
        // Example: a display balance of 2.5 at price 3.0 gives 7.5.
        return mDisplayBalance * getPrice();
    }

    public String getDisplayAsset() {
        return ConvertUtil.format(getAsset(), 8);
    }

    /**
     * True whenever an EOS account is set, even though getName and getBalance would prefer a
     * currencyEntity if both were set.
     */
    public boolean isEOSAccount() {
        return eosAccountEntity != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly. The cached values are written too,
        // so the copy needs no balanceUpdate.
        dest.writeParcelable(this.eosAccountEntity, flags);
        dest.writeParcelable(this.currencyEntity, flags);
        dest.writeParcelable(this.currencyPriceEntity, flags);
        dest.writeDouble(this.mDisplayBalance);
        dest.writeString(this.mDisplayBalanceString);
    }

    protected AssetData(Parcel in) {
        // Reads in the same order as writeToParcel; each entity type's class loader is given so
        // the nested Parcelables can be rebuilt.
        this.eosAccountEntity = in.readParcelable(EOSAccountEntity.class.getClassLoader());
        this.currencyEntity = in.readParcelable(CurrencyEntity.class.getClassLoader());
        this.currencyPriceEntity = in.readParcelable(CurrencyPriceEntity.class.getClassLoader());
        this.mDisplayBalance = in.readDouble();
        this.mDisplayBalanceString = in.readString();
    }

    public static final Parcelable.Creator<AssetData> CREATOR = new Parcelable.Creator<AssetData>() {
        @Override
        public AssetData createFromParcel(Parcel source) {
            return new AssetData(source);
        }

        @Override
        public AssetData[] newArray(int size) {
            return new AssetData[size];
        }
    };
}
