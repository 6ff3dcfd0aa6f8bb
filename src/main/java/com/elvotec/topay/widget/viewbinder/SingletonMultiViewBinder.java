/*
 * Keeps one inflated view per binder instance and returns that same holder for every create
 * request, passing each item to the subclass through onBindView. Since a view can have only one
 * parent, every create after the first detaches the cached view from its current parent first.
 */
package com.elvotec.topay.widget.viewbinder;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.drakeet.multitype.ItemViewBinder;

public abstract class SingletonMultiViewBinder<T> extends ItemViewBinder<T, SingletonMultiViewBinder.ViewHolder> {
    @LayoutRes private int mLayoutRes;
    private ViewHolder mViewHolder;

    public SingletonMultiViewBinder(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The first call inflates the layout. Later calls remove the cached view from its
        // ViewGroup parent, if it has one, so it can be attached again.
        if (mViewHolder == null) {
            mViewHolder = new ViewHolder(inflater.inflate(mLayoutRes, parent, false));
        } else if (mViewHolder.itemView.getParent() instanceof ViewGroup){
            ((ViewGroup) mViewHolder.itemView.getParent()).removeView(mViewHolder.itemView);
        }
        return mViewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull T item) {
        // Subclasses receive only the root view, not the holder.
        onBindView(holder.itemView, item);
    }

    public abstract void onBindView(View view,  @NonNull T item);

    static class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
