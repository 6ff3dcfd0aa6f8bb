/*
 * Builds, in code, a vertical input item. The top row holds a name on the left and a small gray
 * hint on the right, and below it a padded frame holds a borderless single-line text field. The
 * two labels get fixed ids and are reached through fields that ButterKnife.bind fills at the end
 * of the constructor; setName and setRightTopHint write through those fields. getDefaultViewHolder
 * hands out the text field and getMainView the frame, whose background the screens change.
 */
package com.elvotec.topay.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvotec.topay.R;
import com.elvotec.topay.utils.ViewUtil;

/**
 * EOS 资源页的输入条目：第一行左侧名称 (tv_primary)、右侧提示 (tv_right_top_hint)，下面是输入框。
 * The views are built in code (no layout file); the two labels carry the ids that the generated
 * DisplayItem_ViewBinding looks up, and are bound through it.
 */
public class DisplayItem extends LinearLayout {

    /**
     * Package-private, not private, because ButterKnife assigns bound fields from generated code;
     * both stay null until bind runs.
     */
    TextView tvPrimary;
    TextView tvRightTopHint;

    private FrameLayout mMainView;
    private ViewHolder mDefaultViewHolder;

    public DisplayItem(Context context) {
        this(context, null);
    }

    public DisplayItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisplayItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        int padding = ViewUtil.dp2px(context, 10);

        // 第一行：名称 + 右上角提示
        LinearLayout topRow = new LinearLayout(context);
        topRow.setOrientation(HORIZONTAL);
        topRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView primary = new TextView(context);
        // This id is what links the view to tvPrimary, and tv_right_top_hint below does the same
        // for tvRightTopHint; changing either id breaks the link.
        primary.setId(R.id.tv_primary);
        primary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        primary.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        // Width 0 with weight 1 gives the name whatever space the hint leaves.
        topRow.addView(primary, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView rightTopHint = new TextView(context);
        rightTopHint.setId(R.id.tv_right_top_hint);
        rightTopHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        rightTopHint.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
        rightTopHint.setGravity(Gravity.END);
        topRow.addView(rightTopHint, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(topRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 输入框区域，买入模式下由页面设置灰色背景
        mMainView = new FrameLayout(context);
        mMainView.setPadding(padding, 0, padding, 0);
        EditText input = new EditText(context);
        // With no background the field draws no underline of its own, so the frame's background is
        // the only box around it.
        input.setBackground(null);
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        input.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        input.setHintTextColor(ContextCompat.getColor(context, R.color.colorGray));
        mMainView.addView(input, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mainParams.topMargin = ViewUtil.dp2px(context, 8);
        addView(mMainView, mainParams);

        // Wraps the only input, so every caller of getDefaultViewHolder gets the same field.
        mDefaultViewHolder = new ViewHolder(input);

        // Must stay after the addView calls: binding looks the labels up by id among this view's
        // children, so they must already be attached.
        ButterKnife.bind(this);
    }

    /**
     * 左侧名称
     */
    public void setName(String name) {
        tvPrimary.setText(name);
    }

    /**
     * 右上角提示，传 "" 清空
     */
    public void setRightTopHint(String hint) {
        tvRightTopHint.setText(hint);
    }

    public ViewHolder getDefaultViewHolder() {
        return mDefaultViewHolder;
    }

    /**
     * The box around the input; the screens toggle its background.
     */
    public View getMainView() {
        return mMainView;
    }

    public static class ViewHolder {
        public EditText input;

        ViewHolder(EditText input) {
            this.input = input;
        }
    }
}
