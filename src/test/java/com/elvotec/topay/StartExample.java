/*
 * Runs the app twice from WelcomeActivity under Robolectric and prints what each screen shows.
 * After the welcome screen it follows the activity that screen started. If that is IntroActivity,
 * it prints it; otherwise it opens MainActivity and prints it once per bottom tab. The second
 * launch runs with whatever state the first one left behind.
 */
package com.elvotec.topay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvotec.topay.ui.IntroActivity;
import com.elvotec.topay.ui.MainActivity;
import com.elvotec.topay.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start command (mvn -Pstart test): the app from its launcher activity, as a phone would run
 * it, with the stand-in running, printing what each screen shows. An example, not a test: the normal run
 * leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        TestSupport.standIn();
        for (int run = 1; run <= 2; run++) {
            System.out.println("== launch " + run + ": " + WelcomeActivity.class.getSimpleName());
            print(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
            // Moves the main looper's clock 2 s ahead, so posted work that falls due within that
            // time runs before the started activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            // peek leaves the intent queued, so TestSupport.next can still take it below.
            String next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName();
            if (next.equals(IntroActivity.class.getName())) {
                print(TestSupport.next(IntroActivity.class));
                continue;
            }
            MainActivity main = TestSupport.next(MainActivity.class);
            TabLayout tabs = main.findViewById(R.id.mian_bottom_tab);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                tabs.getTabAt(i).select();
                // Gives the selected tab's background loads time to land before printing.
                TestSupport.settle();
                System.out.println("-- tab " + i + ": "
                        + ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.main_tab_tv)).getText());
                print(main);
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("[" + activity.getClass().getSimpleName() + "]");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when the view or any of its ancestors is not visible, so hidden
        // subtrees are skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces, which keeps each text on one printed line.
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
