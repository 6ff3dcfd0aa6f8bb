/*
 * ButterKnife binding for TokensOptAdapter.ViewHolder: fills the icon and name fields from a token
 * row and nulls them on unbind.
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

public class TokensOptAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TokensOptAdapter.ViewHolder target;

  @UiThread
  public TokensOptAdapter$ViewHolder_ViewBinding(TokensOptAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks this id or holds another view type there.
    target.iv_item_tokensopt_ic = Utils.findRequiredViewAsType(source, R.id.iv_item_tokensopt_ic, "field 'iv_item_tokensopt_ic'", ImageView.class);
    target.tv_item_tokensopt_name = Utils.findRequiredViewAsType(source, R.id.tv_item_tokensopt_name, "field 'tv_item_tokensopt_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TokensOptAdapter.ViewHolder target = this.target;
    // A second unbind throws, since target is cleared next.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_item_tokensopt_ic = null;
    target.tv_item_tokensopt_name = null;
  }
}
