/*
 * Connects WalletImportoptActivity's fields to the views in its layout and routes clicks on the
 * BTC, BCH, ETH and EOS rows to btcClick, bchClick, ethClick and eosClick. The constructor looks
 * up every view once, checks that it is present and of the right type, and attaches a debouncing
 * click listener to each row, keeping each clicked row in a private field. unbind reverses this.
 * It clears the activity's view fields, detaches each listener and drops the stored rows. It may
 * run only once per binding.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class WalletImportoptActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private WalletImportoptActivity target;

    /**
     * Row views that received click listeners, kept only so unbind can remove those listeners. The
     * EOS row is held here even though the activity has no field for it.
     */
    private View view2131296499;
    private View view2131296498;
    private View view2131296501;
    private View view2131296500;

    @UiThread
    public WalletImportoptActivity_ViewBinding(WalletImportoptActivity target) {
        // Uses the window's decor view as the lookup root, so views anywhere in the activity's
        // content are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletImportoptActivity_ViewBinding(final WalletImportoptActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming the quoted field when the id is
        // absent from the layout. A missing view therefore fails at bind time rather than as a
        // later null dereference.
        target.walletimportopt_header = Utils.findRequiredView(source, R.id.walletimportopt_header, "field 'walletimportopt_header'");
        view = Utils.findRequiredView(source, R.id.ll_walletimportopt_btc, "field 'll_walletimportopt_btc' and method 'btcClick'");
        // castView also checks that the found view is a LinearLayout and throws if it is another
        // type.
        target.ll_walletimportopt_btc = Utils.castView(view, R.id.ll_walletimportopt_btc, "field 'll_walletimportopt_btc'", LinearLayout.class);
        view2131296499 = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so one quick double tap does not call btcClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btcClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_walletimportopt_bch, "field 'll_walletimportopt_bch' and method 'bchClick'");
        target.ll_walletimportopt_bch = Utils.castView(view, R.id.ll_walletimportopt_bch, "field 'll_walletimportopt_bch'", LinearLayout.class);
        view2131296498 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_walletimportopt_eth, "field 'll_walletimportopt_eth' and method 'ethClick'");
        target.ll_walletimportopt_eth = Utils.castView(view, R.id.ll_walletimportopt_eth, "field 'll_walletimportopt_eth'", LinearLayout.class);
        view2131296501 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ethClick();
            }
        });
        target.iv_walletimportopt_eth = Utils.findRequiredViewAsType(source, R.id.iv_walletimportopt_eth, "field 'iv_walletimportopt_eth'", ImageView.class);
        target.iv_walletimportopt_bch = Utils.findRequiredViewAsType(source, R.id.iv_walletimportopt_bch, "field 'iv_walletimportopt_bch'", ImageView.class);
        target.iv_walletimportopt_btc = Utils.findRequiredViewAsType(source, R.id.iv_walletimportopt_btc, "field 'iv_walletimportopt_btc'", ImageView.class);
        // The EOS row is bound only for its click; no field on the activity receives it.
        view = Utils.findRequiredView(source, R.id.ll_walletimportopt_eos, "method 'eosClick'");
        view2131296500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.eosClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletImportoptActivity target = this.target;
        // A second call finds target already null and fails here instead of clearing the views
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.walletimportopt_header = null;
        target.ll_walletimportopt_btc = null;
        target.ll_walletimportopt_bch = null;
        target.ll_walletimportopt_eth = null;
        target.iv_walletimportopt_eth = null;
        target.iv_walletimportopt_bch = null;
        target.iv_walletimportopt_btc = null;

        // Listeners are removed so the retained row views no longer call into the released
        // activity.
        view2131296499.setOnClickListener(null);
        view2131296499 = null;
        view2131296498.setOnClickListener(null);
        view2131296498 = null;
        view2131296501.setOnClickListener(null);
        view2131296501 = null;
        view2131296500.setOnClickListener(null);
        view2131296500 = null;
    }
}
