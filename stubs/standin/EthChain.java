package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.web3j.crypto.Hash;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.SignedRawTransaction;
import org.web3j.crypto.TransactionDecoder;
import org.web3j.utils.Numeric;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SignatureException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in state: the Ethereum chain behind the node and explorer of {@link EthHandler}, held by the
 * {@link Ledger}: ether (wei) and nonces per address, contracts by address (the ERC20 tokens, {@link Erc20}),
 * and every transaction in a block (confirmations = tip - block + 1).
 *
 * A raw transaction ({@link #sendRawTransaction}) is decoded with web3j and refused ({@link Refusal}) when it is
 * not signed, not EIP-155 for this chain id, creates a contract, has another nonce than the sender's, or when the
 * sender cannot pay value + gas limit x gas price. A transaction to a contract is handed to it
 * ({@link Contract#transact}: it dispatches by the 4-byte selector, may refuse, applies its effect and tells the gas
 * used); otherwise it is an ether transfer (21000 gas). Applied: value moved, gas used x gas price charged, nonce
 * counted, recorded in a new block at tip + 1.
 *
 * eth_call goes the same way ({@link #call}: contract by address, then {@link Contract#call}). A new contract
 * (e.g. an exchange) is one {@link Contract} added with {@link #addContract}; it may move ether
 * ({@link #addWei}) and tokens ({@link #token}, {@link Erc20#move}).
 *
 * Seeded from eth.json (see the comment there). All access is synchronized.
 */
public class EthChain {

    public static final long ETHER_TRANSFER_GAS = 21000;

    private final long mChainId;
    private final BigInteger mGasPrice;
    private long mTip;
    private final Map<String, BigInteger> mWei = new HashMap<>();
    private final Map<String, Long> mNonces = new HashMap<>();
    private final Map<String, Contract> mContracts = new LinkedHashMap<>();
    // 全部交易, 旧的在前
    private final List<Tx> mTxs = new ArrayList<>();
    private final Map<String, Tx> mTxByHash = new HashMap<>();

    EthChain(JsonObject seed) {
        mChainId = seed.get("chainId").getAsLong();
        mGasPrice = new BigInteger(seed.get("gasPrice").getAsString());
        mTip = seed.get("tipBlock").getAsLong();
        for (JsonElement e : seed.getAsJsonArray("tokens")) {
            JsonObject t = e.getAsJsonObject();
            addContract(t.get("contract").getAsString(),
                    new Erc20(lower(t.get("contract").getAsString()), t.get("symbol").getAsString(), t.get("decimals").getAsInt()));
        }
        // 账本之前的余额: ETH, 或合约地址 -> 通证数量
        for (Map.Entry<String, JsonElement> holder : seed.getAsJsonObject("balances").entrySet()) {
            for (Map.Entry<String, JsonElement> b : holder.getValue().getAsJsonObject().entrySet()) {
                if ("ETH".equals(b.getKey())) {
                    addWei(holder.getKey(), units(b.getValue().getAsString(), 18));
                } else {
                    Erc20 token = token(b.getKey());
                    token.mBalances.merge(lower(holder.getKey()), units(b.getValue().getAsString(), token.decimals), BigInteger::add);
                }
            }
        }
        int index = 0;
        for (JsonElement e : seed.getAsJsonArray("transactions")) {
            JsonObject t = e.getAsJsonObject();
            String from = lower(t.get("from").getAsString());
            String to = lower(t.get("to").getAsString());
            String input = "0x";
            BigInteger value = BigInteger.ZERO;
            BigInteger gasLimit = BigInteger.valueOf(ETHER_TRANSFER_GAS);
            if (t.has("token")) {
                Erc20 token = token(t.get("token").getAsString());
                input = "0x" + Erc20.TRANSFER + Numeric.toHexStringNoPrefixZeroPadded(Numeric.toBigInt(to), 64)
                        + Numeric.toHexStringNoPrefixZeroPadded(units(t.get("amount").getAsString(), token.decimals), 64);
                to = token.address;
                gasLimit = BigInteger.valueOf(Erc20.TRANSFER_GAS);
            } else {
                value = units(t.get("value").getAsString(), 18);
            }
            String hash = Hash.sha3(Numeric.toHexString(("standin eth seed " + index++).getBytes(StandardCharsets.UTF_8)));
            apply(new Tx(hash, t.get("block").getAsLong(), Instant.parse(t.get("time").getAsString()).getEpochSecond(),
                    nonce(from), from, to, value, mGasPrice, gasLimit, input));
        }
    }

    static String lower(String address) {
        return address == null ? null : address.toLowerCase(Locale.ROOT);
    }

    /** A decimal amount in base units (e.g. "1.5" ETH -> wei). */
    static BigInteger units(String amount, int decimals) {
        return new BigDecimal(amount).movePointRight(decimals).toBigIntegerExact();
    }

    // ---------------------------------------------------------------- node

    public long getChainId() {
        return mChainId;
    }

    public BigInteger getGasPrice() {
        return mGasPrice;
    }

    public synchronized long getTip() {
        return mTip;
    }

    public synchronized BigInteger balance(String address) {
        return mWei.getOrDefault(lower(address), BigInteger.ZERO);
    }

    /** Changes the ether of an address by delta wei (for contracts that pay out or take ether). */
    public synchronized void addWei(String address, BigInteger delta) {
        mWei.merge(lower(address), delta, BigInteger::add);
    }

    public synchronized long nonce(String address) {
        return mNonces.getOrDefault(lower(address), 0L);
    }

    public synchronized void addContract(String address, Contract contract) {
        mContracts.put(lower(address), contract);
    }

    /** The ERC20 token at this address, or null. */
    public synchronized Erc20 token(String contract) {
        Contract c = mContracts.get(lower(contract));
        return c instanceof Erc20 ? (Erc20) c : null;
    }

    /** Every ERC20 token, in seed order. */
    public synchronized List<Erc20> tokens() {
        List<Erc20> tokens = new ArrayList<>();
        for (Contract c : mContracts.values()) {
            if (c instanceof Erc20) {
                tokens.add((Erc20) c);
            }
        }
        return tokens;
    }

    /**
     * eth_call: the ABI-encoded answer (0x hex); "0x" for an address without contract or an unknown selector.
     */
    public synchronized String call(String to, String data) {
        Contract contract = mContracts.get(lower(to));
        String result = contract == null ? null : contract.call(Numeric.cleanHexPrefix(data == null ? "" : data));
        return result == null ? "0x" : result;
    }

    /**
     * eth_sendRawTransaction: decodes, checks and applies a signed transaction.
     *
     * @return its hash (keccak-256 of the raw bytes)
     * @throws Refusal why the node refuses it
     */
    public synchronized String sendRawTransaction(String rawHex) {
        RawTransaction raw;
        try {
            raw = TransactionDecoder.decode(rawHex);
        } catch (RuntimeException e) {
            throw new Refusal("rlp: " + e.getMessage());
        }
        if (!(raw instanceof SignedRawTransaction)) {
            throw new Refusal("transaction is not signed");
        }
        SignedRawTransaction signed = (SignedRawTransaction) raw;
        String from;
        try {
            from = lower(signed.getFrom());
        } catch (SignatureException e) {
            throw new Refusal("invalid sender: " + e.getMessage());
        }
        if (!Long.valueOf(mChainId).equals(signed.getChainId())) {
            throw new Refusal("invalid chain id " + signed.getChainId() + " (only EIP-155 transactions for chain " + mChainId + ")");
        }
        if (raw.getTo() == null || Numeric.cleanHexPrefix(raw.getTo()).isEmpty()) {
            throw new Refusal("contract creation is not supported");
        }
        Tx tx = new Tx(Hash.sha3(rawHex), mTip + 1, Instant.now().getEpochSecond(), raw.getNonce().longValue(), from,
                lower(raw.getTo()), raw.getValue(), raw.getGasPrice(), raw.getGasLimit(), "0x" + Numeric.cleanHexPrefix(raw.getData()));
        apply(tx);
        return tx.hash;
    }

    private void apply(Tx tx) {
        long nonce = nonce(tx.from);
        if (tx.nonce != nonce) {
            throw new Refusal((tx.nonce < nonce ? "nonce too low" : "nonce too high") + ": tx " + tx.nonce + ", account " + nonce);
        }
        if (balance(tx.from).compareTo(tx.value.add(tx.gasLimit.multiply(tx.gasPrice))) < 0) {
            throw new Refusal("insufficient funds for gas * price + value");
        }
        Contract contract = mContracts.get(tx.to);
        if (contract != null) {
            tx.gasUsed = contract.transact(tx);
        } else {
            needGas(tx, ETHER_TRANSFER_GAS);
            tx.gasUsed = ETHER_TRANSFER_GAS;
        }
        addWei(tx.from, tx.value.add(tx.gasPrice.multiply(BigInteger.valueOf(tx.gasUsed))).negate());
        addWei(tx.to, tx.value);
        mNonces.put(tx.from, nonce + 1);
        mTip = Math.max(mTip, tx.block);
        mTxs.add(tx);
        mTxByHash.put(tx.hash, tx);
    }

    /** Refuses a transaction whose gas limit is below the gas it needs. */
    public static void needGas(Tx tx, long gas) {
        if (tx.gasLimit.compareTo(BigInteger.valueOf(gas)) < 0) {
            throw new Refusal("intrinsic gas too low: " + tx.gasLimit + " < " + gas);
        }
    }

    // ---------------------------------------------------------------- explorer

    public synchronized Tx tx(String hash) {
        return mTxByHash.get(lower(hash));
    }

    /** Transactions from or to the address, newest first. */
    public synchronized List<Tx> txs(String address) {
        String a = lower(address);
        List<Tx> list = new ArrayList<>();
        for (int i = mTxs.size() - 1; i >= 0; i--) {
            Tx tx = mTxs.get(i);
            if (a.equals(tx.from) || a.equals(tx.to)) {
                list.add(tx);
            }
        }
        return list;
    }

    /** Token transfers from or to the address (of one contract, or of all when null), newest first. */
    public synchronized List<Transfer> transfers(String address, String contract) {
        String a = lower(address);
        List<Transfer> list = new ArrayList<>();
        for (int i = mTxs.size() - 1; i >= 0; i--) {
            for (Transfer t : mTxs.get(i).transfers) {
                if ((a.equals(t.from) || a.equals(t.to)) && (contract == null || t.contract.equals(lower(contract)))) {
                    list.add(t);
                }
            }
        }
        return list;
    }

    public synchronized long confirmations(Tx tx) {
        return mTip - tx.block + 1;
    }

    // ---------------------------------------------------------------- contracts

    /**
     * A contract of the stand-in chain, found by its address.
     */
    public interface Contract {
        /**
         * eth_call: the ABI-encoded result (0x hex) of a read-only call, or null for an unknown selector.
         *
         * @param data the call data without 0x: 4-byte selector (8 hex digits), then the 32-byte arguments
         */
        String call(String data);

        /**
         * A transaction to this contract, its nonce and funds already checked and nothing applied yet: refuse it
         * ({@link Refusal}) before changing anything, or apply its effect (token moves recorded in tx.transfers);
         * the chain then moves tx.value to the contract and charges the gas.
         *
         * @return the gas used
         */
        long transact(Tx tx);
    }

    /**
     * An ERC20 token: balanceOf (eth_call), transfer and approve (transactions).
     */
    public static final class Erc20 implements Contract {
        static final String BALANCE_OF = "70a08231";
        static final String TRANSFER = "a9059cbb";
        public static final long TRANSFER_GAS = 37000;
        // approve(spender, amount): what a contract (e.g. KyberNetwork) may take from the sender
        static final String APPROVE = "095ea7b3";
        public static final long APPROVE_GAS = 46000;

        public final String address;
        public final String symbol;
        public final int decimals;
        // 持有者 -> 数量 (最小单位); 有过记录的地址都在
        private final Map<String, BigInteger> mBalances = new LinkedHashMap<>();
        // "owner spender" -> 授权额度
        private final Map<String, BigInteger> mAllowances = new HashMap<>();

        Erc20(String address, String symbol, int decimals) {
            this.address = address;
            this.symbol = symbol;
            this.decimals = decimals;
        }

        /** The balance, or null when the address never held this token. */
        public BigInteger holding(String owner) {
            return mBalances.get(lower(owner));
        }

        public BigInteger balanceOf(String owner) {
            return mBalances.getOrDefault(lower(owner), BigInteger.ZERO);
        }

        /** Moves amount from -> to within tx (refused when from holds less) and records the transfer. */
        public void move(Tx tx, String from, String to, BigInteger amount) {
            if (amount.signum() < 0 || balanceOf(from).compareTo(amount) < 0) {
                throw new Refusal("execution reverted: " + symbol + " transfer amount exceeds balance");
            }
            mBalances.put(lower(from), balanceOf(from).subtract(amount));
            mBalances.put(lower(to), balanceOf(to).add(amount));
            tx.transfers.add(new Transfer(tx, address, lower(from), lower(to), amount));
        }

        @Override
        public String call(String data) {
            if (data.startsWith(BALANCE_OF) && data.length() >= 8 + 64) {
                return Numeric.toHexStringWithPrefixZeroPadded(balanceOf(addressArg(data, 0)), 64);
            }
            return null;
        }

        @Override
        public long transact(Tx tx) {
            String data = Numeric.cleanHexPrefix(tx.input);
            if (data.startsWith(APPROVE) && data.length() >= 8 + 128 && tx.value.signum() == 0) {
                needGas(tx, APPROVE_GAS);
                approve(tx.from, addressArg(data, 0), uintArg(data, 1));
                return APPROVE_GAS;
            }
            if (!data.startsWith(TRANSFER) || data.length() < 8 + 128 || tx.value.signum() != 0) {
                throw new Refusal("execution reverted");
            }
            needGas(tx, TRANSFER_GAS);
            move(tx, tx.from, addressArg(data, 0), uintArg(data, 1));
            return TRANSFER_GAS;
        }

        public BigInteger allowance(String owner, String spender) {
            return mAllowances.getOrDefault(lower(owner) + " " + lower(spender), BigInteger.ZERO);
        }

        public void approve(String owner, String spender, BigInteger amount) {
            mAllowances.put(lower(owner) + " " + lower(spender), amount);
        }
    }

    /** The address argument number i of call data (without 0x). */
    public static String addressArg(String data, int i) {
        return "0x" + data.substring(8 + 64 * i + 24, 8 + 64 * (i + 1)).toLowerCase(Locale.ROOT);
    }

    /** The uint256 argument number i of call data (without 0x). */
    public static BigInteger uintArg(String data, int i) {
        return new BigInteger(data.substring(8 + 64 * i, 8 + 64 * (i + 1)), 16);
    }

    // ---------------------------------------------------------------- records

    /**
     * A transaction (addresses lowercase, amounts in wei).
     */
    public static final class Tx {
        public final String hash;
        public final long block;
        public final long time;
        public final long nonce;
        public final String from;
        public final String to;
        public final BigInteger value;
        public final BigInteger gasPrice;
        public final BigInteger gasLimit;
        public final String input;
        public long gasUsed;
        public final List<Transfer> transfers = new ArrayList<>();

        Tx(String hash, long block, long time, long nonce, String from, String to, BigInteger value,
           BigInteger gasPrice, BigInteger gasLimit, String input) {
            this.hash = hash;
            this.block = block;
            this.time = time;
            this.nonce = nonce;
            this.from = from;
            this.to = to;
            this.value = value;
            this.gasPrice = gasPrice;
            this.gasLimit = gasLimit;
            this.input = input;
        }
    }

    /**
     * A token transfer (the Transfer event) within a transaction.
     */
    public static final class Transfer {
        public final Tx tx;
        public final String contract;
        public final String from;
        public final String to;
        public final BigInteger amount;

        Transfer(Tx tx, String contract, String from, String to, BigInteger amount) {
            this.tx = tx;
            this.contract = contract;
            this.from = from;
            this.to = to;
            this.amount = amount;
        }
    }

    /**
     * Why the node refuses a transaction (the JSON-RPC error message).
     */
    public static class Refusal extends RuntimeException {
        public Refusal(String message) {
            super(message);
        }
    }
}
