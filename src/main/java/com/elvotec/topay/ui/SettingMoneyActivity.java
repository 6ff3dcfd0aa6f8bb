/*
 * Lets the user pick the legal currency, CNY or USD. initView sets the header title, reads the
 * stored preference and marks the matching row. A tap on either row stores the choice through
 * switchCurrency and then closes the screen.
 */
package com.elvotec.topay.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseActivity;
import com.elvotec.topay.contract.presenter.HeaderPresenter;
import com.elvotec.topay.utils.Utils;

/**
 * description:  设置法币
 */

public class SettingMoneyActivity extends BaseActivity {

    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.send_header)
    View send_header;

    @Override
    public void initView(Bundle savedInstanceState) {
        HeaderPresenter headerPresenter = new HeaderPresenter();
        headerPresenter.setHeader(this, send_header, R.string.legal_money);
        // switchCurrency writes the preference as well as showing the mark, so opening the screen
        // stores back the value it just read.
        String currency = Utils.getPreferLegalCurrency(this);
        switchCurrency(currency);
    }

    @OnClick(R.id.money_cny)
    void changeCNY() {
        switchCurrency("CNY");
        // The preference is written before finish, so it is stored by the time this screen closes.
        finish();
    }

    @OnClick(R.id.money_usd)
    void changeUSD() {
        switchCurrency("USD");
        finish();
    }

    private void switchCurrency(String currency) {
        Utils.setPreferLegalCurrency(this, currency);
        // Only the exact string CNY shows image1. Any other value, including null or an unknown
        // code, shows image2 as if USD were chosen.
        if ("CNY".equals(currency)) {
            image2.setVisibility(View.GONE);
            image1.setVisibility(View.VISIBLE);
        } else {
            image1.setVisibility(View.GONE);
            image2.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.header_back)
    void backClick() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_money;
    }
}
