/*
 * Shows a news detail page. The title and URL come from the launching intent's "title" and "url"
 * extras: the title fills the header text and the URL loads into a JavaScript-enabled WebView.
 * After each page finishes loading, a script hides the page's first openApp_box element. Tapping
 * the back row finishes the activity.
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

/**
 * 资讯详情页面
 */

public class InfoDetailsActitivy extends BaseActivity {

    @BindView(R.id.rl_infodetails_back)
    RelativeLayout rl_infodetails_back;

    @BindView(R.id.tv_infodetails_title)
    TextView tv_infodetails_title;

    @BindView(R.id.wv_infodetails_content)
    WebView wv_infodetails_content;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Neither extra is checked here, so every caller must put both "title" and "url" on the
        // intent.
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        tv_infodetails_title.setText(title);
        wv_infodetails_content.getSettings().setJavaScriptEnabled(true);
        wv_infodetails_content.setWebViewClient(new WebViewController());
        wv_infodetails_content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs as a javascript: URL inside the loaded page and hides only the first
                // element with that class. A page without such an element is left unchanged,
                // because the script fails before it sets any style.
                view.loadUrl("javascript:(function() { document.getElementsByClassName('openApp_box')[0].style.display='none'; })()");
                super.onPageFinished(view, url);
            }

        });
        wv_infodetails_content.loadUrl(url);
    }

    @OnClick(R.id.rl_infodetails_back)
    void backClick() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_infodetails;
    }

    public class WebViewController extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true keeps followed links inside this
            // WebView instead of handing them to another app.
            view.loadUrl(url);
            return true;
        }


        public void onPageFinished(WebView  view, String url) {
            view.loadUrl("window.onload = function(){ document.querySelector(\".openApp_box\").style" +
                    ".display = 'none';}");
            super.onPageFinished(view, url);
        }
    }

}
