/*
 * Builds, in code, a vertical item of two rows. The top row holds a title taken from the layout's
 * android:text and a blue copy label at its right end. Below it sits a selectable text view for
 * the exported content. Callers put the text into holder.content and attach their copy action to
 * the view that getRightTopTextView returns; the item sets no click listener of its own.
 */
package com.elvotec.topay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvotec.topay.R;
import com.elvotec.topay.utils.ViewUtil;

/**
 * EOS 密钥导出条目：第一行左侧标题、右侧"复制"，下面显示密钥内容 (holder.content)。
 * The views are built in code (no layout file). The title comes from android:text in the layout,
 * the copy label is the framework's localized android.R.string.copy.
 */
public class DisplayEosExportItem extends LinearLayout {

    /**
     * Created as the constructor's last step, so it is set on every constructed item; its content
     * field is the only way callers reach the lower text view.
     */
    public ViewHolder holder;

    private TextView mTvTitle;
    private TextView mTvRightTop;

    public DisplayEosExportItem(Context context) {
        this(context, null);
    }

    public DisplayEosExportItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisplayEosExportItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        CharSequence title = null;
        if (attrs != null) {
            // The attribute array has one element, so index 0 of the TypedArray is android:text;
            // recycle returns the pooled TypedArray and must come after the read.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            title = a.getText(0);
            a.recycle();
        }

        LinearLayout topRow = new LinearLayout(context);
        topRow.setOrientation(HORIZONTAL);
        topRow.setGravity(Gravity.CENTER_VERTICAL);

        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        mTvTitle.setText(title);
        // INVISIBLE rather than GONE keeps the title's weighted space, so the copy label stays at
        // the right end even when the layout gives no text.
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? INVISIBLE : VISIBLE);
        topRow.addView(mTvTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mTvRightTop = new TextView(context);
        mTvRightTop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvRightTop.setTextColor(ContextCompat.getColor(context, R.color.colorBlue));
        // Passing the resource id makes the label follow the device language.
        mTvRightTop.setText(android.R.string.copy);
        topRow.addView(mTvRightTop, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(topRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView content = new TextView(context);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        content.setTextColor(ContextCompat.getColor(context, R.color.font_black_6));
        // Lets the user select the shown text by hand as well as through the copy label.
        content.setTextIsSelectable(true);
        int padding = ViewUtil.dp2px(context, 10);
        content.setPadding(0, padding, 0, padding);
        addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        holder = new ViewHolder(content);
    }

    /**
     * 右上角"复制"
     */
    public TextView getRightTopTextView() {
        return mTvRightTop;
    }

    public static class ViewHolder {
        public TextView content;

        ViewHolder(TextView content) {
            this.content = content;
        }
    }
}
