/*
 * A form step that takes the current payment password and checks it through
 * ChangePayPasswordPresenter before the StepTable advances. The shared submit button starts
 * disabled and follows whether the field is empty. onClick sends the text and shows the progress
 * dialog. checkPayPasswordSuccess hides the dialog and calls nextStep, while either failure
 * callback hides it and toasts the message. resultData exposes the typed password as this step's
 * result.
 */
package com.telnoren.finance.wallet.activity.tables;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.presenter.ChangePayPasswordPresenter;
import com.telnoren.finance.wallet.utils.ToastUtils;
import com.telnoren.finance.wallet.view.ChangedPassView;

public class EnterOldPasswordTable extends BaseStepTableLayout<String, Object> implements ChangedPassView{

	private Activity mActivity = null ;
	
	private TextView mOldPayPassEdit = null;
	private ChangePayPasswordPresenter mPresenter = null;
	private StepTable tables ;
	private Button mSubBtn = null ;
	
	public EnterOldPasswordTable(Activity activity, StepTable table, Button submitBtn) {
		super(activity);
		mActivity = activity;
		mSubBtn = submitBtn ;
		mPresenter = new ChangePayPasswordPresenter(this);
		tables = table ;
		initView() ;
	}
	
	@Override
	public int getResource() {
		return R.layout.wallet_enter_oldpaypass_table;
	}

	@Override
	public void initView() {
		
		// Disabled before the watcher is attached, so an empty field starts with an unusable
		// button.
		if(null != mSubBtn) {
			mSubBtn.setEnabled(false);
		}
		mOldPayPassEdit = (TextView) root.findViewById(R.id.old_paypass_edit) ;
		
		mOldPayPassEdit.addTextChangedListener(watcher);
		
	}
	
	/**
	 * Field initializers run before the constructor body, so the watcher already exists when
	 * initView, called from the constructor, attaches it.
	 */
	private TextWatcher watcher = new TextWatcher() {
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
			if(null != mSubBtn) {
				if(s.length() > 0 && !mSubBtn.isEnabled()) {
					mSubBtn.setEnabled(true);
				} else if(mSubBtn != null && s.length() == 0) {
					mSubBtn.setEnabled(false);
				}
			}
		}
	};

	@Override
	public void bind() {
		// Re-evaluates the button against the current text without waiting for an edit, for
		// example when the step is shown again with text already typed.
		watcher.afterTextChanged(mOldPayPassEdit.getEditableText()) ;
	}

	@Override
	public void closeActivity(String errorMsg) {
	}

	@Override
	public void requestFailed(String errorMsg) {
		tables.hideProgressDialog();
		ToastUtils.show(mActivity, errorMsg) ;
	}

	@Override
	public Object resultData() {
		// Returns the raw field text, which may be empty.
		return mOldPayPassEdit.getText().toString() ;
	}

	@Override
	public void onClick(View v) {
		String oldPass = mOldPayPassEdit.getText().toString() ;
		mPresenter.checkOldPassword(oldPass) ;
		tables.showProgressDialog();
	}

	@Override
	public void checkPayPasswordSuccess() {
		tables.hideProgressDialog();
		tables.nextStep();
	}


	@Override
	public void changedPayPassSuccess() {
	}
	
	@Override
	public void changedPayPassFailed(String errorMsg) {
		tables.hideProgressDialog();
		ToastUtils.show(mActivity, errorMsg) ;
	}
}
