/*
 * Wires CurrencyAddActivity's seven views from a root view, by default the window's decor view.
 * Clicks on the back area, the search text and the add-token button go to backClick, searchClick
 * and addTokenClick through debouncing listeners that drop rapid repeat clicks. The three
 * clickable views are kept in fields so that unbind can detach their listeners as well as null the
 * activity's fields. Each lookup requires its id to exist in the layout, and a second unbind
 * throws IllegalStateException.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CurrencyAddActivity_ViewBinding implements Unbinder {
  private CurrencyAddActivity target;

  /**
   * Kept only so unbind can remove the listener set on the back area; the next two fields do the
   * same for the search text and the add-token button.
   */
  private View viewBack;

  private View viewSearch;

  private View viewAddToken;

  @UiThread
  public CurrencyAddActivity_ViewBinding(CurrencyAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrencyAddActivity_ViewBinding(final CurrencyAddActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once, cast to its field type, then given the listener, so a single lookup
    // serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.rl_currencyadd_back, "field 'rl_currencyadd_back' and method 'backClick'");
    target.rl_currencyadd_back = Utils.castView(view, R.id.rl_currencyadd_back, "field 'rl_currencyadd_back'", RelativeLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    target.et_currencyadd_key = Utils.findRequiredViewAsType(source, R.id.et_currencyadd_key, "field 'et_currencyadd_key'", EditText.class);
    target.tv_currencyadd_title = Utils.findRequiredViewAsType(source, R.id.tv_currencyadd_title, "field 'tv_currencyadd_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_currencyadd_search, "field 'tv_currencyadd_search' and method 'searchClick'");
    target.tv_currencyadd_search = Utils.castView(view, R.id.tv_currencyadd_search, "field 'tv_currencyadd_search'", TextView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
    target.sl_currencyadd_refres = Utils.findRequiredViewAsType(source, R.id.sl_currencyadd_refres, "field 'sl_currencyadd_refres'", SmartRefreshLayout.class);
    target.lv_currencyadd_list = Utils.findRequiredViewAsType(source, R.id.lv_currencyadd_list, "field 'lv_currencyadd_list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_currencyadd_token, "field 'btn_currencyadd_token' and method 'addTokenClick'");
    target.btn_currencyadd_token = Utils.castView(view, R.id.btn_currencyadd_token, "field 'btn_currencyadd_token'", Button.class);
    viewAddToken = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTokenClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencyAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind fail the check above.
    this.target = null;

    target.rl_currencyadd_back = null;
    target.et_currencyadd_key = null;
    target.tv_currencyadd_title = null;
    target.tv_currencyadd_search = null;
    target.sl_currencyadd_refres = null;
    target.lv_currencyadd_list = null;
    target.btn_currencyadd_token = null;

    // Removing the listeners means the views no longer hold a reference to the activity after
    // unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewAddToken.setOnClickListener(null);
    viewAddToken = null;
  }
}
