/*
 * Shows an EOS account's resources: the total split into balance, staked and unstaking parts, a
 * fiat estimate, and RAM, CPU and NET usage with bars and figures. initView reads the AssetData
 * passed through getStartIntent and draws it once. Each onResume sends two network requests and
 * redraws from mAssetData when the balance request emits. The RAM card and the CPU/NET card open
 * their own screens with the same AssetData.
 */
package com.elvotec.topay.ui.eos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseMvpActivity;
import com.elvotec.topay.bean.AssetData;
import com.elvotec.topay.bean.EOSAccountEntity;
import com.elvotec.topay.contract.model.CommonModel;
import com.elvotec.topay.net.RxScheduler;
import com.elvotec.topay.utils.DecimalUtils;
import com.elvotec.topay.utils.RxUtils;
import com.elvotec.topay.utils.Utils;
import com.elvotec.topay.widget.Title;

import io.reactivex.internal.functions.Functions;

import java.text.DecimalFormat;

public class EosResourceActivity extends BaseMvpActivity {

    /**
     * Stores assetData under the "asset" key, which initView reads back with getParcelableExtra.
     */
    public static Intent getStartIntent(Context context, AssetData assetData) {
        Intent intent = new Intent(context, EosResourceActivity.class);
        intent.putExtra("asset", assetData);
        return intent;
    }

    @BindView(R.id.title)
    Title mTitle;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.pg_total)
    ProgressBar pgTotal;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_diya)
    TextView tvDiya;
    @BindView(R.id.tv_unstake)
    TextView tvUnstake;

    @BindView(R.id.ram_name)
    TextView ramName;
    @BindView(R.id.tv_percent_ram)
    TextView tvPercentRam;
    @BindView(R.id.tv_percent_cpu)
    TextView tvPercentCpu;
    @BindView(R.id.tv_percent_net)
    TextView tvPercentNet;
    @BindView(R.id.ram_progress)
    ProgressBar ramProgress;
    @BindView(R.id.ram_amount)
    TextView ramAmount;
    @BindView(R.id.cpu_name)
    TextView cpuName;
    @BindView(R.id.cpu_progress)
    ProgressBar cpuProgress;
    @BindView(R.id.cpu_amount)
    TextView cpuAmount;
    @BindView(R.id.net_name)
    TextView netName;
    @BindView(R.id.net_progress)
    ProgressBar netProgress;
    @BindView(R.id.net_amount)
    TextView netAmount;
    private AssetData mAssetData;
    /**
     * One formatter shared by every token amount on the screen.
     */
    private DecimalFormat mFormat=DecimalUtils.getDivideNumberFormat(4,true);

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitle.setOnLeftIconClick(v -> onBackPressed());
        // setupUI reads mAssetData and its eosAccountEntity directly, so both must be present
        // before it runs.
        mAssetData = getIntent().getParcelableExtra("asset");
        setupUI();
    }

    private void setupUI() {
        EOSAccountEntity entity = mAssetData.eosAccountEntity;
        tvBalance.setText(getString(R.string.balance) + mFormat.format(mAssetData.getBalance()));
        tvDiya.setText(getString(R.string.diya) + mFormat.format(entity.getDiya()));
        tvUnstake.setText(getString(R.string.shuhui) + mFormat.format(entity.getUnstake()));
        // The total is the sum of the three parts; balance becomes the primary progress and
        // balance plus staked the secondary, both as percentages of the total, so unstaking fills
        // the rest. For balance 6, staked 3 and unstaking 1 the total is 10, primary 60 and
        // secondary 90. If all three are 0 the division gives NaN and the int casts give 0.
        double amount = entity.getBalance() + entity.getDiya() + entity.getUnstake();
        pgTotal.setProgress((int) (entity.getBalance() * 100 / amount));
        pgTotal.setSecondaryProgress((int) ((entity.getBalance() + entity.getDiya()) * 100 / amount));


        tvTotal.setText(mFormat.format(amount));
        // The fiat estimate is the total times the asset price, prefixed with the symbol for the
        // asset's legal currency.
        tvTotalMoney.setText(" ≈ " + Utils.getLegalCurrencySymbol(mAssetData.getPriceLegalCurrency()) + mFormat.format(amount * mAssetData.getPrice()));
        tvPercentRam.setText(String.format("%.2f%%", entity.getRamPercent()));
        tvPercentCpu.setText(String.format("%.2f%%", entity.getCpuPercent()));
        tvPercentNet.setText(String.format("%.2f%%", entity.getNetPercent()));

        // The cast truncates, so a text of 45.78% fills the bar only to 45.
        int ramPercent = (int) entity.getRamPercent();
        int cpuPercent = (int) entity.getCpuPercent();
        int netPercent = (int) entity.getNetPercent();
        ramProgress.setProgress(ramPercent);
        cpuProgress.setProgress(cpuPercent);
        netProgress.setProgress(netPercent);

        // RAM and NET values are divided by 1024 and shown as KB; CPU values are printed unscaled
        // with an ms suffix.
        ramAmount.setText(formatAmount(entity.getRamUsage(), entity.getRamAvailable()));
        cpuAmount.setText(String.format( "%.2fms/%.2fms",entity. getCpuUsage(), entity.getCpuAvailable()));
        netAmount.setText(formatAmount(entity.getNetUsage(), entity.getNetAvailable()));
    }

    /**
     * Formats two byte counts as KB with two decimals in the default locale; for example, 2048 and
     * 10240 give "2.00KB/10.00KB".
     */
    String formatAmount(double usage, double available) {
        return String.format("%.2fKB/%.2fKB", usage / 1024, available / 1024);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateAssetData();
    }

    /**
     * 更新资产数据
     */
    private void updateAssetData() {
        // The emitted value is discarded; only errors are logged.
        CommonModel.Network.updateEOSAccount(mAssetData.eosAccountEntity)
                .subscribe(Functions.emptyConsumer(), RxUtils::printError);

        // Delivered on the main thread; the emitted bean is ignored, and setupUI redraws from
        // mAssetData.
        CommonModel.Network.getEOSAccountBalance(mAssetData.eosAccountEntity)
                .compose(RxScheduler.Flo_io_main())
                .subscribe(bean -> setupUI(), RxUtils::printError);
    }


    @OnClick(R.id.card_ram)
    public void onRamClick() {
        startActivity(EosRamActivity.getStartIntent(this, mAssetData));
    }

    @OnClick(R.id.card_cpu_net)
    public void onCpuNetClick() {
        startActivity(EosCpuNetActivity.getStartIntent(this, mAssetData));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_eos_resource;
    }


    @Override
    public void onError(Throwable e) {

    }
}
