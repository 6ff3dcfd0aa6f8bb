package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.bitcoinj.core.Address;
import org.bitcoinj.core.AddressFormatException;
import org.bitcoinj.core.Coin;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.core.ScriptException;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.core.TransactionInput;
import org.bitcoinj.core.TransactionOutPoint;
import org.bitcoinj.core.TransactionOutput;
import org.bitcoinj.core.Utils;
import org.bitcoinj.core.VarInt;
import org.bitcoinj.core.VerificationException;
import org.bitcoinj.params.MainNetParams;
import org.bitcoinj.script.Script;
import org.bitcoinj.script.ScriptChunk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in state: one UTXO chain (BTC, or BCH with its SIGHASH_FORKID signatures), behind the
 * Insight-style explorer and the broadcast service of {@link UtxoHandler}. It keeps every transaction
 * (bitcoinj {@link Transaction}s, so txids and output scripts are real), the unspent outputs, and a
 * block height: every transaction sits in a block (confirmations = tip - height + 1); a broadcast
 * transaction goes into a new block at tip + 1 and the tip advances.
 *
 * A broadcast ({@link #broadcast}) is refused ({@link Refusal}) when it does not decode, when an input
 * is unknown or already spent, when a signature does not verify against the spent output's script
 * (BTC: {@code Script.correctlySpends} with all verify flags; BCH: BIP143 digest with SIGHASH_ALL|FORKID), when the outputs
 * exceed the inputs, or when its Omni simple send cannot be applied (BTC, {@link OmniLedger}).
 * Otherwise it is applied: inputs spent, outputs added, USDT moved, the transaction recorded with its
 * fee and time.
 *
 * Seeded from btc.json / bch.json (see the comment in those files). All access is synchronized.
 */
public class UtxoChain {

    public static final NetworkParameters PARAMS = MainNetParams.get();

    // BCH 签名类型 SIGHASH_ALL | SIGHASH_FORKID
    static final int SIGHASH_ALL_FORKID = 0x41;

    private final String mName;
    private final boolean mForkId;
    // BTC 上的 Omni (USDT); BCH 为 null
    private final OmniLedger mOmni;

    private int mTipHeight;
    // 全部交易, 旧的在前
    private final List<ChainTx> mTxs = new ArrayList<>();
    private final Map<String, ChainTx> mTxById = new HashMap<>();
    // "txid:n" -> 未花费输出
    private final Map<String, Utxo> mUnspent = new LinkedHashMap<>();
    // "txid:n" -> 花费它的交易
    private final Map<String, String> mSpentBy = new HashMap<>();

    /**
     * @param name   "BTC" or "BCH"
     * @param forkId true for BCH: inputs are signed over the BIP143 digest with SIGHASH_FORKID
     * @param omni   the Omni ledger carried by this chain (BTC), or null
     * @param seed   the seed file (btc.json / bch.json)
     */
    UtxoChain(String name, boolean forkId, OmniLedger omni, JsonObject seed) {
        mName = name;
        mForkId = forkId;
        mOmni = omni;
        mTipHeight = seed.get("tipHeight").getAsInt();
        int index = 0;
        for (JsonElement element : seed.getAsJsonArray("transactions")) {
            try {
                seedTransaction(index, element.getAsJsonObject());
            } catch (RuntimeException e) {
                throw new IllegalStateException(name + " seed transaction " + index + ": " + e.getMessage(), e);
            }
            index++;
        }
    }

    /**
     * Builds one seeded transaction (inputs unsigned) and applies it at its height.
     */
    private void seedTransaction(int index, JsonObject item) {
        Transaction tx = new Transaction(PARAMS);
        List<Prev> prevs = new ArrayList<>();
        int inputIndex = 0;
        for (JsonElement element : item.getAsJsonArray("inputs")) {
            JsonObject input = element.getAsJsonObject();
            Prev prev;
            if (input.has("tx")) {
                ChainTx from = mTxs.get(input.get("tx").getAsInt());
                Utxo utxo = mUnspent.get(key(from.txid, input.get("vout").getAsInt()));
                if (utxo == null) {
                    throw new IllegalStateException("input " + inputIndex + " spends a spent or unknown output");
                }
                prev = utxo.prev();
            } else {
                // 账本之外的上一笔交易
                Sha256Hash outside = Sha256Hash.of(("standin " + mName + " seed " + index + " input " + inputIndex)
                        .getBytes(StandardCharsets.UTF_8));
                prev = new Prev(outside.toString(), 0, input.get("address").getAsString(),
                        satoshis(input.get("value").getAsString()), true);
            }
            tx.addInput(new TransactionInput(PARAMS, tx, new byte[0],
                    new TransactionOutPoint(PARAMS, prev.vout, Sha256Hash.wrap(prev.txid))));
            prevs.add(prev);
            inputIndex++;
        }
        for (JsonElement element : item.getAsJsonArray("outputs")) {
            JsonObject output = element.getAsJsonObject();
            if (output.has("omni")) {
                tx.addOutput(Coin.ZERO, mOmni.simpleSendScript(OmniLedger.units(output.get("omni").getAsString())));
            } else {
                tx.addOutput(Coin.valueOf(satoshis(output.get("value").getAsString())),
                        Address.fromBase58(PARAMS, output.get("address").getAsString()));
            }
        }
        int height = item.get("height").getAsInt();
        if (height > mTipHeight) {
            throw new IllegalStateException("height " + height + " above tipHeight " + mTipHeight);
        }
        apply(tx, prevs, height, Instant.parse(item.get("time").getAsString()).getEpochSecond());
    }

    // ---------------------------------------------------------------- queries

    public String getName() {
        return mName;
    }

    public synchronized int tipHeight() {
        return mTipHeight;
    }

    /**
     * Confirmations of a transaction of this chain: blocks from its block to the tip, both counted.
     */
    public synchronized int confirmations(ChainTx tx) {
        return mTipHeight - tx.height + 1;
    }

    /**
     * Whether the text is a base58 address of the main network.
     */
    public static boolean isAddress(String address) {
        try {
            Address.fromBase58(PARAMS, address);
            return true;
        } catch (AddressFormatException e) {
            return false;
        }
    }

    /**
     * Unspent outputs paying the address, oldest first.
     */
    public synchronized List<Utxo> unspent(String address) {
        List<Utxo> list = new ArrayList<>();
        for (Utxo utxo : mUnspent.values()) {
            if (address.equals(utxo.address)) {
                list.add(utxo);
            }
        }
        return list;
    }

    /**
     * Sum of the unspent outputs paying the address, in satoshi.
     */
    public synchronized long balance(String address) {
        long balance = 0;
        for (Utxo utxo : unspent(address)) {
            balance += utxo.value;
        }
        return balance;
    }

    /**
     * Transactions with an input from or an output to the address, newest first.
     */
    public synchronized List<ChainTx> history(String address) {
        List<ChainTx> list = new ArrayList<>();
        for (ChainTx tx : mTxs) {
            if (tx.involves(address)) {
                list.add(tx);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /**
     * Transactions whose Omni simple send has the address as sender or reference, newest first.
     */
    public synchronized List<ChainTx> omniHistory(String address) {
        List<ChainTx> list = new ArrayList<>();
        for (ChainTx tx : mTxs) {
            if (tx.omni != null && (address.equals(tx.omni.sender) || address.equals(tx.omni.reference))) {
                list.add(tx);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /**
     * @return the transaction with this txid, or null
     */
    public synchronized ChainTx tx(String txid) {
        return txid == null ? null : mTxById.get(txid.toLowerCase());
    }

    // ---------------------------------------------------------------- broadcast

    /**
     * Checks a signed raw transaction against the chain and applies it in a new block.
     *
     * @return the applied transaction
     * @throws Refusal why the transaction is not accepted; nothing is changed then
     */
    public synchronized ChainTx broadcast(byte[] raw) {
        Transaction tx;
        try {
            tx = new Transaction(PARAMS, raw);
        } catch (RuntimeException e) {
            throw new Refusal("TX decode failed: " + e.getMessage());
        }
        if (tx.getMessageSize() != raw.length) {
            throw new Refusal("TX decode failed: " + (raw.length - tx.getMessageSize()) + " bytes after the transaction");
        }
        try {
            tx.verify();
        } catch (VerificationException e) {
            throw new Refusal("invalid transaction: " + e.getMessage());
        }
        String txid = tx.getHashAsString();
        if (mTxById.containsKey(txid)) {
            throw new Refusal("transaction " + txid + " already in the block chain");
        }
        List<Prev> prevs = new ArrayList<>();
        for (int i = 0; i < tx.getInputs().size(); i++) {
            TransactionOutPoint outPoint = tx.getInput(i).getOutpoint();
            String key = key(outPoint.getHash().toString(), outPoint.getIndex());
            Utxo utxo = mUnspent.get(key);
            if (utxo == null) {
                String spentBy = mSpentBy.get(key);
                throw new Refusal(spentBy != null
                        ? "input " + i + ": output " + key + " already spent by " + spentBy
                        : "input " + i + ": unknown output " + key);
            }
            if (mForkId) {
                verifyForkId(tx, i, utxo);
            } else {
                try {
                    tx.getInput(i).getScriptSig().correctlySpends(tx, i, new Script(utxo.script), Script.ALL_VERIFY_FLAGS);
                } catch (ScriptException e) {
                    throw new Refusal("input " + i + ": signature does not verify: " + e.getMessage());
                }
            }
            prevs.add(utxo.prev());
        }
        return apply(tx, prevs, mTipHeight + 1, System.currentTimeMillis() / 1000);
    }

    /**
     * BCH: the scriptSig {@code <sig> <pubkey>} of a pay-to-pubkey-hash output, signed with
     * SIGHASH_ALL|FORKID over the BIP143 digest.
     */
    private void verifyForkId(Transaction tx, int index, Utxo utxo) {
        Script scriptPubKey = new Script(utxo.script);
        if (!scriptPubKey.isSentToAddress()) {
            throw new Refusal("input " + index + ": spends an output that is not pay-to-pubkey-hash");
        }
        List<ScriptChunk> chunks;
        try {
            chunks = tx.getInput(index).getScriptSig().getChunks();
        } catch (ScriptException e) {
            throw new Refusal("input " + index + ": bad scriptSig: " + e.getMessage());
        }
        if (chunks.size() != 2 || chunks.get(0).data == null || chunks.get(1).data == null) {
            throw new Refusal("input " + index + ": scriptSig is not <signature> <public key>");
        }
        byte[] signature = chunks.get(0).data;
        byte[] publicKey = chunks.get(1).data;
        if (!Arrays.equals(Utils.sha256hash160(publicKey), scriptPubKey.getPubKeyHash())) {
            throw new Refusal("input " + index + ": public key does not match the spent output's address");
        }
        if (signature.length < 2 || (signature[signature.length - 1] & 0xff) != SIGHASH_ALL_FORKID) {
            throw new Refusal("input " + index + ": signature hash type is not SIGHASH_ALL|SIGHASH_FORKID");
        }
        boolean valid;
        try {
            ECKey.ECDSASignature ecSignature = ECKey.ECDSASignature.decodeFromDER(
                    Arrays.copyOf(signature, signature.length - 1));
            Sha256Hash digest = forkIdSigHash(tx, index, utxo.script, utxo.value, SIGHASH_ALL_FORKID);
            valid = ECKey.verify(digest.getBytes(), ecSignature, publicKey);
        } catch (RuntimeException e) {
            throw new Refusal("input " + index + ": signature does not verify: " + e.getMessage());
        }
        if (!valid) {
            throw new Refusal("input " + index + ": signature does not verify");
        }
    }

    /**
     * BIP143 digest for SIGHASH_ALL|FORKID (every input and output committed to).
     */
    static Sha256Hash forkIdSigHash(Transaction tx, int index, byte[] scriptCode, long value, int sigHashType) {
        try {
            ByteArrayOutputStream prevouts = new ByteArrayOutputStream();
            ByteArrayOutputStream sequences = new ByteArrayOutputStream();
            for (TransactionInput input : tx.getInputs()) {
                prevouts.write(input.getOutpoint().bitcoinSerialize());
                Utils.uint32ToByteStreamLE(input.getSequenceNumber(), sequences);
            }
            ByteArrayOutputStream outputs = new ByteArrayOutputStream();
            for (TransactionOutput output : tx.getOutputs()) {
                outputs.write(output.bitcoinSerialize());
            }
            TransactionInput input = tx.getInput(index);
            ByteArrayOutputStream preimage = new ByteArrayOutputStream();
            Utils.uint32ToByteStreamLE(tx.getVersion(), preimage);
            preimage.write(Sha256Hash.hashTwice(prevouts.toByteArray()));
            preimage.write(Sha256Hash.hashTwice(sequences.toByteArray()));
            preimage.write(input.getOutpoint().bitcoinSerialize());
            preimage.write(new VarInt(scriptCode.length).encode());
            preimage.write(scriptCode);
            Utils.uint64ToByteStreamLE(BigInteger.valueOf(value), preimage);
            Utils.uint32ToByteStreamLE(input.getSequenceNumber(), preimage);
            preimage.write(Sha256Hash.hashTwice(outputs.toByteArray()));
            Utils.uint32ToByteStreamLE(tx.getLockTime(), preimage);
            Utils.uint32ToByteStreamLE(sigHashType, preimage);
            return Sha256Hash.twiceOf(preimage.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Applies a checked transaction: the outputs may not exceed the inputs, the Omni send (if any)
     * must apply; then inputs are spent, outputs added and the transaction recorded in a block at
     * the given height.
     */
    private ChainTx apply(Transaction tx, List<Prev> prevs, int height, long time) {
        long in = 0;
        for (Prev prev : prevs) {
            in += prev.value;
        }
        long out = 0;
        for (TransactionOutput output : tx.getOutputs()) {
            out += output.getValue().value;
        }
        if (out > in) {
            throw new Refusal("outputs (" + Coin.valueOf(out).toPlainString() + " " + mName
                    + ") exceed inputs (" + Coin.valueOf(in).toPlainString() + " " + mName + ")");
        }
        OmniLedger.Send omni = mOmni == null ? null : mOmni.parse(tx, prevs);

        String txid = tx.getHashAsString();
        for (Prev prev : prevs) {
            if (!prev.outside) {
                String key = key(prev.txid, prev.vout);
                mUnspent.remove(key);
                mSpentBy.put(key, txid);
            }
        }
        ChainTx chainTx = new ChainTx(tx, height, time, prevs, in - out, omni);
        for (Out output : chainTx.outputs) {
            if (!output.opReturn) {
                mUnspent.put(key(txid, output.n), new Utxo(chainTx, output));
            }
        }
        if (omni != null) {
            mOmni.apply(omni);
        }
        mTxs.add(chainTx);
        mTxById.put(txid, chainTx);
        mTipHeight = Math.max(mTipHeight, height);
        return chainTx;
    }

    // ---------------------------------------------------------------- helpers

    private static String key(String txid, long vout) {
        return txid + ":" + vout;
    }

    /**
     * Satoshi of a decimal coin amount, e.g. "0.5" gives 50000000.
     */
    static long satoshis(String coins) {
        return new BigDecimal(coins).movePointRight(8).longValueExact();
    }

    /**
     * Base58 address a pay-to-pubkey-hash or pay-to-script-hash script pays, otherwise null.
     */
    static String addressOf(Script script) {
        if (script.isSentToAddress() || script.isPayToScriptHash()) {
            return script.getToAddress(PARAMS).toBase58();
        }
        return null;
    }

    // ---------------------------------------------------------------- records

    /**
     * A transaction refused by the chain; the message says why.
     */
    public static class Refusal extends RuntimeException {
        public Refusal(String message) {
            super(message);
        }
    }

    /**
     * The output an input spends: its txid and index, the address it paid (null for other scripts)
     * and its value in satoshi; {@code outside} for seeded inputs whose transaction is not in the
     * ledger.
     */
    public static final class Prev {
        public final String txid;
        public final long vout;
        public final String address;
        public final long value;
        final boolean outside;

        Prev(String txid, long vout, String address, long value, boolean outside) {
            this.txid = txid;
            this.vout = vout;
            this.address = address;
            this.value = value;
            this.outside = outside;
        }
    }

    /**
     * One output of a transaction: index, address (null for OP_RETURN and other scripts), value in
     * satoshi and script.
     */
    public static final class Out {
        public final int n;
        public final String address;
        public final long value;
        public final byte[] script;
        public final String scriptAsm;
        public final boolean opReturn;

        Out(int n, TransactionOutput output) {
            Script script = output.getScriptPubKey();
            this.n = n;
            this.address = addressOf(script);
            this.value = output.getValue().value;
            this.script = output.getScriptBytes();
            this.scriptAsm = script.toString();
            this.opReturn = script.isOpReturn();
        }

        /**
         * Insight's script type names.
         */
        public String type() {
            if (opReturn) {
                return "nulldata";
            }
            Script script = new Script(this.script);
            if (script.isSentToAddress()) {
                return "pubkeyhash";
            }
            if (script.isPayToScriptHash()) {
                return "scripthash";
            }
            return "nonstandard";
        }
    }

    /**
     * An unspent output; value in satoshi, height of its transaction's block.
     */
    public static final class Utxo {
        public final String txid;
        public final int vout;
        public final String address;
        public final long value;
        public final byte[] script;
        public final ChainTx tx;

        Utxo(ChainTx tx, Out output) {
            this.tx = tx;
            this.txid = tx.txid;
            this.vout = output.n;
            this.address = output.address;
            this.value = output.value;
            this.script = output.script;
        }

        Prev prev() {
            return new Prev(txid, vout, address, value, false);
        }
    }

    /**
     * One transaction in a block: the spent outputs (in input order), the outputs, the fee in
     * satoshi, block height and time (epoch seconds), the Omni send it carries (or null).
     */
    public static final class ChainTx {
        public final String txid;
        public final long version;
        public final long lockTime;
        public final int size;
        public final int height;
        public final long time;
        public final List<Prev> inputs;
        public final List<Long> sequences;
        public final List<String> scriptSigs;
        public final List<Out> outputs;
        public final long fee;
        public final OmniLedger.Send omni;

        ChainTx(Transaction tx, int height, long time, List<Prev> inputs, long fee, OmniLedger.Send omni) {
            this.txid = tx.getHashAsString();
            this.version = tx.getVersion();
            this.lockTime = tx.getLockTime();
            this.size = tx.bitcoinSerialize().length;
            this.height = height;
            this.time = time;
            this.inputs = Collections.unmodifiableList(new ArrayList<>(inputs));
            List<Long> sequences = new ArrayList<>();
            List<String> scriptSigs = new ArrayList<>();
            for (TransactionInput input : tx.getInputs()) {
                sequences.add(input.getSequenceNumber());
                scriptSigs.add(Utils.HEX.encode(input.getScriptBytes()));
            }
            this.sequences = Collections.unmodifiableList(sequences);
            this.scriptSigs = Collections.unmodifiableList(scriptSigs);
            List<Out> outputs = new ArrayList<>();
            for (int n = 0; n < tx.getOutputs().size(); n++) {
                outputs.add(new Out(n, tx.getOutput(n)));
            }
            this.outputs = Collections.unmodifiableList(outputs);
            this.fee = fee;
            this.omni = omni;
        }

        public long valueIn() {
            long sum = 0;
            for (Prev input : inputs) {
                sum += input.value;
            }
            return sum;
        }

        public long valueOut() {
            long sum = 0;
            for (Out output : outputs) {
                sum += output.value;
            }
            return sum;
        }

        boolean involves(String address) {
            for (Prev input : inputs) {
                if (address.equals(input.address)) {
                    return true;
                }
            }
            for (Out output : outputs) {
                if (address.equals(output.address)) {
                    return true;
                }
            }
            return false;
        }
    }
}
