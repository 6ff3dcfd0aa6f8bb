/*
 * Adds adapter_item_no_data to a ListView as a non-selectable header, and keeps both the view and
 * the list so that header can be removed later.
 */
package com.elvotec.topay.widget.headerview;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.elvotec.topay.R;
import com.elvotec.topay.bean.HeaderEntity;

public class HeaderViewNullData extends HeaderViewInterface<HeaderEntity> {

    private View     view;
    private ListView listView;

    public HeaderViewNullData(Activity context) {
        super(context);
    }

    @Override
    protected void getView(HeaderEntity entity, ListView listView) {
        view = mInflate.inflate(R.layout.adapter_item_no_data, listView, false);
        this.listView = listView;
        listView.addHeaderView(view, null, false);
    }

    /**
     * Before getView has run, both fields are null; the resulting exception is caught, so the call
     * does nothing.
     */
    public void removeHeaderView() {
        try {
            listView.removeHeaderView(view);
        } catch (Exception ignored) {
        }
    }
}
