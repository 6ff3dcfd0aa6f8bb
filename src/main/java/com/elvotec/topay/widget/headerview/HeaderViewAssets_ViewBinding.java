/*
 * Wires HeaderViewAssets. The constructor finds the total TextView and both RelativeLayouts in the
 * source view, and sends clicks on rl_headerassets_addtoken to addtokenClick through a debouncing
 * listener. unbind nulls the three fields and removes that listener.
 */
package com.elvotec.topay.widget.headerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class HeaderViewAssets_ViewBinding implements Unbinder {
  private HeaderViewAssets target;

  /**
   * The add-token view is kept so unbind can detach the listener from the same view it was set on.
   */
  private View view2131296583;

  @UiThread
  public HeaderViewAssets_ViewBinding(final HeaderViewAssets target, View source) {
    this.target = target;

    View view;
    target.tv_headerassets_total = Utils.findRequiredViewAsType(source, R.id.tv_headerassets_total, "field 'tv_headerassets_total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_headerassets_addtoken, "field 'rl_headerassets_addtoken' and method 'addtokenClick'");
    target.rl_headerassets_addtoken = Utils.castView(view, R.id.rl_headerassets_addtoken, "field 'rl_headerassets_addtoken'", RelativeLayout.class);
    view2131296583 = view;
    // The debouncing listener ignores a click that comes before it has been re-enabled on the main
    // thread, which guards addtokenClick against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addtokenClick();
      }
    });
    target.rl_currency_token = Utils.findRequiredViewAsType(source, R.id.rl_currency_token, "field 'rl_currency_token'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderViewAssets target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_headerassets_total = null;
    target.rl_headerassets_addtoken = null;
    target.rl_currency_token = null;

    view2131296583.setOnClickListener(null);
    view2131296583 = null;
  }
}
