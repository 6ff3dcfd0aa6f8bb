package com.elvotec.topay.base;

import com.elvotec.topay.widget.LoadDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * MVP Activity 基类：持有 Presenter，默认用 LoadDialog 显示加载框。
 * Subclasses create mPresenter in initView and attach themselves; some screens never set it, so
 * it is null-checked here.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {

    protected P mPresenter;

    private LoadDialog mLoadDialog;

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // A dialog still showing would leak the destroyed window.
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
            mLoadDialog = new LoadDialog(this);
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
     * 绑定生命周期，防止 RxJava 内存泄漏：订阅在对应的生命周期事件（如 onDestroy）时自动取消。
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }
}
