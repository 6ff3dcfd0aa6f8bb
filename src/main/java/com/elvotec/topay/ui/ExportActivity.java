/*
 * Shows key or address text for export, with copy-to-clipboard actions, in one of two layouts
 * chosen by the launch intent. getStartIntent puts a private and a public key into the extras.
 * When the private-key extra is present, the four-row EOS panel is shown, and the owner and active
 * rows are both filled from that same pair. Otherwise the older panel shows the "content" extra
 * with a warning built from the "headerName" string resource, and copyClick copies that content.
 */
package com.elvotec.topay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseActivity;
import com.elvotec.topay.contract.presenter.HeaderPresenter;
import com.elvotec.topay.utils.ViewUtil;
import com.elvotec.topay.widget.DisplayEosExportItem;
import com.elvotec.topay.widget.Title;

public class ExportActivity extends BaseActivity {

    @BindView(R.id.owner_pub)
    DisplayEosExportItem ownerPub;
    @BindView(R.id.owner_private)
    DisplayEosExportItem ownerPrivate;
    @BindView(R.id.active_pub)
    DisplayEosExportItem activePub;
    @BindView(R.id.active_private)
    DisplayEosExportItem activePrivate;
    @BindView(R.id.eos_container)
    LinearLayout eosContainer;
    @BindView(R.id.title)
    Title mTitle;
    @BindView(R.id.export_header)
    View export_header;
    @BindView(R.id.tv_export_address)
    TextView tv_export_address;
    @BindView(R.id.tv_export_copy)
    TextView tv_export_copy;
    @BindView(R.id.tv_export_hint)
    TextView tv_export_hint;
    @BindView(R.id.old_container)
    View oldContainer;

    private String content;
    private int headerName;


    /**
     * Its presence in the intent selects the four-row layout in initView.
     */
    public static final String EXTRA_PRIVATE_KEY = "priv_key";
    public static final String EXTRA_PUBLIC_KEY = "pub_key";

    public static Intent getStartIntent(Context context, String priv, String pub) {
        Intent starter = new Intent(context, ExportActivity.class);
        starter.putExtra(EXTRA_PRIVATE_KEY, priv);
        starter.putExtra(EXTRA_PUBLIC_KEY, pub);
        return starter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_export;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Only the private-key extra decides the layout; the public key is read without a check
        // and is null if it was not passed.
        if (getIntent().hasExtra(EXTRA_PRIVATE_KEY)) {
            oldContainer.setVisibility(View.GONE);
            eosContainer.setVisibility(View.VISIBLE);
            mTitle.setOnLeftIconClick(v -> onBackPressed());
            final String pub = getIntent().getStringExtra(EXTRA_PUBLIC_KEY);
            final String priv = getIntent().getStringExtra(EXTRA_PRIVATE_KEY);

            // The owner and active rows show the same public and private key; each row's top-right
            // text copies the value held in pub or priv.
            ownerPub.holder.content.setText(getIntent().getStringExtra(EXTRA_PUBLIC_KEY));
            ownerPub.getRightTopTextView().setOnClickListener(v -> ViewUtil.clipboard(this, pub));
            ownerPrivate.holder.content.setText(getIntent().getStringExtra(EXTRA_PRIVATE_KEY));
            ownerPrivate.getRightTopTextView().setOnClickListener(v -> ViewUtil.clipboard(this, priv));
            activePub.holder.content.setText(getIntent().getStringExtra(EXTRA_PUBLIC_KEY));
            activePub.getRightTopTextView().setOnClickListener(v -> ViewUtil.clipboard(this, pub));
            activePrivate.holder.content.setText(getIntent().getStringExtra(EXTRA_PRIVATE_KEY));
            activePrivate.getRightTopTextView().setOnClickListener(v -> ViewUtil.clipboard(this, priv));
        } else {
            oldContainer.setVisibility(View.VISIBLE);
            eosContainer.setVisibility(View.GONE);
            content = getIntent().getStringExtra("content");
            // Callers of this branch must pass a string resource id, because the default 0 is not
            // a valid resource for getString below.
            headerName = getIntent().getIntExtra("headerName", 0);
            tv_export_address.setText(content);
            // The warning string takes the header name's text as its format argument.
            tv_export_hint.setText(getString(R.string.export_warning, getString(headerName)));
            HeaderPresenter hp = new HeaderPresenter();
            hp.setHeader(this, export_header, headerName);
        }


    }

    @OnClick(R.id.tv_export_copy)
    void copyClick() {
        // Copies the "content" extra read in initView; the field is set only in the non-EOS branch
        // and stays null otherwise.
        ViewUtil.clipboard(this, content);
    }
}
