/*
 * Shows one wallet's details, loaded by the id from the launching Intent, and lets the user rename
 * it, delete it or export a currency's secret. initView builds the header, the list adapter and
 * the two dialogs, then attaches a WalletDetailsPresenter and asks it for the wallet. The
 * presenter answers through currentWallet and walletCurrency. Delete and export both go through a
 * shared password dialog. The hint dialog or an adapter export click records the pending action in
 * content. The confirm listener then deletes, opens ExportActivity, or, when the typed text is not
 * the password, saves that text as the wallet's new name.
 */
package com.elvotec.topay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.elvotec.topay.R;
import com.elvotec.topay.adapter.WalletDetailsAdapter;
import com.elvotec.topay.base.BaseMvpActivity;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.HeaderEntity;
import com.elvotec.topay.bean.WalletEntity;
import com.elvotec.topay.contract.WalletDetailsContract;
import com.elvotec.topay.contract.presenter.HeaderPresenter;
import com.elvotec.topay.contract.presenter.WalletDetailsPresenter;
import com.elvotec.topay.widget.EditDialog;
import com.elvotec.topay.widget.HintDialog;
import com.elvotec.topay.widget.headerview.HeaderViewWalletD;

import java.util.List;

public class WalletDetailsActivity extends BaseMvpActivity<WalletDetailsPresenter> implements WalletDetailsContract.View {

    @BindView(R.id.walletdetails_header)
    View walletdetails_header;

    @BindView(R.id.lv_walletdetails_list)
    ListView lv_walletdetails_list;

    @BindView(R.id.header_tv_right)
    TextView del;

    /**
     * Wallet id from the "id" extra; 0 when the extra is absent.
     */
    private Long id;

    private HeaderViewWalletD headerViewWalletD;

    private WalletDetailsAdapter adapter;

    private EditDialog editDialog;

    private HintDialog hintDialog;

    /**
     * Pending action for the password dialog: the literal "del" for delete, otherwise the secret
     * text to export. Each delete or export click overwrites it.
     */
    private String content;

    /**
     * Set only in currentWallet. The listeners that read its password or root key rely on the
     * presenter having delivered it first.
     */
    private WalletEntity walletEntity;

    /**
     * String resource id for the export screen's title, set together with content on each export
     * click.
     */
    private int headerName;

    /**
     * Currency row whose export button was last tapped. It stays null until then, which sends the
     * export path down the non-EOS branch.
     */
    private CurrencyEntity mSelectedEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_walletdetails;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        id = getIntent().getLongExtra("id", 0);

        headerViewWalletD = new HeaderViewWalletD(this);

        editDialog = new EditDialog(this);

        hintDialog = new HintDialog(this);

        adapter = new WalletDetailsAdapter(this);
        lv_walletdetails_list.setAdapter(adapter);

        HeaderEntity headerEntity = new HeaderEntity();
        // Attaches the wallet header to the list with an empty HeaderEntity; currentWallet fills
        // in the name later.
        headerViewWalletD.fillView(headerEntity, lv_walletdetails_list);

        new HeaderPresenter().setHeader(this, walletdetails_header, R.string.wallet_details);

        // Shows the header's right-hand text, which this screen uses as its delete button.
        del.setVisibility(View.VISIBLE);

        mPresenter = new WalletDetailsPresenter();
        // The presenter must be attached before loadWallet so that its callbacks reach this view.
        mPresenter.attachView(this);

        mPresenter.loadWallet(id);

        initListener();
    }

    public void initListener() {

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog.show();
            }
        });

        hintDialog.setDelClickListener(new HintDialog.OnDelClickListener() {
            @Override
            public void OnDelClick() {
                content = "del";
                // Marks the pending action as delete before asking for the password, so the
                // confirm listener can tell it apart from an export.
                editDialog.show(getString(R.string.password_verify_dialog_title), walletEntity.getPassword());
            }
        });

        editDialog.setConfirmClickListener(new EditDialog.OnConfirmClickListener() {
            @Override
            public void OnConfirmClick(String text) {
                // Text that matches the stored password carries out the pending action. The rename
                // dialog shares this listener, so any other text is taken as a new name.
                if (text.equals(walletEntity.getPassword())) {

                    if (content.equals("del")) {

                        mPresenter.delWallet(walletEntity);

                        // Closes the screen right after asking the presenter to delete, without
                        // waiting for a result.
                        finish();

                    } else {

                        Intent intent;
                        // EOS currencies get an intent carrying the entity's private key and
                        // address. Every other type passes the content chosen on click and the
                        // title resource.
                        if (null != mSelectedEntity && "EOS".equals(mSelectedEntity.getType())) {
                            intent = ExportActivity.getStartIntent(WalletDetailsActivity.this, mSelectedEntity.getPrivateKey(), mSelectedEntity.getAddress());
                        } else {
                            intent = new Intent(WalletDetailsActivity.this, ExportActivity.class);
                            intent.putExtra("content", content);
                            intent.putExtra("headerName", headerName);
                        }

                        startActivity(intent);
                    }

                } else {
                    headerViewWalletD.setWalletName(text);

                    walletEntity.setName(text);
                    mPresenter.edtWallet(walletEntity);
                }
            }
        });

        adapter.setExportClickListener(new WalletDetailsAdapter.OnExportClickListener() {
            @Override
            public void onExportClick(CurrencyEntity entity, WalletDetailsAdapter.ClickType type) {

                mSelectedEntity = entity;

                // MEMO takes the wallet-level root key, while KEY and KEYSTORE take the tapped
                // currency's own values.
                switch (type) {
                    case MEMO:
                        // 助记词
                        content = walletEntity.getRootKey();
                        headerName = R.string.export_memorize;
                        break;
                    case KEY:
                        // 私钥
                        content = entity.getPrivateKey();
                        headerName = R.string.export_key;
                        break;
                    case KEYSTORE:
                        // keyStore
                        content = entity.getKeystore();
                        headerName = R.string.export_keystore;
                        break;
                }

                editDialog.show(getString(R.string.password_verify_dialog_title), walletEntity.getPassword());
            }
        });

        headerViewWalletD.setEdtClickListener(new HeaderViewWalletD.OnEdtClickListener() {
            @Override
            public void edtClicke() {
                // Reuses the confirm dialog for renaming, passing "1" where the other calls pass
                // the wallet password.
                editDialog.show(getString(R.string.wallet_detail_modify_wallet_name), "1");
            }
        });

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void currentWallet(WalletEntity walletEntity) {
        this.walletEntity = walletEntity;
        headerViewWalletD.setWalletName(walletEntity.getName());

        // Offers the mnemonic export only when the wallet has a non-empty root key.
        adapter.showMemo(!TextUtils.isEmpty(walletEntity.getRootKey()));
    }

    @Override
    public void walletCurrency(List<CurrencyEntity> currencyEntities) {
        adapter.addALL(currencyEntities);
    }
}
