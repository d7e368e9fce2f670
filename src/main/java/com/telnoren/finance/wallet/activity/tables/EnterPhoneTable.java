/*
 * A form step that verifies the user's phone. It shows the supplied mobile number, asks
 * PayPasswordPresenterImpl to send a code to it, and submits the typed code for checking. The code
 * button starts a TimeHandler countdown only after sending succeeds, and the shared submit button
 * follows whether the code field is empty. Each request shows the StepTable's progress dialog, and
 * the PayPassView callbacks hide it. A passed check moves to the next step, and closeActivity
 * toasts the message and ends the steps.
 */
package com.telnoren.finance.wallet.activity.tables;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.widget.TimeHandler;
import com.telnoren.finance.wallet.presenter.PayPasswordPresenter;
import com.telnoren.finance.wallet.presenter.PayPasswordPresenterImpl;
import com.telnoren.finance.wallet.utils.ToastUtils;
import com.telnoren.finance.wallet.utils.WAUtils;
import com.telnoren.finance.wallet.view.PayPassView;
import com.telnoren.toolkit.ZbjToast;

/**
 * <p>Description:输入验证码设置支付密码</p>
 */
public class EnterPhoneTable extends BaseStepTableLayout implements PayPassView{

	private Activity mActivity = null;
	private StepTable tables = null ;
	private TextView mMobileEdit = null;
	private TextView mVerifyEdit = null;
	private Button mVerifyBtn = null;
	private Button mSubBtn = null ;
	/**
	 * Counts down on the code button, which is labelled with the get_verification string.
	 */
	private TimeHandler timeHander ;

	private PayPasswordPresenter presenter;

	/**
	 * Code requests always use this number, not whatever text mMobileEdit later holds.
	 */
	private String selfMobile = null ;

	public EnterPhoneTable(Activity activity, StepTable table, String mobile, Button subBtn) {
		super(activity);
		mSubBtn = subBtn ;
		mActivity = activity;
		tables = table ;
		selfMobile = mobile ;
		presenter = new PayPasswordPresenterImpl(this) ;
		initView() ;
	}

	@Override
	public int getResource() {
		return R.layout.wallet_enter_phone_table;
	}

	@Override
	public void initView() {
		mMobileEdit = (TextView) root.findViewById(R.id.moblie_edit);
        mVerifyEdit = (TextView) root.findViewById(R.id.verifycode_edit) ;
		mVerifyBtn = (Button) root.findViewById(R.id.verifycode_send_btn);
		// mSubBtn must be non-null. Here, in the watcher and in bind it is used without a check.
		mSubBtn.setEnabled(false);
		timeHander = new TimeHandler(mVerifyBtn, mActivity
				.getString(R.string.get_verification));

		mMobileEdit.setText(selfMobile);

		mVerifyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is shown before the request so that the send callbacks can hide it.
				tables.showProgressDialog();
				presenter.doGetVerifyCode(selfMobile);
			}
		}) ;

		mVerifyEdit.addTextChangedListener(watcher);
	}

	/**
	 * Created by a field initializer, so it exists before initView attaches it from the
	 * constructor.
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
			if (s.length() > 0 && !mSubBtn.isEnabled()) {
				mSubBtn.setEnabled(true);
			} else if (s.length() == 0 && mSubBtn.isEnabled()) {
				mSubBtn.setEnabled(false);
			}
		}
	};

	@Override
	public void bind() {
		// Syncs the button with the current code text without needing an edit.
		watcher.afterTextChanged(mVerifyEdit.getEditableText()) ;
	}

	private boolean checkVerify(String str) {
		boolean ok = true ;
		// Rejects an empty code with a toast before any request, so no progress dialog opens for
		// it.
		if(WAUtils.isEmptyString(str)) {
			ToastUtils.show(root.getContext(), "验证码不能为空！") ;
			ok = false ;
		}

		return ok ;
	}

	@Override
	public void closeActivity(String errorMsg) {
		ToastUtils.show(root.getContext(), errorMsg) ;
		tables.stepFinish();
	}

	@Override
	public void requestFailed(String errorMsg) {
		tables.hideProgressDialog();
		ToastUtils.show(root.getContext(), errorMsg) ;
	}

	@Override
	public void onClick(View v) {
		String verifyCode = mVerifyEdit.getText().toString() ;
		if(checkVerify(verifyCode)) {
			tables.showProgressDialog();
			// Only the code is sent. The presenter is given no phone number on this call.
			presenter.doCheckVerifyPhone(verifyCode) ;
		}
	}

	@Override
	public void checkPhoneSuccess() {
		tables.hideProgressDialog();
		tables.nextStep();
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
		ZbjToast.show(root.getContext(), errorMsg) ;
	}

	@Override
	public void sendVerifyCodeSuccess() {
		tables.hideProgressDialog();
		// The countdown starts only after a successful send, so a failed send leaves the button
		// ready for a retry.
		timeHander.beginVerifyTime();
		Toast.makeText(root.getContext(),
				getRootView().getResources()
						.getString(R.string.send_verity_code_ok),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void sendVerifyCodeFailed(String errorMsg) {
		tables.hideProgressDialog();
		ZbjToast.show(root.getContext(), errorMsg);
	}
}
