/*
 * Shows one currency's balance, price and paged trade history; a presenter does the work and
 * replies through the CurrencyContract.View callbacks. initView reads the "id" extra and asks for
 * the currency. currencyData then stores the entity, builds the header views and list adapter, and
 * starts the price lookups. The refresh layout's auto-refresh runs refreshData, which resets
 * paging and requests page 1; onTradeList appends the results, and load-more asks for later pages
 * through setPage. hideLoading closes both refresh indicators and asks for the balance, which
 * arrives in onBalanceUpdate; most listeners use currencyEntity and the adapter, so they rely on
 * currencyData having run first.
 */
package com.elvotec.topay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.elvotec.topay.R;
import com.elvotec.topay.adapter.CurrencyAdapter;
import com.elvotec.topay.base.BaseMvpActivity;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.CurrencyPriceEntity;
import com.elvotec.topay.bean.HeaderEntity;
import com.elvotec.topay.bean.TradeEntity;
import com.elvotec.topay.contract.CurrencyContract;
import com.elvotec.topay.contract.model.CommonModel;
import com.elvotec.topay.contract.presenter.CurrencyPresenter;
import com.elvotec.topay.contract.presenter.HeaderPresenter;
import com.elvotec.topay.net.RxScheduler;
import com.elvotec.topay.utils.ConvertUtil;
import com.elvotec.topay.utils.MsgManage;
import com.elvotec.topay.utils.RxUtils;
import com.elvotec.topay.utils.Utils;
import com.elvotec.topay.utils.ViewUtil;
import com.elvotec.topay.widget.headerview.HeaderViewCurrency;
import com.elvotec.topay.widget.headerview.HeaderViewNullData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 币种的交易记录界面
 */

public class CurrencyActivity extends BaseMvpActivity<CurrencyPresenter> implements CurrencyContract.View {

    /**
     * Backing list handed to the adapter when currencyData creates it.
     */
    private List<TradeEntity> list = new ArrayList<>();
    private CurrencyAdapter currencyAdapter;

    @BindView(R.id.lv_currency_list)
    ListView lv_currency_list;

    @BindView(R.id.sl_currency_refres)
    SmartRefreshLayout sl_currency_refres;
    @BindView(R.id.currency_header)
    View currency_header;
    /**
     * Current page of the trade list: reset to 1 on refresh and raised by one on each load-more in
     * setPage.
     */
    private long page;
    /**
     * Currency id from the launching intent, 0 when the extra is absent.
     */
    private long id;
    private CurrencyEntity currencyEntity;
    private HeaderViewCurrency headerViewCurrency;
    /**
     * Latest price, null until onPriceUpdate runs; it is passed to the trade detail screen as it
     * stands.
     */
    private CurrencyPriceEntity currencyPriceEntity = null;
    private HeaderViewNullData headerViewNullData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_currency;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        id = getIntent().getLongExtra("id", 0);
        mPresenter = new CurrencyPresenter(this);
        mPresenter.attachView(this);
        // The reply arrives in currencyData, which creates the adapter and header views that the
        // listeners below use.
        mPresenter.getCurrencyData(id);

        initListener();
    }


    public void initListener() {
        lv_currency_list.setOnItemClickListener(new ViewUtil.NoDoubleItemClickListener() {
            @Override
            public void NoDoubleItemClickListener(View v, int position, long id) {
                Intent intent = new Intent(CurrencyActivity.this, TradeDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The list counts one leading header row ahead of the adapter's items, so list
                // position 3 maps to adapter item 2.
                bundle.putSerializable("TradeEntity", currencyAdapter.getItem(position - 1));
                intent.putExtras(bundle);
                intent.putExtra("name", currencyEntity.getName());
                intent.putExtra("type", currencyEntity.getType());
                // Still null here if the price has not arrived yet.
                intent.putExtra("price", currencyPriceEntity);
                startActivity(intent);
            }
        });

        sl_currency_refres.setOnRefreshListener(refreshlayout -> {
            refreshData();
        });

        // Each load-more moves the page on by one and requests it for the same currency.
        sl_currency_refres.setOnLoadMoreListener(refreshlayout -> {
            page = setPage(1, currencyEntity.getType());
            mPresenter.getNetWorkData(currencyEntity, page);
        });

        // Fires the refresh listener above, so the first page loads as soon as the listeners are
        // set.
        sl_currency_refres.autoRefresh();
    }

    /**
     * Starts over from page 1: it clears the loaded trades and turns load-more off until
     * onTradeList reports data. Any exception is swallowed, for example when the adapter or entity
     * is not set yet, and the call then does nothing.
     */
    public void refreshData() {
        try {
            currencyAdapter.clearAll();
            page = setPage(0, currencyEntity.getType());
            sl_currency_refres.setEnableLoadMore(false);
            mPresenter.getNetWorkData(currencyEntity, page);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the page to request and also stores it in the page field. A num of 0 resets it to 1
     * and any other num adds one, giving 1, 2, 3 on successive load-mores. Both case groups behave
     * the same, and a type outside them leaves page unchanged.
     */
    public long setPage(int num, String type) {
        switch (type) {
            case "ETH":
            case "ERC20":
                if (num == 0) {
                    page = 1;
                } else {
                    page += 1;
                }
                break;
            case "BTC":
            case "USDT":
            case "BCH":
                if (num == 0) {
                    page = 1;
                } else {
                    page += 1;
                }
                break;

        }


        return page;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void currencyData(CurrencyEntity entity) {
        // Runs once the currency lookup from initView returns; every later callback uses the
        // fields set here.
        currencyEntity = entity;
        mPresenter.getPrice(currencyEntity);
        HeaderPresenter headerPresenter = new HeaderPresenter(currencyEntity.getName());
        headerPresenter.setHeader(this, currency_header, R.string.null_content);

        // Both header views are created here, so onTradeList, onError and onPriceUpdate need this
        // method to have run first.
        headerViewCurrency = new HeaderViewCurrency(this);
        headerViewNullData = new HeaderViewNullData(this);

        currencyAdapter = new CurrencyAdapter(this, list, currencyEntity.getName());
        lv_currency_list.setAdapter(currencyAdapter);
        headerViewCurrency.fillView(currencyEntity,lv_currency_list);
        // The balance text is the formatted amount, a space, then the currency name;
        // onBalanceUpdate rewrites it the same way.
        headerViewCurrency.setCurrencyName(ConvertUtil.decimalE(currencyEntity.getBalance())+" "+currencyEntity.getName());

        // Fetches the price for this currency's image id in the user's preferred legal currency
        // and hands it to onPriceUpdate; errors go to RxUtils.printError.
        CommonModel.getCurrencyPrice(currencyEntity.getImageid(), Utils.getPreferLegalCurrency(this))
                .compose(RxUtils.defaultForErrorAndEmpty(new CurrencyPriceEntity()))
                .compose(RxScheduler.Flo_io_main())
                .as(bindAutoDispose())
                .subscribe(this::onPriceUpdate, RxUtils::printError);
    }

    @Override
    public void onPriceUpdate(CurrencyPriceEntity entity) {
        this.currencyPriceEntity = entity;
        headerViewCurrency.setPrice(entity);
    }

    @Override
    public void onError(Throwable e) {
        // Clears any earlier empty-state header, then shows it again only when no trades are
        // loaded, so an error after some pages keeps the existing list. Exceptions here are
        // ignored.
        try {
            headerViewNullData.removeHeaderView();
            if (currencyAdapter.getCount() == 0) {
                sl_currency_refres.setEnableLoadMore(false);
                headerViewNullData.fillView(new HeaderEntity(), lv_currency_list);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void hideLoading() {
        // Both finish calls are made because this one callback ends either a pull refresh or a
        // load-more.
        sl_currency_refres.finishLoadMore();
        sl_currency_refres.finishRefresh();
        // Each finished load also refreshes the header balance through onBalanceUpdate.
        mPresenter.getBalance(currencyEntity);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTradeList(List<TradeEntity> list) {
        // Removing first keeps repeated empty replies from adding the empty-state header twice.
        headerViewNullData.removeHeaderView();
        // The empty-state view appears only when this page and everything already loaded are both
        // empty; otherwise the results are appended and load-more is turned on.
        if (list.size() == 0 && currencyAdapter.getCount() == 0) {
            sl_currency_refres.setEnableLoadMore(false);
            headerViewNullData.fillView(new HeaderEntity(), lv_currency_list);
        } else {
            sl_currency_refres.setEnableLoadMore(true);
            currencyAdapter.addALL(list);
            currencyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBalanceUpdate(CurrencyEntity entity) {
        headerViewCurrency.setCurrencyName(ConvertUtil.decimalE(entity.getBalance()) + " " + entity.getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After an OK return from the send screen, the list refreshes once 1000 ms have passed.
        if (requestCode == MsgManage.SEND_FORRESULT && resultCode == RESULT_OK) {
            RxUtils.delayOnMain(() -> {
                sl_currency_refres.autoRefresh();
            }, 1000);
        }
    }
}
