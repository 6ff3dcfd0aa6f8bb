/*
 * Finds the eleven views of a wallet list row inside the source view, assigns them to the
 * WalletAdapter ViewHolder, and nulls them all in unbind. Each lookup is required, and all but one
 * also check the view's class. A layout that is missing any of these ids, or uses another class
 * for a checked view, makes construction throw.
 */
package com.elvotec.topay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class WalletAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WalletAdapter.ViewHolder target;

  @UiThread
  public WalletAdapter$ViewHolder_ViewBinding(WalletAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_item_wallet_type = Utils.findRequiredViewAsType(source, R.id.tv_item_wallet_type, "field 'tv_item_wallet_type'", TextView.class);
    target.rl_item_wallet_new = Utils.findRequiredViewAsType(source, R.id.rl_item_wallet_new, "field 'rl_item_wallet_new'", RelativeLayout.class);
    // v_item_wallet_current is taken as a plain View with no class check, so any view type under
    // that id is accepted.
    target.v_item_wallet_current = Utils.findRequiredView(source, R.id.v_item_wallet_current, "field 'v_item_wallet_current'");
    target.tv_item_wallet_current = Utils.findRequiredViewAsType(source, R.id.tv_item_wallet_current, "field 'tv_item_wallet_current'", TextView.class);
    target.tv_item_wallet_name = Utils.findRequiredViewAsType(source, R.id.tv_item_wallet_name, "field 'tv_item_wallet_name'", TextView.class);
    target.rl_item_wallet_import = Utils.findRequiredViewAsType(source, R.id.rl_item_wallet_import, "field 'rl_item_wallet_import'", RelativeLayout.class);
    // iv_item_wallet_see is checked as a LinearLayout, matching the holder's field type; a layout
    // giving it another class throws here.
    target.iv_item_wallet_see = Utils.findRequiredViewAsType(source, R.id.iv_item_wallet_see, "field 'iv_item_wallet_see'", LinearLayout.class);
    // The four currency image slots are filled in order; WalletAdapter.setDate later shows or
    // hides each one separately.
    target.iv_item_wallet_currency1 = Utils.findRequiredViewAsType(source, R.id.iv_item_wallet_currency1, "field 'iv_item_wallet_currency1'", ImageView.class);
    target.iv_item_wallet_currency2 = Utils.findRequiredViewAsType(source, R.id.iv_item_wallet_currency2, "field 'iv_item_wallet_currency2'", ImageView.class);
    target.iv_item_wallet_currency3 = Utils.findRequiredViewAsType(source, R.id.iv_item_wallet_currency3, "field 'iv_item_wallet_currency3'", ImageView.class);
    target.iv_item_wallet_currency4 = Utils.findRequiredViewAsType(source, R.id.iv_item_wallet_currency4, "field 'iv_item_wallet_currency4'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target to null before the fields are
    // reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_item_wallet_type = null;
    target.rl_item_wallet_new = null;
    target.v_item_wallet_current = null;
    target.tv_item_wallet_current = null;
    target.tv_item_wallet_name = null;
    target.rl_item_wallet_import = null;
    target.iv_item_wallet_see = null;
    target.iv_item_wallet_currency1 = null;
    target.iv_item_wallet_currency2 = null;
    target.iv_item_wallet_currency3 = null;
    target.iv_item_wallet_currency4 = null;
  }
}
