/*
 * Base for ListView header helpers. fillView filters out null or empty data, stores the entity and
 * hands off to the subclass's getView, which inflates the header and adds it.
 */
package com.elvotec.topay.widget.headerview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

import java.util.List;

public abstract class HeaderViewInterface<T> {

    protected Activity mContext;
    protected T mEntity;
    protected LayoutInflater mInflate;

    public HeaderViewInterface(Activity context) {
        mContext = context;
        mInflate = LayoutInflater.from(context);
    }

    /**
     * Returns false and adds nothing for null or for an empty List such as an empty ArrayList.
     * Otherwise mEntity is set before getView runs.
     */
    public boolean fillView(T t, ListView listView) {
        boolean isExist = true;
        if (t == null) {
            isExist = false;
        } else if (t instanceof List && ((List) t).size() == 0) {
            isExist = false;
        } else {
            mEntity = t;
            getView(t, listView);
        }
        return isExist;
    }

    protected abstract void getView(T item, ListView listView);
}
