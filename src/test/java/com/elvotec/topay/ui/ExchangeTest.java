/*
 * Drives the exchange tab of MainActivity under Robolectric and checks the quoted pair, rate,
 * minimum and fee, the order of validation toasts, the confirm-and-password flow, the balances
 * moved on the ledger, the stored trade history and its status screen. The helpers follow one
 * pattern: click runs the main looper once, waitUntil polls a condition, and next returns the
 * activity the previous step started. Expected figures are rebuilt from the ledger's USD prices
 * per coin, so the asserts follow the price table instead of fixed numbers. Payments need wallets
 * made first with wallets(), because confirm waits for the wallet addresses to be shown.
 */
package com.elvotec.topay.ui;

import static com.elvotec.topay.TestSupport.next;
import static com.elvotec.topay.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvotec.topay.R;
import com.elvotec.topay.TestSupport;
import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.AssetData;
import com.elvotec.topay.bean.IToken;
import com.elvotec.topay.bean.TradeHistoryInfo;
import com.elvotec.topay.bean.TransactionInfo;
import com.elvotec.topay.contract.model.WalletNewModel;
import com.elvotec.topay.contract.presenter.ChangeConfirmPresenter;
import com.elvotec.topay.gen.TradeHistoryInfoDao;
import com.elvotec.topay.ui.fragment.MainAssetsFragment;
import com.elvotec.topay.ui.fragment.MainChangeFragment;
import com.elvotec.topay.utils.Constant;
import com.elvotec.topay.utils.ConvertUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import standin.EthChain;
import standin.KyberNetwork;
import standin.Ledger;
import standin.StandIn;

/** Exchange (issue 7): the Changelly and Kyber tabs, confirm and pay, the history and its status. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    /**
     * Every wallet made by wallets() uses this mnemonic and password; BTC and ETH are the
     * addresses the tests expect the confirm screen to show for those wallets, and OMG is the
     * token contract address whose balances are read from the chain.
     */
    static final String MNEMONIC = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    static final String PW = "password1";
    static final String BTC = "1LqBGSKuX5yYUonjxT5qGfpUsXKYYWeabA";
    static final String ETH = "0x9858effd232b4033e47d90003d41ec34ecaeda94";
    static final String OMG = "0xd26114cd6ee289accf82350c8d8487fedb8a0c07";

    @BeforeClass
    public static void standIn() {
        // Runs once for the class, before any activity is built, so every test shares the same
        // prepared environment and ledger.
        TestSupport.standIn();
    }

    static Ledger ledger() {
        // Each call asks ensureStarted for the ledger; tests read balances and per-coin USD prices
        // from it.
        return StandIn.ensureStarted().getLedger();
    }

    static void wallets(String... coins) {
        // Makes one wallet per coin from the same mnemonic and password, named after the coin; for
        // example wallets("BTC", "ETH") gives the two wallets that let confirm find both a BTC and
        // an ETH address.
        for (String coin : coins) new WalletNewModel().insWallet(MNEMONIC, 1, coin, coin, PW);
    }

    static <T extends Fragment> T tab(MainActivity main, int index, Class<T> type) {
        ((TabLayout) main.findViewById(R.id.mian_bottom_tab)).getTabAt(index).select();
        TestSupport.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type);
    }

    static MainChangeFragment changeTab() {
        // Each call builds and sets up a fresh MainActivity, so no state from an earlier test's
        // screen carries over.
        return tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 2, MainChangeFragment.class);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** What the exchange gives for one coin: the price table's ratio, 8 decimals. */
    static BigDecimal per(String from, String to, RoundingMode mode) {
        // Divides the two USD prices at scale 8 with the given rounding; for example BTC at 8000
        // and ETH at 250 give 8000 / 250 = 32.00000000.
        return BigDecimal.valueOf(ledger().coinBySymbol(from).usd).divide(BigDecimal.valueOf(ledger().coinBySymbol(to).usd), 8, mode);
    }

    static String rate(String from, String to) {
        // Builds the label expected on screen, rounded down and with trailing zeros stripped;
        // toPlainString avoids exponent notation, so the example above reads "1BTC ≈ 32ETH".
        return "1" + from + " ≈ " + per(from, to, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + to;
    }

    /** Clicks, then runs the main looper once, as a frame would (ButterKnife takes one click a frame). */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Running queued main-looper tasks here lets the posted work that follows a click finish
        // before the test asserts or clicks again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void toast(String text) {
        // Only the latest toast is compared, so toasts from earlier steps do not matter; if no
        // toast was shown the actual value is null and the assert fails.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Opens a side's token sheet and taps the token; returns the symbols the sheet listed. */
    static List<String> pick(MainChangeFragment f, int side, String symbol) {
        // The side is a view id such as R.id.change_coin_to, not a position; the token sheet is
        // the dialog this click opens.
        click(f.getView(), side);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_tokensopt_list);
        List<String> symbols = new ArrayList<>();
        for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) symbols.add(((IToken) item).getSymbol());
        // The symbol must be in the sheet: indexOf would give -1 and no view holder would ever
        // appear, so waitUntil would not succeed.
        int at = symbols.indexOf(symbol);
        list.scrollToPosition(at);
        // A RecyclerView binds only rows near the visible area, so the row is scrolled to and the
        // test waits for its holder before tapping it.
        waitUntil(() -> list.findViewHolderForAdapterPosition(at) != null);
        list.findViewHolderForAdapterPosition(at).itemView.performClick();
        return symbols;
    }

    /** Confirms on the confirm screen once both wallets are shown, with the password; waits for the toast. */
    static void confirm(Activity screen, String fromAddress, String toAddress) {
        View root = screen.getWindow().getDecorView();
        // Both wallet fields are compared with the expected addresses before confirming, so the
        // payment goes from and to the wallets the test names.
        waitUntil(() -> text(root, R.id.tv_confirm_from_wallet).equals(fromAddress) && text(root, R.id.tv_confirm_to_wallet).equals(toAddress));
        click(root, R.id.btn_confirm);
        // The latest dialog after the confirm click is the password prompt.
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_editdialog_content)).setText(PW);
        waitUntil(() -> password.findViewById(R.id.btn_editdialog_confirm).isAttachedToWindow());
        click(password.getWindow().getDecorView(), R.id.btn_editdialog_confirm);
        // The confirm screen finishing marks the end of the payment; only after that is the
        // success toast checked.
        waitUntil(screen::isFinishing);
        toast(screen.getString(R.string.send_success));
    }

    static List<TradeHistoryInfo> trades() {
        // Ordered by Timestamp descending, so get(0) is the trade stored most recently.
        return MyApplication.getInstances().getDaoSession().getTradeHistoryInfoDao().queryBuilder()
                .orderDesc(TradeHistoryInfoDao.Properties.Timestamp).list();
    }

    @Test
    public void changellyTabShowsPairMinimumRateAndFeeComputesSwapsAndPicks() {
        MainChangeFragment f = changeTab();
        View v = f.getView();
        // The rate label matching the price table shows the quote has arrived; the fields below
        // are read only after that.
        waitUntil(() -> text(v, R.id.tv_change_exchange).equals(rate("BTC", "ETH")));
        assertEquals("BTC", text(v, R.id.tv_change_currency1));
        assertEquals("ETH", text(v, R.id.tv_change_currency2));
        // the minimum is ten dollars of BTC, shown as answered
        assertEquals(BigDecimal.TEN.divide(BigDecimal.valueOf(ledger().coinBySymbol("BTC").usd), 8, RoundingMode.UP).toPlainString(),
                text(v, R.id.tv_change_min_value));

        ((EditText) v.findViewById(R.id.et_change_currency1)).setText("2");
        // The receive amount is the entered amount times the rounded-down ratio, for example 2 ×
        // 32 = 64; the fee line is 0.5 % of it, 64 × 0.005 = 0.32, both in the app's amount
        // format.
        double received = 2 * per("BTC", "ETH", RoundingMode.DOWN).doubleValue();
        assertEquals(Constant.GENEARAL_AMOUNT_DECIMAL_FORMAT.format(received), text(v, R.id.et_change_currency2));
        assertEquals(" ≈ " + Constant.GENEARAL_AMOUNT_DECIMAL_FORMAT.format(received * 0.005) + "ETH", text(v, R.id.tv_change_fee));

        // The swap button exchanges the two sides, so the quote is fetched again for ETH to BTC.
        click(v, R.id.iv_change_currency);
        waitUntil(() -> text(v, R.id.tv_change_exchange).equals(rate("ETH", "BTC")));
        assertEquals("ETH", text(v, R.id.tv_change_currency1));

        // the sheet lists the seeded tokens in the model's order, without the other side
        assertEquals(List.of("BTC", "AE", "ETC", "EXP"), pick(f, R.id.change_coin_to, "AE").subList(0, 4));
        // Picking AE for the receiving side triggers a new quote for ETH to AE.
        waitUntil(() -> text(v, R.id.tv_change_exchange).equals(rate("ETH", "AE")));
        assertEquals("AE", text(v, R.id.tv_change_currency2));
    }

    @Test
    public void validationStopsAtTheFirstFailingCheckInOrder() {
        // Only a BTC wallet exists, which lets the later steps reach the missing-wallet checks for
        // each side.
        wallets("BTC");
        MainChangeFragment f = changeTab();
        View v = f.getView();
        EditText amount = v.findViewById(R.id.et_change_currency1);
        waitUntil(() -> text(v, R.id.tv_change_exchange).equals(rate("BTC", "ETH")));
        // The checks run in order: no amount, then below the minimum, then no wallet for the
        // receiving coin, then none for the paying coin, then a zero rate; each step fixes only
        // the condition before it.
        click(v, R.id.btn_change);
        toast(f.getString(R.string.change_frag_verify_amont));
        amount.setText("0.0001");
        click(v, R.id.btn_change);
        toast(f.getString(R.string.change_frag_verify_amount_to_small));
        amount.setText("0.01");
        click(v, R.id.btn_change);
        toast(f.getString(R.string.change_frag_verify_wallet_to, "ETH"));
        // After the swap ETH is the paying side and no ETH wallet exists, so the source-wallet
        // check is the first to fail.
        click(v, R.id.iv_change_currency);
        waitUntil(() -> text(v, R.id.tv_change_exchange).equals(rate("ETH", "BTC")));
        amount.setText("1");
        click(v, R.id.btn_change);
        toast(f.getString(R.string.change_frag_verify_wallet_from, "ETH"));
        // Kyber's first pair: AE is no token of the chain, so Kyber rates it 0
        click(v, R.id.change_btn_decenter);
        waitUntil(() -> text(v, R.id.tv_change_currency2).equals("AE"));
        // Settles so the quote for the new pair has finished before the zero rate label is read.
        TestSupport.settle();
        assertEquals("1ETH ≈ 0AE", text(v, R.id.tv_change_exchange));
        click(v, R.id.btn_change);
        toast(f.getString(R.string.change_frag_verify_exchange_invalid));
    }

    @Test
    public void changellyExchangeFromBtcPaysTheOrderAndStoresTheTrade() {
        wallets("BTC", "ETH");
        // Balance in the chain's smallest unit, kept so the exact amount paid can be checked
        // afterwards.
        long before = ledger().bitcoinChains().btc().balance(BTC);
        MainChangeFragment f = changeTab();
        View v = f.getView();
        waitUntil(() -> text(v, R.id.tv_change_exchange).equals(rate("BTC", "ETH")));
        ((EditText) v.findViewById(R.id.et_change_currency1)).setText("0.0045");
        // The quoted receive amount is captured before confirming, so the stored trade can be
        // compared with what the user saw.
        String expected = text(v, R.id.et_change_currency2);
        click(v, R.id.btn_change);
        ChangeConfirmActivity screen = next(ChangeConfirmActivity.class);
        View root = screen.getWindow().getDecorView();
        assertEquals("0.0045 BTC", text(root, R.id.tv_confirm_from_amount));
        // the wallet choice of a side: one row per wallet holding the coin, named as the wallet
        waitUntil(() -> text(root, R.id.tv_confirm_from_wallet).equals(BTC));
        click(root, R.id.change_confirm_from);
        RecyclerView choice = ShadowDialog.getLatestDialog().findViewById(R.id.lv_tokensopt_list);
        // Exactly one row is expected because only one wallet holds BTC.
        waitUntil(() -> choice.getChildCount() == 1);
        assertEquals("BTC", text(choice.getChildAt(0), R.id.tv_item_wallet_opt_name));
        choice.getChildAt(0).performClick();
        confirm(screen, BTC, ETH);

        // 0.0045 BTC is 0.0045 × 10^8 = 450000 in the smallest unit; the balance must drop by that
        // plus SendActivity.MIN_FEE and nothing more.
        assertEquals(450000 + SendActivity.MIN_FEE, before - ledger().bitcoinChains().btc().balance(BTC));
        TradeHistoryInfo trade = trades().get(0);
        // The stored trade keeps lower-case symbols, both addresses and the waiting status, with
        // the type label shown here.
        assertEquals("btc 0.0045 -> eth " + expected + " " + BTC + " -> " + ETH + " waiting Changelly<中心化交易>",
                trade.getFrom() + " " + trade.getFromAmount() + " -> " + trade.getTo() + " " + trade.getToAmount() + " "
                        + trade.getFromAddress() + " -> " + trade.getToAddress() + " " + trade.getStatus() + " " + trade.getType());

        // on the Kyber tab before its list has come, the Changelly pair still shown is not sent
        v.findViewById(R.id.change_btn_decenter).performClick();
        // The decentralized-tab click above skips the looper idle, so its list has not loaded;
        // enableClicks lifts the click debounce instead, so btn_change is still taken.
        TestSupport.enableClicks();
        click(v, R.id.btn_change);
        // No activity was started, so the stale pair did not reach the confirm screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void kyberTradesOfATokenForEtherAndBackAreStoredFinishedAndShowOnTheAssetsTab() {
        wallets("ETH");
        EthChain chain = ledger().ethChain();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainChangeFragment f = tab(main, 2, MainChangeFragment.class);
        View v = f.getView();
        click(v, R.id.change_btn_decenter);
        // Waits until the decentralized tab has put ETH on the paying side before opening the
        // receiving sheet.
        waitUntil(() -> text(v, R.id.tv_change_currency1).equals("ETH"));
        List<String> erc20 = pick(f, R.id.change_coin_to, "OMG");
        // The sheet lists the chain's tokens in this order, starting with AE.
        assertEquals(List.of("AE", "BBO", "WINGS", "BAT"), erc20.subList(0, 4));
        // This tab's rate is rounded half up, unlike rate(), which rounds down.
        String rate = "1ETH ≈ " + per("ETH", "OMG", RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "OMG";
        waitUntil(() -> text(v, R.id.tv_change_exchange).equals(rate));

        // 15 OMG for ETH: approved and traded at Kyber's rate, less the gas of both at the price of the send fee
        click(v, R.id.iv_change_currency);
        // The regex accepts any rate below 1 with a nonzero digit, so the quote has arrived and is
        // not zero.
        waitUntil(() -> text(v, R.id.tv_change_exchange).matches("1OMG ≈ 0\\.0*[1-9][0-9]*ETH"));
        BigInteger ethBefore = chain.balance(ETH);
        BigInteger omgBefore = chain.token(OMG).balanceOf(ETH);
        ((EditText) v.findViewById(R.id.et_change_currency1)).setText("15");
        click(v, R.id.btn_change);
        confirm(next(ChangeConfirmActivity.class), ETH, ETH);
        TradeHistoryInfo trade = trades().get(0);
        assertEquals("OMG -> ETH finished", trade.getFrom() + " -> " + trade.getTo() + " " + trade.getStatus());
        // 15 tokens at 18 decimals are 15 × 10^18 base units, and exactly that many leave the
        // wallet.
        assertEquals(omgBefore.subtract(new BigInteger("15000000000000000000")), chain.token(OMG).balanceOf(ETH));
        // Tokens pay out at the USD price ratio, at scale 18 and rounded down, then moved into wei
        // per token.
        BigInteger rateWei = BigDecimal.valueOf(ledger().coinBySymbol("OMG").usd)
                .divide(BigDecimal.valueOf(ledger().coinBySymbol("ETH").usd), 18, RoundingMode.DOWN).movePointRight(18).toBigInteger();
        // The gas price is derived from SendActivity.MIN_FEE as MIN_FEE × 10^10 / 300000; for
        // instance a MIN_FEE of 30000 gives 30000 × 10^10 / 300000 = 10^9 wei.
        BigInteger gasPrice = BigInteger.valueOf(SendActivity.MIN_FEE).multiply(BigInteger.TEN.pow(10)).divide(BigInteger.valueOf(300000));
        BigInteger gas = BigInteger.valueOf(EthChain.Erc20.APPROVE_GAS + KyberNetwork.TRADE_GAS).multiply(gasPrice);
        // The ETH balance must equal the start plus 15 tokens at the wei rate, less the gas of the
        // approve and the trade.
        assertEquals(ethBefore.add(rateWei.multiply(BigInteger.valueOf(15))).subtract(gas), chain.balance(ETH));

        // and back: 0.5 ETH for OMG
        click(v, R.id.iv_change_currency);
        // Swapping back restores the ETH to OMG pair, shown again with the rate computed earlier.
        waitUntil(() -> text(v, R.id.tv_change_exchange).equals(rate));
        omgBefore = chain.token(OMG).balanceOf(ETH);
        ((EditText) v.findViewById(R.id.et_change_currency1)).setText("0.5");
        click(v, R.id.btn_change);
        confirm(next(ChangeConfirmActivity.class), ETH, ETH);

        trade = trades().get(0);
        assertEquals("ETH -> OMG finished Kyper<去中心化交易>", trade.getFrom() + " -> " + trade.getTo() + " " + trade.getStatus() + " " + trade.getType());
        // The stored txId must name a transaction the chain knows.
        assertNotNull(chain.tx(trade.getTxId()));
        BigInteger omgAfter = chain.token(OMG).balanceOf(ETH);
        // Only a rise in the token balance is checked, not an exact amount.
        assertTrue(omgAfter.compareTo(omgBefore) > 0);

        // the assets tab shows the new balance once its 10 s balance cache has expired (pull to refresh)
        MainAssetsFragment assets = tab(main, 0, MainAssetsFragment.class);
        SmartRefreshLayout refresh = assets.getView().findViewById(R.id.ll_assets_data);
        // Expected shown balance in whole tokens, matched below within 1e-6.
        double shown = new BigDecimal(omgAfter).movePointLeft(18).doubleValue();
        // A one-element array lets the lambda keep and change the time of the next pull.
        long[] pull = {0};
        waitUntil(() -> {
            for (Object item : ((MultiTypeAdapter) ((RecyclerView) assets.getView().findViewById(R.id.assets_recycler)).getAdapter()).getItems())
                if (item instanceof AssetData && "OMG".equals(((AssetData) item).getName())
                        && Math.abs(ConvertUtil.toDefaultDecimal(((AssetData) item).getBalance()) - shown) < 1e-6) return true;
            // Pulls at most once a second until an OMG row shows the new balance.
            if (System.currentTimeMillis() > pull[0]) {
                pull[0] = System.currentTimeMillis() + 1000;
                refresh.autoRefresh();
            }
            return false;
        });
    }

    @Test
    public void historyListsNewestFirstRefreshesEachStatusAndOpensTheDetails() {
        wallets("ETH", "BTC");
        long btcBefore = ledger().bitcoinChains().btc().balance(BTC);
        // The extras drive the confirm screen directly with an ETH to BTC order, without the
        // exchange tab.
        Intent intent = new Intent(MyApplication.getInstances(), ChangeConfirmActivity.class)
                .putExtra("currencyName1", "ETH").putExtra("currencyName2", "BTC")
                .putExtra("currencyValue1", "0.1").putExtra("currencyValue2", "0.0032");
        confirm(Robolectric.buildActivity(ChangeConfirmActivity.class, intent).setup().get(), ETH, BTC);
        TradeHistoryInfo paid = trades().get(0);
        // a later order that is never paid, and a Kyber trade the exchange does not know
        TransactionInfo unpaid = new ChangeConfirmPresenter().createTransaction("BTC", "ETH", ETH, "0.01", "0.3").blockingFirst();
        // A hand-made finished row; the test expects it to keep its status after the refresh.
        TradeHistoryInfo kyber = new TradeHistoryInfo();
        kyber.setTxId("0x01");
        kyber.setFrom("ETH");
        kyber.setTo("OMG");
        kyber.setFromAmount("1");
        kyber.setToAmount("90");
        kyber.setStatus("finished");
        TradeHistoryInfoDao dao = MyApplication.getInstances().getDaoSession().getTradeHistoryInfoDao();
        dao.insert(TradeHistoryInfo.from(unpaid));
        dao.insert(kyber);

        ChangeListActivity list = Robolectric.buildActivity(ChangeListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.change_list_recycler);
        // Waits until row 1, the paid order, shows the success label; row 0 is the unpaid order.
        waitUntil(() -> rows.getChildCount() > 1 && text(rows.getChildAt(1), R.id.change_status).equals("兑换成功"));
        assertEquals("确认中", text(rows.getChildAt(0), R.id.change_status));
        assertEquals("ETH 0.1", text(rows.getChildAt(1), R.id.tv_currency_from));
        // The paid order's stored status changed from waiting to finished, while the unpaid order
        // stays waiting.
        assertEquals("waiting finished finished", trades().get(0).getStatus() + " " + trades().get(1).getStatus() + " " + trades().get(2).getStatus());
        // the refresh found the order paid, so the exchange sent what it had quoted
        assertEquals(new BigDecimal("0.1").multiply(BigDecimal.valueOf(ledger().coinBySymbol("ETH").usd))
                        .divide(BigDecimal.valueOf(ledger().coinBySymbol("BTC").usd), 8, RoundingMode.DOWN).movePointRight(8).longValue(),
                ledger().bitcoinChains().btc().balance(BTC) - btcBefore);

        // Opening the paid row shows its pair, the success state and its transaction id.
        rows.getChildAt(1).performClick();
        ChangeStateActivity state = next(ChangeStateActivity.class);
        assertEquals("ETH -> BTC", text(state.getWindow().getDecorView(), R.id.header_title));
        assertEquals(state.getString(R.string.change_state_success), text(state.getWindow().getDecorView(), R.id.tv_change_state));
        assertEquals(paid.getTxId(), text(state.getWindow().getDecorView(), R.id.change_state_id));
    }

    @Test
    public void createTransactionKeepsTheServerInstantShowsItLocallyAndRatesByTheAmounts() {
        long before = System.currentTimeMillis();
        TransactionInfo info = new ChangeConfirmPresenter().createTransaction("BTC", "ETH", ETH, "0.02", "0.5").blockingFirst();
        long after = System.currentTimeMillis();
        // The timestamp lies between the clock readings taken before and after the call, so it is
        // set during createTransaction.
        assertTrue(info.getTimestamp() >= before && info.getTimestamp() <= after);
        // createdAt is the same instant in this pattern, in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(info.getTimestamp())), info.getCreatedAt());
        // the rate has no getter; it is the bean's field
        String rate = new com.google.gson.Gson().toJsonTree(info).getAsJsonObject().get("exchangeRate").getAsString();
        // The rate is the ratio of the two amounts, 0.5 / 0.02 = 25.0, and a new order starts
        // waiting.
        assertEquals("25.0 0.5 waiting", rate + " " + info.getAmountExpectedTo() + " " + info.getStatus());
    }
}
