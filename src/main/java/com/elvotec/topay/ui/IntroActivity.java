/*
 * First-run intro screen: a four-page ViewPager of paired text and images, a row of indicator dots
 * kept in step with the current page, and three choices. Creating or importing a wallet opens that
 * screen for a result and registers this activity with ActivityCollector. Any result other than a
 * cancel then moves on to MainActivity and closes the intro. "Later" goes straight to
 * MainActivity, and onDestroy removes this activity from ActivityCollector.
 */
package com.elvotec.topay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseActivity;
import com.elvotec.topay.utils.ActivityCollector;
import com.elvotec.topay.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

public class IntroActivity extends BaseActivity {
    @BindView(R.id.intro_vp)
    ViewPager mViewPager;
    @BindView(R.id.indicator_layout)
    LinearLayout mIndicatorContainer;

    @Override
    public void initView(Bundle savedInstanceState) {
        Adapter adapter = new Adapter();

        // Adds one indicator per page, each with zero width and weight 1 so the row is split
        // evenly. Four pages give four quarter-width dots.
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            mIndicatorContainer.addView(view, params);
        }

        mViewPager.setAdapter(adapter);
        // Only page selection is handled, so the dots change once a swipe settles on a page rather
        // than while it is dragged.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setCurrentItem(0);
        // Lights the first dot directly, without waiting for a page-change callback.
        setIndicator(0);
    }

    /**
     * Lights the dot whose position equals index and dims every other one. For example, with index
     * 2 and four dots, only the third dot shows the active drawable. Every child of the container
     * must be an ImageView, or the cast fails.
     */
    private void setIndicator(int index) {
        for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
            ((ImageView) mIndicatorContainer.getChildAt(i)).setImageResource(index == i ?
                    R.drawable.ic_indicator_active : R.drawable.ic_indicator_inactive);
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        ActivityCollector.getInstance().popOneActivity(this);
    }

    @OnClick({R.id.btn_create_wallet, R.id.btn_import_wallet, R.id.tv_later})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_create_wallet:
                // Both wallet flows use request code 0, and onActivityResult does not tell them
                // apart.
                startActivityForResult(new Intent(this, WalletNewActivity.class), 0);
                // Called after starting the next screen; the matching pop happens in onDestroy.
                ActivityCollector.getInstance().pushOneActivity(this);
                break;
            case R.id.btn_import_wallet:
                startActivityForResult(new Intent(this, WalletImportoptActivity.class), 0);
                ActivityCollector.getInstance().pushOneActivity(this);
                break;
            case R.id.tv_later:
                // Finishing here drops the intro from the back stack, so pressing back in
                // MainActivity does not return to it.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        LogUtil.d(String.format("request code = %s, result code = %s", requestCode, resultCode));
        // Only RESULT_CANCELED keeps the intro open. This is what a wallet screen left with back
        // and no result set returns, while RESULT_OK or any custom code leads on to MainActivity.
        if (resultCode != Activity.RESULT_CANCELED) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intro;
    }

    /**
     * Pages come from two parallel lists indexed by position. getCount follows texts, so images
     * must have at least as many entries.
     */
    public static class Adapter extends PagerAdapter {
        List<Integer> texts = Arrays.asList(R.string.intro1, R.string.intro2, R.string.intro3,
                R.string.intro4);
        List<Integer> images = Arrays.asList(R.drawable.intro1, R.drawable.intro2, R.drawable.intro3,
                R.drawable.intro4);

        @Override
        public int getCount() {
            return texts.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page is inflated without attaching and then added by hand, so that the view
            // object itself becomes the key returned to the pager.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.activity_intro_page,
                    container, false);
            TextView textView = view.findViewById(R.id.page_tv);
            ImageView imageView = view.findViewById(R.id.page_iv);
            textView.setText(texts.get(position));
            imageView.setImageResource(images.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the page view, so removing it undoes the addView in instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // An identity check is enough, because instantiateItem returns the view itself as the
            // key.
            return view == object;
        }
    }
}
