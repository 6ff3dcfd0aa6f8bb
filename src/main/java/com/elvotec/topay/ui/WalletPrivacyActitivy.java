/*
 * Shows a page in a WebView under a title. The page and title come from the "title" and "url"
 * intent extras, and the screen closes when the back area is tapped. WebViewController keeps
 * followed links inside the same WebView instead of handing them to another app.
 */
package com.elvotec.topay.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseActivity;

public class WalletPrivacyActitivy extends BaseActivity {

    @BindView(R.id.rl_walletprivacy_back)
    RelativeLayout rl_walletprivacy_back;

    @BindView(R.id.tv_walletprivacy_title)
    TextView tv_walletprivacy_title;

    @BindView(R.id.wv_walletprivacy_content)
    WebView wv_walletprivacy_content;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both extras come from the caller; for example, WalletNewActivity.toPrivacy passes a
        // title and a local asset file URL.
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        tv_walletprivacy_title.setText(title);

        wv_walletprivacy_content.getSettings().setJavaScriptEnabled(true);
        wv_walletprivacy_content.setWebViewClient(new WebViewController());
        wv_walletprivacy_content.loadUrl(url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_walletprivacy;
    }

    @OnClick(R.id.rl_walletprivacy_back)
    void backClick() {
        finish();
    }

    public class WebViewController extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps each followed link in this WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
