package com.elvotec.topay.bean;

/**
 * 钱包，表 WALLET_ENTITY。Its currencies are CurrencyEntity rows whose w_billid is this billid.
 */
public class WalletEntity {

    /**
     * Primary key, stored in "_id".
     */
    private Long billid;
    private String name;
    /**
     * Stored as entered.
     */
    private String password;
    /**
     * 助记词; empty for a wallet imported from a private key.
     */
    private String rootKey;
    /**
     * 0 = the current wallet, 1 = not current. The column is named current.
     */
    private int current;
    /**
     * 0 = created, 1 = imported.
     */
    private int createType;
    /**
     * yyyy-MM-dd
     */
    private String createTime;
    private boolean eosOnly;

    /**
     * Running number within its createType, computed by WalletModel; not stored.
     */
    private int order;
    /**
     * Image ids of its currencies joined with commas, computed by WalletModel; not stored.
     */
    private String currency;

    public WalletEntity(Long billid, String name, String password, String rootKey, int current, int createType, String createTime, boolean eosOnly) {
        this.billid = billid;
        this.name = name;
        this.password = password;
        this.rootKey = rootKey;
        this.current = current;
        this.createType = createType;
        this.createTime = createTime;
        this.eosOnly = eosOnly;
    }

    public WalletEntity() {
    }

    public Long getBillid() {
        return this.billid;
    }

    public void setBillid(Long billid) {
        this.billid = billid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRootKey() {
        return this.rootKey;
    }

    public void setRootKey(String rootKey) {
        this.rootKey = rootKey;
    }

    public int getCurrent() {
        return this.current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getCreateType() {
        return this.createType;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isEosOnly() {
        return this.eosOnly;
    }

    public void setEosOnly(boolean eosOnly) {
        this.eosOnly = eosOnly;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
