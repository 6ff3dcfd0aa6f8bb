/*
 * Main screen with five bottom tabs, each backed by a root fragment loaded into one container.
 * Choosing a tab shows its fragment, hides the current one and recolors the tab icons and labels.
 * The starting tab comes from the EXTRA_INT_INDEX intent extra, clamped to 0 through 4.
 * switchToTab lets other screens pop back to a tab and hand it a bundle, bringing this activity
 * forward when called from another activity. When the fragment back stack is empty, back must be
 * pressed twice within two seconds to exit.
 */
package com.elvotec.topay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseActivity;
import com.elvotec.topay.base.BaseFragment;
import com.elvotec.topay.ui.fragment.MainAssetsFragment;
import com.elvotec.topay.ui.fragment.MainChangeFragment;
import com.elvotec.topay.ui.fragment.MainInformationFragment;
import com.elvotec.topay.ui.fragment.MainQuotationFragment;
import com.elvotec.topay.ui.fragment.MainSetFragment;
import com.elvotec.topay.utils.DataGenerator;
import com.elvotec.topay.utils.Utils;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 主页面
 */

public class MainActivity extends BaseActivity {

    @BindView(R.id.mian_bottom_tab)
    TabLayout main_bottom_tab;

    /**
     * Holds the five root fragments in tab order, so an index here matches a tab position.
     */
    private SupportFragment[] mFragments;
    /**
     * Position of the fragment now shown. It starts at 0 to match the fragment that
     * loadMultipleRootFragment shows first.
     */
    private int mCurrentPos;

    /**
     * Intent extra key that initView reads to choose the starting tab.
     */
    public static String EXTRA_INT_INDEX = "extra_index";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Utils.checkVersion(this);
        // The fragments are created once per instance; loadMultipleRootFragment adds all five and
        // shows the one at index 0.
        if (mFragments == null) {
            MainAssetsFragment mainAssetsFragment = new MainAssetsFragment();
            MainQuotationFragment mainQuotationFragment = new MainQuotationFragment();
            MainChangeFragment mainChangeFragment = new MainChangeFragment();
            MainInformationFragment mainInformationFragment = new MainInformationFragment();
            MainSetFragment mainSetFragment = new MainSetFragment();
            mFragments = new SupportFragment[]{mainAssetsFragment, mainQuotationFragment, mainChangeFragment, mainInformationFragment, mainSetFragment};
            loadMultipleRootFragment(R.id.main_container, 0, mFragments);
        }
        // The listener is registered before the tabs are added, so selecting the starting tab
        // during addTab goes through the same fragment switch and styling.
        main_bottom_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onTabItemSelected(tab.getPosition());
                tabSelect(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        int index = 0;
        if (getIntent() != null && getIntent().hasExtra(EXTRA_INT_INDEX)) {
            // Clamps the extra to a valid tab: 7 becomes 4 and -2 becomes 0. Without the extra the
            // index stays 0.
            index = Math.max(0, Math.min(4, getIntent().getIntExtra(EXTRA_INT_INDEX, 0)));
        }
        for (int i = 0; i < 5; i++) {
            // Only the tab at index is added as selected. The five tabs match the five fragments.
            main_bottom_tab.addTab(main_bottom_tab.newTab().setCustomView(DataGenerator.getTabView(this, i)), i == index);
        }
    }

    /**
     * Gives tab index its selected icon and blue text, and every other tab its unselected icon and
     * gray text. Each tab needs a custom view, and DataGenerator's icon arrays need an entry for
     * every tab.
     */
    public void tabSelect(int index) {
        for (int i = 0; i < main_bottom_tab.getTabCount(); i++) {
            View view = main_bottom_tab.getTabAt(i).getCustomView();
            ImageView tab_iv = view.findViewById(R.id.main_tab_iv);
            TextView tab_tv = view.findViewById(R.id.main_tab_tv);
            if (i == index) {
                tab_iv.setImageResource(DataGenerator.mTabSelect[i]);
                tab_tv.setTextColor(getResources().getColor(R.color.colorBlue));
            } else {
                tab_iv.setImageResource(DataGenerator.mTabUnselected[i]);
                tab_tv.setTextColor(getResources().getColor(R.color.colorGray));
            }
        }
    }

    private void onTabItemSelected(int position) {
        // Reselecting the position already shown does nothing. Otherwise the new fragment is shown
        // and the previous one hidden before mCurrentPos is updated.
        if (mCurrentPos != position) {
            showHideFragment(mFragments[position], mFragments[mCurrentPos]);
            mCurrentPos = position;
        }
    }


    public void switchToTab(Activity preActivity, int tabIndex, Bundle data) {
        if (preActivity == null)
            preActivity = this;
        boolean diffActivity = preActivity != this;
        ISupportFragment top = getTopFragment();
        BaseFragment preFragment = null;
        if (top instanceof BaseFragment)
            preFragment = (BaseFragment) top;
        // Pops only when all of these hold: the top fragment is a BaseFragment with a pre
        // fragment, the index is in range, and the top is not already that tab's fragment. A top
        // with no pre fragment leaves the stack and the tab selection unchanged.
        if (preFragment != null && preFragment.getPreFragment() != null && tabIndex >= 0 && tabIndex < mFragments.length && preFragment != mFragments[tabIndex]) {
            if (diffActivity)
                preFragment.popTo(preFragment.getPreFragment().getClass(), false, null, 0);
            else
                preFragment.popTo(preFragment.getPreFragment().getClass(), false);
            SupportFragment tabFragment = mFragments[tabIndex];
            // Selecting the tab fires the tab listener, which switches the shown fragment.
            // onNewBundle then hands the data to that tab's fragment.
            main_bottom_tab.getTabAt(tabIndex).select();
            tabFragment.onNewBundle(data);
        }
        if (!diffActivity)
            return;
        Intent intent = new Intent(preActivity, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses the running MainActivity and finishes any activities
        // above it, instead of creating a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        preActivity.startActivity(intent);
    }

    /**
     * Time of the last back press that showed the exit prompt; 0 means none has been shown yet.
     */
    private long firstTime = 0;

    @Override
    public void onBackPressedSupport() {
        // The two-press exit applies only when no fragment is on the back stack; otherwise back
        // pops a fragment as usual.
        if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
            // Example: a prompt at 10000 ms followed by back at 11500 ms (1500 ms apart) exits.
            // Back at 12500 ms (2500 ms apart) shows the prompt again and restarts the window.
            if (System.currentTimeMillis() - firstTime > 2000) {
                Toast.makeText(this, R.string.exit_prompt_for_second_back, Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {
                super.onBackPressedSupport();
            }
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

}
