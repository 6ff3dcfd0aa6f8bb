/*
 * Exercises the wallet list, wallet details, key export, receive and add-token screens against the
 * DAO session that MyApplication holds. Most tests first insert wallets through
 * WalletNewModel.insWallet and start a screen. They wait until its list adapter reaches the
 * expected count and click through it with the helpers imported from WalletNewTest. Then they
 * check both the views and the rows stored in the database. Password and edit dialogs are answered
 * by confirm, which types into the most recent dialog and presses its confirm button. Copy buttons
 * are checked by reading the clipboard back through clip.
 */
package com.elvotec.topay.ui;

import static com.elvotec.topay.TestSupport.next;
import static com.elvotec.topay.ui.WalletNewTest.assets;
import static com.elvotec.topay.ui.WalletNewTest.click;
import static com.elvotec.topay.ui.WalletNewTest.main;
import static com.elvotec.topay.ui.WalletNewTest.rows;
import static com.elvotec.topay.wallet.WalletManagerTest.BTC;
import static com.elvotec.topay.wallet.WalletManagerTest.MNEMONIC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvotec.topay.R;
import com.elvotec.topay.TestSupport;
import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.WalletEntity;
import com.elvotec.topay.contract.model.WalletDetailsModel;
import com.elvotec.topay.contract.model.WalletNewModel;
import com.elvotec.topay.gen.CurrencyEntityDao;
import com.elvotec.topay.gen.DaoSession;
import com.elvotec.topay.ui.fragment.MainAssetsFragment;
import com.elvotec.topay.widget.DisplayEosExportItem;
import com.elvotec.topay.widget.Title;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalletDetailsTest {

    /**
     * Password for every wallet inserted here, and the text typed into each password dialog that
     * must succeed.
     */
    static final String PW = "password1";

    @BeforeClass
    public static void standIn() {
        TestSupport.standIn();
    }

    /**
     * The same session the app writes to, so stored results are read straight from it.
     */
    private final DaoSession db = MyApplication.getInstances().getDaoSession();

    /** "first": a new wallet of every coin (current); "second": BTC imported by the mnemonic. */
    private List<WalletEntity> twoWallets() {
        // Callers index the returned list, 0 for "first" and 1 for "second", and so rely on
        // loadAll returning the wallets in insert order.
        new WalletNewModel().insWallet("", 1, "", "first", PW);
        new WalletNewModel().insWallet(MNEMONIC, 1, "BTC", "second", PW);
        return db.getWalletEntityDao().loadAll();
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row from the adapter with no recycled view, so it shows the adapter's
        // current data even before the ListView has laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static Dialog confirm(String text) {
        // Takes the most recently shown dialog, so confirm must be called straight after the click
        // that opens the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_editdialog_content)).setText(text);
        click(dialog.findViewById(R.id.btn_editdialog_confirm));
        return dialog;
    }

    private static String clip() {
        // Reads the text of the primary clip's first item, which fails if nothing has been copied.
        return ((ClipboardManager) MyApplication.getInstances().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void listShowsEachWalletAndChoosingOneMakesItCurrent() {
        WalletEntity second = twoWallets().get(1);
        MainActivity main = main();
        MainAssetsFragment assets = assets(main);
        Title title = assets.getView().findViewById(R.id.title);
        // The current wallet "first" holds every coin, so its assets tab shows 5 rows.
        TestSupport.waitUntil(() -> rows(assets).size() == 5);
        assertEquals("first", title.getTitleView().getText().toString());
        click(title.getLeftIconView());
        WalletActivity screen = next(WalletActivity.class);
        ListView list = screen.findViewById(R.id.lv_wallet_data);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        View first = row(list, 0), imported = row(list, 1);
        // The current wallet shows the current tag and its fourth coin icon. The imported BTC
        // wallet hides the tag and its third icon, and it is labelled as imported.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_item_wallet_current).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_item_wallet_currency4).getVisibility());
        assertEquals(View.GONE, imported.findViewById(R.id.tv_item_wallet_current).getVisibility());
        assertEquals(View.GONE, imported.findViewById(R.id.iv_item_wallet_currency3).getVisibility());
        assertEquals(screen.getString(R.string.import_wallet),
                ((TextView) imported.findViewById(R.id.tv_item_wallet_type)).getText().toString());

        click(imported.findViewById(R.id.rl_item_wallet_import));
        TestSupport.waitUntil(screen::isFinishing);
        // The stored current flags swap after the choice. As the two asserts show, 0 marks the
        // chosen wallet and 1 the other one.
        assertEquals(0, db.getWalletEntityDao().load(second.getBillid()).getCurrent());
        assertEquals(1, db.getWalletEntityDao().loadAll().get(0).getCurrent());
        // Choosing a wallet finishes the list and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // main receives the result as if it were back from WalletActivity, and its assets tab must
        // then reload for "second", which holds only BTC and USDT.
        shadowOf(main).receiveResult(new Intent(main, WalletActivity.class), Activity.RESULT_CANCELED, null);
        TestSupport.waitUntil(() -> rows(assets).equals(List.of("BTC", "USDT")));
        assertEquals("second", title.getTitleView().getText().toString());
    }

    @Test
    public void renameThenDeleteAfterThePassword() {
        List<WalletEntity> wallets = twoWallets();
        WalletActivity list = Robolectric.buildActivity(WalletActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.lv_wallet_data);
        TestSupport.waitUntil(() -> lv.getAdapter().getCount() == 2);
        // The eye icon on row 0 opens the details of "first".
        click(row(lv, 0).findViewById(R.id.iv_item_wallet_see));
        WalletDetailsActivity screen = next(WalletDetailsActivity.class);
        TextView name = screen.findViewById(R.id.et_headerwalletd_edt);
        TestSupport.waitUntil(() -> "first".contentEquals(name.getText()));

        // Tapping the name opens an edit dialog, and confirming saves the new name both on screen
        // and in the database.
        click(name);
        confirm("renamed");
        assertEquals("renamed", name.getText().toString());
        assertEquals("renamed", db.getWalletEntityDao().load(wallets.get(0).getBillid()).getName());

        // The header's right button opens a menu dialog, its delete entry opens the password
        // dialog, and the delete happens only after a right password.
        click(screen, R.id.header_tv_right);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_del));
        Dialog dialog = confirm("wrongpass1");
        // A wrong password shows the hint in the same dialog and deletes nothing, so both wallets
        // remain.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_edit_hint).getVisibility());
        assertEquals(2, db.getWalletEntityDao().count());
        confirm(PW);
        // The right password deletes "first" and closes the screen. "second" then becomes current
        // (0), and only its two coins, BTC and USDT, stay stored.
        assertTrue(screen.isFinishing());
        assertEquals(0, db.getWalletEntityDao().loadAll().get(0).getCurrent());
        assertEquals(2, db.getCurrencyEntityDao().count());

        // the only wallet left can be deleted too
        new WalletDetailsModel().delWallet(db.getWalletEntityDao().loadAll().get(0));
        // Deleting through the model also removes the last wallet's coin rows.
        assertEquals(0, db.getWalletEntityDao().count());
        assertEquals(0, db.getCurrencyEntityDao().count());
    }

    /** A row's export button, then the password. */
    private ExportActivity export(ListView lv, String coin, int button) {
        // For 5 coins the adapter holds 6 items, so the search starts at position 1 and casts only
        // those items to CurrencyEntity.
        for (int i = 1; i < lv.getAdapter().getCount(); i++) {
            if (coin.equals(((CurrencyEntity) lv.getAdapter().getItem(i)).getName())) {
                click(row(lv, i).findViewById(button));
                confirm(PW);
                return next(ExportActivity.class);
            }
        }
        // A coin that is not listed fails with its name.
        throw new AssertionError(coin);
    }

    private static String shown(ExportActivity e) {
        // Pressing copy and then comparing the shown text with the clipboard checks both the
        // display and the copy.
        click(e, R.id.tv_export_copy);
        String text = ((TextView) e.findViewById(R.id.tv_export_address)).getText().toString();
        assertEquals(text, clip());
        return text;
    }

    @Test
    public void exportsMnemonicKeyKeystoreAndTheEosKeyPair() {
        WalletEntity wallet = twoWallets().get(0);
        ListView lv = Robolectric.buildActivity(WalletDetailsActivity.class, new Intent().putExtra("id", wallet.getBillid()))
                .setup().get().findViewById(R.id.lv_walletdetails_list);
        // 6 items: position 0 plus the five coins of "first".
        TestSupport.waitUntil(() -> lv.getAdapter().getCount() == 6);
        List<CurrencyEntity> coins = db.getCurrencyEntityDao().loadAll();

        // The mnemonic export of the BTC row shows the wallet's root key.
        assertEquals(wallet.getRootKey(), shown(export(lv, "BTC", R.id.tv_item_walletdetails_memorize)));
        // Stored coins come in the order BTC, BCH, USDT, ETH, EOS, so index 0 is BTC, 3 is ETH and
        // 4 is EOS.
        assertEquals(coins.get(0).getPrivateKey(), shown(export(lv, "BTC", R.id.tv_item_walletdetails_key)));
        // Row 1, the first coin row, hides its keystore button, while the ETH row offers one whose
        // JSON text contains a "crypto" field.
        assertEquals(View.GONE, row(lv, 1).findViewById(R.id.tv_item_walletdetails_keystore).getVisibility());
        String keystore = shown(export(lv, "ETH", R.id.tv_item_walletdetails_keystore));
        assertEquals(coins.get(3).getKeystore(), keystore);
        assertTrue(keystore.contains("\"crypto\""));

        // The EOS key export shows a key pair: the owner public item holds the stored address, and
        // the active private item holds the stored private key.
        ExportActivity eos = export(lv, "EOS", R.id.tv_item_walletdetails_key);
        DisplayEosExportItem pub = eos.findViewById(R.id.owner_pub);
        DisplayEosExportItem priv = eos.findViewById(R.id.active_private);
        assertEquals(coins.get(4).getAddress(), pub.holder.content.getText().toString());
        assertEquals(coins.get(4).getPrivateKey(), priv.holder.content.getText().toString());
        // The copy link on the public key item copies the address.
        click(pub.getRightTopTextView());
        assertEquals(coins.get(4).getAddress(), clip());
    }

    @Test
    public void receiveFromTheCoinScreenShowsTheAddressAndItsQrCode() {
        // A BTC-only wallet from MNEMONIC, so coin 0 is the BTC coin whose address is the BTC
        // constant.
        new WalletNewModel().insWallet(MNEMONIC, 1, "BTC", "btc", PW);
        CurrencyActivity coin = Robolectric.buildActivity(CurrencyActivity.class,
                new Intent().putExtra("id", db.getCurrencyEntityDao().loadAll().get(0).getBillid())).setup().get();
        // The receive entry is only looked up once it exists, since the screen fills in
        // asynchronously.
        TestSupport.waitUntil(() -> coin.findViewById(R.id.ll_currency_recept) != null);
        click(coin, R.id.ll_currency_recept);
        ReceptActivity screen = next(ReceptActivity.class);
        assertEquals(BTC, ((TextView) screen.findViewById(R.id.tv_recept_address)).getText().toString());
        // A QR code image must have been set for the address.
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_recept_qr_code)).getDrawable());
        click(screen, R.id.tv_recept_copy);
        assertEquals(BTC, clip());
    }

    /** Assets header, add token, search Wings by name, tap its box taps times. */
    private void toggleWings(MainActivity main, MainAssetsFragment assets, boolean ticked, int taps) {
        // The add-token entry sits in the assets header, which must be showing for the click to
        // count.
        View add = assets.getView().findViewById(R.id.rl_headerassets_addtoken);
        assertTrue(add.isShown());
        click(add);
        CurrencyAddActivity screen = next(CurrencyAddActivity.class);
        ListView lv = screen.findViewById(R.id.lv_currencyadd_list);
        // The full token list must load before the search, and the search must then narrow it to
        // the single Wings row.
        TestSupport.waitUntil(() -> lv.getAdapter().getCount() > 1);
        click(screen, R.id.tv_currencyadd_search);
        ((EditText) screen.findViewById(R.id.et_currencyadd_key)).setText("Wings");
        TestSupport.waitUntil(() -> lv.getAdapter().getCount() == 1);
        CheckBox box = row(lv, 0).findViewById(R.id.cb_item_currencyadd_is);
        // The box starts as the opposite of ticked: true means Wings is not yet added, false means
        // it is. taps then flips it that many times, so an odd count changes the state and an even
        // count leaves it.
        assertEquals(!ticked, box.isChecked());
        for (int i = 0; i < taps; i++) click(box);
        // main receives the result as if it were back from CurrencyAddActivity, so the assets tab
        // reloads with the net change.
        shadowOf(main).receiveResult(new Intent(main, CurrencyAddActivity.class), Activity.RESULT_CANCELED, null);
    }

    @Test
    public void tokensTickedOrUntickedShowOnTheAssetsTab() {
        new WalletNewModel().insWallet(MNEMONIC, 1, "ETH", "eth", PW);
        MainActivity main = main();
        MainAssetsFragment assets = assets(main);
        TestSupport.waitUntil(() -> rows(assets).contains("ETH"));
        // after is the current rows with WINGS appended at the end.
        List<String> before = rows(assets), after = new ArrayList<>(before);
        after.add("WINGS");
        // tick, untick, tick in one visit: one row
        toggleWings(main, assets, true, 3);
        TestSupport.waitUntil(() -> rows(assets).equals(after));
        // One tap from ticked unticks the box, and the rows return to before.
        toggleWings(main, assets, false, 1);
        TestSupport.waitUntil(() -> rows(assets).equals(before));
        // tick, untick in one visit: none
        toggleWings(main, assets, true, 2);
        // Two taps cancel out, so no WINGS coin is stored.
        assertEquals(0, db.getCurrencyEntityDao().queryBuilder().where(CurrencyEntityDao.Properties.Name.eq("WINGS")).count());
    }
}
