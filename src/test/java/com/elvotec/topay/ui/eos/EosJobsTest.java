/*
 * Runs the EOS account screens end to end: account name checks, the trade list with a send, the
 * resource screen, buying and selling RAM, staking and unstaking CPU and NET, and the resource
 * history. Before each test a fresh EOS-only wallet is inserted from EosRulesTest.MNEMONIC, and
 * its one currency row is kept in mCurrency. asset builds the AssetData for one named account of
 * that currency. The figures on screen are compared with what EOSWallet reads back from the node.
 * Asynchronous screens are polled with await, which also moves the main looper's clock forward.
 */
package com.elvotec.topay.ui.eos;

import static com.elvotec.topay.EosRulesTest.PUB;
import static com.elvotec.topay.EosRulesTest.WIF;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import client.domain.response.chain.account.Account;

import com.elvotec.topay.EosRulesTest;
import com.elvotec.topay.R;
import com.elvotec.topay.TestSupport;
import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.AssetData;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.EOSAccountEntity;
import com.elvotec.topay.contract.model.CommonModel;
import com.elvotec.topay.contract.model.WalletNewModel;
import com.elvotec.topay.ui.ReceptActivity;
import com.elvotec.topay.ui.SendActivity;
import com.elvotec.topay.utils.ConvertUtil;
import com.elvotec.topay.utils.DecimalUtils;
import com.elvotec.topay.widget.DisplayItem;
import com.elvotec.topay.wallet.currency.EOSWallet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Jobs 2-7 of the EOS screens, on the test mnemonic's EOS-only wallet and its two accounts. */
@RunWith(RobolectricTestRunner.class)
public class EosJobsTest {

    /**
     * The wallet's password, also typed into the send screen's password dialog.
     */
    private static final String PASSWORD = "12345678";
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Set again before every test by eosWallet.
     */
    private CurrencyEntity mCurrency;

    @BeforeClass
    public static void standIn() {
        TestSupport.standIn();
    }

    @Before
    public void eosWallet() {
        new WalletNewModel().insWallet(EosRulesTest.MNEMONIC, 1, "EOS", "eos", PASSWORD);
        // The EOS-only wallet holds one currency, so index 0 is its EOS row.
        mCurrency = MyApplication.getInstances().getDaoSession().getCurrencyEntityDao().loadAll().get(0);
    }

    /** TestSupport.waitUntil, moving the main looper's clock on (delayed posts, layout). */
    public static void await(BooleanSupplier condition) {
        TestSupport.waitUntil(() -> {
            // Each poll moves the clock 50 ms before checking, so a post delayed by 500 ms runs
            // within about ten polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private AssetData asset(String name) {
        // blockingFirst waits for the first list of accounts, and a name that is not in it fails
        // with that name.
        for (EOSAccountEntity entity : CommonModel.Network.getEOSAccounts(mCurrency).blockingFirst()) {
            if (entity.getAccountName().equals(name)) return new AssetData(entity, null);
        }
        throw new AssertionError(name);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A click, then the main looper runs (ButterKnife takes no second click before that). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void input(Activity activity, int item, String text) {
        ((DisplayItem) activity.findViewById(item)).getDefaultViewHolder().input.setText(text);
    }

    private static void awaitToast(Activity activity, int action) {
        // The expected toast is the action's text followed by the success text, for example buy
        // then success.
        String toast = activity.getString(action) + activity.getString(R.string.success);
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void createAccountChecksTheNameAndShowsTheMemoToCopy() {
        EosCreateActivity create = Robolectric.buildActivity(EosCreateActivity.class,
                EosCreateActivity.getStartIntent(mApp, WIF)).setup().get();
        EditText name = create.findViewById(R.id.input_account_name);
        name.setText("short");
        click(create, R.id.verify);
        // An invalid name such as "short" is refused at once, without waiting on the node.
        assertEquals(create.getString(R.string.account_invalid), ShadowToast.getTextOfLatestToast());
        name.setText("walletowner1");
        click(create, R.id.verify);
        // "walletowner1" already exists on the node, while "newaccount15" is free and leads to the
        // memo.
        await(() -> create.getString(R.string.account_exist).equals(ShadowToast.getTextOfLatestToast()));
        name.setText("newaccount15");
        click(create, R.id.verify);
        await(() -> create.findViewById(R.id.group_memo).isShown());
        // The memo is the account name, a hyphen, then the public key.
        assertEquals("newaccount15-" + PUB, text(create, R.id.tv_memo));
        click(create, R.id.copy_memo);
        ClipboardManager clipboard = (ClipboardManager) mApp.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("newaccount15-" + PUB, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void tradeListSendsAndShowsTheTransfer() {
        ActivityController<EosTradeListActivity> controller = Robolectric.buildActivity(EosTradeListActivity.class,
                EosTradeListActivity.getStartIntent(mApp, asset("walletowner1"))).setup();
        EosTradeListActivity list = controller.get();
        double before = EOSWallet.getBalance("walletowner1");
        // The balance is shown with 4 decimals followed by " EOS".
        await(() -> text(list, R.id.tv_balance).equals(ConvertUtil.format(before, 4) + " EOS"));
        list.findViewById(R.id.receive).performClick();
        // Receiving for an EOS account shows the account name as the address.
        assertEquals("walletowner1", text(TestSupport.next(ReceptActivity.class), R.id.tv_recept_address));

        list.findViewById(R.id.send).performClick();
        SendActivity send = TestSupport.next(SendActivity.class);
        ((EditText) send.findViewById(R.id.et_send_address)).setText("eosreceiver1");
        ((EditText) send.findViewById(R.id.et_send_money)).setText("0.5");
        // Pressing send opens the password dialog, and the send goes ahead only after it is
        // confirmed.
        click(send, R.id.btn_send);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_editdialog_content)).setText(PASSWORD);
        password.findViewById(R.id.btn_editdialog_confirm).performClick();
        await(() -> send.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
        // The asserts expect the balance to drop by exactly the amount sent, 0.5, to within 1e-9.
        assertEquals(before - 0.5, EOSWallet.getBalance("walletowner1"), 1e-9);

        // pause and resume make the list load again, so the new balance and transfer appear.
        controller.pause().resume();
        RecyclerView rows = list.findViewById(R.id.recycler);
        // The newest transfer is the first row and shows -0.5000 EOS.
        await(() -> text(list, R.id.tv_balance).equals(ConvertUtil.format(before - 0.5, 4) + " EOS")
                && rows.getChildCount() > 0 && rows.getChildAt(0).<TextView>findViewById(R.id.amount).getText().toString().equals("-0.5000 EOS"));
        assertEquals("from walletowner1\nto eosreceiver1", rows.getChildAt(0).<TextView>findViewById(R.id.address).getText().toString());
    }

    /** The resource screen, reached from the trade list, once it shows the node's numbers. */
    private ActivityController<EosResourceActivity> resources(String account) {
        EosTradeListActivity list = Robolectric.buildActivity(EosTradeListActivity.class,
                EosTradeListActivity.getStartIntent(mApp, asset(account))).setup().get();
        list.findViewById(R.id.resource).performClick();
        // The resource screen is built from the intent the trade list started, taken from the
        // application's queue.
        ActivityController<EosResourceActivity> controller = Robolectric.buildActivity(EosResourceActivity.class,
                shadowOf(mApp).getNextStartedActivity()).setup();
        showsTheNode(controller, account);
        return controller;
    }

    /** Balance, staked, refunding, RAM and CPU as on the node (resumed again if one of its two updates came late). */
    private static void showsTheNode(ActivityController<EosResourceActivity> controller, String account) {
        Account node = EOSWallet.getAccount(account);
        DecimalFormat format = DecimalUtils.getDivideNumberFormat(4, true);
        EosResourceActivity screen = controller.get();
        // Stake is the CPU and NET weights summed and divided by 10000, so weights of 2000 and
        // 1000 show 0.3000. RAM is shown as bytes / 1024 with 2 decimals, so 3072 shows 3.00KB.
        // CPU is shown as used and available / 1000 in ms, so 1500 shows 1.50ms.
        BooleanSupplier shown = () -> text(screen, R.id.tv_balance).endsWith(format.format(EOSWallet.getBalance(account)))
                && text(screen, R.id.tv_diya).endsWith(format.format((node.getCpuWeight() + node.getNetWeight()) / 10000.0))
                && text(screen, R.id.tv_unstake).endsWith(format.format(node.getUnstake()))
                && text(screen, R.id.ram_amount).equals(String.format("%.2fKB/%.2fKB", node.getRamUsage() / 1024.0, node.getRamQuota() / 1024.0))
                && text(screen, R.id.cpu_amount).equals(String.format("%.2fms/%.2fms", node.getCpuLimit().getUsed() / 1000.0, node.getCpuLimit().getAvailable() / 1000.0));
        // Up to ten pause and resume rounds reload the screen until it matches the node.
        for (int i = 0; i < 10 && !shown.getAsBoolean(); i++) {
            controller.pause().resume();
            TestSupport.settle();
        }
        assertEquals(true, shown.getAsBoolean());
    }

    @Test
    public void resourcesShowTheNodesNumbers() {
        resources("walletowner1");
    }

    @Test
    public void ramIsBoughtForAnotherAccountAndSold() {
        ActivityController<EosResourceActivity> resources = resources("walletowner1");
        long otherQuota = EOSWallet.getAccount("eosreceiver1").getRamQuota();
        click(resources.get(), R.id.card_ram);
        EosRamActivity buy = TestSupport.next(EosRamActivity.class);
        // Submitting with empty fields gets the failure toast, buy followed by failed.
        click(buy, R.id.eos_create_submit);
        await(() -> (buy.getString(R.string.buy) + buy.getString(R.string.failed)).equals(ShadowToast.getTextOfLatestToast()));
        input(buy, R.id.item_amount, "1");
        input(buy, R.id.item_account, "eosreceiver1");
        click(buy, R.id.eos_create_submit);
        awaitToast(buy, R.string.buy);
        // Buying with amount 1 for eosreceiver1 must raise that account's quota by exactly 10240
        // bytes, while the payer is walletowner1.
        assertEquals(otherQuota + 10240, EOSWallet.getAccount("eosreceiver1").getRamQuota());

        long quota = EOSWallet.getAccount("walletowner1").getRamQuota();
        click(resources.get(), R.id.card_ram);
        EosRamActivity sell = TestSupport.next(EosRamActivity.class);
        ((TabLayout) sell.findViewById(R.id.tablayout)).getTabAt(1).select();
        input(sell, R.id.item_amount, "1024");
        click(sell, R.id.eos_create_submit);
        awaitToast(sell, R.string.sell);
        assertEquals(quota - 1024, EOSWallet.getAccount("walletowner1").getRamQuota());
        // Once both trades are done, the resource screen must still match the node.
        showsTheNode(resources, "walletowner1");
    }

    @Test
    public void cpuNetIsStakedAndUnstaked() {
        ActivityController<EosResourceActivity> resources = resources("walletowner1");
        double refund = EOSWallet.getAccount("walletowner1").getUnstake();
        click(resources.get(), R.id.card_cpu_net);
        EosCpuNetActivity stake = TestSupport.next(EosCpuNetActivity.class);
        click(stake, R.id.submit);
        // Submitting empty fields fails with the stake action's failure toast.
        await(() -> (stake.getString(R.string.diya) + stake.getString(R.string.failed)).equals(ShadowToast.getTextOfLatestToast()));
        input(stake, R.id.item_cpu, "0.2");
        input(stake, R.id.item_net, "0.1");
        click(stake, R.id.submit);
        awaitToast(stake, R.string.diya);

        click(resources.get(), R.id.card_cpu_net);
        EosCpuNetActivity unstake = TestSupport.next(EosCpuNetActivity.class);
        ((TabLayout) unstake.findViewById(R.id.tablayout)).getTabAt(1).select();
        input(unstake, R.id.item_cpu, "0.2");
        input(unstake, R.id.item_net, "0.1");
        click(unstake, R.id.submit);
        awaitToast(unstake, R.string.shuhui);
        // Unstaking 0.2 CPU and 0.1 NET adds 0.3 to the refunding amount.
        assertEquals(refund + 0.3, EOSWallet.getAccount("walletowner1").getUnstake(), 1e-9);
        showsTheNode(resources, "walletowner1");
    }

    @Test
    public void resourceHistoryListsTheSignedActionsAndOpensTheirDetail() {
        // These four actions run in this order on walletowner2. The history lists the newest
        // first, so expected runs in reverse.
        EOSWallet.buyRAM(WIF, "walletowner2", "walletowner2", 0.1);
        EOSWallet.sellRAM(WIF, "walletowner2", 100);
        EOSWallet.buyCpuNet(WIF, "walletowner2", "walletowner2", 0.2, 0.1);
        String txid = EOSWallet.sellCpuNet(WIF, "walletowner2", "walletowner2", 0.2, 0.1);
        EosResourceHistoryActivity history = Robolectric.buildActivity(EosResourceHistoryActivity.class,
                EosResourceHistoryActivity.getStartIntent(mApp, asset("walletowner2"))).setup().get();
        RecyclerView rows = history.findViewById(R.id.recycler);
        await(() -> rows.getChildCount() >= 4);
        // expected[i] holds the action label and amount text for row i.
        String[][] expected = {
                {history.getString(R.string.shuhui_cpu_net), "NET +0.1000 EOS\nCPU +0.2000 EOS"},
                {history.getString(R.string.diya_cpu_ram), "NET -0.1000 EOS\nCPU -0.2000 EOS"},
                {history.getString(R.string.sell_ram), "100 bytes"},
                {history.getString(R.string.buy_ram), "-0.1000 EOS"}};
        for (int i = 0; i < 4; i++) {
            View row = rows.getChildAt(i);
            assertEquals(expected[i][0], row.<TextView>findViewById(R.id.state).getText().toString());
            assertEquals(expected[i][1], row.<TextView>findViewById(R.id.amount).getText().toString());
            assertEquals("from walletowner2\nto walletowner2", row.<TextView>findViewById(R.id.address).getText().toString());
        }

        rows.getChildAt(0).performClick();
        EosTradeDetailActivity detail = TestSupport.next(EosTradeDetailActivity.class);
        assertEquals(expected[0][0], text(detail, R.id.tv_action));
        // The detail screen shows the amounts without a sign.
        assertEquals("NET 0.1000 EOS\nCPU 0.2000 EOS", text(detail, R.id.tv_amount));
        assertEquals("walletowner2", text(detail, R.id.tv_from));
        // The detail's hash must be the transaction id that sellCpuNet returned.
        assertEquals(txid, text(detail, R.id.tv_hash));
    }
}
