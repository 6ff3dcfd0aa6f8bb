/*
 * Lists a wallet's transfers for one currency, showing each as sent or received with a signed
 * amount, the counterpart address and the currency label passed as type. Items enter through the
 * constructor or setData, which clears then appends; neither calls notifyDataSetChanged, so the
 * caller must. After each append updateNoData decides whether the list is real data or a lone
 * placeholder, and getView then inflates either the no-data row or a recycled transfer row.
 */
package com.elvotec.topay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvotec.topay.R;
import com.elvotec.topay.bean.TradeEntity;
import com.elvotec.topay.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class CurrencyAdapter extends BaseAdapter {
    private List<TradeEntity> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Unit label appended to every amount, fixed at construction.
     */
    private String type;
    private boolean isData;

    public CurrencyAdapter(Context context, List<TradeEntity> mList, String type) {
        this.mContext = context;
        this.type = type;
        addALL(mList);
    }

    public void setData(List<TradeEntity> mList) {
        clearAll();
        addALL(mList);
    }

    public void clearAll() {
        mList.clear();
    }

    public void addALL(List<TradeEntity> list) {
        if (list != null) {
            mList.addAll(list);
        }
        updateNoData();
    }

    /**
     * Only a list of exactly one entry flagged isNoData counts as empty; an empty list still sets
     * isData true and simply shows zero rows.
     */
    private void updateNoData() {
        if (mList.size() == 1 && mList.get(0).isNoData()) {
            isData = false;
        } else {
            isData = true;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public TradeEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The placeholder row is inflated fresh on each call and never recycled through
        // convertView.
        if (!this.isData) {
            return LayoutInflater.from(mContext).inflate(R.layout.adapter_item_no_data, null);
        }

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_currency, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TradeEntity bean = getItem(position);
        // A failure while filling the row is swallowed, leaving whatever a recycled view last
        // showed.
        try {
            setDate(holder, bean);
        } catch (Exception e) {
        }
        return convertView;
    }

    public void setDate(ViewHolder holder, TradeEntity bean) {
        String state;
        String address;
        String amount;

        // Outgoing transfers get a minus sign and "To：", incoming ones a plus and "From："; with
        // type "ETH" a sent row reads "- <formatted amount> ETH".
        if (!bean.isIncome()) {
            // 转出
            holder.iv_item_trade_state.setBackgroundResource(R.drawable.ic_already_sent);
            state = mContext.getString(R.string.send_state_sent);
            address = "To：" + bean.getAddress();
            amount = "- " + ConvertUtil.decimalE(bean.getAmount()) + " " + type;
        } else {
            // 入账
            holder.iv_item_trade_state.setBackgroundResource(R.drawable.ic_received);
            state = mContext.getString(R.string.send_state_received);
            address = "From：" + bean.getAddress();
            amount = "+ " + ConvertUtil.decimalE(bean.getAmount()) + " " + type;
        }
        holder.tv_item_trade_state.setText(state);
        holder.tv_item_currency_address.setText(address);
        holder.tv_item_currency_cost.setText(amount);
    }

    public class ViewHolder {

        @BindView(R.id.iv_item_trade_state)
        ImageView iv_item_trade_state;
        @BindView(R.id.tv_item_trade_state)
        TextView tv_item_trade_state;
        @BindView(R.id.tv_item_currency_cost)
        TextView tv_item_currency_cost;
        @BindView(R.id.tv_item_currency_address)
        TextView tv_item_currency_address;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
