/*
 * Binds EosRamActivity's views from a root view into the activity's fields and routes clicks on
 * the submit view to its onClick; unbind later clears those fields and detaches the listener.
 * Construct it once the layout is in place, and call unbind exactly once.
 */
package com.elvotec.topay.ui.eos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;
import com.elvotec.topay.widget.DisplayItem;
import com.elvotec.topay.widget.Title;

public class EosRamActivity_ViewBinding implements Unbinder {
  private EosRamActivity target;

  /**
   * Keeps the submit view so unbind can still remove its click listener after the target's field
   * is nulled.
   */
  private View view7f09008b;

  @UiThread
  public EosRamActivity_ViewBinding(EosRamActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EosRamActivity_ViewBinding(final EosRamActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", Title.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.usage = Utils.findRequiredViewAsType(source, R.id.usage, "field 'usage'", TextView.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", TextView.class);
    target.itemAmount = Utils.findRequiredViewAsType(source, R.id.item_amount, "field 'itemAmount'", DisplayItem.class);
    target.itemAccount = Utils.findRequiredViewAsType(source, R.id.item_account, "field 'itemAccount'", DisplayItem.class);
    target.buyPrompt = Utils.findRequiredViewAsType(source, R.id.buy_prompt, "field 'buyPrompt'", TextView.class);
    // Looked up untyped first because the same view serves both the submit field and the click
    // binding; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.eos_create_submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.eos_create_submit, "field 'submit'", TextView.class);
    view7f09008b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EosRamActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTabLayout = null;
    target.usage = null;
    target.left = null;
    target.itemAmount = null;
    target.itemAccount = null;
    target.buyPrompt = null;
    target.submit = null;

    view7f09008b.setOnClickListener(null);
    view7f09008b = null;
  }
}
