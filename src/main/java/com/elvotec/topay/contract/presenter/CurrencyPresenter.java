/*
 * Gives a currency-detail screen its stored currency record, paged transaction history, balance
 * and price. History for USDT comes from a dedicated model call. Every other type reads from a URL
 * that getUrl builds from the currency type and page number. Responses are parsed by JsonUtil
 * before they reach the view. The network streams are bound to the view with bindAutoDispose and
 * report failures to onError.
 */
package com.elvotec.topay.contract.presenter;

import android.content.Context;
import android.net.Uri;

import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.base.BasePresenter;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.contract.CurrencyContract;
import com.elvotec.topay.contract.model.CommonModel;
import com.elvotec.topay.contract.model.CurrencyModel;
import com.elvotec.topay.net.RxScheduler;
import com.elvotec.topay.net.URLConstant;
import com.elvotec.topay.utils.JsonUtil;
import com.elvotec.topay.utils.LogUtil;
import com.elvotec.topay.utils.RxUtils;
import com.elvotec.topay.utils.Utils;

import io.reactivex.Flowable;

public class CurrencyPresenter extends BasePresenter<CurrencyContract.View> implements CurrencyContract.Presenter {
    private CurrencyContract.Model model;

    public CurrencyPresenter(Context context) {
        // The context argument is not kept; only the model is created here.
        model = new CurrencyModel();
    }

    @Override
    public void getCurrencyData(Long id) {
        RxUtils.async(
                () -> {
                    // blockingFirst turns the local Flowable into a plain value for RxUtils.async,
                    // waiting for its first item; it throws if the Flowable ends without one.
                    return CommonModel.Local.getCurrency(id).blockingFirst();
                },
                (data) -> {
                    mView.currencyData(data);
                });
    }

    @Override
    public void getNetWorkData(CurrencyEntity currency, long pageNum) {
        // With the view detached, no request starts and loading is not shown.
        if (!isViewAttached()) return;
        mView.showLoading();
        Flowable<String> tradeData;
        // USDT is matched on the currency type and fetched by address and page; any other type
        // uses getUrl, which yields an empty URL for types it does not handle.
        if ("USDT".equals(currency.getType())) {
            tradeData = model.getUSDTTrade(currency.getAddress(), pageNum);
        } else {
            tradeData = model.getTradeData(getUrl(currency, pageNum));
        }
        tradeData
                .map(body -> JsonUtil.getTradeData(body, currency))
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe((value) -> {
                    mView.onTradeList(value);
                    mView.hideLoading();
                }, error -> {
                    LogUtil.e(error.getMessage(), error);
                    mView.onError(error);
                    mView.hideLoading();
                });
    }

    @Override
    public void getBalance(CurrencyEntity currency) {
        if (!isViewAttached()) return;
        // The raw balance string is passed with the currency to JsonUtil.updateCurrencyBalance,
        // and that result is what onBalanceUpdate receives.
        CommonModel.Network.getBalanceData(currency)
                .map((strBalance) -> JsonUtil.updateCurrencyBalance(currency, strBalance))
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe((balance) -> {
                    mView.onBalanceUpdate(balance);
                }, (cause) -> {
                    LogUtil.e(cause.getMessage(), cause);
                    mView.onError(cause);
                });
    }

    @Override
    public void getPrice(CurrencyEntity currency) {
        // The price is requested by the currency's image id and the user's preferred legal
        // currency; unlike the other network calls here, there is no isViewAttached check first.
        CommonModel.Network.getPrice(currency.getImageid(), Utils.getPreferLegalCurrency(MyApplication.getInstances()))
                .map(JsonUtil::savePriceData)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe((currencyPriceData) -> {
                    mView.onPriceUpdate(currencyPriceData);
                }, cause -> {
                    LogUtil.e(cause.getMessage(), cause);
                    mView.onError(cause);
                });
    }

    /**
     * Builds the history URL for one page. BTC and BCH use plain concatenation, so the address
     * goes in unencoded, while ETH and ERC20 go through Uri.Builder, which encodes each value. For
     * type BTC and page 2 the result is TRADE_LIST_URL followed by "?address=" plus the address
     * and "&pageNum=2". Any other type returns an empty string.
     */
    public String getUrl(CurrencyEntity currency, long pageNum) {
        String url = "";
        // Switching on a String throws NullPointerException when getType returns null, so the type
        // must be set.
        switch (currency.getType()) {
            case "BTC":
                url = URLConstant.TRADE_LIST_URL + "?" + "address" + "=" + currency.getAddress() + "&" + "pageNum" + "=" + pageNum;
                break;
            case "BCH":
                url = URLConstant.BCH_TRADE_LIST_URL + "?" + "address" + "=" + currency.getAddress() + "&" + "pageNum" + "=" + pageNum;
                break;
            case "ETH":
                // Asks for the account's normal transactions, newest first, ten per page, from
                // block 0 upward, with page carrying pageNum.
                url = Uri.parse(URLConstant.ETH_API_URL)
                        .buildUpon()
                        .appendQueryParameter("module", "account")
                        .appendQueryParameter("action", "txlist")
                        .appendQueryParameter("startblock", "0")
                        .appendQueryParameter("endblock", "99999999")
                        .appendQueryParameter("offset", "10")
                        .appendQueryParameter("sort", "desc")
                        .appendQueryParameter("apikey", "YOUR_ETHERSCAN_API_KEY")
                        .appendQueryParameter("address", currency.getAddress())
                        .appendQueryParameter("page", "" + pageNum)
                        .toString();
                break;
            case "ERC20":
                // The same query for token transfers, narrowed by contractaddress to this token's
                // ERC20 contract.
                url = Uri.parse(URLConstant.ETH_API_URL)
                        .buildUpon()
                        .appendQueryParameter("module", "account")
                        .appendQueryParameter("action", "tokentx")
                        .appendQueryParameter("startblock", "0")
                        .appendQueryParameter("endblock", "99999999")
                        .appendQueryParameter("offset", "10")
                        .appendQueryParameter("sort", "desc")
                        .appendQueryParameter("apikey", "YOUR_ETHERSCAN_API_KEY")
                        .appendQueryParameter("address", currency.getAddress())
                        .appendQueryParameter("contractaddress", currency.getErc20Address())
                        .appendQueryParameter("page", "" + pageNum)
                        .toString();
                break;
        }
        return url;
    }
}
