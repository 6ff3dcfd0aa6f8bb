/*
 * Shows one transaction passed in the launching Intent, which carries a TradeEntity, a coin type,
 * a coin name and an optional price entity. initView fills the amount, id, direction and address
 * from the entity, and chooses a detail URL and an explorer URL by type. If the entity has no
 * confirmations, NetworkPresenter fetches the detail URL and onSuccess fills the fee, time, nonce
 * and confirmations from the parsed response. Otherwise setMoreInfo fills them from the entity.
 * The explorer URL is used by both the share and the more-details actions.
 */
package com.elvotec.topay.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseMvpActivity;
import com.elvotec.topay.bean.CurrencyPriceEntity;
import com.elvotec.topay.bean.TradeEntity;
import com.elvotec.topay.contract.NetworkContract;
import com.elvotec.topay.contract.presenter.NetworkPresenter;
import com.elvotec.topay.net.URLConstant;
import com.elvotec.topay.utils.Constant;
import com.elvotec.topay.utils.ConvertUtil;
import com.elvotec.topay.utils.GetDateUtil;
import com.elvotec.topay.utils.JsonUtil;

import java.util.Map;

/**
 * description:  交易
 */

public class TradeDetailsActivity extends BaseMvpActivity<NetworkPresenter> implements NetworkContract.View {
    @BindView(R.id.header_title)
    TextView  header_title;
    @BindView(R.id.rl_tradedeatils_more)
    RelativeLayout rl_tradedeatils_more;
    @BindView(R.id.iv_tradedeatils_stats)
    ImageView iv_tradedeatils_stats;
    @BindView(R.id.tv_tradedeatils_price)
    TextView tv_tradedeatils_price;
    @BindView(R.id.tv_tradedeatils_id)
    TextView  tv_tradedeatils_id;
    @BindView(R.id.tv_tradedeatils_fee)
    TextView  tv_tradedeatils_fee;
    @BindView(R.id.tv_tradedeatils_type)
    TextView  tv_tradedeatils_type;
    @BindView(R.id.tv_tradedeatils_typeaddress)
    TextView  tv_tradedeatils_typeaddress;
    @BindView(R.id.tv_tradedeatils_confirm)
    TextView  tv_tradedeatils_confirm;
    @BindView(R.id.tv_tradedeatils_stats)
    TextView  tv_tradedeatils_stats;
    @BindView(R.id.tv_tradedeatils_time)
    TextView  tv_tradedeatils_time;
    @BindView(R.id.tv_tradedeatils_nonce)
    TextView  tv_tradedeatils_nonce;
    @BindView(R.id.tv_tradedeatils_nonce_section)
    LinearLayout tv_tradedeatils_nonce_section;
    /**
     * Set once in initView from the extras, then read by the network callback and the click
     * handlers.
     */
    private   TradeEntity tradeEntity;
    /**
     * url is the endpoint fetched for missing details and more_url is the page opened or shared.
     * Both stay null when type matches none of the coin codes checked in initView.
     */
    private   String      type, name, url, title, more_url;

    /**
     * Null when the caller passed no price; getFeesString then yields empty parentheses.
     */
    private CurrencyPriceEntity currencyPriceEntity = null;

    @Override
    public void initView(Bundle savedInstanceState) {
        tradeEntity = (TradeEntity) getIntent().getSerializableExtra("TradeEntity");
        // type is compared with equals below without a null check, so the extra must be present.
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        currencyPriceEntity = getIntent().getParcelableExtra("price");

        // The legal-currency value depends on currencyPriceEntity, so the price extra must be read
        // before this line.
        tv_tradedeatils_price.setText(getFeesString(tradeEntity.getAmount()/Constant.DEFAULT_CONVERT_LONG));
        // The view is attached before any request so the result can reach onSuccess.
        mPresenter = new NetworkPresenter();
        mPresenter.attachView(this);
        String urlId = tradeEntity.getId();
        // These are separate ifs; each type string matches at most one of them, and ERC20 shares
        // the ETH endpoints.
        if (type.equals("BCH")) {
            url = URLConstant.BCH_TRADE_INFO_URL + urlId;
            more_url = URLConstant.BCH_TRADE_MORE_INFO_URL + urlId;
        }
        if (type.equals("BTC")) {
            url = URLConstant.TRADE_INFO_URL + urlId;
            more_url = URLConstant.BTC_TRADE_MORE_INFO_URL + urlId;
        }
        if (type.equals("USDT")) {
            url = URLConstant.USDT_TRADE_INFO_URL + urlId;
            more_url = URLConstant.USDT_TRADE_MORE_INFO_URL + urlId;
        }
        if (type.equals("ETH") || type.equals("ERC20")) {
            url = URLConstant.ETH_TRADE_INFO_URL + urlId + "?apiKey=ethplorer.widget";
            more_url = URLConstant.ETH_TRADE_MORE_INFO_URL + urlId;
            // Only ETH-style transactions reveal the nonce row; for other types it keeps its
            // layout visibility.
            tv_tradedeatils_nonce_section.setVisibility(View.VISIBLE);
        }
        // Null or empty confirmations means the entity lacks chain details, so they are fetched.
        // Otherwise the entity already has them and no request is made.
        if (TextUtils.isEmpty(tradeEntity.getConfirmations())) {
            mPresenter.getNetWorkData(url);
        }else{
            setMoreInfo(tradeEntity);
        }
        tv_tradedeatils_id.setText(urlId);
        // Incoming transactions get the sender label, received title, received icon and rise
        // colour; outgoing ones get the receiver label, sent title, sent icon and blue colour.
        if (tradeEntity.isIncome()) {
            tv_tradedeatils_type.setText(R.string.trade_detail_sender);
            title = getString(R.string.trade_detail_received);
            iv_tradedeatils_stats.setBackgroundResource(R.drawable.ic_received);
            tv_tradedeatils_stats.setTextColor(getResources().getColor(R.color.colorRise));
        } else {
            tv_tradedeatils_type.setText(R.string.trade_detail_receiver);
            title = getString(R.string.trade_detail_sent);
            iv_tradedeatils_stats.setBackgroundResource(R.drawable.ic_already_sent);
            tv_tradedeatils_stats.setTextColor(getResources().getColor(R.color.colorBlue));
        }
        tv_tradedeatils_stats.setText(ConvertUtil.decimalE(tradeEntity.getAmount()) + " " + name);
        tv_tradedeatils_typeaddress.setText(tradeEntity.getAddress());
        header_title.setText(title);
    }

    /**
     * Computes abs(coin amount × price), rounds it to 6 places with decimalScale and wraps it as
     * "(valueCURRENCY)". For example, -0.5 coins at price 6000 gives 3000 before formatting, and
     * the sign is dropped. With no price entity, both parts are empty and the result is "()".
     */
    public String getFeesString(double fees){
        String feesValueString = "";
        String legalCurrency = "";
        if (currencyPriceEntity != null) {
            double feesValue = Math.abs(fees *currencyPriceEntity.getPrice());
            feesValueString = ConvertUtil.decimalScale(feesValue, 6);
            legalCurrency = currencyPriceEntity.getLegalCurrency();
        }
        return String.format("(%s%s)", feesValueString, legalCurrency);
    }

    @Override
    public void onSuccess(String result) {
        Log.d("data", result);
        // type and name are passed to the parser, which builds a map read here by the keys
        // confirmations, fee, block_time and nonce.
        Map<String, String> responseData = JsonUtil.getTradeDeatilsData(result, type, name);
        tv_tradedeatils_confirm.setText(responseData.get("confirmations"));
        // The fee text must parse as a number, because Double.parseDouble throws on null or
        // non-numeric input.
        String fees = responseData.get("fee") + " " + name + getFeesString(Double.parseDouble(responseData.get("fee")));
        // For ETH and ERC20 the coin name and converted value are replaced by a plain Gas suffix.
        if(type.equals("ETH") || type.equals("ERC20")){
            fees = responseData.get("fee")+" Gas";
        }
        tv_tradedeatils_fee.setText(fees);
        tv_tradedeatils_time.setText(responseData.get("block_time"));
        tv_tradedeatils_nonce.setText(responseData.get("nonce"));
    }

    @Override
    public void onError(Throwable t) {
    }

    private void setMoreInfo(TradeEntity tradeEntity) {
        // Unlike onSuccess, this path never adds the coin name or a converted value; it adds only
        // the Gas suffix for ETH types.
        String fees = tradeEntity.getFee() + " ";
        if ("ETH".equals(type) || "ERC20".equals(type)) {
            fees += "Gas";
        }
        tv_tradedeatils_fee.setText(fees);
        // The timestamp is turned into a string and formatted by GetDateUtil.getData.
        tv_tradedeatils_time.setText(GetDateUtil.getData(tradeEntity.getTimestamp() + ""));
        tv_tradedeatils_nonce.setText(tradeEntity.getNonce());
        tv_tradedeatils_confirm.setText(tradeEntity.getConfirmations());
    }

    @OnClick(R.id.header_back)
    void backClick(){
        finish();
    }

    @OnClick(R.id.header_share)
    void shareClick(){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the explorer URL for this transaction.
        intent.putExtra(Intent.EXTRA_TEXT, more_url);
        startActivity(Intent.createChooser(intent,getString(R.string.trade_detail_share)));
    }

    @OnClick(R.id.rl_tradedeatils_more)
    void moreDetailClick(){
        // Hands the explorer URL to whichever app handles ACTION_VIEW for it.
        Uri uri = Uri.parse(more_url);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tradedeatils;
    }

    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {}
}
