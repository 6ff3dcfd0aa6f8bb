/*
 * Contract for adding tokens to a wallet. The Presenter looks up locally stored ERC tokens by
 * symbol and shows them through loadTokensERC, then applies additions and removals together in one
 * call.
 */
package com.elvotec.topay.contract;

import com.elvotec.topay.base.BaseView;
import com.elvotec.topay.bean.TokensERCEntity;

import java.util.List;

public class CurrencyAddContract {

    public interface View extends BaseView {
        void loadTokensERC(List<TokensERCEntity> list);       //加载通证币列表
    }

    public interface Presenter {
        void selLocalTokens(String symbol);               //获取本地币种列表

        void insCurrency(List<TokensERCEntity> inserts, List<TokensERCEntity> removes);            //添加币种

    }

    public interface Model {
        List<TokensERCEntity> getTokensERC(String symbol);        //获取本地币种列表

        void insCurrency(List<TokensERCEntity> inserts, List<TokensERCEntity> removes);           //添加币种

    }
}
