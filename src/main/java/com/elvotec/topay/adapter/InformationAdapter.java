/*
 * Binds message entries to list rows, filling each row with the entry's title, content and two
 * text forms of its time. Items and helpers come from BaseListAdapter; getView recycles rows
 * through a ViewHolder kept in the view's tag.
 */
package com.elvotec.topay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvotec.topay.R;
import com.elvotec.topay.bean.InformationEntity;
import com.elvotec.topay.bean.TradeEntity;
import com.elvotec.topay.utils.GetDateUtil;

import java.util.List;

/***************
 ** 消息列表 **
 ***************/
public class InformationAdapter extends BaseListAdapter<InformationEntity> {
    private List<TradeEntity> list;

    public InformationAdapter(Context context) {
        super(context);
    }

    /**
     * The list is kept by reference through the base constructor.
     */
    public InformationAdapter(Context context, List<InformationEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent drops the row layout's own root layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_information, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InformationEntity bean = getItem(position);
        // Errors while filling a row are swallowed, so a recycled row keeps its previous text.
        try {
            setDate(holder, bean);
        } catch (Exception e) {
        }
        return convertView;
    }

    public void setDate(ViewHolder holder, InformationEntity bean) {
        holder.tv_item_information_title.setText(bean.getTitle());
        holder.tv_item_information_content.setText(bean.getContent());
        // The same time is formatted twice, with the patterns "MM-dd" and "HH:mm", into the md and
        // hm fields.
        holder.tv_item_information_md.setText(GetDateUtil.getData(bean.getTime(), "MM-dd"));
        holder.tv_item_information_hm.setText(GetDateUtil.getData(bean.getTime(), "HH:mm"));
    }

    public class ViewHolder {
        @BindView(R.id.tv_item_information_title)
        TextView tv_item_information_title;
        @BindView(R.id.tv_item_information_content)
        TextView tv_item_information_content;
        @BindView(R.id.tv_item_information_md)
        TextView tv_item_information_md;
        @BindView(R.id.tv_item_information_hm)
        TextView tv_item_information_hm;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
