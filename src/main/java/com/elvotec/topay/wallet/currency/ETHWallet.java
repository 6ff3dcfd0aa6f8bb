package com.elvotec.topay.wallet.currency;

import android.text.TextUtils;

import com.elvotec.topay.net.URLConstant;

import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.FunctionReturnDecoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Bool;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.core.methods.response.EthCall;
import org.web3j.protocol.core.methods.response.EthSendTransaction;
import org.web3j.protocol.http.HttpService;
import org.web3j.utils.Convert;
import org.web3j.utils.Numeric;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * ETH / ERC20 钱包操作 (签名并广播交易, Kyber 兑换), web3j against the node at URLConstant.ETH_NODE_URL.
 */
public class ETHWallet {

    // gas 上限: 以太币转账 / ERC20 transfer
    static final BigInteger ETHER_GAS_LIMIT = BigInteger.valueOf(21000);
    static final BigInteger TOKEN_GAS_LIMIT = BigInteger.valueOf(60000);
    // 发送界面的手续费单位 1e-8 ETH = 1e10 wei
    private static final BigInteger WEI_PER_FEE_UNIT = BigInteger.TEN.pow(10);

    // Kyber network 合约 (KyberNetworkProxy), 以太币记为 0xeeee…eeee
    public static final String KYBER_NETWORK = "0x818e6fecd516ecc3849daf6845e3ec868087b755";
    public static final String KYBER_ETH = "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee";
    static final BigInteger KYBER_GAS_LIMIT = BigInteger.valueOf(300000);

    private static Web3j sWeb3j;

    public ETHWallet() {
    }

    private static synchronized Web3j web3j() {
        if (sWeb3j == null) {
            sWeb3j = Web3j.build(new HttpService(URLConstant.ETH_NODE_URL));
        }
        return sWeb3j;
    }

    /**
     * Signs and sends an ETH transfer, or an ERC20 transfer when contractAddress is not empty.
     *
     * @param amount amount in coin units
     * @return the transaction id; empty means failure
     */
    public static String signETHTransaction(String privateKey, String toAddress, String contractAddress,
                                            int decimals, BigDecimal amount, long fee) throws Exception {
        Credentials credentials = Credentials.create(privateKey);
        if (TextUtils.isEmpty(contractAddress)) {
            return sendTransaction(credentials, new Address(toAddress).toString(), Convert.toWei(amount, Convert.Unit.ETHER).toBigIntegerExact(),
                    "", ETHER_GAS_LIMIT, gasPrice(fee, ETHER_GAS_LIMIT));
        }
        // ERC20 transfer(to, amount × 10^decimals), 不带以太币
        Function transfer = new Function("transfer",
                Arrays.asList(new Address(toAddress), new Uint256(amount.movePointRight(decimals).toBigIntegerExact())),
                Collections.singletonList(new TypeReference<Bool>() {
                }));
        return sendTransaction(credentials, contractAddress, BigInteger.ZERO, FunctionEncoder.encode(transfer),
                TOKEN_GAS_LIMIT, gasPrice(fee, TOKEN_GAS_LIMIT));
    }

    /**
     * The whole fee (1e-8 ETH) spread over the gas limit: gas price in wei.
     */
    static BigInteger gasPrice(long fee, BigInteger gasLimit) {
        return BigInteger.valueOf(fee).multiply(WEI_PER_FEE_UNIT).divide(gasLimit);
    }

    /**
     * 签名并广播一笔交易: nonce and chain id (EIP-155) from the node, eth_sendRawTransaction.
     *
     * @param to    the recipient, or the contract called with data
     * @param value wei sent along
     * @param data  call data (hex), "" for none
     * @return the transaction hash; a refusal of the node throws
     */
    private static String sendTransaction(Credentials credentials, String to, BigInteger value, String data,
                                          BigInteger gasLimit, BigInteger gasPrice) throws IOException {
        Web3j web3j = web3j();
        BigInteger nonce = web3j.ethGetTransactionCount(credentials.getAddress(), DefaultBlockParameterName.PENDING)
                .send().getTransactionCount();
        long chainId = web3j.ethChainId().send().getChainId().longValue();
        RawTransaction tx = RawTransaction.createTransaction(nonce, gasPrice, gasLimit, to, value, data);
        String raw = Numeric.toHexString(TransactionEncoder.signMessage(tx, chainId, credentials));
        EthSendTransaction sent = web3j.ethSendRawTransaction(raw).send();
        if (sent.hasError()) {
            throw new IOException("eth_sendRawTransaction: " + sent.getError().getMessage());
        }
        return sent.getTransactionHash();
    }

    /**
     * Kyber expected rate of srcToken to destToken (eth_call of the network contract's
     * getExpectedRate(src, dest, srcQty), scaled down from 1e18); from is the caller of the call.
     *
     * @return null on failure
     */
    public static BigDecimal getExpectedRate(String from, String srcToken, String destToken) {
        try {
            Function function = new Function("getExpectedRate",
                    Arrays.asList(new Address(srcToken), new Address(destToken), new Uint256(BigInteger.ZERO)),
                    Arrays.asList(new TypeReference<Uint256>() {
                    }, new TypeReference<Uint256>() {
                    }));
            EthCall call = web3j().ethCall(Transaction.createEthCallTransaction(from, KYBER_NETWORK,
                    FunctionEncoder.encode(function)), DefaultBlockParameterName.LATEST).send();
            if (call.hasError()) {
                return null;
            }
            List<Type> values = FunctionReturnDecoder.decode(call.getValue(), function.getOutputParameters());
            return new BigDecimal((BigInteger) values.get(0).getValue()).movePointLeft(18);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Kyber trade of srcAmount srcToken to destToken, paid out to destAddress: the signed trade call
     * of the network contract, carrying the ether when the source is ETH; a token source is
     * approved to the contract first. Ether always has 18 decimals.
     *
     * @param expectedRate  the least rate accepted (destToken per srcToken)
     * @param fee           the whole fee (1e-8 ETH) spread over the trade's gas limit, as for a send
     * @return the transaction id; null means failure
     */
    public static String kyberTrade(String privateKey, String destAddress, String srcToken, String destToken,
                                    BigDecimal expectedRate, int srcDecimals, int destDecimals,
                                    BigDecimal srcAmount, long fee) {
        try {
            Credentials credentials = Credentials.create(privateKey);
            boolean fromEth = KYBER_ETH.equalsIgnoreCase(srcToken);
            BigInteger amount = srcAmount.movePointRight(fromEth ? 18 : srcDecimals).toBigIntegerExact();
            // 最多收到 srcAmount × expectedRate
            BigInteger maxDest = srcAmount.multiply(expectedRate)
                    .movePointRight(KYBER_ETH.equalsIgnoreCase(destToken) ? 18 : destDecimals)
                    .setScale(0, RoundingMode.UP).toBigInteger();
            BigInteger gasPrice = gasPrice(fee, KYBER_GAS_LIMIT);
            if (!fromEth) {
                Function approve = new Function("approve",
                        Arrays.asList(new Address(KYBER_NETWORK), new Uint256(amount)), Collections.emptyList());
                sendTransaction(credentials, srcToken, BigInteger.ZERO, FunctionEncoder.encode(approve),
                        TOKEN_GAS_LIMIT, gasPrice);
            }
            Function trade = new Function("trade", Arrays.asList(new Address(srcToken), new Uint256(amount),
                    new Address(destToken), new Address(destAddress), new Uint256(maxDest),
                    new Uint256(expectedRate.movePointRight(18).toBigInteger()), new Address(BigInteger.ZERO)),
                    Collections.emptyList());
            return sendTransaction(credentials, KYBER_NETWORK, fromEth ? amount : BigInteger.ZERO,
                    FunctionEncoder.encode(trade), KYBER_GAS_LIMIT, gasPrice);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
