package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

/**
 * Stand-in for the Omni explorer of USDT (RetrofitClient getUSDTBalance / getUSDTTrade,
 * URLConstant.USDT_TRADE_INFO_URL), over the ledger's {@link OmniLedger} and the Omni sends of the BTC
 * {@link UtxoChain}. The address comes as form field (POST, as RetrofitClient sends it) or query
 * parameter, named addr or address.
 * <ul>
 * <li>{@code usdt/balance}: {@code {"<addr>":{"balance":[{"divisible":true,"id":"31","symbol":"SP31","value":"<1e-8 USDT>"}]}}}
 * (JsonUtil.updateUsdtBalance reads balance[0].value)</li>
 * <li>{@code usdt/txs} (+ page, counted from 1; 0 or none is the first page too):
 * {@code {"address","current_page","pages","transactions":[tx..]}}, newest first, 10 a page
 * (JsonUtil.usdtTrade reads txid, amount, sendingaddress, referenceaddress)</li>
 * <li>{@code GET usdt/tx/<txid>}: one tx {@code {"txid","fee"(BTC, string),"sendingaddress","referenceaddress",
 * "ismine","version","type_int","type","propertyid","divisible","amount"(string),"valid","block","blocktime",
 * "confirmations"}} (JsonUtil.getTradeDeatilsData reads blocktime, fee, confirmations); 404 for a txid
 * without a USDT send</li>
 * </ul>
 * Errors: {@code {"error": ".."}} with 400 (bad address) or 404.
 */
public class UsdtHandler extends BaseHandler {

    public static final String PATH = "/usdt/";

    public UsdtHandler(Ledger ledger) {
        super(ledger);
    }

    @Override
    protected void serve(HttpExchange exchange) throws IOException {
        String rest = pathAfter(exchange, PATH);
        if (rest.equals("balance")) {
            balance(exchange, UtxoHandler.Request.read(exchange));
        } else if (rest.equals("txs")) {
            txs(exchange, UtxoHandler.Request.read(exchange));
        } else if (rest.startsWith("tx/")) {
            tx(exchange, rest.substring("tx/".length()));
        } else {
            throw new HttpError(404, "not found: " + exchange.getRequestURI().getPath());
        }
    }

    private static String address(UtxoHandler.Request request) {
        String address = request.params.get("addr");
        if (address == null || address.isEmpty()) {
            address = request.params.get("address");
        }
        if (address == null || address.isEmpty()) {
            throw new HttpError(400, "missing parameter addr");
        }
        return UtxoHandler.address(address);
    }

    private void balance(HttpExchange exchange, UtxoHandler.Request request) throws IOException {
        String address = address(request);
        OmniLedger usdt = mLedger.bitcoinChains().usdt();
        JsonObject item = new JsonObject();
        item.addProperty("divisible", true);
        item.addProperty("id", String.valueOf(usdt.getPropertyId()));
        item.addProperty("symbol", usdt.getSymbol());
        item.addProperty("value", String.valueOf(usdt.balance(address)));
        JsonArray balance = new JsonArray();
        balance.add(item);
        JsonObject entry = new JsonObject();
        entry.add("balance", balance);
        JsonObject body = new JsonObject();
        body.add(address, entry);
        sendJson(exchange, 200, body);
    }

    private void txs(HttpExchange exchange, UtxoHandler.Request request) throws IOException {
        String address = address(request);
        int page = UtxoHandler.page(request.params.get("page"));
        UtxoChain btc = mLedger.bitcoinChains().btc();
        List<UtxoChain.ChainTx> history = btc.omniHistory(address);
        JsonArray transactions = new JsonArray();
        for (int i = (page - 1) * UtxoHandler.PAGE_SIZE; i < Math.min(history.size(), page * UtxoHandler.PAGE_SIZE); i++) {
            transactions.add(omniTx(history.get(i), btc.confirmations(history.get(i))));
        }
        JsonObject body = new JsonObject();
        body.addProperty("address", address);
        body.addProperty("current_page", page);
        body.addProperty("pages", (history.size() + UtxoHandler.PAGE_SIZE - 1) / UtxoHandler.PAGE_SIZE);
        body.add("transactions", transactions);
        sendJson(exchange, 200, body);
    }

    private void tx(HttpExchange exchange, String txid) throws IOException {
        UtxoChain btc = mLedger.bitcoinChains().btc();
        UtxoChain.ChainTx tx = btc.tx(txid);
        if (tx == null || tx.omni == null) {
            throw new HttpError(404, "Transaction not found: " + txid);
        }
        sendJson(exchange, 200, omniTx(tx, btc.confirmations(tx)));
    }

    /**
     * One Omni simple send as the Omni explorer shows it.
     */
    static JsonObject omniTx(UtxoChain.ChainTx tx, int confirmations) {
        JsonObject body = new JsonObject();
        body.addProperty("txid", tx.txid);
        body.addProperty("fee", UtxoHandler.coinText(tx.fee));
        body.addProperty("sendingaddress", tx.omni.sender);
        body.addProperty("referenceaddress", tx.omni.reference);
        body.addProperty("ismine", false);
        body.addProperty("version", 0);
        body.addProperty("type_int", 0);
        body.addProperty("type", "Simple Send");
        body.addProperty("propertyid", tx.omni.propertyId);
        body.addProperty("divisible", true);
        body.addProperty("amount", BigDecimal.valueOf(tx.omni.amount, 8).toPlainString());
        body.addProperty("valid", true);
        body.addProperty("block", tx.height);
        body.addProperty("blocktime", tx.time);
        body.addProperty("confirmations", confirmations);
        return body;
    }
}
