/*
 * Holds one account's keys, name, chain resource figures and timestamps so they can be stored and
 * passed between Android components as a Parcel. fromOriginAccount builds a new entity from a
 * wallet currency entry plus a chain Account, deriving an id and scaling the stake and CPU
 * figures. updateFromAccount later refreshes the chain-derived fields of an existing entity with
 * the same scaling. writeToParcel and the Parcel constructor must write and read fields in the
 * same order, and the three percent getters each combine one usage/available pair.
 */
package com.elvotec.topay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import client.domain.response.chain.account.Account;

import java.util.Date;

public class EOSAccountEntity implements Parcelable {

    /**
     * Nullable; written to a Parcel behind a presence byte so a null id survives the round trip.
     */
    private Long id;

    /**
     * Stored as an int flag: isCurrent treats only the value 1 as true, so a value such as 2 set
     * through setCurrent(int) reads as not current.
     */
    private int current;

    private String eosPrivKey; //eos私钥
    private String eosPublicKey; // eos公钥
    private String accountName; // 用户名
    private String privileged;

    private double balance; // 余额
    /**
     * Filled from an Account by dividing the summed weights by 10000.0, so weights 30000 and 20000
     * give 5.0.
     */
    private double diya; // 资源抵押 CPU+NET

    private double ramUsage;
    private double ramAvailable;
    /**
     * cpuUsage and cpuAvailable are divided by 1000.0 when filled from an Account, while the NET
     * pair keeps the Account's raw values.
     */
    private double cpuUsage;
    private double cpuAvailable;
    private double netUsage;
    private double netAvailable;

    private double unstake; //赎回中

    private Date created; // 账号创建时间
    private Date lastCodeUpdate; // 最近更新
    /**
     * Neither updateFromAccount nor fromOriginAccount sets this; only the full constructor, the
     * setter and the Parcel read fill it.
     */
    private Date lastBalanceUpdate;

    /**
     * Takes every field as given with no scaling or checks; the argument order differs from the
     * Parcel order.
     */
    public EOSAccountEntity(Long id, int current, String eosPrivKey,
                            String eosPublicKey, String accountName, String privileged,
                            Date created, Date lastCodeUpdate, Date lastBalanceUpdate,
                            double balance, double diya, double ramUsage,
                            double ramAvailable, double cpuUsage, double cpuAvailable,
                            double netUsage, double netAvailable, double unstake) {
        this.id = id;
        this.current = current;
        this.eosPrivKey = eosPrivKey;
        this.eosPublicKey = eosPublicKey;
        this.accountName = accountName;
        this.privileged = privileged;
        this.created = created;
        this.lastCodeUpdate = lastCodeUpdate;
        this.lastBalanceUpdate = lastBalanceUpdate;
        this.balance = balance;
        this.diya = diya;
        this.ramUsage = ramUsage;
        this.ramAvailable = ramAvailable;
        this.cpuUsage = cpuUsage;
        this.cpuAvailable = cpuAvailable;
        this.netUsage = netUsage;
        this.netAvailable = netAvailable;
        this.unstake = unstake;
    }

    /**
     * Used by fromOriginAccount, which then assigns fields directly; any field it skips keeps the
     * Java default of null or 0.
     */
    public EOSAccountEntity() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them: a leading byte of 0 means id
     * was null, otherwise a long follows. Changing the order in only one of the two methods would
     * misalign every later field.
     */
    protected EOSAccountEntity(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        current = in.readInt();
        eosPrivKey = in.readString();
        eosPublicKey = in.readString();
        accountName = in.readString();
        privileged = in.readString();
        balance = in.readDouble();
        diya = in.readDouble();
        ramUsage = in.readDouble();
        ramAvailable = in.readDouble();
        cpuUsage = in.readDouble();
        cpuAvailable = in.readDouble();
        netUsage = in.readDouble();
        netAvailable = in.readDouble();
        unstake = in.readDouble();
        // Dates travel as Serializable values, so each is cast back to Date here.
        created = (Date) in.readSerializable();
        lastCodeUpdate = (Date) in.readSerializable();
        lastBalanceUpdate = (Date) in.readSerializable();
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<EOSAccountEntity> CREATOR = new Creator<EOSAccountEntity>() {
        @Override
        public EOSAccountEntity createFromParcel(Parcel in) {
            return new EOSAccountEntity(in);
        }

        @Override
        public EOSAccountEntity[] newArray(int size) {
            return new EOSAccountEntity[size];
        }
    };

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isCurrent() {
        return this.current == 1;
    }

    /**
     * Writes 1 or 0, the two values isCurrent distinguishes.
     */
    public void setCurrent(boolean current) {
        this.current = current ? 1 : 0;
    }

    public String getEosPrivKey() {
        return this.eosPrivKey;
    }

    public void setEosPrivKey(String eosPrivKey) {
        this.eosPrivKey = eosPrivKey;
    }

    public String getEosPublicKey() {
        return this.eosPublicKey;
    }

    public void setEosPublicKey(String eosPublicKey) {
        this.eosPublicKey = eosPublicKey;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPrivileged() {
        return this.privileged;
    }

    public void setPrivileged(String privileged) {
        this.privileged = privileged;
    }

    public Date getCreated() {
        return this.created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getLastCodeUpdate() {
        return this.lastCodeUpdate;
    }

    public void setLastCodeUpdate(Date lastCodeUpdate) {
        this.lastCodeUpdate = lastCodeUpdate;
    }

    public Date getLastBalanceUpdate() {
        return this.lastBalanceUpdate;
    }

    public void setLastBalanceUpdate(Date lastBalanceUpdate) {
        this.lastBalanceUpdate = lastBalanceUpdate;
    }

    public double getDiya() {
        return diya;
    }

    public void setDiya(double diya) {
        this.diya = diya;
    }

    public double getRamUsage() {
        return ramUsage;
    }

    public void setRamUsage(double ramUsage) {
        this.ramUsage = ramUsage;
    }

    public double getRamAvailable() {
        return ramAvailable;
    }

    public void setRamAvailable(double ramAvailable) {
        this.ramAvailable = ramAvailable;
    }

    public double getCpuUsage() {
        return cpuUsage;
    }

    public void setCpuUsage(double cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public double getCpuAvailable() {
        return cpuAvailable;
    }

    public void setCpuAvailable(double cpuAvailable) {
        this.cpuAvailable = cpuAvailable;
    }

    public double getNetUsage() {
        return netUsage;
    }

    public void setNetUsage(double netUsage) {
        this.netUsage = netUsage;
    }

    public double getNetAvailable() {
        return netAvailable;
    }

    public void setNetAvailable(double netAvailable) {
        this.netAvailable = netAvailable;
    }

    public double getUnstake() {
        return unstake;
    }

    public void setUnstake(double unstake) {
        this.unstake = unstake;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getCurrent() {
        return this.current;
    }

    /**
     * Stores the raw flag with no range check; isCurrent only treats 1 as current.
     */
    public void setCurrent(int current) {
        this.current = current;
    }

    /**
     * Usage as a percentage of what is available; for example 2048 of 8192 gives 25.0. A zero
     * available value makes the double division yield Infinity or NaN instead of throwing.
     */
    public double getRamPercent() {
        return ramUsage / ramAvailable * 100;
    }

    /**
     * Both CPU values were divided by 1000.0, so the scaling cancels out and the ratio matches the
     * raw figures.
     */
    public double getCpuPercent() {
        return cpuUsage / cpuAvailable * 100;
    }

    /**
     * Same formula applied to the unscaled NET pair.
     */
    public double getNetPercent() {
        return netUsage / netAvailable * 100;
    }

    /**
     * Refreshes only the chain-derived fields; keys, id, balance, current and lastBalanceUpdate
     * keep their values. The CPU and NET limit objects are dereferenced without checks, so the
     * Account must supply both.
     */
    public void updateFromAccount(Account account){
        this.accountName = account.getAccountName();
        this.privileged = account.getPrivileged();
        this.created = account.getCreated();
        this.lastCodeUpdate = account.getLastCodeUpdate();
        this.ramUsage = account.getRamUsage();
        // Weights are summed and then scaled; for example 15000 + 5000 gives 2.0.
        this.diya = (account.getCpuWeight() + account.getNetWeight()) / 10000.0;

        this.ramUsage = account.getRamUsage();
        this.ramAvailable = account.getRamQuota();
        // For example used 2500 and available 10000 become 2.5 and 10.0.
        this.cpuUsage = account.getCpuLimit().getUsed()/1000.0;
        this.cpuAvailable = account.getCpuLimit().getAvailable()/1000.0;
        this.netUsage = account.getNetLimit().getUsed();
        this.netAvailable = account.getNetLimit().getAvailable();

        this.unstake = account.getUnstake();
    }

    /**
     * Combines a currency entry's private key and address with a chain Account; current and
     * balance stay 0 until set elsewhere.
     */
    public static EOSAccountEntity fromOriginAccount(CurrencyEntity currency, Account originAccount){
        EOSAccountEntity account = new EOSAccountEntity();
        account.eosPrivKey = currency.getPrivateKey();
        account.eosPublicKey = currency.getAddress();
        account.accountName = originAccount.getAccountName();
        account.privileged = originAccount.getPrivileged();
        account.created = originAccount.getCreated();
        account.lastCodeUpdate = originAccount.getLastCodeUpdate();
        account.ramUsage = originAccount.getRamUsage();

        // The id is the int hash of public key followed by account name, widened to long, so it
        // may be negative and never leaves int range. Equal concatenations give equal ids, and a
        // null key or name is concatenated as the text null.
        account.id = (long) (account.eosPublicKey + account.accountName).hashCode();

        account.diya = (originAccount.getCpuWeight() + originAccount.getNetWeight()) / 10000.0;

        account.ramUsage = originAccount.getRamUsage();
        account.ramAvailable = originAccount.getRamQuota();
        account.cpuUsage = originAccount.getCpuLimit().getUsed()/1000.0;
        account.cpuAvailable = originAccount.getCpuLimit().getAvailable()/1000.0;
        account.netUsage = originAccount.getNetLimit().getUsed();
        account.netAvailable = originAccount.getNetLimit().getAvailable();

        account.unstake = originAccount.getUnstake();

        return account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is what the Parcel constructor reads back, so a new field must go into
     * both at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte of 1 or 0 lets a null id round-trip, since writeLong takes a primitive
        // long.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(current);
        dest.writeString(eosPrivKey);
        dest.writeString(eosPublicKey);
        dest.writeString(accountName);
        dest.writeString(privileged);
        dest.writeDouble(balance);
        dest.writeDouble(diya);
        dest.writeDouble(ramUsage);
        dest.writeDouble(ramAvailable);
        dest.writeDouble(cpuUsage);
        dest.writeDouble(cpuAvailable);
        dest.writeDouble(netUsage);
        dest.writeDouble(netAvailable);
        dest.writeDouble(unstake);
        dest.writeSerializable(created);
        dest.writeSerializable(lastCodeUpdate);
        dest.writeSerializable(lastBalanceUpdate);
    }
}
