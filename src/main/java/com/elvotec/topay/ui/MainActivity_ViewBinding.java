/*
 * Butter Knife binder for MainActivity. The constructor looks up the bottom tab bar in the given
 * view tree and stores it on the activity, and unbind drops both that field and the binder's own
 * reference.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

/**
 * Binds the bottom tab bar of MainActivity. unbind clears it and throws if called twice.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Binds against the window's decor view, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Throws if no view with this id exists or if it is not a TabLayout.
        target.main_bottom_tab = Utils.findRequiredViewAsType(source, R.id.mian_bottom_tab, "field 'main_bottom_tab'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.main_bottom_tab = null;
    }
}
