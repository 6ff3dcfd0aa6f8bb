/*
 * ButterKnife binding for CurrencyAddAdapter.ViewHolder: it fills the icon, name and checkbox
 * fields from a row view and nulls them on unbind. The holder's constructor attaches its check
 * listener right after binding, so the checkbox must be found here first.
 */
package com.elvotec.topay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class CurrencyAddAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CurrencyAddAdapter.ViewHolder target;

  @UiThread
  public CurrencyAddAdapter$ViewHolder_ViewBinding(CurrencyAddAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_item_currencyadd_ic = Utils.findRequiredViewAsType(source, R.id.iv_item_currencyadd_ic, "field 'iv_item_currencyadd_ic'", ImageView.class);
    target.tv_item_currencyadd_name = Utils.findRequiredViewAsType(source, R.id.tv_item_currencyadd_name, "field 'tv_item_currencyadd_name'", TextView.class);
    // A missing id or a view of another type throws here rather than leaving a null field.
    target.cb_item_currencyadd_is = Utils.findRequiredViewAsType(source, R.id.cb_item_currencyadd_is, "field 'cb_item_currencyadd_is'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencyAddAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_item_currencyadd_ic = null;
    target.tv_item_currencyadd_name = null;
    target.cb_item_currencyadd_is = null;
  }
}
