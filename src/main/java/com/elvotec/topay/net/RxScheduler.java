/*
 * Transformers applied with compose that run the upstream subscription on an RxJava background
 * scheduler and deliver every item, error and completion on the Android main thread, so
 * subscribers can touch views directly.
 */
package com.elvotec.topay.net;

import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换: 上游在后台线程运行, 结果回到 Android 主线程.
 */
public class RxScheduler {

    /**
     * 统一线程处理 (Flowable): io 线程执行, 主线程回调
     */
    public static <T> FlowableTransformer<T, T> Flo_io_main() {
        // Only observeOn's place in the chain matters: everything downstream of it runs on the
        // main thread, whatever thread subscribeOn chose.
        return flowable -> flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 统一线程处理 (Flowable): computation 线程执行, 主线程回调
     */
    public static <T> FlowableTransformer<T, T> Flo_computation_main() {
        return flowable -> flowable
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 统一线程处理 (Observable): io 线程执行, 主线程回调
     */
    public static <T> ObservableTransformer<T, T> Obs_io_main() {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
