package com.elvotec.topay.utils;

import android.util.Log;

/**
 * 日志工具，只在 Constant.DEBUG 为 true 时输出。
 */
public class LogUtil {

    private static final String TAG = "ToPay";

    public static void d(String msg) {
        if (Constant.DEBUG) {
            // String.valueOf: android.util.Log rejects a null message.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (Constant.DEBUG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    /**
     * msg is often throwable.getMessage(), which may be null.
     */
    public static void e(String msg, Throwable t) {
        if (Constant.DEBUG) {
            Log.e(TAG, String.valueOf(msg), t);
        }
    }
}
