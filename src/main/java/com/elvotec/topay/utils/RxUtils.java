/*
 * Bundles RxJava 2 helpers that run work on the io or computation scheduler and deliver results on
 * the Android main thread. It also offers fire-and-forget delays, a UI countdown and background
 * tasks. The scheduler transformers are applied with compose. The delay method and the async
 * overloads that take callbacks subscribe at once and send any error to printError, which only
 * logs it. ParseJsonRpcException turns a JsonRpcResult that carries an error into a stream error,
 * so a defaultForErrorAndEmpty placed after it in the same chain would replace that error with its
 * fallback value.
 */
package com.elvotec.topay.utils;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.elvotec.topay.bean.JsonRpcResult;

import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@SuppressWarnings("ALL")
public class RxUtils {

    /**
     * Produces a value on an io thread; when it returns null, the async overloads emit nothing and
     * complete.
     */
    public interface Work<T> {
        T get();

    }

    public interface Main<T> {
        void doOnMain(T value);
    }

    /**
     * Meant for CPU-bound upstream work; only the delivery of items and terminal events is moved
     * to the main thread.
     */
    public static <T> ObservableTransformer<T, T> rxComputationSchedulerHelper() {
        return observable -> observable
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> FlowableTransformer<T, T> rxComputationSchedulerHelperForFlowable() {
        return flowable -> flowable
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Unlike the computation variant, disposal is also moved to io, so disposing from the main
     * thread does not run upstream teardown on the main thread.
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> FlowableTransformer<T, T> rxSchedulerHelperForFlowable() {
        return flowable -> flowable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * for flowable
     */
    public static <T> FlowableTransformer<T, T> defaultForErrorAndEmpty(@NonNull final T value) {
        // Both an empty completion and any error are replaced by value, and the error is logged
        // first. For example, a flowable that fails emits value and then completes normally.
        return flowable -> flowable.defaultIfEmpty(value).doOnError(RxUtils::printError).onErrorReturnItem(value);
    }

    public static void delayOnMain(Runnable r, long delayTimeMills) {
        delay(r, delayTimeMills, AndroidSchedulers.mainThread());
    }

    @SuppressLint("CheckResult")
    public static void delay(Runnable r, long delayTimeMills, Scheduler scheduler) {
        // Observable.empty emits no items, so only its completion is delayed; r runs when that
        // completion reaches scheduler. The Disposable is dropped, so the delay cannot be
        // cancelled.
        Observable.empty()
                .delay(delayTimeMills, TimeUnit.MILLISECONDS)
                .observeOn(scheduler)
                .doOnComplete(() -> r.run())
                .subscribe(Functions.emptyConsumer(), RxUtils::printError);
    }

    /**
     * countdown for UI
     *
     * @return Integer should be text on TextView , if the value is 0  it means countdown finished
     */
    public static Observable<Integer> countdown(int second, TimeUnit timeUnit) {
        // Negative counts are clamped, so countdown(-5) behaves like countdown(0) and emits a
        // single 0.
        if (second < 0) second = 0;
        final int countTime = second;
        // interval fires its first tick at once and then once per timeUnit. The map turns tick n
        // into countTime - n, and take(countTime + 1) stops after 0 is emitted. For example, 3
        // gives 3, 2, 1, 0.
        return Observable.interval(0, 1, timeUnit)
                .observeOn(AndroidSchedulers.mainThread())
                .map(value -> countTime - value.intValue())
                .take(countTime + 1);
    }

    public static Observable<Integer> countdown(int second) {
        return countdown(second, TimeUnit.SECONDS);
    }

    public static void async(Runnable work) {
        async(work, null);
    }

    @SuppressLint("CheckResult")
    public static void async(Runnable work, Runnable main) {
        // If work throws, create turns the exception into onError, so it is logged and main is
        // skipped. Otherwise main runs on the main thread after work completes.
        Observable.create(emitter -> {
            work.run();
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Functions.emptyConsumer(), RxUtils::printError, main != null ? main::run : Functions.EMPTY_ACTION);
    }

    @SuppressLint("CheckResult")
    public static <T> void async(Work<T> work, Main<T> main) {
        // A null result completes without calling main. The bound reference main::doOnMain needs
        // main to be non-null when the method is called.
        Observable.<T>create(emitter -> {
            T value = work.get();
            if (value == null) {
                emitter.onComplete();
                return;
            }
            emitter.onNext(value);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(main::doOnMain, RxUtils::printError);
    }

    @SuppressLint("CheckResult")
    public static <T> Observable<T> async(Work<T> work) {
        // Returns a cold Observable: work runs again on io for each subscription, and there is no
        // observeOn, so the caller chooses the thread that receives the result.
        return Observable.<T>create(emitter -> {
            T value = work.get();
            if (value == null) {
                emitter.onComplete();
                return;
            }
            emitter.onNext(value);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    public static void printError(Throwable e) {
        LogUtil.e(e.getMessage(),e);
    }

    /**
     * 解析Json-rpc的异常
     */
    public static <T> FlowableTransformer<T, T> ParseJsonRpcException() {
        // The RuntimeException thrown here reaches downstream as onError with the JSON-RPC error
        // message. Items that are not JsonRpcResult, or that have no error, pass through
        // unchanged.
        return flowable -> flowable.doOnNext(value -> {
            if (value instanceof JsonRpcResult) {
                if (((JsonRpcResult) value).getError() != null) {
                    throw new RuntimeException(((JsonRpcResult) value).getError().getMessage());
                }
            }
        });
    }

}
