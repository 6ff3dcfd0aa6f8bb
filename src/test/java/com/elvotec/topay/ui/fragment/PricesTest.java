/*
 * Seeds the database with a wallet and coin rows, opens the assets tab of MainActivity and checks
 * that displayed amounts equal the ledger's balance for the address times the ledger's price.
 * Prices are in the preferred legal currency, and tests that set no preference expect USD. Two
 * tests follow a coin row into CurrencyActivity and SendActivity to check the price and fee lines;
 * another wraps Glide's URL loader to record which icon URLs are fetched. Rows are inserted before
 * the activity starts, and in the list position 0 is the header holding the total while coin rows
 * begin at position 1.
 */
package com.elvotec.topay.ui.fragment;

import static com.elvotec.topay.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.elvotec.topay.R;
import com.elvotec.topay.TestSupport;
import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.WalletEntity;
import com.elvotec.topay.gen.DaoSession;
import com.elvotec.topay.net.URLConstant;
import com.elvotec.topay.ui.CurrencyActivity;
import com.elvotec.topay.ui.MainActivity;
import com.elvotec.topay.ui.SendActivity;
import com.elvotec.topay.utils.ConvertUtil;
import com.elvotec.topay.utils.Utils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Ledger;
import standin.StandIn;

/** Prices from the stand-in: assets tab rows and total, the coin screen, the send screen's fee line; token icons. */
@RunWith(RobolectricTestRunner.class)
public class PricesTest {

    /**
     * Address whose ledger balance the first test requires to be positive; the same string feeds
     * both the stored coin row and the expected balance lookup.
     */
    private static final String BTC_ADDRESS = "1LqBGSKuX5yYUonjxT5qGfpUsXKYYWeabA";
    private static Ledger sLedger;
    /**
     * Fetched anew for each test in setUp; both insert helpers write through it.
     */
    private DaoSession mDao;

    @BeforeClass
    public static void standIn() {
        TestSupport.standIn();
        sLedger = StandIn.ensureStarted().getLedger();
    }

    @Before
    public void setUp() {
        mDao = MyApplication.getInstances().getDaoSession();
    }

    /**
     * Inserts a minimal wallet row and returns the id the DAO assigns, which the coin rows use as
     * their wallet link.
     */
    private long wallet() {
        WalletEntity wallet = new WalletEntity(null, "钱包", "123456", "", 0, 0, "2019-01-01", false);
        return mDao.getWalletEntityDao().insert(wallet);
    }

    /**
     * The last argument is the icon id; the tests pass 1 for BTC, 1831 for BCH and 1697 for the
     * BAT token, the only one expected to be fetched over the network.
     */
    private long currency(long wallet, String type, String name, String address, int imageId) {
        return mDao.getCurrencyEntityDao().insert(new CurrencyEntity(null, wallet, address, type, name,
                "", "", 0, 0, "", 8, imageId));
    }

    private RecyclerView startAssets() {
        // setup() takes the activity through create, start and resume, so the list view exists by
        // the time it is looked up.
        return Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.assets_recycler);
    }

    private static String text(RecyclerView list, int position, int id) {
        // Returns null while the position has no bound view holder, so waitUntil keeps polling
        // instead of failing on a row not yet laid out.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /**
     * Looks up the ledger's price of a coin, found by symbol, in the given legal currency.
     */
    private static double price(String symbol, String currency) {
        return sLedger.price(sLedger.coinBySymbol(symbol), currency);
    }

    @Test
    public void assetsRowAndTotalAreBalanceTimesPriceInTheLegalCurrency() {
        Utils.setPreferLegalCurrency(RuntimeEnvironment.getApplication(), "CNY");
        currency(wallet(), "BTC", "BTC", BTC_ADDRESS, 1);
        RecyclerView list = startAssets();

        // The balance is in satoshis, so dividing by 1e8 gives BTC; e.g. 50,000,000 satoshis at a
        // price of 300000 CNY is 0.5 × 300000 = 150000.
        double asset = sLedger.bitcoinChains().btc().balance(BTC_ADDRESS) / 1e8 * price("BTC", "CNY");
        assertTrue(asset > 0);
        // The row shows the value with the yuan sign to 8 places, while the header shows 4 places
        // followed by the currency code.
        String row = "￥" + ConvertUtil.format(asset, 8);
        String total = ConvertUtil.format(asset, 4) + " CNY";
        // Both texts must match at the same poll, since the header total and the row are filled
        // separately.
        TestSupport.waitUntil(() -> row.equals(text(list, 1, R.id.tv_item_assets_price))
                && total.equals(text(list, 0, R.id.tv_headerassets_total)));
        assertEquals("BTC", text(list, 1, R.id.tv_item_assets_currencyname));
    }

    @Test
    public void zeroBalancesShowZeroTotals() {
        long wallet = wallet();
        currency(wallet, "BTC", "BTC", "1BoatSLRHtKNngkdXEeobR76b53LETtpyT", 1);
        currency(wallet, "BCH", "BCH", "1BoatSLRHtKNngkdXEeobR76b53LETtpyT", 1831);
        RecyclerView list = startAssets();
        // No preference is set here, so the expected texts use the dollar sign and USD; the BTC
        // and BCH rows at this address must both read zero.
        String row = "$" + ConvertUtil.format(0, 8);
        TestSupport.waitUntil(() -> row.equals(text(list, 1, R.id.tv_item_assets_price))
                && row.equals(text(list, 2, R.id.tv_item_assets_price)));
        // Runs after both rows show zero, so the header total is read once rather than polled.
        TestSupport.settle();
        assertEquals(ConvertUtil.format(0, 4) + " USD", text(list, 0, R.id.tv_headerassets_total));
    }

    @Test
    public void coinScreenShowsThePriceAndSendScreenTheFeeValue() {
        currency(wallet(), "BTC", "BTC", BTC_ADDRESS, 1);
        RecyclerView list = startAssets();
        TestSupport.waitUntil(() -> text(list, 1, R.id.tv_item_assets_currencyname) != null);
        // Clicks the first coin row, which must open CurrencyActivity next.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        CurrencyActivity coin = next(CurrencyActivity.class);

        double price = price("BTC", "USD");
        // The coin screen rounds the USD price to 4 places with decimalScale, unlike the 8-place
        // list row.
        String shown = "$" + ConvertUtil.decimalScale(price, 4);
        TestSupport.waitUntil(() -> coin.findViewById(R.id.tv_currency_price) != null
                && shown.equals(((TextView) coin.findViewById(R.id.tv_currency_price)).getText().toString()));

        coin.findViewById(R.id.ll_currency_send).performClick();
        SendActivity send = next(SendActivity.class);
        // The fee line pairs the fee figure 2000 with 2000 × the USD price, both formatted by
        // decimalE.
        String fee = ConvertUtil.decimalE(2000) + " ≈ " + ConvertUtil.decimalE(price * 2000) + "USD";
        TestSupport.waitUntil(() -> fee.equals(((TextView) send.findViewById(R.id.tv_send_fee)).getText().toString()));
    }

    @Test
    public void tokenWithoutBundledIconLoadsItsIconFromTheStandIn() throws Exception {
        // Glide loads on background threads, so the recording list must accept concurrent adds.
        List<String> asked = new CopyOnWriteArrayList<>();
        // Replaces the GlideUrl-to-InputStream loader with one that records each URL and then
        // delegates to a plain HttpUrlGlideUrlLoader, so the loading itself is unchanged.
        Glide.get(RuntimeEnvironment.getApplication()).register(GlideUrl.class, InputStream.class,
                new ModelLoaderFactory<GlideUrl, InputStream>() {
                    @Override
                    public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                        HttpUrlGlideUrlLoader loader = new HttpUrlGlideUrlLoader();
                        return (url, width, height) -> {
                            asked.add(url.toStringUrl());
                            return loader.getResourceFetcher(url, width, height);
                        };
                    }

                    // Nothing to release, as the factory holds no resources of its own.
                    @Override
                    public void teardown() {
                    }
                });
        try {
            long wallet = wallet();
            currency(wallet, "BTC", "BTC", BTC_ADDRESS, 1);
            currency(wallet, "ERC20", "BAT", "0x0000000000000000000000000000000000000bad", 1697);
            startAssets();
            // Waits until the token's icon URL, built from image id 1697, has been requested.
            TestSupport.waitUntil(() -> asked.contains(URLConstant.currencyIconUrl(1697)));
            // the bundled BTC icon is not asked of the network
            assertEquals(Collections.singleton(URLConstant.currencyIconUrl(1697)), new HashSet<>(asked));
        } finally {
            // Restores Glide's default HTTP loader even when an assertion fails, so the recording
            // loader does not outlive the test.
            Glide.get(RuntimeEnvironment.getApplication()).register(GlideUrl.class, InputStream.class, new HttpUrlGlideUrlLoader.Factory());
        }
        // Checks separately that the icon URL answers with a PNG.
        HttpURLConnection connection = (HttpURLConnection) new URL(URLConstant.currencyIconUrl(1697)).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertEquals("image/png", connection.getContentType());
    }
}
