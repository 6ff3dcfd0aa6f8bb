/*
 * Shows one EOS resource record passed in by intent. The title is the account name, and the screen
 * lists an action label picked by the record's type, its amount or amounts, both parties, a
 * formatted time and the hash. getStartIntent builds the intent this screen expects.
 */
package com.elvotec.topay.ui.eos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseMvpActivity;
import com.elvotec.topay.bean.EOSResTradeRecord;
import com.elvotec.topay.utils.GetDateUtil;
import com.elvotec.topay.widget.Title;

/**
 * EOS 资源交易详情: 动作, 数量, 付款方 / 接收方, 时间和交易 hash.
 */
public class EosTradeDetailActivity extends BaseMvpActivity {

    public static final String EXTRA_ACCOUNT_NAME = "account_name";
    public static final String EXTRA_RECORD = "record";

    /**
     * 按 EOSResTradeRecord 的类型 (0-4) 排列的动作名
     */
    private static final int[] ACTIONS = {R.string.buy_ram, R.string.buy_ram, R.string.diya_cpu_ram,
            R.string.sell_ram, R.string.shuhui_cpu_net};

    /**
     * @param accountName the EOS account name
     */
    public static Intent getStartIntent(Context context, String accountName, EOSResTradeRecord record) {
        Intent intent = new Intent(context, EosTradeDetailActivity.class);
        intent.putExtra(EXTRA_ACCOUNT_NAME, accountName);
        // The record travels as a Parcelable and is read back with getParcelableExtra in initView.
        intent.putExtra(EXTRA_RECORD, record);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // There is no null check, so the screen needs the record extra that getStartIntent sets.
        EOSResTradeRecord record = getIntent().getParcelableExtra(EXTRA_RECORD);
        Title title = findViewById(R.id.title);
        title.setTitle(getIntent().getStringExtra(EXTRA_ACCOUNT_NAME));
        title.setOnLeftIconClick(v -> onBackPressed());
        // The type indexes ACTIONS directly, so it must lie in 0 to 4. For the two CPU/NET types
        // the amount label has two lines: amounts "1" and "2" give "NET 1" then "CPU 2". Every
        // other type shows getAmount1 alone.
        int type = record.getType();
        // CPU/NET 抵押和赎回各有 NET 和 CPU 两个数量
        boolean cpuNet = type == EOSResTradeRecord.TYPE_CPU_NET_BUY || type == EOSResTradeRecord.TYPE_CPU_NET_SELL;
        ((TextView) findViewById(R.id.tv_action)).setText(ACTIONS[type]);
        ((TextView) findViewById(R.id.tv_amount)).setText(cpuNet
                ? "NET " + record.getAmount1() + "\nCPU " + record.getAmount2() : record.getAmount1());
        ((TextView) findViewById(R.id.tv_from)).setText(record.getFrom());
        ((TextView) findViewById(R.id.tv_to)).setText(record.getTo());
        ((TextView) findViewById(R.id.tv_time)).setText(GetDateUtil.getData(record.getTime(), "yyyy-MM-dd HH:mm:ss"));
        ((TextView) findViewById(R.id.tv_hash)).setText(record.getHash());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_eos_trade_detail;
    }

    @Override
    public void onError(Throwable t) {

    }
}
