package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in state: the in-memory ledger behind every service of the stand-in server ({@link StandIn}).
 * It stands in for the data of the remote services the app calls (the version service, the
 * CoinMarketCap-style price service, the news service; later the chains and the exchange).
 *
 * Seeded from the plain files in the data folder (system property {@code standin.data},
 * default {@code stubs/data}, relative to the working directory):
 * version.json, prices.json (USD per coin; CNY by one fixed rate), news.json, icon.png.
 * Every handler reads and changes the state only through this class; all access is synchronized.
 */
public class Ledger {

    public static final String DATA_DIR_PROPERTY = "standin.data";
    public static final String DEFAULT_DATA_DIR = "stubs/data";

    public static final String USD = "USD";
    public static final String CNY = "CNY";

    private final String mDataDir;

    //版本
    private String mVersion;
    private String mVersionMessage;
    private boolean mForce;

    //价格: USD 单价, CNY = USD * 固定汇率
    private double mCnyPerUsd;
    private final Map<Integer, Coin> mCoinsById = new LinkedHashMap<>();
    private final Map<String, Coin> mCoinsBySymbol = new HashMap<>();

    //资讯, 最新的在前
    private final List<Article> mArticles = new ArrayList<>();

    //币种图标 (一张纯色占位图)
    private byte[] mIconPng;

    //BTC / BCH 链 (UTXO), BTC 地址上的 USDT (Omni): btc.json, bch.json, usdt.json
    private final BitcoinChains mBitcoinChains;

    //ETH 链 (以太币, ERC20 合约): eth.json
    private final EthChain mEthChain;

    //EOS 链: eos.json
    private final EosChain mEos;

    /**
     * A ledger seeded from the folder named by the system property {@code standin.data}
     * (default {@code stubs/data}).
     */
    public static Ledger seeded() {
        return new Ledger(System.getProperty(DATA_DIR_PROPERTY, DEFAULT_DATA_DIR));
    }

    public Ledger(String dataDir) {
        mDataDir = dataDir;
        loadVersion(parse("version.json").getAsJsonObject());
        loadPrices(parse("prices.json").getAsJsonObject());
        loadNews(parse("news.json").getAsJsonArray());
        mIconPng = read("icon.png");
        mBitcoinChains = new BitcoinChains(this::parse);
        mEthChain = new EthChain(parse("eth.json").getAsJsonObject());
        mEthChain.addContract(KyberNetwork.ADDRESS, new KyberNetwork(this));
        mEos = new EosChain(parse("eos.json").getAsJsonObject());
    }

    // ---------------------------------------------------------------- seed files

    /**
     * A data file from the data folder; when the folder is not there (another working directory),
     * the same relative name is looked up on the class path.
     */
    private byte[] read(String name) {
        Path path = Paths.get(mDataDir, name);
        try {
            if (Files.isRegularFile(path)) {
                return Files.readAllBytes(path);
            }
            String resource = (mDataDir + "/" + name).replace('\\', '/').replaceFirst("^\\./", "");
            try (InputStream in = Ledger.class.getClassLoader().getResourceAsStream(resource)) {
                if (in != null) {
                    return in.readAllBytes();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data file " + path.toAbsolutePath() + " unreadable", e);
        }
        throw new IllegalStateException("stand-in data file " + path.toAbsolutePath()
                + " not found (set -D" + DATA_DIR_PROPERTY + "=<folder>)");
    }

    private JsonElement parse(String name) {
        return JsonParser.parseString(new String(read(name), StandardCharsets.UTF_8));
    }

    private void loadVersion(JsonObject json) {
        mVersion = json.get("version").getAsString();
        mVersionMessage = json.get("message").getAsString();
        mForce = json.get("isForce").getAsBoolean();
    }

    private void loadPrices(JsonObject json) {
        mCnyPerUsd = json.get("cnyPerUsd").getAsDouble();
        for (JsonElement element : json.getAsJsonArray("coins")) {
            JsonObject item = element.getAsJsonObject();
            Coin coin = new Coin(item.get("id").getAsInt(),
                    item.get("symbol").getAsString().toUpperCase(Locale.ROOT),
                    item.get("name").getAsString(),
                    item.get("usd").getAsDouble(),
                    item.get("percent_change_1h").getAsDouble());
            mCoinsById.put(coin.id, coin);
            mCoinsBySymbol.put(coin.symbol, coin);
        }
    }

    private void loadNews(JsonArray json) {
        for (JsonElement element : json) {
            JsonObject item = element.getAsJsonObject();
            mArticles.add(new Article(item.get("id").getAsInt(),
                    item.get("title").getAsString(),
                    item.get("abstract").getAsString(),
                    item.get("body").getAsString(),
                    OffsetDateTime.parse(item.get("time").getAsString()).toInstant().toEpochMilli()));
        }
        mArticles.sort(Comparator.comparingLong((Article a) -> a.time).reversed());
    }

    // ---------------------------------------------------------------- version

    public synchronized String getVersion() {
        return mVersion;
    }

    public synchronized void setVersion(String version) {
        mVersion = version;
    }

    public synchronized String getVersionMessage() {
        return mVersionMessage;
    }

    public synchronized void setVersionMessage(String message) {
        mVersionMessage = message;
    }

    public synchronized boolean isForce() {
        return mForce;
    }

    public synchronized void setForce(boolean force) {
        mForce = force;
    }

    // ---------------------------------------------------------------- prices

    /**
     * @return the coin with this CoinMarketCap id, or null
     */
    public synchronized Coin coin(int id) {
        return mCoinsById.get(id);
    }

    /**
     * @return the coin with this symbol (any case), or null
     */
    public synchronized Coin coinBySymbol(String symbol) {
        return symbol == null ? null : mCoinsBySymbol.get(symbol.toUpperCase(Locale.ROOT));
    }

    /**
     * All coins in the order of the price table.
     */
    public synchronized List<Coin> coins() {
        return new ArrayList<>(mCoinsById.values());
    }

    /**
     * The legal currencies the price table is kept in.
     */
    public boolean isLegalCurrency(String currency) {
        return USD.equals(currency) || CNY.equals(currency);
    }

    /**
     * Price of one unit of the coin in USD or CNY (CNY by the fixed rate of the price table).
     */
    public synchronized double price(Coin coin, String currency) {
        if (USD.equals(currency)) {
            return coin.usd;
        }
        if (CNY.equals(currency)) {
            return coin.usd * mCnyPerUsd;
        }
        throw new IllegalArgumentException("no price in " + currency);
    }

    public synchronized double getCnyPerUsd() {
        return mCnyPerUsd;
    }

    // ---------------------------------------------------------------- news

    /**
     * Newest first: at most {@code limit} articles, only those older than {@code before} (ms) when
     * {@code before > 0}.
     */
    public synchronized List<Article> articles(int limit, long before) {
        List<Article> page = new ArrayList<>();
        for (Article article : mArticles) {
            if (page.size() >= limit) {
                break;
            }
            if (before <= 0 || article.time < before) {
                page.add(article);
            }
        }
        return page;
    }

    /**
     * @return the article with this id, or null
     */
    public synchronized Article article(int id) {
        for (Article article : mArticles) {
            if (article.id == id) {
                return article;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- icons

    public synchronized byte[] iconPng() {
        return mIconPng;
    }

    // ---------------------------------------------------------------- BTC / BCH / USDT

    public BitcoinChains bitcoinChains() {
        return mBitcoinChains;
    }

    public EthChain ethChain() {
        return mEthChain;
    }

    public EosChain eos() {
        return mEos;
    }

    // ---------------------------------------------------------------- records

    /**
     * One row of the price table.
     */
    public static final class Coin {
        public final int id;
        public final String symbol;
        public final String name;
        public final double usd;
        public final double percentChange1h;

        Coin(int id, String symbol, String name, double usd, double percentChange1h) {
            this.id = id;
            this.symbol = symbol;
            this.name = name;
            this.usd = usd;
            this.percentChange1h = percentChange1h;
        }
    }

    /**
     * One news article; {@code time} in ms.
     */
    public static final class Article {
        public final int id;
        public final String title;
        public final String summary;
        public final String body;
        public final long time;

        Article(int id, String title, String summary, String body, long time) {
            this.id = id;
            this.title = title;
            this.summary = summary;
            this.body = body;
            this.time = time;
        }
    }
}
