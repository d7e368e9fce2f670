/*
 * Collects the user's real name and identity card number and submits them for real-name
 * verification. Submitting first checks that both fields are non-empty, with a toast for the first
 * one missing. It then sends the values through UserInfoLogic. Only a result code of 0 shows a
 * success toast and closes the screen; any other result leaves the user on the form.
 */
package com.alvatia.app.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.alvatia.af.BaseActivity;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.CheckRealNameRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

public class CheckRealNameActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView mBackImg;
	private EditTextDeleteView mNameEdit;
	private EditTextDeleteView mCardEdit;
	private TextView mSubText;

	private UserInfoLogic mUserLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_check_real_name);

		mUserLogic = new UserInfoLogic(this);

		initView();
	}

	/**
	 * The back button id comes from the platform library's resources, while the submit id is the
	 * app's own.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.telnoren.platform.R.id.back:
			finish();
			break;

		case R.id.check_real_name_sub_text:
			subAll();
			break;
		}
	}

	private void initView() {
		mBackImg = (ImageView) findViewById(com.telnoren.platform.R.id.back);
		mNameEdit = (EditTextDeleteView) findViewById(R.id.check_real_name_username_edit);
		mCardEdit = (EditTextDeleteView) findViewById(R.id.check_real_name_usercard_edit);
		mSubText = (TextView) findViewById(R.id.check_real_name_sub_text);

		mBackImg.setOnClickListener(this);
		mSubText.setOnClickListener(this);
	}

	private void subAll() {
		if (checkAll()) {
			CheckRealNameRequest checkRealNameRequest = new CheckRealNameRequest();
			// Lowercase letters in the card number are upper-cased before sending, so an x is sent
			// as X. The name is sent exactly as typed.
			checkRealNameRequest.setIdentityCard(mCardEdit.getText().toString()
					.toUpperCase());
			checkRealNameRequest.setRealName(mNameEdit.getText().toString());
			mUserLogic.doUploadCheckRealName(checkRealNameRequest,
					new ZBJCallback<ZbjBaseResponse>() {
						@Override
						public void onComplete(
								ZBJResponseData zbjResponseData) {
							// Any non-zero result does nothing here, and the form stays open so
							// the user can retry.
							if (zbjResponseData.getResultCode() == 0) {
								ToastUtils.show(CheckRealNameActivity.this,
										"验证通过", 2);
								finish();
							}
						}
					});
		}
	}

	/**
	 * The name is checked before the card, so when both are empty only the name prompt appears.
	 */
	private boolean checkAll() {
		boolean passCheck = false;
		if (!TextUtils.isEmpty(mNameEdit.getText().toString())) {
			if (!TextUtils.isEmpty(mCardEdit.getText().toString())) {
				passCheck = true;
			} else {
				ToastUtils.show(this, "请输入身份证号", 1);
			}
		} else {
			ToastUtils.show(this, "请输入姓名", 1);
		}
		return passCheck;
	}

}
