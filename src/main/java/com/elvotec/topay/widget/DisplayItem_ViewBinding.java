/*
 * Finds a DisplayItem's two text views by id in a source view and clears them again on unbind. The
 * one-argument constructor uses the item itself as the search root.
 */
package com.elvotec.topay.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class DisplayItem_ViewBinding implements Unbinder {
  private DisplayItem target;

  @UiThread
  public DisplayItem_ViewBinding(DisplayItem target) {
    this(target, target);
  }

  @UiThread
  public DisplayItem_ViewBinding(DisplayItem target, View source) {
    this.target = target;

    target.tvPrimary = Utils.findRequiredViewAsType(source, R.id.tv_primary, "field 'tvPrimary'", TextView.class);
    target.tvRightTopHint = Utils.findRequiredViewAsType(source, R.id.tv_right_top_hint, "field 'tvRightTopHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw the exception above instead of clearing
    // twice.
    this.target = null;

    target.tvPrimary = null;
    target.tvRightTopHint = null;
  }
}
