/*
 * Binds TradeDetailsActivity to its layout. Thirteen typed views are looked up and assigned, and
 * each lookup throws if its id is missing or the view has the wrong class. The more-details row is
 * both a field and a click target, while the back and share views only get listeners. The three
 * clicked views are kept so unbind can detach them after it nulls every field.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class TradeDetailsActivity_ViewBinding implements Unbinder {
  private TradeDetailsActivity target;

  /**
   * Holds the more-details row, which is also stored in the activity's rl_tradedeatils_more field.
   */
  private View view2131296587;

  private View view2131296429;

  private View view2131296432;

  @UiThread
  public TradeDetailsActivity_ViewBinding(TradeDetailsActivity target) {
    // Searches from the decor view, so every id must be in the window's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeDetailsActivity_ViewBinding(final TradeDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description appears in the exception thrown when the view is missing or of
    // another type.
    target.header_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'header_title'", TextView.class);
    target.iv_tradedeatils_stats = Utils.findRequiredViewAsType(source, R.id.iv_tradedeatils_stats, "field 'iv_tradedeatils_stats'", ImageView.class);
    target.tv_tradedeatils_stats = Utils.findRequiredViewAsType(source, R.id.tv_tradedeatils_stats, "field 'tv_tradedeatils_stats'", TextView.class);
    target.tv_tradedeatils_price = Utils.findRequiredViewAsType(source, R.id.tv_tradedeatils_price, "field 'tv_tradedeatils_price'", TextView.class);
    target.tv_tradedeatils_type = Utils.findRequiredViewAsType(source, R.id.tv_tradedeatils_type, "field 'tv_tradedeatils_type'", TextView.class);
    target.tv_tradedeatils_typeaddress = Utils.findRequiredViewAsType(source, R.id.tv_tradedeatils_typeaddress, "field 'tv_tradedeatils_typeaddress'", TextView.class);
    target.tv_tradedeatils_id = Utils.findRequiredViewAsType(source, R.id.tv_tradedeatils_id, "field 'tv_tradedeatils_id'", TextView.class);
    target.tv_tradedeatils_fee = Utils.findRequiredViewAsType(source, R.id.tv_tradedeatils_fee, "field 'tv_tradedeatils_fee'", TextView.class);
    target.tv_tradedeatils_confirm = Utils.findRequiredViewAsType(source, R.id.tv_tradedeatils_confirm, "field 'tv_tradedeatils_confirm'", TextView.class);
    target.tv_tradedeatils_time = Utils.findRequiredViewAsType(source, R.id.tv_tradedeatils_time, "field 'tv_tradedeatils_time'", TextView.class);
    target.tv_tradedeatils_nonce = Utils.findRequiredViewAsType(source, R.id.tv_tradedeatils_nonce, "field 'tv_tradedeatils_nonce'", TextView.class);
    // The nonce section is bound as a LinearLayout because initView changes its visibility for ETH
    // types.
    target.tv_tradedeatils_nonce_section = Utils.findRequiredViewAsType(source, R.id.tv_tradedeatils_nonce_section, "field 'tv_tradedeatils_nonce_section'", LinearLayout.class);
    // The description names both the field and the method because one view serves both.
    view = Utils.findRequiredView(source, R.id.rl_tradedeatils_more, "field 'rl_tradedeatils_more' and method 'moreDetailClick'");
    // castView checks that the view found is a RelativeLayout before it is stored.
    target.rl_tradedeatils_more = Utils.castView(view, R.id.rl_tradedeatils_more, "field 'rl_tradedeatils_more'", RelativeLayout.class);
    view2131296587 = view;
    // Debouncing ignores a repeat click that arrives before its reset, so one burst of taps opens
    // the browser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreDetailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'backClick'");
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_share, "method 'shareClick'");
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeDetailsActivity target = this.target;
    // A null target marks an already released binding, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbind.
    target.header_title = null;
    target.iv_tradedeatils_stats = null;
    target.tv_tradedeatils_stats = null;
    target.tv_tradedeatils_price = null;
    target.tv_tradedeatils_type = null;
    target.tv_tradedeatils_typeaddress = null;
    target.tv_tradedeatils_id = null;
    target.tv_tradedeatils_fee = null;
    target.tv_tradedeatils_confirm = null;
    target.tv_tradedeatils_time = null;
    target.tv_tradedeatils_nonce = null;
    target.tv_tradedeatils_nonce_section = null;
    target.rl_tradedeatils_more = null;

    // Each click listener is removed so the views no longer hold the activity through the
    // anonymous listeners.
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
  }
}
