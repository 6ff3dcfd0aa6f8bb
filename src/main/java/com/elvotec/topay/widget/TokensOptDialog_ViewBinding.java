/*
 * Connects TokensOptDialog's lv_tokensopt_list to the ListView found in the given view; unbind
 * clears that field again.
 */
package com.elvotec.topay.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class TokensOptDialog_ViewBinding implements Unbinder {
  private TokensOptDialog target;

  @UiThread
  public TokensOptDialog_ViewBinding(TokensOptDialog target, View source) {
    this.target = target;

    // Throws with the quoted field description if the id is missing or the view is not a ListView.
    target.lv_tokensopt_list = Utils.findRequiredViewAsType(source, R.id.lv_tokensopt_list, "field 'lv_tokensopt_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TokensOptDialog target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_tokensopt_list = null;
  }
}
