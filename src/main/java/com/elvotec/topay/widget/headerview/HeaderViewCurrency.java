/*
 * A list header for one CurrencyEntity. getView inflates header_currency, binds its name, price,
 * change, send and recept views, and keeps the entity for the click handlers. The caller sets the
 * name and price afterwards. Send opens SendActivity for a result on the activity, and recept
 * opens ReceptActivity with the entity's address and name.
 */
package com.elvotec.topay.widget.headerview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.CurrencyPriceEntity;
import com.elvotec.topay.ui.ReceptActivity;
import com.elvotec.topay.ui.SendActivity;
import com.elvotec.topay.utils.ConvertUtil;
import com.elvotec.topay.utils.MsgManage;
import com.elvotec.topay.utils.Utils;

public class HeaderViewCurrency extends HeaderViewInterface<CurrencyEntity> {

    @BindView(R.id.tv_currency_name)
    TextView   tv_currency_name;
    @BindView(R.id.tv_currency_percentchange)
    TextView   tv_currency_percentchange;
    @BindView(R.id.tv_currency_price)
    TextView   tv_currency_price;
    @BindView(R.id.ll_currency_send)
    LinearLayout ll_currency_send;
    @BindView(R.id.ll_currency_recept)
    LinearLayout ll_currency_recept;
    /**
     * Set in getView right after binding; both click handlers read it.
     */
    private CurrencyEntity currencyEntity = null;

    public HeaderViewCurrency(Activity activity) {
        super(activity);
    }

    @Override
    protected void getView(CurrencyEntity item, ListView listView) {
        View headerView = mInflate.inflate(R.layout.header_currency, listView, false);
        ButterKnife.bind(this, headerView);
        currencyEntity = item;
        listView.addHeaderView(headerView, null, false);
    }

    public void setCurrencyName(String name) {
        tv_currency_name.setText(name);
    }

    public void setPrice(CurrencyPriceEntity entity) {
        // A null entity leaves both texts unchanged.
        if (entity != null) {
            // Any exception, such as a non-numeric price failing Double.valueOf, is swallowed.
            // Because the price is set first, a failure there also skips the percent line.
            try {
                String symbol = Utils.getLegalCurrencySymbol(Utils.getPreferLegalCurrency(mContext));
                // The preferred legal currency's symbol goes before the price, which is passed
                // through ConvertUtil.decimalScale with scale 4.
                tv_currency_price.setText(symbol + ConvertUtil
                        .decimalScale(Double.valueOf(entity.getPrice()), 4));
                // A space and a percent sign are appended, so "2.5" shows as "2.5 %".
                tv_currency_percentchange.setText(entity.getPercent() + " " + "%");
            } catch (Exception ignored) {
            }
        }
    }

    @OnClick(R.id.ll_currency_send)
    void sendClick() {
        Intent intent = new Intent(mContext, SendActivity.class);
        intent.putExtra("id", currencyEntity.getBillid());
        // Request code SEND_FORRESULT is what the hosting activity's onActivityResult receives for
        // this send.
        mContext.startActivityForResult(intent, MsgManage.SEND_FORRESULT);
    }

    @OnClick(R.id.ll_currency_recept)
    void receptClick() {
        Intent intent = new Intent(mContext, ReceptActivity.class);
        // ReceptActivity gets the address under "address" and the currency name under "type"; no
        // result is requested.
        intent.putExtra("address", currencyEntity.getAddress());
        intent.putExtra("type", currencyEntity.getName());
        mContext.startActivity(intent);
    }
}
