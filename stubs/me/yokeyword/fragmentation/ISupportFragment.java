// Stand-in for the Fragmentation library's ISupportFragment: the callbacks a SupportActivity and
// SupportFragment hand to a fragment. Written for this project from its callers
// (MainActivity, base.BaseFragment and the ui.fragment classes); only the members they use.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;

public interface ISupportFragment {

    /**
     * Called once, the first time the fragment becomes visible to the user (before that
     * onSupportVisible). savedInstanceState is the state the fragment was restored with, or null.
     */
    void onLazyInitView(@Nullable Bundle savedInstanceState);

    /** The fragment became visible: resumed, not hidden, and its parent fragment visible. */
    void onSupportVisible();

    /** The fragment stopped being visible (hidden, paused, or its parent went invisible). */
    void onSupportInvisible();

    /** Whether the fragment is visible now, in the sense of onSupportVisible. */
    boolean isSupportVisible();

    /** Data handed to a fragment that is already on screen. */
    void onNewBundle(Bundle args);

    /**
     * A back press reached this fragment (the top visible one, or the parent of a child that did
     * not consume it).
     *
     * @return true if consumed; false lets the parent fragment, then the activity, handle it
     */
    boolean onBackPressedSupport();
}
