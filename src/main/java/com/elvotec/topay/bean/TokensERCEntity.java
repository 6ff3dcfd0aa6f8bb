package com.elvotec.topay.bean;

/**
 * ERC20 通证列表，表 TOKENS_ERCENTITY。
 * Rows are seeded from the bundled asset JSON; the JSON keys are the field names (id, symbol,
 * name, address, decimals).
 */
public class TokensERCEntity implements IToken {

    /**
     * Primary key, stored in "_id".
     */
    private Long billid;
    /**
     * Coin id of the icon service, as in TokensAllEntity.
     */
    private int id;
    /**
     * Upper-case symbol, e.g. "OMG".
     */
    private String symbol;
    private String name;
    /**
     * The token's contract address.
     */
    private String address;
    private int decimals;

    public TokensERCEntity(Long billid, int id, String symbol, String name, String address, int decimals) {
        this.billid = billid;
        this.id = id;
        this.symbol = symbol;
        this.name = name;
        this.address = address;
        this.decimals = decimals;
    }

    public TokensERCEntity() {
    }

    public Long getBillid() {
        return this.billid;
    }

    public void setBillid(Long billid) {
        this.billid = billid;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getSymbol() {
        return this.symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDecimals() {
        return this.decimals;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    @Override
    public int getImageId() {
        return this.id;
    }

    /**
     * 生成该通证在钱包里的币种：同一钱包、同一地址和私钥（取自该钱包的 ETH 币种）。
     * The new entry has no billid yet; the caller saves it. Its name is the symbol, which is how
     * the token is matched and deleted again.
     */
    public CurrencyEntity toCurrencyEntity(CurrencyEntity ethCurrency) {
        CurrencyEntity entity = new CurrencyEntity();
        entity.setW_billid(ethCurrency.getW_billid());
        entity.setAddress(ethCurrency.getAddress());
        entity.setPrivateKey(ethCurrency.getPrivateKey());
        entity.setKeystore(ethCurrency.getKeystore());
        entity.setType("ERC20");
        entity.setName(this.symbol);
        entity.setErc20Address(this.address);
        entity.setDecimals(this.decimals);
        entity.setImageid(this.id);
        return entity;
    }
}
