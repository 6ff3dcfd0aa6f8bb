package standin;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stand-in for the CoinMarketCap v2 ticker (URLConstant.currencyPriceUrl, read by
 * JsonUtil.savePriceData into CurrencyPriceBean):
 * {@code GET /price/<coinId>?convert=CNY|USD} gives
 * {@code {"data":{"id","name","symbol","quotes":{"USD":{"price","percent_change_1h"},"CNY":{..}}},"metadata":{..}}}
 * from the ledger's price table. As on CoinMarketCap, USD is always quoted and the convert currency
 * is added. An unknown id is 404 and a bad id or convert value 400, with CoinMarketCap's error body
 * {@code {"data":null,"metadata":{"timestamp":..,"error":".."}}}.
 */
public class PriceHandler extends BaseHandler {

    public static final String PATH = "/price/";

    public PriceHandler(Ledger ledger) {
        super(ledger);
    }

    @Override
    protected void serve(HttpExchange exchange) throws IOException {
        String idText = pathAfter(exchange, PATH);
        int id;
        try {
            id = Integer.parseInt(idText);
        } catch (NumberFormatException e) {
            throw new HttpError(400, "id must be a number: " + idText);
        }
        String convert = query(exchange).getOrDefault("convert", Ledger.USD);
        if (!mLedger.isLegalCurrency(convert)) {
            throw new HttpError(400, "Invalid value for \"convert\": " + convert);
        }
        Ledger.Coin coin = mLedger.coin(id);
        if (coin == null) {
            throw new HttpError(404, "id not found");
        }

        JsonObject quotes = new JsonObject();
        quotes.add(Ledger.USD, quote(coin, Ledger.USD));
        quotes.add(convert, quote(coin, convert));

        // Each data object here has only id, name, symbol and quotes, and each quote only price
        // and percent_change_1h, while the CoinMarketCap v2 ticker also gives website_slug, rank,
        // supply figures and last_updated, and volume_24h, market_cap and 24h and 7d changes in
        // each quote.
        JsonObject data = new JsonObject();
        data.addProperty("id", coin.id);
        data.addProperty("name", coin.name);
        data.addProperty("symbol", coin.symbol);
        data.add("quotes", quotes);

        JsonObject body = new JsonObject();
        body.add("data", data);
        body.add("metadata", metadata(null));
        sendJson(exchange, 200, body);
    }

    private JsonObject quote(Ledger.Coin coin, String currency) {
        JsonObject quote = new JsonObject();
        quote.addProperty("price", mLedger.price(coin, currency));
        quote.addProperty("percent_change_1h", coin.percentChange1h);
        return quote;
    }

    private static JsonObject metadata(String error) {
        JsonObject metadata = new JsonObject();
        metadata.addProperty("timestamp", System.currentTimeMillis() / 1000);
        if (error == null) {
            metadata.add("error", JsonNull.INSTANCE);
        } else {
            metadata.addProperty("error", error);
        }
        return metadata;
    }

    @Override
    protected void sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.add("data", JsonNull.INSTANCE);
        body.add("metadata", metadata(message));
        sendJson(exchange, status, body);
    }
}
