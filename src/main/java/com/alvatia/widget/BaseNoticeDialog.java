/*
 * Base dialog that only stores an optional button listener with sure, discard and dismiss
 * callbacks. Subclasses decide when to call them and which type value to pass on dismiss.
 */
package com.alvatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class BaseNoticeDialog extends Dialog {

	/**
	 * Distinct values meant for the type argument of onDismissListener.
	 */
	public static final int TYPE_DISMISS_NORMAL = 0x01;
	public static final int TYPE_DISMISS_BUTTON = 0x02;

	/**
	 * Stays null until setButtonListener is called, so subclasses must check it before calling any
	 * of its callbacks.
	 */
	protected OnButtonListener mListener = null;
	
	public interface OnButtonListener {
		public void onSureListener(View v);

		public void onDiscardListener(View v);

		public void onDismissListener(View v, int type);
	}

	public BaseNoticeDialog(Context context, int theme) {
		super(context, theme);
	}
	
	protected BaseNoticeDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public BaseNoticeDialog(Context context) {
		super(context);
	}

	public OnButtonListener getButtonListener() {
		return mListener;
	}

	public void setButtonListener(OnButtonListener mListener) {
		this.mListener = mListener;
	}

}
