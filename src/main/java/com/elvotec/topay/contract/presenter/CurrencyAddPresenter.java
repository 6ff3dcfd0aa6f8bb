/*
 * Lets the view load the stored ERC20 tokens for a group name and save the user's additions and
 * removals, with both jobs handed to CurrencyAddModel.
 */
package com.elvotec.topay.contract.presenter;

import com.elvotec.topay.base.BasePresenter;
import com.elvotec.topay.bean.TokensERCEntity;
import com.elvotec.topay.contract.CurrencyAddContract;
import com.elvotec.topay.contract.model.CurrencyAddModel;
import com.elvotec.topay.utils.RxUtils;

import java.util.List;

public class CurrencyAddPresenter extends BasePresenter<CurrencyAddContract.View>
        implements CurrencyAddContract.Presenter {
    CurrencyAddContract.Model model = new CurrencyAddModel();


    @Override
    public void selLocalTokens(String groupName) {
        // With no view attached nothing is read; otherwise the model read goes through
        // RxUtils.async and its result goes to loadTokensERC.
        if (!isViewAttached()) return;
        RxUtils.async(
                () -> model.getTokensERC(groupName),
                (listTokens) -> {
                    mView.loadTokensERC(listTokens);
                });
    }

    @Override
    public void insCurrency(List<TokensERCEntity> inserts, List<TokensERCEntity> removes) {
        model.insCurrency(inserts, removes);
    }
}
