/*
 * Starts changing the phone number: it shows the number from the "phonenum" extra masked and, when
 * that text or the button is tapped, asks UserLogic.doCaptchaBind for a code sent to that number.
 * onCreate must fill phonenum before any tap, because the listener sends whatever value phonenum
 * holds. On result code 0, the vid, vType, phone and isBind "0" go to
 * NewSettingPhoneBindFinishActivity, and this screen closes.
 */
package com.alvatia.app.user_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.app.user_center.logic.UserLogic;
import com.alvatia.bundle_user.model.CaptchaResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.bg;

import io.rong.imkit.R;

public class NewSettingPhoneBindEditActivity extends BaseActivity {

	TextView phoneText;
	Button editBtn;
	private View mBack;

	UserLogic userLogic;
	int vType;
	/**
	 * This is captured when the object is built, so the anonymous listener can pass the activity
	 * where a Context is needed.
	 */
	Context mContext = this;

	String phonenum = "";
	String cVid = "";

	private OnClickListener editListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			final bg progress = bg.a(mContext);
			//显示等待条
			progress.a();
			
			// The number is not validated here, because it comes from the intent rather than from
			// user input.
			userLogic.doCaptchaBind(phonenum, new ZBJCallback<CaptchaResponse>() {

				@Override
				public void onComplete(ZBJResponseData<CaptchaResponse> data) {
					
					//隐藏等待条
					progress.b();
					
					if (data.getResultCode() == 0) {
						cVid = data.getResponseInnerParams().getVid(); // 保存返回值
						vType = data.getResponseInnerParams().getvType(); // 保存返回值
						showToast("验证码已发送"); // 提示
						Intent intent = new Intent();
						intent.setClass(NewSettingPhoneBindEditActivity.this, NewSettingPhoneBindFinishActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("phone", phonenum);
						bundle.putString("cid", cVid);
						bundle.putInt("vType", vType);
						// isBind "0" makes the finish screen show a next-step button and, on
						// success, open NewSettingPhoneBindActivity so the user can enter the new
						// number.
						bundle.putString("isBind", "0");
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
				}

			}, true);
		}
	};

	/**
	 * Topbar
	 */
	private void initTopBar() {
		mBack = findViewById(R.id.back);
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_phone_bind_edit);
		initTopBar();
		userLogic = new UserLogic(this);
		phoneText = (TextView) findViewById(R.id.setting_bind_phone_change_number_text);
		phoneText.setOnClickListener(editListener);
		editBtn = (Button) findViewById(R.id.setting_bind_getcid_btn1);
		editBtn.setOnClickListener(editListener);

		Bundle bundle = this.getIntent().getExtras();
		phonenum = bundle.getString("phonenum");
		if (!TextUtils.isEmpty(phonenum)) {
			// This keeps the first three characters and everything from index 7 on, and puts four
			// asterisks in place of indices 3 to 6. For example, 13812345678 becomes 138****5678,
			// shown after four spaces.
			phoneText.setText("    " + phonenum.substring(0, 3) + "****" + phonenum.substring(7));
		}

	}

}
