/*
 * Bank picker built on DefaultDataSelectDialog that adds only a title, and only the constructor
 * taking a theme sets it.
 */
package com.telnoren.finance.wallet.activity.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;

import com.telnoren.finance.wallet.R;

/**
 * 主要用于选择银行
 * @see DefaultDataSelectDialog
 */
public class BankSelectDialog extends DefaultDataSelectDialog {

	/**
	 * Sets no title text, unlike the themed constructor below.
	 */
	public BankSelectDialog(@NonNull Context context) {
		super(context);
	}

	public BankSelectDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
		setTitleText(context.getString(R.string.select_bank));
	}

	protected BankSelectDialog(@NonNull Context context, boolean cancelable,@Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
}
