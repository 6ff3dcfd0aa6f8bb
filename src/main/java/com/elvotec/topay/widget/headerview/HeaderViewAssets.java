/*
 * A list header built from header_assets. fillView passes in a HeaderEntity, and getView adds the
 * header to the ListView as non-selectable and binds its views. The fragment then updates the
 * total and the token row's visibility, and the add-token row opens CurrencyAddActivity through
 * the fragment.
 */
package com.elvotec.topay.widget.headerview;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.bean.HeaderEntity;
import com.elvotec.topay.ui.CurrencyAddActivity;
import com.elvotec.topay.utils.MsgManage;
import com.elvotec.topay.utils.Utils;

public class HeaderViewAssets extends HeaderViewInterface<HeaderEntity> {

    @BindView(R.id.tv_headerassets_total)
    TextView     tv_headerassets_total;
    @BindView(R.id.rl_currency_token)
    RelativeLayout rl_currency_token;
    @BindView(R.id.rl_headerassets_addtoken)
    RelativeLayout rl_headerassets_addtoken;
    private Fragment mFragment;

    public HeaderViewAssets(Fragment fragment) {
        // getActivity must return non-null here, so the fragment has to be attached when this
        // header is created.
        super(fragment.getActivity());
        mFragment = fragment;
    }

    @Override
    protected void getView(HeaderEntity entity, ListView listView) {
        View view = mInflate.inflate(R.layout.header_assets, listView, false);
        ButterKnife.bind(this, view);
        view.setEnabled(false);
        // Passing false for isSelectable keeps the header out of item selection; the view itself
        // is disabled as well.
        listView.addHeaderView(view, null, false);
    }

    public void setTotaAssets(String money) {
        // The value from getPreferLegalCurrency is appended after a space, so "12.5" becomes "12.5
        // " followed by that value.
        tv_headerassets_total.setText(money + " " + Utils.getPreferLegalCurrency(mContext));
    }

    @OnClick(R.id.rl_headerassets_addtoken)
    void addtokenClick() {
        // Started from the fragment, so a result with ASSETS_FORRESULT is delivered to the
        // fragment's onActivityResult.
        mFragment.startActivityForResult(new Intent(mContext, CurrencyAddActivity.class), MsgManage.ASSETS_FORRESULT);
    }

    /**
     * Toggles rl_currency_token, not the add-token row that carries the click handler.
     */
    public void showAddToken(boolean hasEth) {
        if (hasEth) {
            rl_currency_token.setVisibility(View.VISIBLE);
        } else {
            rl_currency_token.setVisibility(View.GONE);
        }
    }
}
