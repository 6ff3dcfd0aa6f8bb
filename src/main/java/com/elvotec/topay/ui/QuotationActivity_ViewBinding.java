/*
 * Connects QuotationActivity's header, title and WebView fields to views in its layout, and routes
 * debounced clicks on the header back view to backClick. unbind may run only once. It nulls the
 * three fields and removes the listener from the view kept for that purpose.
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

public class QuotationActivity_ViewBinding implements Unbinder {
  private QuotationActivity target;

  /**
   * Kept so unbind can detach the click listener after the quotation_back field has been nulled.
   */
  private View view2131296429;

  @UiThread
  public QuotationActivity_ViewBinding(QuotationActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuotationActivity_ViewBinding(final QuotationActivity target, View source) {
    this.target = target;

    View view;
    target.quotation_header = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'quotation_header'", TextView.class);
    target.wv_quotation_two = Utils.findRequiredViewAsType(source, R.id.wv_quotation_two, "field 'wv_quotation_two'", WebView.class);
    // One lookup serves both the field and the click handler; the text names both for the failure
    // message.
    view = Utils.findRequiredView(source, R.id.header_back, "field 'quotation_back' and method 'backClick'");
    target.quotation_back = Utils.castView(view, R.id.header_back, "field 'quotation_back'", RelativeLayout.class);
    view2131296429 = view;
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
    QuotationActivity target = this.target;
    // A repeat call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quotation_header = null;
    target.wv_quotation_two = null;
    target.quotation_back = null;

    view2131296429.setOnClickListener(null);
    view2131296429 = null;
  }
}
