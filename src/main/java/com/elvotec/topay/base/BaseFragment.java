package com.elvotec.topay.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment 基类：inflate getLayoutId() → ButterKnife 绑定 → initView；onDestroyView 时解绑。
 */
public abstract class BaseFragment extends SupportFragment {

    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    /**
     * 布局 id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图，在布局绑定之后调用
     */
    protected void initView(View view) {
    }

    /**
     * 返回键：交给所在 Activity 处理，Fragmentation 会先交给栈顶 Fragment 的 onBackPressedSupport。
     */
    public void onBackPressed() {
        _mActivity.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind() nulls the bound views, so later callbacks must check them before use.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
