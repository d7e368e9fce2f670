/*
 * A form step that sets a first payment password using two fields, show/hide toggles and a shared
 * submit button that is enabled only while both fields hold text. onClick validates locally with
 * checkPass, then shows the StepTable's progress dialog and calls
 * PayPasswordPresenterImpl.doSetPayPassword. setPayPassSuccess toasts, sets RESULT_OK and finishes
 * the activity. requestFailed and setPayPassFailed hide the dialog and toast the message. The
 * phone-step callbacks are left empty here.
 */
package com.telnoren.finance.wallet.activity.tables;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.base.BaseActivity;
import com.telnoren.finance.wallet.presenter.PayPasswordPresenter;
import com.telnoren.finance.wallet.presenter.PayPasswordPresenterImpl;
import com.telnoren.finance.wallet.utils.ToastUtils;
import com.telnoren.finance.wallet.utils.WAUtils;
import com.telnoren.finance.wallet.view.PayPassView;
import com.telnoren.toolkit.ZbjToast;

public class PayPasswordTable extends BaseStepTableLayout implements PayPassView{

	private BaseActivity mActivity = null ;
	private EditText mPayPassEdit = null ;
	private EditText mRePayPassEdit = null ;
	
	private String mTableTitle = null ;
	/**
	 * Reports back through this object's PayPassView callbacks.
	 */
	private PayPasswordPresenter mPresenter = null ;
	private StepTable tables ;
	private Button mSubBtn ;
	
	public PayPasswordTable(BaseActivity activity, StepTable table, String title, Button subBtn) {
		super(activity);
		mActivity = activity ;
		tables = table ;
		mPresenter = new PayPasswordPresenterImpl(this) ;
		mTableTitle = title ;
		mSubBtn = subBtn ;
		initView() ;
	}

	@Override
	public int getResource() {
		return R.layout.wallet_set_paypass_table;
	}

	@Override
	public void initView() {
		mPayPassEdit = (EditText) root.findViewById(R.id.new_paypass_edit) ;
		mRePayPassEdit = (EditText) root.findViewById(R.id.re_paypass_edit) ;
		
		root.findViewById(R.id.look_new_paypass_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePassState((ImageView) v,mPayPassEdit) ;
			}
		}) ;
		
		root.findViewById(R.id.look_re_paypass_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePassState((ImageView) v,mRePayPassEdit) ;
			}
		}) ;
		
		mPayPassEdit.addTextChangedListener(watcher);
		mRePayPassEdit.addTextChangedListener(watcher) ;
	}
	
	/**
	 * Created by a field initializer, so it already exists when initView attaches it during
	 * construction.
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
			// Reads both fields because it serves both. Example: first "a1" and repeat "" fails
			// the first two branches, then the third disables an enabled button. Two non-empty
			// fields re-enable it.
			if(mPayPassEdit.getText().length() > 0 && mRePayPassEdit.getText().length() > 0 && !mSubBtn.isEnabled()) {
				mSubBtn.setEnabled(true);
			} else if(mPayPassEdit.getText().length() == 0 && mSubBtn.isEnabled()) {
				mSubBtn.setEnabled(false);
			} else if(mRePayPassEdit.getText().length() == 0 && mSubBtn.isEnabled()){
				mSubBtn.setEnabled(false);
			}
		}
	} ;

	@Override
	public void bind() {
		// Always disables on bind. The next edit that leaves both fields non-empty turns the
		// button back on.
		mSubBtn.setEnabled(false);
	}

	/**
	 * The checks run in order, and the first failure toasts and returns false. Example: "abc" and
	 * "abd" are both non-empty but unequal, so the mismatch toast shows and the later digit check
	 * is never reached.
	 */
	private boolean checkPass(String pass, String rePass) {
		boolean ok = true ;
		if(WAUtils.isEmptyString(pass) || WAUtils.isEmptyString(rePass)) {
			ToastUtils.show(root.getContext(), "设置密码不能为空") ;
			ok = false ;
		} else if(!pass.equals(rePass)) {
			ToastUtils.show(root.getContext(), "两次密码不一致！") ;
			ok = false ;
		} else if(WAUtils.isOnlyNumber(pass)) {
			ToastUtils.show(root.getContext(), "密码不能是纯数字！") ;
			ok = false ;
		}

		return ok ;
	}

	@Override
	public void closeActivity(String errorMsg) {
		// Ignores errorMsg and only ends the steps.
		tables.stepFinish();
	}

	@Override
	public void requestFailed(String errorMsg) {
		tables.hideProgressDialog();
		ToastUtils.show(root.getContext(), errorMsg) ;
	}

	@Override
	public void onClick(View v) {
		String newPass = mPayPassEdit.getText().toString() ;
		String reNewPass = mRePayPassEdit.getText().toString() ;
		// Nothing is sent and no dialog is shown unless every local check passes.
		if(checkPass(newPass, reNewPass)) {
			tables.showProgressDialog();
			mPresenter.doSetPayPassword(newPass, reNewPass) ;
		}
	}

	@Override
	public void checkPhoneSuccess() {
	}

	@Override
	public void setPayPassSuccess() {
		tables.hideProgressDialog();
		ZbjToast.show(root.getContext(), root.getResources().getString(R.string.set_pay_password_success)) ;
		mActivity.setResult(Activity.RESULT_OK);
		mActivity.finish();
	}

	@Override
	public void setPayPassFailed(String errorMsg) {
		tables.hideProgressDialog();
		ZbjToast.show(root.getContext(), errorMsg) ;
	}

	@Override
	public void sendVerifyCodeSuccess() {
	}

	@Override
	public void sendVerifyCodeFailed(String errorMsg) {
	}

    /**
     * Switches to a visible password only when the input type is exactly text|password. Any other
     * type is reset to text|password, and the icon changes to match.
     */
    private void changePassState(ImageView mlookImage, EditText passEdit) {
		int type = InputType.TYPE_CLASS_TEXT;
		type = type | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		if (type == passEdit.getInputType()) {
			mlookImage.setImageResource(R.mipmap.icon_look);
			passEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			mlookImage.setImageResource(R.mipmap.icon_hidden);
			passEdit.setInputType(type);
		}
	}
	
	/**
	 * The title as passed to the constructor, which may be null.
	 */
	@Override
	public String getTableTitle() {
		return mTableTitle ;
	}
	
}
