// Stand-in for SmartRefreshLayout's OnRefreshListener (com.scwang.smartrefresh.layout): the refresh
// callback. Written for this project from its callers (CurrencyActivity, MainAssetsFragment,
// MainChangeFragment, MainInformationFragment, MainQuotationFragment, EosResourceHistoryActivity).
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    /** A refresh started (pull gesture or autoRefresh); end it with refreshLayout.finishRefresh(). */
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
