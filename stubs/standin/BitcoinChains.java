package standin;

import com.google.gson.JsonElement;

import java.util.function.Function;

/**
 * Stand-in state: the BTC and BCH chains ({@link UtxoChain}) and the Omni USDT balances on BTC
 * addresses ({@link OmniLedger}), held by the {@link Ledger}. Seeded from usdt.json (balances before
 * the seeded transactions), btc.json and bch.json of the data folder.
 */
public class BitcoinChains {

    private final OmniLedger mUsdt;
    private final UtxoChain mBtc;
    private final UtxoChain mBch;

    /**
     * @param seedFiles the parsed data file of a name (Ledger's reader)
     */
    BitcoinChains(Function<String, JsonElement> seedFiles) {
        mUsdt = new OmniLedger(seedFiles.apply("usdt.json").getAsJsonObject());
        mBtc = new UtxoChain("BTC", false, mUsdt, seedFiles.apply("btc.json").getAsJsonObject());
        mBch = new UtxoChain("BCH", true, null, seedFiles.apply("bch.json").getAsJsonObject());
    }

    public UtxoChain btc() {
        return mBtc;
    }

    public UtxoChain bch() {
        return mBch;
    }

    /**
     * USDT balances; its transactions are those of {@link #btc()} that carry an Omni send.
     */
    public OmniLedger usdt() {
        return mUsdt;
    }
}
