/*
 * RecyclerView that shows exactly one of itself and a separate empty view, depending on whether
 * the adapter has items. The empty view comes from the empty_view layout attribute, looked up from
 * the root view on attach, or from setEmptyView. The observer registered in setAdapter re-runs the
 * check when the data changes. clearEmptyView undoes the swap.
 */
package com.elvotec.topay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.elvotec.topay.R;

public class EmptyRecyclerView extends RecyclerView {
    private int emptyViewId;
    private View emptyView;

    /**
     * Covers full changes, inserts and removals, the callbacks that change the item count; moves
     * and in-place item changes use the defaults.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    /**
     * Skips init, so emptyViewId stays 0 and no empty view is looked up on attach.
     */
    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.EmptyRecyclerView);
        // The value is -1 when the attribute is absent.
        emptyViewId = a.getResourceId(R.styleable.EmptyRecyclerView_empty_view, -1);
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Searching from the root lets the empty view sit anywhere in the same hierarchy, not only
        // among this view's children.
        if (emptyViewId > 0) {
            setEmptyView(getRootView().findViewById(emptyViewId));
        }
    }

    private void checkIfEmpty() {
        if (emptyView == null || getAdapter() == null) {
            return;
        }
        // Example: zero items shows the empty view and hides the list; three items do the reverse.
        final boolean emptyViewVisible = getAdapter().getItemCount() == 0;
        emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
        setVisibility(emptyViewVisible ? GONE : VISIBLE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        // Unregistering first stops a replaced adapter's changes from toggling visibility.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    /**
     * Afterwards a later attach does no lookup, because the id is -1.
     */
    public void clearEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
            setVisibility(VISIBLE);
        }
        emptyViewId = -1;
        emptyView = null;
    }
}
