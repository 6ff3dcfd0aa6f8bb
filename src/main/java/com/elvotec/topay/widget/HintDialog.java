/*
 * Centred dialog with a tv_hint_del text and a btn_hint_think button. show inflates and binds a
 * fresh view each time. The button only closes the dialog, and the text closes it and calls the
 * listener. show must run before cancel or any click handler, since the dialog is assigned only
 * there.
 */
package com.elvotec.topay.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.utils.ViewUtil;

public class HintDialog {
    private Context mContext;
    private AlertDialog mAlertdialog;
    @BindView(R.id.tv_hint_del)
    TextView tv_hint_del;
    @BindView(R.id.btn_hint_think)
    Button btn_hint_think;

    private OnDelClickListener onDelClickListener;

    public interface OnDelClickListener {
        void OnDelClick();
    }

    public HintDialog(Context mContext) {
        this.mContext = mContext;
    }

    public void show() {
        mAlertdialog = new AlertDialog.Builder(mContext, R.style.transparent_dialog).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_hint, null);
        ButterKnife.bind(this, view);
        mAlertdialog.setView(view);
        ViewUtil.setDailogPosition(mContext, mAlertdialog, view, Gravity.CENTER,
                0, 0);
        mAlertdialog.show();
    }

    public void cancel() {
        mAlertdialog.cancel();
    }

    @OnClick(R.id.btn_hint_think)
    void thinkClick() {
        mAlertdialog.cancel();
    }

    @OnClick(R.id.tv_hint_del)
    void delClick() {
        // With no listener set, a tap on the text does nothing and the dialog stays open.
        if (onDelClickListener != null) {
            mAlertdialog.cancel();
            onDelClickListener.OnDelClick();
        }
    }

    /**
     * Can be called before or after show, because delClick reads the listener on each tap.
     */
    public void setDelClickListener(OnDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }
}
