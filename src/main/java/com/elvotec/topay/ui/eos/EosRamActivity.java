/*
 * Shows an account's RAM usage and free RAM and lets the user submit a buyRAM request (first tab)
 * or a sellRAM request (second tab) through EOSWallet. The account data comes from the AssetData
 * in the launching Intent. initView builds the tabs and calls switchMode, which relabels the form
 * and records the mode in mBuy. onClick parses the amount on a background stream and picks the
 * wallet call by mBuy, and onSendResult shows the result and finishes on success.
 */
package com.elvotec.topay.ui.eos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseMvpActivity;
import com.elvotec.topay.bean.AssetData;
import com.elvotec.topay.bean.EOSAccountEntity;
import com.elvotec.topay.net.RxScheduler;
import com.elvotec.topay.utils.RxUtils;
import com.elvotec.topay.utils.ToastUtil;
import com.elvotec.topay.utils.Utils;
import com.elvotec.topay.wallet.currency.EOSWallet;
import com.elvotec.topay.widget.DisplayItem;
import com.elvotec.topay.widget.Title;

public class EosRamActivity extends BaseMvpActivity {


    @BindView(R.id.title)
    Title                  mTitle;
    @BindView(R.id.tablayout)
    TabLayout              mTabLayout;
    @BindView(R.id.left)
    TextView               left;
    @BindView(R.id.usage)
    TextView               usage;
    @BindView(R.id.item_amount)
    DisplayItem            itemAmount;
    @BindView(R.id.item_account)
    DisplayItem            itemAccount;
    @BindView(R.id.buy_prompt)
    TextView               buyPrompt;
    @BindView(R.id.eos_create_submit)
    TextView               submit;
    /**
     * Assigned once in initView from the Intent. onClick and switchMode read it without a null
     * check.
     */
    private AssetData mEOSAccountAsset;
    /**
     * Starts false, so the initial switchMode(true) call is not skipped by its guard.
     */
    private boolean   mBuy;

    public static Intent getStartIntent(Context context, AssetData eosAccountAsset) {
        Intent intent = new Intent(context, EosRamActivity.class);
        intent.putExtra("eos_account_asset", eosAccountAsset);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitle.setOnLeftIconClick(v -> onBackPressed());
        // The asset is read when the icon is clicked, after initView has assigned it.
        mTitle.setOnRightIconClick(v -> startActivity(EosResourceHistoryActivity.getStartIntent(this, mEOSAccountAsset)));
        mEOSAccountAsset = getIntent().getParcelableExtra("eos_account_asset");
        EOSAccountEntity entity = mEOSAccountAsset.eosAccountEntity;
        // Both values are converted with Utils.toKB and shown with two decimals.
        usage.setText(String.format("%.2f KB", Utils.toKB(entity.getRamUsage())));
        left.setText(String.format("%.2f KB", Utils.toKB(entity.getRamAvailable())));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.buy));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.sell));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 is the buy tab added first. Any other tab selects sell.
                switchMode(tab.getPosition() == 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        itemAccount.getDefaultViewHolder().input.setTextAppearance(this, R.style.TextStyle_Medium_DisableAlpha1);

        switchMode(true);
    }

    void switchMode(boolean isBuy) {
        // Selecting the active mode again leaves the inputs untouched.
        if (mBuy == isBuy) return;
        mBuy = isBuy;
        // The hint is the same in both modes: the EOS balance to four decimals, so 12.5 shows as
        // "12.5000 EOS".
        itemAmount.setRightTopHint(String.format(getString(R.string.balance) + "：%.4f EOS", mEOSAccountAsset.getBalance()));
        itemAmount.setName(getString(isBuy ? R.string.buy_quantity : R.string.sell_quantity));
        // The hint text depends on the mode, so each mode can describe its own kind of amount.
        itemAmount.getDefaultViewHolder().input.setHint(getString(isBuy ? R.string.eos_input_hint : R.string.ram_input_hint));

        TextView inputReceiver = itemAccount.getDefaultViewHolder().input;
        inputReceiver.setEnabled(isBuy);
        inputReceiver.setHint(isBuy ? getString(R.string.receive_account_hint) : "");
        // The empty branch keeps a receiver typed in buy mode. Sell mode, or an empty field,
        // resets it to the account's own name.
        if (!TextUtils.isEmpty(inputReceiver.getText()) && isBuy) {
        } else {
            inputReceiver.setText(mEOSAccountAsset.getName());
        }
        itemAccount.getMainView().setBackgroundResource(isBuy ? R.drawable.shape_rect_gray : R.color.colorTransparent);
        buyPrompt.setVisibility(isBuy ? View.VISIBLE : View.GONE);
        submit.setText(isBuy ? R.string.buy : R.string.sell);
    }

    @OnClick(R.id.eos_create_submit)
    public void onClick() {
        showLoading();
        RxUtils.async(() -> {
            EOSAccountEntity account = mEOSAccountAsset.eosAccountEntity;
            // A blank or non-numeric amount throws a NumberFormatException inside the async block.
            Double amount = Double.parseDouble(itemAmount.getDefaultViewHolder().input.getText().toString());
            // Buy passes the receiver and the decimal amount. Sell ignores the receiver and passes
            // amount.longValue(), which drops the fraction, so 1024.9 becomes 1024. A non-empty
            // returned string counts as success.
            return !TextUtils.isEmpty(mBuy ? EOSWallet.buyRAM(account.getEosPrivKey(), account.getAccountName(), itemAccount.getDefaultViewHolder().input.getText().toString(), amount) : EOSWallet.sellRAM(account.getEosPrivKey(), account.getAccountName(), amount.longValue()));
        })
                .compose(RxScheduler.Obs_io_main())
                .doOnTerminate(this::hideLoading)
                .subscribe(this::onSendResult, e -> {
                    // Errors are logged and shown with the same failure toast as an empty result.
                    RxUtils.printError(e);
                    onSendResult(false);
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_eos_ram;
    }

    private void onSendResult(boolean success) {
        // The toast joins the buy or sell label with the success or failure text. Only success
        // closes the screen.
        ToastUtil.toastShow(this, getString(mBuy ? R.string.buy : R.string.sell) + getString(success ? R.string.success : R.string.failed));
        if (success) finish();
    }


    @Override
    public void onError(Throwable e) {

    }
}
