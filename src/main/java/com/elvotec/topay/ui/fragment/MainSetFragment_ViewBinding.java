/*
 * Connects MainSetFragment to its inflated view: fills the two TextView fields and gives each of
 * the eight clickable rows a listener that calls the matching fragment method. Each row view is
 * kept in a field so unbind can remove its listener. unbind also clears the fragment's fields so
 * the views are no longer held.
 */
package com.elvotec.topay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class MainSetFragment_ViewBinding implements Unbinder {
  private MainSetFragment target;

  /**
   * Row views kept only so unbind can detach their click listeners.
   */
  private View feedbackView;
  private View moneyView;
  private View languageView;
  private View wxView;
  private View telegramView;
  private View twitterView;
  private View facebookView;
  private View aboutView;

  @UiThread
  public MainSetFragment_ViewBinding(final MainSetFragment target, View source) {
    this.target = target;

    // Required lookups throw if the ID is missing or, for these two, the view is not a TextView;
    // the message names the field.
    target.mTvCurrency = Utils.findRequiredViewAsType(source, R.id.set_tv_currency, "field 'mTvCurrency'", TextView.class);
    target.tv_wx_number = Utils.findRequiredViewAsType(source, R.id.tv_wx_number, "field 'tv_wx_number'", TextView.class);
    // One local is reused for each row: it is looked up, stored in its field, then given its
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.lv_feedback, "method 'feedbackClick'");
    feedbackView = view;
    // DebouncingOnClickListener ignores a click arriving before the previous one has been handled
    // and re-enabled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can use it; the call goes to the fragment's
        // package-private handler.
        target.feedbackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_money, "method 'moneyClick'");
    moneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moneyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_language, "method 'languageClick'");
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.languageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_wx, "method 'copyWX'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyWX();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_telegram, "method 'toTelegram'");
    telegramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTelegram();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_twitter, "method 'toTwitter'");
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTwitter();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_facebook, "method 'toFacebook'");
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_about, "method 'aboutClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSetFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCurrency = null;
    target.tv_wx_number = null;

    // Listeners are removed before the references are dropped, so the row views no longer hold
    // listeners that refer to the fragment.
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    moneyView.setOnClickListener(null);
    moneyView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    telegramView.setOnClickListener(null);
    telegramView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
