package com.elvotec.topay.bean;

/**
 * 全部币种（兑换列表、图标 id），表 TOKENS_ALL_ENTITY。
 * Rows are seeded from the bundled asset JSON; the JSON keys are the field names (id, symbol).
 */
public class TokensAllEntity implements IToken {

    /**
     * Primary key, stored in "_id". Not the coin id.
     */
    private Long billid;
    /**
     * Coin id of the icon service; -1 means no remote icon.
     */
    private int id;
    /**
     * Upper-case symbol, e.g. "BTC".
     */
    private String symbol;

    public TokensAllEntity(Long billid, int id, String symbol) {
        this.billid = billid;
        this.id = id;
        this.symbol = symbol;
    }

    public TokensAllEntity() {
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

    /**
     * The icon is looked up by the coin id.
     */
    @Override
    public int getImageId() {
        return this.id;
    }

    /**
     * There is no name column, so the symbol is the name.
     */
    @Override
    public String getName() {
        return this.symbol;
    }
}
