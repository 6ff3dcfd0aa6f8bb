/*
 * Connects WalletPrivacyActitivy's back area, title and WebView fields to its layout and sends
 * back-area clicks to backClick. The constructor checks that each view exists and has the expected
 * type. unbind clears the fields and detaches the one click listener, and it fails if called a
 * second time.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class WalletPrivacyActitivy_ViewBinding implements Unbinder {
    private WalletPrivacyActitivy target;

    /**
     * The back area view, kept so unbind can remove its click listener.
     */
    private View view2131296588;

    @UiThread
    public WalletPrivacyActitivy_ViewBinding(WalletPrivacyActitivy target) {
        // Looks up views starting from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletPrivacyActitivy_ViewBinding(final WalletPrivacyActitivy target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted description if the back area is missing from the layout. castView
        // then checks that it is a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.rl_walletprivacy_back, "field 'rl_walletprivacy_back' and method 'backClick'");
        target.rl_walletprivacy_back = Utils.castView(view, R.id.rl_walletprivacy_back, "field 'rl_walletprivacy_back'", RelativeLayout.class);
        view2131296588 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });
        // The title and WebView have no click handler, so each is found and type-checked in one
        // call.
        target.tv_walletprivacy_title = Utils.findRequiredViewAsType(source, R.id.tv_walletprivacy_title, "field 'tv_walletprivacy_title'", TextView.class);
        target.wv_walletprivacy_content = Utils.findRequiredViewAsType(source, R.id.wv_walletprivacy_content, "field 'wv_walletprivacy_content'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletPrivacyActitivy target = this.target;
        // A cleared target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_walletprivacy_back = null;
        target.tv_walletprivacy_title = null;
        target.wv_walletprivacy_content = null;

        view2131296588.setOnClickListener(null);
        view2131296588 = null;
    }
}
