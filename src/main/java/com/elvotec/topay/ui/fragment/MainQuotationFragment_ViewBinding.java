/*
 * Binds MainQuotationFragment's refresh layout and WebView from the inflated view by ID, and nulls
 * those fields on unbind.
 */
package com.elvotec.topay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvotec.topay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainQuotationFragment_ViewBinding implements Unbinder {
  private MainQuotationFragment target;

  @UiThread
  public MainQuotationFragment_ViewBinding(MainQuotationFragment target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view is not the expected type.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.quot_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.wv_quotation_content = Utils.findRequiredViewAsType(source, R.id.wv_quotation_content, "field 'wv_quotation_content'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainQuotationFragment target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.wv_quotation_content = null;
  }
}
