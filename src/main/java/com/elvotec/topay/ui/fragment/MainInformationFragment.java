/*
 * Shows a paged list of information entries fetched through NetworkPresenter, which calls back
 * into this fragment as its NetworkContract.View. A pull-to-refresh clears the adapter, sets imit
 * to 10 and requests with the current time. A load-more adds 10 to imit and sends a time cursor.
 * Each onSuccess appends the parsed entries to the adapter, so a refresh result lands in an
 * emptied list and a load-more result follows the existing rows. hideLoading closes both
 * indicators, and tapping a row opens InfoDetailsActitivy with that entry's title and url.
 */
package com.elvotec.topay.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.elvotec.topay.R;
import com.elvotec.topay.adapter.InformationAdapter;
import com.elvotec.topay.base.BaseMvpFragment;
import com.elvotec.topay.bean.InformationEntity;
import com.elvotec.topay.contract.NetworkContract;
import com.elvotec.topay.contract.presenter.NetworkPresenter;
import com.elvotec.topay.net.URLConstant;
import com.elvotec.topay.ui.InfoDetailsActitivy;
import com.elvotec.topay.utils.JsonUtil;
import com.elvotec.topay.utils.ViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.annotations.NonNull;

public class MainInformationFragment extends BaseMvpFragment<NetworkPresenter>
        implements NetworkContract.View {


    @BindView(R.id.sl_information_refres)
    SmartRefreshLayout sl_information_refres;

    @BindView(R.id.lv_information_list)
    ListView lv_information_list;
    /**
     * Shared instance handed out by getInstance; it is created when the class loads.
     */
    private static MainInformationFragment mainInformationFragment=new MainInformationFragment();
    private InformationAdapter adapter;

    /**
     * Synchronized so concurrent callers get one instance; a new one is created only when the
     * field is null.
     */
    public static synchronized MainInformationFragment getInstance(){
        if (mainInformationFragment==null){
            mainInformationFragment=new MainInformationFragment();
        }
        return mainInformationFragment;
    }

    /**
     * Value sent as the imit query parameter: 10 after a refresh, then 20, 30 and so on after each
     * load-more, and reset only by a refresh.
     */
    private int imit;

    @Override
    protected void initView(View view) {
        // The adapter and presenter must exist before any listener below fires, since every
        // listener uses them.
        adapter = new InformationAdapter(getActivity());
        lv_information_list.setAdapter(adapter);
        mPresenter = new NetworkPresenter();
        mPresenter.attachView(this);

        sl_information_refres.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Cleared before the request so the appended result replaces the old rows instead
                // of following them.
                adapter.clearAll();
                imit = 10;
                // Example: a refresh at time T requests INFORMATION_URL?imit=10&time=T.
                String url = URLConstant.INFORMATION_URL + "?imit=" + imit + "&time=" + TimeUtils.getNowMills();
                mPresenter.getNetWorkData(url);
            }
        });

        sl_information_refres.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after a refresh, the first load-more sends imit=20 and the second
                // imit=30.
                imit = imit + 10;
                // The time of the last loaded item is the cursor for the next page; with no item
                // loaded it is the current time, as on a refresh.
                String url = URLConstant.INFORMATION_URL + "?imit=" + imit + "&time="
                        + (adapter.getCount() > 0 ? adapter.getData().get(adapter.getCount() - 1).getTime() : TimeUtils.getNowMills());
                mPresenter.getNetWorkData(url);
            }
        });

        lv_information_list.setOnItemClickListener(new ViewUtil.NoDoubleItemClickListener() {
            @Override
            public void NoDoubleItemClickListener(View view, int position, long id) {
                Intent intent = new Intent(getActivity(), InfoDetailsActitivy.class);
                // The row is read from the adapter by position and cast to InformationEntity for
                // the title and url extras.
                intent.putExtra("title", ((InformationEntity) adapter.getItem(position)).getTitle());
                Log.e("url", ((InformationEntity) adapter.getItem(position)).getUrl());
                intent.putExtra("url", ((InformationEntity) adapter.getItem(position)).getUrl());
                startActivity(intent);

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_information;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Starting the refresh through the layout fires the OnRefreshListener set in initView, so
        // the first load takes the same path as a manual pull; it relies on initView having set up
        // the adapter and presenter.
        sl_information_refres.autoRefresh();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onSuccess(String result) {

        // Appends without clearing; when clearing is needed, the refresh listener does it before
        // the request.
        adapter.addALL(JsonUtil.getInformationData(result));

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void hideLoading() {
        // Both are finished because this one callback ends either kind of request.
        sl_information_refres.finishLoadMore();
        sl_information_refres.finishRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
