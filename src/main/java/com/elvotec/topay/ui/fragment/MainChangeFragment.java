/*
 * Runs a currency-swap screen with two tabs, labelled Changelly and Kyber, where the user picks a
 * from/to token pair and types an amount on either side. The presenter sends each tab's token list
 * to onTokensData and a pair's minimum and rate to onCoinUpdate. update() stores a new pair,
 * zeroes the shown minimum and rate, and asks the presenter for fresh values; replies for a pair
 * that has since been replaced are dropped. Text changes in either amount field go to
 * updateAmount, which fills the other field from mExchange and recomputes the fee. The swap button
 * runs validateInput (amounts, minimum, rate, local wallets) before opening the confirm screen.
 */
package com.elvotec.topay.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.adapter.TokensViewBinder;
import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.base.BaseMvpFragment;
import com.elvotec.topay.bean.IToken;
import com.elvotec.topay.bean.TokensAllEntity;
import com.elvotec.topay.bean.TokensERCEntity;
import com.elvotec.topay.contract.ChangeContract;
import com.elvotec.topay.contract.presenter.ChangePresenter;
import com.elvotec.topay.gen.CurrencyEntityDao;
import com.elvotec.topay.ui.ChangeConfirmActivity;
import com.elvotec.topay.ui.ChangeListActivity;
import com.elvotec.topay.utils.CollectionUtils;
import com.elvotec.topay.utils.Constant;
import com.elvotec.topay.utils.GlideUtil;
import com.elvotec.topay.utils.ToastUtil;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class MainChangeFragment extends BaseMvpFragment<ChangePresenter> implements ChangeContract.View {

    /**
     * Fraction of the received amount taken as fee, so 200 received gives a fee of 1; the label in
     * initView passes 0.5, which is the same rate written as a percentage.
     */
    private final double FEE = 0.005;       //手续费百分比

    @BindView(R.id.tv_change_currency1)
    TextView tv_change_currency1;
    @BindView(R.id.tv_change_currency2)
    TextView tv_change_currency2;
    @BindView(R.id.et_change_currency1)
    EditText et_change_currency1;
    @BindView(R.id.et_change_currency2)
    EditText et_change_currency2;
    @BindView(R.id.iv_change_currency)
    ImageView iv_change_currency;
    @BindView(R.id.change_btn_center)
    TextView btnTabCenter;
    @BindView(R.id.center_indicator)
    View centerIndicator;
    @BindView(R.id.change_btn_decenter)
    TextView btnTabDecenter;
    @BindView(R.id.decenter_indicator)
    View decenterIndicator;
    @BindView(R.id.btn_change)
    Button btn_change;
    @BindView(R.id.tv_change_exchange)
    TextView tvChangeExchange;
    @BindView(R.id.change_coin_from)
    LinearLayout changeCoinFrom;
    @BindView(R.id.iv_change_from)
    ImageView ivChangeFrom;
    @BindView(R.id.change_coin_to)
    LinearLayout changeCoinTo;
    @BindView(R.id.iv_change_to)
    ImageView ivChangeTo;
    @BindView(R.id.tv_change_min_value)
    TextView tvChangeMinValue;
    @BindView(R.id.change_main_label_fee)
    TextView tvChangeLabelFee;
    @BindView(R.id.tv_change_fee)
    TextView tvChangeFee;
    @BindView(R.id.change_min)
    View changeMin;
    @BindView(R.id.tv_change_min)
    TextView tvChangeMin;
    @BindView(R.id.change_type_img)
    ImageView change_type_img;
    @BindView(R.id.change_type_text)
    TextView change_type_text;
    @BindView(R.id.change_srl)
    SmartRefreshLayout mSmartRefreshLayout;


    /**
     * 数据
     */
    private boolean mIsKyper;

    /**
     * The pair on screen. Both are null until the first token list arrives and are set only
     * through update(), which refuses a null side, so once set neither becomes null again.
     */
    private IToken mFromToken;
    private IToken mToToken;
    /**
     * Starts empty so the picker shows an empty list before any tokens arrive; onTokensData
     * assigns the presenter's list here directly.
     */
    private List<? extends IToken> mTokens = new ArrayList<>();

    /**
     * Units of the to-token per one from-token. update() sets it to 0 until the presenter answers,
     * and validateInput refuses a swap while it is 0.
     */
    private Double mExchange = 1.0;
    /**
     * Smallest first-field amount validateInput accepts; it is 0 until the pair's minimum arrives.
     */
    private Double mMinExchange = 0.0;

    @Override
    protected void initView(View rootView) {
        // mPresenter must be set before switchTab or the refresh listener use it.
        mPresenter = new ChangePresenter(getActivity());
        mPresenter.attachView(this);


        tvChangeLabelFee.setText(getString(R.string.change_fee, Constant.GENEARAL_AMOUNT_DECIMAL_FORMAT.format(0.5)));

        // Only refreshes once a pair is chosen. finishRefresh(1000) closes the spinner after 1000
        // ms, whenever the presenter answers, and also when there is no pair yet.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mFromToken != null && mToToken != null) {
                mPresenter.update(mFromToken, mToToken);
            }
            refreshLayout.finishRefresh(1000);
        });

        // Both fields feed one stream. The flag is true for edits in the first field and false for
        // the second, which tells updateAmount which side to derive from.
        Observable.merge(
                RxTextView.textChangeEvents(et_change_currency1)
                , RxTextView.textChangeEvents(et_change_currency2)
        ).subscribe(event -> updateAmount(event.getView() != et_change_currency2));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_change;
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The first display opens the Changelly tab, where kyper is false.
        switchTab(false);
    }

    private void switchTab(boolean kyper) {


        // The token request goes out first, and its reply replaces the pair through onTokensData.
        // mIsKyper changes at the end of this method, so until that reply arrives the pair on
        // screen belongs to the previous tab.
        mPresenter.getTokensData(kyper);

        btnTabCenter.setSelected(!kyper);
        btnTabDecenter.setSelected(kyper);
        centerIndicator.setVisibility(kyper ? View.GONE : View.VISIBLE);
        decenterIndicator.setVisibility(kyper ? View.VISIBLE : View.GONE);
        // The minimum-amount row is shown only on the Changelly tab.
        changeMin.setVisibility(kyper ? View.GONE : View.VISIBLE);
        change_type_text.setText(kyper ? "Kyber" : "Changelly");
        change_type_img.setImageDrawable(getResources().getDrawable(kyper ? R.drawable.kyber_logo : R.drawable.changly_logo));

        mIsKyper = kyper;
    }

    /**
     * Tab切换响应事件
     */
    @OnClick({R.id.change_btn_center, R.id.change_btn_decenter})
    public void onTabClicked(View v) {
        // Both tab views route here and the view id picks the tab; tapping the current tab again
        // reloads its list.
        switch (v.getId()) {
            case R.id.change_btn_center:
                switchTab(false);
                break;
            case R.id.change_btn_decenter:
                switchTab(true);
                break;
            default:
                break;
        }
    }

    /**
     * Click Event
     */
    @OnClick(R.id.btn_change)
    void changeClick() {

        // Amounts are passed as the raw text of the fields. isKyper tells the confirm screen which
        // tab the pair came from; until a switched tab's list has come (Kyber's tokens are ERC20
        // entities), the pair on screen is the other tab's and is not sent.
        if ((mFromToken instanceof TokensERCEntity) == mIsKyper && validateInput()) {
            Intent intent = new Intent(getActivity(), ChangeConfirmActivity.class);
            intent.putExtra("currencyName1", tv_change_currency1.getText().toString());
            intent.putExtra("currencyName2", tv_change_currency2.getText().toString());
            intent.putExtra("currencyValue1", et_change_currency1.getText().toString());
            intent.putExtra("currencyValue2", et_change_currency2.getText().toString());
            intent.putExtra("isKyper", mIsKyper);
            startActivity(intent);
        }
    }

    @Override
    public void showLoading() {
        // btn_change is null once the bindings are cleared, so a presenter callback that arrives
        // after that skips these calls. The check also covers the two pickers because all three
        // are cleared together.
        if (btn_change != null) {
            btn_change.setEnabled(false);
            // The token pickers are disabled as well, so the pair cannot change while the
            // presenter is loading.
            changeCoinFrom.setEnabled(false);
            changeCoinTo.setEnabled(false);
        }
    }

    @Override
    public void hideLoading() {
        if (btn_change != null) {
            btn_change.setEnabled(true);
            changeCoinFrom.setEnabled(true);
            changeCoinTo.setEnabled(true);
        }
    }


    @Override
    public void onError(Throwable e) {
        ToastUtil.toastShow(getContext(), e.getMessage());
    }

    @Override
    public void onSuccess(String message) {

    }

    @Override
    public void onTokensData(List<? extends IToken> tokens) {
        // A pair is set only from a list with at least two tokens, using the first two. A
        // one-token list is kept for the picker but leaves the old pair. update() compares by
        // identity, so the pair is replaced unless the list holds the very same objects.
        if (CollectionUtils.isNotBlank(tokens)) {
            mTokens = tokens;
            if (tokens != null && tokens.size() >= 2) {
                update(tokens.get(0), tokens.get(1));
            }
        }
    }

    @Override
    public void onExchangeUpdate(String exchange) {
        try {
            // If the text does not parse, the old rate, note and amounts stay unchanged. Both
            // tokens must already be set because their symbols are read.
            mExchange = Double.parseDouble(exchange);
            String exchangeNote = String.format("1%s ≈ %s%s", mFromToken.getSymbol(), Constant.GENEARAL_AMOUNT_DECIMAL_FORMAT.format(mExchange), mToToken.getSymbol());
            tvChangeExchange.setText(exchangeNote);
            // Derives the second amount from the first at the new rate.
            updateAmount(true);
        } catch (NumberFormatException ignored) {
        }
    }

    @Override
    public void onMinUpdate(String min) {
        // The label is refreshed even when min does not parse; in that case only mMinExchange
        // keeps its old value.
        tvChangeMin.setText(String.format(getString(R.string.change_frag_min_amount), mFromToken.getSymbol()));
        tvChangeMinValue.setText("" + min);
        try {
            mMinExchange = Double.parseDouble(min);
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * Token切换
     */
    @OnClick({R.id.change_coin_from, R.id.change_coin_to})
    public void onTokenClicked(View view) {
        // isFrom is true for the "from" side. The picker highlights the token already chosen on that
        // side.
        boolean isFrom = view.getId() == R.id.change_coin_from;
        IToken token = isFrom ? mFromToken : mToToken;

        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());

        View contentView = getLayoutInflater().inflate(R.layout.dialog_currency_opt, null);

        RecyclerView recyclerView = contentView.findViewById(R.id.lv_tokensopt_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        MultiTypeAdapter adapter = new MultiTypeAdapter();

        // The callback replaces only the tapped side, keeps the other, and then closes the sheet.
        // update() ignores a pick that leaves the pair as it is.
        TokensViewBinder itemBinder = new TokensViewBinder(getContext(), token, iToken -> {
            switch (view.getId()) {
                case R.id.change_coin_from:
                    update(iToken, mToToken);
                    break;
                case R.id.change_coin_to:
                    update(mFromToken, iToken);
                    break;
            }

            dialog.dismiss();
        });
        // Both token entity classes share one binder, so either tab's list renders.
        adapter.register(TokensAllEntity.class, itemBinder);
        adapter.register(TokensERCEntity.class, itemBinder);

        // The copy keeps mTokens untouched. The other side's token is removed, using equals, so it
        // cannot be picked for both sides.
        List<IToken> list = new ArrayList<>(mTokens);
        list.remove(isFrom ? mToToken : mFromToken);
        adapter.setItems(list);

        recyclerView.setAdapter(adapter);

        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Shows the symbol and icon, then stores the token. The caller must still request the new
     * pair's rate, as update() does.
     */
    private void setFromToken(IToken token) {
        tv_change_currency1.setText(token.getSymbol());
        GlideUtil.loadTokenIcon(getContext(), token.getImageId(), ivChangeFrom);
        mFromToken = token;
    }

    private void setToToken(IToken token) {
        tv_change_currency2.setText(token.getSymbol());
        GlideUtil.loadTokenIcon(getContext(), token.getImageId(), ivChangeTo);
        mToToken = token;
    }

    /**
     * 金额自动计算
     */
    private void updateAmount(boolean fromFlag) {
        try {
            // 根据兑换比例计算价格
            if (fromFlag && !et_change_currency2.hasFocus()) {
                double amount1 = Double.parseDouble("" + et_change_currency1.getText());
                String amount2Text = Constant.GENEARAL_AMOUNT_DECIMAL_FORMAT.format(amount1 * mExchange);
                // Writing only when the text differs avoids raising another text event for
                // identical text.
                if (!TextUtils.equals(amount2Text, et_change_currency2.getText())) {
                    et_change_currency2.setText(amount2Text);
                }
            } else if (!et_change_currency1.hasFocus()) {
                double amount2 = Double.parseDouble("" + et_change_currency2.getText());
                String amount1Text = Constant.GENEARAL_AMOUNT_DECIMAL_FORMAT.format(amount2 / mExchange);
                if (!TextUtils.equals(amount1Text, et_change_currency1.getText())) {
                    et_change_currency1.setText(amount1Text);
                }
            } else {
                return;
            }
            // The fee is based on field 2: with 6 there it is 6 × 0.005 = 0.03, shown in the
            // to-token.
            if (mToToken != null) {
                double result = Double.parseDouble("" + et_change_currency2.getText());
                double fee = result * FEE;
                tvChangeFee.setText(String.format(" ≈ %s%s", Constant.GENEARAL_AMOUNT_DECIMAL_FORMAT.format(fee), mToToken.getSymbol()));
            }

        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * Checks run in order and stop at the first failure; every failure except an unparsable amount
     * shows a toast. The first field is parsed as a float and compared with the minimum, so "0.5"
     * against a minimum of 1 fails.
     */
    private boolean validateInput() {
        // 交易金额校验
        if (TextUtils.isEmpty(et_change_currency1.getText()) || TextUtils.isEmpty(et_change_currency2.getText())) {
            ToastUtil.toastShow(getContext(), getString(R.string.change_frag_verify_amont));
            return false;
        }
        // 最小交易校验
        try {
            if (Float.parseFloat(et_change_currency1.getText() + "") < mMinExchange) {
                ToastUtil.toastShow(getContext(), getString(R.string.change_frag_verify_amount_to_small));
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }

        // Rejects 0, the value update() sets until the presenter answers, and any negative rate.
        if (mExchange <= 0) {
            ToastUtil.toastShow(getContext(), getString(R.string.change_frag_verify_exchange_invalid));
            return false;
        }

        // Verify wallet exist
        List<String> tokenFrom = new ArrayList<>();
        if (mFromToken != null) {
            tokenFrom.add(mFromToken.getSymbol());
        }
        if (mIsKyper) {
            tokenFrom.add("ETH");
        }
        List<String> tokenTo = new ArrayList<>();
        if (mToToken != null) {
            tokenTo.add(mToToken.getSymbol());
        }
        if (mIsKyper) {
            tokenTo.add("ETH");
        }
        CurrencyEntityDao currencyEntityDao = MyApplication.getInstances().getDaoSession().getCurrencyEntityDao();
        if (mFromToken == null || currencyEntityDao.queryBuilder().where(CurrencyEntityDao.Properties.Name.in(tokenFrom)).count() < 1) {
            ToastUtil.toastShow(getContext(), String.format(getString(R.string.change_frag_verify_wallet_from), tv_change_currency1.getText()));
            return false;
        }
        if (mToToken == null || currencyEntityDao.queryBuilder().where(CurrencyEntityDao.Properties.Name.in(tokenTo)).count() < 1) {
            ToastUtil.toastShow(getContext(), String.format(getString(R.string.change_frag_verify_wallet_to), tv_change_currency2.getText()));
            return false;
        }

        return true;
    }

    @OnClick(R.id.iv_change_list)
    public void onChangeListClicked() {
        Intent intent = new Intent(getContext(), ChangeListActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.iv_change_currency)
    public void onSwitchCurrency() {
        // Swaps the two sides; update() ignores it while either side is still null.
        update(mToToken, mFromToken);
    }

    private void update(IToken fromToken, IToken toToken) {
        // Identity comparison: choosing the current pair again does nothing and sends no request.
        if (fromToken == mFromToken && toToken == mToToken)
            return;

        if (fromToken == null || toToken == null)
            return;

        setFromToken(fromToken);
        setToToken(toToken);

        // Zeroes the minimum and rate at once, which also sets the second amount to 0, so the
        // previous pair's values are never used with the new pair.
        updateUI("0", "0");
        mPresenter.update(fromToken, toToken);
    }

    @Override
    public void onCoinUpdate(IToken fromToken, IToken toToken, String minValue, String exchangeValue) {
        // Identity check: a reply for a pair that has since been replaced is ignored.
        if (mFromToken == fromToken && mToToken == toToken) {
            updateUI(minValue, exchangeValue);
        }
    }

    private void updateUI(String minValue, String exchangeValue) {
        try {
            // If min fails to parse, nothing changes. If only the rate fails, the minimum is
            // already stored but the labels and amounts stay as they were.
            mMinExchange = Double.parseDouble(minValue);
            mExchange = Double.parseDouble(exchangeValue);

            tvChangeMin.setText(getString(R.string.change_frag_min_amount, mFromToken.getSymbol()));
            tvChangeMinValue.setText("" + minValue);

            String exchangeNote = String.format("1%s ≈ %s%s", mFromToken.getSymbol(), Constant.GENEARAL_AMOUNT_DECIMAL_FORMAT.format(mExchange), mToToken.getSymbol());
            tvChangeExchange.setText(exchangeNote);
            updateAmount(true);
        } catch (NumberFormatException ignored) { }
    }
}
