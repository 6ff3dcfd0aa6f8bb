/*
 * Links EosCreateActivity's six bound fields to views under a root view and wires four click
 * targets. Three copy buttons go to onViewClicked, which receives the clicked view as a TextView,
 * and verify goes to onVerifyClicked. unbind clears the fields, detaches all four listeners and
 * can run only once. The one-argument constructor uses the window's decor view, so the content
 * view must already be set.
 */
package com.elvotec.topay.ui.eos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;
import com.elvotec.topay.widget.Title;

public class EosCreateActivity_ViewBinding implements Unbinder {
  private EosCreateActivity target;

  /**
   * The four view fields hold the clicked views only so that unbind can remove their listeners.
   */
  private View view2131296369;

  private View view2131296368;

  private View view2131296367;

  private View view2131296785;

  @UiThread
  public EosCreateActivity_ViewBinding(EosCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EosCreateActivity_ViewBinding(final EosCreateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", Title.class);
    target.groupMemo = Utils.findRequiredViewAsType(source, R.id.group_memo, "field 'groupMemo'", LinearLayout.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
    target.inputAccountName = Utils.findRequiredViewAsType(source, R.id.input_account_name, "field 'inputAccountName'", EditText.class);
    target.tvOutAddress = Utils.findRequiredViewAsType(source, R.id.tv_out_address, "field 'tvOutAddress'", TextView.class);
    target.tvEosNumber = Utils.findRequiredViewAsType(source, R.id.tv_eos_number, "field 'tvEosNumber'", TextView.class);
    // The copy buttons are looked up only to attach listeners. No activity field holds them.
    view = Utils.findRequiredView(source, R.id.copy_out_address, "method 'onViewClicked'");
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked view into a TextView and throws if it is not one, because
        // onViewClicked takes a TextView.
        target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_memo, "method 'onViewClicked'");
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_eos_number, "method 'onViewClicked'");
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    // Verify clicks are debounced like the others, so a quick double tap starts only one account
    // check.
    view = Utils.findRequiredView(source, R.id.verify, "method 'onVerifyClicked'");
    view2131296785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EosCreateActivity target = this.target;
    // A second unbind call fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.groupMemo = null;
    target.tvMemo = null;
    target.inputAccountName = null;
    target.tvOutAddress = null;
    target.tvEosNumber = null;

    // Detaching each listener drops the views' references to the activity.
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131296785.setOnClickListener(null);
    view2131296785 = null;
  }
}
