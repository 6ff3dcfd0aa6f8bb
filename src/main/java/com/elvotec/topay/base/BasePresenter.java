package com.elvotec.topay.base;

/**
 * Presenter 基类：持有 View，View 销毁时由 BaseMvpActivity / BaseMvpFragment 调用 detachView。
 */
public class BasePresenter<V extends BaseView> {

    protected V mView;

    /**
     * 绑定 view，一般在初始化中调用该方法
     */
    public void attachView(V view) {
        this.mView = view;
    }

    /**
     * 解除绑定 view，一般在 onDestroy 中调用
     */
    public void detachView() {
        this.mView = null;
    }

    /**
     * View 是否绑定
     */
    public boolean isViewAttached() {
        return mView != null;
    }
}
