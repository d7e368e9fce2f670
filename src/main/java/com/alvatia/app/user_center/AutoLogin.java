/*
 * Logs a user back in from stored credentials and routes to the main screen. doAutoLogin restores
 * a cached user, then either sends the stored username and password to UserLogic.doLogin or opens
 * the login page. When no callback is given, login supplies a default one that either finishes the
 * login or opens a captcha dialog built in the constructor; the dialog's confirm button calls
 * login again with the seed and captcha. afterLogin replays queued request tasks when the static
 * kick flag is set, marks the app logged in, connects IM and opens MainFragmentActivity. The
 * context must be an Activity that implements ZBJRequestHostPage, since it is cast to both.
 */
package com.alvatia.app.user_center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alvatia.af.BaseActivity;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.app.user_center.logic.UserLogic;
import com.telnoren.platform.config.WitkeyDeviceKey;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.model.user_center.LoginRequest;
import com.alvatia.bundle_user.model.LoginResponse;
import com.alvatia.model.user_center.UserInfo;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.LoadingDialog;
import com.alvatia.widget.ZBJVerifyDialog;

import java.util.ArrayList;

import unnamed.ImStateHelper;
import unnamed.UserSessionManager;
import com.alvatia.widget.listener.DialogListener;

/**
 * 自动登录
 */
public class AutoLogin {

	Context mContext = null;

	/**
	 * Static, so it is shared by every instance; afterLogin replays and clears mLoginHolders only
	 * while it is true, then resets it to false.
	 */
	public static boolean blnFromKickAutoLogin = false;

	/**
	 * Request tasks held back until login succeeds; only the two-argument constructor sets this
	 * list, so the kick flag assumes an instance built that way.
	 */
	private ArrayList<ZBJRequestTask> mLoginHolders;

	public ZBJVerifyDialog verifyDialog = null;

	private UserLogic userLogic;

	/**
	 * Reused across attempts: the captcha dialog writes the seed and captcha into it before
	 * calling login.
	 */
	LoginRequest mRequest = null;

	public AutoLogin(Context context, ArrayList<ZBJRequestTask> mLoginHolders) {
		this.mContext = context;
		this.mLoginHolders = mLoginHolders;
		userLogic = new UserLogic((ZBJRequestHostPage) this.mContext);
		mRequest = new LoginRequest();
		// The dialog is only built here, not shown; login's default callback shows it when the
		// server asks for verification.
		showVerifyDialog();
	}

	public AutoLogin(Context context) {
		this.mContext = context;
		userLogic = new UserLogic((ZBJRequestHostPage) this.mContext);
		mRequest = new LoginRequest();
		showVerifyDialog();
	}

	final void afterLogin() {

		if (blnFromKickAutoLogin) {
			int size = mLoginHolders.size();
			// Each held task is resubmitted through the request manager in list order, and the
			// list is then emptied so a later login cannot send the tasks twice.
			for (int i = 0; i < size; i++) {
				ZBJRequestTask task = mLoginHolders.get(i);
				ZBJRequestMgr.getInstance().doRequestTask(task);
			}
			mLoginHolders.clear();
			BaseActivity.hasUpdateLogin = true;
			blnFromKickAutoLogin = false;
		}

		MainFragmentActivity.isLogin = true;

		// Copies the current session user into the IM helper before choosing how IM connects.
		ImStateHelper.setUserInfo(UserSessionManager.getInstance()
				.getUserInfo());
		// With no IM login, RongCloud connects from scratch (the socket IM of the first versions
		// is left out); otherwise the existing IM state is reconnected.
		if (!ImStateHelper.isImLoggedIn()) {
			ZBJImEvent.getInstance().doConnect(null);
		} else {
			ImLogic mImLogic = new ImLogic((ZBJRequestHostPage) mContext);
			mImLogic.doImConnect();
		}
		Intent intent = new Intent(mContext, MainFragmentActivity.class);
		mContext.startActivity(intent);
		((Activity) mContext).finish();
	}

	/**
	 * 获得主账户
	 */
	final void doUserInfo() {
		userLogic.doMainUser(null, false);
	}

	private void showVerifyDialog() {
		verifyDialog = new ZBJVerifyDialog.Builder(mContext)
				.setOnClickListener(new DialogListener.OnDialogButtonListener() {
					@Override
					public void onSureListener(View v, Object[] requestdata) {
						// requestdata carries the seed at index 0 and the typed captcha at index
						// 1; the credentials are read again from the IM helper rather than kept in
						// this class.
						String seed = (String) requestdata[0];
						String captch = (String) requestdata[1];
						mRequest.setCaptcha(captch);
						mRequest.setSeed(seed);
						String username = ImStateHelper.getUsername();
						String password = ImStateHelper.getPassword();
						// No callback is passed, so login supplies its default one with a loading
						// dialog.
						login(username, password, seed, captch, null);
					}

					public void onSureListener(View v) {

					}
				}).build();

	}

	public void doAutoLogin(ZBJCallback<LoginResponse> call, boolean isStart) {
		UserInfo cachedUser = ImStateHelper.getCachedUserInfo();
		if (cachedUser != null) {
			UserSessionManager.getInstance().setUserInfo(cachedUser);
		}
		// With no session user after the cache step and isStart false, the method stops here; it
		// opens the main page only when the device key's getBaidu_userid value is non-empty, and
		// otherwise does nothing.
		if (UserSessionManager.getInstance().getUserInfo() == null && !isStart) {
			WitkeyDeviceKey dk = (WitkeyDeviceKey) ZbjConfigManager
					.getInstance().getDk();
			if (!TextUtils.isEmpty(dk.getBaidu_userid())) {
				Intent intent = new Intent(mContext, MainFragmentActivity.class);
				mContext.startActivity(intent);
				((Activity) mContext).finish();
			}
			return;
		}
		String username = ImStateHelper.getUsername();
		String password = ImStateHelper.getPassword();
		// Both stored values must be non-empty to attempt a login; if either is missing,
		// LoginActivity opens without finishing the current page.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			login(username, password, null, null, call);
		} else {
			Intent intet = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intet);
		}
	}

	public void login(String username, String password, String seed,
			String captch, ZBJCallback<LoginResponse> callback) {
		// A callback supplied by the caller is used as is, with no loading dialog and no
		// navigation; only the default callback below acts on the result.
		if (callback == null) {
			final LoadingDialog progress = LoadingDialog.create(mContext);
			progress.show();
			callback = new ZBJCallback<LoginResponse>() {
				@Override
				public void onComplete(ZBJResponseData res) {
					progress.dismiss();
					// Result code 0 means success. A verification value of null or "0" needs no
					// extra check, so the main user is fetched and afterLogin runs; "1" shows the
					// captcha dialog. Any other value, or no session user, leaves the page as it
					// is.
					if (res.getResultCode() == 0) {
						if (UserSessionManager.getInstance().getUserInfo() != null) {
							if (UserSessionManager.getInstance().getUserInfo()
									.getVerification() == null
									|| UserSessionManager.getInstance()
											.getUserInfo().getVerification()
											.equals("0")) {
								doUserInfo();
								afterLogin();
							} else if (UserSessionManager.getInstance()
									.getUserInfo().getVerification()
									.equals("1")) {
								verifyDialog.showBox();
							}

						}
					} else {
						// 当登录失败的时候，直接回到登录界面
						Intent intent = new Intent(mContext, LoginActivity.class);
						mContext.startActivity(intent);
						((Activity) mContext).finish();
					}
				}
			};
		}
		userLogic.doLogin(username, password, seed, captch, callback, true);
	}

}
