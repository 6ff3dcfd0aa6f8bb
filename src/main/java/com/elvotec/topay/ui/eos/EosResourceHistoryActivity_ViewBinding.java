/*
 * Binds EosResourceHistoryActivity's title, refresh layout, list and empty view from a root view,
 * and nulls those four fields again on unbind, which may be called only once.
 */
package com.elvotec.topay.ui.eos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvotec.topay.R;
import com.elvotec.topay.widget.EmptyRecyclerView;
import com.elvotec.topay.widget.Title;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EosResourceHistoryActivity_ViewBinding implements Unbinder {
    private EosResourceHistoryActivity target;

    @UiThread
    public EosResourceHistoryActivity_ViewBinding(EosResourceHistoryActivity target) {
        // The decor view is used as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EosResourceHistoryActivity_ViewBinding(EosResourceHistoryActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", Title.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", EmptyRecyclerView.class);
        // mEmpty is bound as a plain View, so no type check is made.
        target.mEmpty = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    }

    @Override
    @CallSuper
    public void unbind() {
        EosResourceHistoryActivity target = this.target;
        // Fails on a second call, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mRefreshLayout = null;
        target.mRecycler = null;
        target.mEmpty = null;
    }
}
