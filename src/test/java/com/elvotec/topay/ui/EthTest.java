/*
 * Drives the app's Ethereum wallet screens under Robolectric against a node started through
 * StandIn, whose ledger the tests read directly through chain(). Each assertion therefore compares
 * what a screen shows with the node's own balances, transactions and nonces. Small helpers build
 * activities, type into fields, tap and then idle the main looper, and read list rows as
 * "counterparty amount" strings. openCoin, details and backOnCoinScreen chain these helpers into
 * the coin-screen flows, and imported() creates the wallet on demand. Several tests also call the
 * wallet and JSON utilities directly to check signed call data, gas pricing, nonce refusal and
 * balance parsing.
 */
package com.elvotec.topay.ui;

import static com.elvotec.topay.TestSupport.next;
import static com.elvotec.topay.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvotec.topay.R;
import com.elvotec.topay.TestSupport;
import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.contract.model.CommonModel;
import com.elvotec.topay.contract.model.WalletNewModel;
import com.elvotec.topay.net.RetrofitClient;
import com.elvotec.topay.net.URLConstant;
import com.elvotec.topay.utils.ConvertUtil;
import com.elvotec.topay.utils.GetDateUtil;
import com.elvotec.topay.utils.JsonUtil;
import com.elvotec.topay.wallet.WalletManager;
import com.elvotec.topay.wallet.currency.ETHWallet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.http.HttpService;
import org.web3j.utils.Numeric;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import standin.EthChain;
import standin.StandIn;

/** ETH and ERC20: token discovery, balances, history, details and sending, against the stand-in node. */
@RunWith(RobolectricTestRunner.class)
public class EthTest {

    /**
     * The phrase the wallet is imported from; below it, the address every imported token entry is
     * expected to carry, and the two token contracts whose balances the tests read from the node.
     */
    static final String MNEMONIC = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    static final String ME = "0x9858effd232b4033e47d90003d41ec34ecaeda94";
    static final String OMG = "0xd26114cd6ee289accf82350c8d8487fedb8a0c07";
    static final String TRST = "0xcb94be6f13a1182e4a4b6140cb7bf2025d28e41b";

    @BeforeClass
    public static void standIn() {
        TestSupport.standIn();
    }

    /**
     * A fresh app process: no balance answers cached from earlier tests, and ButterKnife's click debouncing
     * (re-enabled by a task the previous test's main looper may have dropped) enabled; both are static.
     */
    @Before
    public void freshProcess() throws Exception {
        // The cache is a private static map on CommonModel.Network, reached by reflection;
        // clearing it stops a balance fetched in one test from being shown in the next.
        Field cache = CommonModel.Network.class.getDeclaredField("sEthInfos");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        TestSupport.enableClicks();
    }

    /** A tap, then the main looper runs (it re-enables ButterKnife's debounced clicks). */
    static void click(View v) {
        v.performClick();
        // Idling runs the tasks already queued on the paused main looper, including the click
        // re-enable, so the next tap in the same test is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static EthChain chain() {
        // Expected balances, transactions and confirmations are read from this ledger at assertion
        // time; only the history rows and a few gas and nonce figures are written out in the
        // tests.
        return StandIn.ensureStarted().getLedger().ethChain();
    }

    static String newAddress() {
        // Twenty random bytes give a fresh 0x-prefixed address of 40 hex digits with no balance or
        // history, so whatever it receives can be checked exactly.
        byte[] b = new byte[20];
        new SecureRandom().nextBytes(b);
        return Numeric.toHexString(b);
    }

    /** What the coin screen shows for an amount in base units: 8 decimals (ether rounded, tokens cut) and the symbol. */
    static String shown(BigInteger units, int decimals, String symbol) {
        // Example: 3 ETH is 3000000000000000000 units at 18 decimals and shows as 3.00000000 ETH;
        // 250500000 TRST units at 6 decimals show as 250.50000000 TRST. Only the ETH symbol rounds
        // half-up; any other symbol is truncated.
        RoundingMode mode = "ETH".equals(symbol) ? RoundingMode.HALF_UP : RoundingMode.DOWN;
        return new BigDecimal(units).movePointLeft(decimals).setScale(8, mode).toPlainString() + " " + symbol;
    }

    static CurrencyEntity imported(String name) {
        // The wallet is created only when none exists yet, so a second call in the same test, for
        // another currency, reuses that wallet and its currency rows.
        if (MyApplication.getInstances().getDaoSession().getWalletEntityDao().count() == 0) {
            new WalletNewModel().insWallet(MNEMONIC, 1, "ETH", "eth", "password1");
        }
        // Matches on display name and returns the first hit; an absent name fails the test instead
        // of returning null.
        for (CurrencyEntity c : MyApplication.getInstances().getDaoSession().getCurrencyEntityDao().loadAll()) {
            if (c.getName().equals(name)) return c;
        }
        throw new AssertionError("no " + name);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The coin screen of an imported currency, its first page and balance loaded. */
    static CurrencyActivity openCoin(String name, String balance) {
        CurrencyActivity coin = Robolectric.buildActivity(CurrencyActivity.class,
                new Intent().putExtra("id", imported(name).getBillid())).setup().get();
        ListView list = coin.findViewById(R.id.lv_currency_list);
        waitUntil(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the pull-to-refresh on opening
        // Waits for both rows and the exact balance text, so the caller's balance string must
        // match what shown() produces or this wait does not end on its condition.
        waitUntil(() -> rows(coin).size() > 0 && text(coin, R.id.tv_currency_name).equals(balance));
        return coin;
    }

    /** The history rows as shown: "counterparty amount", by list position ("" for headers). */
    static List<String> rows(CurrencyActivity coin) {
        ListView list = coin.findViewById(R.id.lv_currency_list);
        List<String> rows = new ArrayList<>();
        // The adapter is re-read on each pass, and a missing adapter gives an empty list instead
        // of failing, so this can be polled while the screen is still loading.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            TextView address = v.findViewById(R.id.tv_item_currency_address);
            // Rows without an address view, such as section headers, add an empty string that is
            // dropped below, so indexes into the result count only transaction rows.
            rows.add(address == null ? "" : address.getText() + " " + ((TextView) v.findViewById(R.id.tv_item_currency_cost)).getText());
        }
        rows.removeIf(String::isEmpty);
        return rows;
    }

    static TradeDetailsActivity details(CurrencyActivity coin, String row) {
        ListView list = coin.findViewById(R.id.lv_currency_list);
        // performItemClick takes the ListView position, which counts the list's header views
        // first; the row's index comes from the filtered rows() list.
        int position = list.getHeaderViewsCount() + rows(coin).indexOf(row);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return next(TradeDetailsActivity.class);
    }

    static void confirmPassword(String password) {
        // Works on the most recently shown dialog, so it must be called right after the tap that
        // opens the password prompt.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_editdialog_content)).setText(password);
        click(dialog.findViewById(R.id.btn_editdialog_confirm));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void importingAnEthWalletAddsTheTokensTheAddressHolds() {
        Intent intent = WalletImportaddActivity.getStartIntent(RuntimeEnvironment.getApplication(), "ETH");
        WalletImportaddActivity screen = Robolectric.buildActivity(WalletImportaddActivity.class, intent).setup().get();
        type(screen, R.id.et_walletimport_value, MNEMONIC);
        type(screen, R.id.et_walletimport_name, "eth");
        type(screen, R.id.et_walletimport_password, "password1");
        type(screen, R.id.et_walletimport_password2, "password1");
        click(screen.findViewById(R.id.btn_walletimport_add));
        // The import screen finishing marks the import as done; token discovery must be complete
        // by then for the checks below.
        waitUntil(screen::isFinishing);

        Map<String, String> tokens = new HashMap<>();
        for (CurrencyEntity c : MyApplication.getInstances().getDaoSession().getCurrencyEntityDao().loadAll()) {
            // Only ERC20 entries are compared here; the ETH entry itself is skipped.
            if ("ERC20".equals(c.getType())) {
                tokens.put(c.getName(), c.getErc20Address());
                assertEquals(ME, c.getAddress());
                assertEquals(chain().token(c.getErc20Address()).decimals, c.getDecimals());
            }
        }
        Map<String, String> held = new HashMap<>();
        for (EthChain.Erc20 t : chain().tokens()) {
            // The expected set is every token on the node with a positive balance for ME, keyed by
            // symbol. The import must add exactly those tokens and none with a zero balance.
            if (t.balanceOf(ME).signum() > 0) held.put(t.symbol, t.address);
        }
        assertEquals(held, tokens);
        assertFalse(tokens.isEmpty());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void assetsTabAndCoinScreenShowEthAndTokenBalances() {
        imported("ETH");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView assets = main.findViewById(R.id.assets_recycler);
        Map<String, String> expected = new HashMap<>();
        // The asset rows show balances through ConvertUtil.format at 4 places, so expected values
        // are built the same way from 18-decimal ETH and from each token's own decimals.
        expected.put("ETH", ConvertUtil.format(new BigDecimal(chain().balance(ME)).movePointLeft(18).doubleValue(), 4));
        for (String t : Arrays.asList(OMG, TRST)) {
            EthChain.Erc20 token = chain().token(t);
            expected.put(token.symbol, ConvertUtil.format(new BigDecimal(token.balanceOf(ME)).movePointLeft(token.decimals).doubleValue(), 4));
        }
        Map<String, View> rows = new HashMap<>();
        waitUntil(() -> {
            Map<String, String> shown = new HashMap<>();
            for (int i = 0; i < assets.getChildCount(); i++) {
                View row = assets.getChildAt(i);
                TextView name = row.findViewById(R.id.tv_item_assets_currencyname);
                if (name == null) continue;
                shown.put(name.getText().toString(), ((TextView) row.findViewById(R.id.tv_item_assets_balance)).getText().toString());
                rows.put(name.getText().toString(), row);
            }
            // containsAll lets the tab show further rows; the wait ends once every expected name
            // shows its expected balance.
            return shown.entrySet().containsAll(expected.entrySet());
        });

        // The row view kept from the last poll is tapped to open that token's coin screen.
        click(rows.get("TRST"));
        CurrencyActivity coin = next(CurrencyActivity.class);
        String trst = shown(chain().token(TRST).balanceOf(ME), 6, "TRST");
        waitUntil(() -> text(coin, R.id.tv_currency_name).equals(trst));
        openCoin("ETH", shown(chain().balance(ME), 18, "ETH"));
    }

    @Test
    public void coinScreenListsEthAndTokenHistoryWithDirection() {
        CurrencyActivity eth = openCoin("ETH", shown(chain().balance(ME), 18, "ETH"));
        // Incoming rows show From： and a plus, outgoing rows To： and a minus, both at 8 decimals
        // with the symbol; these counterparties and amounts must exist in the node's history.
        assertTrue(rows(eth).contains("From：0x70997970c51812dc3a010c7d01b50e0d17dc79c8 + 3.00000000 ETH"));
        assertTrue(rows(eth).contains("To：0x90f79bf6eb2c4f870365e785982e1f101e93b906 - 0.50000000 ETH"));
        CurrencyActivity trst = openCoin("TRST", shown(chain().token(TRST).balanceOf(ME), 6, "TRST"));
        assertTrue(rows(trst).contains("From：0x3c44cdddb6a900fa2b585dd299e03d12fa4293bc + 250.50000000 TRST"));
    }

    @Test
    public void transactionDetailsShowGasNonceConfirmationsAndTime() {
        CurrencyActivity omg = openCoin("OMG", shown(chain().token(OMG).balanceOf(ME), 18, "OMG"));
        TradeDetailsActivity d = details(omg, "To：0x90f79bf6eb2c4f870365e785982e1f101e93b906 - 100.00000000 OMG");
        // The id shown on the details screen looks up the same transaction on the node, which ties
        // the screen to a real transfer.
        EthChain.Tx tx = chain().tx(text(d, R.id.tv_tradedeatils_id));
        assertEquals(ME, tx.from);
        assertEquals(OMG, tx.to);
        // A token transfer shows the token's transfer gas, while the plain ETH transfer below
        // shows 21000.
        assertEquals(EthChain.Erc20.TRANSFER_GAS + " Gas", text(d, R.id.tv_tradedeatils_fee));
        // Nonces belong to the sending account: 1 marks ME's second outgoing transaction, and the
        // incoming ETH below carries its sender's nonce 0.
        assertEquals("1", text(d, R.id.tv_tradedeatils_nonce));
        // Confirmations grow with the chain, so they are computed from the node instead of being
        // written out.
        assertEquals(String.valueOf(chain().confirmations(tx)), text(d, R.id.tv_tradedeatils_confirm));
        assertEquals(GetDateUtil.getData(String.valueOf(tx.time)), text(d, R.id.tv_tradedeatils_time));

        CurrencyActivity eth = openCoin("ETH", shown(chain().balance(ME), 18, "ETH"));
        d = details(eth, "From：0x70997970c51812dc3a010c7d01b50e0d17dc79c8 + 3.00000000 ETH");
        assertEquals("21000 Gas", text(d, R.id.tv_tradedeatils_fee));
        assertEquals("0", text(d, R.id.tv_tradedeatils_nonce));
        assertEquals(String.valueOf(chain().confirmations(chain().tx(text(d, R.id.tv_tradedeatils_id)))),
                text(d, R.id.tv_tradedeatils_confirm));
    }

    @Test
    public void sendEthChecksInputRefusesWhatTheNodeRefusesAndShowsTheNewRow() {
        CurrencyActivity coin = openCoin("ETH", shown(chain().balance(ME), 18, "ETH"));
        click(coin.findViewById(R.id.ll_currency_send));
        // The coin screen starts SendActivity for a result; its request intent is kept so
        // backOnCoinScreen can hand the result back under it.
        Intent request = shadowOf(coin).peekNextStartedActivityForResult().intent;
        SendActivity send = next(SendActivity.class);
        // A balance line ending in ETH shows the send screen has loaded before any tap.
        waitUntil(() -> text(send, R.id.tv_send_balance).endsWith("ETH"));
        View button = send.findViewById(R.id.btn_send);
        // Checks run as address, then amount, then sufficiency; each tap shows the toast of the
        // first check that fails.
        click(button);
        assertEquals(send.getString(R.string.send_verify_failed_to_addr), toast());
        String to = newAddress();
        type(send, R.id.et_send_address, to);
        click(button);
        assertEquals(send.getString(R.string.send_verify_failed_invalid_amount), toast());
        type(send, R.id.et_send_money, "1000");
        click(button);
        assertEquals(send.getString(R.string.send_verify_failed_amount_not_enough), toast());

        // the whole balance leaves nothing for gas: the node refuses it
        click(send.findViewById(R.id.tv_send_all));
        click(button);
        confirmPassword("password1");
        // The password is accepted, but the node's refusal comes back as the send_failed toast and
        // the screen stays open for another try.
        waitUntil(() -> send.getString(R.string.send_failed).equals(toast()));
        assertFalse(send.isFinishing());

        // a mistyped address (letter o for a zero, a digit dropped) is no address: refused, nothing sent
        BigInteger before = chain().balance(ME);
        type(send, R.id.et_send_money, "0.01");
        // Dropping the first four characters removes "0x" and two hex digits, so "0xo" plus the
        // rest gives 41 characters that include a non-hex letter.
        type(send, R.id.et_send_address, "0xo" + to.substring(4));
        // The count taken before the tap lets the wait end on this attempt's toast, since the
        // previous toast has the same text.
        int toasts = ShadowToast.shownToastCount();
        click(button);
        confirmPassword("password1");
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(send.getString(R.string.send_failed), toast());
        assertEquals(before, chain().balance(ME));

        type(send, R.id.et_send_address, to);
        click(button);
        confirmPassword("password1");
        waitUntil(send::isFinishing);
        assertEquals(send.getString(R.string.send_success), toast());
        // 0.01 ETH is 10^16 wei; the fresh address held nothing before, so its balance equals the
        // amount sent.
        assertEquals(new BigInteger("10000000000000000"), chain().balance(to));
        // ME lost more than the amount sent, which shows gas was paid as well.
        assertTrue(chain().balance(ME).compareTo(before.subtract(chain().balance(to))) < 0);

        backOnCoinScreen(coin, request, send, "To：" + to + " - 0.01000000 ETH", () -> shown(chain().balance(ME), 18, "ETH"));
    }

    /** The send screen's result reaches the coin screen, which then shows the new row first and the new balance. */
    static void backOnCoinScreen(CurrencyActivity coin, Intent request, SendActivity send, String row, Supplier<String> balance) {
        // Robolectric does not deliver activity results by itself, so the send screen's result
        // intent is handed to the coin screen under the kept request.
        shadowOf(coin).receiveResult(request, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        waitUntil(() -> {
            // Each poll advances the main looper by 100 ms so the coin screen's delayed reload can
            // run; the new transfer must become the first transaction row.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rows(coin).indexOf(row) == 0;
        });
        // the balance answer is kept for 10 s (real time): pulling to refresh shows the new balance after that
        int[] polls = {0};
        waitUntil(() -> {
            // Only every hundredth poll triggers a refresh, so refreshes are spaced out while the
            // cached balance answer expires.
            if (++polls[0] % 100 == 0) coin.refreshData();
            return text(coin, R.id.tv_currency_name).equals(balance.get());
        });
    }

    @Test
    public void sendTokenMovesTheTokenAndShowsTheNewRow() {
        CurrencyActivity coin = openCoin("OMG", shown(chain().token(OMG).balanceOf(ME), 18, "OMG"));
        click(coin.findViewById(R.id.ll_currency_send));
        Intent request = shadowOf(coin).peekNextStartedActivityForResult().intent;
        SendActivity send = next(SendActivity.class);
        waitUntil(() -> text(send, R.id.tv_send_balance).endsWith("OMG"));
        BigInteger before = chain().token(OMG).balanceOf(ME);
        String to = newAddress();
        type(send, R.id.et_send_address, to);
        type(send, R.id.et_send_money, "2.5");
        click(send.findViewById(R.id.btn_send));
        confirmPassword("password1");
        waitUntil(send::isFinishing);
        assertEquals(send.getString(R.string.send_success), toast());
        // 2.5 tokens at 18 decimals is 2.5 × 10^18 units, and both sides of the transfer are
        // checked exactly.
        BigInteger amount = new BigInteger("2500000000000000000");
        assertEquals(amount, chain().token(OMG).balanceOf(to));
        assertEquals(before.subtract(amount), chain().token(OMG).balanceOf(ME));
        backOnCoinScreen(coin, request, send, "To：" + to + " - 2.50000000 OMG", () -> shown(chain().token(OMG).balanceOf(ME), 18, "OMG"));
    }

    @Test
    public void tokenCallDataScalesByDecimalsAndGasPriceIsTheFeeOverTheGasLimit() throws Exception {
        // The key comes from the first wallet derived from the same phrase and password, so it
        // signs as ME.
        String key = WalletManager.createWallet(MNEMONIC, "password1", 1, "ETH").get(0).get("privateKey");
        String to = newAddress();
        // For a token, the transaction goes to the contract with zero ether, and the amount
        // travels only in the call data.
        EthChain.Tx tx = chain().tx(ETHWallet.signETHTransaction(key, to, TRST, 6, new BigDecimal("1.234567"), 3000));
        assertEquals(TRST, tx.to);
        assertEquals(BigInteger.ZERO, tx.value);
        // The call data is a 4-byte selector followed by the recipient and 1.234567 × 10^6 =
        // 1234567 units, each zero-padded to 64 hex digits.
        assertEquals("0xa9059cbb" + Numeric.toHexStringNoPrefixZeroPadded(Numeric.toBigInt(to), 64)
                + Numeric.toHexStringNoPrefixZeroPadded(BigInteger.valueOf(1234567), 64), tx.input);
        assertEquals(BigInteger.valueOf(60000), tx.gasLimit);
        // The gas price is the fee times 10^10 divided by the gas limit: 3000 × 10^10 / 60000 =
        // 500000000 wei for the token transfer.
        assertEquals(BigInteger.valueOf(3000L * 10_000_000_000L / 60000), tx.gasPrice);

        // An empty contract and 0 decimals make a plain ETH transfer, so 0.001 ETH becomes a value
        // of 10^15 wei.
        tx = chain().tx(ETHWallet.signETHTransaction(key, to, "", 0, new BigDecimal("0.001"), 2100));
        assertEquals(to, tx.to);
        assertEquals(new BigInteger("1000000000000000"), tx.value);
        assertEquals(BigInteger.valueOf(21000), tx.gasLimit);
        // 2100 × 10^10 / 21000 = 10^9 wei.
        assertEquals(BigInteger.valueOf(1_000_000_000L), tx.gasPrice);
        // TRST has 6 decimals: a seventh cannot be sent
        try {
            // An amount that cannot be scaled to whole base units must throw ArithmeticException;
            // reaching the next line fails the test.
            ETHWallet.signETHTransaction(key, to, TRST, 6, new BigDecimal("0.0000001"), 3000);
            throw new AssertionError("sent");
        } catch (ArithmeticException expected) {
        }
    }

    @Test
    public void nodeRefusesAWrongNonce() throws Exception {
        Credentials me = Credentials.create(WalletManager.createWallet(MNEMONIC, "password1", 1, "ETH").get(0).get("privateKey"));
        long nonce = chain().nonce(ME);
        BigInteger balance = chain().balance(ME);
        // A nonce one above the account's next nonce leaves a gap, and the node is expected to
        // refuse the transaction with an error starting "nonce too high".
        RawTransaction tx = RawTransaction.createEtherTransaction(BigInteger.valueOf(nonce + 1), BigInteger.ONE,
                BigInteger.valueOf(21000), newAddress(), BigInteger.ONE);
        // Signed for chain id 1 and sent raw straight to the node URL, bypassing the app's send
        // screen.
        String raw = Numeric.toHexString(TransactionEncoder.signMessage(tx, 1L, me));
        Web3j node = Web3j.build(new HttpService(URLConstant.ETH_NODE_URL));
        String error = node.ethSendRawTransaction(raw).send().getError().getMessage();
        node.shutdown();
        assertTrue(error, error.startsWith("nonce too high"));
        // Nonce and balance are both unchanged, so the refused transaction left no trace on the
        // ledger.
        assertEquals(nonce, chain().nonce(ME));
        assertEquals(balance, chain().balance(ME));
    }

    @Test
    public void updateEthBalanceMatchesTokensByContract() {
        CurrencyEntity eth = imported("ETH");
        CurrencyEntity omg = imported("OMG");
        CurrencyEntity unknown = new CurrencyEntity();
        unknown.setErc20Address(newAddress());
        unknown.setDecimals(18);
        unknown.setBalance(777);
        // The body is fetched through the app's own API client, blocking until the first answer
        // arrives.
        String body = RetrofitClient.getInstance().getApi().getNetData(URLConstant.getBalanceUrl("ETH", ME)).blockingFirst();
        JsonUtil.updateEthBalance(body, eth, Arrays.asList(omg, unknown));
        // Stored balances are expected in units of 10^-8, which movePointLeft(10) gives for
        // 18-decimal values; the token amount is truncated and ETH is rounded half-up.
        assertEquals(new BigDecimal(chain().token(OMG).balanceOf(ME)).movePointLeft(10).longValue(), omg.getBalance());
        assertEquals(new BigDecimal(chain().balance(ME)).movePointLeft(10).setScale(0, RoundingMode.HALF_UP).longValue(), eth.getBalance());
        // A contract absent from the node's answer leaves that currency's stored balance
        // untouched.
        assertEquals(777, unknown.getBalance());
    }
}
