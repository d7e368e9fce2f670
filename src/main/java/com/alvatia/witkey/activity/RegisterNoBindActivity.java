/*
 * Lets a user who registered by email either bind a phone number or skip binding. The email,
 * password and token come from the launching intent's extras. Back or "not bind" logs in with
 * those credentials through UserController. The get-code button validates the phone and requests a
 * captcha. UserController reports each request's result to onSuccess or onFailed with the same
 * action code that was passed to execute.
 */
package com.alvatia.witkey.activity;

import com.alvatia.app.user_center.NewSettingPhoneBindFinishActivity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.controller.UserController;
import com.alvatia.witkey.model.register.CaptchaRequest;
import com.alvatia.witkey.model.register.CheckCaptchaRequest;
import com.alvatia.witkey.model.register.IsExistPhoneRequest;
import com.alvatia.witkey.model.user.LoginRequest;
import com.alvatia.utils.StringUtils;

/** 绑定手机 **/
public class RegisterNoBindActivity extends BaseActivity implements BaseActivity.OnResultListener {

	// 注册、获取验证码、试用按钮
	private Button cidBtn;
	// 电话号码输入框
	private EditText phoneNumEdit;
	// 电话号码
	private String sUserPhone;
	// 获取短息需要的vid
	private String cVid;
	// 用户逻辑控制器
	private UserController mUserController = null;

	private CheckCaptchaRequest mCheckCaptchaRequest;
	private IsExistPhoneRequest mIsExistPhoneRequest;
	private View mBack;

	// 这个是注册页面没有手机时传过来的信息
	String email;
	String pwd;
	String token;
	/**
	 * Holds the launching intent's extras; when it is null, email, pwd and token stay null and are
	 * still used later.
	 */
	Bundle bundle = null;
	// 标记，标记为邮箱注册用户
	String emailReg = "1";

	// 获取验证码请求
	private CaptchaRequest mCaptchaRequest;
	private TextView mNotBindView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_email_bind_phone);

		// The activity is also the result listener, so every execute call below completes in
		// onSuccess or onFailed.
		if (mUserController == null) {
			mUserController = new UserController(this, this);
		}

		bundle = getIntent().getExtras();
		// Missing extras only raise a toast; the screen still opens.
		if (null == bundle) {
			Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
		} else {
			email = bundle.getString("email");
			pwd = bundle.getString("pwd");
			token = bundle.getString("token");
		}

		initFindViews();
		initTopBar();
		setListener();
	}

	private void initTopBar() {
		mBack = findViewById(R.id.back);
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				emailLogin();

			}
		});
	}

	/**
	 * Completion arrives in onSuccess under action 1, which broadcasts and closes this screen.
	 */
	private void emailLogin() {
		LoginRequest request = new LoginRequest();
		request.setAccount(email);
		request.setPwd(pwd);
		mUserController.execute(1, request);
	}

	private void initFindViews() {
		phoneNumEdit = (EditText) findViewById(R.id.phone_edit_reg);
		cidBtn = (Button) findViewById(R.id.getcid_btn1_reg);
		mNotBindView = (TextView) findViewById(R.id.not_bind_reg);
		mNotBindView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	private void setListener() {
		cidBtn.setOnClickListener(CIDListener);
		mNotBindView.setOnClickListener(notBindListener);
	}

	private View.OnClickListener notBindListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			emailLogin();
		}
	};

	
	/**
	 * Empty input is checked before the format check, so only a non-empty number that passes
	 * isPhoneNumber triggers a request.
	 */
	private View.OnClickListener CIDListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			sUserPhone = phoneNumEdit.getText().toString();
			if (StringUtils.isEmpty(sUserPhone)) {
				Toast.makeText(RegisterNoBindActivity.this, "请输入手机号码", Toast.LENGTH_LONG).show();
			} else {
				if (!StringUtils.isPhoneNumber(sUserPhone)) {
					Toast.makeText(RegisterNoBindActivity.this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
				} else {
					checkCaptate();

				}
			}
		}
	};

	
	/**
	 * 注册验证码接口
	 */
	private void checkCaptate() {
		// A fresh request is built on each tap, and its result is handled in onSuccess under
		// action 17.
		mCaptchaRequest = new CaptchaRequest();
		mCaptchaRequest.setMobile(sUserPhone);
		mUserController.execute(17,
				mCaptchaRequest);

	}

	
	@Override
	public void onSuccess(int actionType) {

		switch (actionType) {
		case 1:
			// Other components listening for this action are told a login happened before the
			// screen closes.
			Intent it = new Intent().setAction("android.intent.action.loginreceiver");
			sendBroadcast(it);
			finish();
			break;
			
		case 17:
			// Read only after success, so the vid is the one the controller stored for this
			// captcha request.
			cVid = mUserController.getmVid();
			Toast.makeText(RegisterNoBindActivity.this, "验证码已发送", Toast.LENGTH_LONG).show();
			// 点击获取验证码跳转到注册验证码页面
			Intent intent = new Intent();
			intent.setClass(RegisterNoBindActivity.this,
					NewSettingPhoneBindFinishActivity.class);
			// This local bundle shadows the field holding the incoming extras.
			Bundle bundle = new Bundle();
			bundle.putString("phone", sUserPhone);
			bundle.putString("cid", cVid);
			bundle.putString("isBind","1");
			bundle.putString("email", email);
			bundle.putString("pwd", pwd);
			bundle.putString("emailReg", emailReg);
			bundle.putString("token", token);
			intent.putExtras(bundle);

			startActivity(intent);
			// Finishing means pressing back on the next screen does not return here.
			finish();

			break;
		default:
			break;
		}

	}

	/**
	 * Failures are ignored, so the user gets no message and stays on this screen.
	 */
	@Override
	public void onFailed(int actionType) {

	}
}
