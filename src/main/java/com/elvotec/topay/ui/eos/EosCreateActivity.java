/*
 * Checks whether a typed account name is free and, if it is, shows the memo that EOSWallet.getMemo
 * returns for that name and the key passed in the Intent. The name must be exactly twelve
 * characters drawn from a–z and 1–5. The lookup and the memo request run off the main thread, and
 * a result makes the memo group visible. Three copy buttons put the out address, memo or EOS
 * number text on the clipboard.
 */
package com.elvotec.topay.ui.eos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import client.domain.response.chain.account.Account;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseMvpActivity;
import com.elvotec.topay.net.RxScheduler;
import com.elvotec.topay.ui.WebViewActivity;
import com.elvotec.topay.utils.RxUtils;
import com.elvotec.topay.utils.ToastUtil;
import com.elvotec.topay.utils.ViewUtil;
import com.elvotec.topay.wallet.currency.EOSWallet;
import com.elvotec.topay.widget.Title;

import io.reactivex.BackpressureStrategy;

import java.util.regex.Pattern;

public class EosCreateActivity extends BaseMvpActivity {

    /**
     * Shared by getStartIntent, which writes this extra, and onVerifyClicked, which reads it.
     */
    public static final  String EXTRA_PRIVATE_KEY                                           = "priv_key";
    @BindView(R.id.title)
    Title mTitle;
    @BindView(R.id.group_memo)
    LinearLayout groupMemo;
    @BindView(R.id.input_account_name)
    EditText     inputAccountName;
    @BindView(R.id.tv_out_address)
    TextView     tvOutAddress;
    @BindView(R.id.tv_memo)
    TextView     tvMemo;
    @BindView(R.id.tv_eos_number)
    TextView     tvEosNumber;

    /**
     * matches() needs the whole input to fit. "abcde12345ab" passes, while an 11-character name or
     * one containing 6, a dot or uppercase fails.
     */
    Pattern mPattern = Pattern.compile("[a-z1-5]{12}");

    public static Intent getStartIntent(Context context, String key) {
        Intent intent = new Intent(context, EosCreateActivity.class);
        intent.putExtra(EXTRA_PRIVATE_KEY, key);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        mTitle.setOnLeftIconClick(v -> onBackPressed());
        mTitle.setRightText(getString(R.string.contract));
        // The right title text opens a WebViewActivity with a fixed title and address.
        mTitle.setOnRightTextClick(v -> startActivity(WebViewActivity.getStartIntent(this, "如何创建EOS账号",
                "https://mp.weixin.qq.com/s?__biz=MzAxNzE3OTIzOQ==&mid=2247483666&idx=1&sn=8057de79fd8aa845f87ba8e8541dc9a7&chksm=9be8361aac9fbf0c561fe53870a71561ade9750c0d4835748ac7f5777059f4c68cc1cffaa530&scene=0&subscene=10000&clicktime=1547960513&ascene=7&devicetype=android-27&version=2700003a&nettype=WIFI&abtest_cookie=BQABAAoACwASABMAFAAGACOXHgBXmR4Am5keAJ2ZHgC3mR4A0pkeAAAA&lang=zh_CN&pass_ticket=PASS_TICKET_PLACEHOLDER&wx_header=1")));
    }

    @OnClick({R.id.copy_out_address, R.id.copy_memo,
            R.id.copy_eos_number})
    public void onViewClicked(TextView view) {
        // text starts empty, so an id not covered below copies nothing.
        CharSequence text = "";
        switch (view.getId()) {
            case R.id.copy_out_address:
                text = tvOutAddress.getText();
                break;
            case R.id.copy_memo:
                text = tvMemo.getText();
                break;
            case R.id.copy_eos_number:
                text = tvEosNumber.getText();
                break;
        }
        // Empty text, such as a blank memo view, is not copied.
        if (!TextUtils.isEmpty(text)) ViewUtil.clipboard(this, text.toString());
    }

    @OnClick(R.id.verify)
    public void onVerifyClicked() {
        // The key is read only when the button is clicked, and is null if the extra was never set.
        String key = getIntent().getStringExtra(EXTRA_PRIVATE_KEY);
        String account = inputAccountName.getText().toString();
        // Names that fail the pattern get a toast without starting the loading indicator.
        if (mPattern.matcher(account).matches()) {
            showLoading();
            RxUtils.async(() -> {
                // exists is true only if the lookup returns an account with a non-empty name. Lookup
                // exceptions are swallowed and count as "not found".
                boolean exists = false;
                try {
                    Account found = EOSWallet.getAccount(account);
                    exists = (found != null && !TextUtils.isEmpty(found.getAccountName()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (exists)
                    throw new RuntimeException(getString(R.string.account_exist));
                // This is reached only when no named account was found, including when the lookup
                // threw.
                return EOSWallet.getMemo(key, account);
            })
                    .toFlowable(BackpressureStrategy.ERROR)
                    .compose(RxScheduler.Flo_io_main())
                    .doOnTerminate(this::hideLoading)
                    .subscribe(s -> {
                        // The memo group becomes visible only after a successful request.
                        groupMemo.setVisibility(View.VISIBLE);
                        tvMemo.setText(s);
                    }, e -> {
                        RxUtils.printError(e);
                        // Shows the message of whatever error ended the stream, for example the
                        // account_exist text.
                        ToastUtil.toastShow(this, e.getMessage());
                    });
        } else {
            ToastUtil.toastShow(this, R.string.account_invalid);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_eos_create;
    }


    @Override
    public void onError(Throwable e) {

    }
}
