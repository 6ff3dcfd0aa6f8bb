/*
 * Binds ExportActivity's eleven views from a root view, by default the window's decor view, and
 * sends clicks on the copy text to copyClick through a debouncing listener. The copy view is kept
 * in its own field so unbind can detach that listener after nulling every bound field. Each lookup
 * requires its id to exist in the layout, and calling unbind twice throws IllegalStateException.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvotec.topay.R;
import com.elvotec.topay.widget.DisplayEosExportItem;
import com.elvotec.topay.widget.Title;

public class ExportActivity_ViewBinding implements Unbinder {
  private ExportActivity target;

  /**
   * Kept only so unbind can clear the click listener set on the copy text.
   */
  private View viewCopy;

  @UiThread
  public ExportActivity_ViewBinding(ExportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExportActivity_ViewBinding(final ExportActivity target, View source) {
    this.target = target;

    View view;
    // Plain View fields are found without a cast; typed fields go through findRequiredViewAsType,
    // which checks the view's class.
    target.oldContainer = Utils.findRequiredView(source, R.id.old_container, "field 'oldContainer'");
    target.export_header = Utils.findRequiredView(source, R.id.export_header, "field 'export_header'");
    target.tv_export_address = Utils.findRequiredViewAsType(source, R.id.tv_export_address, "field 'tv_export_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_export_copy, "field 'tv_export_copy' and method 'copyClick'");
    target.tv_export_copy = Utils.castView(view, R.id.tv_export_copy, "field 'tv_export_copy'", TextView.class);
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyClick();
      }
    });
    target.tv_export_hint = Utils.findRequiredViewAsType(source, R.id.tv_export_hint, "field 'tv_export_hint'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", Title.class);
    target.ownerPub = Utils.findRequiredViewAsType(source, R.id.owner_pub, "field 'ownerPub'", DisplayEosExportItem.class);
    target.ownerPrivate = Utils.findRequiredViewAsType(source, R.id.owner_private, "field 'ownerPrivate'", DisplayEosExportItem.class);
    target.activePub = Utils.findRequiredViewAsType(source, R.id.active_pub, "field 'activePub'", DisplayEosExportItem.class);
    target.activePrivate = Utils.findRequiredViewAsType(source, R.id.active_private, "field 'activePrivate'", DisplayEosExportItem.class);
    target.eosContainer = Utils.findRequiredViewAsType(source, R.id.eos_container, "field 'eosContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldContainer = null;
    target.export_header = null;
    target.tv_export_address = null;
    target.tv_export_copy = null;
    target.tv_export_hint = null;
    target.mTitle = null;
    target.ownerPub = null;
    target.ownerPrivate = null;
    target.activePub = null;
    target.activePrivate = null;
    target.eosContainer = null;

    // Dropping the listener releases its reference to the activity.
    viewCopy.setOnClickListener(null);
    viewCopy = null;
  }
}
