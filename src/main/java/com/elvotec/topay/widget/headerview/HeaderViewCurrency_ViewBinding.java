/*
 * Wires HeaderViewCurrency. The constructor finds the three TextViews and two LinearLayouts in the
 * source view and attaches debouncing click listeners that call sendClick and receptClick. unbind
 * nulls all five fields and removes both listeners through the two saved views.
 */
package com.elvotec.topay.widget.headerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class HeaderViewCurrency_ViewBinding implements Unbinder {
  private HeaderViewCurrency target;

  /**
   * These two saved views are the send and recept layouts, held so unbind can clear their
   * listeners.
   */
  private View view2131296495;

  private View view2131296494;

  @UiThread
  public HeaderViewCurrency_ViewBinding(final HeaderViewCurrency target, View source) {
    this.target = target;

    View view;
    target.tv_currency_name = Utils.findRequiredViewAsType(source, R.id.tv_currency_name, "field 'tv_currency_name'", TextView.class);
    target.tv_currency_percentchange = Utils.findRequiredViewAsType(source, R.id.tv_currency_percentchange, "field 'tv_currency_percentchange'", TextView.class);
    target.tv_currency_price = Utils.findRequiredViewAsType(source, R.id.tv_currency_price, "field 'tv_currency_price'", TextView.class);
    // Fails with a message naming both the field and the method if the send layout is missing;
    // castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_currency_send, "field 'll_currency_send' and method 'sendClick'");
    target.ll_currency_send = Utils.castView(view, R.id.ll_currency_send, "field 'll_currency_send'", LinearLayout.class);
    view2131296495 = view;
    // The debouncing listener ignores a click that comes before it has been re-enabled on the main
    // thread, guarding sendClick against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_currency_recept, "field 'll_currency_recept' and method 'receptClick'");
    target.ll_currency_recept = Utils.castView(view, R.id.ll_currency_recept, "field 'll_currency_recept'", LinearLayout.class);
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receptClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderViewCurrency target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_currency_name = null;
    target.tv_currency_percentchange = null;
    target.tv_currency_price = null;
    target.ll_currency_send = null;
    target.ll_currency_recept = null;

    // Listeners are removed so the layouts no longer call back into the cleared target.
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
  }
}
