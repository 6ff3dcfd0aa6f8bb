/*
 * Connects IntroActivity's pager and indicator-container fields, and its three button clicks, to
 * views in the layout. The constructor resolves each id under a root view and stores the two
 * fields. It attaches a debounced listener to each button that passes the clicked view to
 * onViewClicked, which picks the action by id. unbind may run only once; it nulls the fields and
 * uses the three views kept below to remove their listeners.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  /**
   * These three fields hold the clickable views only so unbind can detach their listeners; the
   * activity itself has no fields for them.
   */
  private View view2131296309;

  private View view2131296305;

  private View view2131296736;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    // Uses the decor view as the root, so binding must come after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(final IntroActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.intro_vp, "field 'mViewPager'", ViewPager.class);
    target.mIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'mIndicatorContainer'", LinearLayout.class);
    // Fails if the layout lacks this id. The text names the bound method for the error message.
    view = Utils.findRequiredView(source, R.id.btn_create_wallet, "method 'onViewClicked'");
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onViewClicked can choose the action by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_import_wallet, "method 'onViewClicked'");
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_later, "method 'onViewClicked'");
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    // A repeat call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicatorContainer = null;

    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
  }
}
