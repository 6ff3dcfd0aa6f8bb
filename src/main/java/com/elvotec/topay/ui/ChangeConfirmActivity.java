package com.elvotec.topay.ui;

import com.elvotec.topay.base.BaseMvpActivity;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.contract.ChangeConfirmContract;
import com.elvotec.topay.contract.presenter.ChangeConfirmPresenter;

import java.util.List;

/**
 * 兑换确认. Started from MainChangeFragment with the extras "currencyName1" (from symbol),
 * "currencyName2" (to symbol), "currencyValue1" (amount sent), "currencyValue2" (amount
 * expected) and "isKyper" (boolean).
 * TODO: skeleton, the screen is written later (layout, initView, password check, send).
 */
public class ChangeConfirmActivity extends BaseMvpActivity<ChangeConfirmPresenter> implements ChangeConfirmContract.View {

    @Override
    public int getLayoutId() {
        throw new UnsupportedOperationException("TODO ChangeConfirmActivity layout");
    }

    @Override
    public void onCurrencies(String name, List<CurrencyEntity> currencies) {
        throw new UnsupportedOperationException("ChangeConfirmActivity.onCurrencies");
    }

    @Override
    public void onSendResult(boolean result) {
        throw new UnsupportedOperationException("ChangeConfirmActivity.onSendResult");
    }

    @Override
    public void onError(Throwable t) {
        throw new UnsupportedOperationException("ChangeConfirmActivity.onError");
    }
}
