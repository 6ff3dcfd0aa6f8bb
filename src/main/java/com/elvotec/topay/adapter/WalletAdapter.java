/*
 * Supplies ListView rows for WalletEntity items and reuses each row's ViewHolder through the view
 * tag. For every row, getView first attaches click handlers that report the wallet's bill id to
 * the OnWalletListener. setDate then fills in the name, up to four token icons parsed from the
 * comma-separated currency field, a current-wallet marker, and the layout and colors for either a
 * new or an imported wallet. The listener is read at tap time, so it must be set through
 * setOnWalletListener or the public field before any row is tapped.
 */
package com.elvotec.topay.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvotec.topay.R;
import com.elvotec.topay.bean.WalletEntity;
import com.elvotec.topay.utils.GlideUtil;

import java.util.Arrays;
import java.util.List;

public class WalletAdapter extends BaseListAdapter<WalletEntity> {

    public OnWalletListener onWalletListener;

    public WalletAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // The row is inflated with a null parent, so the layout's root layout_ attributes are
            // not applied. The holder is kept in the tag so that reused rows skip the view
            // lookups.
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_wallet, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        WalletEntity wallet = getItem(i);
        // The clicks are wired first, so a row whose filling fails part way still acts on its own
        // wallet; it is returned with whatever was set before the failure.
        try {
            // Handlers are replaced on every bind, so a reused row reports the bill id of the
            // wallet it now shows, not the one it was built for.
            editDataClick(holder, wallet.getBillid());
            setDate(holder, wallet);
        } catch (Exception e) {
        }

        return view;
    }

    public void setOnWalletListener(OnWalletListener onWalletListener) {
        this.onWalletListener = onWalletListener;
    }

    /**
     * The new area and the import area both report an edit with the same id, and setDate shows
     * only one of them per row. The see area reports onWalletSee instead.
     */
    public void editDataClick(ViewHolder holder, final Long id) {
        holder.rl_item_wallet_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onWalletListener.onWalletEdt(id);
            }
        });
        holder.rl_item_wallet_import.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onWalletListener.onWalletEdt(id);
            }
        });
        holder.iv_item_wallet_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onWalletListener.onWalletSee(id);
            }
        });
    }

    /**
     * A negative id hides the slot without loading anything, while zero or above loads the icon
     * through GlideUtil and makes the slot visible, so -1 serves as the empty marker.
     */
    public void showIconOrHide(int res, ImageView iv) {
        if(res >= 0){
            GlideUtil.loadTokenIcon(mContext, res, iv);
        }

        iv.setVisibility(res < 0 ? View.GONE : View.VISIBLE);
    }

    public void setDate(ViewHolder holder, WalletEntity wallet) {
        Log.e("walletadapter", wallet.getCurrency() + "==" + wallet.getCurrent());
        holder.tv_item_wallet_name.setText(wallet.getName());
        // For a currency field "3,7" the list is ["3","7"]: slots 1 and 2 load ids 3 and 7, and
        // slots 3 and 4 get -1 and hide. Entries after the fourth are ignored. An entry that is
        // not an integer makes parseInt throw, and getView swallows that exception, so that slot
        // and everything after it in the row keep their previous state.
        List<String> tokens = Arrays.asList(wallet.getCurrency().split(","));
        int nSize = tokens.size();
        // Up to four token icons; slots without a token are hidden
        for (int j = 0; j < 4; j++) {
            int imageId = j < nSize ? Integer.parseInt(tokens.get(j)) : -1;
            Log.e("id", String.valueOf(imageId));
            switch (j) {
                case 0:
                    showIconOrHide(imageId, holder.iv_item_wallet_currency1);
                    break;
                case 1:
                    showIconOrHide(imageId, holder.iv_item_wallet_currency2);
                    break;
                case 2:
                    showIconOrHide(imageId, holder.iv_item_wallet_currency3);
                    break;
                case 3:
                    showIconOrHide(imageId, holder.iv_item_wallet_currency4);
                    break;
            }
        }
        // A getCurrent of 0 shows both the current label and its indicator view; any other value
        // hides both.
        if (wallet.getCurrent() == 0) {
            holder.tv_item_wallet_current.setVisibility(View.VISIBLE);
            holder.v_item_wallet_current.setVisibility(View.VISIBLE);
        } else {
            holder.v_item_wallet_current.setVisibility(View.GONE);
            holder.tv_item_wallet_current.setVisibility(View.GONE);
        }
        // createType 0 selects the new_wallet label, the new area and white text; any other value
        // selects import_wallet, the import area and black text. In both cases the type label is
        // visible only when getOrder is 1, so order 2 hides it even though its text is still set.
        if (wallet.getCreateType() == 0) {
            if(wallet.getOrder() == 1){
                holder.tv_item_wallet_type.setVisibility(View.VISIBLE);
            }else {
                holder.tv_item_wallet_type.setVisibility(View.GONE);
            }
            holder.tv_item_wallet_type.setText(R.string.new_wallet);
            holder.rl_item_wallet_new.setVisibility(View.VISIBLE);
            holder.rl_item_wallet_import.setVisibility(View.GONE);
            holder.tv_item_wallet_name.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            holder.tv_item_wallet_current.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        } else {
            if(wallet.getOrder() == 1){
                holder.tv_item_wallet_type.setVisibility(View.VISIBLE);
            }else {
                holder.tv_item_wallet_type.setVisibility(View.GONE);
            }
            holder.tv_item_wallet_type.setText(R.string.import_wallet);
            holder.rl_item_wallet_import.setVisibility(View.VISIBLE);
            holder.rl_item_wallet_new.setVisibility(View.GONE);
            holder.tv_item_wallet_name.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            holder.tv_item_wallet_current.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
        }
    }

    static class ViewHolder {
        @BindView(R.id.tv_item_wallet_type)
        TextView     tv_item_wallet_type;
        @BindView(R.id.rl_item_wallet_new)
        RelativeLayout rl_item_wallet_new;
        @BindView(R.id.v_item_wallet_current)
        View         v_item_wallet_current;
        @BindView(R.id.tv_item_wallet_current)
        TextView     tv_item_wallet_current;
        @BindView(R.id.tv_item_wallet_name)
        TextView     tv_item_wallet_name;
        @BindView(R.id.rl_item_wallet_import)
        RelativeLayout rl_item_wallet_import;
        @BindView(R.id.iv_item_wallet_see)
        LinearLayout iv_item_wallet_see;
        @BindView(R.id.iv_item_wallet_currency1)
        ImageView    iv_item_wallet_currency1;
        @BindView(R.id.iv_item_wallet_currency2)
        ImageView    iv_item_wallet_currency2;
        @BindView(R.id.iv_item_wallet_currency3)
        ImageView    iv_item_wallet_currency3;
        @BindView(R.id.iv_item_wallet_currency4)
        ImageView    iv_item_wallet_currency4;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnWalletListener {
        public void onWalletEdt(Long id);

        public void onWalletSee(Long id);
    }
}
