/*
 * Shows a quotation web page for the user's preferred legal currency by loading QUOTATION_URL
 * followed by that currency. reload resets loadCount and loads the page. It runs on first lazy
 * init, on pull-to-refresh, on onStop, and when the fragment becomes visible with a changed
 * currency preference. WebViewController decides per link whether QuotationActivity is also
 * opened.
 */
package com.elvotec.topay.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseFragment;
import com.elvotec.topay.net.URLConstant;
import com.elvotec.topay.ui.QuotationActivity;
import com.elvotec.topay.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainQuotationFragment extends BaseFragment {

    @BindView(R.id.quot_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.wv_quotation_content)
    WebView wv_quotation_content;
    // The first URL override after a reload stays in this WebView; later ones open QuotationActivity
    private int loadCount = 0;
    private String mLegalCurrency;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_quotation;
    }

    @Override
    protected void initView(View view) {

        wv_quotation_content.getSettings().setJavaScriptEnabled(true);
        wv_quotation_content.setWebViewClient(new WebViewController());

        // Cached so onSupportVisible can tell whether the preference changed while the fragment
        // was hidden.
        mLegalCurrency = Utils.getPreferLegalCurrency(getContext());

        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            reload();
            // The indicator closes after 1000 ms whether or not the page has finished loading.
            refreshLayout.finishRefresh(1000);
        });

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        reload();
    }

    @Override
    public void onSupportVisible() {
        String legalCurrency = Utils.getPreferLegalCurrency(getContext());

        if (!TextUtils.equals(mLegalCurrency, legalCurrency)) {
            mLegalCurrency = legalCurrency;
            reload();
        }
    }

    private void reload() {
        loadCount = 0;
        wv_quotation_content.loadUrl(URLConstant.QUOTATION_URL + mLegalCurrency);
    }

    @Override
    public void onStop() {
        super.onStop();
        reload();
    }

    public class WebViewController extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The url is loaded in this WebView in every case, including when QuotationActivity is
            // also started.
            view.loadUrl(url);
            if (loadCount > 0) {
                Intent intent = new Intent(getActivity(), QuotationActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
            loadCount++;
            // True tells the WebView this call has handled the url, so it does not load it a
            // second time.
            return true;
        }
    }

}
