/*
 * Lists TokensERCEntity items and filters them by keyword. initView creates the presenter and
 * adapter, then sends every text change in the keyword box to selLocalTokens. The presenter
 * answers through loadTokensERC, which hands the list to the adapter. The search button switches
 * between the title and the keyword box, tracked by isSearch, while the loading, error and
 * add-token callbacks have empty bodies.
 */
package com.elvotec.topay.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.adapter.CurrencyAddAdapter;
import com.elvotec.topay.base.BaseMvpActivity;
import com.elvotec.topay.bean.TokensERCEntity;
import com.elvotec.topay.contract.CurrencyAddContract;
import com.elvotec.topay.contract.presenter.CurrencyAddPresenter;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class CurrencyAddActivity extends BaseMvpActivity<CurrencyAddPresenter> implements CurrencyAddContract.View {

    @BindView(R.id.rl_currencyadd_back)
    RelativeLayout rl_currencyadd_back;
    @BindView(R.id.et_currencyadd_key)
    EditText et_currencyadd_key;
    @BindView(R.id.tv_currencyadd_title)
    TextView tv_currencyadd_title;
    @BindView(R.id.tv_currencyadd_search)
    TextView tv_currencyadd_search;
    @BindView(R.id.sl_currencyadd_refres)
    SmartRefreshLayout sl_currencyadd_refres;
    @BindView(R.id.lv_currencyadd_list)
    ListView lv_currencyadd_list;
    @BindView(R.id.btn_currencyadd_token)
    Button btn_currencyadd_token;

    public static final String EXTRA_RESULT_SELECTS = "result_selects";

    private CurrencyAddAdapter addAdapter;
    private CurrencyAddPresenter presenter;
    /**
     * True while the title is showing and the keyword box is hidden; searchClick flips it.
     */
    private boolean isSearch = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_currencyadd;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        presenter = new CurrencyAddPresenter();
        presenter.attachView(this);

        addAdapter = new CurrencyAddAdapter(this);
        lv_currencyadd_list.setAdapter(addAdapter);
        // Search local tokens whenever the keyword changes
        RxTextView.textChanges(et_currencyadd_key)
                .subscribe(charSequence -> {
                    // Concatenation turns the text into a String. RxBinding's textChanges emits
                    // the current text right away on subscribe, so the list first loads with an
                    // empty keyword.
                    presenter.selLocalTokens(charSequence + "");
                });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @OnClick(R.id.btn_currencyadd_token)
    void addTokenClick() {

    }

    @OnClick(R.id.rl_currencyadd_back)
    void backClick() {
        finish();
    }

    @OnClick(R.id.tv_currencyadd_search)
    void searchClick() {
        // Each tap swaps which of the title and keyword box is visible and relabels the button
        // between search and cancel.
        if (isSearch) {
            isSearch = false;
            et_currencyadd_key.setVisibility(View.VISIBLE);
            tv_currencyadd_title.setVisibility(View.GONE);
            tv_currencyadd_search.setText(getResources().getText(R.string.cancel));
        } else {
            isSearch = true;
            et_currencyadd_key.setVisibility(View.GONE);
            tv_currencyadd_title.setVisibility(View.VISIBLE);
            tv_currencyadd_search.setText(getResources().getText(R.string.search));
        }
    }

    @Override
    public void loadTokensERC(List<TokensERCEntity> list) {
        // Hands the new list to the adapter and then redraws the list.
        addAdapter.setData(list);
        addAdapter.notifyDataSetChanged();
    }
}
