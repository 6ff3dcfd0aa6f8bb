/*
 * Binds WalletActivity's header view and ListView from its window and nulls them on unbind. No
 * click listeners are attached, so there are no extra view fields to release.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the header id is missing, naming the field in the message.
    target.wallet_header = Utils.findRequiredView(source, R.id.wallet_header, "field 'wallet_header'");
    target.lv_wallet_data = Utils.findRequiredViewAsType(source, R.id.lv_wallet_data, "field 'lv_wallet_data'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wallet_header = null;
    target.lv_wallet_data = null;
  }
}
