/*
 * Routes each request by its path: the exact list path turns the ledger's articles into the JSON
 * list, with the requested count clamped to 0..Integer.MAX_VALUE first. The article prefix renders
 * one article as an HTML page, or as a 404 page when the id is not an integer or the ledger gives
 * no article for it. Any other path throws a 404 HttpError.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the news service (URLConstant.INFORMATION_URL, read by JsonUtil.getInformationData):
 * {@code GET /news?imit=<n>&time=<ms>} gives {@code {"data":{"articleList":[{"title","abstract","articleUrl","time"}]}}}:
 * the ledger's articles newest first, at most {@code imit}, only those older than {@code time} when
 * {@code time > 0} (MainInformationFragment asks with the current time, then with the last item's time).
 * Each articleUrl is the article page of this server, {@code GET /news/article/<id>} (simple HTML).
 */
public class NewsHandler extends BaseHandler {

    public static final String PATH = "/news";
    public static final String ARTICLE_PATH = "/news/article/";

    public NewsHandler(Ledger ledger) {
        super(ledger);
    }

    @Override
    protected void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (PATH.equals(path)) {
            list(exchange);
        } else if (path.startsWith(ARTICLE_PATH)) {
            article(exchange, path.substring(ARTICLE_PATH.length()));
        } else {
            throw new HttpError(404, "not found: " + path);
        }
    }

    private void list(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        long limit = longParam(params, "imit");
        long time = longParam(params, "time");

        String base = baseUrl(exchange);
        JsonArray articleList = new JsonArray();
        for (Ledger.Article article : mLedger.articles((int) Math.max(0, Math.min(limit, Integer.MAX_VALUE)), time)) {
            JsonObject item = new JsonObject();
            item.addProperty("title", article.title);
            item.addProperty("abstract", article.summary);
            item.addProperty("articleUrl", base + ARTICLE_PATH + article.id);
            item.addProperty("time", article.time);
            articleList.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("articleList", articleList);
        JsonObject body = new JsonObject();
        body.add("data", data);
        sendJson(exchange, 200, body);
    }

    private void article(HttpExchange exchange, String idText) throws IOException {
        Ledger.Article article = null;
        try {
            article = mLedger.article(Integer.parseInt(idText));
        } catch (NumberFormatException ignored) {
            // not an article id: 404 below
        }
        if (article == null) {
            sendHtml(exchange, 404, page("404", "<h1>404</h1><p>" + html("no article " + idText) + "</p>"));
            return;
        }
        StringBuilder body = new StringBuilder();
        body.append("<h1>").append(html(article.title)).append("</h1>\n");
        body.append("<p class=\"time\">")
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(article.time)))
                .append("</p>\n");
        for (String paragraph : article.body.split("\n")) {
            body.append("<p>").append(html(paragraph)).append("</p>\n");
        }
        sendHtml(exchange, 200, page(article.title, body.toString()));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + html(title) + "</title></head>\n<body>\n" + body + "</body></html>\n";
    }
}
