/*
 * Base binder that makes the whole row clickable and reports the clicked view and its bound item
 * to one shared listener. Subclasses that override onBindViewHolder must call super.
 */
package com.elvotec.topay.widget.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 带item点击事件的binder
 */

public abstract class ItemClickableViewBinder<T,VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T,VH> {

    private OnItemClickListener<T> mOnItemClickListener;

    @CallSuper
    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull T item) {
        // Checked only at bind time, so a listener set after rows are bound reaches them only when
        // they bind again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, item));
        }
    }

    @Override
    protected void onViewRecycled(@NonNull VH holder) {
        // Clears the lambda so a recycled row keeps no stale item.
        holder.itemView.setOnClickListener(null);
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, T item);
    }
}
