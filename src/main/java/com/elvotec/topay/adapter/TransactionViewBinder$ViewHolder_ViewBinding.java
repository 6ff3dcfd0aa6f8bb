/*
 * Binds the seven TextViews of a transaction row to the ViewHolder's fields by id and clears them
 * in unbind. Every lookup is required and typed as TextView, so the constructor throws if the
 * layout lacks one of these ids or holds another view type under it.
 */
package com.elvotec.topay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class TransactionViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private TransactionViewBinder.ViewHolder target;

  @UiThread
  public TransactionViewBinder$ViewHolder_ViewBinding(TransactionViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCurrencyFrom = Utils.findRequiredViewAsType(source, R.id.tv_currency_from, "field 'tvCurrencyFrom'", TextView.class);
    target.tvCurrencyTo = Utils.findRequiredViewAsType(source, R.id.tv_currency_to, "field 'tvCurrencyTo'", TextView.class);
    // tvStatus is filled from the id change_status, not from an id shaped like the field name.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.change_status, "field 'tvStatus'", TextView.class);
    target.tvAddrFrom = Utils.findRequiredViewAsType(source, R.id.tv_addr_from, "field 'tvAddrFrom'", TextView.class);
    target.tvAddrTo = Utils.findRequiredViewAsType(source, R.id.tv_addr_to, "field 'tvAddrTo'", TextView.class);
    target.tvCreateAt = Utils.findRequiredViewAsType(source, R.id.tv_create_at, "field 'tvCreateAt'", TextView.class);
    target.tvExchangeRate = Utils.findRequiredViewAsType(source, R.id.tv_exchange_rate, "field 'tvExchangeRate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionViewBinder.ViewHolder target = this.target;
    // target doubles as the bound flag: it is nulled before the fields, so calling unbind twice
    // throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrencyFrom = null;
    target.tvCurrencyTo = null;
    target.tvStatus = null;
    target.tvAddrFrom = null;
    target.tvAddrTo = null;
    target.tvCreateAt = null;
    target.tvExchangeRate = null;
  }
}
