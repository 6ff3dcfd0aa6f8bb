/*
 * Wires a SettingMoneyActivity to its views. The header and the two check-mark ImageViews are
 * looked up in the source view and assigned to the activity's fields. The CNY, USD and back views
 * get click listeners that forward to changeCNY, changeUSD and backClick. Those views are held so
 * unbind can detach the listeners, and unbind may be called only once.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class SettingMoneyActivity_ViewBinding implements Unbinder {
  private SettingMoneyActivity target;

  /**
   * Holds the CNY row so its listener can be removed in unbind.
   */
  private View view2131296532;

  private View view2131296533;

  private View view2131296429;

  @UiThread
  public SettingMoneyActivity_ViewBinding(SettingMoneyActivity target) {
    // Uses the window's decor view as the search root, which requires setContentView to have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingMoneyActivity_ViewBinding(final SettingMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.send_header = Utils.findRequiredView(source, R.id.send_header, "field 'send_header'");
    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView.
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.money_cny, "method 'changeCNY'");
    view2131296532 = view;
    // The debouncing listener drops a second click that arrives before its main-thread reset, so
    // changeCNY and its finish run once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCNY();
      }
    });
    view = Utils.findRequiredView(source, R.id.money_usd, "method 'changeUSD'");
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUSD();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'backClick'");
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingMoneyActivity target = this.target;
    // A null target means the binding was already released, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.send_header = null;
    target.image1 = null;
    target.image2 = null;

    // Detaching listeners breaks the link from each view to the activity captured in the anonymous
    // listener.
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
  }
}
