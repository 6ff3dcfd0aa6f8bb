package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stand-in for the app's version service (URLConstant.VERSION_URL, read by Utils.checkVersion):
 * {@code GET /version?platform=Android} gives {@code {"version":..,"message":..,"isForce":..}} from
 * the ledger's current version. The ledger holds the Android version only; any other platform is 404.
 */
public class VersionHandler extends BaseHandler {

    public static final String PATH = "/version";
    private static final String PLATFORM = "Android";

    public VersionHandler(Ledger ledger) {
        super(ledger);
    }

    @Override
    protected void serve(HttpExchange exchange) throws IOException {
        if (!PATH.equals(exchange.getRequestURI().getPath())) {
            throw new HttpError(404, "not found: " + exchange.getRequestURI().getPath());
        }
        String platform = param(query(exchange), "platform");
        if (!PLATFORM.equals(platform)) {
            throw new HttpError(404, "no version for platform " + platform);
        }
        JsonObject body = new JsonObject();
        synchronized (mLedger) {
            body.addProperty("version", mLedger.getVersion());
            body.addProperty("message", mLedger.getVersionMessage());
            body.addProperty("isForce", mLedger.isForce());
        }
        sendJson(exchange, 200, body);
    }
}
