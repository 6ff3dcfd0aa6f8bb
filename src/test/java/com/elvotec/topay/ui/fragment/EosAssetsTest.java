/*
 * Drives the assets tab of a fully set-up MainActivity under Robolectric to check EOS behaviour
 * after a wallet is inserted through WalletNewModel. One test imports a known mnemonic and expects
 * two stored EOS accounts, whose four-place balances appear in turn as the title and EOS row when
 * switched through the title's popup. The other inserts a wallet from an empty mnemonic and
 * expects the EOS row to open a dialog whose create button starts EosCreateActivity with the
 * stored EOS private key. UI states are waited for with await rather than checked once.
 */
package com.elvotec.topay.ui.fragment;

import static com.elvotec.topay.ui.eos.EosJobsTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvotec.topay.EosRulesTest;
import com.elvotec.topay.R;
import com.elvotec.topay.TestSupport;
import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.contract.model.WalletNewModel;
import com.elvotec.topay.ui.MainActivity;
import com.elvotec.topay.ui.eos.EosCreateActivity;
import com.elvotec.topay.utils.ConvertUtil;
import com.elvotec.topay.wallet.currency.EOSWallet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: EOS on the assets tab. */
@RunWith(RobolectricTestRunner.class)
public class EosAssetsTest {

    @BeforeClass
    public static void standIn() {
        TestSupport.standIn();
    }

    /**
     * Matches the fragment's exact class, so a subclass of MainAssetsFragment would not be
     * returned; the test fails if the activity holds none.
     */
    private static MainAssetsFragment assetsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == MainAssetsFragment.class) return (MainAssetsFragment) fragment;
        }
        throw new AssertionError("no assets tab");
    }

    /** The row of that name, or null. */
    private static View row(RecyclerView list, String name) {
        // Only rows currently attached to the RecyclerView are scanned, so a row scrolled out of
        // view reads as absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_item_assets_currencyname);
            if (text != null && name.equals(text.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * True only when the title names the account and an EOS row exists whose balance text equals
     * the given string exactly, formatting included.
     */
    private static boolean shows(MainAssetsFragment assets, String account, String balance) {
        View row = row(assets.mRecyclerView, "EOS"); // an account's row is named "EOS"
        return account.equals(assets.mTitle.getTitleView().getText().toString()) && row != null
                && balance.equals(row.<TextView>findViewById(R.id.tv_item_assets_balance).getText().toString());
    }

    @Test
    public void accountsOfTheKeyAreFoundAndSwitchedEachWithItsBalance() {
        new WalletNewModel().insWallet(EosRulesTest.MNEMONIC, 1, "EOS", "eos", "12345678");
        // Expected texts come from EOSWallet with the same four-place formatting the row is
        // compared against, taken before the tab starts.
        String balance1 = ConvertUtil.format(EOSWallet.getBalance("walletowner1"), 4);
        String balance2 = ConvertUtil.format(EOSWallet.getBalance("walletowner2"), 4);
        MainAssetsFragment assets = assetsTab();
        await(() -> shows(assets, "walletowner1", balance1));
        // The imported key must yield exactly two account rows in the DAO.
        assertEquals(2, MyApplication.getInstances().getDaoSession().getEOSAccountEntityDao().count());

        assets.mTitle.getTitleView().performClick();
        await(() -> assets.mPopWindow.isShowing());
        // Item 1 is the popup's second entry, which the next wait expects to be walletowner2.
        assets.mPopWindow.performItemClick(1);
        await(() -> shows(assets, "walletowner2", balance2));
    }

    @Test
    public void eosRowOfAKeyWithoutAccountOffersToCreateOne() {
        new WalletNewModel().insWallet("", 0, "", "new", "12345678");
        MainAssetsFragment assets = assetsTab();
        await(() -> {
            // Scrolling on each poll keeps the last row attached, since row only sees attached
            // children.
            assets.mRecyclerView.scrollToPosition(assets.mRecyclerView.getAdapter().getItemCount() - 1); // EOS is the last coin
            return row(assets.mRecyclerView, "EOS") != null;
        });
        row(assets.mRecyclerView, "EOS").performClick();
        // A one-element array lets the lambda store the found dialog, as captured locals must be
        // effectively final; if several dialogs match, the last one listed wins.
        Dialog[] dialog = new Dialog[1];
        await(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && shown.findViewById(R.id.btn_create_account) != null) dialog[0] = shown;
            }
            return dialog[0] != null;
        });
        dialog[0].findViewById(R.id.btn_create_account).performClick();
        EosCreateActivity create = TestSupport.next(EosCreateActivity.class);
        // The expected key is that of the first CurrencyEntity row of type EOS, so the intent must
        // carry exactly that stored key.
        String key = MyApplication.getInstances().getDaoSession().getCurrencyEntityDao().queryRaw(" where type = ?", "EOS").get(0).getPrivateKey();
        assertEquals(key, create.getIntent().getStringExtra(EosCreateActivity.EXTRA_PRIVATE_KEY));
    }
}
