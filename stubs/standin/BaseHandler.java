package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in plumbing: the base of every service handler of the stand-in server ({@link StandIn}).
 * A handler answers from the {@link Ledger} and the request in {@link #serve}; a request it cannot
 * answer throws {@link HttpError} and gets the status the real service would give, with the body of
 * {@link #sendError} (a service with its own error shape overrides it).
 */
public abstract class BaseHandler implements HttpHandler {

    protected static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    protected final Ledger mLedger;

    protected BaseHandler(Ledger ledger) {
        mLedger = ledger;
    }

    protected abstract void serve(HttpExchange exchange) throws IOException;

    @Override
    public final void handle(HttpExchange exchange) throws IOException {
        try {
            serve(exchange);
        } catch (HttpError e) {
            sendError(exchange, e.status, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendError(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /**
     * Error body of this service; by default {@code {"error": message}}.
     */
    protected void sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        sendJson(exchange, status, body);
    }

    // ---------------------------------------------------------------- requests

    /**
     * The decoded query parameters (the first value of each name).
     */
    protected static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.putIfAbsent(name, value);
        }
        return params;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /**
     * A required parameter; missing gives 400.
     */
    protected static String param(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new HttpError(400, "missing parameter " + name);
        }
        return value;
    }

    /**
     * A required whole-number parameter; missing or not a number gives 400.
     */
    protected static long longParam(Map<String, String> params, String name) {
        String value = param(params, name);
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, "parameter " + name + " is not a number: " + value);
        }
    }

    /**
     * The path of the request after the given prefix, e.g. "1.png" for "/icons/1.png" and "/icons/".
     */
    protected static String pathAfter(HttpExchange exchange, String prefix) {
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith(prefix)) {
            throw new HttpError(404, "not found: " + path);
        }
        return path.substring(prefix.length());
    }

    /**
     * "http://host:port" as the client addressed this server, for links in answers.
     */
    protected static String baseUrl(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
        }
        return "http://" + host;
    }

    // ---------------------------------------------------------------- answers

    protected static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    protected static void sendHtml(HttpExchange exchange, int status, String html) throws IOException {
        send(exchange, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    protected static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /**
     * Text escaped for HTML.
     */
    protected static String html(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * A request this service cannot answer: the HTTP status and the reason.
     */
    public static class HttpError extends RuntimeException {
        public final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
