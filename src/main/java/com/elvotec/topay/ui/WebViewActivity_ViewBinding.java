/*
 * Butter Knife binder for WebViewActivity. One lookup pass fills the web view and title fields
 * from a view tree, and unbind nulls them along with the binder's own reference to the activity.
 */
package com.elvotec.topay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvotec.topay.R;
import com.elvotec.topay.widget.Title;

/**
 * Binds the web view and the title of WebViewActivity. unbind clears them and throws if called
 * twice.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // without both views fails at bind time.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", Title.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind hits the check above.
        this.target = null;

        target.mWebView = null;
        target.mTitle = null;
    }
}
