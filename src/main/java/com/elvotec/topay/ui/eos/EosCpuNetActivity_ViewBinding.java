/*
 * Links EosCpuNetActivity's bound fields to views under a root view, sends submit clicks to its
 * onClick, and undoes both in unbind. The one-argument constructor uses the window's decor view,
 * so it only works after the activity's content view is set.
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

public class EosCpuNetActivity_ViewBinding implements Unbinder {
  private EosCpuNetActivity target;

  /**
   * Keeps the submit view so that unbind can remove its click listener.
   */
  private View view2131296640;

  @UiThread
  public EosCpuNetActivity_ViewBinding(EosCpuNetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EosCpuNetActivity_ViewBinding(final EosCpuNetActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has a different type, so the
    // layout must contain all nine views.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", Title.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.usageCpu = Utils.findRequiredViewAsType(source, R.id.usage_cpu, "field 'usageCpu'", TextView.class);
    target.usageNet = Utils.findRequiredViewAsType(source, R.id.usage_net, "field 'usageNet'", TextView.class);
    target.itemCpu = Utils.findRequiredViewAsType(source, R.id.item_cpu, "field 'itemCpu'", DisplayItem.class);
    target.itemNet = Utils.findRequiredViewAsType(source, R.id.item_net, "field 'itemNet'", DisplayItem.class);
    target.itemAccount = Utils.findRequiredViewAsType(source, R.id.item_account, "field 'itemAccount'", DisplayItem.class);
    target.buyPrompt = Utils.findRequiredViewAsType(source, R.id.buy_prompt, "field 'buyPrompt'", TextView.class);
    // The submit view is looked up once and used both for the field and for the click handler.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131296640 = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a fast double
    // tap calls onClick only once.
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
    EosCpuNetActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTabLayout = null;
    target.usageCpu = null;
    target.usageNet = null;
    target.itemCpu = null;
    target.itemNet = null;
    target.itemAccount = null;
    target.buyPrompt = null;
    target.submit = null;

    // Removing the listener drops the view's reference to the activity.
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
  }
}
