package standin;

import com.google.gson.JsonObject;

import org.bitcoinj.core.Coin;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.core.TransactionOutput;
import org.bitcoinj.script.Script;
import org.bitcoinj.script.ScriptBuilder;
import org.bitcoinj.script.ScriptChunk;
import org.bitcoinj.script.ScriptOpCodes;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in state: the Omni Layer balances of USDT (one property, 31) on BTC addresses, behind the
 * Omni explorer stand-in ({@link UsdtHandler}). USDT moves only with BTC transactions of the BTC
 * {@link UtxoChain} that carry an Omni class C simple send: an OP_RETURN output with the payload
 * {@code "omni" (6f6d6e69) | version 0 (2 bytes) | type 0 (2 bytes) | property (4 bytes) | amount (8 bytes)},
 * big-endian, amount in 1e-8 USDT. As in Omni Core, the sender is the input address that put the most
 * BTC in and the reference (receiver) is the address of the last output.
 *
 * Seeded from usdt.json: {@code {"propertyId":31,"symbol":"SP31","balances":{"<addr>":"<USDT>"}}}, the
 * balances before the seeded transactions of btc.json. Only {@link UtxoChain} (under its own lock)
 * changes it; reads are synchronized.
 */
public class OmniLedger {

    private static final byte[] MARKER = {0x6f, 0x6d, 0x6e, 0x69};
    private static final int PAYLOAD_SIZE = 20;
    private static final int TYPE_SIMPLE_SEND = 0;

    private final int mPropertyId;
    private final String mSymbol;
    // 余额, 单位 1e-8 USDT
    private final Map<String, Long> mBalances = new HashMap<>();

    OmniLedger(JsonObject seed) {
        mPropertyId = seed.get("propertyId").getAsInt();
        mSymbol = seed.get("symbol").getAsString();
        for (Map.Entry<String, com.google.gson.JsonElement> entry : seed.getAsJsonObject("balances").entrySet()) {
            mBalances.put(entry.getKey(), units(entry.getValue().getAsString()));
        }
    }

    public int getPropertyId() {
        return mPropertyId;
    }

    public String getSymbol() {
        return mSymbol;
    }

    /**
     * USDT of the address in 1e-8 units (0 for an address that never had any).
     */
    public synchronized long balance(String address) {
        return mBalances.getOrDefault(address, 0L);
    }

    /**
     * A USDT amount in 1e-8 units from a decimal string, e.g. "7.5" gives 750000000.
     */
    static long units(String amount) {
        return new BigDecimal(amount).movePointRight(8).longValueExact();
    }

    /**
     * The OP_RETURN script of a simple send of this property (as the seed files write it).
     */
    Script simpleSendScript(long amount) {
        byte[] payload = ByteBuffer.allocate(PAYLOAD_SIZE)
                .put(MARKER)
                .putShort((short) 0)
                .putShort((short) TYPE_SIMPLE_SEND)
                .putInt(mPropertyId)
                .putLong(amount)
                .array();
        return new ScriptBuilder().op(ScriptOpCodes.OP_RETURN).data(payload).build();
    }

    /**
     * The simple send of this property that the transaction carries, or null when it carries none
     * (no "omni" OP_RETURN, another transaction type or another property: no USDT moves).
     *
     * @param inputs the spent outputs, in input order
     * @throws UtxoChain.Refusal when it is a simple send of this property that Omni would not apply:
     *                           no sender or reference address, amount not positive, or the sender
     *                           holds less than the amount
     */
    synchronized Send parse(Transaction tx, List<UtxoChain.Prev> inputs) {
        byte[] payload = null;
        for (TransactionOutput output : tx.getOutputs()) {
            Script script = output.getScriptPubKey();
            if (!script.isOpReturn()) {
                continue;
            }
            List<ScriptChunk> chunks = script.getChunks();
            byte[] data = chunks.size() > 1 ? chunks.get(1).data : null;
            if (data != null && data.length >= MARKER.length
                    && data[0] == MARKER[0] && data[1] == MARKER[1] && data[2] == MARKER[2] && data[3] == MARKER[3]) {
                payload = data;
                break;
            }
        }
        if (payload == null || payload.length < PAYLOAD_SIZE) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(payload, MARKER.length, PAYLOAD_SIZE - MARKER.length);
        int version = buffer.getShort() & 0xffff;
        int type = buffer.getShort() & 0xffff;
        int property = buffer.getInt();
        long amount = buffer.getLong();
        if (version != 0 || type != TYPE_SIMPLE_SEND || property != mPropertyId) {
            return null;
        }

        // 发送方: 输入金额最多的地址
        Map<String, Long> byAddress = new LinkedHashMap<>();
        for (UtxoChain.Prev input : inputs) {
            if (input.address != null) {
                byAddress.merge(input.address, input.value, Long::sum);
            }
        }
        String sender = null;
        long most = -1;
        for (Map.Entry<String, Long> entry : byAddress.entrySet()) {
            if (entry.getValue() > most) {
                most = entry.getValue();
                sender = entry.getKey();
            }
        }
        // 接收方: 最后一个有地址的输出
        String reference = null;
        for (TransactionOutput output : tx.getOutputs()) {
            String address = UtxoChain.addressOf(output.getScriptPubKey());
            if (address != null) {
                reference = address;
            }
        }
        if (sender == null) {
            throw new UtxoChain.Refusal("omni: no sender address among the inputs");
        }
        if (reference == null) {
            throw new UtxoChain.Refusal("omni: no reference (receiver) output");
        }
        if (amount <= 0) {
            throw new UtxoChain.Refusal("omni: amount " + amount + " is not positive");
        }
        long balance = balance(sender);
        if (balance < amount) {
            throw new UtxoChain.Refusal("omni: sender " + sender + " has " + Coin.valueOf(balance).toPlainString()
                    + " " + mSymbol + ", cannot send " + Coin.valueOf(amount).toPlainString());
        }
        return new Send(sender, reference, property, amount);
    }

    /**
     * Moves the amount of a send returned by {@link #parse}.
     */
    synchronized void apply(Send send) {
        mBalances.merge(send.sender, -send.amount, Long::sum);
        mBalances.merge(send.reference, send.amount, Long::sum);
    }

    /**
     * One Omni simple send; amount in 1e-8 units.
     */
    public static final class Send {
        public final String sender;
        public final String reference;
        public final int propertyId;
        public final long amount;

        Send(String sender, String reference, int propertyId, long amount) {
            this.sender = sender;
            this.reference = reference;
            this.propertyId = propertyId;
            this.amount = amount;
        }
    }
}
