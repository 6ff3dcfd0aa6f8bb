/*
 * Settings screen: shows the current preferred legal currency and maps each row's click to an
 * action. Rows open the feedback, currency, language and about screens, copy the displayed WeChat
 * number to the clipboard, or open a Telegram, Twitter or Facebook link through ACTION_VIEW. The
 * Twitter and Facebook handlers try an app deep link first and fall back to an https page when it
 * cannot be started.
 */
package com.elvotec.topay.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseFragment;
import com.elvotec.topay.ui.SettingAboutActivity;
import com.elvotec.topay.ui.SettingFeedbackActivity;
import com.elvotec.topay.ui.SettingLanguageActivity;
import com.elvotec.topay.ui.SettingMoneyActivity;
import com.elvotec.topay.utils.Utils;
import com.elvotec.topay.utils.ViewUtil;

public class MainSetFragment extends BaseFragment {

    // 法币设置条目
    @BindView(R.id.set_tv_currency)
    TextView mTvCurrency;
    /**
     * Its displayed text is what copyWX copies, so the copied value follows whatever the layout
     * shows.
     */
    @BindView(R.id.tv_wx_number)
    TextView tv_wx_number;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_set;
    }

    /**
     * Runs each time the fragment becomes visible, so a currency chosen on another screen appears
     * on return.
     */
    @Override
    public void onSupportVisible() {
        String legalCurrency = Utils.getPreferLegalCurrency(getContext());
        mTvCurrency.setText(legalCurrency);
    }

    /**
     * 反馈
     */
    @OnClick(R.id.lv_feedback)
    void feedbackClick() {
        startActivity(new Intent(getActivity(), SettingFeedbackActivity.class));
    }

    @OnClick(R.id.lv_money)
    void moneyClick() {
        startActivity(new Intent(getActivity(), SettingMoneyActivity.class));
    }

    @OnClick(R.id.lv_language)
    void languageClick() {
        startActivity(new Intent(getActivity(), SettingLanguageActivity.class));
    }

    /**
     * 复制微信号
     */
    @OnClick(R.id.lv_wx)
    void copyWX() {
        ViewUtil.clipboard(getActivity(), String.valueOf(tv_wx_number.getText()));
    }

    @OnClick(R.id.lv_telegram)
    void toTelegram() {
        // Any failure, including no app handling the tg scheme, is only logged; there is no web
        // fallback here.
        try {
            Uri uri = Uri.parse("tg://resolve?domain=ExampleChannel");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.lv_twitter)
    void toTwitter() {
        try {
            Uri uri = Uri.parse("twitter://user?screen_name=" + "ExampleAccount");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException, raised when no app handles the twitter scheme, leads
            // to the web URL; other exceptions propagate.
            try {
                Uri uri = Uri.parse("https://twitter.com/" + "ExampleAccount");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @OnClick(R.id.lv_facebook)
    void toFacebook() {
        try {
            Uri uri = Uri.parse("fb://page/1000000000000000");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            // Any exception from the fb deep link, not only a missing app, leads to the web
            // fallback.
            try {
                Uri uri = Uri.parse("https://fb.me/" + "ExamplePage");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

    /**
     * 关于
     */
    @OnClick(R.id.lv_about)
    void aboutClick() {
        startActivity(new Intent(getActivity(), SettingAboutActivity.class));
    }

}
