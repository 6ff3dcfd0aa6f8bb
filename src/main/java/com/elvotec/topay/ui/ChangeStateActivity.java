/*
 * Shows the details of one exchange, passed in as a Parcelable TradeHistoryInfo extra, or closes
 * at once when none is given. The status string is mapped through TransactionUtil.getTransState to
 * pick which panel, icon and texts appear. Only in the confirming state are the amounts shown and
 * the two coin icons looked up in the local token table before being loaded on the main thread.
 * Addresses, timestamp, id, type and the exchange rate are then filled for every state.
 */
package com.elvotec.topay.ui;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.base.BaseMvpActivity;
import com.elvotec.topay.bean.TradeHistoryInfo;
import com.elvotec.topay.contract.presenter.ChangePresenter;
import com.elvotec.topay.gen.TokensAllEntityDao;
import com.elvotec.topay.utils.Constant;
import com.elvotec.topay.utils.GlideUtil;
import com.elvotec.topay.utils.LogUtil;
import com.elvotec.topay.utils.TransactionUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangeStateActivity extends BaseMvpActivity<ChangePresenter> {

    /**
     * Intent key under which callers must put the TradeHistoryInfo.
     */
    public static final String EXTRA_TRASNACTION = "transaction";
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.change_state_amount_from)
    TextView changeStateAmountFrom;
    @BindView(R.id.change_state_amount_to)
    TextView changeStateAmountTo;
    @BindView(R.id.uad_pb)
    ProgressBar uadPb;
    @BindView(R.id.change_state_result_icon)
    ImageView changeStateResultIcon;
    @BindView(R.id.change_state_payin_addr)
    TextView changeStatePayinAddr;
    @BindView(R.id.change_state_payout_addr)
    TextView changeStatePayoutAddr;
    @BindView(R.id.change_state_rate)
    TextView changeStateRate;
    @BindView(R.id.change_state_create_at)
    TextView changeStateCreateAt;
    @BindView(R.id.change_state_id)
    TextView changeStateId;
    @BindView(R.id.change_state_navigate)
    View changeStateNavigate;
    @BindView(R.id.tv_change_state_nav_prompt)
    TextView tvChangeStateNavPrompt;
    @BindView(R.id.change_state_content_waiting)
    ConstraintLayout changeStateContentWaiting;
    @BindView(R.id.change_state_content_finished)
    LinearLayout changeStateContentFinished;
    @BindView(R.id.change_state_coin_icon_from)
    ImageView changeStateCoinIconFrom;
    @BindView(R.id.change_state_coin_icon_to)
    ImageView changeStateCoinIconTo;
    @BindView(R.id.tv_change_state)
    TextView tvChangeState;
    @BindView(R.id.change_state_type)
    TextView tvChangeStateType;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both a non-null intent and a non-null extra are required; otherwise the else branch
        // finishes the activity.
        if (getIntent() != null && getIntent().getParcelableExtra(EXTRA_TRASNACTION) != null){
            TradeHistoryInfo tradeHistoryInfo = getIntent().getParcelableExtra(EXTRA_TRASNACTION);
            // For example, from "btc" and to "eth" give the title "BTC -> ETH".
            headerTitle.setText(String.format("%s -> %s", tradeHistoryInfo.getFrom().toUpperCase(), tradeHistoryInfo.getTo().toUpperCase()));
            // A state not listed below leaves every panel and text as the layout defines it.
            switch (TransactionUtil.getTransState(tradeHistoryInfo.getStatus())){
                case CONFIRMING:
                    // Only the confirming state swaps to the waiting panel and fills both amounts.
                    changeStateContentWaiting.setVisibility(View.VISIBLE);
                    changeStateContentFinished.setVisibility(View.GONE);

                    changeStateAmountFrom.setText(tradeHistoryInfo.getFromAmount());
                    changeStateAmountTo.setText(tradeHistoryInfo.getToAmount());

                    String fromSymbol = tradeHistoryInfo.getFrom().toUpperCase();
                    String toSymbol = tradeHistoryInfo.getTo().toUpperCase();
                    // Fetches the token rows whose symbol is either of the two, one emission per
                    // row, with the query on the io scheduler and icon loading on the main thread.
                    // A row whose symbol equals fromSymbol goes to the "from" icon and any other
                    // row to the "to" icon. For BTC to ETH, the BTC row loads into
                    // changeStateCoinIconFrom and the ETH row into changeStateCoinIconTo.
                    Flowable.just(tradeHistoryInfo).observeOn(Schedulers.io()).flatMap(info -> Flowable.fromIterable(MyApplication.getInstances().getDaoSession().getTokensAllEntityDao().queryBuilder().where(TokensAllEntityDao.Properties.Symbol.in(fromSymbol, toSymbol)).list())).observeOn(AndroidSchedulers.mainThread()).subscribe(tokensAllEntity -> GlideUtil.loadTokenIcon(ChangeStateActivity.this, tokensAllEntity.getId(), TextUtils.equals(fromSymbol, tokensAllEntity.getSymbol()) ?
                            changeStateCoinIconFrom : changeStateCoinIconTo), throwable -> LogUtil.e(throwable.getMessage(), throwable));

                    tvChangeState.setText(R.string.change_state_waiting);
                    tvChangeStateNavPrompt.setText(R.string.change_state_waiting_nav);
                    break;
                case SUCCESS:
                    // Success hides the navigate view and the progress bar but leaves the panel
                    // visibility unchanged.
                    changeStateResultIcon.setImageResource(R.drawable.change_state_success);
                    tvChangeState.setText(R.string.change_state_success);
                    changeStateNavigate.setVisibility(View.GONE);
                    uadPb.setVisibility(View.GONE);
                    break;
                case FAILED:
                    // Failure keeps the navigate view and replaces its prompt with the failure
                    // text.
                    changeStateResultIcon.setImageResource(R.drawable.change_state_fail);
                    tvChangeState.setText(R.string.change_state_failed);
                    tvChangeStateNavPrompt.setText(R.string.change_state_fail_nav);
                    uadPb.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // From here on the fields are filled whatever the status is.
            changeStatePayinAddr.setText(tradeHistoryInfo.getFromAddress());
            changeStatePayoutAddr.setText(tradeHistoryInfo.getToAddress());
            changeStateCreateAt.setText(tradeHistoryInfo.getCreateAt());
            changeStateId.setText(tradeHistoryInfo.getTxId());
            tvChangeStateType.setText(tradeHistoryInfo.getType());
            try {
                // The rate is to-amount over from-amount. For example, "50" over "2" gives 25.0,
                // which is then passed through the shared decimal format. If either string is
                // unparsable, the rate text stays unset.
                double rate = Double.parseDouble(tradeHistoryInfo.getToAmount()) / Double.parseDouble(tradeHistoryInfo.getFromAmount());
                changeStateRate.setText(Constant.GENEARAL_AMOUNT_DECIMAL_FORMAT.format(rate));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            finish();
        }
    }

    @OnClick(R.id.header_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the back-click handler to this activity once
        // super.onCreate has returned.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_state;
    }

    /**
     * Left empty, so this screen shows no loading indicator or error through these callbacks.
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
