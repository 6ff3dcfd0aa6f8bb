/*
 * Shows a quotation web page from the intent's "url" extra in a JavaScript-enabled WebView and
 * keeps followed links inside it. onBackPressedSupport first steps back through the WebView's
 * history and leaves the screen only when there is none.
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

public class QuotationActivity extends BaseActivity{

    @BindView(R.id.header_back)
    RelativeLayout quotation_back;

    @BindView(R.id.header_title)
    TextView quotation_header;

    @BindView(R.id.wv_quotation_two)
    WebView wv_quotation_two;
    @Override
    public void initView(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("url");
        wv_quotation_two.getSettings().setJavaScriptEnabled(true);
        wv_quotation_two.setWebViewClient(new WebViewController());
        wv_quotation_two.loadUrl(url);

    }

    @OnClick(R.id.header_back)
    void backClick() {
        // Goes through onBackPressed rather than calling finish, so the header button does not
        // bypass the activity's back handling.
        onBackPressed();
    }

    @Override
    public void onBackPressedSupport() {
        // For example, after following two links, two presses return to the first page and a third
        // press leaves the screen.
        if (wv_quotation_two.canGoBack()) {
            wv_quotation_two.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_quotation;
    }

    public class WebViewController extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true keeps navigation here instead of
            // opening another app.
            view.loadUrl(url);
            return true;
        }

    }
}
