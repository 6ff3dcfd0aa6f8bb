/*
 * Shows a cancelable dialog at the bottom of the screen that lists TokensAllEntity items. Each
 * show call builds a fresh AlertDialog from dialog_currency_opt, binds its ListView, attaches a
 * TokensOptAdapter and displays it.
 */
package com.elvotec.topay.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvotec.topay.R;
import com.elvotec.topay.adapter.TokensOptAdapter;
import com.elvotec.topay.bean.TokensAllEntity;
import com.elvotec.topay.utils.ViewUtil;

import java.util.List;

public class TokensOptDialog {

	private Context mContext;
	@BindView(R.id.lv_tokensopt_list)
	ListView 		lv_tokensopt_list;

	/**
	 * Replaced on every show call; earlier dialogs are no longer referenced.
	 */
	private AlertDialog mAlertdialog;

	public TokensOptDialog(Context context) {
		this.mContext = context;
	}

	public void show(List<TokensAllEntity> list) {
		mAlertdialog = new AlertDialog.Builder(mContext, R.style.transparent_dialog).create();
		View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_currency_opt, null);
		// Binding fills lv_tokensopt_list from the inflated view, so it must come before the
		// adapter is set.
		ButterKnife.bind(this, mView);
		mAlertdialog.setView(mView);
		ViewUtil.setDailogPosition(mContext, mAlertdialog, mView, Gravity.BOTTOM, 0, 0);

		lv_tokensopt_list.setAdapter(new TokensOptAdapter(mContext, list));
		mAlertdialog.show();
		mAlertdialog.setCancelable(true);
	}


}
