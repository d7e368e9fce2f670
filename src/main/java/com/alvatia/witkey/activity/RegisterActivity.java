/*
 * Runs phone-number sign-up as a chain of server commands handled in onSuccess. A command 15
 * result that is neither empty nor "1" starts the resend countdown and asks for a captcha (16),
 * whose verification id is kept. A command 20 result builds the registration request (22); a
 * registration success logs in (1), and a login success fetches the user profile (2003). The
 * profile is then saved and caches are cleared before a credential check (2068), whose result
 * decides the next screen. Fields such as registerMobile, password and verificationId carry values
 * between these steps, so each must be filled before the step that reads it.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.click.ClickElement;
import com.alvatia.click.ClickPage;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.config.Config;
import com.alvatia.im.utils.IMUtils;
import com.alvatia.model.user.UserInfo;
import com.alvatia.net.IResponse;
import com.alvatia.utils.Settings;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.mainuser.MainUserRequest;
import com.alvatia.witkey.model.order.VerificationCredential;
import com.alvatia.witkey.model.order.VerificationCredentialRequest;
import com.alvatia.witkey.model.register.IsExistPhoneRequest;
import com.alvatia.witkey.model.register.UserRegisterRequest;
import com.alvatia.witkey.model.user.CaptchaRequest;
import com.alvatia.witkey.model.user.DeviceInfoRequest;
import com.alvatia.witkey.model.user.LoginRequest;
import com.alvatia.witkey.utils.UserInfoStore;
import unnamed.CacheUtil;
import unnamed.UserSession;

/**
 * RegisterActivity<br/>
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {

	/**
	 * Set to this in onCreate; the toasts for command 15 use it as their context.
	 */
	public RegisterActivity instance = null;

	boolean agreementChecked = true;

	/**
	 * 重新发送倒计时
	 */
	private CountDownTimer countDownTimer;

	boolean sendEnabled = true;
	/**
	 * 手机输入框
	 */
	EditText userIdEdit = null;

	/**
	 * 验证码输入框
	 */
	EditText codeEdit = null;
	/**
	 * 获得验证码
	 */
	Button getCodeButton = null;

	/**
	 * Sent as-is as the captcha of the registration request built when command 20 succeeds.
	 */
	String captcha = null;

	String lastToken = null;

	/**
	 * 重复密码
	 */
	EditText passwordRepeatEdit = null;

	/**
	 * 企业输入
	 */
	private EditText nameEdit;
	private EditText middleEdit;
	private EditText otherEdit;

	/**
	 * 提交注册
	 */
	private Button finishButton;

	/**
	 * 服务协议按钮
	 */
	private TextView agreementView;

	private View backView;

	/**
	 * 提交注册的OnClick监听
	 */
	private View.OnClickListener submitClickListener = new RegisterSubmitListener(
			this);
	/**
	 * 发送手机验证码的OnClick监听
	 */
	private View.OnClickListener sendCodeClickListener = new SendCodeListener(this);
	/**
	 * 服务协议的OnClick监听
	 */
	private View.OnClickListener agreementClickListener = new ServiceAgreementListener(
			this);

	/**
	 * Rebuilt on every command 20 success from the field values at that moment.
	 */
	UserRegisterRequest userRegisterRequest;

	IsExistPhoneRequest isExistPhoneRequest;

	private CaptchaRequest captchaRequest;

	String nameText = "";
	String otherText = "";

	/**
	 * "1" after command 20 (phone sign-up) and "2" after command 21.
	 */
	String registerType = "";
	/**
	 * Taken from userIdEdit on command 20, then reused as the login account after command 22 and
	 * as the stored username after command 2003.
	 */
	String registerMobile = "";
	/**
	 * Number that requestCaptcha sends to; it must hold the phone number before command 15
	 * succeeds, because the captcha request reads it at that moment.
	 */
	String captchaMobile;

	/**
	 * Read from the repeat-password field and sent both to registration and to the login that
	 * follows it.
	 */
	String password = "";

	/**
	 * Stays null until command 16 succeeds; the registration request sends whatever it holds at
	 * command 20 as its vid.
	 */
	String verificationId;

	/**
	 * 启动发送验证码倒计时 <br/>
	 */
	private void startCountDown() {
		// A new timer is created on each call and the field keeps only the newest; the arguments
		// ask for 60000 ms in 1000 ms steps, which is 60 ticks over one minute.
		countDownTimer = new CodeCountDownTimer(this, 60000, 1000);
		countDownTimer.start();
	}

	/**
	 * 设备信息的上传 Command ID 74 <br/>
	 * 
	 * @param token
	 */
	private void requestDeviceInfo(String token) {
		DeviceInfoRequest deviceInfoRequest = new DeviceInfoRequest();
		// An empty or null token is left off the request rather than sent.
		if (!StringUtils.isEmpty(token)) {
			deviceInfoRequest.setToken(token);
		}
		// Location is read from the shared Config values at send time, not from this screen.
		deviceInfoRequest.setLongitude(Config.longitude);
		deviceInfoRequest.setLatitude(Config.latitude);
		mUserController.sendRequest(74, deviceInfoRequest);
	}

	/**
	 * 初始化views
	 */
	private void bindViews() {
		userIdEdit = (EditText) findViewById(R.id.register_userid_edit2);
		codeEdit = (EditText) findViewById(R.id.register_yanzheng_edit1);
		getCodeButton = (Button) findViewById(R.id.get_yanzheng);
		passwordRepeatEdit = (EditText) findViewById(R.id.register_repassword_edit2);

		finishButton = (Button) findViewById(R.id.finish_phone_btn1);
		agreementView = (TextView) findViewById(R.id.register_services_email_btn1);

		backView = findViewById(R.id.back);

		backView.setOnClickListener(new RegisterBackListener(this));

		agreementView.setOnClickListener(agreementClickListener);
		getCodeButton.setOnClickListener(sendCodeClickListener);
		finishButton.setOnClickListener(submitClickListener);
	}

	/**
	 * 获取手机验证码 Command ID 16
	 */
	private void requestCaptcha() {
		captchaRequest = new CaptchaRequest();
		captchaRequest.setMobile(captchaMobile);
		mUserController.sendRequest(16, captchaRequest);
	}

	/**
	 * 注册成功后需要跳转时，判断客户身份，直接引导到服务商转型页面
	 */
	private void requestCredential() {
		VerificationCredentialRequest verifRequest = new VerificationCredentialRequest();
		// Needs a current user with a token; this method is called only from the command 2003
		// branch, after the profile has been stored.
		verifRequest.setToken(UserSession.getCurrentUser().getToken());
		verifRequest.setSpecialType("3");
		mOrderController.sendRequest(2068, verifRequest);
	}

	@Override
	protected String getPageName() {
		return "register";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_register);
		bindViews();
	}
	@Override
	public void onFailed(int command, IResponse iResponse) {

		switch (command) {
		// A failed credential check still lands the user on the main screen and closes
		// registration; failures of every other command are ignored here.
		case 2068:
			Intent intent3 = new Intent(this, MainFragmentActivity.class);
			// CLEAR_TOP closes the activities above an existing MainFragmentActivity instead of
			// stacking a new copy on top of them.
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent3);
			finish();
			break;
		}

	}

	/**
	 * 拦截后退
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			
			// Logs the back press as a click on this page; the key event is still passed to super,
			// so back navigation is not consumed.
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickPage(this.getPageName(), ""),
					new ClickElement("button", "「返回」"));
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSuccess(int command) {
		String resultValue = null;
		switch (command) {
		case 2003:
			// 获取用户信息
			UserSession.getCurrentUser().setUsername(registerMobile);

			// 实现记住用户名
			UserInfo userInfo = UserSession.getCurrentUser();

			UserInfoStore.saveUserInfo(userInfo);
			if (userInfo != null && userInfo.getUsername() != null) {
				//登录成功
				Settings.setLastUserName(userInfo.getUsername());
			}
			
			// Static flag on the main screen, set so that it refreshes its notices when it next
			// checks the flag.
			MainFragmentActivity.needsNoticeRefresh = true;
			// Device info (command 74) is reported with the token of the session that was just
			// created.
			requestDeviceInfo(UserSession.getCurrentUser().getToken());
			// 广播刷新收藏
			sendBroadcast(new Intent().setAction("android.intent.action.favority"));
			IMUtils.setModel(3);

			CacheUtil.clearImageCache();
			CacheUtil.clearDataCache();
			// Last step of the sign-up chain; its success or failure decides which screen follows.
			requestCredential();
			break;
		case 1:
			/*******************************************************************************************
			 *登录成功后，获取用户信息
			 ******************************************************************************************/
			MainUserRequest mainUserRequest = new MainUserRequest();
			// Uses the token the controller holds after the login (command 1) has succeeded, which
			// is why this request is only built in this branch.
			mainUserRequest.setToken(mUserController.getToken());
			mainUserRequest.setField("vip,username,address,balance,mobile,bigface,usermobile,nickname,face,selfinfo,good_eval,lastestIncome,ability_num"+
			",isprovider,user_id,skill,webtoken,ability,isfws,isgold,month_sub_num,month_bid_num,month_amount_sub,month_amount_employ,month_amount_all"+
			",month_amount_pai,ability_score,ability_diff,realstatus,vipname,viptime,is_mall,signlevel");
			mainUserRequest.setHasProcessDialog("1");
			mUserController.sendRequest(2003,
					mainUserRequest);
			break;
		case 22:// 注册成功：

			Toast.makeText(this, "注册成功", 0).show();

			LoginRequest loginRequest = new LoginRequest();

			// Logs in with the number and password that were just registered, so the user is
			// signed in without typing them again.
			loginRequest.setAccount(registerMobile);
			//登录的时候，没有对密码进行加密
			loginRequest.setPwd(password);
			loginRequest.setHasProcessDialog("0");
			mUserController.sendRequest(1,
					loginRequest);
			break;
		case 15:
			// 号码未注册时发送验证码
			resultValue = mUserController.getResultCode();
			if (StringUtils.isEmpty(resultValue)) {
				Toast.makeText(instance, "数据错误", 1).show();
			} else if ("1".equals(resultValue)) {
				Toast.makeText(instance, "号码已被注册，请重新输入", 1).show();
			} else {
				// The countdown starts before the captcha request is sent, so it runs even if
				// command 16 later fails.
				startCountDown();
				requestCaptcha();
			}
			break;
		// Only reads form text and sets registerType to "2"; this branch sends no request.
		case 21:// 发布企业注册：
			nameText = nameEdit.getText().toString();
			middleEdit.getText().toString();
			otherText = otherEdit.getText().toString();
			registerType = "2";
			break;
		case 20:// 发布手机注册：
			registerMobile = userIdEdit.getText().toString();
			Time time = new Time();
			time.setToNow();
			registerType = "1";

			password = passwordRepeatEdit.getText().toString();
			userRegisterRequest = new UserRegisterRequest();

			userRegisterRequest.setMobile(registerMobile);
			userRegisterRequest.setPwd(password);
			userRegisterRequest.setVid(verificationId);
			userRegisterRequest.setCaptcha(captcha);
			// Registration is sent as command 22; its success continues the chain in case 22.
			mUserController.sendRequest(22, userRegisterRequest);
			break;
		case 16:
			// 验证码已发送
			verificationId = mUserController.getVerificationId();
			Toast.makeText(this, "验证码已发送", 1).show();
			break;
		case 2068:

			// The main screen is started and this activity finished before the credential is
			// inspected, so the main screen opens in every outcome; a failed check only adds
			// TurnIntoServerActivity on top of it.
			Intent intent = new Intent(this, MainFragmentActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
			finish();
			VerificationCredential credential = mOrderController
					.getVerificationCredential();
			
			
			// Marks the credential with isMembers -1 before it is passed on as the "data" extra.
			credential.setIsMembers(-1);
			/*************************************************************************
			 * 有一项没有通过验证，就引导到服务商转型页面
			 *************************************************************************/
			if (credential.getIsNameAuthorized() == 1
					&& credential.getIsUserProtected() == 1
					&& credential.getIsPhone() == 1
					&& credential.getIsOtherIn() >= 1
					&& credential.getIsIn() == 1) {
				// All five checks passed, with isOtherIn allowed to be 1 or more: for example,
				// isOtherIn 2 with the others at 1 returns here, while any one of them at 0 falls
				// through to the conversion screen.
				return;
			}

			Intent intent2 = new Intent(this, TurnIntoServerActivity.class);
			intent2.putExtra("data", credential);
			startActivity(intent2);
			break;
		}
	}
}
