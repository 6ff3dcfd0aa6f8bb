/*
 * Drives the app's start from the welcome screen, moving the main looper's clock by hand so the
 * splash delay can be timed exactly. The first test leaves the splash partway through its delay
 * and comes back, then expects one IntroActivity start with nothing queued after it. The second
 * test writes false to the "is_first_use" preference so the splash leads to MainActivity instead.
 * It then walks that activity's five bottom tabs, checking each title and which fragment is
 * visible.
 */
package com.elvotec.topay.ui;

import static com.elvotec.topay.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.elvotec.topay.R;
import com.elvotec.topay.TestSupport;
import com.elvotec.topay.ui.fragment.MainAssetsFragment;
import com.elvotec.topay.ui.fragment.MainChangeFragment;
import com.elvotec.topay.ui.fragment.MainInformationFragment;
import com.elvotec.topay.ui.fragment.MainQuotationFragment;
import com.elvotec.topay.ui.fragment.MainSetFragment;
import com.elvotec.topay.utils.PreferenceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void standIn() {
        TestSupport.standIn();
    }

    @Test
    public void firstRunShowsTheIntroOnceAlsoWhenTheSplashIsLeftAndResumed() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // home within the two seconds: nothing starts while away, the two seconds begin again on return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The activity is stopped after 1000 ms of its 2000 ms delay, and the clock then runs a
        // further 2000 ms while it is away.
        welcome.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // peekNextStartedActivity leaves the queue as it is, so null here means the stopped splash
        // started nothing at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        welcome.restart().resume();
        // After the resume a full 2000 ms is run again, because the 1000 ms spent before leaving
        // does not count toward the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        IntroActivity intro = next(IntroActivity.class);
        assertTrue(intro.findViewById(R.id.btn_create_wallet).isShown());
        // getNextStartedActivity consumes the queue, so null here means the intro was the only
        // start: the stopped splash and the resumed one did not both fire.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void laterRunShowsFiveTabsEachWithItsFragment() {
        // commit writes synchronously, so the flag is stored before WelcomeActivity reads it at
        // setup.
        PreferenceUtils.get(RuntimeEnvironment.getApplication()).edit().putBoolean("is_first_use", false).commit();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        MainActivity main = next(MainActivity.class);

        TabLayout tabs = main.findViewById(R.id.mian_bottom_tab);
        String[] titles = main.getResources().getStringArray(R.array.tabs);
        assertEquals(5, tabs.getTabCount());
        Class<?>[] fragments = {MainAssetsFragment.class, MainQuotationFragment.class, MainChangeFragment.class,
                MainInformationFragment.class, MainSetFragment.class};
        // For each tab i, its custom title must equal titles[i]. After the tab is selected, only
        // fragments[i] among the five listed classes may be unhidden. Fragments of any other class
        // give tabOf -1 and are skipped. Example: on i = 2, MainChangeFragment must be shown and
        // MainAssetsFragment hidden.
        for (int i = 0; i < 5; i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            assertEquals(titles[i], ((TextView) tab.getCustomView().findViewById(R.id.main_tab_tv)).getText().toString());
            tab.select();
            // settle lets the fragment show and hide work started by select run before visibility
            // is read.
            TestSupport.settle();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                int tabOf = java.util.Arrays.asList(fragments).indexOf(f.getClass());
                if (tabOf >= 0) assertEquals(f.getClass() + " on tab " + i, tabOf == i, !f.isHidden());
            }
        }
        // Switching through all the tabs must leave MainActivity running.
        assertFalse(main.isFinishing());
    }
}
