package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import org.bitcoinj.core.Address;
import org.bitcoinj.core.Coin;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.core.TransactionInput;
import org.bitcoinj.core.TransactionOutPoint;
import org.bitcoinj.core.Utils;
import org.bitcoinj.crypto.TransactionSignature;
import org.bitcoinj.script.ScriptBuilder;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.crypto.WalletUtils;
import org.web3j.utils.Numeric;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Changelly exchange API: JSON-RPC 2.0 at {@code POST /changelly}
 * (URLConstant.CHANGELLY_URL, RetrofitClient.requestJsonRpcMethod). A request must carry the header
 * {@code api-key} and {@code sign} = hex HMAC-SHA512 of the body with the account's secret (the app's
 * Constant.changeKey / changeSecret), otherwise 401. Answers {@code {"jsonrpc","id","result"}} or
 * {@code {"jsonrpc","id","error":{"code","message"}}}:
 * <ul>
 * <li>getMinAmount {from,to}: the amount of {@code from} worth {@link #MIN_USD} dollars (price table)</li>
 * <li>getExchangeAmount {from,to,amount}: amount × price(from) / price(to); a coin without a price is an error</li>
 * <li>createTransaction {from,to,address,amount}: an order with a fresh pay-in address the exchange owns on
 * the source chain (BTC, BCH, USDT on BTC: legacy address; ETH and its tokens: ETH address)</li>
 * <li>getStatus {id}: "waiting" until the pay-in address has received the amount; then the exchange pays
 * the expected amount from its reserve to the payout address (BTC, BCH, ETH or a token on the ledger's
 * chains) and answers "finished"</li>
 * </ul>
 * The reserve is one key; its BTC, BCH and ETH addresses are funded by the seed files (btc.json, bch.json,
 * eth.json).
 */
public class ChangellyHandler extends BaseHandler {

    public static final String PATH = "/changelly";

    // The exchange account of the app (Constant.changeKey / changeSecret)
    static final String API_KEY = "YOUR_CHANGE_KEY";
    static final String API_SECRET = "YOUR_CHANGE_SECRET";

    static final BigDecimal MIN_USD = BigDecimal.TEN;
    // 链上手续费 (satoshi)
    static final long UTXO_FEE = 10000;
    static final ECKey RESERVE = ECKey.fromPrivate(Sha256Hash.hash("standin changelly reserve".getBytes(StandardCharsets.UTF_8)));

    static final DateTimeFormatter CREATED_AT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, Order> mOrders = new HashMap<>();

    public ChangellyHandler(Ledger ledger) {
        super(ledger);
    }

    @Override
    protected void serve(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            throw new HttpError(405, "POST only");
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (!API_KEY.equals(exchange.getRequestHeaders().getFirst("api-key"))
                || !hmac(body).equals(exchange.getRequestHeaders().getFirst("sign"))) {
            throw new HttpError(401, "Unauthorized");
        }
        JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answer = new JsonObject();
        answer.addProperty("jsonrpc", "2.0");
        answer.add("id", request.get("id"));
        JsonObject params = request.has("params") ? request.getAsJsonObject("params") : new JsonObject();
        try {
            answer.add("result", call(request.get("method").getAsString(), params));
        } catch (RpcError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            answer.add("error", error);
        }
        sendJson(exchange, 200, answer);
    }

    private synchronized JsonElement call(String method, JsonObject params) {
        switch (method) {
            case "getMinAmount":
                usd(text(params, "to"));
                return plain(MIN_USD.divide(usd(text(params, "from")), 8, RoundingMode.UP));
            case "getExchangeAmount":
                return plain(exchangeAmount(text(params, "from"), text(params, "to"), amount(params)));
            case "createTransaction":
                return createTransaction(text(params, "from"), text(params, "to"), text(params, "address"), amount(params));
            case "getStatus":
                return new com.google.gson.JsonPrimitive(status(text(params, "id")));
            default:
                throw new RpcError(-32601, "Method not found: " + method);
        }
    }

    private JsonObject createTransaction(String from, String to, String payout, BigDecimal amount) {
        BigDecimal min = MIN_USD.divide(usd(from), 8, RoundingMode.UP);
        if (amount.compareTo(min) < 0) {
            throw new RpcError(-32602, "Invalid amount: minimal amount for " + from + " is " + min.toPlainString());
        }
        Order order = new Order();
        order.id = String.format("%012x", mRandom.nextLong() & 0xffffffffffffL);
        order.from = from.toLowerCase(Locale.ROOT);
        order.to = to.toLowerCase(Locale.ROOT);
        order.amountFrom = amount;
        order.amountTo = exchangeAmount(from, to, amount);
        order.payout = payout;
        order.payinKey = new ECKey();
        order.payin = address(order.from, order.payinKey);
        if (order.payin == null || !paysTo(order.to, payout)) {
            throw new RpcError(-32602, "Invalid currency pair or payout address: " + from + " -> " + to + " " + payout);
        }
        mOrders.put(order.id, order);

        JsonObject result = new JsonObject();
        result.addProperty("id", order.id);
        result.addProperty("currencyFrom", order.from);
        result.addProperty("currencyTo", order.to);
        result.addProperty("payinAddress", order.payin);
        result.addProperty("payoutAddress", order.payout);
        result.addProperty("amountExpectedFrom", amount.toPlainString());
        result.addProperty("amountExpectedTo", order.amountTo.toPlainString());
        result.addProperty("status", order.status);
        result.addProperty("createdAt", CREATED_AT.format(Instant.now()));
        return result;
    }

    /**
     * Pays the order out once its pay-in address holds the amount.
     */
    private String status(String id) {
        Order order = mOrders.get(id);
        if (order == null) {
            throw new RpcError(-32602, "Invalid id: " + id);
        }
        if ("waiting".equals(order.status) && received(order.from, order.payin).compareTo(order.amountFrom) >= 0) {
            try {
                pay(order.to, order.payout, order.amountTo);
            } catch (UtxoChain.Refusal | EthChain.Refusal e) {
                throw new RpcError(-32603, "payout refused: " + e.getMessage());
            }
            order.status = "finished";
        }
        return order.status;
    }

    // ---------------------------------------------------------------- chains

    private UtxoChain utxoChain(String coin) {
        return "btc".equals(coin) ? mLedger.bitcoinChains().btc() : "bch".equals(coin) ? mLedger.bitcoinChains().bch() : null;
    }

    /**
     * The ERC20 token of this symbol on the ETH chain, or null.
     */
    private EthChain.Erc20 ethToken(String coin) {
        for (EthChain.Erc20 token : mLedger.ethChain().tokens()) {
            if (token.symbol.equalsIgnoreCase(coin)) {
                return token;
            }
        }
        return null;
    }

    private boolean onEth(String coin) {
        return "eth".equals(coin) || (!"usdt".equals(coin) && ethToken(coin) != null);
    }

    /**
     * The pay-in address of the key on the chain of the coin, or null for a coin of no chain here.
     */
    private String address(String coin, ECKey key) {
        if (utxoChain(coin) != null || "usdt".equals(coin)) {
            return key.toAddress(UtxoChain.PARAMS).toBase58();
        }
        return onEth(coin) ? "0x" + Keys.getAddress(ECKeyPair.create(key.getPrivKeyBytes())) : null;
    }

    /**
     * Whether the exchange can pay the coin to the address (a chain of the ledger, a valid address).
     */
    private boolean paysTo(String coin, String address) {
        return onEth(coin) ? WalletUtils.isValidAddress(address) : utxoChain(coin) != null && UtxoChain.isAddress(address);
    }

    /**
     * What the address holds of the coin, in coins.
     */
    private BigDecimal received(String coin, String address) {
        if ("usdt".equals(coin)) {
            return BigDecimal.valueOf(mLedger.bitcoinChains().usdt().balance(address), 8);
        }
        if (onEth(coin)) {
            EthChain.Erc20 token = ethToken(coin);
            return token == null ? new BigDecimal(mLedger.ethChain().balance(address), 18)
                    : new BigDecimal(token.balanceOf(address), token.decimals);
        }
        return BigDecimal.valueOf(utxoChain(coin).balance(address), 8);
    }

    private void pay(String coin, String to, BigDecimal amount) {
        if (onEth(coin)) {
            payEth(ethToken(coin), to, amount);
        } else {
            payUtxo(utxoChain(coin), to, amount.movePointRight(8).setScale(0, RoundingMode.DOWN).longValueExact());
        }
    }

    /**
     * Signs and sends an ether transfer, or a token transfer, from the reserve.
     */
    private void payEth(EthChain.Erc20 token, String to, BigDecimal amount) {
        EthChain chain = mLedger.ethChain();
        Credentials reserve = Credentials.create(ECKeyPair.create(RESERVE.getPrivKeyBytes()));
        BigInteger nonce = BigInteger.valueOf(chain.nonce(reserve.getAddress()));
        RawTransaction tx = token == null
                ? RawTransaction.createEtherTransaction(nonce, chain.getGasPrice(),
                BigInteger.valueOf(EthChain.ETHER_TRANSFER_GAS), to, amount.movePointRight(18).toBigInteger())
                : RawTransaction.createTransaction(nonce, chain.getGasPrice(), BigInteger.valueOf(EthChain.Erc20.TRANSFER_GAS),
                token.address, BigInteger.ZERO, "0x" + EthChain.Erc20.TRANSFER
                        + Numeric.toHexStringNoPrefixZeroPadded(Numeric.toBigInt(to), 64)
                        + Numeric.toHexStringNoPrefixZeroPadded(amount.movePointRight(token.decimals).toBigInteger(), 64));
        chain.sendRawTransaction(Numeric.toHexString(TransactionEncoder.signMessage(tx, chain.getChainId(), reserve)));
    }

    /**
     * Signs and broadcasts a payment from the reserve; BCH inputs are signed with SIGHASH_ALL|FORKID
     * over the BIP143 digest, BTC ones with SIGHASH_ALL.
     */
    private void payUtxo(UtxoChain chain, String to, long amount) {
        Transaction tx = new Transaction(UtxoChain.PARAMS);
        tx.addOutput(Coin.valueOf(amount), Address.fromBase58(UtxoChain.PARAMS, to));
        Address reserve = RESERVE.toAddress(UtxoChain.PARAMS);
        List<UtxoChain.Utxo> inputs = new ArrayList<>();
        long in = 0;
        for (UtxoChain.Utxo utxo : chain.unspent(reserve.toBase58())) {
            if (in >= amount + UTXO_FEE) {
                break;
            }
            inputs.add(utxo);
            in += utxo.value;
            tx.addInput(new TransactionInput(UtxoChain.PARAMS, tx, new byte[0],
                    new TransactionOutPoint(UtxoChain.PARAMS, utxo.vout, Sha256Hash.wrap(utxo.txid))));
        }
        if (in < amount + UTXO_FEE) {
            throw new RpcError(-32603, "exchange reserve of " + chain.getName() + " too low");
        }
        if (in > amount + UTXO_FEE) {
            tx.addOutput(Coin.valueOf(in - amount - UTXO_FEE), reserve);
        }
        boolean forkId = "BCH".equals(chain.getName());
        for (int i = 0; i < inputs.size(); i++) {
            UtxoChain.Utxo utxo = inputs.get(i);
            TransactionSignature signature;
            if (forkId) {
                ECKey.ECDSASignature sig = RESERVE.sign(UtxoChain.forkIdSigHash(tx, i, utxo.script, utxo.value, UtxoChain.SIGHASH_ALL_FORKID));
                signature = new TransactionSignature(sig.r, sig.s, UtxoChain.SIGHASH_ALL_FORKID);
            } else {
                signature = tx.calculateSignature(i, RESERVE, utxo.script, Transaction.SigHash.ALL, false);
            }
            tx.getInput(i).setScriptSig(ScriptBuilder.createInputScript(signature, RESERVE));
        }
        chain.broadcast(tx.bitcoinSerialize());
    }

    // ---------------------------------------------------------------- prices, params

    private BigDecimal usd(String symbol) {
        Ledger.Coin coin = mLedger.coinBySymbol(symbol);
        if (coin == null) {
            throw new RpcError(-32602, "Invalid currency: " + symbol + " is not supported");
        }
        return BigDecimal.valueOf(coin.usd);
    }

    private BigDecimal exchangeAmount(String from, String to, BigDecimal amount) {
        return amount.multiply(usd(from)).divide(usd(to), 8, RoundingMode.DOWN);
    }

    private static JsonElement plain(BigDecimal value) {
        return new com.google.gson.JsonPrimitive(value.stripTrailingZeros().toPlainString());
    }

    private static String text(JsonObject params, String name) {
        if (!params.has(name) || params.get(name).isJsonNull()) {
            throw new RpcError(-32602, "Invalid params: " + name + " is missing");
        }
        return params.get(name).getAsString();
    }

    private static BigDecimal amount(JsonObject params) {
        return new BigDecimal(text(params, "amount"));
    }

    private static String hmac(byte[] body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(API_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
            return Utils.HEX.encode(mac.doFinal(body));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static final class Order {
        String id;
        String from;
        String to;
        BigDecimal amountFrom;
        BigDecimal amountTo;
        String payin;
        ECKey payinKey;
        String payout;
        String status = "waiting";
    }

    static final class RpcError extends RuntimeException {
        final int code;

        RpcError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
