/*
 * Stores the items behind a ListView and answers the BaseAdapter count, item and id calls from
 * that list, with getView left to subclasses. The constructor readies the context, its Activity
 * cast, an image loader and an inflater for them. clearAll and addALL notify the view, while add,
 * setData and removeEntity change the list silently and leave notifying to the caller.
 */
package com.elvotec.topay.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.elvotec.topay.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<E> extends BaseAdapter {
    protected List<E> mList = new ArrayList<>();
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected GlideUtil mGlideUtil;
    protected Activity mActivity;
    protected String key = "";
    protected Intent intent;

    public BaseListAdapter(Context context) {
        super();
        mContext = context;
        mGlideUtil = new GlideUtil(mContext);
        // Any Context that is not an Activity makes this cast throw ClassCastException.
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(mContext);
    }

    public BaseListAdapter(Context context, List<E> list) {
        this(context);
        // The caller's list is kept by reference, not copied, so its later changes show through
        // the adapter.
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public E getItem(int position) {
        return mList.get(position);
    }

    public void clearAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    public List<E> getData() {
        return mList;
    }

    public void addALL(List<E> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addALL(List<E> list, String key) {
        if (list == null || list.size() == 0) {
            return;
        }
        mList.addAll(list);
        this.key = key;
        notifyDataSetChanged();
    }

    /**
     * 修改单个item
     */
    public void notifyDataSetChanged(ListView mListView, int position) {
        // The row's child index is its position minus the first visible one, e.g. position 12 with
        // row 10 first gives child 2. getView's returned view is dropped, so subclasses must
        // update the passed view in place.
        int first = mListView.getFirstVisiblePosition();
        int last = mListView.getLastVisiblePosition();
        if ((position < first) || (position > last)) {
            return;// 如果更新的数据项不在可显示区域内,则不进行更新。
        } else {
            View view = mListView.getChildAt(position - first);// 获取该位置的Item视图
            getView(position, view, mListView);
        }
    }

    public void add(E entity) {
        mList.add(entity);
    }

    public void setData(List<E> list) {
        mList = list;
    }

    public void removeEntity(E entity) {
        mList.remove(entity);
    }
}
