/*
 * Wires HeaderViewWalletD. The constructor binds et_headerwalletd_edt as a TextView and sends its
 * clicks to edtClick through a debouncing listener; unbind nulls the field and removes the
 * listener.
 */
package com.elvotec.topay.widget.headerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class HeaderViewWalletD_ViewBinding implements Unbinder {
  private HeaderViewWalletD target;

  /**
   * The bound TextView, kept so unbind can clear the listener set on it.
   */
  private View view2131296400;

  @UiThread
  public HeaderViewWalletD_ViewBinding(final HeaderViewWalletD target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_headerwalletd_edt, "field 'et_headerwalletd_edt' and method 'edtClick'");
    target.et_headerwalletd_edt = Utils.castView(view, R.id.et_headerwalletd_edt, "field 'et_headerwalletd_edt'", TextView.class);
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edtClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderViewWalletD target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_headerwalletd_edt = null;

    // Removing the listener stops later clicks from reaching edtClick on the cleared target.
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
  }
}
