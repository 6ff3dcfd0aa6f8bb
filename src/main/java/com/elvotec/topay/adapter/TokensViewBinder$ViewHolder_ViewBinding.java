/*
 * Looks up the three views of a token-option row inside the source view, stores them in the
 * ViewHolder's fields, and nulls those fields again in unbind. Each lookup throws if the id is
 * missing from the layout or the view has another type, so construction fails at once on a
 * mismatched layout.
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

public class TokensViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private TokensViewBinder.ViewHolder target;

  @UiThread
  public TokensViewBinder$ViewHolder_ViewBinding(TokensViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.ivItemTokensoptIc = Utils.findRequiredViewAsType(source, R.id.iv_item_tokensopt_ic, "field 'ivItemTokensoptIc'", ImageView.class);
    target.tvItemTokensoptName = Utils.findRequiredViewAsType(source, R.id.tv_item_tokensopt_name, "field 'tvItemTokensoptName'", TextView.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'ivChecked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TokensViewBinder.ViewHolder target = this.target;
    // Only one unbind per binding is allowed: the first call clears target, so a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemTokensoptIc = null;
    target.tvItemTokensoptName = null;
    target.ivChecked = null;
  }
}
