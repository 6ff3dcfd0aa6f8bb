/*
 * Lets the user pick which currency to import, BTC, BCH, ETH or EOS, and opens
 * WalletImportaddActivity for it. Before launching, the screen registers itself with
 * ActivityCollector so that a successful import can close it along with the rest of the flow. It
 * removes itself again when destroyed.
 */
package com.elvotec.topay.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseActivity;
import com.elvotec.topay.contract.presenter.HeaderPresenter;
import com.elvotec.topay.utils.ActivityCollector;

public class WalletImportoptActivity extends BaseActivity {

    @BindView(R.id.walletimportopt_header)
    View walletimportopt_header;

    @BindView(R.id.ll_walletimportopt_btc)
    LinearLayout ll_walletimportopt_btc;

    @BindView(R.id.ll_walletimportopt_bch)
    LinearLayout ll_walletimportopt_bch;

    @BindView(R.id.ll_walletimportopt_eth)
    LinearLayout ll_walletimportopt_eth;

    @BindView(R.id.iv_walletimportopt_btc)
    ImageView iv_walletimportopt_btc;

    @BindView(R.id.iv_walletimportopt_bch)
    ImageView iv_walletimportopt_bch;

    @BindView(R.id.iv_walletimportopt_eth)
    ImageView iv_walletimportopt_eth;

    @Override
    public int getLayoutId() {
        return R.layout.activity_walletimportopt;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        new HeaderPresenter().setHeader(this, walletimportopt_header, R.string.import_wallet);
    }

    @OnClick(R.id.ll_walletimportopt_btc)
    void btcClick() {
        intentActivity("BTC");
    }

    @OnClick(R.id.ll_walletimportopt_bch)
    void bchClick() {

        intentActivity("BCH");
    }

    @OnClick(R.id.ll_walletimportopt_eth)
    void ethClick() {
        intentActivity("ETH");
    }


    /**
     * EOS is handled by a click binding only; no field is bound to its row.
     */
    @OnClick(R.id.ll_walletimportopt_eos)
    void eosClick() {
        intentActivity("EOS");
    }

    public void intentActivity(String currencyType) {
        ActivityCollector.getInstance().pushOneActivity(this);
        // Starts for a result with request code 10003. The currency code it passes decides which
        // import tabs the next screen shows.
        startActivityForResult(WalletImportaddActivity.getStartIntent(WalletImportoptActivity.this, currencyType), 10003);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base class teardown so that the collector keeps no reference to
        // this destroyed screen.
        ActivityCollector.getInstance().popOneActivity(this);
    }
}
