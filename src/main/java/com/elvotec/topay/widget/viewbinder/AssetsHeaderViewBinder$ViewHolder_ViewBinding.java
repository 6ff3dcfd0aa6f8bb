/*
 * Binds the header holder's three view fields to views found by id under a root view and clears
 * them on unbind, which works only once per instance.
 */
package com.elvotec.topay.widget.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class AssetsHeaderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private AssetsHeaderViewBinder.ViewHolder target;

  @UiThread
  public AssetsHeaderViewBinder$ViewHolder_ViewBinding(AssetsHeaderViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing under source; content
    // must also be a TextView.
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_headerassets_total, "field 'content'", TextView.class);
    target.tokenContainer = Utils.findRequiredView(source, R.id.rl_currency_token, "field 'tokenContainer'");
    target.btnAddToken = Utils.findRequiredView(source, R.id.rl_headerassets_addtoken, "field 'btnAddToken'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsHeaderViewBinder.ViewHolder target = this.target;
    // After a first unbind, target is null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.tokenContainer = null;
    target.btnAddToken = null;
  }
}
