/*
 * Lets the user send an amount of a coin to an address, in one of two modes chosen by whether an
 * EOS account arrives in the "entity" extra. In EOS mode the fee row is hidden and the transfer
 * runs on a background thread through EOSWallet. Otherwise the currency is loaded by the "id"
 * extra through SendPresenter, its price is fetched, a seek bar sets the fee, and the presenter
 * performs the send. A send runs from btn_send to an input check and the password dialog, then
 * after a matching password to a second input check and the transfer. In EOS mode onSendResult
 * then closes the screen with RESULT_OK on success. The stored password and the currency both
 * arrive later through presenter callbacks.
 */
package com.elvotec.topay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.base.BaseMvpActivity;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.CurrencyPriceEntity;
import com.elvotec.topay.bean.EOSAccountEntity;
import com.elvotec.topay.contract.SendContract;
import com.elvotec.topay.contract.model.CommonModel;
import com.elvotec.topay.contract.presenter.SendPresenter;
import com.elvotec.topay.net.RxScheduler;
import com.elvotec.topay.utils.ConvertUtil;
import com.elvotec.topay.utils.RxUtils;
import com.elvotec.topay.utils.ToastUtil;
import com.elvotec.topay.utils.Utils;
import com.elvotec.topay.wallet.currency.EOSWallet;
import com.elvotec.topay.widget.EditDialog;
import com.elvotec.topay.widget.LoadDialog;
import com.elvotec.topay.widget.Title;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class SendActivity extends BaseMvpActivity<SendPresenter> implements SendContract.View, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.title)
    Title mTitle;
    @BindView(R.id.iv_send_scanning)
    ImageView iv_send_scanning;
    @BindView(R.id.et_send_address)
    EditText et_send_address;
    @BindView(R.id.et_send_money)
    EditText et_send_money;
    @BindView(R.id.tv_send_balance)
    TextView tv_send_balance;

    @BindView(R.id.fee_container)
    View feeContainer;
    @BindView(R.id.sb_send_fee)
    SeekBar sb_send_fee;
    @BindView(R.id.tv_tip_fee)
    TextView tv_tip_fee;
    @BindView(R.id.tv_send_fee)
    TextView tv_send_fee;
    @BindView(R.id.tv_send_all)
    TextView tv_send_all;
    @BindView(R.id.btn_send)
    Button btn_send;
    private LoadDialog loadDialog;
    private EditDialog editDialog;
    private CurrencyEntity currencyEntity;
    private CurrencyPriceEntity currencyPriceEntity = null;
    /**
     * Currency id from the "id" extra, 0 when absent; it is only looked up when no EOS account was
     * passed.
     */
    private long id;
    /**
     * A non-null value selects EOS mode for the title, the balance source and the send path.
     */
    private EOSAccountEntity mEOSAccountEntity;
    /**
     * Filled asynchronously by getPassword; the confirm handler of the password dialog compares
     * the typed text against whatever is held here.
     */
    private String password;
    static final int MIN_FEE = 2000;//最小手续费
    /**
     * Starts at MIN_FEE and afterwards is always MIN_FEE plus the seek bar progress.
     */
    private long fee = MIN_FEE;

    @Override
    public int getLayoutId() {
        return R.layout.activity_send;
    }

    public static Intent getStartIntent(Context context, EOSAccountEntity eosAccountEntity) {
        Intent intent = new Intent(context, SendActivity.class);
        intent.putExtra("entity", eosAccountEntity);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // getStartIntent only puts "entity", so on that path id stays 0, which is harmless because
        // EOS mode never calls getCurrency.
        id = getIntent().getLongExtra("id", 0);
        mEOSAccountEntity = getIntent().getParcelableExtra("entity");
        mTitle.setOnLeftIconClick(v -> onBackPressed());
        mPresenter = new SendPresenter();
        mPresenter.attachView(this);
        // EOS mode needs no currency lookup: the balance comes straight from the account and the
        // fee controls are hidden because that send path takes no fee.
        if (mEOSAccountEntity != null) {
            mTitle.setTitle(getString(R.string.send_eos));
            feeContainer.setVisibility(View.GONE);
            tv_send_balance.setText(getString(R.string.balance_usable) + mEOSAccountEntity.getBalance() + "EOS");
        } else {
            mPresenter.getCurrency(id);
        }
        // Requested in both modes; the reply lands in getPassword.
        mPresenter.getPassword();
        loadDialog = new LoadDialog(this);
        editDialog = new EditDialog(this);
        sb_send_fee.setOnSeekBarChangeListener(this);

        // Limits the keyboard to digits and a decimal point, so the amount is entered as a decimal
        // number.
        et_send_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Only a typed text equal to the stored password continues with doSend(false); a mismatch
        // returns without sending.
        editDialog.setConfirmClickListener(text -> {
            if (TextUtils.equals(password, text)) {
                doSend(false);
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for both user and programmatic changes; for example progress 0 gives 2000 and
        // progress 500 gives 2500.
        this.fee = MIN_FEE + progress;
        setFee();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setFee() {
        // Any exception while building the fee text is swallowed, leaving the previous text on
        // screen.
        try {
            // The fiat value is price times fee, for example price 0.5 and fee 2500 give 1250;
            // with no price yet it is 0 and the unit falls back to the preferred legal currency.
            double priceFee = (currencyPriceEntity != null ? currencyPriceEntity.getPrice() : 0) * fee;
            tv_send_fee.setText(ConvertUtil.decimalE(fee) + " ≈ " + ConvertUtil.decimalE(priceFee)
                    + (currencyPriceEntity != null ? currencyPriceEntity.getLegalCurrency() : Utils.getPreferLegalCurrency(this)));
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.tv_send_all)
    void allSendClick() {
        // Fills the amount with the whole balance from getBalance, which is 0 before the currency
        // has loaded.
        et_send_money.setText("" + getBalance());
    }

    @OnClick(R.id.iv_send_scanning)
    void scanningClick() {
        // Opens the ZXing scanner with this app's capture screen; the scanned text comes back
        // through onActivityResult.
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setCaptureActivity(CustomCaptureActivity.class);
        integrator.initiateScan();
    }

    public boolean verifyInput() {
        // Checks run in order and stop at the first failure with a toast: empty address, then an
        // amount that is empty, a lone "." or zero, then an amount above the balance. With a
        // balance of 10, "0.00" fails the second check and "12" fails the third.
        boolean flag = false;
        if (et_send_address.getText().toString().length() == 0) {
            ToastUtil.toastShow(this, getString(R.string.send_verify_failed_to_addr));
        } else if (et_send_money.getText().toString().equals("") ||
                et_send_money.getText().toString().equals(".") ||
                Double.parseDouble(et_send_money.getText().toString()) == 0) {
            ToastUtil.toastShow(this, getString(R.string.send_verify_failed_invalid_amount));
        } else if (Double.parseDouble(et_send_money.getText().toString()) > getBalance()) {
            ToastUtil.toastShow(this, getString(R.string.send_verify_failed_amount_not_enough));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * The EOS account balance takes precedence over the currency balance; with neither loaded the
     * result is 0, so any positive amount fails verifyInput.
     */
    double getBalance() {
        if (mEOSAccountEntity != null) {
            return mEOSAccountEntity.getBalance();
        } else if (currencyEntity != null) {
            return ConvertUtil.toDefaultDecimal(currencyEntity.getBalance());
        }
        return 0;
    }

    @SuppressLint("HandlerLeak")
    @OnClick(R.id.btn_send)
    void sendClick() {
        doSend(true);
    }

    /**
     * Runs twice per send: with true from the button, which validates and opens the password
     * dialog, then with false from the dialog, which validates again before transferring.
     */
    private void doSend(boolean needVerify) {
        if (!verifyInput()) return;
        if (needVerify) {
            editDialog.show(getString(R.string.password_verify_dialog_title), password);
            return;
        }

        // sendEOS runs off the main thread with the account's key and name, the typed address, the
        // parsed amount and an empty string; the result is true unless it throws, in which case
        // the error branch reports failure.
        if (mEOSAccountEntity != null) {
            showLoading();
            RxUtils.async(() -> {
                EOSWallet.sendEOS(mEOSAccountEntity.getEosPrivKey(),
                        mEOSAccountEntity.getAccountName(),
                        et_send_address.getText().toString(),
                        Double.parseDouble(et_send_money.getText().toString()), "");
                return true;
            }).compose(RxScheduler.Obs_io_main())
                    .doOnComplete(() -> hideLoading())
                    .subscribe(aBoolean -> {
                        onSendResult(aBoolean);
                        hideLoading();
                    }, e -> {
                        RxUtils.printError(e);
                        onSendResult(false);
                        hideLoading();
                    });
        } else {
            // Hands the currency, the typed address, the raw amount text and the seek bar fee to
            // the presenter.
            mPresenter.send(currencyEntity, et_send_address.getText().toString(),
                    et_send_money.getText().toString(), fee);
        }
    }

    @OnClick(R.id.tv_tip_fee)
    void showTipFee() {

    }

    @Override
    public void getCurrency(CurrencyEntity currencyEntity) {
        // Keeps the currency for getBalance and the presenter send, shows its balance, then
        // requests its price by image id in the preferred legal currency; the request is tied to
        // this screen through bindAutoDispose and refreshes the fee text when the price arrives.
        this.currencyEntity = currencyEntity;
        tv_send_balance.setText(getString(R.string.balance_usable) + ConvertUtil.decimalE(currencyEntity.getBalance()) + currencyEntity.getName());
        CommonModel.getCurrencyPrice(currencyEntity.getImageid(), Utils.getPreferLegalCurrency(this)).compose(RxScheduler.Flo_io_main()).as(bindAutoDispose()).subscribe(
                priceEntity -> {
                    currencyPriceEntity = priceEntity;
                    setFee();
                },
                RxUtils::printError);
    }

    @Override
    public void getPassword(String password) {
        this.password = password;
    }

    @Override
    public void showLoading() {
        loadDialog.show();
    }

    @Override
    public void hideLoading() {
        loadDialog.cancel();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onSendResult(boolean result) {
        // Toasts either way; only success sets RESULT_OK and closes the screen, while failure
        // leaves it open for another try.
        ToastUtil.toastShow(this, getString(result ? R.string.send_success : R.string.send_failed));
        if (result) {
            setResult(RESULT_OK, new Intent(this, CurrencyActivity.class));
            finish();
        }
    }

    @Override
    public void sndError() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that do not come from the scanner, so those
        // are ignored; null contents means the scan was backed out of.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                ToastUtil.toastShow(this, getString(R.string.qr_scan_cancel));
            } else {
                et_send_address.setText(result.getContents());
            }
        }
    }
}
