/*
 * Shows one asset per row. The inherited binder wires the row click to the item, then the holder
 * loads the token icon and writes the name, the balance and the asset value prefixed with its
 * legal currency symbol.
 */
package com.elvotec.topay.widget.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvotec.topay.R;
import com.elvotec.topay.bean.AssetData;
import com.elvotec.topay.utils.GlideUtil;
import com.elvotec.topay.utils.Utils;

/**
 * mainAssets  Adapter
 * 有点击事件的binder
 */
public class MainAssetsViewBinder extends ItemClickableViewBinder<AssetData,MainAssetsViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_item_assets,parent,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AssetData item) {
        // Must stay, because it installs this row's click listener for the item.
        super.onBindViewHolder(holder, item);
        holder.bindItem(item);
    }

    static class ViewHolder extends  RecyclerView.ViewHolder{
        @BindView(R.id.iv_item_assets_currencyic)
        ImageView icon;
        @BindView(R.id.tv_item_assets_currencyname)
        TextView name;
        @BindView(R.id.tv_item_assets_balance)
        TextView balance;
        @BindView(R.id.tv_item_assets_price)
        TextView assets;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindItem(AssetData assetData){
            GlideUtil.loadTokenIcon(itemView.getContext(), assetData.getImageId(), icon);
            // EOS account entries always show the fixed name EOS instead of their own name.
            name.setText(assetData.isEOSAccount() ? "EOS" : assetData.getName());
            balance.setText(assetData.getDisplayBalance());
            // Symbol and display amount are joined with no separator, so any spacing must already
            // be in the symbol string.
            assets.setText(Utils.getLegalCurrencySymbol(assetData.getPriceLegalCurrency()) + assetData.getDisplayAsset());
        }
    }
}
