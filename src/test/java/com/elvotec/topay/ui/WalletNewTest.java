/*
 * Drives the wallet creation screen and the import screens and checks the WalletEntity and
 * CurrencyEntity rows they store. The class also holds static helpers that WalletDetailsTest
 * imports: main, assets, rows, click, type and toast. The creation test submits the form again and
 * again, completing one more field each time, and expects the toast of the next check that fails.
 * The import tests go through importBy, which starts from the coin option screen, picks a form
 * tab, fills in the form and submits it.
 */
package com.elvotec.topay.ui;

import static com.elvotec.topay.TestSupport.next;
import static com.elvotec.topay.wallet.WalletManagerTest.BTC;
import static com.elvotec.topay.wallet.WalletManagerTest.EOS;
import static com.elvotec.topay.wallet.WalletManagerTest.EOS_WIF;
import static com.elvotec.topay.wallet.WalletManagerTest.ETH;
import static com.elvotec.topay.wallet.WalletManagerTest.ETH_KEY;
import static com.elvotec.topay.wallet.WalletManagerTest.MNEMONIC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.elvotec.topay.R;
import com.elvotec.topay.TestSupport;
import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.AssetData;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.WalletEntity;
import com.elvotec.topay.gen.DaoSession;
import com.elvotec.topay.ui.fragment.MainAssetsFragment;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Wallet;
import org.web3j.protocol.ObjectMapperFactory;
import org.web3j.utils.Numeric;

import java.util.ArrayList;
import java.util.List;

/** Creating a wallet (WalletNewActivity) and importing one (WalletImportoptActivity, WalletImportaddActivity). */
@RunWith(RobolectricTestRunner.class)
public class WalletNewTest {

    @BeforeClass
    public static void standIn() {
        TestSupport.standIn();
    }

    private final DaoSession db = MyApplication.getInstances().getDaoSession();

    static MainActivity main() {
        // setup runs create, start and resume, so the tab fragments are added before assets looks
        // for them.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static MainAssetsFragment assets(MainActivity main) {
        // Matches the exact class only, and fails if the assets fragment was never added.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.getClass() == MainAssetsFragment.class) return (MainAssetsFragment) f;
        throw new AssertionError("no assets tab");
    }

    /** Names of the coin rows the assets tab shows. */
    static List<String> rows(MainAssetsFragment assets) {
        List<String> names = new ArrayList<>();
        RecyclerView list = assets.getView().findViewById(R.id.assets_recycler);
        // Only AssetData items are named, and any other item type in the adapter is skipped.
        for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems())
            if (item instanceof AssetData) names.add(((AssetData) item).getName());
        return names;
    }

    /** Clears ButterKnife's click debounce (left set when its re-enable never ran), clicks, runs the looper. */
    static void click(View v) {
        TestSupport.enableClicks();
        v.performClick();
        // idle runs whatever the click posted to the main looper before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void toast(int res) {
        // Only the latest toast is compared, so earlier toasts do not matter.
        assertEquals(MyApplication.getInstances().getString(res), ShadowToast.getTextOfLatestToast());
    }

    private static void submit(Activity screen, int toast) {
        click(screen, R.id.btn_walletnew_add);
        toast(toast);
    }

    private CurrencyEntity coin(int i) {
        return db.getCurrencyEntityDao().loadAll().get(i);
    }

    @Test
    public void createFromTheEmptyAssetsTabCheckingEachFieldInOrder() {
        MainActivity main = main();
        MainAssetsFragment assets = assets(main);
        click(assets.getView().findViewById(R.id.btn_assets_walletnew));
        WalletNewActivity screen = next(WalletNewActivity.class);
        // The checks run in order: name, password present, length, match, then the agreement box.
        // "abc1234" has 7 characters and gets the length toast. "abc12345" has 8 and moves on to
        // the match check, which "abc12346" fails.
        submit(screen, R.string.wallet_new_verify_name);
        type(screen, R.id.et_walletnew_name, "mine");
        submit(screen, R.string.wallet_new_verify_password);
        type(screen, R.id.et_walletnew_password, "abc1234");
        type(screen, R.id.et_walletnew_password2, "abc1234");
        submit(screen, R.string.wallet_new_verify_pwd_length);
        type(screen, R.id.et_walletnew_password, "abc12345");
        type(screen, R.id.et_walletnew_password2, "abc12346");
        submit(screen, R.string.wallet_new_verify_pwd_not_same);
        type(screen, R.id.et_walletnew_password2, "abc12345");
        submit(screen, R.string.wallet_new_verify_agree_clause);
        ((CheckBox) screen.findViewById(R.id.cb_walletnew_state)).setChecked(true);
        // With the box ticked every check passes, and the screen finishes with RESULT_OK.
        click(screen, R.id.btn_walletnew_add);
        TestSupport.waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        WalletEntity wallet = db.getWalletEntityDao().loadAll().get(0);
        assertEquals("mine", wallet.getName());
        // A created wallet is stored with current 0 and createType 0 and gets a 12-word mnemonic
        // as its root key.
        assertEquals(0, wallet.getCurrent());
        assertEquals(0, wallet.getCreateType());
        assertEquals(12, wallet.getRootKey().split(" ").length);
        // main receives the result as if it were back from WalletNewActivity, which makes the
        // empty assets tab load the new wallet.
        shadowOf(main).receiveResult(new Intent(main, WalletNewActivity.class), Activity.RESULT_OK, null);
        List<String> coins = List.of("BTC", "BCH", "USDT", "ETH", "EOS");
        TestSupport.waitUntil(() -> rows(assets).equals(coins));
        // The stored coin rows follow the same order as the rows shown.
        for (int i = 0; i < 5; i++) assertEquals(coins.get(i), coin(i).getType());
    }

    /** From the option screen: coin row, import tab, the form, submit. */
    static WalletImportaddActivity importBy(int coinRow, int tab, String secret, String password) {
        // coinRow picks the coin on the option screen, and tab picks the mnemonic, private key or
        // keystore form.
        click(Robolectric.buildActivity(WalletImportoptActivity.class).setup().get(), coinRow);
        WalletImportaddActivity screen = next(WalletImportaddActivity.class);
        click(screen, tab);
        type(screen, R.id.et_walletimport_value, secret);
        type(screen, R.id.et_walletimport_name, "imported");
        type(screen, R.id.et_walletimport_password, password);
        // The same password goes into both fields, so they always match.
        type(screen, R.id.et_walletimport_password2, password);
        click(screen, R.id.btn_walletimport_add);
        return screen;
    }

    @Test
    public void btcByMnemonicAlsoGivesUsdtAndOpensTheWalletList() {
        WalletImportaddActivity screen = importBy(R.id.ll_walletimportopt_btc, R.id.tv_walletimport_memorize, MNEMONIC, "password1");
        // The keystore field stays hidden on the mnemonic tab.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_walletimport_keystore).getVisibility());
        TestSupport.waitUntil(screen::isFinishing);
        // A successful import finishes the form and opens the wallet list.
        ListView list = next(WalletActivity.class).findViewById(R.id.lv_wallet_data);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        WalletEntity wallet = db.getWalletEntityDao().loadAll().get(0);
        // Imported wallets get createType 1 and keep the mnemonic as their root key.
        assertEquals(1, wallet.getCreateType());
        assertEquals(MNEMONIC, wallet.getRootKey());
        // A BTC mnemonic import stores both BTC and USDT, with the same address.
        assertEquals(BTC + " BTC", coin(0).getAddress() + " " + coin(0).getType());
        assertEquals(BTC + " USDT", coin(1).getAddress() + " " + coin(1).getType());
    }

    @Test
    public void eosByPrivateKeyMakesAnEosOnlyWallet() {
        WalletImportaddActivity screen = importBy(R.id.ll_walletimportopt_eos, R.id.tv_walletimport_key, EOS_WIF, "password1");
        TestSupport.waitUntil(screen::isFinishing);
        // A private key import for EOS marks the wallet EOS-only and stores a single EOS coin.
        assertTrue(db.getWalletEntityDao().loadAll().get(0).isEosOnly());
        assertEquals(1, db.getCurrencyEntityDao().count());
        assertEquals(EOS, coin(0).getAddress());
    }

    @Test
    public void ethByKeystoreOpensWithItsPassword() throws Exception {
        // The keystore is built with web3j from ETH_KEY under the password "keystore1". importBy
        // types that same password into the form, so the import can open it.
        String keystore = ObjectMapperFactory.getObjectMapper().writeValueAsString(
                Wallet.createLight("keystore1", ECKeyPair.create(Numeric.toBigInt(ETH_KEY))));
        WalletImportaddActivity screen = importBy(R.id.ll_walletimportopt_eth, R.id.tv_walletimport_keystore, keystore, "keystore1");
        TestSupport.waitUntil(screen::isFinishing);
        assertEquals(ETH, coin(0).getAddress());
        assertEquals(ETH_KEY, coin(0).getPrivateKey());
        assertEquals(keystore, coin(0).getKeystore());
        // An import from a keystore has no mnemonic, so the root key is stored as an empty string.
        assertEquals("", db.getWalletEntityDao().loadAll().get(0).getRootKey());
    }

    @Test
    public void badSecretAndEleventhWalletAreRefused() {
        // Replacing "about" with "abandon" changes the phrase, and the import must fail with
        // nothing stored.
        importBy(R.id.ll_walletimportopt_bch, R.id.tv_walletimport_memorize, MNEMONIC.replace("about", "abandon"), "password1");
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        toast(R.string.wallet_import_failed);
        assertEquals(0, db.getWalletEntityDao().count());
        // Ten bare wallets inserted directly reach the limit, so the next import is refused.
        for (int i = 0; i < 10; i++) {
            WalletEntity w = new WalletEntity();
            w.setName("w" + i);
            db.getWalletEntityDao().insert(w);
        }
        WalletImportaddActivity screen = importBy(R.id.ll_walletimportopt_bch, R.id.tv_walletimport_memorize, MNEMONIC, "password1");
        // The toast from the failed import still counts, so a second toast is waited for.
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > 1);
        toast(R.string.wallet_count_over_limit);
        assertEquals(10, db.getWalletEntityDao().count());
        // The refused form stays open, and the count stays at 10.
        assertFalse(screen.isFinishing());
    }
}
