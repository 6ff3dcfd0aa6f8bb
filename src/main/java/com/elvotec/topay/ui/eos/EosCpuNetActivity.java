/*
 * Lets the user submit a buyCpuNet request (first tab) or a sellCpuNet request (second tab)
 * through EOSWallet for one account. Everything comes from the AssetData placed in the launching
 * Intent: the CPU and NET readouts, the balances, the account name and the signing key. initView
 * reads that asset, builds the tabs and calls switchMode. switchMode relabels the form and records
 * the current mode in mBuy. onClick then reads the inputs on a background stream, and onSendResult
 * shows the outcome and closes the screen on success.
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

public class EosCpuNetActivity extends BaseMvpActivity {
    @BindView(R.id.title)
    Title                  mTitle;
    @BindView(R.id.tablayout)
    TabLayout              mTabLayout;
    @BindView(R.id.usage_cpu)
    TextView               usageCpu;
    @BindView(R.id.usage_net)
    TextView               usageNet;
    @BindView(R.id.item_cpu)
    DisplayItem            itemCpu;
    @BindView(R.id.item_net)
    DisplayItem            itemNet;
    @BindView(R.id.item_account)
    DisplayItem            itemAccount;
    @BindView(R.id.buy_prompt)
    TextView               buyPrompt;
    @BindView(R.id.submit)
    TextView               submit;
    /**
     * Set once in initView and read by every later method. initView dereferences it without a
     * check, so the screen must be started with getStartIntent.
     */
    private AssetData mEOSAccountAsset;
    /**
     * True in first-tab mode. It starts false, so the first switchMode(true) call gets past the
     * guard and fills the form.
     */
    private boolean   mBuy;

    /**
     * The extra key must match the one initView reads back with getParcelableExtra.
     */
    public static Intent getStartIntent(Context context, AssetData eosAccountAsset) {
        Intent intent = new Intent(context, EosCpuNetActivity.class);
        intent.putExtra("eos_account_asset", eosAccountAsset);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitle.setOnLeftIconClick(v -> onBackPressed());
        // The lambda reads mEOSAccountAsset only when clicked, after the next line has assigned
        // it.
        mTitle.setOnRightIconClick(v -> startActivity(EosResourceHistoryActivity.getStartIntent(this, mEOSAccountAsset)));
        mEOSAccountAsset = getIntent().getParcelableExtra("eos_account_asset");
        EOSAccountEntity entity = mEOSAccountAsset.eosAccountEntity;
        // Uses the default locale with two decimals, so an available CPU of 1.234 shows as "1.23
        // ms".
        usageCpu.setText(String.format("%.2f ms", entity.getCpuAvailable()));
        usageNet.setText(String.format("%.2f KB", Utils.toKB(entity.getNetAvailable())));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.diya));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.shuhui));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the first tab added above, which selects buy mode. Any other
                // position selects the other mode.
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

    private String getFormatCpu() {
        return String.format("%.2f ms", mEOSAccountAsset.eosAccountEntity.getCpuAvailable());
    }

    private String getFormatNet() {
        return String.format("%.2f KB", Utils.toKB(mEOSAccountAsset.eosAccountEntity.getNetAvailable()));
    }


    private String getFormatEOS() {
        return String.format("%.4f EOS", mEOSAccountAsset.getBalance());
    }


    void switchMode(boolean isBuy) {
        // Reselecting the current mode returns early, so the labels and the receiver text are not
        // reset.
        if (mBuy == isBuy) return;
        mBuy = isBuy;
        // In buy mode the CPU row shows the EOS balance. In the other mode it shows available CPU.
        itemCpu.setRightTopHint(getString(R.string.balance) + "：" + (isBuy ? getFormatEOS() : getFormatCpu()));
        itemCpu.setName(getString(isBuy ? R.string.diya_cpu : R.string.shuhui_cpu));
        itemCpu.getDefaultViewHolder().input.setHint(R.string.eos_input_hint);

        // In buy mode the NET row shows no balance hint.
        itemNet.setRightTopHint(isBuy ? "" : getString(R.string.balance) + "：" + getFormatNet());
        itemNet.setName(getString(isBuy ? R.string.diya_net : R.string.shuhui_net));
        itemNet.getDefaultViewHolder().input.setHint(R.string.eos_input_hint);

        TextView inputReceiver = itemAccount.getDefaultViewHolder().input;
        // The receiver can be edited only in buy mode.
        inputReceiver.setEnabled(isBuy);
        inputReceiver.setHint(isBuy ? getString(R.string.receive_account_hint) : "");
        // The empty branch keeps a receiver the user typed while in buy mode. In every other case
        // the field is reset to the account's own name, so the second mode always targets the
        // owner.
        if (!TextUtils.isEmpty(inputReceiver.getText()) && isBuy) {
        } else {
            inputReceiver.setText(mEOSAccountAsset.getName());
        }
        itemAccount.getMainView().setBackgroundResource(isBuy ? R.drawable.shape_rect_gray : R.color.colorTransparent);
        buyPrompt.setVisibility(isBuy ? View.VISIBLE : View.GONE);
        submit.setText(isBuy ? R.string.diya : R.string.shuhui);
    }

    @OnClick(R.id.submit)
    public void onClick() {
        showLoading();
        RxUtils.async(() -> {
            EOSAccountEntity account = mEOSAccountAsset.eosAccountEntity;
            // Empty or non-numeric text makes parseDouble throw a NumberFormatException inside the
            // async block.
            Double cpu = Double.parseDouble(itemCpu.getDefaultViewHolder().input.getText().toString());
            Double net = Double.parseDouble(itemNet.getDefaultViewHolder().input.getText().toString());
            // Success means the wallet call returned a non-empty string. mBuy is read when the
            // block runs, not when the button was pressed.
            return !TextUtils.isEmpty(mBuy ? EOSWallet.buyCpuNet(account.getEosPrivKey(), account.getAccountName(), itemAccount.getDefaultViewHolder().input.getText().toString(),
                    cpu, net) : EOSWallet.sellCpuNet(account.getEosPrivKey(), account.getAccountName(), itemAccount.getDefaultViewHolder().input.getText().toString(), cpu, net));
        })
                .compose(RxScheduler.Obs_io_main())
                .doOnTerminate(this::hideLoading)
                .subscribe(this::onSendResult, e -> {
                    // Errors are logged and then shown with the same failure toast as an empty
                    // result.
                    RxUtils.printError(e);
                    onSendResult(false);
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_eos_cup_net;
    }

    private void onSendResult(boolean success) {
        // The toast joins the mode's label with the success or failure text.
        ToastUtil.toastShow(this, getString(mBuy ? R.string.diya : R.string.shuhui) + getString(success ? R.string.success : R.string.failed));
        if (success) finish();

    }

    @Override
    public void onError(Throwable e) {

    }
}
