/*
 * Attaches a MainChangeFragment's view fields to views found under a layout root and routes clicks
 * on seven of those views to the fragment's handler methods. Every listed id must be present in
 * the root and of the expected type. unbind releases the fragment and its views. Each listener is
 * a DebouncingOnClickListener, which drops rapid repeat clicks. Each clicked view is also kept in
 * a field here so unbind can detach its listener after the fragment's own fields are nulled.
 */
package com.elvotec.topay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainChangeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is null after unbind, so a second unbind throws.
   */
  private MainChangeFragment target;

  /**
   * Each of the seven view fields here holds a view that was given a click listener, kept only so
   * unbind can remove that listener.
   */
  private View view2131296302;

  private View view2131296326;

  private View view2131296327;

  private View view2131296328;

  private View view2131296329;

  private View view2131296460;

  private View view2131296462;

  @UiThread
  public MainChangeFragment_ViewBinding(final MainChangeFragment target, View source) {
    this.target = target;

    View view;
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.change_srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.tv_change_currency1 = Utils.findRequiredViewAsType(source, R.id.tv_change_currency1, "field 'tv_change_currency1'", TextView.class);
    target.tv_change_currency2 = Utils.findRequiredViewAsType(source, R.id.tv_change_currency2, "field 'tv_change_currency2'", TextView.class);
    target.et_change_currency1 = Utils.findRequiredViewAsType(source, R.id.et_change_currency1, "field 'et_change_currency1'", EditText.class);
    target.et_change_currency2 = Utils.findRequiredViewAsType(source, R.id.et_change_currency2, "field 'et_change_currency2'", EditText.class);
    // One lookup serves both the field and the listener: findRequiredView, then castView for the
    // field's type.
    view = Utils.findRequiredView(source, R.id.iv_change_currency, "field 'iv_change_currency' and method 'onSwitchCurrency'");
    target.iv_change_currency = Utils.castView(view, R.id.iv_change_currency, "field 'iv_change_currency'", ImageView.class);
    view2131296460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCurrency();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_btn_center, "field 'btnTabCenter' and method 'onTabClicked'");
    target.btnTabCenter = Utils.castView(view, R.id.change_btn_center, "field 'btnTabCenter'", TextView.class);
    view2131296326 = view;
    // The tab listeners pass the tapped view, and the fragment tells the tabs apart by its id; the
    // two token-picker listeners below do the same.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    target.centerIndicator = Utils.findRequiredView(source, R.id.center_indicator, "field 'centerIndicator'");
    view = Utils.findRequiredView(source, R.id.change_btn_decenter, "field 'btnTabDecenter' and method 'onTabClicked'");
    target.btnTabDecenter = Utils.castView(view, R.id.change_btn_decenter, "field 'btnTabDecenter'", TextView.class);
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    target.decenterIndicator = Utils.findRequiredView(source, R.id.decenter_indicator, "field 'decenterIndicator'");
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'btn_change' and method 'changeClick'");
    target.btn_change = Utils.castView(view, R.id.btn_change, "field 'btn_change'", Button.class);
    view2131296302 = view;
    // The swap button's listener calls changeClick, which validates before leaving the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeClick();
      }
    });
    target.tvChangeExchange = Utils.findRequiredViewAsType(source, R.id.tv_change_exchange, "field 'tvChangeExchange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_coin_from, "field 'changeCoinFrom' and method 'onTokenClicked'");
    target.changeCoinFrom = Utils.castView(view, R.id.change_coin_from, "field 'changeCoinFrom'", LinearLayout.class);
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTokenClicked(p0);
      }
    });
    target.ivChangeFrom = Utils.findRequiredViewAsType(source, R.id.iv_change_from, "field 'ivChangeFrom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.change_coin_to, "field 'changeCoinTo' and method 'onTokenClicked'");
    target.changeCoinTo = Utils.castView(view, R.id.change_coin_to, "field 'changeCoinTo'", LinearLayout.class);
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTokenClicked(p0);
      }
    });
    target.ivChangeTo = Utils.findRequiredViewAsType(source, R.id.iv_change_to, "field 'ivChangeTo'", ImageView.class);
    target.tvChangeMinValue = Utils.findRequiredViewAsType(source, R.id.tv_change_min_value, "field 'tvChangeMinValue'", TextView.class);
    target.tvChangeLabelFee = Utils.findRequiredViewAsType(source, R.id.change_main_label_fee, "field 'tvChangeLabelFee'", TextView.class);
    target.tvChangeFee = Utils.findRequiredViewAsType(source, R.id.tv_change_fee, "field 'tvChangeFee'", TextView.class);
    target.changeMin = Utils.findRequiredView(source, R.id.change_min, "field 'changeMin'");
    target.tvChangeMin = Utils.findRequiredViewAsType(source, R.id.tv_change_min, "field 'tvChangeMin'", TextView.class);
    target.change_type_img = Utils.findRequiredViewAsType(source, R.id.change_type_img, "field 'change_type_img'", ImageView.class);
    target.change_type_text = Utils.findRequiredViewAsType(source, R.id.change_type_text, "field 'change_type_text'", TextView.class);
    // The list icon has a handler but no fragment field, so only the view kept here refers to it.
    view = Utils.findRequiredView(source, R.id.iv_change_list, "method 'onChangeListClicked'");
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeListClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before anything else, so a repeated
    // call reaches the exception.
    MainChangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fragment view fields become null; showLoading and hideLoading test btn_change against
    // this.
    target.mSmartRefreshLayout = null;
    target.tv_change_currency1 = null;
    target.tv_change_currency2 = null;
    target.et_change_currency1 = null;
    target.et_change_currency2 = null;
    target.iv_change_currency = null;
    target.btnTabCenter = null;
    target.centerIndicator = null;
    target.btnTabDecenter = null;
    target.decenterIndicator = null;
    target.btn_change = null;
    target.tvChangeExchange = null;
    target.changeCoinFrom = null;
    target.ivChangeFrom = null;
    target.changeCoinTo = null;
    target.ivChangeTo = null;
    target.tvChangeMinValue = null;
    target.tvChangeLabelFee = null;
    target.tvChangeFee = null;
    target.changeMin = null;
    target.tvChangeMin = null;
    target.change_type_img = null;
    target.change_type_text = null;

    // Listeners are removed through the views kept here because the fragment's fields are already
    // null, and the list icon never had a fragment field.
    view2131296460.setOnClickListener(null);
    view2131296460 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131296302.setOnClickListener(null);
    view2131296302 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
  }
}
