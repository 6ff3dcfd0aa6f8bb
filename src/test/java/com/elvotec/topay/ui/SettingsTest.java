/*
 * Builds MainActivity on a chosen bottom tab and follows each settings row to the screen or intent
 * it opens, checking the language and legal currency stored through Utils and their effect on tab
 * titles, the asset total, price signs and the quotation URL. click idles the main looper after
 * each tap, and next returns the activity just started. The link tests decide which intents can
 * resolve by registering resolve infos on the package manager, so the same row opens a browser URL
 * or an app URI depending on what is registered.
 */
package com.elvotec.topay.ui;

import static com.elvotec.topay.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvotec.topay.R;
import com.elvotec.topay.TestSupport;
import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.WalletEntity;
import com.elvotec.topay.gen.DaoSession;
import com.elvotec.topay.utils.Utils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

/** The settings tab's jobs (language, legal currency, about, feedback, links) and the currency default. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void standIn() {
        TestSupport.standIn();
    }

    private static ActivityController<MainActivity> main(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_INT_INDEX, tab);
        // setup takes the activity through create, start and resume, so the extra picks the
        // selected tab at start.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A missing view or one that is not a TextView reads as an empty string.
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    private static double total(Activity main) {
        // Keeps only digits and dots, so "1,234.5 USD" becomes "1234.5".
        return Double.parseDouble(text(main, R.id.tv_headerassets_total).replaceAll("[^0-9.]", ""));
    }

    private static String tabTitle(MainActivity main, int i) {
        TabLayout tabs = main.findViewById(R.id.mian_bottom_tab);
        // Tab titles live in each tab's custom view, not in the tab's own text.
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.main_tab_tv)).getText().toString();
    }

    /** A tap, then the main looper runs (ButterKnife's click debounce is lifted by a posted task). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String clip() {
        // Reads the first item of the primary clip; an empty clipboard makes this throw rather
        // than return empty text.
        return ((ClipboardManager) mApp.getSystemService(Activity.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
    }

    @Test
    public void languageChosenIsStoredAndEveryScreenRestartsInIt() {
        MainActivity main = main(4).get();
        click(main, R.id.lv_language);
        SettingLanguageActivity language = next(SettingLanguageActivity.class);
        // Before any choice image2 is the visible check and image1 is hidden; after Chinese is
        // chosen the check moves to image1.
        assertEquals(View.GONE, language.findViewById(R.id.image1).getVisibility());
        assertEquals(View.VISIBLE, language.findViewById(R.id.image2).getVisibility());

        click(language, R.id.l_chinese);
        assertEquals(Locale.CHINA, Utils.getPreferLocale(mApp));
        Intent restart = shadowOf(mApp).peekNextStartedActivity();
        // The restart clears the task, so every screen is rebuilt in the new language.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        MainActivity chinese = next(MainActivity.class);
        // The restarted main screen keeps the settings tab selected.
        assertEquals(4, ((TabLayout) chinese.findViewById(R.id.mian_bottom_tab)).getSelectedTabPosition());
        assertEquals("设置", tabTitle(chinese, 4));
        click(chinese, R.id.lv_money);
        assertEquals("法币设置", text(next(SettingMoneyActivity.class), R.id.header_title));

        click(chinese, R.id.lv_language);
        language = next(SettingLanguageActivity.class);
        assertEquals(View.VISIBLE, language.findViewById(R.id.image1).getVisibility());
        click(language, R.id.l_english);
        MainActivity english = next(MainActivity.class);
        assertEquals("Settings", tabTitle(english, 4));
        click(english, R.id.lv_about);
        assertEquals("About us", text(next(SettingAboutActivity.class), R.id.header_title));
    }

    @Test
    public void legalCurrencyChosenShowsOnSettingsAssetsAndQuotations() {
        DaoSession db = MyApplication.getInstances().getDaoSession();
        // A wallet with one BTC currency is put straight into the database, so the assets tab has
        // a balance to price.
        long wallet = db.getWalletEntityDao().insert(new WalletEntity(null, "w", "p", "", 0, 0, "2019-01-01", false));
        db.getCurrencyEntityDao().insert(new CurrencyEntity(null, wallet, "1LqBGSKuX5yYUonjxT5qGfpUsXKYYWeabA",
                "BTC", "BTC", null, null, 0, 0, null, 8, 1));
        ActivityController<MainActivity> controller = main(0);
        MainActivity main = controller.get();
        TabLayout tabs = main.findViewById(R.id.mian_bottom_tab);
        // Waits until the total is in USD, the row price uses the dollar sign and the total is
        // positive, meaning prices have loaded.
        TestSupport.waitUntil(() -> text(main, R.id.tv_headerassets_total).endsWith(" USD")
                && text(main, R.id.tv_item_assets_price).startsWith("$") && total(main) > 0);
        double usd = total(main);
        tabs.getTabAt(1).select();
        WebView quotation = main.findViewById(R.id.wv_quotation_content);
        // The quotation page is loaded with the legal currency as the last query parameter.
        assertTrue(shadowOf(quotation).getLastLoadedUrl().endsWith("currency=USD"));

        tabs.getTabAt(4).select();
        assertEquals("USD", text(main, R.id.set_tv_currency));
        click(main, R.id.lv_money);
        SettingMoneyActivity money = next(SettingMoneyActivity.class);
        assertEquals(View.VISIBLE, money.findViewById(R.id.image2).getVisibility());
        // Choosing CNY closes the screen and stores the choice.
        click(money, R.id.money_cny);
        assertTrue(money.isFinishing());
        assertEquals("CNY", Utils.getPreferLegalCurrency(mApp));
        // Pause and resume make the settings tab read the stored currency again.
        controller.pause().resume();
        assertEquals("CNY", text(main, R.id.set_tv_currency));

        tabs.getTabAt(0).select();
        TestSupport.waitUntil(() -> text(main, R.id.tv_headerassets_total).endsWith(" CNY")
                && text(main, R.id.tv_item_assets_price).startsWith("￥") && total(main) > usd);
        tabs.getTabAt(1).select();
        assertTrue(shadowOf(quotation).getLastLoadedUrl().endsWith("currency=CNY"));
    }

    @Test
    public void aboutShowsTheVersionName() {
        click(main(4).get(), R.id.lv_about);
        // The about screen shows the app's version name.
        assertEquals("1.0.0", text(next(SettingAboutActivity.class), R.id.set_tv_version));
    }

    @Test
    public void feedbackCopiesTheQqNumberAndTheEmail() {
        click(main(4).get(), R.id.lv_feedback);
        SettingFeedbackActivity feedback = next(SettingFeedbackActivity.class);
        click(feedback, R.id.lv_tv_qq_number);
        // Each tap copies exactly the text the row shows; the copied number must not be empty.
        assertEquals(text(feedback, R.id.lv_tv_qq_number), clip());
        assertFalse(clip().isEmpty());
        click(feedback, R.id.lv_tv_email_number);
        assertEquals(text(feedback, R.id.lv_tv_email_number), clip());
    }

    @Test
    public void linksCopyTheWeChatIdAndOpenTheAppsOrTheBrowser() {
        MainActivity main = main(4).get();
        click(main, R.id.lv_wx);
        // The chat id is copied from a string resource, not opened.
        assertEquals(main.getString(R.string.view_wx_number), clip());

        // No app and no browser is installed: nothing can start; then only a browser.
        shadowOf(mApp).checkActivities(true);
        click(main, R.id.lv_telegram);
        assertNull(shadowOf(mApp).getNextStartedActivity());
        // Only the web URLs are registered, so these two rows fall back to the browser.
        handles("https://twitter.com/ExampleAccount");
        handles("https://fb.me/ExamplePage");
        assertEquals("https://twitter.com/ExampleAccount", opened(main, R.id.lv_twitter));
        assertEquals("https://fb.me/ExamplePage", opened(main, R.id.lv_facebook));

        // The apps are installed.
        handles("tg://resolve?domain=ExampleChannel");
        handles("twitter://user?screen_name=ExampleAccount");
        handles("fb://page/1000000000000000");
        assertEquals("tg://resolve?domain=ExampleChannel", opened(main, R.id.lv_telegram));
        assertEquals("twitter://user?screen_name=ExampleAccount", opened(main, R.id.lv_twitter));
        assertEquals("fb://page/1000000000000000", opened(main, R.id.lv_facebook));
    }

    private void handles(String uri) {
        // Registers a resolve info for ACTION_VIEW of exactly this URI, so such an intent counts
        // as handled.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "viewer.View";
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    private String opened(Activity main, int row) {
        click(main, row);
        // Takes the started intent off the queue, so each call sees only the intent its own tap
        // caused.
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void legalCurrencyDefaultsFromTheLanguageUntilOneIsStored() {
        // Locale.setDefault is process-wide, so the original is restored in finally for later
        // tests.
        Locale system = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            // With nothing stored, the default locale decides: US gives USD and TAIWAN gives CNY.
            assertEquals("USD", Utils.getPreferLegalCurrency(mApp));
            Locale.setDefault(Locale.TAIWAN);
            assertEquals("CNY", Utils.getPreferLegalCurrency(mApp));
            // A stored language overrides the default locale.
            Utils.setPreferLocale(mApp, Locale.UK);
            assertEquals("USD", Utils.getPreferLegalCurrency(mApp));
            Utils.setPreferLocale(mApp, Locale.CHINA);
            assertEquals("CNY", Utils.getPreferLegalCurrency(mApp));
            // A stored currency overrides both the stored language and the default locale.
            Utils.setPreferLegalCurrency(mApp, "USD");
            assertEquals("USD", Utils.getPreferLegalCurrency(mApp));
        } finally {
            Locale.setDefault(system);
        }
    }
}
