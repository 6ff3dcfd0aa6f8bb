/*
 * Connects the four fields of a main assets row holder to views looked up by id under the row's
 * root, and nulls them on unbind. Unbind may be called only once after construction.
 */
package com.elvotec.topay.widget.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class MainAssetsViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private MainAssetsViewBinder.ViewHolder target;

  @UiThread
  public MainAssetsViewBinder$ViewHolder_ViewBinding(MainAssetsViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups throw, naming the field, when an id is missing or the view is not the required
    // ImageView or TextView.
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_item_assets_currencyic, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_item_assets_currencyname, "field 'name'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.tv_item_assets_balance, "field 'balance'", TextView.class);
    target.assets = Utils.findRequiredViewAsType(source, R.id.tv_item_assets_price, "field 'assets'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAssetsViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.icon = null;
    target.name = null;
    target.balance = null;
    target.assets = null;
  }
}
