/*
 * Binds SettingFeedbackActivity's header, both contact rows and both contact texts by id under a
 * root view, and routes clicks on the two texts and on header_back to the activity. Every lookup
 * is required, so a layout missing any of these ids fails when the screen is bound. unbind nulls
 * the fields and removes all three listeners through the views kept here, and throws if it is
 * called twice.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class SettingFeedbackActivity_ViewBinding implements Unbinder {
    private SettingFeedbackActivity target;

    private View view2131296516;
    private View view2131296514;
    private View view2131296429;

    @UiThread
    public SettingFeedbackActivity_ViewBinding(SettingFeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingFeedbackActivity_ViewBinding(final SettingFeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.send_header = Utils.findRequiredView(source, R.id.send_header, "field 'send_header'");
        // The row containers are bound as fields but get no listener; clicks are caught only by
        // the contact texts inside them.
        target.lv_tv_qq = Utils.findRequiredViewAsType(source, R.id.lv_tv_qq, "field 'lv_tv_qq'", LinearLayout.class);
        target.lv_tv_email = Utils.findRequiredViewAsType(source, R.id.lv_tv_email, "field 'lv_tv_email'", LinearLayout.class);
        // The found view is cast for the field and also kept so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.lv_tv_qq_number, "field 'lv_tv_qq_number' and method 'copyQQClick'");
        target.lv_tv_qq_number = Utils.castView(view, R.id.lv_tv_qq_number, "field 'lv_tv_qq_number'", TextView.class);
        view2131296516 = view;
        // Repeat taps are ignored until the main thread re-enables clicks, so a double tap hands
        // the text over once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyQQClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.lv_tv_email_number, "field 'lv_tv_email_number' and method 'copyEmailClick'");
        target.lv_tv_email_number = Utils.castView(view, R.id.lv_tv_email_number, "field 'lv_tv_email_number'", TextView.class);
        view2131296514 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyEmailClick();
            }
        });
        // header_back is bound only for its click and has no field in the activity.
        view = Utils.findRequiredView(source, R.id.header_back, "method 'backClick'");
        view2131296429 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingFeedbackActivity target = this.target;
        // A second unbind throws instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.send_header = null;
        target.lv_tv_qq = null;
        target.lv_tv_email = null;
        target.lv_tv_qq_number = null;
        target.lv_tv_email_number = null;

        // Removing the listeners releases the anonymous classes that refer to the activity.
        view2131296516.setOnClickListener(null);
        view2131296516 = null;
        view2131296514.setOnClickListener(null);
        view2131296514 = null;
        view2131296429.setOnClickListener(null);
        view2131296429 = null;
    }
}
