/*
 * Checks the update dialog that MainActivity shows after comparing the installed version with the
 * version, message and force flag held by the shared Ledger. Each test writes new values into the
 * ledger, and the ledger outlives a single test. So its first values are saved once per class and
 * written back after every test. startMain sets the three values, starts MainActivity and waits
 * until a showing dialog carries the message. The tests then check the cancel button, whether back
 * dismisses the dialog, and that a matching version shows no dialog.
 */
package com.elvotec.topay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.elvotec.topay.TestSupport;
import com.elvotec.topay.utils.Utils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Ledger;
import standin.StandIn;

/** Version check (Utils.checkVersion) run by MainActivity against the stand-in's version. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    /**
     * The ledger and its first version, message and force values, read once in standIn so that
     * restore can put them back.
     */
    private static Ledger sLedger;
    private static String sVersion;
    private static String sMessage;
    private static boolean sForce;

    @BeforeClass
    public static void standIn() {
        TestSupport.standIn();
        sLedger = StandIn.ensureStarted().getLedger();
        sVersion = sLedger.getVersion();
        sMessage = sLedger.getVersionMessage();
        sForce = sLedger.isForce();
    }

    @After
    public void restore() {
        sLedger.setVersion(sVersion);
        sLedger.setVersionMessage(sMessage);
        sLedger.setForce(sForce);
    }

    private AlertDialog startMain(String version, String message, boolean force) {
        sLedger.setVersion(version);
        sLedger.setVersionMessage(message);
        sLedger.setForce(force);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog appears asynchronously after the version check, so it is polled for rather
        // than read at once.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void otherVersionShowsTheMessageWithCancel() {
        // "9.9.9" differs from the installed "1.0.0" checked in the next test, and force is false,
        // so an update that can be declined is offered.
        AlertDialog dialog = startMain("9.9.9", "请升级到 9.9.9", false);
        View cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // Pressing cancel must close the dialog once the looper has settled.
        cancel.performClick();
        TestSupport.settle();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void forcedUpdateHasNoCancelAndStays_sameVersionShowsNoDialog() {
        AlertDialog dialog = startMain("2.0.0", "必须升级", true);
        // With force set, the negative button is hidden and the dialog is not cancelable, so
        // pressing back leaves it showing.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertTrue(!shadowOf(dialog).isCancelable());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // reset clears the dialog recorded from the first start, so the null check below can only
        // see a dialog from the second start.
        ShadowAlertDialog.reset();
        String installed = Utils.getProjectVersionName(RuntimeEnvironment.getApplication());
        assertEquals("1.0.0", installed);
        // The ledger now reports the version that is installed, so the second MainActivity must
        // show nothing.
        sLedger.setVersion(installed);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Two settles give the asynchronous check, and any dialog it would post, time to run
        // before the absence is asserted.
        TestSupport.settle();
        TestSupport.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
