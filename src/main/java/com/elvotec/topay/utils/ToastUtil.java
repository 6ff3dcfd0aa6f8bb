/*
 * Shows short toasts for either a literal string or a string resource id. Each call creates and
 * shows a new Toast, which needs a Looper thread, normally the main thread.
 */
package com.elvotec.topay.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

public class ToastUtil {

    public static void toastShow(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public static void toastShow(Context context, @StringRes int content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }
}
