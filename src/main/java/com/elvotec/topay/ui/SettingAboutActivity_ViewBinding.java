/*
 * Binds SettingAboutActivity's header and version views by id under a root view and sends clicks
 * on header_back to backClick; unbind clears the fields and the listener and throws if called a
 * second time.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class SettingAboutActivity_ViewBinding implements Unbinder {
    private SettingAboutActivity target;

    private View view2131296429;

    @UiThread
    public SettingAboutActivity_ViewBinding(SettingAboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingAboutActivity_ViewBinding(final SettingAboutActivity target, View source) {
        this.target = target;

        View view;
        target.send_header = Utils.findRequiredView(source, R.id.send_header, "field 'send_header'");
        target.version = Utils.findRequiredViewAsType(source, R.id.set_tv_version, "field 'version'", TextView.class);
        // header_back has no field in the activity, so its view is held only here, where unbind
        // needs it again to drop the listener.
        view = Utils.findRequiredView(source, R.id.header_back, "method 'backClick'");
        view2131296429 = view;
        // The debounced listener ignores repeat taps until the main thread re-enables clicks, so
        // one quick double tap calls finish once.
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
        SettingAboutActivity target = this.target;
        // Guards against a second unbind after the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.send_header = null;
        target.version = null;

        // Dropping the listener releases the anonymous class that refers to the activity.
        view2131296429.setOnClickListener(null);
        view2131296429 = null;
    }
}
