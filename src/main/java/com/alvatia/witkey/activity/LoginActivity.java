/*
 * Drives account and password sign-in, plus the follow-up work once the server accepts it. doLogin
 * sends task 1. A task-1 success requests profile fields as task 2003. A 2003 success stores the
 * user, sets app-wide flags, requests device info (74) and a verification credential (2068),
 * broadcasts, and finishes with RESULT_OK. A task-1 failure with result 402 opens a captcha dialog
 * and requests its image (64), whose bitmap goes into the view the dialog created. Replies arrive
 * through onSuccess and onFailed keyed by these task numbers, so each number must match between
 * request and handler.
 */
package com.alvatia.witkey.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.click.ClickElement;
import com.alvatia.click.ClickPage;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.config.Config;
import com.alvatia.im.utils.IMUtils;
import com.alvatia.model.user.UserInfo;
import com.alvatia.net.ErrorResponse;
import com.alvatia.net.IResponse;
import com.alvatia.utils.Settings;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.BaseApplication;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.mainuser.MainUserRequest;
import com.alvatia.witkey.model.order.VerificationCredential;
import com.alvatia.witkey.model.order.VerificationCredentialRequest;
import com.alvatia.witkey.model.user.DeviceInfoRequest;
import com.alvatia.witkey.model.user.LoginRequest;
import com.alvatia.witkey.model.zbj.GetImageCaptChaRequest;
import com.alvatia.witkey.utils.UserInfoStore;

import unnamed.CacheUtil;
import unnamed.UserSession;

public class LoginActivity extends BaseActivity {
    /**
     * Set to this in onCreate; doLogin uses it as the Toast context.
     */
    LoginActivity context = null;
    private View backView;
    EditText usernameEditText;
    EditText passwordEditText;
    TextView registerButton;
    TextView loginButton;
    String savedUsername;
    String savedPassword;
    
    protected Button clearEditButton;
    
    protected Button clearPasswordButton;
    
    /**
     * Holds the token sent with the latest captcha image request; each requestCaptcha call
     * replaces it.
     */
    String captchaToken = null;
    
    String captchaCode = null;
    
    /**
     * Stays null until showCaptchaDialog inflates the dialog. The task-64 reply draws the captcha
     * bitmap into it, so the dialog must exist before that reply arrives.
     */
    private ImageView captchaImageView = null;
    
    private MainUserRequest mainUserRequest = null;
    
    /**
     * Registered in onCreate and unregistered in onDestroy, listening for the action string set in
     * registerLoginReceiver.
     */
    private BroadcastReceiver loginReceiver = new LoginReceiver(LoginActivity.this);
    
    /**
     * Attached to the captcha image each time showCaptchaDialog builds a dialog.
     */
    private View.OnClickListener offClickListener = new CaptchaClickListener(LoginActivity.this);
    
    private DeviceInfoRequest deviceInfoRequest = null;

    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.loginreceiver");
        registerReceiver(loginReceiver, filter);
    }
    
    /**
     * A null edit text or button leaves that field without a watcher instead of throwing. The
     * watcher is given both views so text changes in the field can act on its button.
     */
    private void bindClearButton(EditText editText, Button button) {
        if (editText != null && button != null) {
            ClearButtonWatcher watcher = new ClearButtonWatcher(LoginActivity.this, editText, button);
            editText.addTextChangedListener(watcher);
        }
    }
    
    private void requestDeviceInfo(String token) {
        deviceInfoRequest = new DeviceInfoRequest();
        // An empty token is left off the request rather than sent.
        if (!StringUtils.isEmpty(token)) {
            deviceInfoRequest.setToken(token);
        }
        deviceInfoRequest.setLongitude(Config.longitude);
        deviceInfoRequest.setLatitude(Config.latitude);
        
        // Task 74 has no case in onSuccess or onFailed, so its reply is not acted on here.
        mUserController.sendRequest(74, deviceInfoRequest);
    }
    
    private void unregisterLoginReceiver() {
        // unregisterReceiver throws IllegalArgumentException when the receiver isn't registered;
        // the exception is printed and swallowed so onDestroy always completes.
        try {
            unregisterReceiver(loginReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void initBackButton() {
        backView = findViewById(R.id.back);
        backView.setOnClickListener(new BackClickListener2(LoginActivity.this));
    }
    
    private void initViews() {
        usernameEditText = (EditText)findViewById(R.id.username_et);
        passwordEditText = (EditText)findViewById(R.id.password_et);
        registerButton = (TextView)findViewById(R.id.reg_bt);
        loginButton = (TextView)findViewById(R.id.login_bt);
        clearEditButton = (Button) findViewById(R.id.edit_clear_button);
        clearPasswordButton = (Button) findViewById(R.id.password_clear_button);
        
        clearEditButton.setOnClickListener(new ClearEditClickListener(this));
        
        clearPasswordButton.setOnClickListener(new ClearPasswordClickListener(this));
        
        bindClearButton(usernameEditText, clearEditButton);
        bindClearButton(passwordEditText, clearPasswordButton);
        
        // With a remembered user name, the field is pre-filled and focus moves to the password
        // field, so only the password needs typing.
        String lastUserName = Settings.getLastUserName();
        if (!TextUtils.isEmpty(lastUserName)) {
            usernameEditText.setText(lastUserName);
            passwordEditText.setFocusable(true);
            passwordEditText.setFocusableInTouchMode(true);
            passwordEditText.requestFocus();
            passwordEditText.requestFocusFromTouch();
        }
        // The watchers were attached before setText above, so restoring the name already fired
        // them; hiding both buttons here makes them start hidden regardless.
        clearEditButton.setVisibility(View.GONE);
        clearPasswordButton.setVisibility(View.GONE);
    }
    
    private void initListeners() {
        usernameEditText.setOnFocusChangeListener(new UsernameFocusListener(this));
        passwordEditText.setOnFocusChangeListener(new PasswordFocusListener(this));
        registerButton.setOnClickListener(new RegisterClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
    }
    
    /**
     * 登录操作
     */
    final void doLogin() {
        // Both fields must be non-empty. Otherwise no request is sent, and only a toast asks for
        // account and password.
        String account = usernameEditText.getText().toString();
        String pwd = passwordEditText.getText().toString();
        if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(pwd)) {
            // 使用用户名密码登录
            LoginRequest request = new LoginRequest();
            request.setAccount(account);
            request.setPwd(pwd);
            // Task 1 is answered in onSuccess case 1 or onFailed case 1.
            mUserController.sendRequest(1, request);
            return;
        }
        Toast.makeText(context, "请输入账号和密码", Toast.LENGTH_SHORT).show();
    }
    
    private void showCaptchaDialog() {
    	// A new dialog is built on every call, and only the latest one's image view is kept in
    	// captchaImageView.
    	final AlertDialog dialog = new AlertDialog.Builder(LoginActivity.this).create();
    	final View contentView = View.inflate(LoginActivity.this, R.layout.activity_release_verify,null);
    	View ok_bt = contentView.findViewById(R.id.ok_bt);

        View cancel = contentView.findViewById(R.id.cancel_bt);

        captchaImageView = (ImageView) contentView.findViewById(R.id.enter_captcha_image);
        captchaImageView.setOnClickListener(offClickListener);
        
        final EditText verify_et = (EditText) contentView.findViewById(R.id.num_edit);
        dialog.setView(contentView, 0, 0, 0, 0);
        
        // The OK listener gets the code field and the dialog, and the cancel listener gets the
        // dialog, so each can read input or dismiss it.
        ok_bt.setOnClickListener(new CaptchaOkListener(LoginActivity.this, verify_et, dialog));
        cancel.setOnClickListener(new CaptchaCancelListener(LoginActivity.this, dialog));
        
        dialog.show();
        // Keeps the soft keyboard hidden when the dialog first appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
    
    final void requestCaptcha() {
        // The token is the current thread's CPU time in milliseconds as a decimal string, e.g.
        // 1532 becomes "1532".
        captchaToken = SystemClock.currentThreadTimeMillis() + "";

        GetImageCaptChaRequest getImageCaptChaRequest = new GetImageCaptChaRequest(captchaToken);
        getImageCaptChaRequest.setHasProcessDialog("0");
        // Answered in onSuccess case 64, which reads the bitmap back from mZBJServerController.
        mZBJServerController.sendRequest(64,
                getImageCaptChaRequest);
    }
    
    private void requestVerificationCredential() {
    	VerificationCredentialRequest request = new VerificationCredentialRequest();
        // Needs a current user; it is called only on the task-2003 success path, after the user
        // has been stored.
        request.setToken(UserSession.getCurrentUser().getToken());
        request.setSpecialType("3");

        // Answered in onSuccess case 2068.
        mOrderController.sendRequest(2068, request);
    }
    
    @Override
    protected String getPageName() {
    	return "login";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        
        // The layout must be set before these calls because they look views up by id.
        initBackButton();
        registerLoginReceiver();
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLoginReceiver();
    }

    @Override
    public void onFailed(int taskType, IResponse response) {
        // Only task 1 failures are handled. Result 402 shows the captcha dialog before requesting
        // the image, so captchaImageView is ready for the task-64 reply. Result 20001 shows the
        // server message in an alert, and any other result is dropped.
        switch (taskType) {
            case 1: {
                ErrorResponse errorResponse = (ErrorResponse)response;

                if (errorResponse.getResult() == 402) {
                	showCaptchaDialog();
                    requestCaptcha();
                } else if (errorResponse.getResult() == 20001) {
                    showAlertConfirmDialog("温馨提示", errorResponse.getMsg(), "确认", null);
                }
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Logs the back press as a click on the login page, then falls through to the
                // default handling so the activity still closes.
                ZbjClickManager.getInstance().insertNormalLog(new ClickPage("login", ""), new ClickElement("button", "「返回」"));
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(int taskType) {
        switch (taskType) {
            case 1: {
                // Second sign-in step: the token from the login reply requests the listed profile
                // fields as task 2003. The field list is one comma-separated string, so a new
                // field goes inside the quotes after a comma.
                mainUserRequest = new MainUserRequest();
                mainUserRequest.setToken(mUserController.getToken());
                mainUserRequest.setField("vip,username,address,mobile,balance,bigface,usermobile,"
                        + "nickname,face,selfinfo,good_eval,lastestIncome,ability_num,"
                        + "isprovider,user_id,skill,webtoken,ability,isfws," +
                        "isgold,month_sub_num,month_bid_num,month_amount_sub,month_amount_employ,month_amount_all,month_amount_pai,ability_score,ability_diff," +
                        "realstatus,vipname,viptime,is_mall,signlevel");
                mainUserRequest.setHasProcessDialog("1");
                
                mUserController.sendRequest(2003, mainUserRequest);
                break;
            }
            
            case 2003: {
            	// The name typed in the form overwrites the stored user's name before saving. It
            	// is then remembered as the last user name, which initViews restores next time.
            	UserSession.getCurrentUser().setUsername(usernameEditText.getText().toString());
            	UserInfo user = UserSession.getCurrentUser();
            	UserInfoStore.saveUserInfo(user);
            	
            	if(user != null && user.getUsername() != null){
            		Settings.setLastUserName(user.getUsername());
            	}
            	
                // MainFragmentActivity reads needsNoticeRefresh in onResume to decide whether to
                // fetch the notice count for its badge.
                MainFragmentActivity.needsNoticeRefresh = true;
                BaseApplication.isTestModeOn = true;
                requestDeviceInfo(UserSession.getCurrentUser().getToken());
                
                // Sent with no extras, so receivers of this action only learn that a login
                // happened.
                Intent intent = new Intent().setAction("android.intent.action.favority");
                sendBroadcast(intent);
                
                // Set before finish, so a caller that started this activity for a result sees
                // success.
                setResult(RESULT_OK);
                
                IMUtils.setModel(3);
                
                CacheUtil.resetCache();
                CacheUtil.startSync();
                
                requestVerificationCredential();

                finish();
                
                break;
            }
            
            case 3: {
                // The bind status is a numeric string. "1" saves the current user, any other
                // number shows a long toast, and an empty value does nothing.
                String mobile_bind = mUserController.getBindStatus();
                if (!StringUtils.isEmpty(mobile_bind)) {
                    if (Integer.parseInt(mobile_bind) == 1) {
                        UserInfoStore.saveUserInfo(UserSession.getCurrentUser());
                    }
                    else {
                        Toast.makeText(this, "该账号未与示例平台绑定",
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 2068 : {
            	VerificationCredential credential = mOrderController.getVerificationCredential();
            	credential.setIsMembers(-1);
            	// The check fails if name authorization, user protection, phone or isIn isn't
            	// exactly 1, or if isOtherIn is below 1. For example, all 1 except isPhone 0 opens
            	// TurnIntoServerActivity with the credential in the "data" extra.
            	if (credential.getIsNameAuthorized() != 1 
            			|| credential.getIsUserProtected() != 1  
            			|| credential.getIsPhone() != 1 
            			|| credential.getIsOtherIn() < 1 
            			|| credential.getIsIn() != 1) {
            		Intent intent = new Intent(LoginActivity.this, TurnIntoServerActivity.class);
            		intent.putExtra("data", credential);
            		startActivity(intent);
            	}
            	break;
            }

            case 64 : {
                // Relies on captchaImageView having been set by showCaptchaDialog, which onFailed
                // calls before requestCaptcha.
                Bitmap bitmap = mZBJServerController.getCaptchaBitmap();
                captchaImageView.setImageBitmap(bitmap);
                break;
            }
        }
    }
}
