/*
 * Connects SendActivity's view fields to views looked up by id under a root view and routes clicks
 * on four of them to the activity's handler methods; unbind later detaches everything. The
 * one-argument constructor uses the activity's decor view as the root, so it must run after the
 * content view has been set. Each clickable view is also kept in its own field here because unbind
 * still needs it to remove the listener after the activity's field has been nulled.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;
import com.elvotec.topay.widget.Title;

public class SendActivity_ViewBinding implements Unbinder {
    private SendActivity target;

    private View view2131296477;
    private View view2131296749;
    private View view2131296752;
    private View view2131296311;

    @UiThread
    public SendActivity_ViewBinding(SendActivity target) {
        // The decor view only contains the layout's views once the content view is set, so binding
        // earlier makes every required lookup fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendActivity_ViewBinding(final SendActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws IllegalStateException naming the field when the id is missing
        // from the layout or the view has another type, so a layout change that drops one of these
        // ids fails at bind time instead of later.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", Title.class);
        // The found view is both a field and a click source, so it is cast for the field and
        // stored separately for unbind.
        view = Utils.findRequiredView(source, R.id.iv_send_scanning, "field 'iv_send_scanning' and method 'scanningClick'");
        target.iv_send_scanning = Utils.castView(view, R.id.iv_send_scanning, "field 'iv_send_scanning'", ImageView.class);
        view2131296477 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run the
        // re-enable it posts, so a double tap does not open the scanner twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scanningClick();
            }
        });
        target.et_send_address = Utils.findRequiredViewAsType(source, R.id.et_send_address, "field 'et_send_address'", EditText.class);
        target.et_send_money = Utils.findRequiredViewAsType(source, R.id.et_send_money, "field 'et_send_money'", EditText.class);
        target.tv_send_balance = Utils.findRequiredViewAsType(source, R.id.tv_send_balance, "field 'tv_send_balance'", TextView.class);
        // Kept as a plain View because the activity only changes its visibility.
        target.feeContainer = Utils.findRequiredView(source, R.id.fee_container, "field 'feeContainer'");
        target.sb_send_fee = Utils.findRequiredViewAsType(source, R.id.sb_send_fee, "field 'sb_send_fee'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.tv_tip_fee, "field 'tv_tip_fee' and method 'showTipFee'");
        target.tv_tip_fee = Utils.castView(view, R.id.tv_tip_fee, "field 'tv_tip_fee'", TextView.class);
        view2131296752 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showTipFee();
            }
        });
        target.tv_send_fee = Utils.findRequiredViewAsType(source, R.id.tv_send_fee, "field 'tv_send_fee'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_send_all, "field 'tv_send_all' and method 'allSendClick'");
        target.tv_send_all = Utils.castView(view, R.id.tv_send_all, "field 'tv_send_all'", TextView.class);
        view2131296749 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.allSendClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'sendClick'");
        target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", Button.class);
        view2131296311 = view;
        // Clicks on btn_send start the send flow through sendClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SendActivity target = this.target;
        // A second unbind throws instead of repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's fields so it no longer holds references to these views.
        target.mTitle = null;
        target.iv_send_scanning = null;
        target.et_send_address = null;
        target.et_send_money = null;
        target.tv_send_balance = null;
        target.feeContainer = null;
        target.sb_send_fee = null;
        target.tv_tip_fee = null;
        target.tv_send_fee = null;
        target.tv_send_all = null;
        target.btn_send = null;

        // Each anonymous listener refers to target, so removing it through the kept view stops the
        // views from holding the activity.
        view2131296477.setOnClickListener(null);
        view2131296477 = null;
        view2131296752.setOnClickListener(null);
        view2131296752 = null;
        view2131296749.setOnClickListener(null);
        view2131296749 = null;
        view2131296311.setOnClickListener(null);
        view2131296311 = null;
    }
}
