/*
 * Shows a feedback screen with two contact rows; tapping either contact text passes its displayed
 * text to ViewUtil.clipboard, and the header's back control closes the screen.
 */
package com.elvotec.topay.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseActivity;
import com.elvotec.topay.contract.presenter.HeaderPresenter;
import com.elvotec.topay.utils.ViewUtil;

public class SettingFeedbackActivity extends BaseActivity {
    @BindView(R.id.send_header)
    View send_header;

    @BindView(R.id.lv_tv_qq)
    LinearLayout lv_tv_qq;
    @BindView(R.id.lv_tv_qq_number)
    TextView lv_tv_qq_number;

    @BindView(R.id.lv_tv_email)
    LinearLayout lv_tv_email;
    @BindView(R.id.lv_tv_email_number)
    TextView lv_tv_email_number;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_feedback;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //设置标题
        new HeaderPresenter().setHeader(this, send_header, R.string.feedback_center);
    }

    /**
     * The tap target is the number text itself, not the surrounding row.
     */
    @OnClick(R.id.lv_tv_qq_number)
    void copyQQClick() {
        // String.valueOf turns the CharSequence from getText into the String the helper takes.
        ViewUtil.clipboard(this, String.valueOf(lv_tv_qq_number.getText()));
    }

    @OnClick(R.id.lv_tv_email_number)
    void copyEmailClick() {
        ViewUtil.clipboard(this, String.valueOf(lv_tv_email_number.getText()));
    }

    @OnClick(R.id.header_back)
    void backClick() {
        finish();
    }
}
