/*
 * Wires WalletImportaddActivity's @BindView fields and @OnClick methods to the views under a root
 * view, and undoes both on unbind. Each of the four clickable views is looked up once, cast into
 * its field and kept in a private field. Each also gets a DebouncingOnClickListener that calls the
 * matching tab or add method. unbind nulls every field and removes those four listeners.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class WalletImportaddActivity_ViewBinding implements Unbinder {
  private WalletImportaddActivity target;

  /**
   * The four view fields below keep the views that received click listeners, so unbind can still
   * detach them after the target's own fields are cleared.
   */
  private View view2131296767;

  private View view2131296768;

  private View view2131296766;

  private View view2131296312;

  @UiThread
  public WalletImportaddActivity_ViewBinding(WalletImportaddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners call its methods.
   */
  @UiThread
  public WalletImportaddActivity_ViewBinding(final WalletImportaddActivity target,
      View source) {
    this.target = target;

    View view;
    target.walletimportadd_header = Utils.findRequiredView(source, R.id.walletimportadd_header, "field 'walletimportadd_header'");
    // findRequiredView throws if the id is absent, and castView then checks the class. The
    // description strings name the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.tv_walletimport_keystore, "field 'tv_walletimport_keystore' and method 'keystoreClick'");
    target.tv_walletimport_keystore = Utils.castView(view, R.id.tv_walletimport_keystore, "field 'tv_walletimport_keystore'", TextView.class);
    view2131296767 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the re-enable runnable it posts
    // on the view has run, so two taps in one burst call keystoreClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keystoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_walletimport_memorize, "field 'tv_walletimport_memorize' and method 'memorizeClick'");
    target.tv_walletimport_memorize = Utils.castView(view, R.id.tv_walletimport_memorize, "field 'tv_walletimport_memorize'", TextView.class);
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memorizeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_walletimport_key, "field 'tv_walletimport_key' and method 'keyClick'");
    target.tv_walletimport_key = Utils.castView(view, R.id.tv_walletimport_key, "field 'tv_walletimport_key'", TextView.class);
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyClick();
      }
    });
    // Views without click handlers are bound directly; the typed variant checks the class in the
    // same lookup.
    target.v_walletimport_keystore = Utils.findRequiredView(source, R.id.v_walletimport_keystore, "field 'v_walletimport_keystore'");
    target.v_walletimport_memorize = Utils.findRequiredView(source, R.id.v_walletimport_memorize, "field 'v_walletimport_memorize'");
    target.v_walletimport_key = Utils.findRequiredView(source, R.id.v_walletimport_key, "field 'v_walletimport_key'");
    target.ll_walletimport_keystore = Utils.findRequiredViewAsType(source, R.id.ll_walletimport_keystore, "field 'll_walletimport_keystore'", LinearLayout.class);
    target.ll_walletimport_memorize = Utils.findRequiredViewAsType(source, R.id.ll_walletimport_memorize, "field 'll_walletimport_memorize'", LinearLayout.class);
    target.et_walletimport_value = Utils.findRequiredViewAsType(source, R.id.et_walletimport_value, "field 'et_walletimport_value'", EditText.class);
    target.et_walletimport_name = Utils.findRequiredViewAsType(source, R.id.et_walletimport_name, "field 'et_walletimport_name'", EditText.class);
    target.et_walletimport_password = Utils.findRequiredViewAsType(source, R.id.et_walletimport_password, "field 'et_walletimport_password'", EditText.class);
    target.et_walletimport_password2 = Utils.findRequiredViewAsType(source, R.id.et_walletimport_password2, "field 'et_walletimport_password2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_walletimport_add, "field 'btn_walletimport_add' and method 'walletImportAddClick'");
    target.btn_walletimport_add = Utils.castView(view, R.id.btn_walletimport_add, "field 'btn_walletimport_add'", Button.class);
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.walletImportAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletImportaddActivity target = this.target;
    // Calling unbind twice throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletimportadd_header = null;
    target.tv_walletimport_keystore = null;
    target.tv_walletimport_memorize = null;
    target.tv_walletimport_key = null;
    target.v_walletimport_keystore = null;
    target.v_walletimport_memorize = null;
    target.v_walletimport_key = null;
    target.ll_walletimport_keystore = null;
    target.ll_walletimport_memorize = null;
    target.et_walletimport_value = null;
    target.et_walletimport_name = null;
    target.et_walletimport_password = null;
    target.et_walletimport_password2 = null;
    target.btn_walletimport_add = null;

    // Listeners are removed through the kept views rather than the target's fields, which are
    // already null by this point.
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
  }
}
