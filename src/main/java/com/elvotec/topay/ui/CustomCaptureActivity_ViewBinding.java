/*
 * Binds CustomCaptureActivity's barcode scanner view by id from a root view, by default the
 * window's decor view, and unbind clears it. A missing id fails the lookup, and a second unbind
 * throws IllegalStateException.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvotec.topay.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class CustomCaptureActivity_ViewBinding implements Unbinder {
  private CustomCaptureActivity target;

  @UiThread
  public CustomCaptureActivity_ViewBinding(CustomCaptureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomCaptureActivity_ViewBinding(CustomCaptureActivity target, View source) {
    this.target = target;

    target.mBarcodeView = Utils.findRequiredViewAsType(source, R.id.zxing_barcode_scanner, "field 'mBarcodeView'", DecoratedBarcodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomCaptureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the repeat check above fire.
    this.target = null;

    target.mBarcodeView = null;
  }
}
