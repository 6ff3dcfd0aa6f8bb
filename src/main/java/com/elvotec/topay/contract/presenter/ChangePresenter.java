/*
 * Loads the token list for an exchange screen and fetches minimum and exchange amounts for a
 * chosen coin pair, passing each result to the view. getTokensData takes symbols from the model
 * and upper-cases them. It looks them up in the local ERC20 or all-tokens table and sorts the rows
 * back into the model's order. coinUpdate and update both ask the model for amounts; update uses
 * the ETH wallet's expected rate instead when both tokens are ERC20 entities. The token load's
 * Subscription is kept in a field so that a new load or detachView cancels it, while the other
 * streams are bound to the view through bindAutoDispose.
 */
package com.elvotec.topay.contract.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.base.BasePresenter;
import com.elvotec.topay.bean.IToken;
import com.elvotec.topay.bean.TokensERCEntity;
import com.elvotec.topay.contract.ChangeContract;
import com.elvotec.topay.contract.model.ChangeModel;
import com.elvotec.topay.gen.TokensAllEntityDao;
import com.elvotec.topay.gen.TokensERCEntityDao;
import com.elvotec.topay.net.RxScheduler;
import com.elvotec.topay.utils.ConvertUtil;
import com.elvotec.topay.utils.RxUtils;
import com.elvotec.topay.wallet.currency.ETHWallet;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class ChangePresenter extends BasePresenter<ChangeContract.View>
        implements ChangeContract.Presenter {
    public static final String TAG = "ChangePresenter";
    /**
     * Supplies the currency symbols and the minimum and exchange amounts; one instance serves the
     * presenter's whole life.
     */
    private ChangeContract.Model model = new ChangeModel();

    /**
     * The context argument is not stored, and nothing in this class reads it.
     */
    public ChangePresenter(Context context) {
    }

    @Override
    public void getTokensData(final boolean isERC20) {
        // Cancels a load still in flight so that only the newest call's list reaches onTokensData;
        // without this, two loads could finish out of order and the older list could win.
        if (mTokensSubscription != null) {
            mTokensSubscription.cancel();
            mTokensSubscription = null;
        }
        model.getCurrencies(isERC20)
                .observeOn(Schedulers.io())
                .map((listCurrency) -> {
                    // Maps each upper-cased symbol to its position in the model's list so that the
                    // rows, which the database returns in its own order, can be put back in model
                    // order. A repeated symbol keeps its last index: ["eth","dai","eth"] gives
                    // ETH→2, DAI→1.
                    Map<String, Integer> indexMap = new HashMap<>(listCurrency.size());
                    for (int i = 0; i < listCurrency.size(); i++) {
                        String symbol = listCurrency.get(i);
                        // Symbols are upper-cased in place before the query, so the in-clause
                        // below is given upper-case symbols only.
                        listCurrency.set(i, symbol.toUpperCase());
                        indexMap.put(listCurrency.get(i), i);
                    }
                    List<? extends IToken> listTokens;
                    // isERC20 chooses which table is searched; both entity types implement IToken,
                    // so one list type holds either.
                    if (isERC20) {
                        listTokens = MyApplication.getInstances().getDaoSession()
                                .getTokensERCEntityDao()
                                .queryBuilder()
                                .where(TokensERCEntityDao.Properties.Symbol.in(listCurrency))
                                .list();
                    } else {
                        listTokens = MyApplication.getInstances().getDaoSession()
                                .getTokensAllEntityDao()
                                .queryBuilder()
                                .where(TokensAllEntityDao.Properties.Symbol.in(listCurrency))
                                .list();
                    }
                    // Orders rows by their symbol's index, e.g. model order [BTC, ETH] with rows
                    // returned as [ETH, BTC] ends as [BTC, ETH]. Each returned symbol must be one
                    // of the upper-cased keys, since a missing key yields a null Integer to
                    // compare.
                    Collections.sort(listTokens, (t1, t2) -> Integer.compare(indexMap.get(t1.getSymbol()), indexMap.get(t2.getSymbol())));
                    return listTokens;
                })
                .compose(RxScheduler.Flo_io_main())
                .subscribe(new Subscriber<List<? extends IToken>>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests without limit and keeps the subscription for the next call, or
                        // detachView, to cancel. It is not bound to the view with bindAutoDispose.
                        s.request(Integer.MAX_VALUE);
                        mTokensSubscription = s;
                    }

                    @Override
                    public void onNext(List<? extends IToken> listTokens) {
                        mView.onTokensData(listTokens);
                    }

                    @Override
                    public void onError(Throwable cause) {
                        // Failures from the model, the query or the sort are logged and passed to
                        // the view; the subscription field is not cleared here.
                        Log.e(TAG, cause.getMessage(), cause);
                        mView.onError(cause);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void coinUpdate(String fromCoin, String toCoin) {
        // The minimum amount is fetched only when the source coin differs from the previous
        // call's, so changing only the target coin keeps the minimum already shown. On the first
        // call mLastFromCoin is null, so any non-null fromCoin triggers the fetch.
        if (!TextUtils.equals(fromCoin, mLastFromCoin)) {
            model.getMinAmount(fromCoin, toCoin)
                    .compose(RxScheduler.<String>Flo_io_main())
                    .as(mView.<String>bindAutoDispose())
                    .subscribe(minAount -> {
                        Log.e(TAG, "getTokensData: " + minAount);
                        mView.onMinUpdate(minAount);
                    }, e -> {
                        Log.e(TAG, e.getMessage(), e);
                        mView.onError(e);
                    });
        }
        // Loading is shown for the exchange-amount request only and hidden in both of its
        // callbacks; the minimum-amount request never touches it.
        mView.showLoading();
        model.getExchangeAmount(fromCoin, toCoin)
                .compose(RxScheduler.<String>Flo_io_main())
                .as(mView.<String>bindAutoDispose())
                .subscribe(exchangeAmout -> {
                    Log.e(TAG, "getExchangeAmount: " + exchangeAmout);
                    mView.onExchangeUpdate(exchangeAmout);
                    mView.hideLoading();
                }, e -> {
                    Log.e(TAG, e.getMessage(), e);
                    mView.onError(e);
                    mView.hideLoading();
                });
        // Recorded as soon as both requests have started, even if the minimum request later fails,
        // so the minimum for the same coin is not asked for again until the coin changes.
        mLastFromCoin = fromCoin;
    }

    /**
     * Source coin of the previous coinUpdate call; null until the first call.
     */
    private String mLastFromCoin;
    /**
     * Subscription of the running token load, set in onSubscribe and set back to null whenever it
     * is cancelled.
     */
    private Subscription mTokensSubscription;

    @Override
    public void detachView() {
        // A token list still loading must not reach the view that has gone.
        if (mTokensSubscription != null) {
            mTokensSubscription.cancel();
            mTokensSubscription = null;
        }
        super.detachView();
    }

    /**
     * Fetches the figures for a token pair and delivers them to onCoinUpdate in one call, with
     * loading shown until the combined stream ends.
     */
    public void update(IToken fromToken, IToken toToken) {
        mView.showLoading();
        Flowable<Boolean> flo;
        // Only a pair of two ERC20 entities uses the wallet rate; the minimum is then passed as
        // "0", and the stream's boolean is false when the rate string is empty.
        if (fromToken instanceof TokensERCEntity && toToken instanceof TokensERCEntity) {
            flo = getKyperExchangeAmount((TokensERCEntity) fromToken, (TokensERCEntity) toToken)
                    .compose(RxScheduler.<String>Flo_io_main())
                    .map(exchangeAmout -> {
                        mView.onCoinUpdate(fromToken, toToken, "0", exchangeAmout);
                        return !TextUtils.isEmpty(exchangeAmout);
                    });
        } else {
            // zip waits for one value from each request and calls onCoinUpdate once with both; if
            // either request fails, the combined stream fails and the error branch below runs.
            flo = Flowable
                    .zip(
                            getMinAmount(fromToken.getSymbol(), toToken.getSymbol()),
                            getExchangeAmount(fromToken.getSymbol(), toToken.getSymbol()),
                            (minAmount, exchangeAmout) -> {
                                mView.onCoinUpdate(fromToken, toToken, minAmount, exchangeAmout);
                                return true;
                            });
        }
        // hideLoading runs in both branches, so the indicator shown at the start clears on success
        // and on failure.
        flo
                .as(mView.bindAutoDispose())
                .subscribe(aBoolean -> {
                    mView.hideLoading();
                }, error -> {
                    mView.hideLoading();
                    mView.onError(error);
                    RxUtils.printError(error);
                });
    }

    /**
     * Same model request that coinUpdate uses, with the scheduler transform applied, returned
     * unsubscribed so update can zip it.
     */
    private Flowable<String> getMinAmount(String fromCoin, String toCoin) {
        return model.getMinAmount(fromCoin, toCoin)
                .compose(RxScheduler.<String>Flo_io_main());
    }

    private Flowable<String> getExchangeAmount(String fromCoin, String toCoin) {
        return model.getExchangeAmount(fromCoin, toCoin)
                .compose(RxScheduler.<String>Flo_io_main());
    }

    /**
     * 获取 Kyper 交易所的汇率
     *
     * @param fromToken From Coin
     * @param toToken   To Coin
     * @return 返回 From Coin 兑换 To Coin 的汇率
     */
    private Flowable<String> getKyperExchangeAmount(final TokensERCEntity fromToken, final TokensERCEntity toToken) {
        // The wallet call runs only on subscription, on whatever thread update's transform
        // subscribes it on. A non-null rate is emitted once through decimalScale with a scale of
        // 8, and a null rate becomes an error. BackpressureStrategy.ERROR is enough because at
        // most one value is emitted.
        return Flowable.create((emitter) -> {
            BigDecimal rage = ETHWallet.getExpectedRate(fromToken.getAddress(), fromToken.getAddress(), toToken.getAddress());
            if (rage != null) {
                emitter.onNext(ConvertUtil.decimalScale(rage, 8));
                emitter.onComplete();
            } else {
                emitter.onError(new RuntimeException("get kyper exchange rate failed!"));
            }
        }, BackpressureStrategy.ERROR);
    }
}
