/*
 * Shows a list of currency entries, one row each with name and address plus buttons to copy the
 * address or export memo, key or keystore. getView reuses a recycled row and takes its ViewHolder
 * from the view's tag; otherwise it inflates a new row and tags it. setDate then refills every
 * part of the row from the item, replacing the click handlers each time. Export taps go to
 * whatever OnExportClickListener is set at tap time, along with a ClickType. The showMemo flag
 * applies to all rows and is read on each bind.
 */
package com.elvotec.topay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvotec.topay.R;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.utils.ViewUtil;

public class WalletDetailsAdapter extends BaseListAdapter<CurrencyEntity> {


    /**
     * False by default, so the memo button stays hidden until showMemo(true) is called and the
     * rows are bound again.
     */
    private boolean showMemo;
    /**
     * Same field that setExportClickListener sets; may stay null, in which case the export
     * handlers ignore taps.
     */
    public OnExportClickListener onExportClickListener;

    public void showMemo(boolean showMemo) {
        this.showMemo = showMemo;
    }

    public WalletDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means there is no recycled row; storing the holder in the tag lets
        // later reuse skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_item_walletdetails, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CurrencyEntity item = getItem(position);
        // Any exception while filling the row is swallowed here, for example the one thrown when
        // the string switch meets a null name. The row is then returned partly updated, possibly
        // still showing its previous item.
        try {
            setDate(holder, item);
        } catch (Exception e) {
        }
        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor; the Unbinder it returns is
     * discarded.
     */
    static class ViewHolder {
        @BindView(R.id.tv_item_walletdetails_name)
        TextView tv_item_walletdetails_name;
        @BindView(R.id.tv_item_walletdetails_address)
        TextView tv_item_walletdetails_address;
        @BindView(R.id.tv_item_walletdetails_copy)
        TextView tv_item_walletdetails_copy;
        @BindView(R.id.tv_item_walletdetails_keystore)
        TextView tv_item_walletdetails_keystore;
        @BindView(R.id.tv_item_walletdetails_memorize)
        TextView tv_item_walletdetails_memorize;
        @BindView(R.id.tv_item_walletdetails_key)
        TextView tv_item_walletdetails_key;
        @BindView(R.id.lv_walletdetail_bg)
        LinearLayout lv_walletdetail_bg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Rows are reused, so each property is set on every call. The background, however, is set for
     * only four names. Any other name, such as "ETH", leaves whatever background the reused row
     * had.
     */
    public void setDate(ViewHolder holder, final CurrencyEntity item) {

        switch (item.getName()) {
            case "BTC":
                holder.lv_walletdetail_bg.setBackgroundResource(R.drawable.bg_btc);
                break;
            case "BCH":
                holder.lv_walletdetail_bg.setBackgroundResource(R.drawable.bg_bch);
                break;
            case "EOS":
                holder.lv_walletdetail_bg.setBackgroundResource(R.drawable.bg_eos);
                break;
            case "USDT":
                holder.lv_walletdetail_bg.setBackgroundResource(R.drawable.bg_usdt);
                break;
            default:
                break;
        }
        // Depends on the adapter-wide flag, not on the item.
        holder.tv_item_walletdetails_memorize.setVisibility(showMemo ? View.VISIBLE : View.GONE);

        // A null keystore and an empty one are treated alike, since neither has anything to
        // export. A reused row shows the button again for an item that has one.
        holder.tv_item_walletdetails_keystore.setVisibility(item.getKeystore() == null || item.getKeystore().equals("")
                ? View.GONE : View.VISIBLE);
        holder.tv_item_walletdetails_name.setText(item.getName());
        holder.tv_item_walletdetails_address.setText(item.getAddress());

        // New handlers on every bind capture the current item, so a recycled row never reports the
        // item it showed before.
        holder.tv_item_walletdetails_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.clipboard(mContext, item.getAddress());
            }

        });
        // The listener field is read at tap time, so a listener set after the rows are displayed
        // still receives taps.
        holder.tv_item_walletdetails_memorize.setOnClickListener(v -> {
            if (onExportClickListener != null)
                onExportClickListener.onExportClick(item, ClickType.MEMO);
        });
        holder.tv_item_walletdetails_key.setOnClickListener(v -> {
            if (onExportClickListener != null)
                onExportClickListener.onExportClick(item, ClickType.KEY);
        });
        holder.tv_item_walletdetails_keystore.setOnClickListener(v -> {
            if (onExportClickListener != null)
                onExportClickListener.onExportClick(item, ClickType.KEYSTORE);
        });
    }

    public void setExportClickListener(OnExportClickListener listener) {
        this.onExportClickListener = listener;
    }

    /**
     * Receives the row's item and which of the three export buttons was tapped.
     */
    public interface OnExportClickListener {
        void onExportClick(CurrencyEntity item, ClickType type);

    }

    public enum ClickType {
        MEMO, KEY, KEYSTORE
    }


}
