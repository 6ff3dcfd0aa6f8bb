/*
 * Small Android view helpers: clipboard copy, dialog window placement, dp-to-pixel conversion,
 * screen size, and an item click listener that drops rapid repeat clicks.
 */
package com.elvotec.topay.utils;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

public class ViewUtil {

    /**
     * 复制到剪贴板
     */
    public static void clipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null, and the copy is then skipped without notice.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * 设置对话框在窗口中的位置：gravity 如 Gravity.CENTER / Gravity.BOTTOM，x、y 为相对该位置的偏移(px)。
     * Called before show(); the window already exists once the dialog is created.
     */
    public static void setDailogPosition(Context context, Dialog dialog, View content, int gravity, int x, int y) {
        Window window = dialog.getWindow();
        if (window == null) return;
        window.setGravity(gravity);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = x;
        params.y = y;
        // setAttributes pushes the edited offsets to the window.
        window.setAttributes(params);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: at density
        // 1.5, 3dp is 4.5px, plus 0.5 gives 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * 屏幕宽高(px)：[0] 宽，[1] 高
     */
    public static int[] getWindowSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 防止列表条目被快速重复点击：两次点击间隔不足 MIN_CLICK_DELAY_TIME 时忽略后一次。
     * position is passed through unchanged (it counts header rows).
     */
    public static abstract class NoDoubleItemClickListener implements AdapterView.OnItemClickListener {

        public static final int MIN_CLICK_DELAY_TIME = 1000;
        /**
         * Starts at 0, so the first click always passes.
         */
        private long lastClickTime = 0;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            long currentTime = System.currentTimeMillis();
            // Only accepted clicks move lastClickTime: clicks at 0, 600 and 1200 ms trigger calls
            // at 0 and 1200, since 1200 is more than 1000 after the last accepted click.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                NoDoubleItemClickListener(view, position, id);
            }
        }

        public abstract void NoDoubleItemClickListener(View view, int position, long id);
    }
}
