/*
 * Shows the EOS asset screen as a child of the main assets screen. newInstance stores a
 * CurrencyEntity in the arguments, and onCreate copies it into the inherited mEosEntity. Because
 * isEOSAssetsFragment is true for this class, the inherited refresh passes that entity to the
 * presenter to load the EOS account. The back icon and the back key both pop this fragment.
 */
package com.elvotec.topay.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.elvotec.topay.R;
import com.elvotec.topay.bean.CurrencyEntity;

public class EOSAssetsFragment extends MainAssetsFragment {

    /**
     * Key under which newInstance stores the entity and onCreate reads it back; both sides must
     * use the same key.
     */
    static final String ARGS_EOS_ENTITY = "args_eos_entity";

    public static EOSAssetsFragment newInstance(CurrencyEntity entity) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_EOS_ENTITY, entity);
        EOSAssetsFragment fragment = new EOSAssetsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mEosEntity = args.getParcelable(ARGS_EOS_ENTITY);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Replaces the wallet-switch icon with a back arrow; the inherited onClick sends left-icon
        // taps on this class to onBackPressed.
        mTitle.setLeftIcon(getResources().getDrawable(R.drawable.back));
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true marks the back press as handled after popping.
        pop();
        return true;
    }
}
