/*
 * Lists an EOS account's resource trade records page by page in a pull-to-refresh list, and
 * tapping a record opens its detail screen. Opening the screen triggers an automatic refresh,
 * which loads page 1 and replaces the list; load-more requests mPage + 1 and appends. Each fetched
 * item is converted to an EOSResTradeRecord and given the account name as recipient when it has
 * none. The nested binder picks each row's label, amount text and icon from the record type.
 */
package com.elvotec.topay.ui.eos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.elvotec.topay.R;
import com.elvotec.topay.adapter.HistoryItemViewBinder;
import com.elvotec.topay.base.BaseMvpActivity;
import com.elvotec.topay.bean.AssetData;
import com.elvotec.topay.bean.EOSResTradeRecord;
import com.elvotec.topay.contract.model.CommonModel;
import com.elvotec.topay.net.RxScheduler;
import com.elvotec.topay.utils.Constant;
import com.elvotec.topay.utils.RxUtils;
import com.elvotec.topay.widget.EmptyRecyclerView;
import com.elvotec.topay.widget.Title;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class EosResourceHistoryActivity extends BaseMvpActivity {
    /**
     * Stores the account under "eos_account_asset", the key initView reads back.
     */
    public static Intent getStartIntent(Context context, AssetData eosAccountAsset) {
        Intent intent = new Intent(context, EosResourceHistoryActivity.class);
        intent.putExtra("eos_account_asset", eosAccountAsset);
        return intent;
    }

    @BindView(R.id.title)
    Title mTitle;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    EmptyRecyclerView mRecycler;
    @BindView(R.id.empty)
    View mEmpty;

    /**
     * EOS 资源账号
     */
    private AssetData mEOSAccountAsset;
    /**
     * 当前页
     */
    private int mPage;

    private MultiTypeAdapter mAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        mEOSAccountAsset = getIntent().getParcelableExtra("eos_account_asset");

        mTitle.setOnLeftIconClick(v -> onBackPressed());
        // Refresh always restarts from page 1; load-more asks for the page after the last one that
        // returned records.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshList());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getList(mPage + 1));

        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new MultiTypeAdapter();
        EosHistoryItemViewBinder itemViewBinder = new EosHistoryItemViewBinder();
        itemViewBinder.setOnItemClickListener((view, bean) -> {
            // Passes the account name together with the tapped record to the detail screen.
            startActivity(EosTradeDetailActivity.getStartIntent(this, mEOSAccountAsset.getName(), bean));
        });
        mAdapter.register(EOSResTradeRecord.class, itemViewBinder);
        // Starts with an empty mutable list, because getList clears and appends to the adapter's
        // own list instead of replacing it.
        mAdapter.setItems(new ArrayList<>());
        mRecycler.setAdapter(mAdapter);
        // Fires the refresh listener, so the first page loads without a pull.
        mRefreshLayout.autoRefresh();
    }

    private void refreshList() {
        getList(1);
    }

    private void getList(int page) {
        // The page's records are streamed one by one, converted, then gathered back into a single
        // list before moving to the main thread.
        CommonModel.Network.getEOSResTradeList(mEOSAccountAsset.eosAccountEntity, page)
                .flatMap(Flowable::fromIterable)
                .map(bean -> {
                    EOSResTradeRecord eosResTradeRecord = EOSResTradeRecord.fromOriginBean(bean);
                    // A record with an empty or null recipient is shown as sent to this account.
                    if (TextUtils.isEmpty(eosResTradeRecord.getTo())) {
                        eosResTradeRecord.setTo(mEOSAccountAsset.eosAccountEntity.getAccountName());
                    }
                    return eosResTradeRecord;
                })
                .toList()
                .toFlowable()
                .compose(RxScheduler.Flo_io_main())
                .doOnTerminate(() -> {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                })
                .subscribe(list -> {
                    // mPage advances only when the page had records, so after an empty reply the
                    // next load-more requests the same page again.
                    if (list.size() != 0) {
                        mPage = page;
                    }
                    // Load-more stays enabled only when a full page arrived; a shorter page turns
                    // it off.
                    mRefreshLayout.setEnableLoadMore(list.size() >= Constant.DEFAULT_LIST_PAGE_SIZE);
                    List items = mAdapter.getItems();
                    // Page 1 replaces the contents; later pages append.
                    if (page == 1) {
                        items.clear();
                    }
                    items.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }, RxUtils::printError);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_eos_resource_history;
    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * Extends the shared history row binding with labels and amounts for resource trades.
     */
    static class EosHistoryItemViewBinder extends HistoryItemViewBinder<EOSResTradeRecord> {
        @Override
        protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EOSResTradeRecord bean) {
            super.onBindViewHolder(holder, bean);
            // types 3 and above are shown as incoming
            boolean received = bean.getType() >= 3;
            Context context = holder.itemView.getContext();

            String state = received ? context.getString(R.string.send_state_received) : context.getString(R.string.send_state_sent);
            String amount = "";
            // The sent or received label chosen above is kept only for types not matched here, and
            // those rows show no amount; the icon follows received for every type. For
            // TYPE_CPU_NET_BUY with amounts 1 and 2, the text is "NET -1" above "CPU -2".
            switch (bean.getType()) {
                case EOSResTradeRecord.TYPE_RAM_BUY:
                    state = context.getString(R.string.buy_ram);
                    // RAM bought by token amount shows a leading minus, while the by-bytes
                    // purchase below shows the amount unchanged.
                    amount = "-" + bean.getAmount1();
                    break;
                case EOSResTradeRecord.TYPE_RAM_BYTES_BUY:
                    state = context.getString(R.string.buy_ram);
                    amount = bean.getAmount1();
                    break;
                case EOSResTradeRecord.TYPE_CPU_NET_BUY:
                    state = context.getString(R.string.diya_cpu_ram);
                    amount = "NET" + " -" + bean.getAmount1() + "\n" + "CPU"+ " -" + bean.getAmount2();
                    break;
                case EOSResTradeRecord.TYPE_RAM_SELL:
                    state = context.getString(R.string.sell_ram);
                    amount = bean.getAmount1();
                    break;
                case EOSResTradeRecord.TYPE_CPU_NET_SELL:
                    state = context.getString(R.string.shuhui_cpu_net);
                    amount = "NET" + " +" + bean.getAmount1() + "\n" + "CPU"+ " +" + bean.getAmount2();
                    break;
                default:
                    break;
            }

            holder.icon.setImageResource(received ? R.drawable.ic_received : R.drawable.ic_already_sent);
            holder.state.setText(state);
            holder.amount.setText(amount);
            // Shows both parties on two lines; the recipient may have been filled in from the
            // account name in getList.
            holder.address.setText(String.format("from %s\nto %s", bean.getFrom(), bean.getTo()));
        }
    }
}
