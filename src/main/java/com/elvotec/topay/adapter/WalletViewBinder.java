/*
 * Binds currency entries into a RecyclerView list of wallets to choose from. The entry passed at
 * construction is marked as checked. On each bind, the row's name comes from a database lookup of
 * the wallet whose billid equals the entry's w_billid. Row taps go to the listener given at
 * construction.
 */
package com.elvotec.topay.adapter;

import android.content.Context;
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
import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.WalletEntity;
import com.elvotec.topay.gen.WalletEntityDao;
import com.elvotec.topay.utils.GlideUtil;

import me.drakeet.multitype.ItemViewBinder;

public class WalletViewBinder extends ItemViewBinder<CurrencyEntity, WalletViewBinder.ViewHolder> {


    private Context mContext;
    private CurrencyEntity mCurrencyEntity;
    private OnItemClickListener mItemClickListener;

    public WalletViewBinder(Context context, CurrencyEntity entity,OnItemClickListener listener) {
        this.mContext=context;
        this.mCurrencyEntity=entity;
        this.mItemClickListener =listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_item_wallets_opt, null));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CurrencyEntity item) {
          // The icon comes from the construction-time entity's image id, not the bound item's, so
          // every row shows that same icon.
          GlideUtil.loadTokenIcon(mContext,mCurrencyEntity.getImageid(), holder.icon);
          holder.name.setText(getWalletName(item));
          // Reference comparison: only the very same instance is marked, not an equal copy such as
          // one rebuilt from a Parcel. INVISIBLE keeps the space reserved so rows line up.
          holder.ivChecked.setVisibility(mCurrencyEntity == item ?View.VISIBLE:View.INVISIBLE );
          // The listener is called with no null check, so the constructor needs a non-null one.
          holder.itemView.setOnClickListener(view -> mItemClickListener.onItemClick(item));
    }

    private String getWalletName(CurrencyEntity currencyEntity) {
        // Runs a synchronous query on every bind. unique yields null when no wallet matches and
        // throws when several do.
        WalletEntity walletEntity = MyApplication.getInstances().getDaoSession().getWalletEntityDao().queryBuilder().where(WalletEntityDao.Properties.Billid.eq(currencyEntity.getW_billid())).unique();
        if (walletEntity != null)
            return walletEntity.getName();
        // Passing null to setText shows an empty name.
        return null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_wallet_opt_ic)
        ImageView icon;
        @BindView(R.id.tv_item_wallet_opt_name)
        TextView name;
        @BindView(R.id.iv_checked)
        ImageView ivChecked;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(CurrencyEntity currencyEntity);
    }
}
