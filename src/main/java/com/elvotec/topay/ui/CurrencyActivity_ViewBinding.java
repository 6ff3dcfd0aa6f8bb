/*
 * Binds CurrencyActivity's header view, refresh layout and trade list from a root view, by default
 * the window's decor view, and unbind clears them. Each lookup requires its id to exist in the
 * layout. unbind may run only once; a second call throws IllegalStateException.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvotec.topay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CurrencyActivity_ViewBinding implements Unbinder {
  private CurrencyActivity target;

  @UiThread
  public CurrencyActivity_ViewBinding(CurrencyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrencyActivity_ViewBinding(CurrencyActivity target, View source) {
    this.target = target;

    target.currency_header = Utils.findRequiredView(source, R.id.currency_header, "field 'currency_header'");
    target.sl_currency_refres = Utils.findRequiredViewAsType(source, R.id.sl_currency_refres, "field 'sl_currency_refres'", SmartRefreshLayout.class);
    target.lv_currency_list = Utils.findRequiredViewAsType(source, R.id.lv_currency_list, "field 'lv_currency_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes any later unbind fail the check above.
    this.target = null;

    target.currency_header = null;
    target.sl_currency_refres = null;
    target.lv_currency_list = null;
  }
}
