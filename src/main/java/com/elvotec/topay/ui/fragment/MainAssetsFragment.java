/*
 * Drives the assets list screen. It shows either the current wallet's currencies or, for an
 * EOS-only wallet or the EOS subclass, a single EOS account. refresh picks the path: loadWallet
 * asks the presenter for currencies, and walletCurrency or onDefaultEOSAccount turns the reply
 * into AssetData rows. loadAssets resets the adapter to a header followed by those rows, then asks
 * the presenter for each row's balance and price by index. The callbacks shift that index past the
 * header, check that the row is still the same object, and feed updateTotal, which keeps the
 * running total shown in the header. Child fragments added to child_container hide the main
 * content.
 */
package com.elvotec.topay.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvotec.topay.R;
import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.base.BaseMvpFragment;
import com.elvotec.topay.bean.AssetData;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.EOSAccountEntity;
import com.elvotec.topay.bean.WalletEntity;
import com.elvotec.topay.contract.AssetsContract;
import com.elvotec.topay.contract.presenter.AssetsPresenter;
import com.elvotec.topay.ui.CurrencyActivity;
import com.elvotec.topay.ui.CurrencyAddActivity;
import com.elvotec.topay.ui.WalletActivity;
import com.elvotec.topay.ui.WalletImportaddActivity;
import com.elvotec.topay.ui.WalletNewActivity;
import com.elvotec.topay.ui.eos.EosCreateActivity;
import com.elvotec.topay.ui.eos.EosTradeListActivity;
import com.elvotec.topay.utils.CollectionUtils;
import com.elvotec.topay.utils.ConvertUtil;
import com.elvotec.topay.utils.LogUtil;
import com.elvotec.topay.utils.MsgManage;
import com.elvotec.topay.utils.Utils;
import com.elvotec.topay.utils.ViewUtil;
import com.elvotec.topay.widget.EmptyRecyclerView;
import com.elvotec.topay.widget.Title;
import com.elvotec.topay.widget.viewbinder.AssetsHeaderViewBinder;
import com.elvotec.topay.widget.viewbinder.MainAssetsViewBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class MainAssetsFragment extends BaseMvpFragment<AssetsPresenter> implements AssetsContract.View, View.OnClickListener {

    /**
     * Holds nested EOSAssetsFragment views; the hierarchy listener set in initView hides or shows
     * mMainContent as children come and go.
     */
    @BindView(R.id.child_container)
    ViewGroup mChildContainer;
    @BindView(R.id.main_content)
    ViewGroup mMainContent;
    @BindView(R.id.title)
    Title mTitle;
    @BindView(R.id.btn_assets_walletnew)
    Button btn_assets_walletnew;
    @BindView(R.id.ll_assets_no_data)
    LinearLayout ll_assets_no_data;
    @BindView(R.id.ll_assets_data)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.assets_recycler)
    EmptyRecyclerView mRecyclerView;
    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * Replaced only by non-empty lists from the presenter, so an empty reply keeps the previous
     * accounts; fills the title popup and resolves a picked name.
     */
    private List<EOSAccountEntity> mEosAccounts;
    /**
     * The account flagged as current; selectEOSAccount clears its flag before flagging the next
     * one.
     */
    EOSAccountEntity mCurrentEOSAccount;
    /**
     * EOS currency used for account and balance loading and for the private key passed to account
     * creation; set from arguments in the subclass or from the first currency of an EOS-only
     * wallet.
     */
    protected CurrencyEntity mEosEntity;
    /**
     * Last wallet loaded; loadWallet compares billids to skip resetting the title and list when
     * the wallet is unchanged.
     */
    private WalletEntity mWalletEntity;
    AlertDialog mEmptyEOSAccountDialog;
    /**
     * Currency code shown in the header and used for prices; updateAssetsData compares it with the
     * stored preference to detect a change.
     */
    private String mLegalCurrency;
    /**
     * Last asset value counted into the total for each asset name, so updateTotal can add only the
     * difference.
     */
    private HashMap<String, Double> mAssetsMap = new HashMap<>(2);
    private HeaderData mHeaderData = new HeaderData();
    /**
     * Rows after the header; index i here is adapter position i + 1, and the index sent to the
     * presenter.
     */
    private List<AssetData> mAssetsData = new ArrayList<>(2);

    ArrayAdapter<String> mPopWindowAdapter;
    ListPopupWindow mPopWindow;

    /**
     * Sum of the values in mAssetsMap, kept up to date incrementally by updateTotal and reset by
     * loadAssets.
     */
    private double mTotalAssets;

    /**
     * True only for the EOS subclass; selects the EOS-account path in refresh.
     */
    protected boolean isEOSAssetsFragment() {
        return this instanceof EOSAssetsFragment;
    }

    @Override
    protected void initView(View view) {

        mLegalCurrency = Utils.getPreferLegalCurrency(getContext());
        mPresenter = new AssetsPresenter(getActivity());
        mPresenter.attachView(this);
        // Keeps only one layer visible: adding a child fragment view hides the main list, and
        // removing it shows the list again.
        mChildContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                mMainContent.setVisibility(View.GONE);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                mMainContent.setVisibility(View.VISIBLE);
            }
        });
        mTitle.setOnLeftIconClick(this);

        // Pull-to-refresh forces new balance and price requests; the indicator closes after 1000
        // ms even if no reply arrives.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            updateAssetsData(true);
            mSmartRefreshLayout.finishRefresh(1000);
        });

        mMultiTypeAdapter = new MultiTypeAdapter();
        AssetsHeaderViewBinder headerViewBinder = new AssetsHeaderViewBinder();
        // The add-token result comes back through onActivityResult, which reloads the screen.
        headerViewBinder.setOnAddTokenClickListener(v ->
                startActivityForResult(new Intent(getContext(), CurrencyAddActivity.class), MsgManage.ASSETS_FORRESULT));
        mMultiTypeAdapter.register(HeaderData.class, headerViewBinder);
        MainAssetsViewBinder assetsViewBinder = new MainAssetsViewBinder();
        // Rows route three ways: EOS account rows open the trade list, the currency named EOS
        // opens a nested EOSAssetsFragment over the list, and any other currency opens
        // CurrencyActivity with its billid.
        assetsViewBinder.setOnItemClickListener((v, data) -> {
            if (data.isEOSAccount()) {
                Intent intent = EosTradeListActivity.getStartIntent(getContext(), data);
                startActivityForResult(intent, MsgManage.ASSETS_FORRESULT);
            } else if ("EOS".equals(data.getName())) {
                // commitAllowingStateLoss lets the transaction run even after the activity's state
                // was saved, where a plain commit would throw.
                getChildFragmentManager().beginTransaction()
                        .add(R.id.child_container, EOSAssetsFragment.newInstance(data.currencyEntity))
                        .addToBackStack(EOSAssetsFragment.class.getName())
                        .commitAllowingStateLoss();
            } else {
                Intent intent = new Intent(getContext(), CurrencyActivity.class);
                intent.putExtra("id", data.currencyEntity.getBillid());
                startActivityForResult(intent, MsgManage.ASSETS_FORRESULT);
            }
        });
        mMultiTypeAdapter.register(AssetData.class, assetsViewBinder);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Disabling change animations stops the frequent notifyItemChanged calls from balance and
        // price replies from cross-fading rows.
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mMultiTypeAdapter);

        refresh();
    }

    /**
     * After every activity result this runs again. The EOS subclass first clears the list to the
     * header alone, then waits for the default account in onDefaultEOSAccount.
     */
    void refresh() {
        if (isEOSAssetsFragment()) {
            mTitle.setTitle("EOS");
            loadAssets(null);
            mPresenter.loadDefaultEOSAccount(mEosEntity);
        } else {
            loadWallet();
        }
    }

    /**
     * The title and list are reset only when the wallet's billid differs from the last one, but
     * currencies are requested every time. A null wallet empties the list. An EOS-only wallet gets
     * a blank, clickable title that opens the account popup.
     */
    void loadWallet() {
        WalletEntity entity = mPresenter.getCurrentWallet();
        // Clears the arrow; selectEOSAccount shows it again once an EOS account is chosen.
        setEosAccountTitleState(0);
        if (entity == null) {
            switchToEmpty();
        } else {
            if (mWalletEntity == null || !mWalletEntity.getBillid().equals(entity.getBillid())) {
                if (!entity.isEosOnly()) {
                    mTitle.setTitle(entity.getName());
                    mTitle.setOnTitleClick(null);
                } else {
                    mTitle.setTitle("");
                    mTitle.setOnTitleClick(this);
                }
                loadAssets(null);
            }
            mPresenter.loadCurrencies(entity);
        }
        // Stored even when null, so the next non-null wallet counts as new and resets the title.
        mWalletEntity = entity;
    }

    // 0: no arrow, 1: arrow up (popup shown), 2: arrow down
    private void setEosAccountTitleState(int state) {
        Drawable drawable;
        switch (state) {
            case 1:
                drawable = getResources().getDrawable(R.drawable.arrow_up_black);
                break;
            case 2:
                drawable = getResources().getDrawable(R.drawable.arrow_down_black);
                break;
            default:
                drawable = null;
                break;
        }
        TextView titleView = mTitle.getTitleView();
        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Bounds keep the intrinsic size but start 3dp in from the origin, shifting the arrow
            // right and down; setCompoundDrawables uses these bounds as given, and a null drawable
            // removes the arrow.
            int dp3 = ViewUtil.dp2px(getContext(), 3.0F);
            drawable.setBounds(dp3, dp3, width + dp3, height + dp3);
        }
        titleView.setCompoundDrawables(null, null, drawable, null);
    }

    @OnClick(R.id.btn_assets_walletnew)
    void newWalletClick() {
        // The result triggers refresh through onActivityResult.
        startActivityForResult(new Intent(getActivity(), WalletNewActivity.class), MsgManage.ASSETS_FORRESULT);
    }

    @Override
    public void currentWallet(WalletEntity entity) {

    }

    @Override
    public void onError(Throwable e) {
        // Only logs and stops the refresh indicator; the list keeps its current rows.
        Log.e("onError", "" + e.getMessage());
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void onEOSAccounts(List<EOSAccountEntity> eosAccounts) {
        // Null or empty lists are ignored.
        if (CollectionUtils.isNotBlank(eosAccounts)) {
            mEosAccounts = eosAccounts;
        }
    }

    @Override
    public void onDefaultEOSAccount(EOSAccountEntity entity) {
        // An empty account name means there is no EOS account yet. A non-cancelable dialog then
        // offers to create one with mEosEntity's private key or to import one. The dialog is built
        // once and reused on later calls.
        if (TextUtils.isEmpty(entity.getAccountName())) {
            Context context = getContext();
            if (mEmptyEOSAccountDialog == null) {
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_eos_account_empty, mChildContainer, false);
                TextView btn_create_account = view.findViewById(R.id.btn_create_account);
                TextView btn_import_wallet = view.findViewById(R.id.btn_import_wallet);
                btn_create_account.setOnClickListener((v)-> startActivity(EosCreateActivity.getStartIntent(context, mEosEntity.getPrivateKey())));
                btn_import_wallet.setOnClickListener((v)-> startActivity(WalletImportaddActivity.getStartIntent(context, "EOS")));
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(false);
                builder.setView(view);
                mEmptyEOSAccountDialog = builder.create();
                // A transparent window background lets the dialog layout's own background show.
                mEmptyEOSAccountDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // The back key closes the dialog and pops this fragment, because the screen cannot
                // be used without an account.
                mEmptyEOSAccountDialog.setOnKeyListener((dialog, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        pop();
                        return true;
                    }
                    return false;
                });
            }
            // Sized after show() so the values apply to the displayed window: 80% of the first
            // value from getWindowSize, for example 1080 gives 864, with the height wrapping the
            // content.
            mEmptyEOSAccountDialog.show();
            WindowManager.LayoutParams params = mEmptyEOSAccountDialog.getWindow().getAttributes();
            params.width = (int) (ViewUtil.getWindowSize(context)[0] * 0.8);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mEmptyEOSAccountDialog.getWindow().setAttributes(params);
            // Skips account selection and the EOS load until an account exists.
            return;
        } else if (mEmptyEOSAccountDialog != null) {
            mEmptyEOSAccountDialog.dismiss();
        }
        // A named account closes any open dialog, becomes current, and the EOS data is loaded for
        // it.
        selectEOSAccount(entity);
        mPresenter.loadEOS(mEosEntity);
    }

    /**
     * Moves the current flag to the given account and saves the changed entities in one
     * transaction. For example, switching from A to B saves A as not current and B as current; an
     * account already flagged is not re-added. The list is then rebuilt with one row for the
     * account, which requests its balance and price.
     */
    void selectEOSAccount(final EOSAccountEntity entity) {
        List<EOSAccountEntity> list = new ArrayList<>(2);
        if (mCurrentEOSAccount != null) {
            mCurrentEOSAccount.setCurrent(false);
            list.add(mCurrentEOSAccount);
        }
        if (!entity.isCurrent()) {
            entity.setCurrent(true);
            list.add(entity);
        }
        MyApplication.getInstances().getDaoSession().getEOSAccountEntityDao().saveInTx(list);
        mCurrentEOSAccount = entity;
        setEosAccountTitleState(2);
        mTitle.setTitle(entity.getAccountName());
        loadAssets(Arrays.asList(new AssetData(entity, null)));
    }

    @Override
    public void onClick(View v) {
        // The left icon goes back in the EOS subclass and opens the wallet list otherwise.
        if (v == mTitle.getLeftIconView()) {
            if (this instanceof EOSAssetsFragment) {
                onBackPressed();
            } else {
                startActivityForResult(new Intent(getActivity(), WalletActivity.class), MsgManage.ASSETS_FORRESULT);
            }
        } else if (v == mTitle.getTitleView()) {
            // The popup is built once on the first title tap: 160dp wide, centered under the
            // title, 6dp below it, and modal.
            if (mPopWindow == null) {
                mPopWindow = new ListPopupWindow(getContext());
                mPopWindow.setWidth(ViewUtil.dp2px(getContext(), 160.0F));
                mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopWindow.setDropDownGravity(Gravity.CENTER_HORIZONTAL);
                mPopWindow.setAnchorView(v);
                mPopWindow.setVerticalOffset(ViewUtil.dp2px(getContext(), 6.0F));
                mPopWindow.setModal(true);
                mPopWindow.setOnItemClickListener((parent, itemView, position, id) -> {
                    // Guards against a position outside the current adapter. A name not found in
                    // mEosAccounts is ignored, but the popup still closes.
                    if (mPopWindowAdapter != null && position >= 0 && position < mPopWindowAdapter.getCount()) {
                        String accountName = mPopWindowAdapter.getItem(position);
                        EOSAccountEntity entity = CollectionUtils.findByPredicate(mEosAccounts, account ->
                                TextUtils.equals(accountName, account.getAccountName()));
                        if (entity != null) {
                            selectEOSAccount(entity);
                        }
                        mPopWindow.dismiss();
                    }
                });
                // Any dismissal turns the title arrow back to pointing down.
                mPopWindow.setOnDismissListener(() -> {
                    setEosAccountTitleState(2);
                });
            }
            if (mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            } else if (CollectionUtils.size(mEosAccounts) > 0) {
                List<String> list = new ArrayList<>(mEosAccounts.size());
                for (EOSAccountEntity entity : mEosAccounts) {
                    list.add(entity.getAccountName());
                }
                mPopWindowAdapter = new ArrayAdapter<>(getContext(), R.layout.layout_pop_item_text, R.id.text, list);
                mPopWindow.setAdapter(mPopWindowAdapter);
                mPopWindow.show();
                setEosAccountTitleState(1);
            }
        }
    }

    @Override
    public void walletCurrency(List<CurrencyEntity> list) {
        // An empty reply hides the wallet-switch icon and clears the list. An EOS-only wallet
        // treats its first currency as the EOS entity and goes through account loading. Any other
        // wallet gets one row per currency.
        mSmartRefreshLayout.finishRefresh();
        boolean isEmpty = CollectionUtils.isBlank(list);
        mTitle.setLeftIcon(isEmpty ? null : getResources().getDrawable(R.drawable.qiehuan));
        if (isEmpty) {
            switchToEmpty();
        } else {
            if (mWalletEntity.isEosOnly()) {
                mEosEntity = list.get(0);
                mPresenter.loadDefaultEOSAccount(mEosEntity);
            } else if (CollectionUtils.isNotBlank(list)) {
                List<AssetData> assetList = new ArrayList<>(list.size());
                for (CurrencyEntity entity : list) {
                    assetList.add(new AssetData(entity, null));
                }
                loadAssets(assetList);
            }
        }
    }

    /**
     * Clears every item, the header included.
     */
    void switchToEmpty() {
        mMultiTypeAdapter.setItems(Collections.EMPTY_LIST);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * A null or empty list leaves only the header. The total and the per-name map are reset before
     * the new rows are shown, so old values never carry over.
     */
    void loadAssets(List<AssetData> assetList) {
        mHeaderData.content = "";
        // The add-token button in the header is shown only when a row is named ETH.
        mHeaderData.showAddToken = CollectionUtils.findByPredicate(assetList, data ->
                "ETH".equals(data.getName())) != null;
        mTotalAssets = 0;
        mAssetsMap.clear();
        mAssetsData.clear();
        if (CollectionUtils.isNotBlank(assetList)) {
            mAssetsData.addAll(assetList);
        }
        List<Object> list = new ArrayList<>(mAssetsData.size() + 1);
        list.add(mHeaderData);
        list.addAll(mAssetsData);
        mMultiTypeAdapter.setItems(list);
        mMultiTypeAdapter.notifyDataSetChanged();

        // Forced, so the new rows are fetched even when the currency has not changed;
        // updateTotal(null) then writes the zero total into the header.
        updateAssetsData(true);
        updateTotal(null);
    }

    void updateAssetsData(boolean forceUpdate) {
        // With no rows there is nothing to fetch.
        if (!CollectionUtils.isNotBlank(mAssetsData)) return;
        String localCurrency = Utils.getPreferLegalCurrency(getContext());
        // Fetches when forced or when the preferred legal currency changed since the last fetch.
        // The changed flag is passed on to updatePrice.
        boolean changed = !TextUtils.equals(mLegalCurrency, localCurrency);
        if (forceUpdate || changed) {
            mLegalCurrency = localCurrency;
            for (int i = 0; i < mAssetsData.size(); i++) {
                mPresenter.updateBalance(mAssetsData.get(i), i);
                mPresenter.updatePrice(mAssetsData.get(i), i, localCurrency, changed);
            }
        }
    }

    @Override
    public void onBalanceUpdate(AssetData data, int position) {
        LogUtil.d("onBalanceUpdate : " + data.getName() + ", balance = " + data.getBalance());
        // the adapter's first item is the header
        position++;
        List items = mMultiTypeAdapter.getItems();
        if (CollectionUtils.isNotBlank(items)
                && position >= 0 && position < items.size()
                && items.get(position) == data) {
            // Applies the new balance to the row before it is redrawn and counted into the total.
            data.balanceUpdate();
            mMultiTypeAdapter.notifyItemChanged(position);
            updateTotal(data);
        }
    }

    @Override
    public void onPriceUpdate(AssetData data, int position) {
        LogUtil.d("onPriceUpdate : " + data.getName() + ", price = " + data.getPrice());
        // Same header offset and stale-row check as for balances.
        position++;
        List items = mMultiTypeAdapter.getItems();
        if (CollectionUtils.isNotBlank(items)
                && position >= 0 && position < items.size()
                && items.get(position) == data) {
            mMultiTypeAdapter.notifyItemChanged(position);
            updateTotal(data);
        }
    }

    /**
     * Adds only the difference from the value last counted for this name. For example, if ETH was
     * counted as 2.0 and is now 5.0, the total grows by 3.0. This keeps the total equal to the sum
     * of each name's latest value. A null argument only redraws the header.
     */
    private void updateTotal(AssetData data) {
        if (data != null) {
            LogUtil.d(data.getName() + ", asset = " + data.getDisplayAsset());
            Double prevAsset = mAssetsMap.get(data.getName());
            if (prevAsset == null) {
                prevAsset = 0.0;
            }
            double asset = data.getAsset();
            if (asset != prevAsset || TextUtils.isEmpty(mHeaderData.content)) {
                mAssetsMap.put(data.getName(), asset);
                mTotalAssets += asset - prevAsset;
            }
        }
        // The header is row 0, so only that row is redrawn; its text is the formatted total
        // followed by the legal currency code.
        mHeaderData.content = ConvertUtil.format(mTotalAssets, 4) + " " + mLegalCurrency;
        mMultiTypeAdapter.notifyItemChanged(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its request or result code, reloads the screen.
        refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_assets;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Not forced, so returning to this screen refetches only if the legal currency preference
        // changed while it was hidden.
        updateAssetsData(false);
    }

    /**
     * Model for adapter row 0; it is changed in place and redrawn with notifyItemChanged(0).
     */
    public static class HeaderData {
        public boolean showAddToken;
        public String content;
    }
}
