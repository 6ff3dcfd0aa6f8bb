/*
 * Reusable loading indicator shown as a centred, non-cancelable dialog.
 */
package com.elvotec.topay.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.elvotec.topay.R;
import com.elvotec.topay.utils.ViewUtil;

/**
 * 加载的loading框
 */
public class LoadDialog {
    private Context mContext;
    private AlertDialog mAlertDialog;

    public LoadDialog(Context mContext) {
        this.mContext = mContext;
    }

    public void show() {
        // The dialog is built on the first show and reused afterwards, so repeated show calls do
        // not stack new dialogs.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(mContext, R.style.transparent_dialog).create();
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_load, null);
            mAlertDialog.setView(view);
            ViewUtil.setDailogPosition(mContext, mAlertDialog, view, Gravity.CENTER,
                    0, 0);
            mAlertDialog.setCancelable(false);
        }
        mAlertDialog.show();
    }

    public void cancel() {
        // Does nothing if show was never called.
        if (mAlertDialog != null) {
            mAlertDialog.cancel();
        }
    }
}
