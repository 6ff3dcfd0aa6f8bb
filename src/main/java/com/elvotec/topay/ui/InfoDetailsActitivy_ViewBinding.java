/*
 * Connects InfoDetailsActitivy's annotated fields and its back-row click to views in the layout,
 * and undoes that wiring in unbind. The constructor looks up each view by id under a root view,
 * stores it in the activity's field, and attaches a debounced click listener that calls backClick.
 * unbind clears the fields and detaches the listener, and it may run only once.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class InfoDetailsActitivy_ViewBinding implements Unbinder {
  private InfoDetailsActitivy target;

  /**
   * Holds the back row so unbind can still remove its click listener after the activity's field
   * has been cleared.
   */
  private View view2131296584;

  @UiThread
  public InfoDetailsActitivy_ViewBinding(InfoDetailsActitivy target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoDetailsActitivy_ViewBinding(final InfoDetailsActitivy target, View source) {
    this.target = target;

    View view;
    // Fails if the layout lacks this id. The text names both the field and the method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.rl_infodetails_back, "field 'rl_infodetails_back' and method 'backClick'");
    target.rl_infodetails_back = Utils.castView(view, R.id.rl_infodetails_back, "field 'rl_infodetails_back'", RelativeLayout.class);
    view2131296584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    target.tv_infodetails_title = Utils.findRequiredViewAsType(source, R.id.tv_infodetails_title, "field 'tv_infodetails_title'", TextView.class);
    target.wv_infodetails_content = Utils.findRequiredViewAsType(source, R.id.wv_infodetails_content, "field 'wv_infodetails_content'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoDetailsActitivy target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_infodetails_back = null;
    target.tv_infodetails_title = null;
    target.wv_infodetails_content = null;

    view2131296584.setOnClickListener(null);
    view2131296584 = null;
  }
}
