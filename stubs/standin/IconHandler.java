package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stand-in for the coin icon service (URLConstant.currencyIconUrl, loaded by Glide in GlideUtil and
 * TokensOptAdapter): {@code GET /icons/<coinId>.png} gives the placeholder PNG of the data folder for
 * every coin of the ledger's price table; an unknown id is 404.
 */
public class IconHandler extends BaseHandler {

    public static final String PATH = "/icons/";
    private static final String SUFFIX = ".png";

    public IconHandler(Ledger ledger) {
        super(ledger);
    }

    @Override
    protected void serve(HttpExchange exchange) throws IOException {
        String name = pathAfter(exchange, PATH);
        if (!name.endsWith(SUFFIX)) {
            throw new HttpError(404, "not found: " + exchange.getRequestURI().getPath());
        }
        String idText = name.substring(0, name.length() - SUFFIX.length());
        Ledger.Coin coin = null;
        try {
            coin = mLedger.coin(Integer.parseInt(idText));
        } catch (NumberFormatException ignored) {
            // not a coin id: 404 below
        }
        if (coin == null) {
            throw new HttpError(404, "no icon for " + idText);
        }
        send(exchange, 200, "image/png", mLedger.iconPng());
    }
}
