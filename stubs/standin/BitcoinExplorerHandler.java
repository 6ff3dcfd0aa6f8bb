/*
 * Each handler instance is bound to one path prefix; the txid is the rest of the request path,
 * looked up on the BCH chain for the BCH prefix and on the BTC chain otherwise, so a USDT page is
 * a BTC transaction that must also carry an Omni send. Every row name and value passes through
 * HTML escaping.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the web block explorers the transaction details screen opens and shares
 * (URLConstant.BTC_TRADE_MORE_INFO_URL, BCH_TRADE_MORE_INFO_URL, USDT_TRADE_MORE_INFO_URL):
 * {@code GET /explorer/btc/tx/<txid>}, {@code /explorer/bch/tx/<txid>}, {@code /explorer/usdt/tx/<txid>}
 * give a small HTML page of the transaction from the ledger (BTC/BCH: block, confirmations, time, fee,
 * inputs and outputs; USDT: the Omni send and its BTC transaction). An unknown txid is a 404 page.
 */
public class BitcoinExplorerHandler extends BaseHandler {

    public static final String BTC_PATH = "/explorer/btc/tx/";
    public static final String BCH_PATH = "/explorer/bch/tx/";
    public static final String USDT_PATH = "/explorer/usdt/tx/";

    private final String mPath;

    /**
     * @param path {@link #BTC_PATH}, {@link #BCH_PATH} or {@link #USDT_PATH}
     */
    public BitcoinExplorerHandler(Ledger ledger, String path) {
        super(ledger);
        mPath = path;
    }

    @Override
    protected void serve(HttpExchange exchange) throws IOException {
        String txid = pathAfter(exchange, mPath);
        boolean usdt = USDT_PATH.equals(mPath);
        UtxoChain chain = BCH_PATH.equals(mPath) ? mLedger.bitcoinChains().bch() : mLedger.bitcoinChains().btc();
        UtxoChain.ChainTx tx = chain.tx(txid);
        if (tx == null || (usdt && tx.omni == null)) {
            sendHtml(exchange, 404, page("404", "<h1>404</h1><p>" + html("no transaction " + txid) + "</p>"));
            return;
        }
        String coin = usdt ? "USDT" : chain.getName();
        StringBuilder body = new StringBuilder();
        body.append("<h1>").append(coin).append(" transaction</h1>\n<table>\n");
        row(body, "Transaction", tx.txid);
        row(body, "Block", String.valueOf(tx.height));
        row(body, "Confirmations", String.valueOf(chain.confirmations(tx)));
        row(body, "Time", time(tx.time));
        if (usdt) {
            row(body, "Type", "Simple Send");
            row(body, "Property", tx.omni.propertyId + " (" + mLedger.bitcoinChains().usdt().getSymbol() + ")");
            row(body, "Amount", BigDecimal.valueOf(tx.omni.amount, 8).toPlainString() + " USDT");
            row(body, "From", tx.omni.sender);
            row(body, "To", tx.omni.reference);
        }
        row(body, "Fee", UtxoHandler.coinText(tx.fee) + " " + chain.getName());
        body.append("</table>\n");

        body.append("<h2>Inputs</h2>\n<table>\n");
        for (UtxoChain.Prev input : tx.inputs) {
            row(body, input.address == null ? "?" : input.address,
                    UtxoHandler.coinText(input.value) + " " + chain.getName());
        }
        body.append("</table>\n<h2>Outputs</h2>\n<table>\n");
        for (UtxoChain.Out output : tx.outputs) {
            row(body, output.address != null ? output.address : output.scriptAsm,
                    UtxoHandler.coinText(output.value) + " " + chain.getName());
        }
        body.append("</table>\n");
        sendHtml(exchange, 200, page(coin + " " + tx.txid, body.toString()));
    }

    private static void row(StringBuilder body, String name, String value) {
        body.append("<tr><th>").append(html(name)).append("</th><td>").append(html(value)).append("</td></tr>\n");
    }

    private static String time(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'UTC'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(seconds * 1000));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + html(title) + "</title></head>\n<body>\n" + body + "</body></html>\n";
    }
}
