/*
 * Connects a SettingLanguageActivity to its layout. The constructor finds the header view and two
 * ImageViews by id and stores them in the activity's fields. It then puts click listeners on the
 * Chinese, English and back views, which call changeChinese, changeEnglish and backClick. Those
 * three views are kept in fields so unbind can remove their listeners. unbind works once; a second
 * call throws because target is already null.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class SettingLanguageActivity_ViewBinding implements Unbinder {
  private SettingLanguageActivity target;

  /**
   * Keeps the view wired to changeChinese so unbind can detach its listener.
   */
  private View view2131296483;

  private View view2131296484;

  private View view2131296429;

  @UiThread
  public SettingLanguageActivity_ViewBinding(SettingLanguageActivity target) {
    // Binds against the window's decor view, so ids are searched across the whole window; the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingLanguageActivity_ViewBinding(final SettingLanguageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field in that
    // error.
    target.send_header = Utils.findRequiredView(source, R.id.send_header, "field 'send_header'");
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.l_chinese, "method 'changeChinese'");
    view2131296483 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before its reset runs on the
    // main thread, so a fast double tap calls changeChinese once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeChinese();
      }
    });
    view = Utils.findRequiredView(source, R.id.l_english, "method 'changeEnglish'");
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeEnglish();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingLanguageActivity target = this.target;
    // target doubles as the bound flag; clearing it first makes any later unbind fail instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.send_header = null;
    target.image1 = null;
    target.image2 = null;

    // Listeners are removed before the references are dropped, so the views stop holding listeners
    // that capture the activity.
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
  }
}
