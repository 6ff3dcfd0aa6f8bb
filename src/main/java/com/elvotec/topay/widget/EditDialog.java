/*
 * Shows a centred, non-cancelable dialog with a title and one text field, and checks the entry
 * when confirm is pressed. The second argument to show picks the mode: the string "1" accepts any
 * non-empty text, and any other string turns on masked input that must equal that string.
 * ButterKnife binds the views and click handlers inside show, so show must run before cancel or
 * any click method. On a valid entry the dialog closes and the listener receives the text.
 */
package com.elvotec.topay.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.utils.ToastUtil;
import com.elvotec.topay.utils.ViewUtil;
import com.jakewharton.rxbinding3.widget.RxTextView;

public class EditDialog {
    private Context mContext;
    private AlertDialog mAlertdialog;
    @BindView(R.id.tv_editdialog_title)
    TextView tv_editdialog_title;
    @BindView(R.id.iv_editdialog_close)
    ImageView iv_editdialog_close;
    @BindView(R.id.et_editdialog_content)
    EditText et_editdialog_content;
    @BindView(R.id.btn_editdialog_confirm)
    Button btn_editdialog_confirm;
    @BindView(R.id.tv_edit_hint)
    TextView tv_edit_hint;

    private OnConfirmClickListener onConfirmClickListener;

    /**
     * The text the entry must match, or "1" for free-text mode; confirmClick reads it.
     */
    private String password = "";

    public interface OnConfirmClickListener {
        void OnConfirmClick(String content);
    }

    public EditDialog(Context mContext) {
        this.mContext = mContext;
    }

    public void show(String title, String password) {
        mAlertdialog = new AlertDialog.Builder(mContext, R.style.transparent_dialog).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit, null);
        ButterKnife.bind(this, view);
        this.password = password;
        // Uses the field bound by ButterKnife two lines above, so it must come after bind.
        isPassword(password);
        tv_editdialog_title.setText(title);
        mAlertdialog.setView(view);
        ViewUtil.setDailogPosition(mContext, mAlertdialog, view, Gravity.CENTER,
                0, 0);
        mAlertdialog.show();
        mAlertdialog.setCancelable(false);

        //输入时实时监听隐藏提示语
        RxTextView.textChanges(et_editdialog_content).subscribe(charSequence -> {
            // Hides the mismatch hint as soon as the user edits the field after a failed check.
            tv_edit_hint.setVisibility(View.GONE);
        });
    }

    public void isPassword(String password) {
        // Any value other than "1", including an empty string, turns on masking. Nothing here
        // turns masking off, because each show inflates a fresh field.
        if (!password.equals("1")) {
            et_editdialog_content.setHint(R.string.null_content);
            et_editdialog_content.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置输入框为密码样式
        }
    }

    public void cancel() {
        mAlertdialog.cancel();
    }

    @OnClick(R.id.iv_editdialog_close)
    void closeClick() {
        mAlertdialog.cancel();
    }

    @OnClick(R.id.btn_editdialog_confirm)
    void confirmClick() {
        // Example: in "1" mode an empty field shows a toast and keeps the dialog open. With "1234"
        // as the value, typing "1234" passes and typing "123" shows the hint.
        if (password.equals("1")) {
            if (TextUtils.isEmpty(et_editdialog_content.getText())) {
                ToastUtil.toastShow(mContext, mContext.getString(R.string.edit_dialog_verify_password));
                return;
            }
        } else {
            //PS:验证密码
            if (!TextUtils.equals(password, et_editdialog_content.getText())) {
                tv_edit_hint.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Without a listener the check still runs, but the dialog stays open.
        if (onConfirmClickListener != null) {
            mAlertdialog.cancel();
            onConfirmClickListener.OnConfirmClick(et_editdialog_content.getText().toString());
        }
    }

    public void setConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }
}
