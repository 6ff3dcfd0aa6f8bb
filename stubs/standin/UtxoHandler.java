/*
 * Serves an Insight-style explorer over the chain from chain(). serve routes the path after the
 * handler's prefix to one of five views: address summary, unspent outputs, paged history, one
 * transaction, or broadcast. Each view reads UtxoChain and answers JSON. Errors on the send path
 * go to the subclass's refusal answer rather than the default error body.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import org.bitcoinj.core.Utils;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for an Insight-style block explorer plus broadcast service of one UTXO chain
 * ({@link UtxoChain}); {@link BtcHandler} serves BTC under /btc/, {@link BchHandler} BCH under /bch/.
 * <ul>
 * <li>{@code GET <path>addr/<a>}: address summary {@code {"addrStr","balance","balanceSat","totalReceived",
 * "totalReceivedSat","totalSent","totalSentSat","txApperances","transactions":[txid..]}}
 * (URLConstant.getBalanceUrl, JsonUtil.updateBtcBalance reads balanceSat)</li>
 * <li>{@code GET <path>utxo/<a>}: unspent outputs {@code [{"address","txid","vout","scriptPubKey"(hex),
 * "amount","satoshis","height","confirmations"}]} (URLConstant.getUnSpentTradeUrl, wallet.UnSpentBTC)</li>
 * <li>{@code GET <path>txs?address=<a>&pageNum=<n>}: history {@code {"pagesTotal","txs":[tx..]}}, newest
 * first, 10 a page, pageNum counted from 1 as CurrencyActivity does (0 or none is the first page too)</li>
 * <li>{@code GET <path>tx/<txid>}: one tx {@code {"txid","version","locktime","vin":[{"txid","vout",
 * "sequence","n","scriptSig":{"hex"},"addr","valueSat","value"}],"vout":[{"value"(string),"n",
 * "scriptPubKey":{"hex","asm","addresses","type"}}],"blockheight","confirmations","time","blocktime",
 * "valueOut","size","valueIn","fees"}} (amounts in coins, as BtcTradeBean reads them)</li>
 * <li>{@code POST <path>send} with form field rawtx (or the hex as the plain body): broadcast; the
 * answer shape is the subclass's ({@link #sendAccepted}, {@link #sendRefused}).</li>
 * </ul>
 * Other errors: {@code {"error": ".."}} with 400 (bad address) or 404 (unknown path or tx).
 */
public abstract class UtxoHandler extends BaseHandler {

    static final int PAGE_SIZE = 10;

    private static final String SEND = "send";

    private final String mPath;

    protected UtxoHandler(Ledger ledger, String path) {
        super(ledger);
        mPath = path;
    }

    protected abstract UtxoChain chain();

    /**
     * Answer of an accepted broadcast.
     */
    protected abstract void sendAccepted(HttpExchange exchange, String txid) throws IOException;

    /**
     * Answer of a refused broadcast.
     */
    protected abstract void sendRefused(HttpExchange exchange, int status, String reason) throws IOException;

    @Override
    protected void serve(HttpExchange exchange) throws IOException {
        String rest = pathAfter(exchange, mPath);
        if (rest.startsWith("addr/")) {
            addr(exchange, address(rest.substring("addr/".length())));
        } else if (rest.startsWith("utxo/")) {
            utxo(exchange, address(rest.substring("utxo/".length())));
        } else if (rest.equals("txs")) {
            Map<String, String> params = query(exchange);
            txs(exchange, address(param(params, "address")), page(params.get("pageNum")));
        } else if (rest.startsWith("tx/")) {
            tx(exchange, rest.substring("tx/".length()));
        } else if (rest.equals(SEND)) {
            send(exchange);
        } else {
            throw new HttpError(404, "not found: " + exchange.getRequestURI().getPath());
        }
    }

    @Override
    protected void sendError(HttpExchange exchange, int status, String message) throws IOException {
        if (exchange.getRequestURI().getPath().equals(mPath + SEND)) {
            sendRefused(exchange, status, message);
        } else {
            super.sendError(exchange, status, message);
        }
    }

    private void addr(HttpExchange exchange, String address) throws IOException {
        UtxoChain chain = chain();
        long balance = chain.balance(address);
        long received = 0;
        long sent = 0;
        JsonArray transactions = new JsonArray();
        for (UtxoChain.ChainTx tx : chain.history(address)) {
            for (UtxoChain.Out output : tx.outputs) {
                if (address.equals(output.address)) {
                    received += output.value;
                }
            }
            for (UtxoChain.Prev input : tx.inputs) {
                if (address.equals(input.address)) {
                    sent += input.value;
                }
            }
            transactions.add(tx.txid);
        }
        JsonObject body = new JsonObject();
        body.addProperty("addrStr", address);
        body.addProperty("balance", coins(balance));
        body.addProperty("balanceSat", balance);
        body.addProperty("totalReceived", coins(received));
        body.addProperty("totalReceivedSat", received);
        body.addProperty("totalSent", coins(sent));
        body.addProperty("totalSentSat", sent);
        // Insight's address endpoint also returns unconfirmedBalance, unconfirmedBalanceSat and
        // unconfirmedTxApperances; this summary leaves them out.
        body.addProperty("txApperances", transactions.size());
        body.add("transactions", transactions);
        sendJson(exchange, 200, body);
    }

    private void utxo(HttpExchange exchange, String address) throws IOException {
        UtxoChain chain = chain();
        JsonArray body = new JsonArray();
        for (UtxoChain.Utxo utxo : chain.unspent(address)) {
            JsonObject item = new JsonObject();
            item.addProperty("address", utxo.address);
            item.addProperty("txid", utxo.txid);
            item.addProperty("vout", utxo.vout);
            item.addProperty("scriptPubKey", Utils.HEX.encode(utxo.script));
            item.addProperty("amount", coins(utxo.value));
            item.addProperty("satoshis", utxo.value);
            item.addProperty("height", utxo.tx.height);
            item.addProperty("confirmations", chain.confirmations(utxo.tx));
            body.add(item);
        }
        sendJson(exchange, 200, body);
    }

    private void txs(HttpExchange exchange, String address, int page) throws IOException {
        UtxoChain chain = chain();
        List<UtxoChain.ChainTx> history = chain.history(address);
        JsonArray txs = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(history.size(), page * PAGE_SIZE); i++) {
            txs.add(insightTx(history.get(i), chain.confirmations(history.get(i))));
        }
        JsonObject body = new JsonObject();
        body.addProperty("pagesTotal", (history.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        body.add("txs", txs);
        sendJson(exchange, 200, body);
    }

    private void tx(HttpExchange exchange, String txid) throws IOException {
        UtxoChain chain = chain();
        UtxoChain.ChainTx tx = chain.tx(txid);
        if (tx == null) {
            throw new HttpError(404, "Not found");
        }
        sendJson(exchange, 200, insightTx(tx, chain.confirmations(tx)));
    }

    private void send(HttpExchange exchange) throws IOException {
        if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            throw new HttpError(405, "use POST");
        }
        Request request = Request.read(exchange);
        String raw = request.params.get("rawtx");
        if (raw == null || raw.trim().isEmpty()) {
            raw = request.body;
        }
        if (raw == null || raw.trim().isEmpty()) {
            throw new HttpError(400, "missing parameter rawtx");
        }
        byte[] bytes;
        try {
            bytes = Utils.HEX.decode(raw.trim().toLowerCase());
        } catch (IllegalArgumentException e) {
            sendRefused(exchange, 200, "rawtx is not hex");
            return;
        }
        UtxoChain.ChainTx tx;
        try {
            // An accepted transaction goes straight into a new block at tip + 1, so the tx and
            // utxo views report it with one confirmation at once. On a live network it would first
            // sit unconfirmed in the mempool.
            tx = chain().broadcast(bytes);
        } catch (UtxoChain.Refusal e) {
            sendRefused(exchange, 200, e.getMessage());
            return;
        }
        sendAccepted(exchange, tx.txid);
    }

    // ---------------------------------------------------------------- shared with UsdtHandler

    /**
     * The address of a request; not a base58 address gives 400.
     */
    static String address(String address) {
        if (address == null || !UtxoChain.isAddress(address)) {
            throw new HttpError(400, "Invalid address: " + address);
        }
        return address;
    }

    /**
     * A page number counted from 1 (none, 0 or less is the first page); not a number gives 400.
     */
    static int page(String page) {
        if (page == null || page.trim().isEmpty()) {
            return 1;
        }
        try {
            // Pages count from 1 here, and 0 is folded into the first page. Insight's own pageNum
            // counts from 0, so pageNum=1 gives the second page there but the first page here.
            return Math.max(1, Integer.parseInt(page.trim()));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "page is not a number: " + page);
        }
    }

    /**
     * Satoshi as a coin amount (number), e.g. 50000000 gives 0.5.
     */
    static BigDecimal coins(long satoshis) {
        BigDecimal coins = BigDecimal.valueOf(satoshis, 8).stripTrailingZeros();
        return coins.scale() < 0 ? coins.setScale(0) : coins;
    }

    /**
     * Satoshi as a coin amount with 8 decimals (string), e.g. 50000000 gives "0.50000000".
     */
    static String coinText(long satoshis) {
        return BigDecimal.valueOf(satoshis, 8).toPlainString();
    }

    /**
     * One transaction as Insight shows it.
     */
    static JsonObject insightTx(UtxoChain.ChainTx tx, int confirmations) {
        JsonArray vin = new JsonArray();
        for (int i = 0; i < tx.inputs.size(); i++) {
            UtxoChain.Prev input = tx.inputs.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("txid", input.txid);
            item.addProperty("vout", input.vout);
            item.addProperty("sequence", tx.sequences.get(i));
            item.addProperty("n", i);
            JsonObject scriptSig = new JsonObject();
            scriptSig.addProperty("hex", tx.scriptSigs.get(i));
            item.add("scriptSig", scriptSig);
            if (input.address != null) {
                item.addProperty("addr", input.address);
            } else {
                item.add("addr", JsonNull.INSTANCE);
            }
            item.addProperty("valueSat", input.value);
            item.addProperty("value", coins(input.value));
            vin.add(item);
        }
        JsonArray vout = new JsonArray();
        for (UtxoChain.Out output : tx.outputs) {
            JsonObject scriptPubKey = new JsonObject();
            scriptPubKey.addProperty("hex", Utils.HEX.encode(output.script));
            scriptPubKey.addProperty("asm", output.scriptAsm);
            if (output.address != null) {
                JsonArray addresses = new JsonArray();
                addresses.add(output.address);
                scriptPubKey.add("addresses", addresses);
            }
            scriptPubKey.addProperty("type", output.type());
            JsonObject item = new JsonObject();
            item.addProperty("value", coinText(output.value));
            item.addProperty("n", output.n);
            item.add("scriptPubKey", scriptPubKey);
            vout.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("txid", tx.txid);
        body.addProperty("version", tx.version);
        body.addProperty("locktime", tx.lockTime);
        body.add("vin", vin);
        body.add("vout", vout);
        body.addProperty("blockheight", tx.height);
        body.addProperty("confirmations", confirmations);
        body.addProperty("time", tx.time);
        body.addProperty("blocktime", tx.time);
        body.addProperty("valueOut", coins(tx.valueOut()));
        body.addProperty("size", tx.size);
        body.addProperty("valueIn", coins(tx.valueIn()));
        body.addProperty("fees", coins(tx.fee));
        return body;
    }

    /**
     * The parameters of a request (query, then a form-encoded body) and its plain body (a body that
     * is not a form, e.g. raw transaction hex).
     */
    static final class Request {
        final Map<String, String> params;
        final String body;

        private Request(Map<String, String> params, String body) {
            this.params = params;
            this.body = body;
        }

        static Request read(HttpExchange exchange) throws IOException {
            Map<String, String> params = query(exchange);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (!body.isEmpty() && (body.contains("=")
                    || (type != null && type.toLowerCase().contains("application/x-www-form-urlencoded")))) {
                for (String pair : body.split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    params.putIfAbsent(name, value);
                }
                body = "";
            }
            return new Request(params, body);
        }
    }
}
