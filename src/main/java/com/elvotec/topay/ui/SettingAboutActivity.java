/*
 * Shows an about screen: the shared header gets the about title through HeaderPresenter, a text
 * view shows the app version name from Utils, and the header's back control closes the screen.
 */
package com.elvotec.topay.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseActivity;
import com.elvotec.topay.contract.presenter.HeaderPresenter;
import com.elvotec.topay.utils.Utils;

public class SettingAboutActivity extends BaseActivity {

    @BindView(R.id.send_header)
    View send_header;
    @BindView(R.id.set_tv_version)
    TextView version;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //设置标题
        new HeaderPresenter().setHeader(this, send_header, R.string.about_us);
        version.setText(Utils.getProjectVersionName(this));

    }

    /**
     * header_back lies inside the included header and is found by id under the root when the
     * screen is bound.
     */
    @OnClick(R.id.header_back)
    void backClick() {
        finish();
    }
}
