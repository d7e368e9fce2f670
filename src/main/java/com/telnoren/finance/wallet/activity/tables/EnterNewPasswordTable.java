/*
 * One step of a multi-step form: it collects a new payment password twice and submits it, together
 * with the old password handed in through bindData, to ChangePayPasswordPresenter. A single
 * watcher keeps the shared submit button enabled only while both fields hold text. onClick sends
 * the three values and shows the StepTable's progress dialog. On success the callback hides the
 * dialog, toasts, sets RESULT_OK and finishes the activity; on failure it hides the dialog and
 * toasts the message.
 */
package com.telnoren.finance.wallet.activity.tables;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.presenter.ChangePayPasswordPresenter;
import com.telnoren.finance.wallet.view.ChangedPassView;
import com.telnoren.toolkit.ZbjToast;

public class EnterNewPasswordTable extends BaseStepTableLayout<String,Object> implements
		ChangedPassView {
	
	private Activity mActivity = null ;
	
	private TextView mNewPayPassEdit = null ;
	private TextView mRePayPassEdit = null ;
	private ChangePayPasswordPresenter mPresenter = null ;
	
	/**
	 * Old password received from bindData. It stays null until bindData runs, and onClick passes
	 * whatever it holds at that moment.
	 */
	private String oldPass = null ;
	
	private String mTableTitle = null ;
	private StepTable tables ;
	private Button mSubBtn = null ;
	
	public EnterNewPasswordTable(Activity activity, StepTable table, String title, Button subBtn) {
		super(activity);
		mActivity = activity ;
		mSubBtn = subBtn ;
		mTableTitle = title ;
		tables = table ;
		// The presenter reports back through this object's ChangedPassView callbacks.
		mPresenter = new ChangePayPasswordPresenter(this) ;
		// Runs after every field is assigned, because the listeners installed there read
		// mNewPayPassEdit, mRePayPassEdit and mSubBtn.
		initView() ;
	}

	@Override
	public int getResource() {
		return R.layout.wallet_set_paypass_table;
	}

	@Override
	public void initView() {
		mNewPayPassEdit = (TextView) root.findViewById(R.id.new_paypass_edit);
		mRePayPassEdit = (TextView) root.findViewById(R.id.re_paypass_edit) ;
		root.findViewById(R.id.look_new_paypass_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showOrHidePassText(mNewPayPassEdit, v) ;
			}
		}) ;
		root.findViewById(R.id.look_re_paypass_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showOrHidePassText(mRePayPassEdit, v) ;
			}
		}) ;
		
		TextWatcher watcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Both fields share one watcher, so it checks both lengths instead of s. Example:
				// new "ab" and repeat "" fails the first branch and the second, then the third
				// disables an enabled button. The isEnabled tests only skip redundant setEnabled
				// calls.
				if(mNewPayPassEdit.getText().length() > 0 && mRePayPassEdit.getText().length() > 0 && !mSubBtn.isEnabled()) {
					mSubBtn.setEnabled(true);
				} else if(mNewPayPassEdit.getText().length() == 0 && mSubBtn.isEnabled()) {
					mSubBtn.setEnabled(false);
				} else if(mRePayPassEdit.getText().length() == 0 && mSubBtn.isEnabled()){
					mSubBtn.setEnabled(false);
				}
			}
		} ;
		mNewPayPassEdit.addTextChangedListener(watcher);
		mRePayPassEdit.addTextChangedListener(watcher) ;
	}

	@Override
	public void bind() {
	}

	@Override
	public void closeActivity(String errorMsg) {
	}

	@Override
	public void requestFailed(String errorMsg) {
	}

	@Override
	public void onClick(View v) {
		String newPass = mNewPayPassEdit.getText().toString() ;
		String rePass = mRePayPassEdit.getText().toString() ;
		mPresenter.changePayPassword(oldPass, newPass, rePass) ;
		tables.showProgressDialog();
	}

	@Override
	public void bindData(String data) {
		// The button is disabled here even if text remains. It comes back on the next edit that
		// leaves both fields non-empty.
		oldPass = data ;
		if(null != mSubBtn) {
			mSubBtn.setEnabled(false);
		}
	}

	@Override
	public void checkPayPasswordSuccess() {
	}

	@Override
	public void changedPayPassSuccess() {
		tables.hideProgressDialog();
		ZbjToast.show(mActivity, mActivity.getString(R.string.change_pay_password_success)) ;
		mActivity.setResult(Activity.RESULT_OK);
		mActivity.finish();
	}

	@Override
	public void changedPayPassFailed(String errorMsg) {
		tables.hideProgressDialog();
		ZbjToast.show(mActivity, errorMsg)  ;
	}
	
	@Override
	public String getTableTitle() {
		return mTableTitle ;
	}	
	
	/**
	 * Compares the whole input type with text|password. On an exact match it switches to a visible
	 * password and shows the look icon. Any other type, including one carrying extra flags, goes
	 * to the hidden branch and is reset to text|password. v is assumed to be an ImageView.
	 */
	private void showOrHidePassText(TextView edit, View v) {
		ImageView mlookImage = (ImageView) v;
		int type = InputType.TYPE_CLASS_TEXT;
		type = type | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		if (type == edit.getInputType()) {
			mlookImage.setImageResource(R.mipmap.icon_look);
			edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			mlookImage.setImageResource(R.mipmap.icon_hidden);
			edit.setInputType(type);
		}
	}
}
