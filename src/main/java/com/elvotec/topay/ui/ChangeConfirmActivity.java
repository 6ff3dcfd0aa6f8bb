/*
 * Confirms a currency swap. It reads the pair and amounts from the intent and asks the presenter
 * for the wallets holding each currency. Each side is filled with the first wallet returned, and
 * the user can pick another from a bottom sheet. Confirm opens a password dialog whose callback
 * hands both chosen wallets, the amounts and the minimum fee to the presenter's send; onSendResult
 * toasts the outcome and closes the screen on success.
 */
package com.elvotec.topay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvotec.topay.R;
import com.elvotec.topay.adapter.WalletViewBinder;
import com.elvotec.topay.base.BaseMvpActivity;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.contract.ChangeConfirmContract;
import com.elvotec.topay.contract.presenter.ChangeConfirmPresenter;
import com.elvotec.topay.utils.ToastUtil;
import com.elvotec.topay.widget.EditDialog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 兑换确认. Started from MainChangeFragment with the extras "currencyName1" (from symbol),
 * "currencyName2" (to symbol), "currencyValue1" (amount sent), "currencyValue2" (amount
 * expected) and "isKyper" (boolean). Each side uses the first wallet the presenter lists (the
 * current wallet's first); tapping a side picks another. Confirm asks the wallet password, then
 * sends through Changelly or Kyber.
 */
public class ChangeConfirmActivity extends BaseMvpActivity<ChangeConfirmPresenter> implements ChangeConfirmContract.View {

    /**
     * Intent values are kept as given; the amounts stay strings and go unchanged to both the
     * labels and the presenter's send.
     */
    private String mFromName;
    private String mToName;
    private String mFromAmount;
    private String mToAmount;
    private boolean mIsKyper;

    // 两边的候选钱包与选中项
    private List<CurrencyEntity> mFromList = new ArrayList<>();
    /**
     * Replaced wholesale by onCurrencies; until then the list is empty, so a side tapped before
     * the presenter answers shows an empty sheet.
     */
    private List<CurrencyEntity> mToList = new ArrayList<>();
    /**
     * Null until a non-empty list arrives for that side, and passed to send as is.
     */
    private CurrencyEntity mFrom;
    private CurrencyEntity mTo;

    private TextView mFromWallet;
    private TextView mToWallet;
    private EditDialog mEditDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_confirm;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mFromName = intent.getStringExtra("currencyName1");
        mToName = intent.getStringExtra("currencyName2");
        mFromAmount = intent.getStringExtra("currencyValue1");
        mToAmount = intent.getStringExtra("currencyValue2");
        mIsKyper = intent.getBooleanExtra("isKyper", false);

        ((TextView) findViewById(R.id.header_title)).setText(R.string.view_change_exchange);
        findViewById(R.id.header_back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.tv_confirm_from_amount)).setText(mFromAmount + " " + mFromName);
        ((TextView) findViewById(R.id.tv_confirm_to_amount)).setText(mToAmount + " " + mToName);
        mFromWallet = findViewById(R.id.tv_confirm_from_wallet);
        mToWallet = findViewById(R.id.tv_confirm_to_wallet);
        findViewById(R.id.change_confirm_from).setOnClickListener(v -> chooseWallet(true));
        findViewById(R.id.change_confirm_to).setOnClickListener(v -> chooseWallet(false));
        // The listener reads mEditDialog and mPresenter when clicked, so assigning them further
        // down in this method is in time.
        findViewById(R.id.btn_confirm).setOnClickListener(v ->
                mEditDialog.show(getString(R.string.password_verify_dialog_title), mPresenter.getPassword()));

        mPresenter = new ChangeConfirmPresenter();
        mPresenter.attachView(this);
        // Two queries, one per side; onCurrencies tells the answers apart only by the name they
        // carry.
        mPresenter.queryCurrencies(mFromName, mIsKyper);
        mPresenter.queryCurrencies(mToName, mIsKyper);

        // EditDialog only calls back when the entry equals the password. The fee is the send
        // screen's default (its slider at the start).
        mEditDialog = new EditDialog(this);
        mEditDialog.setConfirmClickListener(text ->
                mPresenter.send(mFrom, mTo, mFromAmount, mToAmount, SendActivity.MIN_FEE, mIsKyper));
    }

    /**
     * 选择钱包: one row per wallet holding this side's currency.
     */
    private void chooseWallet(boolean from) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_currency_opt, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.lv_tokensopt_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter wraps the list held when the sheet opens; a later onCurrencies swaps the
        // field but not this sheet's data.
        MultiTypeAdapter adapter = new MultiTypeAdapter(from ? mFromList : mToList);
        // The binder gets this side's current choice; picking a row stores it, shows its address
        // and closes the sheet.
        adapter.register(CurrencyEntity.class, new WalletViewBinder(this, from ? mFrom : mTo, entity -> {
            setCurrency(from, entity);
            dialog.dismiss();
        }));
        recyclerView.setAdapter(adapter);
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Updates the field and the label together, so the address shown always matches the wallet
     * send will use.
     */
    private void setCurrency(boolean from, CurrencyEntity entity) {
        if (from) {
            mFrom = entity;
            mFromWallet.setText(entity.getAddress());
        } else {
            mTo = entity;
            mToWallet.setText(entity.getAddress());
        }
    }

    @Override
    public void onCurrencies(String name, List<CurrencyEntity> currencies) {
        // A name equal to the from symbol fills the from side; any other name fills the to side.
        boolean from = TextUtils.equals(name, mFromName);
        if (from) {
            mFromList = currencies;
        } else {
            mToList = currencies;
        }
        // An empty list leaves the current choice and address label untouched.
        if (!currencies.isEmpty()) {
            setCurrency(from, currencies.get(0));
        }
    }

    @Override
    public void onSendResult(boolean result) {
        ToastUtil.toastShow(this, getString(result ? R.string.send_success : R.string.send_failed));
        // On failure the screen stays open with the same wallet choices.
        if (result) {
            finish();
        }
    }

    @Override
    public void onError(Throwable t) {
    }
}
