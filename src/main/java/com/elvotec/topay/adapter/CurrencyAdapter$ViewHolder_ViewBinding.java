/*
 * ButterKnife binding for CurrencyAdapter.ViewHolder: the constructor looks up the state icon and
 * the state, cost and address text views in a row view and stores them in the holder, and unbind
 * nulls them again. It is reached through ButterKnife.bind in the holder's constructor.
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

public class CurrencyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CurrencyAdapter.ViewHolder target;

  @UiThread
  public CurrencyAdapter$ViewHolder_ViewBinding(CurrencyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another type, so
    // adapter_item_currency must contain all four.
    target.iv_item_trade_state = Utils.findRequiredViewAsType(source, R.id.iv_item_trade_state, "field 'iv_item_trade_state'", ImageView.class);
    target.tv_item_trade_state = Utils.findRequiredViewAsType(source, R.id.tv_item_trade_state, "field 'tv_item_trade_state'", TextView.class);
    target.tv_item_currency_cost = Utils.findRequiredViewAsType(source, R.id.tv_item_currency_cost, "field 'tv_item_currency_cost'", TextView.class);
    target.tv_item_currency_address = Utils.findRequiredViewAsType(source, R.id.tv_item_currency_address, "field 'tv_item_currency_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencyAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_item_trade_state = null;
    target.tv_item_trade_state = null;
    target.tv_item_currency_cost = null;
    target.tv_item_currency_address = null;
  }
}
