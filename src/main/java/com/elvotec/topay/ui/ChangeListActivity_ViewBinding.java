/*
 * Wires ChangeListActivity's annotated view fields and its back-button click to views found by id.
 * The constructor looks up each required view and attaches a click listener that calls
 * onViewClicked. unbind reverses this by nulling the fields and detaching the listener, and it may
 * run only once per binding.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;

public class ChangeListActivity_ViewBinding implements Unbinder {
  private ChangeListActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View view2131296429;

  @UiThread
  public ChangeListActivity_ViewBinding(ChangeListActivity target) {
    // Searches the window's decor view, so the content layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeListActivity_ViewBinding(final ChangeListActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or of the wrong type fails here, with the quoted field name
    // in the message.
    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mHeaderTitle'", TextView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_result, "field 'mEmptyView'");
    target.mChangeListRecycler = Utils.findRequiredViewAsType(source, R.id.change_list_recycler, "field 'mChangeListRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onViewClicked'");
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTitle = null;
    target.mEmptyView = null;
    target.mChangeListRecycler = null;

    view2131296429.setOnClickListener(null);
    view2131296429 = null;
  }
}
