/*
 * Connects ReceptActivity's header, QR image, address, hint and copy views to its fields, and
 * routes debounced clicks on the copy text to copyClick. unbind may run only once. It clears all
 * five fields and removes that one listener.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class ReceptActivity_ViewBinding implements Unbinder {
  private ReceptActivity target;

  /**
   * Kept so unbind can remove the click listener after the tv_recept_copy field has been nulled.
   */
  private View view2131296746;

  @UiThread
  public ReceptActivity_ViewBinding(ReceptActivity target) {
    // Uses the decor view as the root, so binding must come after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceptActivity_ViewBinding(final ReceptActivity target, View source) {
    this.target = target;

    View view;
    // The header is bound as a plain View with no type check, because the activity passes it to
    // HeaderPresenter as a View.
    target.recept_header = Utils.findRequiredView(source, R.id.recept_header, "field 'recept_header'");
    target.iv_recept_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_recept_qr_code, "field 'iv_recept_qr_code'", ImageView.class);
    target.tv_recept_address = Utils.findRequiredViewAsType(source, R.id.tv_recept_address, "field 'tv_recept_address'", TextView.class);
    target.tv_recept_hint = Utils.findRequiredViewAsType(source, R.id.tv_recept_hint, "field 'tv_recept_hint'", TextView.class);
    // One lookup serves both the field and the click handler; the text names both for the failure
    // message.
    view = Utils.findRequiredView(source, R.id.tv_recept_copy, "field 'tv_recept_copy' and method 'copyClick'");
    target.tv_recept_copy = Utils.castView(view, R.id.tv_recept_copy, "field 'tv_recept_copy'", TextView.class);
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceptActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recept_header = null;
    target.iv_recept_qr_code = null;
    target.tv_recept_address = null;
    target.tv_recept_hint = null;
    target.tv_recept_copy = null;

    view2131296746.setOnClickListener(null);
    view2131296746 = null;
  }
}
