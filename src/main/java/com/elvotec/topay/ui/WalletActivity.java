/*
 * Lists the user's wallets. initView attaches an adapter to the ListView, shows the header's right
 * icon, which opens WalletNewActivity, and asks WalletPresenter to load the wallets. The presenter
 * answers through selAllWallet, which refreshes the adapter and installs the edit and view
 * callbacks. Every return from a screen launched here reloads the list through onActivityResult.
 */
package com.elvotec.topay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.elvotec.topay.R;
import com.elvotec.topay.adapter.WalletAdapter;
import com.elvotec.topay.base.BaseMvpActivity;
import com.elvotec.topay.bean.WalletEntity;
import com.elvotec.topay.contract.WalletContract;
import com.elvotec.topay.contract.presenter.HeaderPresenter;
import com.elvotec.topay.contract.presenter.WalletPresenter;
import com.elvotec.topay.utils.MsgManage;

import java.util.List;

/**
 * description:  钱包
 */

public class WalletActivity extends BaseMvpActivity<WalletPresenter> implements WalletContract.View {

    @BindView(R.id.lv_wallet_data)
    ListView   lv_wallet_data;
    @BindView(R.id.wallet_header)
    View  wallet_header;

    /**
     * Created once in initView; each load replaces only its data.
     */
    private WalletAdapter walletAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        walletAdapter = new WalletAdapter(this);
        lv_wallet_data.setAdapter(walletAdapter);
        ImageView headerIv = wallet_header.findViewById(R.id.header_iv_right);

        HeaderPresenter headerPresenter=new HeaderPresenter();
        headerPresenter.setHeader(this, wallet_header,R.string.wallet);
        headerPresenter.visibleView(headerIv);
        // Adding and viewing use the same request code, and onActivityResult reloads on any
        // result.
        headerIv.setOnClickListener(v->startActivityForResult(new Intent(this, WalletNewActivity.class), MsgManage.WALLET_FORRESULT));

        mPresenter=new WalletPresenter();
        mPresenter.attachView(this);
        // The load follows attachView so the presenter can reach selAllWallet.
        mPresenter.selWalletData();
    }

    @Override
    public void selAllWallet(List<WalletEntity> list) {
        // New data is set before notifyDataSetChanged so the ListView redraws from the new list.
        walletAdapter.setData(list);
        walletAdapter.notifyDataSetChanged();
        // Installed on every load. Edit passes the wallet id to the presenter, and view opens
        // WalletDetailsActivity with the id under the key id.
        walletAdapter.setOnWalletListener(new WalletAdapter.OnWalletListener() {
            @Override
            public void onWalletEdt(Long id) {
                //编辑
                mPresenter.edtWallet(id,WalletActivity.this);
            }

            @Override
            public void onWalletSee(Long id) {
                //查看
                Intent intent=new Intent(WalletActivity.this,WalletDetailsActivity.class);
                intent.putExtra("id",id);
                startActivityForResult(intent,MsgManage.WALLET_FORRESULT);
            }
        });
    }

    /**
     * 刷新列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the requestCode or resultCode is, so a cancelled screen also refreshes
        // the list.
        mPresenter.selWalletData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {}

    @Override
    public void onError(Throwable t) {}
}
