/*
 * Connects EditDialog's five view fields by id and routes clicks on its close icon and confirm
 * button to closeClick and confirmClick. unbind clears those fields and detaches both listeners,
 * and it can run only once per binding.
 */
package com.elvotec.topay.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class EditDialog_ViewBinding implements Unbinder {
  private EditDialog target;

  /**
   * Kept only so unbind can remove the close icon's listener; the field after it does the same for
   * the confirm button.
   */
  private View view7f0900d1;

  private View view7f090033;

  @UiThread
  public EditDialog_ViewBinding(EditDialog target, View source) {
    this.target = target;

    target.tv_editdialog_title = Utils.findRequiredViewAsType(source, R.id.tv_editdialog_title, "field 'tv_editdialog_title'", TextView.class);
    View view;
    // One lookup both fills the field and receives the listener, so a missing id fails here with a
    // message that names the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_editdialog_close, "field 'iv_editdialog_close' and method 'closeClick'");
    target.iv_editdialog_close = Utils.castView(view, R.id.iv_editdialog_close, "field 'iv_editdialog_close'", ImageView.class);
    view7f0900d1 = view;
    // The debouncing listener ignores clicks that come in quick succession after one it has
    // handled, so a fast double tap calls closeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    target.et_editdialog_content = Utils.findRequiredViewAsType(source, R.id.et_editdialog_content, "field 'et_editdialog_content'", EditText.class);
    target.tv_edit_hint = Utils.findRequiredViewAsType(source, R.id.tv_edit_hint, "field 'tv_edit_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_editdialog_confirm, "field 'btn_editdialog_confirm' and method 'confirmClick'");
    target.btn_editdialog_confirm = Utils.castView(view, R.id.btn_editdialog_confirm, "field 'btn_editdialog_confirm'", Button.class);
    view7f090033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_editdialog_title = null;
    target.iv_editdialog_close = null;
    target.et_editdialog_content = null;
    target.tv_edit_hint = null;
    target.btn_editdialog_confirm = null;

    // The listeners are detached as well as the fields nulled, so these views no longer call back
    // into the dialog.
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
    view7f090033.setOnClickListener(null);
    view7f090033 = null;
  }
}
