/*
 * Splash screen that waits two seconds after becoming visible, then opens IntroActivity on the
 * first launch and MainActivity on later ones, and finishes itself.
 */
package com.elvotec.topay.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseActivity;
import com.elvotec.topay.utils.PreferenceUtils;

public class WelcomeActivity extends BaseActivity {

    private Handler handler = new Handler();

    @Override
    protected void onStart() {
        super.onStart();
        handler.postDelayed(() -> {
            SharedPreferences sp = PreferenceUtils.get(this);
            // A missing key reads as true, so a fresh install counts as first use. The flag is
            // saved as false before leaving, so later launches skip the intro.
            boolean firstStart = sp.getBoolean("is_first_use", true);
            if (firstStart) {
                sp.edit().putBoolean("is_first_use", false).apply();
            }
            startActivity(new Intent(this, firstStart ? IntroActivity.class : MainActivity.class));
            finish();
        }, 2000);
    }

    @Override
    protected void onStop() {
        // Leaving the splash screen drops the pending start; coming back posts it again.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }
}
