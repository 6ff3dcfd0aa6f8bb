package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the BTC block explorer and broadcast service (URLConstant.TRADE_LIST_URL,
 * TRADE_INFO_URL, getBalanceUrl("BTC"), getUnSpentTradeUrl("BTC"/"USDT"), RetrofitClient sndBTC), over the
 * ledger's BTC {@link UtxoChain}; the paths and JSON shapes are those of {@link UtxoHandler} under /btc/.
 * USDT is sent through here too (a BTC transaction with an Omni payload).
 * Broadcast answers XML, as SendPresenter.send reads {@code <result>} with XmlUtil:
 * {@code <response><result>1</result><txid>..</txid></response>}, refused
 * {@code <response><result>0</result><error>why</error></response>}.
 */
public class BtcHandler extends UtxoHandler {

    public static final String PATH = "/btc/";

    public BtcHandler(Ledger ledger) {
        super(ledger, PATH);
    }

    @Override
    protected UtxoChain chain() {
        return mLedger.bitcoinChains().btc();
    }

    @Override
    protected void sendAccepted(HttpExchange exchange, String txid) throws IOException {
        sendXml(exchange, 200, "<response><result>1</result><txid>" + html(txid) + "</txid></response>");
    }

    @Override
    protected void sendRefused(HttpExchange exchange, int status, String reason) throws IOException {
        sendXml(exchange, status, "<response><result>0</result><error>" + html(reason) + "</error></response>");
    }

    private static void sendXml(HttpExchange exchange, int status, String xml) throws IOException {
        send(exchange, status, "application/xml; charset=utf-8",
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml + "\n").getBytes(StandardCharsets.UTF_8));
    }
}
