/*
 * Binds the icon, name and check-mark fields of a wallet-choice row holder to their widgets, and
 * clears them again on unbind, once only.
 */
package com.elvotec.topay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class WalletViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private WalletViewBinder.ViewHolder target;

  @UiThread
  public WalletViewBinder$ViewHolder_ViewBinding(WalletViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_item_wallet_opt_ic, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_item_wallet_opt_name, "field 'name'", TextView.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'ivChecked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletViewBinder.ViewHolder target = this.target;
    // Target is nulled first, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.ivChecked = null;
  }
}
