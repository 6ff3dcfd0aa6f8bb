/*
 * Supplies history rows to a RecyclerView through ItemClickableViewBinder: it inflates
 * layout_history_item, wraps it in a holder whose public views are bound by ButterKnife, and hands
 * binding of each item to the superclass.
 */
package com.elvotec.topay.adapter;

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
import com.elvotec.topay.widget.viewbinder.ItemClickableViewBinder;

public class HistoryItemViewBinder<T> extends ItemClickableViewBinder<T, HistoryItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing the parent with attach false gives the row the parent's layout params while
        // leaving the RecyclerView to attach it.
        return new ViewHolder(inflater.inflate(R.layout.layout_history_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull T item) {
        // Nothing is set on the holder's views here; binding is left entirely to the superclass.
        super.onBindViewHolder(holder, item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        public ImageView icon;

        @BindView(R.id.state)
        public TextView state;

        @BindView(R.id.amount)
        public TextView amount;

        @BindView(R.id.address)
        public TextView address;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
