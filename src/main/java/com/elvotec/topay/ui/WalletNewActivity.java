/*
 * Screen for creating a wallet. The user enters a name, types a password twice and ticks the
 * agreement box, and the add button checks these in a fixed order before handing the name and
 * password to WalletNewPresenter. The presenter answers through onSuccess, which returns RESULT_OK
 * to the caller and closes the screen, or through onFailure, which shows a toast chosen by
 * exception type. TextChange watchers on the two password fields undo any edit whose text
 * ValidateUtil.isAccount rejects. The screen also opens the service agreement page and the
 * import-options screen, and it registers itself with ActivityCollector until it is destroyed.
 */
package com.elvotec.topay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseMvpActivity;
import com.elvotec.topay.contract.WalletNewContract;
import com.elvotec.topay.contract.presenter.HeaderPresenter;
import com.elvotec.topay.contract.presenter.WalletNewPresenter;
import com.elvotec.topay.exception.WalletCountOverLimitException;
import com.elvotec.topay.utils.ActivityCollector;
import com.elvotec.topay.utils.ToastUtil;
import com.elvotec.topay.utils.ValidateUtil;

public class WalletNewActivity extends BaseMvpActivity<WalletNewPresenter> implements WalletNewContract.View {

    @BindView(R.id.walletnew_header)
    View walletnew_header;

    @BindView(R.id.tv_walletnew_import)
    TextView tv_walletnew_import;

    @BindView(R.id.et_walletnew_name)
    EditText et_walletnew_name;

    @BindView(R.id.et_walletnew_password)
    EditText et_walletnew_password;

    @BindView(R.id.et_walletnew_password2)
    EditText et_walletnew_password2;

    @BindView(R.id.cb_walletnew_state)
    CheckBox cb_walletnew_state;

    @BindView(R.id.tv_privacy_clause)
    TextView tv_privacy_clause;

    @BindView(R.id.btn_walletnew_add)
    Button btn_walletnew_add;

    private HeaderPresenter headerPresenter;

    @Override
    public void initView(Bundle savedInstanceState) {
        headerPresenter = new HeaderPresenter();
        headerPresenter.setHeader(this, walletnew_header, R.string.new_wallet);

        // The name field gets a watcher with isContent false, so its input is never filtered. Only
        // the two password fields are checked on each change.
        et_walletnew_name.addTextChangedListener(new TextChange(et_walletnew_name, false));
        et_walletnew_password.addTextChangedListener(new TextChange(et_walletnew_password, true));
        et_walletnew_password2.addTextChangedListener(new TextChange(et_walletnew_password2, true));

        // attachView gives the presenter this activity as the WalletNewContract.View it reports to
        // through onSuccess and onFailure.
        mPresenter = new WalletNewPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_walletnew;
    }

    @OnClick(R.id.tv_privacy_clause)
    void toPrivacy() {
        Intent intent = new Intent(this, WalletPrivacyActitivy.class);
        // Passes the title and a local asset URL as the "title" and "url" extras that
        // WalletPrivacyActitivy reads in its initView.
        intent.putExtra("title", "《ToPay服务协议》");
        intent.putExtra("url", "file:///android_asset/topay服务协议和隐私政策.html");
        startActivity(intent);
    }

    @OnClick(R.id.tv_walletnew_import)
    void importWalletClick() {
        Intent intent = new Intent(this, WalletImportoptActivity.class);
        // Registered with ActivityCollector before the import screen starts. onDestroy removes it
        // again.
        ActivityCollector.getInstance().pushOneActivity(this);
        startActivityForResult(intent, 10003);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.getInstance().popOneActivity(this);
    }

    @OnClick(R.id.btn_walletnew_add)
    void addWalletClick() {
        // Only the first failing check is shown, in this order: empty name, either password empty,
        // either password shorter than 8, passwords differ, agreement unticked. For example, the
        // passwords "abc12345" and "abc1234" report the length message, not the mismatch.
        if (et_walletnew_name.getText().toString().length() == 0) {
            ToastUtil.toastShow(this, getString(R.string.wallet_new_verify_name));
        } else if (et_walletnew_password.getText().toString().length() == 0 || et_walletnew_password2.getText().toString().length() == 0) {
            ToastUtil.toastShow(this, getString(R.string.wallet_new_verify_password));
        } else {
            if (et_walletnew_password.getText().toString().length() < 8 || et_walletnew_password2.getText().toString().length() < 8) {
                ToastUtil.toastShow(this, getString(R.string.wallet_new_verify_pwd_length));
            } else if (!et_walletnew_password.getText().toString().equals(et_walletnew_password2.getText().toString())) {
                ToastUtil.toastShow(this, getString(R.string.wallet_new_verify_pwd_not_same));
            } else if (!cb_walletnew_state.isChecked()) {
                ToastUtil.toastShow(this, getString(R.string.wallet_new_verify_agree_clause));
            } else {
                try {
                    // Only exceptions thrown directly by insWalletData land in this catch.
                    // Outcomes the presenter reports arrive through onSuccess or onFailure.
                    mPresenter.insWalletData("", 1, "", et_walletnew_name.getText().toString(),
                            et_walletnew_password.getText().toString());
                } catch (Exception e) {
                    ToastUtil.toastShow(this, getString(R.string.wallet_new_verify_failed));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // A WalletCountOverLimitException gets its own message; every other failure shows the
        // generic creation-failed text.
        ToastUtil.toastShow(this, t instanceof WalletCountOverLimitException ? R.string.wallet_count_over_limit : R.string.wallet_new_verify_failed);
    }

    @Override
    public void onSuccess(boolean isSuccess) {
        // Reports RESULT_OK to the activity that started this screen for a result, then closes the
        // screen.
        this.setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void onError(Throwable error) {
    }

    /**
     * Watcher that restores the previous text when an edit produces text that
     * ValidateUtil.isAccount rejects. With isContent false, the check is turned off entirely.
     */
    public class TextChange implements TextWatcher {
        EditText mEditText;
        String beforeText;
        boolean isContent;

        public TextChange(EditText editText, boolean isContent) {
            super();
            this.mEditText = editText;
            this.isContent = isContent;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshot of the text before each edit; it is the value restored when the new text is
            // rejected.
            this.beforeText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String afterText = s.toString();

            // Empty text is never checked, so clearing a field always succeeds.
            if (!TextUtils.isEmpty(afterText)) {
                if (isContent) {
                    if (!ValidateUtil.isAccount(afterText)) {
                        // This reduces to beforeText.length(), which puts the cursor at the end of
                        // the restored text. For example, before "abcd" (4) and after "abcd#" (5):
                        // 5 - (5 - 4) = 4.
                        int cursorIndex = afterText.length() - (afterText.length() - beforeText.length());
                        this.mEditText.setText(this.beforeText);
                        this.mEditText.setSelection(cursorIndex);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
