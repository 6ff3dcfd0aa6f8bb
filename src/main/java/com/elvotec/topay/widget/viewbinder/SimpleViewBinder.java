/*
 * Binder for rows whose look is fixed by a layout chosen at construction. It inflates that layout
 * and reads nothing from the item, so an item of type T, including the marker class Empty, only
 * decides where the row appears.
 */
package com.elvotec.topay.widget.viewbinder;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 只显示静态的binder
 */

public class SimpleViewBinder<T> extends ItemViewBinder<T,SimpleViewBinder.ViewHolder> {

    @LayoutRes private int mLayout;

    public SimpleViewBinder(@LayoutRes int layout) {
        mLayout = layout;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(mLayout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull T item) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Has no members, so it can serve as the item type for a placeholder row.
     */
    public static class Empty {
    }

}
