// Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh.layout.api):
// what the listeners get and SmartRefreshLayout implements. Written for this project from its
// callers; only the members they use.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Whether reaching the end of the list may fire the load-more listener. */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /**
     * Shows the refresh indicator and fires the refresh listener.
     *
     * @return false if a refresh is already running
     */
    boolean autoRefresh();

    /** Ends the refresh now. */
    RefreshLayout finishRefresh();

    /** Ends the refresh after delayed ms. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the load-more, so reaching the end can fire the listener again. */
    RefreshLayout finishLoadMore();
}
