/*
 * Hosts a barcode scan. A CaptureManager takes the intent's scan options and starts decoding into
 * the bound scanner view. The manager must see every lifecycle, state-save and permission callback
 * so the camera opens, pauses and closes with the activity.
 */
package com.elvotec.topay.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseActivity;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import butterknife.BindView;

/**
 * 扫码: the capture screen SendActivity opens through IntentIntegrator.setCaptureActivity. A
 * CaptureManager drives the bound DecoratedBarcodeView with the scan intent's options and returns
 * the scanned text in the result IntentIntegrator.parseActivityResult reads; back cancels.
 */
public class CustomCaptureActivity extends BaseActivity {

    @BindView(R.id.zxing_barcode_scanner)
    DecoratedBarcodeView mBarcodeView;

    private CaptureManager mCapture;

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // mBarcodeView has to be bound by this point, since the manager keeps it for decoding and
        // result delivery.
        mCapture = new CaptureManager(this, mBarcodeView);
        mCapture.initializeFromIntent(getIntent(), savedInstanceState);
        // decode starts a single scan; once a code is read the manager returns it as the result
        // and finishes this activity.
        mCapture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCapture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCapture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCapture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The manager adds its own entries here, so initializeFromIntent can pick them up from
        // savedInstanceState after recreation.
        mCapture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mCapture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The scanner view gets each key first; keys it does not consume fall through to the default
     * handling, such as back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 音量键开关闪光灯
        return mBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
