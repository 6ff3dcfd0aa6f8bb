/*
 * Shows the locally stored trade history, newest first, then asks a JSON-RPC service for each
 * entry's current status and saves any change. initView fills the adapter from a
 * TradeHistoryInfoDao query and only then calls updateState. updateState walks the adapter's items
 * and hands each one to updateInfoState. That method calls getStatus and writes a differing status
 * back to the same DAO. The adapter is redrawn once that walk completes.
 */
package com.elvotec.topay.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.adapter.TransactionViewBinder;
import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.base.BaseMvpActivity;
import com.elvotec.topay.bean.TradeHistoryInfo;
import com.elvotec.topay.contract.presenter.ChangePresenter;
import com.elvotec.topay.gen.TradeHistoryInfoDao;
import com.elvotec.topay.net.RetrofitClient;
import com.elvotec.topay.net.RxScheduler;
import com.elvotec.topay.utils.LogUtil;
import com.elvotec.topay.utils.RxUtils;

import io.reactivex.Flowable;
import io.reactivex.internal.functions.Functions;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

public class ChangeListActivity extends BaseMvpActivity<ChangePresenter> {

    @BindView(R.id.header_title)
    TextView                 mHeaderTitle;
    @BindView(R.id.empty_result)
    View                     mEmptyView;
    @BindView(R.id.change_list_recycler)
    RecyclerView             mChangeListRecycler;
    /**
     * Holds the TradeHistoryInfo rows. It is created in initView, and updateState reads its item
     * list, so initView must run first.
     */
    MultiTypeAdapter         mAdapter;
    /**
     * Taken from the application's DaoSession when the activity is built. The same DAO serves both
     * the history query and the status write-backs.
     */
    private TradeHistoryInfoDao mTradeHistoryInfoDao = MyApplication.getInstances().getDaoSession().getTradeHistoryInfoDao();

    @Override
    public void initView(Bundle savedInstanceState) {
        mHeaderTitle.setText(R.string.change_list_title);
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(TradeHistoryInfo.class, new TransactionViewBinder());

        // Sorting by Timestamp descending puts the newest trade first. The callback receives the
        // list and both fills the adapter and attaches it.
        RxUtils.async(() -> mTradeHistoryInfoDao.queryBuilder().orderDesc(TradeHistoryInfoDao.Properties.Timestamp).list(), tradeHistoryInfos -> {
            mAdapter.setItems(tradeHistoryInfos);
            mChangeListRecycler.setAdapter(mAdapter);
            // This only ever sets the empty view to VISIBLE. Otherwise the layout's own visibility
            // stands.
            if (mAdapter.getItemCount() == 0){
                mEmptyView.setVisibility(View.VISIBLE);
            }
            // Called after setItems, because updateState iterates mAdapter.getItems().
            updateState();
        });
        mChangeListRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void updateState() {
        // filter drops anything that is not a TradeHistoryInfo before the cast. parallel(2)
        // spreads the items over two rails. map changes each item in place through updateInfoState
        // and passes the same object on.
        Flowable.fromIterable(mAdapter.getItems()).filter(o -> o instanceof TradeHistoryInfo).parallel(2).map(item -> {
            updateInfoState(((TradeHistoryInfo) item));
            return item;
        }).sequential().compose(RxScheduler.Flo_io_main()).as(bindAutoDispose()).subscribe(Functions.emptyConsumer(), throwable -> LogUtil.e(throwable.getMessage(), throwable), () -> {
                    mAdapter.notifyDataSetChanged();
            LogUtil.d("update state finish!");
        });
    }

    private void updateInfoState(TradeHistoryInfo item) {
        // Writes only when the server value differs; TextUtils.equals counts two nulls as equal.
        // Example: stored "waiting" and server "finished" sets the field and updates the row,
        // while equal values cause no database write.
        getStatus(item.getTxId()).subscribe(status -> {
            if (!TextUtils.equals(item.getStatus(), status)){
                item.setStatus(status);
                mTradeHistoryInfoDao.update(item);
            }
        }, throwable -> {
            LogUtil.e(throwable.getMessage(), throwable);
        });
    }

    /***
     * get all transaction list
     */
    public Flowable<String> getTransactions(){
        // Sends "getTransactions" with no parameters and turns the result object into a string.
        return RetrofitClient.getInstance().requestJsonRpcMethod("getTransactions", new HashMap<>()).map(jsonRpcResult -> jsonRpcResult.getResult().toString());
    }
    /**
     * get transaction status
     */
    public Flowable<String> getStatus(String id) {
        // The request carries a single "id" parameter, the transaction id.
        Map params = new HashMap();
        params.put("id", id);
        // Concatenating with "" turns a null result into the string "null" rather than throwing.
        return RetrofitClient.getInstance().requestJsonRpcMethod("getStatus", params).map(result -> result.getResult() + "");
    }

    @OnClick(R.id.header_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_list;
    }

    /**
     * Left empty, so these callbacks show no loading indicator or error here.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable msg) {

    }
}
