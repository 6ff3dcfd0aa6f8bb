package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stand-in for the BCH block explorer and broadcast service (URLConstant.BCH_TRADE_LIST_URL,
 * BCH_TRADE_INFO_URL, getBalanceUrl("BCH"), getUnSpentTradeUrl("BCH"), RetrofitClient sndBCH), over the
 * ledger's BCH {@link UtxoChain} (legacy addresses, SIGHASH_FORKID signatures); the paths and JSON
 * shapes are those of {@link UtxoHandler} under /bch/.
 * Broadcast answers JSON, as SendPresenter.send reads err_no with JsonUtil.getState:
 * {@code {"err_no":0,"data":"<txid>"}}, refused {@code {"err_no":1,"err_msg":"why"}}.
 */
public class BchHandler extends UtxoHandler {

    public static final String PATH = "/bch/";

    public BchHandler(Ledger ledger) {
        super(ledger, PATH);
    }

    @Override
    protected UtxoChain chain() {
        return mLedger.bitcoinChains().bch();
    }

    @Override
    protected void sendAccepted(HttpExchange exchange, String txid) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("err_no", 0);
        body.addProperty("data", txid);
        sendJson(exchange, 200, body);
    }

    @Override
    protected void sendRefused(HttpExchange exchange, int status, String reason) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("err_no", 1);
        body.addProperty("err_msg", reason);
        sendJson(exchange, status, body);
    }
}
