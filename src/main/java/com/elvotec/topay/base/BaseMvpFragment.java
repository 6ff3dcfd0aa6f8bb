/*
 * Base for MVP fragments: holds the subclass's presenter and shows a loading dialog that is
 * created on first use and then reused. It also gives RxJava chains a converter that disposes them
 * with the fragment's lifecycle.
 */
package com.elvotec.topay.base;

import com.elvotec.topay.widget.LoadDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * MVP Fragment 基类：持有 Presenter，默认用 LoadDialog 显示加载框。
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements BaseView {

    protected P mPresenter;

    private LoadDialog mLoadDialog;

    @Override
    public void onDestroy() {
        // Runs in onDestroy, not onDestroyView, so the presenter stays attached while the view is
        // gone between those two callbacks.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mLoadDialog != null) {
            mLoadDialog.cancel();
        }
        super.onDestroy();
    }

    /**
     * 显示加载中
     */
    @Override
    public void showLoading() {
        if (mLoadDialog == null) {
            // getContext() is read only on the first show; the same dialog is reused afterwards.
            mLoadDialog = new LoadDialog(getContext());
        }
        mLoadDialog.show();
    }

    /**
     * 隐藏加载中
     */
    @Override
    public void hideLoading() {
        if (mLoadDialog != null) {
            mLoadDialog.cancel();
        }
    }

    /**
     * 绑定生命周期，防止 RxJava 内存泄漏
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }
}
