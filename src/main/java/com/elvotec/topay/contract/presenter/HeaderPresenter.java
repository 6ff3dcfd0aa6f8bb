/*
 * Fills in a screen header: it sets the title from a string resource plus an optional suffix, and
 * makes the back button finish the activity.
 */
package com.elvotec.topay.contract.presenter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.elvotec.topay.R;

public class HeaderPresenter {
    /**
     * Suffix added after every title; empty by default, so the title is the resource text alone.
     */
    private String addTitle = "";

    public HeaderPresenter() {
    }

    public HeaderPresenter(String addTitle) {
        this.addTitle = addTitle;
    }

    public void setHeader(Activity activity, View view, int strTitle) {
        try {
            CharSequence title = activity.getResources().getText(strTitle);
            TextView titleText = view.findViewById(R.id.header_title);
            View btnBack = view.findViewById(R.id.header_back);
            titleText.setText(title + addTitle);
            btnBack.setOnClickListener(v -> activity.finish());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void visibleView(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
