package com.elvotec.topay.wallet.currency;

import java.math.BigDecimal;

/**
 * ETH / ERC20 钱包操作 (签名并广播交易, Kyber 兑换).
 * TODO: skeleton, the bodies are written later.
 */
public class ETHWallet {

    public ETHWallet() {
    }

    /**
     * Signs and sends an ETH transfer, or an ERC20 transfer when contractAddress is not empty.
     *
     * @param amount amount in coin units
     * @return the transaction id; empty means failure
     */
    public static String signETHTransaction(String privateKey, String toAddress, String contractAddress,
                                            int decimals, BigDecimal amount, long fee) throws Exception {
        throw new UnsupportedOperationException("ETHWallet.signETHTransaction");
    }

    /**
     * Kyber expected rate of srcToken to destToken; ETH is 0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee.
     *
     * @return null on failure
     */
    public static BigDecimal getExpectedRate(String a, String srcToken, String destToken) {
        throw new UnsupportedOperationException("ETHWallet.getExpectedRate");
    }

    /**
     * Kyber trade of srcAmount srcToken to destToken, paid out to destAddress.
     *
     * @return the transaction id; empty means failure
     */
    public static String kyberTrade(String privateKey, String destAddress, String srcToken, String destToken,
                                    BigDecimal expectedRate, int srcDecimals, int destDecimals,
                                    BigDecimal srcAmount, long gas) {
        throw new UnsupportedOperationException("ETHWallet.kyberTrade");
    }
}
