package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Locale;

/**
 * Stand-in for the quotation web page the app shows in a WebView (URLConstant.QUOTATION_URL, loaded by
 * MainQuotationFragment): {@code GET /quotation?currency=CNY|USD} gives an HTML page listing every
 * coin of the ledger's price table with its price and 1h change in that currency, and a link to the
 * same page in the other currency. Any other currency is 400.
 */
public class QuotationHandler extends BaseHandler {

    public static final String PATH = "/quotation";

    public QuotationHandler(Ledger ledger) {
        super(ledger);
    }

    @Override
    protected void serve(HttpExchange exchange) throws IOException {
        if (!PATH.equals(exchange.getRequestURI().getPath())) {
            throw new HttpError(404, "not found: " + exchange.getRequestURI().getPath());
        }
        String currency = param(query(exchange), "currency");
        if (!mLedger.isLegalCurrency(currency)) {
            sendHtml(exchange, 400, "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>400</title></head>"
                    + "<body><h1>400</h1><p>" + html("unknown currency " + currency) + "</p></body></html>\n");
            return;
        }
        String other = Ledger.CNY.equals(currency) ? Ledger.USD : Ledger.CNY;
        String sign = Ledger.CNY.equals(currency) ? "￥" : "$";

        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>行情 ").append(currency).append("</title>")
                .append("<style>table{width:100%;border-collapse:collapse}td,th{padding:6px;border-bottom:1px solid #ddd;text-align:right}")
                .append("td:first-child,th:first-child{text-align:left}.up{color:#2e7d32}.down{color:#c62828}</style></head>\n<body>\n")
                .append("<h1>行情 (").append(currency).append(")</h1>\n")
                .append("<p><a id=\"switch\" href=\"").append(PATH).append("?currency=").append(other).append("\">")
                .append(other).append("</a></p>\n")
                .append("<table>\n<tr><th>币种</th><th>价格</th><th>1h</th></tr>\n");
        for (Ledger.Coin coin : mLedger.coins()) {
            double change = coin.percentChange1h;
            sb.append("<tr id=\"coin-").append(coin.id).append("\"><td>").append(html(coin.symbol))
                    .append("<br><small>").append(html(coin.name)).append("</small></td><td>")
                    .append(sign).append(format(mLedger.price(coin, currency))).append("</td><td class=\"")
                    .append(change < 0 ? "down" : "up").append("\">")
                    .append(String.format(Locale.ROOT, "%+.2f%%", change)).append("</td></tr>\n");
        }
        sb.append("</table>\n</body></html>\n");
        sendHtml(exchange, 200, sb.toString());
    }

    /**
     * Two decimals from 1 up, four significant digits below.
     */
    private static String format(double price) {
        if (price >= 1) {
            return String.format(Locale.ROOT, "%,.2f", price);
        }
        return new BigDecimal(price).round(new MathContext(4)).stripTrailingZeros().toPlainString();
    }
}
