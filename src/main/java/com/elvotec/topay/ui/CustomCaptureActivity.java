package com.elvotec.topay.ui;

import com.elvotec.topay.base.BaseActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import butterknife.BindView;

import com.elvotec.topay.R;

/**
 * 扫码 (zxing-android-embedded capture screen, set by SendActivity through
 * IntentIntegrator.setCaptureActivity; the result is read with IntentIntegrator.parseActivityResult).
 * TODO: skeleton, the screen is written later (layout with zxing_barcode_scanner, CaptureManager).
 */
public class CustomCaptureActivity extends BaseActivity {

    @BindView(R.id.zxing_barcode_scanner)
    DecoratedBarcodeView mBarcodeView;

    @Override
    public int getLayoutId() {
        throw new UnsupportedOperationException("TODO CustomCaptureActivity layout");
    }
}
