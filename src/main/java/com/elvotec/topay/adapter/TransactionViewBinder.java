/*
 * Renders each TradeHistoryInfo as a row showing both currencies with their amounts, the two
 * addresses, the creation time, a status message from TransactionUtil and a computed exchange
 * rate. The binder keeps no fields; everything comes from the bound item and the row's own
 * context. A tap opens ChangeStateActivity with the item passed under the extra key "transaction".
 */
package com.elvotec.topay.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvotec.topay.R;
import com.elvotec.topay.bean.TradeHistoryInfo;
import com.elvotec.topay.ui.ChangeStateActivity;
import com.elvotec.topay.utils.SpannableBuilder;
import com.elvotec.topay.utils.TransactionUtil;

import me.drakeet.multitype.ItemViewBinder;

public class TransactionViewBinder extends ItemViewBinder<TradeHistoryInfo, TransactionViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_item_change, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TradeHistoryInfo info) {
        Context context = holder.itemView.getContext();
        Resources res = context.getResources();

        // The symbol is upper-cased and joined to the amount by one space, and the color span runs
        // from index 0 to the first space, so only the symbol is tinted. For symbol "eth" and
        // amount "1.5" the text is "ETH 1.5" and indices 0 to 3 are colored.
        String msg = info.getFrom().toUpperCase() + " " + info.getFromAmount();
        SpannableString ssFrom = SpannableBuilder.create("" + msg, 0, msg.indexOf(" "))
                .span(new ForegroundColorSpan(res.getColor(R.color.colorTextViewBG3)))
                .build();

        msg = info.getTo().toUpperCase() + " " + info.getToAmount();
        SpannableString ssTo = SpannableBuilder.create("" + msg, 0, msg.indexOf(" "))
                .span(new ForegroundColorSpan(res.getColor(R.color.colorTextViewBG3)))
                .build();

        holder.tvCurrencyFrom.setText(ssFrom);
        holder.tvCurrencyTo.setText(ssTo);
        holder.tvAddrFrom.setText(context.getString(R.string.change_addr_from, info.getFromAddress()));
        holder.tvAddrTo.setText(context.getString(R.string.change_addr_to, info.getToAddress()));
        holder.tvCreateAt.setText(info.getCreateAt());
        holder.tvStatus.setText(TransactionUtil.getTransStatusMessage(context, info.getStatus()));
        // The rate is to-amount over from-amount, so "30" and "1.5" give 20.0. If either string
        // fails to parse, the exception is dropped and 0.0 is shown. A from-amount of zero gives
        // Infinity, or NaN when both amounts are zero.
        double rate = 0f;
        try {
            rate = Double.parseDouble(info.getToAmount()) / Double.parseDouble(info.getFromAmount());
        } catch (NumberFormatException e) {}
        // The double is appended unrounded, so 1 over 3 prints as 0.3333333333333333.
        holder.tvExchangeRate.setText(context.getString(R.string.label_rate) + rate);

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ChangeStateActivity.class);
            intent.putExtra("transaction", info);
            context.startActivity(intent);
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_currency_from)        TextView tvCurrencyFrom;
        @BindView(R.id.tv_currency_to)          TextView tvCurrencyTo;
        @BindView(R.id.change_status)           TextView tvStatus;
        @BindView(R.id.tv_addr_from)            TextView tvAddrFrom;
        @BindView(R.id.tv_addr_to)              TextView tvAddrTo;
        @BindView(R.id.tv_create_at)            TextView tvCreateAt;
        @BindView(R.id.tv_exchange_rate)        TextView tvExchangeRate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
