/*
 * Binds the three views that WalletDetailsActivity declares with @BindView to their ids under a
 * root view, and clears them again on unbind. Both findRequiredView and its typed variant fail
 * when a view is missing or has the wrong class.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class WalletDetailsActivity_ViewBinding implements Unbinder {
  private WalletDetailsActivity target;

  @UiThread
  public WalletDetailsActivity_ViewBinding(WalletDetailsActivity target) {
    // Uses the activity's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletDetailsActivity_ViewBinding(WalletDetailsActivity target, View source) {
    this.target = target;

    target.walletdetails_header = Utils.findRequiredView(source, R.id.walletdetails_header, "field 'walletdetails_header'");
    target.lv_walletdetails_list = Utils.findRequiredViewAsType(source, R.id.lv_walletdetails_list, "field 'lv_walletdetails_list'", ListView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.header_tv_right, "field 'del'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletDetailsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletdetails_header = null;
    target.lv_walletdetails_list = null;
    target.del = null;
  }
}
