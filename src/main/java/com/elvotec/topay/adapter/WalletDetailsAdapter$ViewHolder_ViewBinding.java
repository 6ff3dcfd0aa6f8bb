/*
 * Binds each view field of a wallet-details row holder to its widget in the row's view, and later
 * clears those fields. The constructor looks up seven widgets by resource id and casts each to its
 * field's type. unbind undoes this, and only once, because clearing the target is what marks the
 * binding as used.
 */
package com.elvotec.topay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class WalletDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  private WalletDetailsAdapter.ViewHolder target;

  @UiThread
  public WalletDetailsAdapter$ViewHolder_ViewBinding(WalletDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the layout lacks the id or the view has another class, the call
    // throws with the quoted field name in its message, so a field is never left null.
    target.lv_walletdetail_bg = Utils.findRequiredViewAsType(source, R.id.lv_walletdetail_bg, "field 'lv_walletdetail_bg'", LinearLayout.class);
    target.tv_item_walletdetails_name = Utils.findRequiredViewAsType(source, R.id.tv_item_walletdetails_name, "field 'tv_item_walletdetails_name'", TextView.class);
    target.tv_item_walletdetails_address = Utils.findRequiredViewAsType(source, R.id.tv_item_walletdetails_address, "field 'tv_item_walletdetails_address'", TextView.class);
    target.tv_item_walletdetails_copy = Utils.findRequiredViewAsType(source, R.id.tv_item_walletdetails_copy, "field 'tv_item_walletdetails_copy'", TextView.class);
    target.tv_item_walletdetails_keystore = Utils.findRequiredViewAsType(source, R.id.tv_item_walletdetails_keystore, "field 'tv_item_walletdetails_keystore'", TextView.class);
    target.tv_item_walletdetails_memorize = Utils.findRequiredViewAsType(source, R.id.tv_item_walletdetails_memorize, "field 'tv_item_walletdetails_memorize'", TextView.class);
    target.tv_item_walletdetails_key = Utils.findRequiredViewAsType(source, R.id.tv_item_walletdetails_key, "field 'tv_item_walletdetails_key'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletDetailsAdapter.ViewHolder target = this.target;
    // A second unbind fails here, so each binding is undone exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the holder's references lets the row's views be released even if the holder object
    // stays reachable.
    target.lv_walletdetail_bg = null;
    target.tv_item_walletdetails_name = null;
    target.tv_item_walletdetails_address = null;
    target.tv_item_walletdetails_copy = null;
    target.tv_item_walletdetails_keystore = null;
    target.tv_item_walletdetails_memorize = null;
    target.tv_item_walletdetails_key = null;
  }
}
