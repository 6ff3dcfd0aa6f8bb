/*
 * ButterKnife binding for InformationAdapter.ViewHolder: its constructor finds the content, hm, md
 * and title text views in a message row and stores them in the holder, and unbind clears them
 * again.
 */
package com.elvotec.topay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class InformationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InformationAdapter.ViewHolder target;

  @UiThread
  public InformationAdapter$ViewHolder_ViewBinding(InformationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A required lookup throws when the id is absent or the view is not a TextView, so the row
    // layout must carry all four.
    target.tv_item_information_content = Utils.findRequiredViewAsType(source, R.id.tv_item_information_content, "field 'tv_item_information_content'", TextView.class);
    target.tv_item_information_hm = Utils.findRequiredViewAsType(source, R.id.tv_item_information_hm, "field 'tv_item_information_hm'", TextView.class);
    target.tv_item_information_md = Utils.findRequiredViewAsType(source, R.id.tv_item_information_md, "field 'tv_item_information_md'", TextView.class);
    target.tv_item_information_title = Utils.findRequiredViewAsType(source, R.id.tv_item_information_title, "field 'tv_item_information_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, which throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast.
    this.target = null;

    target.tv_item_information_content = null;
    target.tv_item_information_hm = null;
    target.tv_item_information_md = null;
    target.tv_item_information_title = null;
  }
}
