// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.SmartRefreshLayout, 1.1.x API
// names): pull to refresh and load more around one content child. Written for this project from its
// callers (CurrencyActivity, CurrencyAddActivity, EosResourceHistoryActivity and the Main*Fragments);
// only the members they use. The pull-down gesture and the spinner are the support library's
// SwipeRefreshLayout; load-more fires when the list inside the content (a RecyclerView or a
// ListView) reaches its end, or when the user drags up on a list that is already at its end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    /** autoRefresh shows the spinner at once and calls the listener after this many ms. */
    private static final int AUTO_REFRESH_DELAY = 300;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;

    // Spelled out: inside this class the simple name OnRefreshListener is SwipeRefreshLayout's.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mLoadingMore;
    // Item count of the list when load-more last fired; -1 after a refresh. A layout pass at the
    // end of an unchanged list does not fire load-more again.
    private int mLastLoadMoreCount = -1;

    // The RecyclerView or ListView inside the content, or null.
    private View mScrollTarget;
    private int mListScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    private float mDownY;
    private boolean mPullUpChecked;

    private final Runnable mAutoRefreshAction = () -> {
        // Skipped when the refresh was finished before the listener got its turn.
        if (isRefreshing()) {
            dispatchRefresh();
        }
    };
    private final Runnable mFinishRefreshAction = () -> setRefreshing(false);

    public SmartRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // SwipeRefreshLayout calls this when a pull-down gesture starts a refresh.
        super.setOnRefreshListener(this::dispatchRefresh);
    }

    private void dispatchRefresh() {
        mLastLoadMoreCount = -1;
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (isRefreshing()) {
            return false;
        }
        setRefreshing(true);
        mHandler.postDelayed(mAutoRefreshAction, AUTO_REFRESH_DELAY);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        if (delayed <= 0) {
            setRefreshing(false);
        } else {
            mHandler.postDelayed(mFinishRefreshAction, delayed);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoadingMore = false;
        return this;
    }

    // ---- content and load-more ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findScrollTarget();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findScrollTarget();
    }

    private void findScrollTarget() {
        if (mScrollTarget != null) {
            return;
        }
        View list = findList(this);
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    onListScrolled(dy > 0);
                }
            });
        } else if (list instanceof AbsListView) {
            ((AbsListView) list).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    mListScrollState = scrollState;
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    onListScrolled(mListScrollState != SCROLL_STATE_IDLE);
                }
            });
        }
        mScrollTarget = list;
    }

    private static View findList(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static boolean canScroll(View view, int direction) {
        if (view instanceof AbsListView) {
            return ((AbsListView) view).canScrollList(direction);
        }
        return view.canScrollVertically(direction);
    }

    private int listItemCount() {
        if (mScrollTarget instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) mScrollTarget).getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
        return ((AbsListView) mScrollTarget).getCount();
    }

    /** The list has items and cannot scroll further down. */
    private boolean isListAtEnd() {
        return mScrollTarget != null && listItemCount() > 0 && !canScroll(mScrollTarget, 1);
    }

    /**
     * The list scrolled or was laid out. At the end of a list longer than the screen, a scroll
     * toward the end, or a layout with a different item count than at the last load-more, fires
     * load-more.
     */
    private void onListScrolled(boolean movingToEnd) {
        if (isListAtEnd() && canScroll(mScrollTarget, -1)
                && (movingToEnd || listItemCount() != mLastLoadMoreCount)) {
            loadMore();
        }
    }

    private void loadMore() {
        if (!mEnableLoadMore || mLoadMoreListener == null || mLoadingMore || isRefreshing()) {
            return;
        }
        mLoadingMore = true;
        mLastLoadMoreCount = listItemCount();
        mLoadMoreListener.onLoadMore(this);
    }

    @Override
    public boolean canChildScrollUp() {
        // The pull-down only starts once the list itself is at its top, also when the list sits
        // inside a wrapper view.
        if (mScrollTarget != null) {
            return canScroll(mScrollTarget, -1);
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A drag upward on a list that is already at its end (e.g. one shorter than the screen)
        // asks for more.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullUpChecked = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mPullUpChecked && mDownY - ev.getY() > mTouchSlop) {
                    mPullUpChecked = true;
                    if (isListAtEnd()) {
                        loadMore();
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
