package standin;

import org.web3j.utils.Numeric;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * Stand-in contract: the Kyber network proxy (ETHWallet.KYBER_NETWORK) on the stand-in Ethereum chain
 * ({@link EthChain}). Ether is {@code 0xeeee…eeee}; a token is priced by its symbol in the price table, and
 * a token the chain does not have, or a coin without price, rates 0. Rates are dest per src in whole units
 * × 1e18.
 * <ul>
 * <li>{@code getExpectedRate(address src, address dest, uint srcQty)} (eth_call): (expectedRate, slippageRate = 97%)</li>
 * <li>{@code trade(address src, uint srcAmount, address dest, address destAddress, uint maxDestAmount,
 * uint minConversionRate, address walletId)} (payable): takes srcAmount (the ether sent along, or tokens
 * the sender approved this contract to take) and pays min(srcAmount × rate, maxDestAmount) of dest from
 * the contract's own holdings (seeded in eth.json) to destAddress; refused when the rate is 0 or below
 * minConversionRate, or when either side cannot pay.</li>
 * </ul>
 */
public class KyberNetwork implements EthChain.Contract {

    public static final String ADDRESS = "0x818e6fecd516ecc3849daf6845e3ec868087b755";
    static final String ETH = "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee";
    static final String GET_EXPECTED_RATE = "809a9e55";
    static final String TRADE = "cb3c28c7";
    public static final long TRADE_GAS = 200000;

    private final Ledger mLedger;

    KyberNetwork(Ledger ledger) {
        mLedger = ledger;
    }

    private EthChain chain() {
        return mLedger.ethChain();
    }

    /**
     * dest per src × 1e18, or 0.
     */
    BigInteger rate(String src, String dest) {
        BigDecimal srcUsd = usd(src);
        BigDecimal destUsd = usd(dest);
        if (srcUsd == null || destUsd == null || src.equals(dest)) {
            return BigInteger.ZERO;
        }
        return srcUsd.divide(destUsd, 18, RoundingMode.DOWN).movePointRight(18).toBigInteger();
    }

    private BigDecimal usd(String token) {
        EthChain.Erc20 erc20 = chain().token(token);
        Ledger.Coin coin = mLedger.coinBySymbol(ETH.equals(token) ? "ETH" : erc20 == null ? null : erc20.symbol);
        return coin == null ? null : BigDecimal.valueOf(coin.usd);
    }

    private int decimals(String token) {
        return ETH.equals(token) ? 18 : chain().token(token).decimals;
    }

    @Override
    public String call(String data) {
        if (!data.startsWith(GET_EXPECTED_RATE) || data.length() < 8 + 64 * 3) {
            return null;
        }
        BigInteger rate = rate(EthChain.addressArg(data, 0), EthChain.addressArg(data, 1));
        return Numeric.toHexStringWithPrefixZeroPadded(rate, 64)
                + Numeric.toHexStringNoPrefixZeroPadded(rate.multiply(BigInteger.valueOf(97)).divide(BigInteger.valueOf(100)), 64);
    }

    @Override
    public long transact(EthChain.Tx tx) {
        String data = Numeric.cleanHexPrefix(tx.input);
        if (!data.startsWith(TRADE) || data.length() < 8 + 64 * 7) {
            throw new EthChain.Refusal("execution reverted");
        }
        EthChain.needGas(tx, TRADE_GAS);
        String src = EthChain.addressArg(data, 0);
        String dest = EthChain.addressArg(data, 2);
        String destAddress = EthChain.addressArg(data, 3);
        BigInteger srcAmount = EthChain.uintArg(data, 1);
        BigInteger rate = rate(src, dest);
        if (rate.signum() == 0 || rate.compareTo(EthChain.uintArg(data, 5)) < 0) {
            throw new EthChain.Refusal("execution reverted: rate " + rate + " below the minimum or none");
        }
        boolean fromEth = ETH.equals(src);
        if (fromEth ? !tx.value.equals(srcAmount) : tx.value.signum() != 0) {
            throw new EthChain.Refusal("execution reverted: ether sent is not the source amount");
        }
        BigInteger destAmount = srcAmount.multiply(rate).multiply(BigInteger.TEN.pow(decimals(dest)))
                .divide(BigInteger.TEN.pow(decimals(src) + 18)).min(EthChain.uintArg(data, 4));
        // 先检查双方都付得起, 再动账
        EthChain.Erc20 srcToken = chain().token(src);
        if (!fromEth && (srcToken.allowance(tx.from, ADDRESS).compareTo(srcAmount) < 0
                || srcToken.balanceOf(tx.from).compareTo(srcAmount) < 0)) {
            throw new EthChain.Refusal("execution reverted: source amount not approved or not held");
        }
        BigInteger reserve = ETH.equals(dest) ? chain().balance(ADDRESS) : chain().token(dest).balanceOf(ADDRESS);
        if (reserve.compareTo(destAmount) < 0) {
            throw new EthChain.Refusal("execution reverted: reserve too low");
        }
        if (!fromEth) {
            srcToken.approve(tx.from, ADDRESS, srcToken.allowance(tx.from, ADDRESS).subtract(srcAmount));
            srcToken.move(tx, tx.from, ADDRESS, srcAmount);
        }
        if (ETH.equals(dest)) {
            chain().addWei(ADDRESS, destAmount.negate());
            chain().addWei(destAddress, destAmount);
        } else {
            chain().token(dest).move(tx, ADDRESS, destAddress, destAmount);
        }
        return TRADE_GAS;
    }
}
