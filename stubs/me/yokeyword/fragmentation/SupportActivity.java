// Stand-in for the Fragmentation library's SupportActivity: an AppCompatActivity that loads and
// switches root fragments with the support FragmentManager and routes the back key to the top
// visible fragment first. Written for this project from its callers (base.BaseActivity,
// MainActivity, QuotationActivity, WebViewActivity); only the members they use.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    /**
     * Adds all fragments to the container in one transaction (tagged with their class names) and
     * hides all but the one at showPosition. The roots are not put on the back stack.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitNow();
    }

    /** Shows showFragment and hides hideFragment (when not null and not the same one). */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        // Hidden first, so the old fragment reports invisible before the new one reports visible.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (hideFragment != null && hideFragment != showFragment) {
            ft.hide((Fragment) hideFragment);
        }
        ft.show((Fragment) showFragment).commitNow();
    }

    /** The ISupportFragment added last to this activity's FragmentManager, or null. */
    public ISupportFragment getTopFragment() {
        return (ISupportFragment) SupportFragment.topOf(getSupportFragmentManager().getFragments());
    }

    /**
     * The back key first goes to the top visible fragment (its visible child first, then the
     * fragment, then its parents); if none consumes it, onBackPressedSupport() runs.
     */
    @Override
    public final void onBackPressed() {
        if (!dispatchBackPressed(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    private static boolean dispatchBackPressed(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && ((ISupportFragment) fragment).isSupportVisible()) {
                return dispatchBackPressed(fragment.getChildFragmentManager())
                        || ((ISupportFragment) fragment).onBackPressedSupport();
            }
        }
        return false;
    }

    /**
     * Back that no fragment consumed: pops the activity's fragment back stack, or finishes the
     * activity when the back stack is empty.
     */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        } else {
            finish();
        }
    }
}
