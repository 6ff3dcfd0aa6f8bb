/*
 * Receive screen for one wallet address. It shows the address, a QR code built from it, and a hint
 * and header title formatted with the coin type, and it copies the address when tapped. Callers
 * should build the intent with getStartIntent so that the "address" and "type" extras read by
 * initView are present.
 */
package com.elvotec.topay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseActivity;
import com.elvotec.topay.contract.presenter.HeaderPresenter;
import com.elvotec.topay.utils.ViewUtil;
import com.elvotec.topay.wallet.WalletManager;

public class ReceptActivity extends BaseActivity {
    private String address;
    private String type;
    @BindView(R.id.recept_header)
    View recept_header;
    @BindView(R.id.iv_recept_qr_code)
    ImageView iv_recept_qr_code;
    @BindView(R.id.tv_recept_address)
    TextView tv_recept_address;
    @BindView(R.id.tv_recept_copy)
    TextView tv_recept_copy;
    @BindView(R.id.tv_recept_hint)
    TextView tv_recept_hint;

    /**
     * Pairs with initView, which reads these same two keys back.
     */
    public static Intent getStartIntent(Context context, String address, String type) {
        Intent intent = new Intent(context, ReceptActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        address = getIntent().getStringExtra("address");
        type = getIntent().getStringExtra("type");
        tv_recept_address.setText(address);
        // The type string fills the placeholder in both this hint and the header title below.
        tv_recept_hint.setText(getString(R.string.receive_prompt, type));
        new HeaderPresenter(getString(R.string.receive_title, type))
                .setHeader(this, recept_header, R.string.null_content);
        // Any failure while building the QR code is swallowed, leaving the image empty while the
        // address text and copy still work.
        try {
            iv_recept_qr_code.setImageDrawable(WalletManager.getQRcode(address));
        } catch (Exception ignored) {
        }
    }

    @OnClick(R.id.tv_recept_copy)
    void copyClick() {
        // Copies the address read in initView, which is null if the extra was missing.
        ViewUtil.clipboard(this, address);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recept;
    }
}
