/*
 * Binds MainInformationFragment's refresh layout and list view from the inflated view by ID, and
 * clears those fields again on unbind.
 */
package com.elvotec.topay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvotec.topay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainInformationFragment_ViewBinding implements Unbinder {
  private MainInformationFragment target;

  @UiThread
  public MainInformationFragment_ViewBinding(MainInformationFragment target, View source) {
    this.target = target;

    // Throws if the ID is missing or the view has another type, naming the field in the message.
    target.sl_information_refres = Utils.findRequiredViewAsType(source, R.id.sl_information_refres, "field 'sl_information_refres'", SmartRefreshLayout.class);
    target.lv_information_list = Utils.findRequiredViewAsType(source, R.id.lv_information_list, "field 'lv_information_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainInformationFragment target = this.target;
    // A second unbind throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sl_information_refres = null;
    target.lv_information_list = null;
  }
}
