/*
 * ButterKnife binding for HistoryItemViewBinder.ViewHolder: it fills the public icon, state,
 * amount and address fields from a history row and clears them on unbind.
 */
package com.elvotec.topay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class HistoryItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private HistoryItemViewBinder.ViewHolder target;

  @UiThread
  public HistoryItemViewBinder$ViewHolder_ViewBinding(HistoryItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if layout_history_item lacks the id or holds another view type
    // there.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryItemViewBinder.ViewHolder target = this.target;
    // unbind may run once; a second call throws because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.state = null;
    target.amount = null;
    target.address = null;
  }
}
