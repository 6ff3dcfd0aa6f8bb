package com.elvotec.topay.ui.eos;

import android.content.Context;
import android.content.Intent;

import com.elvotec.topay.base.BaseMvpActivity;
import com.elvotec.topay.bean.EOSResTradeRecord;

/**
 * EOS 资源交易详情.
 * TODO: skeleton, the screen is written later.
 */
public class EosTradeDetailActivity extends BaseMvpActivity {

    public static final String EXTRA_ACCOUNT_NAME = "account_name";
    public static final String EXTRA_RECORD = "record";

    /**
     * @param accountName the EOS account name
     */
    public static Intent getStartIntent(Context context, String accountName, EOSResTradeRecord record) {
        Intent intent = new Intent(context, EosTradeDetailActivity.class);
        intent.putExtra(EXTRA_ACCOUNT_NAME, accountName);
        intent.putExtra(EXTRA_RECORD, record);
        return intent;
    }

    @Override
    public int getLayoutId() {
        throw new UnsupportedOperationException("TODO EosTradeDetailActivity layout");
    }

    @Override
    public void onError(Throwable t) {
        throw new UnsupportedOperationException("EosTradeDetailActivity.onError");
    }
}
