// Stand-in for SmartRefreshLayout's OnLoadMoreListener (com.scwang.smartrefresh.layout): the
// load-more callback. Written for this project from its callers (CurrencyActivity,
// MainInformationFragment, EosResourceHistoryActivity).
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    /** The list reached its end; end the load with refreshLayout.finishLoadMore(). */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
