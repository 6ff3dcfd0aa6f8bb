package com.elvotec.topay.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.elvotec.topay.utils.Utils;

import java.util.Locale;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Activity 基类：setContentView(getLayoutId()) → ButterKnife 绑定 → initView。
 * The language chosen in the settings (Utils.getPreferLocale) is applied to every screen's
 * resources before it inflates anything.
 */
public abstract class BaseActivity extends SupportActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(wrapLocale(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Fields must be bound before initView, which every screen uses them in.
        ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    /**
     * 布局 id
     */
    public abstract int getLayoutId();

    /**
     * 初始化视图，在布局绑定之后调用
     */
    public void initView(Bundle savedInstanceState) {
    }

    /**
     * Returns a context whose configuration carries the preferred locale, or the given one when
     * no language has been chosen (the system language is used then).
     */
    private static Context wrapLocale(Context context) {
        Locale locale = Utils.getPreferLocale(context);
        if (locale == null) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
