/*
 * Turns each IToken into a row of a multitype RecyclerView list showing its symbol, an icon that
 * GlideUtil loads from the token's image id, and a check mark. The context, the checked token and
 * the click listener are all fixed in the constructor. onBindViewHolder reads them for every row
 * and passes a tapped row's token to the listener.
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
import com.elvotec.topay.bean.IToken;
import com.elvotec.topay.utils.GlideUtil;

import me.drakeet.multitype.ItemViewBinder;

public class TokensViewBinder extends ItemViewBinder<IToken, TokensViewBinder.ViewHolder> {
    private Context                 mContext;
    private IToken                  mChecked;
    private OnItemClickListener     mItemClickListener;

    public TokensViewBinder(Context context, IToken checked, OnItemClickListener listener) {
        mContext = context;
        mChecked = checked;
        mItemClickListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_item_tokens_opt, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull IToken token) {
        // A null symbol leaves the text untouched, so a recycled row can still show the previous
        // token's name.
        if (token.getSymbol() != null) {
            holder.tvItemTokensoptName.setText(token.getSymbol());
        }
        GlideUtil.loadTokenIcon(mContext, token.getImageId(), holder.ivItemTokensoptIc);
        // The match is by reference, so only the exact instance given to the constructor gets the
        // mark; an equal but separate IToken object stays unmarked.
        holder.ivChecked.setVisibility(mChecked == token ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> { mItemClickListener.onItemClick(token); });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_tokensopt_ic)        ImageView ivItemTokensoptIc;
        @BindView(R.id.tv_item_tokensopt_name)      TextView tvItemTokensoptName;
        @BindView(R.id.iv_checked)                  ImageView ivChecked;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(IToken token);
    }
}
