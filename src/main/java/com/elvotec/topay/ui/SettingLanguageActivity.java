/*
 * Lets the user choose between Chinese and English. On opening, a check image marks the row that
 * matches the current locale. Tapping a row moves the check, stores the locale through
 * Utils.setPreferLocale and restarts MainActivity in a fresh task.
 */
package com.elvotec.topay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseActivity;
import com.elvotec.topay.contract.presenter.HeaderPresenter;
import com.elvotec.topay.utils.Utils;

import java.util.Locale;

public class SettingLanguageActivity extends BaseActivity {

    @BindView(R.id.send_header)
    View send_header;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_language;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //设置标题
        new HeaderPresenter().setHeader(this, send_header, R.string.language);
        // Only the language code is compared, so any Chinese region marks image1 and every other
        // language marks image2.
        String language = getResources().getConfiguration().locale.getLanguage();
        if (Locale.CHINESE.getLanguage().equals(language)) {
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.GONE);
        } else {
            image1.setVisibility(View.GONE);
            image2.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.l_chinese)
    void changeChinese() {
        // The check moves at once, before the restart begins.
        image2.setVisibility(View.GONE);
        image1.setVisibility(View.VISIBLE);
        switchLanguage(Locale.CHINA);
    }

    @OnClick(R.id.l_english)
    void changeEnglish() {
        image1.setVisibility(View.GONE);
        image2.setVisibility(View.VISIBLE);
        switchLanguage(Locale.US);
    }

    private void switchLanguage(Locale locale) {
        // The preference is stored before MainActivity starts, so it is already in place when the
        // new task opens.
        Utils.setPreferLocale(this, locale);
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the current task, this one included,
        // so no screen opened under the old setting stays in the back stack; index 4 is passed
        // under EXTRA_INT_INDEX.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(MainActivity.EXTRA_INT_INDEX, 4);
        startActivity(intent);
    }

    @OnClick(R.id.header_back)
    void backClick() {
        finish();
    }

}
