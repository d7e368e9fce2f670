/*
 * Hosts a three-pane sliding screen: a recommended-task pane, a task-grabbing pane with a map, and
 * either a personal-center pane or a login pane, chosen by whether a user is stored. Task-list
 * loads go through the task controller as action 6, and its onSuccess refreshes the panes once and
 * then starts shake detection, so each shake triggers another load. Social login records
 * mCurrLoginType, starts authorization, asks whether the open id is bound (action 13), then either
 * logs in or fetches the profile and binds it (action 24). Broadcast receivers, registered in
 * onCreate and removed in onDestroy, let other screens drive login, logout, badge counts and
 * avatar updates here.
 */
package com.alvatia.witkey.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;
import com.weibo.sdk.android.sso.SsoHandler;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.controller.PushController;
import com.alvatia.witkey.controller.TaskController;
import com.alvatia.witkey.controller.UserController;
import com.alvatia.witkey.model.mainuser.MainUserRequest;
import com.alvatia.witkey.model.society.BindOpenIdUserRequest;
import com.alvatia.witkey.model.society.IsBindOpenIdRequest;
import com.alvatia.witkey.model.task.TaskListRequest;
import com.alvatia.witkey.model.user.UserInfo;
import com.alvatia.witkey.sns.QWeiboHelper;
import com.alvatia.witkey.sns.SNSConnector;
import com.alvatia.witkey.utils.Settings;
import com.alvatia.witkey.utils.SnakeHelper;
import com.alvatia.witkey.utils.StringUtils;
import com.alvatia.witkey.widgets.FlipperLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 入口Activity，包括推荐任务，我的空间，抢任务
 */
public class DesktopActivity extends BaseActivity implements FlipperLayout.OnOpenListener,
		BaseActivity.OnResultListener, SnakeHelper.SnakeCallBack, SNSConnector.IBindSNSListener {

	/**
	 * Twenty-five seconds expressed in milliseconds.
	 */
	private static final int REFRESH_TIME = 25 * 1000;
	private FlipperLayout mRoot;
	/**
	 * 我的抢任务页面相关
	 */
	private MainActivity mMain;
	private MyCenterActivity mMyCenter;
	private RecommendActivity mRecommend;
	private LoginActivity mLogin;

	private TaskController mController;
	private Handler mHandler;
	private Timer mTimer = null;
	private TimerTask mTimerTask = null;

	private SnakeHelper mShakeHelper = null;
	private UserController mUserController;
	private SNSConnector mSNS;
	/**
	 * Selects the social login flow: 1 and 3 are resolved in onAuthSuccess and bindOpenUser, while
	 * 2 goes through the authorization web view and onActivityResult.
	 */
	private int mCurrLoginType = 1;

	private long mExitTime = 0;

	/**
	 * Makes the first successful action 6 refresh the main and recommend panes only once;
	 * afterLogin clears it so the next load refreshes them again.
	 */
	private boolean mFirstLoaded = false;
	/**
	 * Makes the personal center fetch its data at most once per login, either in afterLogin or on
	 * the first openRight.
	 */
	private boolean mRightLoaded = false;
	/**
	 * While true, refreshData returns without sending a request.
	 */
	public boolean mIsStop = false;

	private int mShadowPadding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Converts 54 dp to pixels, for example 108 px at a display density of 2.0; applied as
			// right padding on the recommend pane and left padding on the right-hand pane.
			mShadowPadding = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 54, this.getResources()
							.getDisplayMetrics());
			mRoot = new FlipperLayout(this);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			mRoot.setLayoutParams(lp);
			// 页面1，推荐任务首页
			mRecommend = new RecommendActivity(this, this);
			mRecommend.getView().setPadding(0, 0, mShadowPadding, 0);
			// The map manager must be built and initialized before MainActivity, which receives it
			// in its constructor.
			mBMapMan = new BMapManager(getApplication());
			mBMapMan.init(this.getString(R.string.baidu_map_key), null);
			// 页面2，抢任务首页
			mMain = new MainActivity(this, this, mBMapMan);
			// Child order matters: the recommend pane is index 0, checkLogin adds the center or
			// login pane at index 1, and the main pane is added last at index 2; afterLogin and
			// afterLogout insert at index 1 to keep this order.
			mRoot.addView(mRecommend.getView(), lp);
			// 注册接收器
			registerReceiver();

			// 进入判断是否登录，显示空间还是登录页面
			checkLogin();

			mRoot.addView(mMain.getView(), lp);
			// Hides the two side panes, so only the main pane shows at start.
			mRoot.getChildAt(0).setVisibility(View.GONE);
			mRoot.getChildAt(1).setVisibility(View.GONE);
			setContentView(mRoot);
			// Needs mMain and mRecommend, so it must follow their creation.
			setListener();

			// 声明controllers
			mController = new TaskController(this, this);
			mUserController = new UserController(this, this);
			mSNS = new SNSConnector(this);
			mShakeHelper = new SnakeHelper(this, this);

			// Must follow the controller setup above, because it sends requests through
			// mController and mUserController.
			initData();
			// Every message triggers refreshData; the message's what value is not checked.
			mHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					refreshData();
				}
				
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否登录，显示空间还是登录页面
	 */
	private void checkLogin() {

		ViewGroup.LayoutParams lpFF = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// A stored user means logged in, so the personal center is shown; otherwise the login pane
		// takes index 1.
		UserInfo user = UserController.getUser();
		if (user != null) {
			mMyCenter = new MyCenterActivity(this, this);
			mMyCenter.getView().setPadding(mShadowPadding, 0, 0, 0);
			mRoot.addView(mMyCenter.getView(), lpFF);
		} else {
			mLogin = new LoginActivity(this, this);
			mLogin.getView().setPadding(mShadowPadding, 0, 0, 0);
			mRoot.addView(mLogin.getView(), lpFF);
		}

	}

	private static final long[] SHAKE_PATTERN = { 800, 300 };

	@Override
	public void snakeCallBack() {
		// Stops detection before reloading; onSuccess for action 6 starts it again, so one shake
		// yields one load until that load completes.
		mShakeHelper.stop();
		// 摇动后刷新任务数据
		refreshData();
	}

	/**
	 * Login成功后
	 */
	public void afterLogin() {
		// Expects mLogin to be present, since its view is the one replaced by a fresh personal
		// center at index 1; the center's data is fetched right away and mRightLoaded set so
		// openRight does not fetch it again.
		UserInfo user = UserController.getUser();
		Settings.saveUserInfo(this, user);
		mRoot.removeView(mLogin.getView());
		mMyCenter = new MyCenterActivity(DesktopActivity.this,
				DesktopActivity.this);
		mMyCenter.getView().setPadding(mShadowPadding, 0, 0, 0);
		mMyCenter.getData();
		mRightLoaded = true;
		mRoot.addView(mMyCenter.getView(), 1);
		// 检查刷新 推荐任务
		if (mRecommend != null) {
			mRecommend.checkIsShowSetting();
		}
		mFirstLoaded = false;
		refreshData();
		getBasicUserInfo();
	}

	/**
	 * 刷新抢任务首页
	 */
	public void refreshMain() {
		mMain.refresh();
	}

	/**
	 * 退出登录后
	 */
	private void afterLogout() {
		// Reverses afterLogin: the center view is removed and the login pane, reused if one
		// already exists, is put back at index 1.
		if (mRecommend != null) {
			mRecommend.checkIsShowSetting();
		}
		mRoot.removeView(mMyCenter.getView());
		ViewGroup.LayoutParams lpFF = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		if (mLogin == null) {
			mLogin = new LoginActivity(this, this);
		}
		mLogin.getView().setPadding(mShadowPadding, 0, 0, 0);
		mRoot.addView(mLogin.getView(), 1, lpFF);
		mRecommend.refresh();
	}

	public void removeGrapedTaskFromLeft(String taskId) {
		mRecommend.removeGrapedTask(taskId);
	}

	/**
	 * Initial load of the task list with the request's default paging, followed by the basic user
	 * info when logged in.
	 */
	private void initData() {
		TaskListRequest request = new TaskListRequest();
		UserInfo user = UserController.getUser();
		if (user != null) {
			request.setToken(user.getToken());
		}
		mController.execute(6, request);
		getBasicUserInfo();
	}

	/**
	 * Reloads the first page of ten tasks (offset 0, limit 10) with the progress dialog disabled
	 * by "0".
	 */
	public void refreshData() {
		if (mIsStop) {
			return;
		}
		TaskListRequest request = new TaskListRequest();
		request.setHasProcessDialog("0");
		request.setLimit(10);
		request.setOffset(0);
		UserInfo user = UserController.getUser();
		if (user != null) {
			request.setToken(user.getToken());
		}
		mController.execute(6, request);
	}

	/**
	 * Builds the timer task, which posts a message with what set to 1 to mHandler, and the Timer,
	 * each only when not already present.
	 */
	public void startTimer() {
		if (mTimerTask == null) {
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = 1;
					mHandler.sendMessage(message);
				}
			};
		}
		if (mTimer == null) {
			mTimer = new Timer();
		}
	}

	/**
	 * Cancels and clears both, so a later startTimer builds new ones; a cancelled java.util.Timer
	 * cannot accept new tasks.
	 */
	public void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	@Override
	protected void onDestroy() {
		if (mMain != null) {
			mMain.OnDestroy();
		}
		unRegisterReceiver();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Pauses the map and shake detection while hidden; onResume restarts both and reloads
		// tasks if PushController.sNeedRefresh is set.
		if (mMain != null) {
			mMain.pauseMap();
		}
		if (mShakeHelper != null) {
			mShakeHelper.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mMain != null) {
			mMain.resumeMap();
		}

		if (mShakeHelper != null) {
			mShakeHelper.start();
		}
		if (PushController.sNeedRefresh) {
			refreshData();
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mMain != null) {
			// Delegates saving of the map pane's state; onRestoreInstanceState hands the bundle
			// back to the same pane.
			mMain.saveInstanceState(outState);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMain.restoreInstanceState(savedInstanceState);
	}

	@Override
	public void openRight() {
		// Opens only from screen state 0; the personal center data is fetched on the first open
		// after login.
		if (mRoot.getScreenState() == 0) {
			mRoot.openRight();
			if (UserController.getUser() != null && !mRightLoaded) {
				mRightLoaded = true;
				// 获取个人中心数据
				mMyCenter.getData();
			}
		}
	}

	private void setListener() {
		mMain.setOnOpenListener(this);
		mRecommend.setOnOpenListener(this);
	}

	@Override
	public void openLeft() {
		if (mRoot.getScreenState() == 0) {
			mRoot.openLeft();
		}
	}

	public void close() {
		mRoot.openLeftFromRight();
	}

	public void openRightFromLeft() {
		mRoot.openRightFromLeft();
	}

	@Override
	public void onSuccess(int actionType) {
		// Action codes: 6 task list, 13 open-id bind check, 20 basic user info, 24 bind of an
		// open-id user. Case 13 has no break, so after bindOpenUser it also runs updateUserInfo.
		switch (actionType) {
		case 6:
			if (!mFirstLoaded) {
				mMain.refresh();
				mRecommend.refresh();
				mFirstLoaded = true;
			}
			// 刷新完成后开始检测摇动
			mShakeHelper.start();
			break;
		case 13:
			bindOpenUser();
		case 20:
		case 24:
			mRecommend.updateUserInfo();
			break;
		}
	}

	// 检查OpenId是否已绑定用户
	private void checkIsBindOpenId(String openid, String type) {
		IsBindOpenIdRequest ibr = new IsBindOpenIdRequest();
		ibr.setOpenid(openid);
		ibr.setType(type);
		mUserController.execute(13, ibr);
	}

	/**
	 * 检查OpenId是否已绑定用户，已绑定则直接登录，否则获取用户信息
	 */
	private void bindOpenUser() {
		// A bind value of "1" means the open id already has an account, so login completes; any
		// other number fetches the social profile for types 1 and 3; an empty value does nothing,
		// and a non-numeric one makes parseInt throw NumberFormatException.
		String bind = mUserController.getBind();
		if (!StringUtils.isEmpty(bind)) {
			if (Integer.parseInt(bind) == 1) {
				afterLogin();// 标记为绑过的直接登录
			} else {
				switch (mCurrLoginType) {
				case 1:
					mSNS.getSinaUserInfo();
					break;
				case 3:
					mSNS.getQQUserInfo();
					break;
				}
			}
		}
	}

	/**
	 * 授权登陆回调
	 * 
	 * @param openid
	 */
	@Override
	public void onAuthSuccess(String openid) {
		// 授权成功后
		switch (mCurrLoginType) {
		// The type string sent to the server differs from mCurrLoginType: 1 sends "1", 3 sends
		// "2", and the type 2 web-view flow sends "7" from onActivityResult.
		case 1: // 新浪登录后
			checkIsBindOpenId(openid, "1");
			break;
		case 3: // 腾讯登录后
			checkIsBindOpenId(openid, "2");
			break;
		}
	}

	private void getBasicUserInfo() {
		UserInfo user = UserController.getUser();
		if (user != null) {
			// Requests only the listed fields, without a progress dialog; success arrives as
			// action 20 and updates the recommend pane.
			MainUserRequest mur = new MainUserRequest();
			mur.setToken(user.getToken());
			mur.setField("isgold,snatchnum,all_snatchnum,usermobile");
			mur.setHasProcessDialog("0");
			mUserController.execute(20, mur);
		}
	}

	@Override
	public void onGetUserInfoSuccess() {
		// Builds the bind request from the fetched profile for the current login type and shows a
		// progress dialog; success arrives as action 24.
		BindOpenIdUserRequest bouReq = mSNS.putActionValues(mCurrLoginType);
		bouReq.setHasProcessDialog("1");
		mUserController.execute(24, bouReq);
	}

	BMapManager mBMapMan = null;

	/**
	 * 监听Back键按下事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;

		// Back is consumed by the double-press exit check, and false is returned without calling
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		}

		ret = super.onKeyDown(keyCode, event);
		return ret;
	}

	/**
	 * 退出系统（双击返回键）
	 */
	public void exit() {
		// A press more than 2000 ms after the last recorded one shows the hint and records the
		// time; a press within that window finishes and ends the process. For example, presses at
		// 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms only show the hint twice.
		if (System.currentTimeMillis() - mExitTime > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis();
		} else {
			finish();
			System.exit(0);
		}
	}

	@Override
	public void onFailed(int actionType) {

	}

	@Override
	public void onError(String msg) {
		showToast(msg);
	}

	public void loginBySina() {
		mCurrLoginType = 1;
		mSNS.initSinaHelper();
		mSNS.startSinaAuth(this);
	}

	public void loginByQQ() {
		mCurrLoginType = 3;
		mSNS.initQQHelper(getApplicationContext());
		mSNS.startTencentAuth(this);
	}

	public void loginByQWeibo() {
		mCurrLoginType = 2;
		mSNS.initQWeiboHelper();
		OAuthV2 oAuth = mSNS.getQWeiboOAuth();
		Intent intent = new Intent(this, OAuthV2AuthorizeWebView.class);
		intent.putExtra("oauth", oAuth);
		// The web view's answer is read in onActivityResult by its result code 2.
		startActivityForResult(intent, 2);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 授权回调
		if (resultCode == 2) {
			QWeiboHelper.OATUTH = (OAuthV2) data.getExtras().getSerializable(
					"oauth");
			// Status 0 means authorization succeeded; the returned OAuth object is kept in the
			// static QWeiboHelper.OATUTH.
			if (QWeiboHelper.OATUTH.getStatus() == 0) {
				try {
					// 获取Openid
					String openid = QWeiboHelper.OATUTH.getOpenid();
					// 腾讯微博登录授权后
					checkIsBindOpenId(openid, "7");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showToast("登录授权失败");
			}
		} else if (resultCode == 6) {
			if (mRecommend != null) {
				mRecommend.afterRefuse();
			}
		} else if (resultCode == 5) {
			if (mRecommend != null) {
				mRecommend.afterAcceptFromInfoScreen();
			}
		} else {
			SsoHandler sinaSSO = mSNS.getSinaSsoHandler();
			if (sinaSSO != null) {
				sinaSSO.authorizeCallBack(requestCode, resultCode, data);
			}
		}
		// 腾讯
		mSNS.getTencent(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 监听登出广播
	 */
	private BroadcastReceiver logoutReceiver = new android.content.BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			afterLogout();
		}
	};

	/**
	 * 更新左侧数量并刷新推荐任务
	 */
	private BroadcastReceiver leftReceiver = new android.content.BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// The count updates the main pane's left badge; the recommend list is reloaded
				// even when no extras are sent.
				int num = bundle.getInt("num");
				mMain.updateLeftNew(num);
			}
			mRecommend.refresh();
		}
	};

	private BroadcastReceiver rightReceiver = new android.content.BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			mMain.updateRightNew(true);
			if (mMyCenter != null) {
				mMyCenter.getData();
			}
		}
	};

	private BroadcastReceiver updateFaceReceiver = new android.content.BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mMyCenter != null) {
				mMyCenter.updateFace();
			}
		}
	};

	private BroadcastReceiver loginReceiver = new android.content.BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			afterLogin();
		}
	};

	private void registerReceiver() {
		// Each receiver gets its own filter with one custom action string; all five must be listed
		// in unRegisterReceiver as well.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.logoutreceiver");
		registerReceiver(logoutReceiver, intentFilter);
		intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.rightreceiver");
		registerReceiver(rightReceiver, intentFilter);
		intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.leftreceiver");
		registerReceiver(leftReceiver, intentFilter);
		intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.updatefacereceiver");
		registerReceiver(updateFaceReceiver, intentFilter);
		intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.loginreceiver");
		registerReceiver(loginReceiver, intentFilter);
	}

	private void unRegisterReceiver() {
		// One try covers all five calls, so an exception from one skips the ones after it and is
		// only printed.
		try {
			unregisterReceiver(logoutReceiver);
			unregisterReceiver(leftReceiver);
			unregisterReceiver(rightReceiver);
			unregisterReceiver(updateFaceReceiver);
			unregisterReceiver(loginReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
