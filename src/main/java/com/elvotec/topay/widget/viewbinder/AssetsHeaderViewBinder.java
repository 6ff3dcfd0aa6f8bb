/*
 * Renders the assets page header in a MultiType list. onCreateViewHolder inflates the header
 * layout. onBindViewHolder fills the total text, shows or hides the token row, and sends add-token
 * clicks back to this binder. Because the binder is the click listener and only forwards clicks, a
 * listener set later through setOnAddTokenClickListener works for headers that are already bound,
 * without binding them again.
 */
package com.elvotec.topay.widget.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvotec.topay.R;
import com.elvotec.topay.ui.fragment.MainAssetsFragment;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 资产页header的binder
 */
public class AssetsHeaderViewBinder extends ItemViewBinder<MainAssetsFragment.HeaderData,AssetsHeaderViewBinder.ViewHolder> implements View.OnClickListener {

    /**
     * May stay null, and clicks on the add-token view are then ignored.
     */
    private View.OnClickListener mOnAddTokenClickListener;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.header_assets,parent,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainAssetsFragment.HeaderData item) {
        holder.content.setText(item.content);
        // GONE rather than INVISIBLE, so the hidden token row takes no layout space.
        holder.tokenContainer.setVisibility(item.showAddToken?View.VISIBLE:View.GONE);
        holder.btnAddToken.setOnClickListener(this);
    }

    public void setOnAddTokenClickListener(View.OnClickListener onAddTokenClickListener){
        this.mOnAddTokenClickListener = onAddTokenClickListener;
    }

    @Override
    public void onClick(View v) {
        if(mOnAddTokenClickListener != null) mOnAddTokenClickListener.onClick(v);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_headerassets_total)
        TextView content;
        @BindView(R.id.rl_currency_token)
        View tokenContainer;
        @BindView(R.id.rl_headerassets_addtoken)
        View btnAddToken;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three annotated fields below from itemView, and fails here if any id is
            // missing.
            ButterKnife.bind(this,itemView);
        }
    }
}
