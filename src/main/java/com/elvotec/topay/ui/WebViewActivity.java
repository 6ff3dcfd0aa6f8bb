/*
 * Full-screen web page with a title bar. getStartIntent packs a title and URL into the intent, and
 * initView reads them back to set the Title widget and load the page. The title bar's left icon
 * acts as back, and WebViewController keeps followed links inside the same WebView.
 */
package com.elvotec.topay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseActivity;
import com.elvotec.topay.widget.Title;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView mWebView;

    @BindView(R.id.title)
    Title mTitle;

    /**
     * Uses the same "title" and "url" keys that initView reads, so intents built here open the
     * requested page.
     */
    public static Intent getStartIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);

        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        mTitle.setOnLeftIconClick(view -> onBackPressedSupport());
        mTitle.setTitle(title);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewController());
        mWebView.loadUrl(url);
    }

    public class WebViewController extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading keeps navigation inside this view.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
