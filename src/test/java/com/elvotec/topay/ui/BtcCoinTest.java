/*
 * Robolectric UI tests for the BTC, BCH and USDT coin screens, run against the ledger that StandIn
 * serves. testWallet imports the fixed mnemonic, and openCoin brings up CurrencyActivity with its
 * first page. Helpers type, click and read texts, so the tests can compare screens with onChain
 * balances and the ledger's histories. The send tests walk from the coin screen through
 * SendActivity and the password dialog to the result delivered back to the coin screen. openSend
 * must run before returnsToTheCoinScreen, because it records the intent that the result is matched
 * to.
 */
package com.elvotec.topay.ui;

import static com.elvotec.topay.TestSupport.next;
import static com.elvotec.topay.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvotec.topay.R;
import com.elvotec.topay.TestSupport;
import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.TradeEntity;
import com.elvotec.topay.contract.model.WalletNewModel;
import com.elvotec.topay.gen.CurrencyEntityDao;
import com.elvotec.topay.net.RetrofitClient;
import com.elvotec.topay.net.URLConstant;
import com.elvotec.topay.utils.ConvertUtil;
import com.elvotec.topay.utils.GetDateUtil;
import com.elvotec.topay.utils.JsonUtil;
import com.elvotec.topay.utils.Utils;
import com.elvotec.topay.wallet.WalletManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.params.MainNetParams;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.BitcoinChains;
import standin.StandIn;
import standin.UtxoChain;

/** BTC, BCH and USDT (issue 5): balances, history, transaction details, send, scan. */
@RunWith(RobolectricTestRunner.class)
public class BtcCoinTest {

    static final String MNEMONIC = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    static final String PASSWORD = "password1";
    static final String BTC = "1LqBGSKuX5yYUonjxT5qGfpUsXKYYWeabA";
    static final String TO = "1Grsvzpfet2aRwDRWiNaNsyM2MDLRyvhbg";

    /**
     * Set by openSend and read by returnsToTheCoinScreen, which hands the send screen's result
     * back together with this request intent.
     */
    private Intent mSendIntent;

    @BeforeClass
    public static void standIn() {
        TestSupport.standIn();
    }

    /** The test mnemonic imported for BTC (BTC, USDT) and BCH, all in the current wallet. */
    static Map<String, CurrencyEntity> testWallet() {
        // With coin BTC the import adds BTC and USDT; the second call, with BCH, adds BCH.
        new WalletNewModel().insWallet(MNEMONIC, 1, "BTC", "test", PASSWORD);
        new WalletNewModel().insWallet(MNEMONIC, 1, "BCH", "bch", PASSWORD);
        CurrencyEntityDao dao = MyApplication.getInstances().getDaoSession().getCurrencyEntityDao();
        Map<String, CurrencyEntity> coins = new HashMap<>();
        // Keyed by coin name, so a second coin with the same name would replace the first.
        for (CurrencyEntity coin : dao.loadAll()) coins.put(coin.getName(), coin);
        // The BCH import comes with a wallet id of its own; copying BTC's id and saving the row
        // puts BCH in the same wallet.
        coins.get("BCH").setW_billid(coins.get("BTC").getW_billid());
        dao.update(coins.get("BCH"));
        return coins;
    }

    static long onChain(String coin) {
        BitcoinChains chains = StandIn.ensureStarted().getLedger().bitcoinChains();
        // Balances are in the smallest unit; BCH is looked up at its own address, while BTC and
        // USDT are both looked up at BTC.
        return "USDT".equals(coin) ? chains.usdt().balance(BTC)
                : "BCH".equals(coin) ? chains.bch().balance("1mW6fDEMjKrDHvLvoEsaeLxSCzZBf3Bfg") : chains.btc().balance(BTC);
    }

    /**
     * The coin screen with its first page. onCreate reads the coin on the io scheduler and calls
     * autoRefresh (listener 300 ms later); Robolectric plays the spinner's 400 ms animation in one
     * idle, so the coin is read on this thread, as a phone's database gives it: at once.
     */
    static CurrencyActivity openCoin(Intent intent) {
        // Only the create step runs io work on this thread; the finally resets the handler even
        // when create throws, so later code gets the normal io scheduler.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        ActivityController<CurrencyActivity> controller;
        try {
            controller = Robolectric.buildActivity(CurrencyActivity.class, intent).create();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // The remaining lifecycle steps are done by hand because create was run on its own.
        controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        // Passes the 300 ms delay, so the first page is being fetched before the wait below.
        looper().idleFor(Duration.ofMillis(300));
        SmartRefreshLayout refresh = controller.get().findViewById(R.id.sl_currency_refres);
        // Refreshing ends once the first page request has finished.
        waitUntil(() -> !refresh.isRefreshing());
        return controller.get();
    }

    static CurrencyActivity openCoin(CurrencyEntity coin) {
        return openCoin(new Intent(RuntimeEnvironment.getApplication(), CurrencyActivity.class).putExtra("id", coin.getBillid()));
    }

    static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    static ShadowLooper looper() {
        return shadowOf(Looper.getMainLooper());
    }

    /**
     * A TextView gives its own text unchanged, a group gives its children's texts joined by single
     * spaces and trimmed, and any other view gives an empty string. For example, a row holding
     * "From：" and "+ 0.1" gives "From： + 0.1".
     */
    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        String text = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += " " + texts(((ViewGroup) view).getChildAt(i));
        }
        return text.trim().replaceAll(" +", " ");
    }

    static String text(Activity screen, int id) {
        return texts(screen.findViewById(id));
    }

    /**
     * Sets the text directly, with no focus or key events.
     */
    static void type(View view, String text) {
        ((TextView) view).setText(text);
    }

    /** A click, then the main looper run (ButterKnife takes the next click after it). */
    static void click(View view) {
        view.performClick();
        looper().idle();
    }

    /** A row of the coin screen's list (0 is the coin header). */
    static View row(CurrencyActivity screen, int position) {
        ListView list = screen.findViewById(R.id.lv_currency_list);
        // A null convertView makes the adapter build a fresh row, so rows outside the visible part
        // can be read too.
        return list.getAdapter().getView(position, null, list);
    }

    static String balance(CurrencyActivity screen) {
        return texts(row(screen, 0).findViewById(R.id.tv_currency_name));
    }

    static View assetRow(RecyclerView rows, String coin) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The space after the name keeps one coin from matching the row of another coin whose
            // name begins the same way; null means the row is not bound yet, and waitUntil
            // retries.
            if (texts(rows.getChildAt(i)).startsWith(coin + " ")) return rows.getChildAt(i);
        }
        return null;
    }

    @Test
    public void assetsTabAndCoinScreenShowTheBalances() {
        testWallet();
        RecyclerView rows = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.assets_recycler);
        for (String coin : new String[]{"BTC", "USDT", "BCH"}) {
            // onChain gives units; 123456789 units would be 1.23456789 coins before formatting to
            // 4 places.
            String balance = ConvertUtil.format(onChain(coin) / 1e8, 4);
            waitUntil(() -> assetRow(rows, coin) != null
                    && balance.equals(texts(assetRow(rows, coin).findViewById(R.id.tv_item_assets_balance))));
        }
        assetRow(rows, "BCH").performClick();
        // The row click started CurrencyActivity; its intent opens the coin screen the same way a
        // launch would.
        CurrencyActivity screen = openCoin(app().getNextStartedActivity());
        waitUntil(() -> balance(screen).equals(ConvertUtil.decimalE(onChain("BCH")) + " BCH"));
    }

    @Test
    public void historyShowsBothDirectionsLoadsMoreAndRefreshes() throws Exception {
        CurrencyActivity screen = openCoin(testWallet().get("BTC"));
        ListView list = screen.findViewById(R.id.lv_currency_list);
        // The coin header plus a first page of 10 transactions.
        assertEquals(1 + 10, list.getCount());
        String page = "";
        for (int i = 1; i < list.getCount(); i++) page += texts(row(screen, i)) + "\n";
        // JsonUtil.bbTrade: the sender (who got change back), and a send net of the change and the fee
        assertTrue(page, page.contains("From：1Grsvzpfet2aRwDRWiNaNsyM2MDLRyvhbg + 0.07500000 BTC"));
        assertTrue(page, page.contains("To：1MsfomFxh49DtoeV1AxkyjjezswbqGTV3w - 0.02000000 BTC"));

        // scrolled to the end: the next page
        int all = StandIn.ensureStarted().getLedger().bitcoinChains().btc().history(BTC).size();
        list.setSelection(list.getCount() - 1);
        // The second page adds up to 10 more rows: a history of 15 ends at 1 + 15 rows, and one of
        // 30 at 1 + 20.
        waitUntil(() -> list.getCount() == 1 + Math.min(20, all));

        // pulled down at the top: the first page again
        SmartRefreshLayout refresh = screen.findViewById(R.id.sl_currency_refres);
        while (list.canScrollList(-1)) list.scrollListBy(-list.getHeight());
        // A drag at x 100 from y 100 through 400 and 800 to 1200, with events 10 ms apart, pulls
        // down far enough to start the refresh.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, i == 0 ? 100 : i * 400, 0));
        assertTrue(refresh.isRefreshing());
        // Robolectric draws no frames: the spinner's move into place ends as a drawn frame would end it
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i).getAnimation() != null) animationEnd.invoke(refresh.getChildAt(i));
        }
        // Done when the refresh has ended and the list is back to the header and one page.
        waitUntil(() -> !refresh.isRefreshing() && list.getCount() == 1 + 10);
    }

    @Test
    public void emptyHistoryShowsTheNoDataRow() {
        // A newly generated key, so the ledger holds no history for it.
        new WalletNewModel().insWallet(new ECKey().getPrivateKeyAsWiF(MainNetParams.get()), 2, "BTC", "empty", PASSWORD);
        CurrencyActivity screen = openCoin(MyApplication.getInstances().getDaoSession().getCurrencyEntityDao().loadAll().get(0));
        // The header plus one row saying there is no data.
        assertEquals(2, ((ListView) screen.findViewById(R.id.lv_currency_list)).getCount());
        assertEquals(screen.getString(R.string.view_no_data), texts(row(screen, 1)));
    }

    @Test
    public void detailsShowTimeFeeConfirmationsAndShareTheExplorerLink() {
        Map<String, CurrencyEntity> coins = testWallet();
        UtxoChain btc = StandIn.ensureStarted().getLedger().bitcoinChains().btc();
        for (String coin : new String[]{"BTC", "USDT"}) {
            ((ListView) openCoin(coins.get(coin)).findViewById(R.id.lv_currency_list)).performItemClick(null, 1, 1);
            // The click on item 1, the first transaction under the header, started the details
            // screen taken here.
            TradeDetailsActivity details = next(TradeDetailsActivity.class);
            // USDT transactions are kept on the BTC chain, so both coins read from it: BTC from
            // its history, USDT from its omni history, and confirmations from btc.
            UtxoChain.ChainTx tx = ("BTC".equals(coin) ? btc.history(BTC) : btc.omniHistory(BTC)).get(0);
            // Confirmations load after the screen opens, so this waits for them before the other
            // fields are checked.
            waitUntil(() -> text(details, R.id.tv_tradedeatils_confirm).equals("" + btc.confirmations(tx)));
            assertEquals(tx.txid, text(details, R.id.tv_tradedeatils_id));
            assertEquals(GetDateUtil.getData(tx.time + ""), text(details, R.id.tv_tradedeatils_time));
            // The fee in units is shown with 8 decimals, so 2500 becomes 0.00002500.
            assertTrue(text(details, R.id.tv_tradedeatils_fee).startsWith(BigDecimal.valueOf(tx.fee, 8).toPlainString() + " " + coin));

            String url = ("BTC".equals(coin) ? URLConstant.BTC_TRADE_MORE_INFO_URL : URLConstant.USDT_TRADE_MORE_INFO_URL) + tx.txid;
            click(details.findViewById(R.id.header_share));
            Intent chooser = app().getNextStartedActivity();
            // Share starts a chooser; the link is the text of the intent wrapped inside it.
            assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
            click(details.findViewById(R.id.rl_tradedeatils_more));
            // The more-info row starts an intent whose data is the same link.
            assertEquals(url, app().getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void usdtHistoryParserTellsDirectionAmountAndCounterparty() throws Exception {
        String send = "{'txid':'%s','amount':'%s','sendingaddress':'%s','referenceaddress':'%s'}";
        // Written with single quotes, which are turned into double quotes below, to avoid
        // escaping.
        String json = "{'transactions':[" + String.format(send, "c", "12.5", "1From", BTC) + "," + String.format(send, "d", "2", BTC, "1To") + "]}";
        List<String> rows = new ArrayList<>();
        for (TradeEntity t : JsonUtil.usdtTrade(json.replace('\'', '"'), BTC)) {
            rows.add((t.isIncome() ? "+" : "-") + Math.round(t.getAmount()) + " " + t.getAddress());
        }
        // Amounts are scaled by 1e8, so 12.5 becomes 1250000000. A transaction with BTC as
        // reference address is income, with the sender as counterparty. One sent from BTC is
        // outgoing, with the reference address as counterparty.
        assertEquals(List.of("+1250000000 1From", "-200000000 1To"), rows);
        // A null transaction list gives an empty result, not an exception.
        assertTrue(JsonUtil.usdtTrade("{\"transactions\":null}", BTC).isEmpty());
    }

    @Test
    public void balancesAboveTheIntRangeAreReadWhole() {
        CurrencyEntity coin = new CurrencyEntity();
        coin.setAddress(BTC);
        // Both values here exceed the int maximum of 2147483647.
        assertEquals(3000000000L, JsonUtil.updateBtcBalance("{\"balanceSat\":3000000000}", coin).getBalance());
        String usdt = "{'" + BTC + "':{'balance':[{'id':'31','value':'4500000000'}]}}";
        // The USDT balance is read from the value entry in the address's balance list.
        assertEquals(4500000000L, JsonUtil.updateUsdtBalance(usdt.replace('\'', '"'), coin).getBalance());
    }

    @Test
    public void sendShowsTheFeeWithAZeroLegalValueWhenNoPriceCame() {
        CurrencyEntity btc = testWallet().get("BTC");
        // With the server stopped no price arrives; the finally starts it again for the tests that
        // follow.
        StandIn.ensureStarted().stop();
        try {
            SendActivity send = Robolectric.buildActivity(SendActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SendActivity.class).putExtra("id", btc.getBillid())).setup().get();
            TestSupport.settle();
            ((SeekBar) send.findViewById(R.id.sb_send_fee)).setProgress(500);
            // The test expects progress 500 to show a fee of 2500 units, with a legal value of 0
            // followed by the preferred legal currency.
            assertEquals(ConvertUtil.decimalE(2500) + " ≈ " + ConvertUtil.decimalE(0) + Utils.getPreferLegalCurrency(send),
                    text(send, R.id.tv_send_fee));
        } finally {
            StandIn.ensureStarted();
        }
    }

    /** The send screen as the coin screen's send button starts it. */
    private SendActivity openSend(CurrencyActivity coinScreen) {
        click(row(coinScreen, 0).findViewById(R.id.ll_currency_send));
        // peek keeps the intent queued for next and saves it for the result delivery later.
        mSendIntent = app().peekNextStartedActivity();
        return next(SendActivity.class);
    }

    /** Address and amount typed, send pressed, the password typed and confirmed. */
    static Dialog send(SendActivity send, String amount, String password) {
        type(send.findViewById(R.id.et_send_address), TO);
        // null leaves the amount as it is, for example after send-all has filled it.
        if (amount != null) type(send.findViewById(R.id.et_send_money), amount);
        click(send.findViewById(R.id.btn_send));
        // The password dialog that the send click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.et_editdialog_content), password);
        click(dialog.findViewById(R.id.btn_editdialog_confirm));
        return dialog;
    }

    /** A send that succeeded: the screen closes, the coin screen shows the new balance and row. */
    private void returnsToTheCoinScreen(CurrencyActivity coinScreen, SendActivity send, String coin, long units, long balance) {
        waitUntil(send::isFinishing);
        assertEquals(send.getString(R.string.send_success), getTextOfLatestToast());
        // Hands the send screen's result to the coin screen with the original request, as
        // returning to that screen would.
        shadowOf(coinScreen).receiveResult(mSendIntent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        String shown = ConvertUtil.decimalE(balance) + " " + coin;
        String sent = "To：" + TO + " - " + ConvertUtil.decimalE(units) + " " + coin;
        waitUntil(() -> {
            // the coin screen refreshes 1 s after the result, its listener 300 ms after that
            looper().idleFor(Duration.ofMillis(100));
            // Row 1 is the newest transaction, and it must end with the amount sent to TO.
            return shown.equals(balance(coinScreen)) && texts(row(coinScreen, 1)).endsWith(sent);
        });
        // The ledger agrees with what the screen shows.
        assertEquals(balance, onChain(coin));
    }

    @Test
    public void sendChecksTheInputAndThePasswordThenSignsAndBroadcastsEachCoin() {
        Map<String, CurrencyEntity> coins = testWallet();
        CurrencyActivity coinScreen = openCoin(coins.get("BTC"));
        SendActivity send = openSend(coinScreen);
        // With both fields empty, the address check comes first.
        click(send.findViewById(R.id.btn_send));
        assertEquals(send.getString(R.string.send_verify_failed_to_addr), getTextOfLatestToast());
        type(send.findViewById(R.id.et_send_address), TO);
        long before = onChain("BTC");
        // Only the last amount is longer than one character, so it alone expects the not-enough
        // message; the empty string, "." and "0" expect the invalid-amount message.
        for (String amount : new String[]{"", ".", "0", ConvertUtil.decimalE(before + 1)}) {
            type(send.findViewById(R.id.et_send_money), amount);
            click(send.findViewById(R.id.btn_send));
            assertEquals(send.getString(amount.length() > 1 ? R.string.send_verify_failed_amount_not_enough
                    : R.string.send_verify_failed_invalid_amount), getTextOfLatestToast());
        }
        Dialog dialog = send(send, "0.0012", "wrong1234");
        // A wrong password shows the hint in the dialog; the screen stays open and nothing is
        // sent.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_edit_hint).getVisibility());
        TestSupport.settle();
        assertFalse(send.isFinishing());
        assertEquals(before, onChain("BTC"));

        type(dialog.findViewById(R.id.et_editdialog_content), PASSWORD);
        click(dialog.findViewById(R.id.btn_editdialog_confirm));
        // 0.0012 BTC is 120000 units; the balance drops by those units plus MIN_FEE.
        returnsToTheCoinScreen(coinScreen, send, "BTC", 120000, before - 120000 - SendActivity.MIN_FEE);
        for (String coin : new String[]{"BCH", "USDT"}) {
            coinScreen = openCoin(coins.get(coin));
            before = onChain(coin);
            // 0.29 is 29000000 units; the USDT balance drops by the amount alone.
            send(send = openSend(coinScreen), "0.29", PASSWORD);
            // the fee is paid in BCH, for USDT in BTC
            returnsToTheCoinScreen(coinScreen, send, coin, 29000000, before - 29000000 - ("BCH".equals(coin) ? SendActivity.MIN_FEE : 0));
        }
    }

    @Test
    public void refusedBroadcastShowsSendFailed() throws Exception {
        CurrencyEntity usdt = testWallet().get("USDT");
        SendActivity send = openSend(openCoin(usdt));
        // meanwhile the wallet sends 1 USDT from another phone: the balance the screen holds is stale
        String unspent = RetrofitClient.getInstance().getApi().getNetData(URLConstant.getUnSpentTradeUrl("USDT", BTC)).blockingFirst();
        // Signs a send of 100000000 units to TO.
        String raw = WalletManager.signTransaction("USDT", JsonUtil.getData(unspent), usdt.getPrivateKey(), TO, 100000000L, 2000);
        // The broadcast answer holds <result>1</result> when the send is accepted.
        assertTrue(RetrofitClient.getInstance().getApi().sndBTC(raw).blockingFirst().contains("<result>1</result>"));
        long left = onChain("USDT");

        // Send-all fills in the balance the screen still holds, which is now larger than what is
        // left.
        click(send.findViewById(R.id.tv_send_all));
        send(send, null, PASSWORD);
        waitUntil(() -> send.getString(R.string.send_failed).equals(getTextOfLatestToast()));
        assertFalse(send.isFinishing());
        // The refused broadcast spent nothing.
        assertEquals(left, onChain("USDT"));
    }

    @Test
    public void scanFillsTheAddressAndCancelShowsTheToast() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SendActivity.class).putExtra("id", testWallet().get("BTC").getBillid());
        SendActivity send = Robolectric.buildActivity(SendActivity.class, start).setup().get();
        click(send.findViewById(R.id.iv_send_scanning));
        Intent scan = app().getNextStartedActivity();
        assertEquals(CustomCaptureActivity.class.getName(), scan.getComponent().getClassName());

        // the capture screen left with back; then a code read, as its CaptureManager returns it
        CustomCaptureActivity capture = Robolectric.buildActivity(CustomCaptureActivity.class, scan).setup().get();
        // Back gives a result that the send screen treats as a cancelled scan.
        capture.onBackPressed();
        shadowOf(send).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals(send.getString(R.string.qr_scan_cancel), getTextOfLatestToast());

        BarcodeResult read = new BarcodeResult(new Result(TO, null, null, BarcodeFormat.QR_CODE), null);
        // CaptureManager.resultIntent builds the same result intent that a real scan returns.
        shadowOf(send).receiveResult(scan, Activity.RESULT_OK, CaptureManager.resultIntent(read, null));
        // The scanned text lands in the address field.
        assertEquals(TO, text(send, R.id.et_send_address));
    }
}
