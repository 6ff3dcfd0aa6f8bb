/*
 * Keeps the accounts and the action log of one EOS chain. push decodes a packed transaction and
 * recovers a key from each signature. It checks each actor against those keys, then applies the
 * actions in order under the chain's lock. It then bills the first actor of each action and
 * records the action for the history queries.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.bitcoinj.core.Base58;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in state: one EOS chain (eosio, eosio.token) behind {@link EosHandler}, seeded from eos.json.
 * Accounts hold key, EOS balance, RAM quota/usage, CPU/NET stake and use, and the refund being unstaked
 * (amounts in 0.0001 EOS). A pushed transaction ({@link #push}) is decoded from its binary form and
 * refused (HttpError 500 with the node's message) when a declared authority has no signature of its
 * account's key, an account is unknown, the balance/RAM/stake is too small or the action unknown;
 * otherwise applied and recorded for the explorer. RAM has a fixed price; a block every 0.5 s.
 */
public class EosChain {

    static final long RAM_BYTES_PER_EOS = 10240;
    // 资源上限: 每 0.0001 EOS 抵押给 2 us CPU, 10 bytes NET
    static final long CPU_US_PER_UNIT = 2;
    static final long NET_BYTES_PER_UNIT = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
    private static final String NAME_CHARS = ".12345abcdefghijklmnopqrstuvwxyz";

    private final String mChainId;
    private final long mGenesis;
    private final Map<String, Account> mAccounts = new LinkedHashMap<>();
    private final List<Action> mActions = new ArrayList<>();

    EosChain(JsonObject seed) {
        mChainId = seed.get("chain_id").getAsString();
        mGenesis = millis(seed.get("genesis").getAsString());
        for (JsonElement element : seed.getAsJsonArray("accounts")) {
            JsonObject a = element.getAsJsonObject();
            Account account = new Account(a.get("name").getAsString(), a.get("key").getAsString(), millis(a.get("created").getAsString()));
            account.balance = units(a.get("balance").getAsString());
            account.ramQuota = a.get("ram_quota").getAsLong();
            account.ramUsage = a.get("ram_usage").getAsLong();
            account.netWeight = units(a.get("net_weight").getAsString());
            account.cpuWeight = units(a.get("cpu_weight").getAsString());
            account.netUsed = a.get("net_used").getAsLong();
            account.cpuUsed = a.get("cpu_used").getAsLong();
            mAccounts.put(account.name, account);
        }
    }

    public String chainId() {
        return mChainId;
    }

    public long headBlockNum() {
        return (System.currentTimeMillis() - mGenesis) / 500;
    }

    public long blockTime(long num) {
        return mGenesis + num * 500;
    }

    /** Block id: the number in the first 4 bytes, the rest a hash of chain and number. */
    public byte[] blockId(long num) {
        byte[] id = Sha256Hash.hash((mChainId + num).getBytes());
        System.arraycopy(ByteBuffer.allocate(4).putInt((int) num).array(), 0, id, 0, 4);
        return id;
    }

    public synchronized Account account(String name) {
        return mAccounts.get(name);
    }

    public synchronized List<String> accountsOf(String publicKey) {
        List<String> names = new ArrayList<>();
        mAccounts.values().stream().filter(a -> a.publicKey.equals(publicKey)).forEach(a -> names.add(a.name));
        return names;
    }

    /** Newest first, 10 a page from page 1: the transfers (or the other actions) the account takes part in. */
    public synchronized List<Action> actions(String account, boolean transfers, int page) {
        List<Action> list = new ArrayList<>();
        for (int i = mActions.size() - 1; i >= 0; i--) {
            Action action = mActions.get(i);
            if (action.parties.contains(account) && "transfer".equals(action.name) == transfers) list.add(action);
        }
        int from = Math.max(page - 1, 0) * 10;
        return list.subList(Math.min(from, list.size()), Math.min(from + 10, list.size()));
    }

    /** Decodes, checks and applies the packed transaction; returns its id (sha256 of the packed bytes). */
    public synchronized String push(byte[] packedTrx, List<String> signatures) {
        ByteBuffer in = ByteBuffer.wrap(packedTrx).order(ByteOrder.LITTLE_ENDIAN);
        // Expiration and the reference block are skipped, not checked; nodeos refuses an expired
        // transaction or one whose reference block does not match.
        in.position(4 + 2 + 4); // expiration, ref_block_num, ref_block_prefix
        varint(in); // max_net_usage_words
        in.get(); // max_cpu_usage_ms
        varint(in); // delay_sec
        List<Action> actions = new ArrayList<>();
        for (int list = 0; list < 2; list++) { // context free actions, actions
            for (long n = varint(in); n > 0; n--) {
                Action action = new Action(name(in.getLong()), name(in.getLong()));
                for (long auth = varint(in); auth > 0; auth--) {
                    action.actors.add(name(in.getLong()));
                    // The permission is read and dropped: only the account's one seeded key is
                    // checked, whereas nodeos checks the named permission's authority, which may
                    // hold several keys, a threshold or other accounts.
                    in.getLong(); // permission
                }
                byte[] data = new byte[(int) varint(in)];
                in.get(data);
                action.raw = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                actions.add(action);
            }
        }
        // 签名摘要: sha256(chain id + packed trx + 32 字节 0)
        Sha256Hash digest = Sha256Hash.of(ByteBuffer.allocate(packedTrx.length + 64).put(Utils.HEX.decode(mChainId)).put(packedTrx).array());
        Set<String> signers = new HashSet<>();
        for (String signature : signatures) {
            byte[] sig = Base58.decode(signature.substring("SIG_K1_".length()));
            ECKey key = ECKey.recoverFromSignature((sig[0] & 0xff) - 27 - 4, new ECKey.ECDSASignature(
                    new BigInteger(1, Arrays.copyOfRange(sig, 1, 33)), new BigInteger(1, Arrays.copyOfRange(sig, 33, 65))), digest, true);
            if (key != null) signers.add(Utils.HEX.encode(key.getPubKey()));
        }
        for (Action action : actions) {
            for (String actor : action.actors) {
                // "EOS" + base58(compressed key + checksum)
                String key = Utils.HEX.encode(Arrays.copyOf(Base58.decode(existing(actor).publicKey.substring(3)), 33));
                if (!signers.contains(key)) throw refused("transaction declares authority '" + actor + "@active', but does not have signatures for it.");
            }
        }
        String txid = Utils.HEX.encode(Sha256Hash.hash(packedTrx));
        for (Action action : actions) {
            apply(action);
            action.txid = txid;
            action.time = System.currentTimeMillis();
            mActions.add(action);
            Account payer = existing(action.actors.get(0));
            // A fixed 150 us of CPU and the whole packed size as NET are added for each action,
            // while nodeos bills measured CPU time and NET once per transaction.
            payer.cpuUsed += 150;
            payer.netUsed += packedTrx.length;
        }
        return txid;
    }

    /** Decodes the action's data into its JSON (the node's field names) and applies it. */
    private void apply(Action action) {
        ByteBuffer in = action.raw;
        switch (action.contract + "::" + action.name) {
            case "eosio.token::transfer":
                Account from = party(action, "from"), to = party(action, "to");
                long quantity = asset(action, "quantity");
                byte[] memo = new byte[(int) varint(in)];
                in.get(memo);
                action.data.addProperty("memo", new String(memo));
                pay(from, quantity);
                to.balance += quantity;
                break;
            case "eosio::buyram":
                Account payer = party(action, "payer"), receiver = party(action, "receiver");
                long quant = asset(action, "quant");
                pay(payer, quant);
                // Bytes come at a fixed rate with no fee taken, whereas the EOS system contract
                // prices RAM by a market and keeps a 0.5% fee.
                receiver.ramQuota += quant * RAM_BYTES_PER_EOS / 10000;
                break;
            case "eosio::sellram":
                Account seller = party(action, "account");
                long bytes = in.getLong();
                action.data.addProperty("bytes", bytes);
                if (bytes <= 0 || bytes > seller.ramQuota - seller.ramUsage) throw refused("assertion failure with message: insufficient quota");
                seller.ramQuota -= bytes;
                seller.balance += bytes * 10000 / RAM_BYTES_PER_EOS;
                break;
            case "eosio::delegatebw":
                Account staker = party(action, "from"), stakeTo = party(action, "receiver");
                long net = asset(action, "stake_net_quantity"), cpu = asset(action, "stake_cpu_quantity");
                action.data.addProperty("transfer", in.get() != 0);
                pay(staker, net + cpu);
                stakeTo.netWeight += net;
                stakeTo.cpuWeight += cpu;
                break;
            case "eosio::undelegatebw": // the stake goes to the refund of "from"
                Account owner = party(action, "from"), of = party(action, "receiver");
                long unNet = asset(action, "unstake_net_quantity"), unCpu = asset(action, "unstake_cpu_quantity");
                if (unNet > of.netWeight || unCpu > of.cpuWeight) throw refused("assertion failure with message: insufficient staked bandwidth");
                of.netWeight -= unNet;
                of.cpuWeight -= unCpu;
                owner.refundNet += unNet;
                owner.refundCpu += unCpu;
                // The refund is only recorded and never paid back, while on EOS the unstaked
                // amount returns to the owner after three days.
                owner.refundTime = System.currentTimeMillis();
                break;
            default:
                throw refused("unknown action " + action.contract + "::" + action.name);
        }
    }

    private static void pay(Account account, long units) {
        if (units <= 0 || units > account.balance) throw refused("assertion failure with message: overdrawn balance");
        account.balance -= units;
    }

    private Account existing(String name) {
        Account account = mAccounts.get(name);
        if (account == null) throw refused("assertion failure with message: account " + name + " does not exist");
        return account;
    }

    /** A name field of the data: recorded, and the account looked up. */
    private Account party(Action action, String field) {
        String name = name(action.raw.getLong());
        action.data.addProperty(field, name);
        action.parties.add(name);
        return existing(name);
    }

    /** An asset field: int64 amount, then precision byte and up to 7 letters; only "EOS" with 4 decimals. */
    private static long asset(Action action, String field) {
        long amount = action.raw.getLong();
        byte[] symbol = new byte[8];
        action.raw.get(symbol);
        if (symbol[0] != 4 || !"EOS".equals(new String(symbol, 1, 7).trim())) throw refused("assertion failure with message: symbol precision mismatch");
        action.data.addProperty(field, format(amount));
        return amount;
    }

    static BaseHandler.HttpError refused(String what) {
        return new BaseHandler.HttpError(500, what);
    }

    static long varint(ByteBuffer in) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = in.get();
            value |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    static String name(long value) {
        char[] chars = new char[13];
        for (int i = 0; i <= 12; i++) {
            chars[12 - i] = NAME_CHARS.charAt((int) (value & (i == 0 ? 0x0f : 0x1f)));
            value >>>= (i == 0 ? 4 : 5);
        }
        return new String(chars).replaceAll("\\.+$", "");
    }

    static String format(long units) {
        return BigDecimal.valueOf(units, 4).toPlainString() + " EOS";
    }

    static long units(String asset) {
        return new BigDecimal(asset.trim().split(" ")[0]).movePointRight(4).longValueExact();
    }

    static long millis(String time) {
        return LocalDateTime.parse(time).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    static String time(long millis) {
        return TIME.format(Instant.ofEpochMilli(millis).atOffset(ZoneOffset.UTC));
    }

    public static final class Account {
        public final String name;
        public final String publicKey;
        public final long created;
        public long balance, ramQuota, ramUsage, netWeight, cpuWeight, netUsed, cpuUsed, refundNet, refundCpu, refundTime;

        Account(String name, String publicKey, long created) {
            this.name = name;
            this.publicKey = publicKey;
            this.created = created;
        }
    }

    /** One action: contract, name, authorizing actors, data (binary, then decoded), and its transaction. */
    public static final class Action {
        final String contract;
        public final String name;
        public final JsonObject data = new JsonObject();
        final List<String> actors = new ArrayList<>();
        final Set<String> parties = new HashSet<>();
        ByteBuffer raw;
        public String txid;
        public long time;

        Action(String contract, String name) {
            this.contract = contract;
            this.name = name;
        }
    }
}
