/*
 * A title bar built as a FrameLayout. The constructor inflates widget_title into itself and reads
 * four styled attributes into fields: title text, right text, left icon and right icon.
 * onFinishInflate then finds the four child views and applies those values. The setters and
 * click-listener methods work directly on the child views, so they expect onFinishInflate to have
 * run, and the getters hand those views out for further styling.
 */
package com.elvotec.topay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotec.topay.R;

/**
 * 标题条组件（左侧图标、中间文字、右侧图标、右侧文字）
 * 
 */
public class Title extends FrameLayout {

	// FIELD begin
	TextView	mTvTitle;
	ImageView	mIvLeft;
	ImageView	mIvRight;
	TextView	mTvRight;

	/**
	 * Attribute values are held here between the constructor and onFinishInflate; each one is null
	 * when its attribute is absent from the XML.
	 */
	private String		mTitle;
	private String		mRightText;
	private Drawable	mLeftIcon;
	private Drawable	mRightIcon;
	// FIELD end

	// CONSTRUCTOR begin
	public Title(Context context) {
		this(context, null);
	}

	public Title(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Title(Context context, AttributeSet attrs,
			int defStyle) {
		this(context, attrs, defStyle, 0);
	}

	public Title(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		// Every shorter constructor funnels here with null attributes and zero styles. The layout
		// is inflated with attachToRoot true, so its children belong to this view before any
		// attribute is read.
		super(context, attrs, defStyleAttr, defStyleRes);

		// 加载布局文件
		LayoutInflater.from(context).inflate(R.layout.widget_title, this, true);

		// 获取自定义属性（按 R.styleable.Title 中的下标读取）
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.Title);
		mTitle = a.getString(R.styleable.Title_title_text);
		mRightText = a.getString(R.styleable.Title_title_right_text);
		mLeftIcon = a.getDrawable(R.styleable.Title_title_left_icon);
		mRightIcon = a.getDrawable(R.styleable.Title_title_right_icon);
		a.recycle();
	}
	// CONSTRUCTOR end

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mTvTitle = findViewById(R.id.title_tv_title);
		mTvRight = findViewById(R.id.title_tv_right);
		mIvLeft = findViewById(R.id.title_iv_left);
		mIvRight = findViewById(R.id.title_iv_right);

		// set props

		mTvTitle.setText(mTitle);

		// When no left-icon attribute is given, the back drawable is used, so the left view is
		// shown even then; unlike setLeftIcon, this path never hides it.
		mIvLeft.setImageDrawable((mLeftIcon != null) ? mLeftIcon : getResources().getDrawable(R.drawable.back));	// 默认为返回按钮

		// The right icon and right text go through the setters, so a null icon or empty text
		// leaves that view GONE.
		setRightIcon(mRightIcon);
		setRightText(mRightText);
	}

	public void setTitle(String text) {
		mTvTitle.setText(text);
	}

	public TextView getTitleView() {
		return mTvTitle;
	}

	public void setLeftIcon(Drawable icon) {
		mIvLeft.setImageDrawable(icon);
		mIvLeft.setVisibility((icon == null) ? GONE : VISIBLE);
	}

	public ImageView getLeftIconView() {
		return mIvLeft;
	}

	public void setRightIcon(Drawable icon) {
		mIvRight.setImageDrawable(icon);
		mIvRight.setVisibility((icon == null) ? GONE : VISIBLE);
	}

	public ImageView getRightIconView() {
		return mIvRight;
	}

	public void setRightText(String text) {
		mTvRight.setText(text);
		mTvRight.setVisibility((TextUtils.isEmpty(text)) ? GONE : VISIBLE);
	}

	public TextView getRightTextView() {
		return mTvRight;
	}

	public void setOnTitleClick(OnClickListener listener) {
		mTvTitle.setOnClickListener(listener);
	}

	public void setOnLeftIconClick(OnClickListener listener) {
		mIvLeft.setOnClickListener(listener);
	}

	public void setOnRightIconClick(OnClickListener listener) {
		mIvRight.setOnClickListener(listener);
	}

	public void setOnRightTextClick(OnClickListener listener) {
		mTvRight.setOnClickListener(listener);
	}

}
