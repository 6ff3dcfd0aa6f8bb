/*
 * Collects an import secret, a wallet name and a repeated password for one currency, chosen by the
 * caller through the currencyType extra, and hands them to WalletNewPresenter. Three tabs pick the
 * import mode. Each tab updates the type field, the indicator bar under the tab, the input hint
 * and the tab colours together. walletImportAddClick validates the fields in a fixed order and
 * stops with a toast at the first failure. The presenter reports back through onFailure or
 * onSuccess. Success closes this screen and every activity pushed on ActivityCollector, then
 * returns to WalletActivity.
 */
package com.elvotec.topay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.elvotec.topay.utils.Constant;
import com.elvotec.topay.utils.ToastUtil;
import com.elvotec.topay.utils.ValidateUtil;

public class WalletImportaddActivity extends BaseMvpActivity<WalletNewPresenter>
        implements WalletNewContract.View {


    /**
     * Builds the launch intent. initView reads the same "currencyType" key, so starting this
     * screen without it fails there.
     */
    public static Intent getStartIntent(Context context, String currencyType) {
        Intent intent = new Intent(context, WalletImportaddActivity.class);
        intent.putExtra("currencyType", currencyType);
        return intent;
    }

    @BindView(R.id.walletimportadd_header)
    View walletimportadd_header;

    @BindView(R.id.tv_walletimport_keystore)
    TextView tv_walletimport_keystore;

    @BindView(R.id.tv_walletimport_memorize)
    TextView tv_walletimport_memorize;

    @BindView(R.id.tv_walletimport_key)
    TextView tv_walletimport_key;

    @BindView(R.id.v_walletimport_keystore)
    View v_walletimport_keystore;

    @BindView(R.id.v_walletimport_memorize)
    View v_walletimport_memorize;

    @BindView(R.id.v_walletimport_key)
    View v_walletimport_key;

    @BindView(R.id.ll_walletimport_keystore)
    LinearLayout ll_walletimport_keystore;

    @BindView(R.id.ll_walletimport_memorize)
    LinearLayout ll_walletimport_memorize;

    @BindView(R.id.et_walletimport_value)
    EditText et_walletimport_value;

    @BindView(R.id.et_walletimport_name)
    EditText et_walletimport_name;

    @BindView(R.id.et_walletimport_password)
    EditText et_walletimport_password;

    @BindView(R.id.et_walletimport_password2)
    EditText et_walletimport_password2;

    @BindView(R.id.btn_walletimport_add)
    Button btn_walletimport_add;

    // 导入方式  1助记词 2私钥 3keystore
    private int type = 1;

    /**
     * Currency code from the launching intent, such as "ETH". It decides whether the keystore tab
     * is shown and is passed on to the presenter.
     */
    private String currencyType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_walletimportadd;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        currencyType = getIntent().getStringExtra("currencyType");

        // Only ETH offers keystore import; for every other currency the keystore tab is removed
        // from the layout.
        if (!currencyType.equals("ETH")) {
            ll_walletimport_keystore.setVisibility(View.GONE);
        }

        // Starts with the mnemonic indicator visible, matching the default type of 1.
        setImage(type);

        new HeaderPresenter().setHeader(this, walletimportadd_header, R.string.import_wallet);

        mPresenter = new WalletNewPresenter();
        mPresenter.attachView(this);

        // setShowSoftInputOnFocus exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            et_walletimport_value.setShowSoftInputOnFocus(true);
        }

        et_walletimport_value.addTextChangedListener(new TextChange(et_walletimport_value, false));
        et_walletimport_name.addTextChangedListener(new TextChange(et_walletimport_name, false));
        // Only the two password fields are filtered. The value and name watchers are created with
        // isNumber false and never change input.
        et_walletimport_password.addTextChangedListener(new TextChange(et_walletimport_password, true));
        et_walletimport_password2.addTextChangedListener(new TextChange(et_walletimport_password2, true));

    }

    @OnClick(R.id.tv_walletimport_keystore)
    void keystoreClick() {
        type = 3;
        setImage(type);
        et_walletimport_value.setHint(R.string.input_keystore);

        setTextViewBG(tv_walletimport_keystore, tv_walletimport_memorize, tv_walletimport_key);
    }

    @OnClick(R.id.tv_walletimport_memorize)
    void memorizeClick() {
        type = 1;
        setImage(type);
        et_walletimport_value.setHint(R.string.input_memorize);

        setTextViewBG(tv_walletimport_memorize, tv_walletimport_keystore, tv_walletimport_key);
    }

    @OnClick(R.id.tv_walletimport_key)
    void keyClick() {
        type = 2;
        setImage(type);
        et_walletimport_value.setHint(R.string.input_key);

        setTextViewBG(tv_walletimport_key, tv_walletimport_memorize, tv_walletimport_keystore);
    }

    @OnClick(R.id.btn_walletimport_add)
    void walletImportAddClick() {

        // Each check returns at the first failure, in this order: value empty, name empty, first
        // password empty, either password shorter than 8 characters, then the two passwords
        // different.
        if (et_walletimport_value.getText().toString().length() == 0) {
            ToastUtil.toastShow(this, getString(R.string.wallet_import_verify_privkey));
            return;
        }

        if (et_walletimport_name.getText().toString().length() == 0) {
            ToastUtil.toastShow(this, getString(R.string.wallet_import_verify_name));
            return;
        }

        if (et_walletimport_password.getText().toString().length() == 0) {
            ToastUtil.toastShow(this, getString(R.string.wallet_import_verify_password));
            return;
        }

        // Example: "abcdefg" has 7 characters and stops here even when both fields match.
        if (et_walletimport_password.getText().toString().length() < 8 || et_walletimport_password2.getText().toString().length() < 8) {
            ToastUtil.toastShow(this, getString(R.string.wallet_import_verify_pwd_length));
            return;
        }

        if (!et_walletimport_password.getText().toString().equals(et_walletimport_password2.getText().toString())) {
            ToastUtil.toastShow(this, getString(R.string.wallet_import_verify_pwd_not_same));
            return;
        }

        try {
            // Passes the second password, which equals the first at this point. The catch covers
            // only exceptions thrown synchronously; failures the presenter reports later arrive in
            // onFailure.
            mPresenter.insWalletData(currencyType, type, et_walletimport_value.getText().toString(), et_walletimport_name.getText().toString(), et_walletimport_password2.getText().toString());
        } catch (Exception e) {
            ToastUtil.toastShow(this, getString(R.string.wallet_import_failed));
        }
    }

    /**
     * The first view gets the selected colour and the other two get the unselected one, so callers
     * pass the tapped tab first.
     */
    public void setTextViewBG(TextView currentV, TextView otV, TextView othersV) {
        currentV.setTextColor(getResources().getColor(R.color.colorTextViewBG7));
        otV.setTextColor(getResources().getColor(R.color.colorTextViewBG4));
        othersV.setTextColor(getResources().getColor(R.color.colorTextViewBG4));
    }

    /**
     * 显示选中导入方式下方的指示条
     *
     * @param type 导入方式
     */
    public void setImage(int type) {

        // Any value other than 1, 2 or 3 leaves the indicators unchanged.
        switch (type) {
            case 1:
                v_walletimport_memorize.setVisibility(View.VISIBLE);
                v_walletimport_key.setVisibility(View.GONE);
                v_walletimport_keystore.setVisibility(View.GONE);
                break;
            case 2:
                v_walletimport_key.setVisibility(View.VISIBLE);
                v_walletimport_memorize.setVisibility(View.GONE);
                v_walletimport_keystore.setVisibility(View.GONE);
                break;
            case 3:
                v_walletimport_keystore.setVisibility(View.VISIBLE);
                v_walletimport_memorize.setVisibility(View.GONE);
                v_walletimport_key.setVisibility(View.GONE);
                break;

        }

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFailure(Throwable e) {
        // An exceeded wallet count gets its own message; every other failure shows the generic
        // import error.
        ToastUtil.toastShow(this, e instanceof WalletCountOverLimitException ? R.string.wallet_count_over_limit : R.string.wallet_import_failed);
    }

    @Override
    public void onSuccess(boolean data) {
        Intent intent = new Intent(WalletImportaddActivity.this, WalletActivity.class);
        // Finishing this screen and everything pushed on ActivityCollector, such as the import
        // option screen, leaves WalletActivity on top.
        intent.addFlags(Constant.FLAG_SINGLE_TASK);
        startActivity(intent);
        finish();

        ActivityCollector.getInstance().finishAllActivity();
        ActivityCollector.getInstance().clearStack();
    }

    /**
     * Watches one EditText. When isNumber is true, it undoes any change that makes the text fail
     * ValidateUtil.isAccount.
     */
    public class TextChange implements TextWatcher {

        EditText editText;
        boolean isNumber;
        String beforeStr;

        public TextChange(EditText editText, boolean isNumber) {
            this.editText = editText;
            this.isNumber = isNumber;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            // Saves the text before each change so that a rejected edit can be rolled back.
            beforeStr = s.toString();

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = s.toString();
            // Empty text is always accepted, so clearing the field is never undone.
            if (!TextUtils.isEmpty(str)) {
                if (isNumber) {
                    if (!ValidateUtil.isAccount(str)) {
                        // length is how many characters the edit added. Example: with "abc"
                        // before, typing a character that isAccount rejects gives "abcX" and
                        // length 1. The text is reset to "abc" and the cursor is placed at 4 - 1 =
                        // 3, the end of the restored text. setText fires this watcher again with
                        // the restored text.
                        int length = str.length() - beforeStr.length();
                        editText.setText(beforeStr);
                        editText.setSelection(str.length() - length);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
