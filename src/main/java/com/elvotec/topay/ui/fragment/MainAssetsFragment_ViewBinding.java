/*
 * Binds MainAssetsFragment's annotated fields to views in its layout and connects the new-wallet
 * button to newWalletClick. unbind clears those fields and the button's listener, and may be
 * called only once.
 */
package com.elvotec.topay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;
import com.elvotec.topay.widget.EmptyRecyclerView;
import com.elvotec.topay.widget.Title;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainAssetsFragment_ViewBinding implements Unbinder {
  private MainAssetsFragment target;

  /**
   * Kept so unbind can remove the button's click listener.
   */
  private View view2131296301;

  @UiThread
  public MainAssetsFragment_ViewBinding(final MainAssetsFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if a required view is missing or of the wrong type, so the layout must
    // contain every one of these ids.
    target.mChildContainer = Utils.findRequiredViewAsType(source, R.id.child_container, "field 'mChildContainer'", ViewGroup.class);
    target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", ViewGroup.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", Title.class);
    view = Utils.findRequiredView(source, R.id.btn_assets_walletnew, "field 'btn_assets_walletnew' and method 'newWalletClick'");
    target.btn_assets_walletnew = Utils.castView(view, R.id.btn_assets_walletnew, "field 'btn_assets_walletnew'", Button.class);
    view2131296301 = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newWalletClick();
      }
    });
    target.ll_assets_no_data = Utils.findRequiredViewAsType(source, R.id.ll_assets_no_data, "field 'll_assets_no_data'", LinearLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ll_assets_data, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.assets_recycler, "field 'mRecyclerView'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAssetsFragment target = this.target;
    // Clearing target first makes a second unbind call detectable, and that call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChildContainer = null;
    target.mMainContent = null;
    target.mTitle = null;
    target.btn_assets_walletnew = null;
    target.ll_assets_no_data = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;

    // Removing the listener drops the button's reference to the fragment.
    view2131296301.setOnClickListener(null);
    view2131296301 = null;
  }
}
