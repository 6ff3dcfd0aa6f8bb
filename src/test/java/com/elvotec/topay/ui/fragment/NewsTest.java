/*
 * Starts MainActivity on a chosen tab and compares the news list and the quotation page with the
 * ledger started by StandIn. The news test pages through articles: the first ten must match the
 * ledger's newest ten, reaching the tenth loads older ones after its timestamp, a triggered
 * refresh shrinks the list back to one page, and tapping the first item opens InfoDetailsActitivy
 * on its title and URL. The quotation test checks the WebView's URL for the preferred legal
 * currency, then fetches that URL itself to find the BTC price cell. sLedger is set once per class
 * and read by both tests.
 */
package com.elvotec.topay.ui.fragment;

import static com.elvotec.topay.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvotec.topay.R;
import com.elvotec.topay.TestSupport;
import com.elvotec.topay.bean.InformationEntity;
import com.elvotec.topay.net.URLConstant;
import com.elvotec.topay.ui.InfoDetailsActitivy;
import com.elvotec.topay.ui.MainActivity;
import com.elvotec.topay.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.Ledger;
import standin.StandIn;

/** News tab (paging over the stand-in's articles) and quotations tab (the stand-in's page). */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Set once for the class; the expected titles and prices are computed from it.
     */
    private static Ledger sLedger;

    @BeforeClass
    public static void standIn() {
        TestSupport.standIn();
        sLedger = StandIn.ensureStarted().getLedger();
    }

    /**
     * The index selects the starting tab through EXTRA_INT_INDEX; the tests use 3 for news and 1
     * for quotations.
     */
    private static MainActivity startTab(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_INT_INDEX, index);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Reads every item the adapter holds, not just the visible rows, so titles beyond the screen
     * are compared too.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((InformationEntity) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /**
     * Returns the ledger's article titles for the given limit and time bound in the ledger's
     * order; the first-page expectation passes 0 as the bound.
     */
    private static List<String> ledgerTitles(int limit, long before) {
        List<String> titles = new ArrayList<>();
        for (Ledger.Article article : sLedger.articles(limit, before)) titles.add(article.title);
        return titles;
    }

    @Test
    public void newsNewestFirstTenAPageLoadMorePullAndOpen() {
        MainActivity main = startTab(3);
        ListView list = main.findViewById(R.id.lv_information_list);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(ledgerTitles(10, 0), titles(list));

        // The tenth item's time is the cursor for the next page, so the expected list is page one
        // followed by the ledger's articles before that time, up to 20.
        long lastTime = ((InformationEntity) list.getAdapter().getItem(9)).getTime();
        List<String> expected = new ArrayList<>(ledgerTitles(10, 0));
        expected.addAll(ledgerTitles(20, lastTime));
        // Selecting the last loaded row scrolls the list to its end, which is what asks for the
        // next page.
        list.setSelection(9);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() > 10);
        assertEquals(expected, titles(list));

        // A pull ends in the spinner's view animation, which runs only as frames are drawn; Robolectric
        // draws none, so the refresh the pull starts is asked for directly (the same listener runs).
        list.setSelection(0);
        ((SmartRefreshLayout) main.findViewById(R.id.sl_information_refres)).autoRefresh();
        // Runs the main looper's tasks queued within the next 400 ms so the refresh can proceed
        // without drawn frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // A count back to exactly 10 shows the refresh replaced the loaded pages instead of
        // appending to them.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 10);
        assertEquals(ledgerTitles(10, 0), titles(list));

        InformationEntity first = (InformationEntity) list.getAdapter().getItem(0);
        // Clicks position 0 with its attached child view, as a tap on the first row would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        InfoDetailsActitivy details = next(InfoDetailsActitivy.class);
        assertEquals(first.getTitle(), ((TextView) details.findViewById(R.id.tv_infodetails_title)).getText().toString());
        WebView web = details.findViewById(R.id.wv_infodetails_content);
        // The details screen must load the article's own URL, read from the WebView's shadow.
        assertEquals(first.getUrl(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void quotationTabLoadsTheStandInPageInTheLegalCurrency() throws Exception {
        // Set before the activity starts so the quotation tab builds its URL from CNY.
        Utils.setPreferLegalCurrency(RuntimeEnvironment.getApplication(), "CNY");
        MainActivity main = startTab(1);
        WebView web = main.findViewById(R.id.wv_quotation_content);
        TestSupport.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = URLConstant.QUOTATION_URL + "CNY";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // Fetches the page directly to check what that URL serves, independent of the WebView.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        String page = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Locale.ROOT fixes comma grouping and a dot with two decimals, e.g. 45678.9 becomes
        // "45,678.90", whatever the default locale is.
        String btc = String.format(Locale.ROOT, "%,.2f", sLedger.price(sLedger.coinBySymbol("BTC"), "CNY"));
        assertTrue(page.contains("<td>￥" + btc + "</td>"));
    }
}
