/*
 * Checks MainActivity's double-back exit: the first back press shows the prompt toast and keeps
 * the activity, a second press soon after finishes it, and a press after the window only prompts
 * again. The waits use real sleeps, so the tests take a few seconds.
 */
package com.elvotec.topay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvotec.topay.R;
import com.elvotec.topay.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Leaving the main screen: a back press shows the prompt, a second one within 2 s leaves. */
@RunWith(RobolectricTestRunner.class)
public class MainBackPressTest {

    @BeforeClass
    public static void standIn() {
        TestSupport.standIn();
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settles so the activity's start-up work is done before back is pressed.
        TestSupport.settle();
        return main;
    }

    /** MainActivity times the presses with System.currentTimeMillis, the real clock here. */
    private static void after(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of cutting the wait short.
            throw new AssertionError(e);
        }
    }

    @Test
    public void backThenBackWithinTwoSecondsLeaves() {
        MainActivity main = main();
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_prompt_for_second_back), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        after(500);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void secondBackAfterTwoSecondsOnlyPromptsAgain() {
        MainActivity main = main();
        main.onBackPressed();
        // 2100 ms is past the 2 s window with a margin against timer jitter.
        after(2100);
        // Clearing the toasts lets the next assert see only the toast from the next press.
        ShadowToast.reset();
        assertNull(ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_prompt_for_second_back), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        after(500);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
