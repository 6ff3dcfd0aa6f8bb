/*
 * Connects HintDialog's tv_hint_del text and btn_hint_think button by id, sending their clicks
 * through debouncing listeners to delClick and thinkClick. unbind nulls both fields, detaches both
 * listeners and throws if it is called a second time.
 */
package com.elvotec.topay.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class HintDialog_ViewBinding implements Unbinder {
  private HintDialog target;

  /**
   * Holds the tv_hint_del view so unbind can detach its listener; the next field does the same for
   * the button.
   */
  private View view7f0901c8;

  private View view7f090034;

  @UiThread
  public HintDialog_ViewBinding(HintDialog target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with a message that names both the field and its click method.
    view = Utils.findRequiredView(source, R.id.tv_hint_del, "field 'tv_hint_del' and method 'delClick'");
    target.tv_hint_del = Utils.castView(view, R.id.tv_hint_del, "field 'tv_hint_del'", TextView.class);
    view7f0901c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hint_think, "field 'btn_hint_think' and method 'thinkClick'");
    target.btn_hint_think = Utils.castView(view, R.id.btn_hint_think, "field 'btn_hint_think'", Button.class);
    view7f090034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thinkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HintDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_hint_del = null;
    target.btn_hint_think = null;

    // Detaching the listeners keeps later clicks from reaching a dialog whose fields are already
    // null.
    view7f0901c8.setOnClickListener(null);
    view7f0901c8 = null;
    view7f090034.setOnClickListener(null);
    view7f090034 = null;
  }
}
