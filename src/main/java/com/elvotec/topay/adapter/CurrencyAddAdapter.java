/*
 * Shows the token list with a checkbox per token and writes each tick or untick straight to the
 * wallet's currency table. At construction it reads the current wallet's saved currencies into a
 * map keyed by name; setData then pre-ticks every token whose symbol is in that map. Ticking
 * builds a currency entity from the token and the wallet's ETH entry, saves it through the DAO and
 * records it in the map, and unticking drops it from the map and deletes it.
 */
package com.elvotec.topay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvotec.topay.R;
import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.TokensERCEntity;
import com.elvotec.topay.bean.WalletEntity;
import com.elvotec.topay.contract.model.AssetsModel;
import com.elvotec.topay.gen.CurrencyEntityDao;
import com.elvotec.topay.utils.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CurrencyAddAdapter extends BaseListAdapter<TokensERCEntity> {
    /**
     * Tokens currently ticked, matched by equals; setDate reads it to set each row's checkbox.
     */
    public List<TokensERCEntity> selectedData = new ArrayList<>();
    private HashMap<String, CurrencyEntity> mCurrenciesEntity = new HashMap<>(2);
    private CurrencyEntityDao mDao;

    public CurrencyAddAdapter(Context context) {
        super(context);

        // 获取已经存在的代币信息
        AssetsModel contract = new AssetsModel();
        // Without a wallet the map stays empty, so no ETH entry exists and every later tick or
        // untick returns before touching the database.
        WalletEntity mWallet = contract.getCurrentWallet();
        if (mWallet != null) {
            List<CurrencyEntity> list = contract.getCurrency(mWallet.getBillid());
            for (CurrencyEntity entity : list) {
                mCurrenciesEntity.put(entity.getName(), entity);
            }
        }
        mDao = MyApplication.getInstances().getDaoSession().getCurrencyEntityDao();
    }

    @Override
    public void setData(List<TokensERCEntity> list) {
        // Pre-ticking runs before the list is adopted, comparing token symbols against the map's
        // keys, which came from saved entity names.
        if (list != null) {
            for (TokensERCEntity entity : list) {
                if (mCurrenciesEntity.containsKey(entity.getSymbol())) {
                    selectedData.add(entity);
                }
            }
        }
        super.setData(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_currency_add, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TokensERCEntity bean = getItem(position);
        holder.setDate(holder, bean);
        return convertView;
    }

    public class ViewHolder implements CompoundButton.OnCheckedChangeListener {
        @BindView(R.id.iv_item_currencyadd_ic)
        ImageView iv_item_currencyadd_ic;
        @BindView(R.id.tv_item_currencyadd_name)
        TextView tv_item_currencyadd_name;
        @BindView(R.id.cb_item_currencyadd_is)
        CheckBox cb_item_currencyadd_is;
        TokensERCEntity mTokensERCEntity;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            cb_item_currencyadd_is.setOnCheckedChangeListener(this);
        }

        public void setDate(ViewHolder holder, TokensERCEntity tokensERCEntity) {
            // Stored before setChecked below, because setChecked fires onCheckedChanged for this
            // holder and the listener reads the token from this field.
            this.mTokensERCEntity = tokensERCEntity;
            if (tokensERCEntity.getName() != null) {
                tv_item_currencyadd_name.setText(tokensERCEntity.getName());
            }
            GlideUtil.loadTokenIcon(mContext, tokensERCEntity.getId(), holder.iv_item_currencyadd_ic);
            if (!selectedData.contains(tokensERCEntity)) {
                holder.cb_item_currencyadd_is.setChecked(false);
            } else {
                holder.cb_item_currencyadd_is.setChecked(true);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The wallet's ETH entry is needed to build the saved entity; without it the box still
            // toggles on screen but nothing is stored or deleted.
            CurrencyEntity ethEntity = mCurrenciesEntity.get("ETH");
            TokensERCEntity tokensEntity = mTokensERCEntity;
            if (ethEntity == null || tokensEntity == null) {
                return;
            }
            if (isChecked) {
                // The contains check keeps a repeat tick, such as one fired when setDate rebinds a
                // ticked row, from saving the token again.
                if (!selectedData.contains(tokensEntity)) {
                    selectedData.add(tokensEntity);
                    CurrencyEntity entity = tokensEntity.toCurrencyEntity(ethEntity);
                    mDao.saveInTx(entity);
                    mCurrenciesEntity.put(tokensEntity.getSymbol(), entity);
                }
            } else {
                // Removes by equals and does nothing if the token was not selected.
                selectedData.remove(tokensEntity);
                // Deletes the row saved for this token, at construction or by a tick.
                CurrencyEntity entity = mCurrenciesEntity.remove(tokensEntity.getSymbol());
                if (entity != null) {
                    mDao.deleteInTx(entity);
                }
            }
        }
    }

}
