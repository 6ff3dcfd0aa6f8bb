package standin;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in server for every remote service the app calls (all of them hang off the manifest meta-data
 * API_HOST, http://127.0.0.1:18080, through net.URLConstant and net.RetrofitClient). One JDK
 * {@code com.sun.net.httpserver} server, one {@link Ledger} of state seeded from {@code stubs/data/},
 * one handler per service, each answering from the ledger and the request (no canned answers):
 * <ul>
 * <li>{@code GET /version?platform=Android}: the version service ({@link VersionHandler})</li>
 * <li>{@code GET /price/<coinId>?convert=CNY|USD}: CoinMarketCap v2 ticker ({@link PriceHandler})</li>
 * <li>{@code GET /news?imit=&time=}, {@code GET /news/article/<id>}: the news service ({@link NewsHandler})</li>
 * <li>{@code GET /quotation?currency=CNY|USD}: the quotation web page ({@link QuotationHandler})</li>
 * <li>{@code GET /icons/<coinId>.png}: coin icons ({@link IconHandler})</li>
 * <li>{@code /btc/..}, {@code /bch/..}: Insight-style explorers and broadcast ({@link BtcHandler}, {@link BchHandler}),
 * {@code /usdt/..}: Omni explorer ({@link UsdtHandler}), {@code /explorer/{btc,bch,usdt}/tx/<txid>}: web pages
 * ({@link BitcoinExplorerHandler}), over {@link BitcoinChains}</li>
 * <li>{@code /eos/..}: EOS node (/eos/v1/chain/.., /eos/v1/history/..) and explorer ({@link EosHandler}, {@link EosChain})</li>
 * <li>{@code /eth/..}, {@code /explorer/eth/tx/<hash>}: Ethereum node (JSON-RPC), explorer and web page
 * ({@link EthHandler}, over {@link EthChain})</li>
 * <li>{@code POST /changelly}: the Changelly JSON-RPC exchange ({@link ChangellyHandler}); the Kyber network is a
 * contract on the ETH chain ({@link KyberNetwork})</li>
 * <li>anything else: 404 ({@link NotFoundHandler})</li>
 * </ul>
 * A new service is one more handler class over the same ledger, added to {@link #services(Ledger)}.
 *
 * In tests: {@code StandIn.ensureStarted()} (once per JVM) listens on the manifest's API_HOST.
 * On its own: {@code java -cp <classes>:<gson> standin.StandIn [port | http://host:port]}.
 */
public class StandIn {

    /** Overrides the address (e.g. http://127.0.0.1:18080) instead of reading the manifest. */
    public static final String API_HOST_PROPERTY = "standin.apiHost";
    /** The manifest the address is read from; relative to the working directory. */
    public static final String MANIFEST_PROPERTY = "standin.manifest";
    public static final String DEFAULT_MANIFEST = "src/main/AndroidManifest.xml";

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /** System-wide key of the stop action of the running stand-in (shared by every class loader). */
    private static final String STOP_KEY = "standin.stop";

    private static StandIn sInstance;

    private final Ledger mLedger;
    private HttpServer mServer;
    private ExecutorService mExecutor;

    public StandIn() {
        this(Ledger.seeded());
    }

    public StandIn(Ledger ledger) {
        mLedger = ledger;
    }

    /**
     * Every service of the stand-in: context path to handler. The longest matching path wins;
     * "/" answers 404 for everything no service serves.
     */
    static Map<String, HttpHandler> services(Ledger ledger) {
        Map<String, HttpHandler> services = new LinkedHashMap<>();
        services.put("/", new NotFoundHandler(ledger));
        services.put(VersionHandler.PATH, new VersionHandler(ledger));
        services.put(PriceHandler.PATH, new PriceHandler(ledger));
        services.put(NewsHandler.PATH, new NewsHandler(ledger));
        services.put(QuotationHandler.PATH, new QuotationHandler(ledger));
        services.put(IconHandler.PATH, new IconHandler(ledger));
        services.put(BtcHandler.PATH, new BtcHandler(ledger));
        services.put(BchHandler.PATH, new BchHandler(ledger));
        services.put(UsdtHandler.PATH, new UsdtHandler(ledger));
        services.put(BitcoinExplorerHandler.BTC_PATH, new BitcoinExplorerHandler(ledger, BitcoinExplorerHandler.BTC_PATH));
        services.put(BitcoinExplorerHandler.BCH_PATH, new BitcoinExplorerHandler(ledger, BitcoinExplorerHandler.BCH_PATH));
        services.put(BitcoinExplorerHandler.USDT_PATH, new BitcoinExplorerHandler(ledger, BitcoinExplorerHandler.USDT_PATH));
        services.put(EosHandler.PATH, new EosHandler(ledger));
        services.put(ChangellyHandler.PATH, new ChangellyHandler(ledger));
        services.put(EthHandler.PATH, new EthHandler(ledger));
        services.put(EthHandler.EXPLORER_PATH, new EthHandler(ledger));
        return services;
    }

    public Ledger getLedger() {
        return mLedger;
    }

    /**
     * Listens on 127.0.0.1:port (0 picks a free port, see {@link #getUrl()}). Does nothing when
     * already listening.
     */
    public StandIn start(int port) {
        return start("127.0.0.1", port);
    }

    public synchronized StandIn start(String host, int port) {
        if (mServer != null) {
            return this;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
            for (Map.Entry<String, HttpHandler> service : services(mLedger).entrySet()) {
                server.createContext(service.getKey(), service.getValue());
            }
            mExecutor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "standin");
                thread.setDaemon(true);
                return thread;
            });
            server.setExecutor(mExecutor);
            server.start();
            mServer = server;
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in cannot listen on " + host + ":" + port, e);
        }
        return this;
    }

    public synchronized boolean isRunning() {
        return mServer != null;
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mExecutor.shutdownNow();
            mServer = null;
            mExecutor = null;
        }
    }

    /**
     * "http://host:port" of the running server.
     */
    public synchronized String getUrl() {
        InetSocketAddress address = mServer.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort();
    }

    /**
     * The stand-in of this JVM, listening on the manifest's API_HOST; started on the first call.
     * Robolectric loads this class once per sandbox class loader: a stand-in started by another
     * class loader gives the port up to this one (the stop action is kept in the system properties,
     * which all class loaders share).
     */
    public static synchronized StandIn ensureStarted() {
        if (sInstance == null) {
            sInstance = new StandIn();
        }
        if (!sInstance.isRunning()) {
            Object other = System.getProperties().get(STOP_KEY);
            if (other instanceof Runnable) {
                ((Runnable) other).run();
            }
            URI api = URI.create(apiHost());
            sInstance.start(api.getHost(), api.getPort() < 0 ? 80 : api.getPort());
            final StandIn running = sInstance;
            System.getProperties().put(STOP_KEY, (Runnable) running::stop);
        }
        return sInstance;
    }

    /**
     * The API_HOST meta-data of the app's manifest (or the system property standin.apiHost).
     */
    public static String apiHost() {
        String apiHost = System.getProperty(API_HOST_PROPERTY);
        if (apiHost != null && !apiHost.isEmpty()) {
            return apiHost;
        }
        Path manifest = Paths.get(System.getProperty(MANIFEST_PROPERTY, DEFAULT_MANIFEST));
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            NodeList metaData = factory.newDocumentBuilder().parse(manifest.toFile()).getElementsByTagName("meta-data");
            for (int i = 0; i < metaData.getLength(); i++) {
                Element element = (Element) metaData.item(i);
                if ("API_HOST".equals(element.getAttributeNS(ANDROID_NS, "name"))) {
                    return element.getAttributeNS(ANDROID_NS, "value");
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read API_HOST from " + manifest.toAbsolutePath()
                    + " (set -D" + MANIFEST_PROPERTY + " or -D" + API_HOST_PROPERTY + ")", e);
        }
        throw new IllegalStateException("no API_HOST meta-data in " + manifest.toAbsolutePath());
    }

    /**
     * Runs the stand-in on its own: on the manifest's API_HOST, or on the port / address given.
     */
    public static void main(String[] args) throws InterruptedException {
        String address = args.length > 0 ? args[0] : apiHost();
        if (address.matches("\\d+")) {
            address = "http://127.0.0.1:" + address;
        }
        URI api = URI.create(address);
        StandIn standIn = new StandIn().start(api.getHost(), api.getPort() < 0 ? 80 : api.getPort());
        System.out.println("stand-in listening on " + standIn.getUrl()
                + " (data: " + System.getProperty(Ledger.DATA_DIR_PROPERTY, Ledger.DEFAULT_DATA_DIR) + ")");
        Thread.currentThread().join();
    }
}
