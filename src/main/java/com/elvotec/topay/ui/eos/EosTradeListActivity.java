/*
 * Lists an EOS account's transfers page by page and shows its balance. A pull-to-refresh reloads
 * the balance and page 1, replacing the list; load-more appends the page after the last non-empty
 * one. Each page result closes both the refresh and load-more indicators, and a short page turns
 * load-more off. Rows come from TransferViewBinder, which parses each transaction's JSON data to
 * show direction, signed quantity and parties.
 */
package com.elvotec.topay.ui.eos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elvotec.topay.R;
import com.elvotec.topay.adapter.HistoryItemViewBinder;
import com.elvotec.topay.base.BaseMvpActivity;
import com.elvotec.topay.bean.AssetData;
import com.elvotec.topay.bean.EOSAccountEntity;
import com.elvotec.topay.bean.EOSTradesResult;
import com.elvotec.topay.contract.model.CommonModel;
import com.elvotec.topay.net.RxScheduler;
import com.elvotec.topay.ui.ReceptActivity;
import com.elvotec.topay.ui.SendActivity;
import com.elvotec.topay.utils.Constant;
import com.elvotec.topay.utils.ConvertUtil;
import com.elvotec.topay.utils.RxUtils;
import com.elvotec.topay.widget.Title;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * EOS 账号的转账记录: 余额, 分页的转账列表 (下拉刷新第 1 页, 上拉加载下一页), 以及发送 / 收款 /
 * 资源管理的入口. 每次回到此页 (如发送之后) 都刷新余额和第 1 页.
 */
public class EosTradeListActivity extends BaseMvpActivity {

    public static final String EXTRA_EOS_ACCOUNT_ASSET = "eos_account_asset";

    /**
     * Holds the account entity whose balance updateBalance refreshes and showBalance reads.
     */
    private AssetData mAsset;
    private TextView mBalance;
    private SmartRefreshLayout mRefreshLayout;
    private MultiTypeAdapter mAdapter;
    /**
     * 最后一个有记录的页
     */
    private int mPage;

    /**
     * @param eosAccountAsset an EOS account asset (isEOSAccount() is true)
     */
    public static Intent getStartIntent(Context context, AssetData eosAccountAsset) {
        Intent intent = new Intent(context, EosTradeListActivity.class);
        intent.putExtra(EXTRA_EOS_ACCOUNT_ASSET, eosAccountAsset);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mAsset = getIntent().getParcelableExtra(EXTRA_EOS_ACCOUNT_ASSET);
        EOSAccountEntity account = mAsset.eosAccountEntity;
        Title title = findViewById(R.id.title);
        title.setTitle(account.getAccountName());
        title.setOnLeftIconClick(v -> onBackPressed());
        mBalance = findViewById(R.id.tv_balance);
        // Shows the stored balance at once, before the first network refresh.
        showBalance();
        // The entity carries the balance fetched last, which SendActivity checks the amount against.
        findViewById(R.id.send).setOnClickListener(v -> startActivity(SendActivity.getStartIntent(this, account)));
        findViewById(R.id.receive).setOnClickListener(v ->
                startActivity(ReceptActivity.getStartIntent(this, account.getAccountName(), "EOS")));
        findViewById(R.id.resource).setOnClickListener(v -> startActivity(EosResourceActivity.getStartIntent(this, mAsset)));

        mRefreshLayout = findViewById(R.id.srl);
        // Balance and list load independently, so one failing does not stop the other.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            updateBalance();
            getList(1);
        });
        // Requests the page after the last one that returned entries; an empty page leaves mPage
        // as it was.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getList(mPage + 1));
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(EOSTradesResult.TransactionsBean.class, new TransferViewBinder(account.getAccountName()));
        // Starts with an empty mutable list, since getList clears and appends to the adapter's
        // items in place.
        mAdapter.setItems(new ArrayList<>());
        recycler.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh shows the refresh animation and calls the listener set in initView, doing
        // the same work as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    private void showBalance() {
        // Reads mAsset's balance on each call, so it shows whatever getEOSAccountBalance last
        // stored in the entity.
        mBalance.setText(ConvertUtil.format(mAsset.getBalance(), 4) + " EOS");
    }

    /**
     * The entity is updated in place (and saved) by getEOSAccountBalance.
     */
    private void updateBalance() {
        CommonModel.Network.getEOSAccountBalance(mAsset.eosAccountEntity)
                .compose(RxScheduler.Flo_io_main())
                .subscribe(entity -> showBalance(), RxUtils::printError);
    }

    private void getList(int page) {
        CommonModel.Network.getEOSTradeList(mAsset.eosAccountEntity, page)
                .compose(RxScheduler.Flo_io_main())
                .doOnTerminate(() -> {
                    // Runs on both success and error, so a failed request does not leave an
                    // indicator spinning.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                })
                .subscribe(list -> {
                    // Example: page 3 comes back empty, so mPage stays 2 and load-more is
                    // disabled; a later refresh reloads page 1 and turns load-more back on if that
                    // page is full.
                    if (list.size() != 0) {
                        mPage = page;
                    }
                    // 不满一页即最后一页
                    mRefreshLayout.setEnableLoadMore(list.size() >= Constant.DEFAULT_LIST_PAGE_SIZE);
                    List items = mAdapter.getItems();
                    // Page 1 replaces the list, so a refresh after several loads shows only the
                    // newest page; later pages append in arrival order.
                    if (page == 1) {
                        items.clear();
                    }
                    items.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }, RxUtils::printError);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_eos_trade_list;
    }

    @Override
    public void onError(Throwable t) {

    }

    /**
     * One transfer: sent (from this account) or received, the signed quantity, from and to.
     */
    static class TransferViewBinder extends HistoryItemViewBinder<EOSTradesResult.TransactionsBean> {
        private final String mAccountName;

        TransferViewBinder(String accountName) {
            mAccountName = accountName;
        }

        @Override
        protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EOSTradesResult.TransactionsBean bean) {
            super.onBindViewHolder(holder, bean);
            JSONObject data;
            try {
                // getData holds the transfer's JSON; text that fails to parse yields an empty
                // object, whose optString gives "" for every key.
                data = new JSONObject(bean.getData());
            } catch (JSONException e) {
                data = new JSONObject();
            }
            // With empty or unparsable data, "from" is "", so the row counts as received.
            boolean sent = mAccountName.equals(data.optString("from"));
            holder.icon.setImageResource(sent ? R.drawable.ic_already_sent : R.drawable.ic_received);
            holder.state.setText(sent ? R.string.send_state_sent : R.string.send_state_received);
            // The sign comes from the direction alone, and the quantity string is shown as
            // received: a sent "1.0000 EOS" reads "-1.0000 EOS".
            holder.amount.setText((sent ? "-" : "+") + data.optString("quantity"));
            holder.address.setText(String.format("from %s\nto %s", data.optString("from"), data.optString("to")));
        }
    }
}
