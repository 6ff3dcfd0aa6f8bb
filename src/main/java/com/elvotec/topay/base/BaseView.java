/*
 * Screen contract for loading state, error reporting and lifecycle-bound Rx disposal.
 */
package com.elvotec.topay.base;

import com.uber.autodispose.AutoDisposeConverter;

public interface BaseView {
    void showLoading();

    void hideLoading();

    void onError(Throwable t);

    <T> AutoDisposeConverter<T> bindAutoDispose();
}
