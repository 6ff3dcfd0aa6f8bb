/*
 * A list header built from header_walletd with one bound TextView that shows the wallet name. A
 * click on that view is forwarded to an OnEdtClickListener supplied by the caller, and getTextView
 * exposes the view for direct changes.
 */
package com.elvotec.topay.widget.headerview;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.bean.HeaderEntity;

public class HeaderViewWalletD extends HeaderViewInterface<HeaderEntity> {

    @BindView(R.id.et_headerwalletd_edt)
    TextView et_headerwalletd_edt;

    /**
     * Public, and also assigned by setEdtClickListener; either route replaces the previous
     * listener.
     */
    public OnEdtClickListener onEdtClickListener;

    public HeaderViewWalletD(Activity context) {
        super(context);
    }

    @Override
    protected void getView(HeaderEntity entity, ListView listView) {
        View view = mInflate.inflate(R.layout.header_walletd, listView, false);
        ButterKnife.bind(this, view);
        listView.addHeaderView(view, null, false);
    }

    public void setWalletName(String name) {
        et_headerwalletd_edt.setText(name);
    }

    public TextView getTextView() {
        return et_headerwalletd_edt;
    }

    @OnClick(R.id.et_headerwalletd_edt)
    void edtClick() {
        // Clicks that arrive before a listener is set are ignored.
        if (onEdtClickListener != null) {
            onEdtClickListener.edtClicke();
        }
    }

    public void setEdtClickListener(OnEdtClickListener edtClicke) {
        onEdtClickListener = edtClicke;
    }

    public interface OnEdtClickListener {

        void edtClicke();
    }
}
