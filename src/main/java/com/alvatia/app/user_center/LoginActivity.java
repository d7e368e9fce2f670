/*
 * Collects credentials and drives three login paths to a shared finish. Password and quick login
 * go through UserLogic and their callbacks. Success calls doUserInfo, which loads the main user
 * and, in MainUserInfoCallback, saves the session, opens MainFragmentActivity, connects IM and
 * runs the open-shop check. Third-party buttons set CURRENT_LOGO_TYPE and run updateThread, which
 * wipes cookies and the platform account and then authorizes through ShareSDK. A server login with
 * the platform token also ends in doUserInfo. The shared progress dialog is dismissed by whichever
 * callback ends the chain.
 */
package com.alvatia.app.user_center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.af.BaseActivity;
import com.alvatia.af.BaseApplication;
import com.alvatia.af.OnMyClickListener;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.app.user.RegisterActivity;
import com.alvatia.app.user_center.logic.UserLogic;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle_user.model.LoginResponse;
import com.alvatia.bundle_user.model.QuickLoginCodeRequest;
import com.alvatia.bundle_user.model.QuickLoginCodeResponse;
import com.alvatia.config.ClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.shop.IsOpenShopResponse;
import com.alvatia.model.user_center.QuickLoginRequest;
import com.alvatia.model.user_center.QuickLoginResponse;
import com.alvatia.model.user_center.ThreeLoginResponse;
import com.alvatia.model.user_center.UserInfo;
import com.alvatia.model.user_center.VerifyLoginRespose;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseBSData;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.StringUtils;
import com.alvatia.widget.InputDialog;
import com.alvatia.widget.LoadingDialog;
import com.alvatia.widget.ZBJVerifyDialog;
import com.alvatia.widget.listener.DialogListener;
import com.alvatia.witkey.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import unnamed.ImStateHelper;
import unnamed.UserSessionManager;

/**
 * 登录: password login, quick login with an SMS code, and QQ / Weibo / WeChat login. Its listeners
 * and callbacks are the static classes at the end of this file.
 */
public class LoginActivity extends BaseActivity {

	/**
	 * Account name field. MainUserInfoCallback copies it into the session user, and
	 * VerifyDialogButtonListener resends it.
	 */
	EditText mName;

	/**
	 * Password field. It is resent by VerifyDialogButtonListener and cleared once verification
	 * retries run out.
	 */
	EditText mPwd;

	/**
	 * Login button. Its label is logged as a click on each successful password or quick login.
	 */
	TextView mLogin;

	/**
	 * Register button. Its label is logged before registration opens.
	 */
	TextView mReg;

	EditText mQuickLoginPhone;

	EditText mQuickLoginCodeInput;

	/**
	 * Visible for password login (type 1). The switch button toggles it together with the quick
	 * group.
	 */
	private View mPwdGroup;

	/**
	 * Visible for quick login (type 2), always the opposite of the password group.
	 */
	private View mQuickLoginGroup;

	/**
	 * Set to this at the start of onCreate. RegisterButtonListener starts registration through it.
	 */
	LoginActivity self = null;

	/**
	 * Loading dialog shared by all requests. Each callback dismisses it unless the chain continues
	 * into doUserInfo.
	 */
	LoadingDialog progress;

	/**
	 * 1 for password login, 2 for quick login with an SMS code.
	 */
	int mLoginType = 1;

	/**
	 * 1 QQ, 2 Sina Weibo, 10 WeChat; 0 before a third-party button is tapped.
	 */
	int CURRENT_LOGO_TYPE = 0;

	/**
	 * Verification retries left. Each password login tap resets it to 2.
	 */
	int mVerifyNumber; // 验证登录

	/**
	 * Returned by password login when security is on, and sent back with the SMS code by
	 * interfaceVerifyLogin.
	 */
	String secureLoginSessionId; // 二次登录ID

	/**
	 * Set only after a successful third-party server login. MainUserInfoCallback resets it, and
	 * while it is set, the stored IM account is cleared instead of the typed name being copied.
	 */
	boolean blnFromThreeLogin = false;

	private UserLogic mUserLogic;

	private ShopLogic mShopLogic;

	/**
	 * 清除第三方平台的登录状态后发起授权
	 */
	Runnable updateThread = new ThirdPartyAuthorizeRunnable(this);

	/**
	 * The platform codes start the authorization of that platform.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what carries CURRENT_LOGO_TYPE. authorizeThreeLogin maps 2 and 1 to Weibo and
			// QQ, and any other value to WeChat.
			authorizeThreeLogin(msg.what);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// self is set before super.onCreate, and every view and logic object is bound before a
		// listener can fire.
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
		mReg.setOnClickListener(new RegisterButtonListener(this));
		mLogin.setOnClickListener(new LoginButtonListener(this));
		findViewById(R.id.login_qq).setOnClickListener(new QqLoginButtonListener(this));
		findViewById(R.id.login_sina_weibo).setOnClickListener(new WeiboLoginButtonListener(this));
		findViewById(R.id.login_wechat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 10 selects WeChat. It is saved before updateThread runs, like the QQ and
				// Weibo listeners, but no click is logged.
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
				// Example: from type 1 a tap gives 2, which hides the password group and shows the
				// quick group. A second tap restores both.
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
		// seed and captcha are null on a plain attempt. VerifyDialogButtonListener calls the
		// four-argument form with both set.
		login(name, pwd, null, null);
	}

	/**
	 * PasswordLoginCallback later dismisses the dialog shown here, unless it hands on to
	 * doUserInfo.
	 */
	void login(String name, String pwd, String seed, String captcha) {
		progress.show();
		mUserLogic.doLogin(name, pwd, seed, captcha, new PasswordLoginCallback(this), true);
	}

	/**
	 * The phone format is checked first, so a bad phone reports only the phone error. The code is
	 * checked only for being non-empty.
	 */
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

	/**
	 * Needs only a valid phone, not a typed code. It uses the bundle_user UserLogic rather than
	 * mUserLogic, shows no progress, and a failure gives no message.
	 */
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

	/**
	 * The caller validates first. QuickLoginCallback dismisses the dialog unless doUserInfo takes
	 * over.
	 */
	void doQuickLogin(QuickLoginRequest request) {
		progress.show();
		mUserLogic.doQuickLogin(request, new QuickLoginCallback(this));
	}

	/**
	 * 获得主账户
	 */
	@Override
	public void doUserInfo() {
		// Reached from all three login paths once the server accepts the login.
		// MainUserInfoCallback dismisses the dialog shown here only on failure.
		progress.show();
		mUserLogic.doMainUser(new MainUserInfoCallback(this), true);
	}

	/**
	 * 判断是否开店
	 */
	void isTurnInto() {
		// Called from MainUserInfoCallback after the session user is stored.
		mShopLogic.isOpenShop(new OpenShopCheckCallback(this));
	}

	/**
	 * 提示用户短信已经发送到手机
	 */
	void showVerificationDialog(String PNumber) {
		InputDialog dialog = new InputDialog(this, new VerificationCodeOkListener(this));
		// An empty number keeps the dialog's default title. Retries from VerifyLoginCallback pass
		// "" and so get that title.
		if (!"".equals(PNumber)) {
			dialog.setTitle("验证码短信已经发送至您的绑定手机" + PNumber + "，请输入验证码");
		}
		// The dialog is skipped while the activity is finishing, because showing a window on a
		// finishing activity can fail.
		if (!isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * 携带 短信验证码 和 验证信息 登录
	 */
	void interfaceVerifyLogin(String userKey) {
		progress.show();
		// secureLoginSessionId must already have been set by PasswordLoginCallback, which pairs
		// the typed code with that login.
		mUserLogic.doVerifyLogin(secureLoginSessionId, userKey, new VerifyLoginCallback(this), true);
	}

	/**
	 * 显示输入验证码对话框
	 */
	void showVerifyDialog() {
		new ZBJVerifyDialog.Builder(this).setOnClickListener(new VerifyDialogButtonListener(this)).build().showBox();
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
		// Example: logoType 2 gives SinaWeibo, 1 gives QQ, and every other value, including 10,
		// gives Wechat.
		Platform platform = ShareSDK.getPlatform(this, logoType == 2 ? SinaWeibo.NAME
				: logoType == 1 ? QQ.NAME : Wechat.NAME);
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
				// The dialog is shown only after the platform authorization completes. The server
				// call then continues to doUserInfo on result 0, or dismisses the dialog on any
				// other result.
				progress.show();
				// The type goes out as a string, for example "10" for WeChat, together with the
				// platform token and user id.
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
				// Errors and cancels only show a toast. The progress dialog has not been shown on
				// these paths, so nothing needs dismissing.
				Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(Platform plat, int action) {
				Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
			}
		});
		// showUser(null) starts authorization and the user lookup. The listener set above receives
		// the answer.
		platform.showUser(null);
	}

	/**
	 * Although a Runnable, it runs synchronously from the click listeners. It resolves the
	 * platform from CURRENT_LOGO_TYPE, wipes the session and passes the type to the handler.
	 */
	static class ThirdPartyAuthorizeRunnable implements Runnable {

		final LoginActivity loginActivity;

		ThirdPartyAuthorizeRunnable(final LoginActivity loginactivity) {
			this.loginActivity = loginactivity;
		}

		@Override
		public void run() {
			Platform plat = null;
			// Types 2, 1 and 10 map to Weibo, QQ and WeChat, matching authorizeThreeLogin.
			if (this.loginActivity.CURRENT_LOGO_TYPE == 2)
				plat = ShareSDK.getPlatform(this.loginActivity, SinaWeibo.NAME);
			else if (this.loginActivity.CURRENT_LOGO_TYPE == 1)
				plat = ShareSDK.getPlatform(this.loginActivity, QQ.NAME);
			else if (this.loginActivity.CURRENT_LOGO_TYPE == 10)
				plat = ShareSDK.getPlatform(this.loginActivity, Wechat.NAME);
			// Cookies are cleared and synced, and the platform account removed, before the handler
			// runs, so the new third-party login starts without an old session.
			CookieSyncManager.createInstance(this.loginActivity);
			final CookieManager cookiemanager = CookieManager.getInstance();
			// Cookies stay accepted after the wipe, so the next web login can store new ones.
			cookiemanager.setAcceptCookie(true);
			cookiemanager.removeAllCookie();
			CookieSyncManager.getInstance().sync();
			plat.removeAccount();
			final Message message = new Message();
			message.what = this.loginActivity.CURRENT_LOGO_TYPE;
			// This is called directly rather than posted, so it runs on whichever thread calls run().
			// The message code is the chosen login type.
			this.loginActivity.handler.handleMessage(message);
		}
	}

	/**
	 * Handles the doLogin answer. Success either asks for SMS verification or moves on to
	 * doUserInfo. Result code 4 may open a dialog depending on its error code.
	 */
	static class PasswordLoginCallback extends ZBJCallback<LoginResponse> {
		final LoginActivity loginActivity;

		PasswordLoginCallback(final LoginActivity loginactivity) {
			this.loginActivity = loginactivity;
		}

		@Override
		public void onComplete(final ZBJResponseData zbjresponsedata) {
			// The progress dialog stays up only when doUserInfo takes over. Every other outcome
			// dismisses it below.
			boolean blnDismiss = true;
			if (zbjresponsedata.getResultCode() == 0) {
				final LoginResponse loginresponse = (LoginResponse) zbjresponsedata
						.getResponseInnerParams();
				// The login button label is logged only on result 0. A null label logs an empty
				// string.
				ZbjClickManager.getInstance().insertNormalLog(
						new ClickElement("button",
								this.loginActivity.mLogin.getText() == null ? ""
										: this.loginActivity.mLogin.getText()
												.toString()));
				// With security on, the session id is kept for the verification step and the dialog is
				// shown with the returned mobile.
				if (loginresponse.isOnSecurity()) {
					this.loginActivity.secureLoginSessionId = loginresponse
							.getSecureLoginSessionId();
					this.loginActivity
							.showVerificationDialog(loginresponse.getMobile());
				} else {
					this.loginActivity.doUserInfo();
					// The dialog stays up across the user-info request that follows.
					blnDismiss = false;
				}
			} else if (zbjresponsedata.getResultCode() == 4) {
				final ZBJResponseBSData zbjResponseBSData = zbjresponsedata
						.getResponseBSData();
				// Only errors 402 and 20001 under result code 4 open a dialog. Any other outcome just
				// dismisses the progress.
				if (zbjResponseBSData.getErrCode() == 402) {
					this.loginActivity.showVerifyDialog();
				} else if (zbjResponseBSData.getErrCode() == 20001) {
					this.loginActivity.showAlertConfirmDialog("温馨提示",
							zbjResponseBSData.getErrMsg(), "确认", null);
				}
			}

			if (blnDismiss)
				this.loginActivity.progress.dismiss();
		}
	}

	/**
	 * Like PasswordLoginCallback, but with no security branch: result 0 always goes straight to
	 * doUserInfo.
	 */
	static class QuickLoginCallback extends ZBJCallback<QuickLoginResponse> {
		final LoginActivity loginActivity;

		QuickLoginCallback(final LoginActivity loginactivity) {
			this.loginActivity = loginactivity;
		}

		@Override
		public void onComplete(final ZBJResponseData zbjresponsedata) {
			// Same rule as password login: progress stays up only when doUserInfo takes over, and is
			// dismissed below otherwise.
			boolean blnDismiss = true;
			if (zbjresponsedata.getResultCode() == 0) {
				ZbjClickManager.getInstance().insertNormalLog(
						new ClickElement("button",
								this.loginActivity.mLogin.getText() == null ? ""
										: this.loginActivity.mLogin.getText()
												.toString()));
				this.loginActivity.doUserInfo();
				blnDismiss = false;
			} else if (zbjresponsedata.getResultCode() == 4) {
				final ZBJResponseBSData zbjResponseBSData = zbjresponsedata
						.getResponseBSData();
				// 402 opens the verify dialog and 20001 shows the server message. Other codes only
				// dismiss the progress.
				if (zbjResponseBSData.getErrCode() == 402) {
					this.loginActivity.showVerifyDialog();
				} else if (zbjResponseBSData.getErrCode() == 20001) {
					this.loginActivity.showAlertConfirmDialog("温馨提示",
							zbjResponseBSData.getErrMsg(), "确认", null);
				}
			}

			if (blnDismiss)
				this.loginActivity.progress.dismiss();
		}
	}

	/**
	 * Ends every successful login. It broadcasts a user-center refresh, stores the session user,
	 * sets static flags, opens the main screen, connects IM and starts the shop check.
	 */
	static class MainUserInfoCallback extends ZBJCallback<UserInfo> {
		final LoginActivity loginActivity;

		MainUserInfoCallback(final LoginActivity loginactivity) {
			this.loginActivity = loginactivity;
		}

		@Override
		public void onComplete(final ZBJResponseData zbjresponsedata) {
			// On failure the progress is dismissed here. On success it is left up while the activity
			// finishes.
			boolean blnDismiss = true;
			if (zbjresponsedata.getResultCode() == 0) {
				final Intent intent = new Intent();
				intent.setAction("android.intent.action.refresh.user.center");
				this.loginActivity.sendBroadcast(intent);
				// A null userInfo skips both branches below and is passed to saveUserInfo as it
				// is.
				final UserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
				// After a third-party login, the stored IM account name and password are cleared and
				// the flag is reset. Otherwise the typed login name is copied into the session user
				// info.
				if (this.loginActivity.blnFromThreeLogin && userInfo != null) {
					ImStateHelper.saveAccountName("");
					ImStateHelper.saveAccountPassword("");
					this.loginActivity.blnFromThreeLogin = false;
				} else if (userInfo != null) {
					userInfo.setUsername(this.loginActivity.mName.getText()
									.toString());
				}
				// This is saved after the username update, so the stored info includes it.
				ImStateHelper.saveUserInfo(userInfo);
				// Both flags are static, so they outlive this activity.
				MainFragmentActivity.isLogin = true;
				BaseApplication.isOrderNeedRefresh = true;

				final Intent intent2 = new Intent(this.loginActivity,
						MainFragmentActivity.class);
				this.loginActivity.startActivity(intent2);
				// Tells a caller that started login for a result that the login succeeded.
				this.loginActivity.setResult(Activity.RESULT_OK);
				this.loginActivity.finish();

				// IM connects after the main screen is started, through RongCloud (the socket IM of
				// the first versions is left out) or ImLogic, depending on the saved mode.
				if (!ImStateHelper.isImLogicMode()) {
					ZBJImEvent.getInstance().doConnect(null);
				} else {
					final ImLogic logic = new ImLogic(this.loginActivity);
					logic.doImConnect();
				}
				// The shop check is a further request made after finish has been called. Its
				// callback still uses this activity to start screens.
				this.loginActivity.isTurnInto();
				this.loginActivity.finish();
				blnDismiss = false;
			}

			if (blnDismiss)
				this.loginActivity.progress.dismiss();
		}
	}

	/**
	 * Opens RegisterActivity without finishing login, so back returns to this screen.
	 */
	static class RegisterButtonListener implements View.OnClickListener {
		final LoginActivity loginActivity;

		RegisterButtonListener(final LoginActivity loginactivity) {
			this.loginActivity = loginactivity;
		}

		@Override
		public void onClick(final View v) {
			// Logs the register button label, or an empty string when it has none, then opens
			// registration from self.
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickElement("button",
							loginActivity.mReg.getText() == null ? ""
									: loginActivity.mReg.getText().toString()));
			final Intent intent = new Intent();
			intent.setClass(this.loginActivity.self, RegisterActivity.class);
			this.loginActivity.self.startActivity(intent);
		}
	}

	static class LoginButtonListener implements View.OnClickListener {
		final LoginActivity loginActivity;

		LoginButtonListener(final LoginActivity loginactivity) {
			this.loginActivity = loginactivity;
		}

		@Override
		public void onClick(final View v) {
			// Type 1 resets mVerifyNumber to two retries and calls login(). Any other type sends a
			// quick login only when validateQuickLoginPara passes.
			if (this.loginActivity.mLoginType == 1) {
				this.loginActivity.mVerifyNumber = 2;
				this.loginActivity.login();
			} else {
				if (this.loginActivity.validateQuickLoginPara()) {
					// Prefixing "" turns the Editable into a String before it goes into the
					// request.
					final String vMobile = "" + this.loginActivity.mQuickLoginPhone.getText();
					final String vCode = "" + this.loginActivity.mQuickLoginCodeInput.getText();
					final QuickLoginRequest loginRequest = new QuickLoginRequest();
					loginRequest.setCode(vCode);
					loginRequest.setPhone(vMobile);
					this.loginActivity.doQuickLogin(loginRequest);
				}
			}
		}
	}

	static class QqLoginButtonListener implements View.OnClickListener {
		final LoginActivity loginActivity;

		QqLoginButtonListener(final LoginActivity loginactivity) {
			this.loginActivity = loginactivity;
		}

		@Override
		public void onClick(final View v) {
			// Type 1 selects QQ. The type is saved first, then updateThread runs on this click's
			// thread before the click is logged.
			this.loginActivity.CURRENT_LOGO_TYPE = 1;
			ImStateHelper.saveLoginType(1);
			this.loginActivity.updateThread.run();
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickElement("button", "[QQ登录]"));
		}
	}

	static class WeiboLoginButtonListener implements View.OnClickListener {
		final LoginActivity loginActivity;

		WeiboLoginButtonListener(final LoginActivity loginactivity) {
			this.loginActivity = loginactivity;
		}

		@Override
		public void onClick(final View v) {
			// Type 2 selects Sina Weibo. The type is saved first, then updateThread runs on this
			// click's thread before the click is logged.
			this.loginActivity.CURRENT_LOGO_TYPE = 2;
			ImStateHelper.saveLoginType(2);
			this.loginActivity.updateThread.run();
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickElement("button", "[微博登录]"));
		}
	}

	/**
	 * Runs after the main user is saved and ends the login flow on screen.
	 */
	static class OpenShopCheckCallback extends ZBJCallback<IsOpenShopResponse> {
		final LoginActivity loginActivity;

		OpenShopCheckCallback(final LoginActivity loginactivity) {
			// Handles the open-shop check after login. The main screen opens whatever the result code
			// is, so a failed check never blocks login.
			this.loginActivity = loginactivity;
		}

		@Override
		public void onComplete(final ZBJResponseData zbjresponsedata) {
			if (zbjresponsedata.getResultCode() == 0) {
				final IsOpenShopResponse isopenshopresponse = (IsOpenShopResponse) zbjresponsedata
						.getResponseInnerParams();
				// Example: openShop 1 with no order, or with an order and bid true, opens the
				// announcement screen when both isOpenShopInTianpeng and isOpenShopIntienpengStep
				// are false. openShop 0 never opens it.
				final int intOpenShop = isopenshopresponse.getOpenShop();
				final Intent mainIntent = new Intent(this.loginActivity,
						MainFragmentActivity.class);
				mainIntent.setFlags(71303168);
				this.loginActivity.startActivity(mainIntent);
				this.loginActivity.finish();
				// Both checks together mean openShop is 1 and there is either no order or bid is set.
				// The announcement screen then opens on top of the main screen.
				if (!UserSessionManager.getInstance().getUserInfo().isOpenShopInTianpeng()
						&& !isopenshopresponse.isOpenShopIntienpengStep())
					if (((intOpenShop == 1) && (isopenshopresponse.isHasOrder()) && (isopenshopresponse
							.isBid()))
							|| ((intOpenShop == 1) && (!isopenshopresponse
									.isHasOrder()))) {
						Intent intent = new Intent(this.loginActivity,
								CreateShopAnnouncementActivity.class);
						this.loginActivity.startActivity(intent);
					}
			} else {
				// On failure the same main-screen intent is used, with no announcement check.
				final Intent mainIntent = new Intent(this.loginActivity,
						MainFragmentActivity.class);
				mainIntent.setFlags(71303168);
				this.loginActivity.startActivity(mainIntent);
				this.loginActivity.finish();
			}
		}
	}

	/**
	 * Passes the text typed into the input dialog unchanged to interfaceVerifyLogin.
	 */
	static class VerificationCodeOkListener implements InputDialog.OnOkListener {
		final LoginActivity loginActivity;

		VerificationCodeOkListener(final LoginActivity loginactivity) {
			this.loginActivity = loginactivity;
		}

		@Override
		public void onOk(final String inputContent) {
			this.loginActivity.interfaceVerifyLogin(inputContent);
		}
	}

	/**
	 * Retries password login from the verify dialog, using the typed name and password plus the
	 * two dialog values.
	 */
	static class VerifyDialogButtonListener implements DialogListener.OnDialogButtonListener {
		final LoginActivity loginActivity;

		VerifyDialogButtonListener(final LoginActivity loginactivity) {
			this.loginActivity = loginactivity;
		}

		/**
		 * The one-argument form does nothing; only the two-argument form acts.
		 */
		public void onSureListener(final View v) {
		}

		@Override
		public void onSureListener(final View v, final Object[] obj_arr) {
			// obj_arr must hold at least two strings. Index 0 becomes phone and index 1 becomes
			// listPhone, sent together with the typed name and password.
			final String phone = (String) obj_arr[0];
			final String listPhone = (String) obj_arr[1];
			final String phoneVal = "" + this.loginActivity.mName.getText();
			final String pwdVal = "" + this.loginActivity.mPwd.getText();
			this.loginActivity.login(phoneVal, pwdVal, phone, listPhone);
		}
	}

	/**
	 * Handles the SMS verification answer. The progress dialog is dismissed first in every case,
	 * and doUserInfo shows it again on success.
	 */
	static class VerifyLoginCallback extends ZBJCallback<VerifyLoginRespose> {
		final LoginActivity loginActivity;

		VerifyLoginCallback(final LoginActivity loginactivity) {
			this.loginActivity = loginactivity;
		}

		@Override
		public void onComplete(final ZBJResponseData zbjresponsedata) {
			this.loginActivity.progress.dismiss();
			if (zbjresponsedata.getResultCode() == 0)
				this.loginActivity.doUserInfo();
			else {
				// After a failed check, the verification dialog reopens while mVerifyNumber is above
				// zero, and each retry uses one. At zero the password field is cleared instead.
				if (this.loginActivity.mVerifyNumber != 0) {
					// Example: starting from 2, the first failure reopens the dialog with 1 left,
					// the second with 0 left, and the third clears the password.
					this.loginActivity.mVerifyNumber--;
					this.loginActivity.showVerificationDialog("");
				} else {
					this.loginActivity.mPwd.setText("");
				}
			}
		}
	}
}
