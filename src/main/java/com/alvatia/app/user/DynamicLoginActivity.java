/*
 * Runs the login step where the user types the SMS code sent to a phone number from the intent
 * extras. A 60-second countdown keeps the resend button disabled. Resending requests a new code
 * and restarts the countdown. Login sends the code with the push client id, then handles the
 * result by code: success moves on to loading the user profile, and error 402 opens a verification
 * dialog that retries login. Once the profile loads, the user info is saved, login flags are set,
 * the IM connection starts and the main screen opens. The loading indicator is shared by both
 * steps.
 */
package com.alvatia.app.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.af.BaseActivity;
import com.alvatia.af.BaseApplication;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.listener.ConnectRongCloudStatusListener;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.QuickLoginCodeRequest;
import com.alvatia.bundle_user.model.QuickLoginCodeResponse;
import com.alvatia.bundle_user.model.QuickLoginRequest;
import com.alvatia.bundle_user.model.QuickLoginResponse;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseBSData;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.StringUtils;
import com.alvatia.widget.ZBJVerifyDialog;
import com.alvatia.widget.listener.DialogListener;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import io.rong.imlib.RongIMClient;

/**
 * 动态登录验证码输入界面
 * 
 */
@Deprecated
public class DynamicLoginActivity extends BaseActivity {
	/**
	 * Countdown length in milliseconds; together with the 1000 ms tick the button counts down from
	 * 59 or 60 to 0.
	 */
	private final static int READY_TIMES = 60000;// 60秒倒计时
	private final static int GAP_TIMES = 1000;//间隔1s
	/**
	 * Extra key the caller must use to pass the phone number.
	 */
	public final static String KEY_PHONE = "user_phone";
	
	private TopTitleView mTopTieleView;
	
	private EditText mValidationCodeInput;
	private TextView mPhoneView;
	private TextView mValidationCodeTip;//验证码将发送到
	private TextView mLogin;

	private String mPhoneStr;//手机号码
	
	private CountDownTimer mCountDown;
	private TextView mRetryValidationCode;
	
	private UserLogic userLogic;
	private UserInfoLogic userInfoLogic;
	
	ZBJLoadingProgress mProgress= ZBJLoadingProgress.getLoadingObject(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_login);
		userLogic = new UserLogic(this);
		userInfoLogic = new UserInfoLogic(this);

		getBundleData();
		initView();
		initListener();
	}

	private void initView(){
		mTopTieleView = (TopTitleView)findViewById(R.id.top_title);
		mTopTieleView.setLeftImage(com.telnoren.platform.R.drawable.back);
		mTopTieleView.setMiddleText("填写验证码");
		mTopTieleView.setMiddleTextColor(this.getResources().getColor(com.just.library.R.color.white));
		mTopTieleView.setTopBackground(this.getResources().getColor(R.color.special_topbar));

		mValidationCodeTip = (TextView)findViewById(R.id.validation_code_tip);
		mPhoneView = (TextView)findViewById(R.id.phone);
		mValidationCodeInput = (EditText)findViewById(R.id.validation_code_input);
		mRetryValidationCode = (TextView)findViewById(R.id.validation_code_retry);
		mLogin = (TextView)findViewById(R.id.login);
		mValidationCodeTip.setText(Html.fromHtml("短信<font color=\"#FF8912\">验证码</font>已发送到手机"));
		// The number is shown in the form StringUtils.getPhoneSecNumber gives.
		mPhoneView.setText(StringUtils.getPhoneSecNumber(mPhoneStr));


		// The countdown starts as soon as the screen opens, on the basis that a code has just been
		// sent.
		countDown();
	}
	
	private void initListener(){
		mTopTieleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {

			@Override
			public void onRightClick(View v) {

			}

			@Override
			public void onLeftClick(View v) {
				DynamicLoginActivity.this.finish();
			}
		});
		mRetryValidationCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
        // Resend shows the loading indicator, requests a code for mPhoneStr, hides the indicator
        // when the result arrives and restarts the countdown only on result code 0.
        mRetryValidationCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	mProgress.showLoading();
        		QuickLoginCodeRequest quickLoginCodeRequest = new QuickLoginCodeRequest();
        		quickLoginCodeRequest.setPhone(mPhoneStr);
            	userLogic.doGetQuickLoginCaptcha(quickLoginCodeRequest, new ZBJCallback<QuickLoginCodeResponse>() {

            		@Override
            		public void onComplete(ZBJResponseData zbjResponseData) {
            			mProgress.dismisLoading();
            			if (zbjResponseData.getResultCode() == 0) {
            				ToastUtils.show(DynamicLoginActivity.this, "验证码已发送", 3);
            				countDown();
            			}
            		}

            	});
            }
        });
		// Login runs only when the code field is not empty.
		mLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (validateData()) {
					doQuickLogin();
				}
			}
		});
	}
	
	
	
	private void getBundleData(){
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras the phone number stays null and is sent that way in later requests.
		if (bundle != null) {
			mPhoneStr = bundle.getString(KEY_PHONE);
		}
	}
	
	/**
	 * 校验用户输入的数据是否符合
	 */
	private boolean validateData(){
		boolean validate = true;
		// Prefixing with "" turns the Editable into a String for the emptiness check; no length or
		// digit checks are made.
		String vcode = "" + mValidationCodeInput.getText();
		if (TextUtils.isEmpty(vcode)) {
			ToastUtils.show(this, "请输入验证码", 1);
			validate = false;
		}
		return validate;
	}


	private void countDown() {
			mCountDown = new CountDownTimer(READY_TIMES, GAP_TIMES) {
				@Override
				public void onTick(long millisUntilFinished) {
					// Integer division drops the fraction, so 45300 ms remaining shows as 45.
					mRetryValidationCode.setText("重新获取验证码（" + millisUntilFinished / 1000 + "）");
					// The button is disabled on every tick and enabled again only in onFinish.
					mRetryValidationCode.setEnabled(false);
					mRetryValidationCode.setTextColor(getResources().getColor(R.color.text_11));
				}

				@Override
				public void onFinish() {
					mRetryValidationCode.setText("获取验证码");
					mRetryValidationCode.setEnabled(true);
					mRetryValidationCode.setTextColor(getResources().getColor(R.color.special_topbar));
				}
			};
			mCountDown.start();
	}
	
	public void doQuickLogin(){
		String vcode = "" + mValidationCodeInput.getText();
       
        QuickLoginRequest quickLoginRequest = new QuickLoginRequest();
        // Sends the push SDK's client id and push type along with the code so the server can link
        // this device to the login.
        quickLoginRequest.setPushKey(PushManager.getInstance().getClientid(this));
        quickLoginRequest.setCode(vcode);
        quickLoginRequest.setPhone(mPhoneStr);
        quickLoginRequest.setPushType(5);
        mProgress.showLoading();
    	userLogic.doQuickLogin(quickLoginRequest, new ZBJCallback<QuickLoginResponse>() {

    		@Override
    		public void onComplete(ZBJResponseData zbjResponseData) {
    			// On success the indicator stays visible, because doUserInfo shows it again and
    			// dismisses it itself.
    			boolean isLoading = true;
    			if (zbjResponseData.getResultCode() == 0) {
    				ZbjClickManager.getInstance().insertNormalLog(
    						new ClickElement("button", "动态登录"));
    				doUserInfo();
					isLoading = false;
    			} else if (zbjResponseData.getResultCode() == 4) {
    				ZBJResponseBSData err = zbjResponseData.getResponseBSData();
    				if (err.getErrCode() == 402) {
    					showVerifyDialog();
    				} else if (err.getErrCode() == 20001) {
    					showAlertConfirmDialog("温馨提示", err.getErrMsg(), "确认", null);
    				}
    			}
				if (isLoading) {
					mProgress.dismisLoading();
				}
    		}
    	});
	}

	private void showVerifyDialog() {
		new ZBJVerifyDialog.Builder(this).setOnClickListener(new DialogListener.OnDialogButtonListener() {
			@Override
			public void onSureListener(View view, Object[] params) {
				// Confirming the dialog repeats the whole login request with the current code and
				// phone.
				doQuickLogin();
			}
			@Override
			public void onSureListener(View view) {}
		}).build().showBox();
	}

	/**
	 * Loads the profile after login; only result code 0 continues, and any other result just hides
	 * the indicator.
	 */
	@Override
	public void doUserInfo(){
		// 调接口获取个人信息
		mProgress.showLoading();
		userInfoLogic.doMainUser(new ZBJCallback<UserInfo>() {

			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				boolean isLoading = true;
				if (zbjResponseData.getResultCode() == 0) {

					// Broadcasts this action so receivers registered for it can refresh after
					// login.
					Intent intent = new Intent();
					intent.setAction("android.intent.action.updatefacereceiver");
					DynamicLoginActivity.this.sendBroadcast(intent);

					// Reads the user that the profile call cached and saves it to settings.
					UserInfo userInfo = UserCache.getInstance().getUser();
					WitkeySettings.saveUserInfo(userInfo);

					// Static flags tell the main screen and order pages that a login has happened
					// and their data needs reloading.
					MainFragmentActivity.isLogin = true;
					BaseApplication.isOrderNeedRefresh = true;

					Intent mainIntent = new Intent(DynamicLoginActivity.this,MainFragmentActivity.class);
					startActivity(mainIntent);
					finish();
					DynamicLoginActivity.this.setResult(Activity.RESULT_OK);
					
					// The IM connection runs on its own; only on success is the conversation list
					// cache loaded, and token and connection errors are ignored.
					ZBJImEvent.getInstance().doConnect(new ConnectRongCloudStatusListener() {
						
						@Override
						public void onTokenIncorrect(String info) {
						}
						
						@Override
						public void onSuccess(String userId) {
							ZBJImEvent.getInstance().getConversationListDataForCache();
						}
						
						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {
						}
					});

					// The main screen is started again with CLEAR_TOP and BROUGHT_TO_FRONT, so an
					// existing instance is reused and the activities above it are cleared.
					Intent intent2 = new Intent(DynamicLoginActivity.this,
							MainFragmentActivity.class);
					intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(intent2);
					isLoading = false;
					finish();
				}
				if (isLoading) {
					mProgress.dismisLoading();
				}
			}

		}, true);
	}


	@Override
	protected void onDestroy() {
		// Cancelling the timer stops onTick and onFinish from touching views after destruction.
		// Exceptions during cleanup are swallowed so super.onDestroy always runs.
		try {
			mCountDown.cancel();
			mCountDown = null;
			if (null != mProgress) {
				mProgress.dismisLoading();
				mProgress = null;
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}
	
}
