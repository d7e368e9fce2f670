package com.alvatia.app.user_center;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.af.BaseActivity;
import com.alvatia.af.OnMyClickListener;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.app.user_center.logic.UserLogic;
import com.alvatia.bundle_user.model.QuickLoginCodeRequest;
import com.alvatia.bundle_user.model.QuickLoginCodeResponse;
import com.alvatia.model.user_center.QuickLoginRequest;
import com.alvatia.model.user_center.ThreeLoginResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.StringUtils;
import com.alvatia.widget.InputDialog;
import com.alvatia.widget.LoadingDialog;
import com.alvatia.widget.ZBJVerifyDialog;
import com.alvatia.witkey.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import unnamed.ImStateHelper;

/**
 * 登录: password login, quick login with an SMS code, and QQ / Weibo / WeChat login. Its listeners
 * and callbacks are the LoginActivity$N classes beside it.
 */
public class LoginActivity extends BaseActivity {

	EditText mName;

	EditText mPwd;

	TextView mLogin;

	TextView mReg;

	EditText mQuickLoginPhone;

	EditText mQuickLoginCodeInput;

	private View mPwdGroup;

	private View mQuickLoginGroup;

	LoginActivity self = null;

	LoadingDialog progress;

	/**
	 * 1 for password login, 2 for quick login with an SMS code.
	 */
	int mLoginType = 1;

	/**
	 * 1 QQ, 2 Sina Weibo, 10 WeChat; 0 before a third-party button is tapped.
	 */
	int CURRENT_LOGO_TYPE = 0;

	int mVerifyNumber; // 验证登录

	String secureLoginSessionId; // 二次登录ID

	boolean blnFromThreeLogin = false;

	private UserLogic mUserLogic;

	private ShopLogic mShopLogic;

	/**
	 * 清除第三方平台的登录状态后发起授权
	 */
	Runnable updateThread = new LoginActivity$2(this);

	/**
	 * The platform codes start the authorization of that platform.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			authorizeThreeLogin(msg.what);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		self = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_login);
		progress = LoadingDialog.create(this);
		mUserLogic = new UserLogic(this);
		mShopLogic = new ShopLogic(this);
		mName = (EditText) findViewById(R.id.username_et);
		mPwd = (EditText) findViewById(R.id.password_et);
		mLogin = (TextView) findViewById(R.id.login_bt);
		mReg = (TextView) findViewById(R.id.reg_bt);
		mQuickLoginPhone = (EditText) findViewById(R.id.quick_login_phone);
		mQuickLoginCodeInput = (EditText) findViewById(R.id.quick_login_code);
		mPwdGroup = findViewById(R.id.login_password_group);
		mQuickLoginGroup = findViewById(R.id.login_quick_group);
		mReg.setOnClickListener(new LoginActivity$6(this));
		mLogin.setOnClickListener(new LoginActivity$7(this));
		findViewById(R.id.login_qq).setOnClickListener(new LoginActivity$8(this));
		findViewById(R.id.login_sina_weibo).setOnClickListener(new LoginActivity$9(this));
		findViewById(R.id.login_wechat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CURRENT_LOGO_TYPE = 10;
				ImStateHelper.saveLoginType(10);
				updateThread.run();
			}
		});
		findViewById(R.id.login_type_dynamic_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches between password and quick login.
				mLoginType = mLoginType == 1 ? 2 : 1;
				mPwdGroup.setVisibility(mLoginType == 1 ? View.VISIBLE : View.GONE);
				mQuickLoginGroup.setVisibility(mLoginType == 1 ? View.GONE : View.VISIBLE);
			}
		});
		findViewById(R.id.quick_login_get_code).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getQuickLoginCode();
			}
		});
	}

	/**
	 * Only empty fields are rejected.
	 */
	void login() {
		String name = mName.getText().toString();
		String pwd = mPwd.getText().toString();
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
			Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
			return;
		}
		login(name, pwd, null, null);
	}

	void login(String name, String pwd, String seed, String captcha) {
		progress.show();
		mUserLogic.doLogin(name, pwd, seed, captcha, new LoginActivity$3(this), true);
	}

	boolean validateQuickLoginPara() {
		String phone = mQuickLoginPhone.getText().toString();
		if (!StringUtils.isPhoneNumber(phone)) {
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(mQuickLoginCodeInput.getText())) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private void getQuickLoginCode() {
		String phone = mQuickLoginPhone.getText().toString();
		if (!StringUtils.isPhoneNumber(phone)) {
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		QuickLoginCodeRequest request = new QuickLoginCodeRequest();
		request.setPhone(phone);
		new com.alvatia.bundle_user.logic.UserLogic(this).doGetQuickLoginCaptcha(request, new ZBJCallback<QuickLoginCodeResponse>() {
			@Override
			public void onComplete(ZBJResponseData responseData) {
				if (responseData.getResultCode() == 0) {
					Toast.makeText(LoginActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	void doQuickLogin(QuickLoginRequest request) {
		progress.show();
		mUserLogic.doQuickLogin(request, new LoginActivity$4(this));
	}

	/**
	 * 获得主账户
	 */
	@Override
	public void doUserInfo() {
		progress.show();
		mUserLogic.doMainUser(new LoginActivity$5(this), true);
	}

	/**
	 * 判断是否开店
	 */
	void isTurnInto() {
		mShopLogic.isOpenShop(new LoginActivity$17(this));
	}

	/**
	 * 提示用户短信已经发送到手机
	 */
	void showVerificationDialog(String PNumber) {
		InputDialog dialog = new InputDialog(this, new LoginActivity$18(this));
		if (!"".equals(PNumber)) {
			dialog.setTitle("验证码短信已经发送至您的绑定手机" + PNumber + "，请输入验证码");
		}
		if (!isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * 携带 短信验证码 和 验证信息 登录
	 */
	void interfaceVerifyLogin(String userKey) {
		progress.show();
		mUserLogic.doVerifyLogin(secureLoginSessionId, userKey, new LoginActivity$20(this), true);
	}

	/**
	 * 显示输入验证码对话框
	 */
	void showVerifyDialog() {
		new ZBJVerifyDialog.Builder(this).setOnClickListener(new LoginActivity$19(this)).build().showBox();
	}

	@Override
	protected void showAlertConfirmDialog(String title, String content, String left_btn_name,
			OnMyClickListener left) {
		super.showAlertConfirmDialog(title, content, left_btn_name, left);
	}

	/**
	 * The platform answers on the main thread; its token and user id log in to the server.
	 */
	private void authorizeThreeLogin(final int logoType) {
		Platform platform = ShareSDK.getPlatform(this, logoType == 2 ? SinaWeibo.NAME
				: logoType == 1 ? QQ.NAME : Wechat.NAME);
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
				progress.show();
				mUserLogic.doThreeLogin(plat.getDb().getToken(), "" + logoType, plat.getDb().getUserId(),
						new ZBJCallback<ThreeLoginResponse>() {
							@Override
							public void onComplete(ZBJResponseData responseData) {
								if (responseData.getResultCode() == 0) {
									blnFromThreeLogin = true;
									doUserInfo();
								} else {
									progress.dismiss();
								}
							}
						}, true);
			}

			@Override
			public void onError(Platform plat, int action, Throwable t) {
				Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(Platform plat, int action) {
				Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
			}
		});
		platform.showUser(null);
	}
}
