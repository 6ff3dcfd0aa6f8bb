package com.elvotec.topay.ui.eos;

import android.content.Context;
import android.content.Intent;

import com.elvotec.topay.base.BaseMvpActivity;
import com.elvotec.topay.bean.AssetData;

/**
 * EOS 账号的转账记录.
 * TODO: skeleton, the screen is written later.
 */
public class EosTradeListActivity extends BaseMvpActivity {

    public static final String EXTRA_EOS_ACCOUNT_ASSET = "eos_account_asset";

    /**
     * @param eosAccountAsset an EOS account asset (isEOSAccount() is true)
     */
    public static Intent getStartIntent(Context context, AssetData eosAccountAsset) {
        Intent intent = new Intent(context, EosTradeListActivity.class);
        intent.putExtra(EXTRA_EOS_ACCOUNT_ASSET, eosAccountAsset);
        return intent;
    }

    @Override
    public int getLayoutId() {
        throw new UnsupportedOperationException("TODO EosTradeListActivity layout");
    }

    @Override
    public void onError(Throwable t) {
        throw new UnsupportedOperationException("EosTradeListActivity.onError");
    }
}
