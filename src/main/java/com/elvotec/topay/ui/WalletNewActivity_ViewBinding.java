/*
 * Connects WalletNewActivity's fields to its layout views and routes clicks on the import link,
 * the agreement link and the add button to importWalletClick, toPrivacy and addWalletClick. The
 * constructor finds each view, checking that it is present and of the expected type, and attaches
 * debouncing click listeners to the three clickable views, keeping them in private fields. unbind
 * clears the activity's view fields, removes those listeners and can be called only once.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class WalletNewActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, which makes any later unbind call throw.
     */
    private WalletNewActivity target;

    /**
     * The three clicked views, held so unbind can detach their listeners.
     */
    private View view2131296769;
    private View view2131296744;
    private View view2131296313;

    @UiThread
    public WalletNewActivity_ViewBinding(WalletNewActivity target) {
        // Binds against the activity window's decor view, the root that contains the whole content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletNewActivity_ViewBinding(final WalletNewActivity target, View source) {
        this.target = target;

        View view;
        // Throws an IllegalStateException naming the field if the id is not in the layout, so a
        // missing view shows up at bind time.
        target.walletnew_header = Utils.findRequiredView(source, R.id.walletnew_header, "field 'walletnew_header'");
        view = Utils.findRequiredView(source, R.id.tv_walletnew_import, "field 'tv_walletnew_import' and method 'importWalletClick'");
        // castView throws if the view found is not a TextView.
        target.tv_walletnew_import = Utils.castView(view, R.id.tv_walletnew_import, "field 'tv_walletnew_import'", TextView.class);
        view2131296769 = view;
        // Rapid repeat taps are filtered, so one quick double tap does not call importWalletClick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.importWalletClick();
            }
        });
        // Fields without click handlers are found and type-checked in one step.
        target.et_walletnew_name = Utils.findRequiredViewAsType(source, R.id.et_walletnew_name, "field 'et_walletnew_name'", EditText.class);
        target.et_walletnew_password = Utils.findRequiredViewAsType(source, R.id.et_walletnew_password, "field 'et_walletnew_password'", EditText.class);
        target.et_walletnew_password2 = Utils.findRequiredViewAsType(source, R.id.et_walletnew_password2, "field 'et_walletnew_password2'", EditText.class);
        target.cb_walletnew_state = Utils.findRequiredViewAsType(source, R.id.cb_walletnew_state, "field 'cb_walletnew_state'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_privacy_clause, "field 'tv_privacy_clause' and method 'toPrivacy'");
        target.tv_privacy_clause = Utils.castView(view, R.id.tv_privacy_clause, "field 'tv_privacy_clause'", TextView.class);
        view2131296744 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPrivacy();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_walletnew_add, "field 'btn_walletnew_add' and method 'addWalletClick'");
        target.btn_walletnew_add = Utils.castView(view, R.id.btn_walletnew_add, "field 'btn_walletnew_add'", Button.class);
        view2131296313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addWalletClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletNewActivity target = this.target;
        // Guards against a second unbind after the fields have already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.walletnew_header = null;
        target.tv_walletnew_import = null;
        target.et_walletnew_name = null;
        target.et_walletnew_password = null;
        target.et_walletnew_password2 = null;
        target.cb_walletnew_state = null;
        target.tv_privacy_clause = null;
        target.btn_walletnew_add = null;

        // Listeners are detached before the references are dropped, so the views stop calling back
        // into the released activity.
        view2131296769.setOnClickListener(null);
        view2131296769 = null;
        view2131296744.setOnClickListener(null);
        view2131296744 = null;
        view2131296313.setOnClickListener(null);
        view2131296313 = null;
    }
}
