package standin;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in plumbing: every path no service of the stand-in server ({@link StandIn}) serves is 404,
 * so the app's own error path runs.
 */
public class NotFoundHandler extends BaseHandler {

    public NotFoundHandler(Ledger ledger) {
        super(ledger);
    }

    @Override
    protected void serve(HttpExchange exchange) {
        throw new HttpError(404, "not found: " + exchange.getRequestURI().getPath());
    }
}
