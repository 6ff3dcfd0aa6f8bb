// Stand-in for the Fragmentation library's SupportFragment: a support-library Fragment that reports
// when it becomes visible or invisible (show/hide, resume/pause, parent visibility), calls
// onLazyInitView on its first visible moment, and pops its own fragment back stack. Written for
// this project from its callers (MainActivity, base.BaseFragment, ui.fragment.*); only the members
// they use.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class SupportFragment extends Fragment implements ISupportFragment {

    /** The activity this fragment is attached to (set in onAttach). */
    protected FragmentActivity _mActivity;

    private boolean mSupportVisible;
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchSupportVisible(shouldBeSupportVisible());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchSupportVisible(shouldBeSupportVisible());
    }

    /** Resumed, not hidden, and (for a child fragment) the parent is visible. */
    private boolean shouldBeSupportVisible() {
        if (!isResumed() || isHidden()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof ISupportFragment) {
            return ((ISupportFragment) parent).isSupportVisible();
        }
        return parent == null || (parent.isResumed() && !parent.isHidden());
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        // Child fragments follow the parent's visibility.
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    SupportFragment f = (SupportFragment) child;
                    f.dispatchSupportVisible(f.shouldBeSupportVisible());
                }
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    @Override
    public void onNewBundle(Bundle args) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * The ISupportFragment added to this fragment's FragmentManager just before this one, or null.
     */
    public ISupportFragment getPreFragment() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return null;
        }
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.indexOf(this) - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment) {
                return (ISupportFragment) fragments.get(i);
            }
        }
        return null;
    }

    /** Pops the top entry of the back stack this fragment lives in. */
    public void pop() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.popBackStackImmediate();
        }
    }

    /**
     * Pops this fragment's back stack until the last fragment of class target is on top
     * (includeTargetFragment false) or has been removed too (true). Nothing happens when no
     * fragment of that class is in the stack.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null, 0);
    }

    /**
     * As popTo(Class, boolean), then runs afterPopTransactionRunnable (when not null). popAnim is
     * the pop animation resource; 0 means none (transactions here run without animations).
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment,
                      Runnable afterPopTransactionRunnable, int popAnim) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        Fragment target = null;
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getClass() == targetFragmentClass) {
                target = fragments.get(i);
                break;
            }
        }
        if (target == null) {
            return;
        }
        while (fm.getBackStackEntryCount() > 0) {
            List<Fragment> current = fm.getFragments();
            if (includeTargetFragment ? !current.contains(target) : topOf(current) == target) {
                break;
            }
            fm.popBackStackImmediate();
        }
        if (afterPopTransactionRunnable != null) {
            afterPopTransactionRunnable.run();
        }
    }

    static Fragment topOf(List<Fragment> fragments) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment) {
                return fragments.get(i);
            }
        }
        return null;
    }
}
