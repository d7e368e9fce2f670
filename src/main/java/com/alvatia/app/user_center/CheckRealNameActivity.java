/*
 * Collects a real name and an identity card number and uploads them for real-name verification.
 * The submit text runs checkAll, which prompts for the first empty field, checking the name before
 * the card. Only when both are filled does it build a CheckRealNameRequest and send it through
 * UserLogic. A result code of 0 shows a success toast and closes the page, and the back image
 * closes the page without sending.
 */
package com.alvatia.app.user_center;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.af.BaseActivity;
import com.alvatia.app.user_center.logic.UserLogic;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.user_center.CheckRealNameRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.EditTextDeleteView;
import com.alvatia.witkey.R;

/**
 * 实名认证
 */
public class CheckRealNameActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView mBackImg;
	private EditTextDeleteView mNameEdit;
	private EditTextDeleteView mCardEdit;
	private TextView mSubText;
	private UserLogic mUserLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_check_real_name);
		mUserLogic = new UserLogic(this);
		initView();
	}

	private void initView() {
		mBackImg = (ImageView) findViewById(R.id.back);
		mNameEdit = (EditTextDeleteView) findViewById(R.id.check_real_name_username_edit);
		mCardEdit = (EditTextDeleteView) findViewById(R.id.check_real_name_usercard_edit);
		mSubText = (TextView) findViewById(R.id.check_real_name_sub_text);

		mBackImg.setOnClickListener(this);
		mSubText.setOnClickListener(this);
	}

	/**
	 * Returns true only when both fields are non-empty; a field holding only spaces passes,
	 * because TextUtils.isEmpty checks length alone.
	 */
	private boolean checkAll() {
		boolean blnReuslt = false;

		if (TextUtils.isEmpty(mNameEdit.getText().toString())) {
			showToast("请输入姓名");
		} else {
			if (TextUtils.isEmpty(mCardEdit.getText().toString())) {
				showToast("请输入身份证号");
			} else {
				blnReuslt = true;
			}
		}
		return blnReuslt;
	}

	private void subAll() {
		if (checkAll()) {
			// 上传信息
			CheckRealNameRequest request = new CheckRealNameRequest();
			// The card number is upper-cased, so a trailing letter typed as x is sent as X; the
			// name is sent exactly as typed.
			request.setIdentityCard(mCardEdit.getText().toString()
					.toUpperCase());
			request.setRealName(mNameEdit.getText().toString());
			ZBJCallback<BaseResponse> callback = new ZBJCallback<BaseResponse>() {
				@Override
				public void onComplete(ZBJResponseData res) {
					// A non-zero result does nothing here, so the page stays open with the entered
					// values.
					if (res.getResultCode() == 0) {
						Toast.makeText(CheckRealNameActivity.this, "验证通过",
								Toast.LENGTH_SHORT).show();
						finish();

					}
				}
			};
			mUserLogic.doUploadCheckRealName(request, callback);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.check_real_name_sub_text:
			subAll();
			break;
		}
	}
}
