/*
 * Shows and edits the signed-in user's profile: avatar, nickname, ability, phone binding,
 * real-name and promise status, signed categories, mall status and logout. Rows are filled from
 * the shared UserSession on create and on resume. Three requests sent through mUserController
 * refresh the phone, authorization and category rows when onSuccess receives their task ids.
 * Changing the avatar chains camera or album, then a 1:1 crop, then a JPEG upload, using request
 * codes 1, 2 and 3 in onActivityResult. Logout is also a chain: the dialog sends an order status
 * update, its result sends the logout request, and that result clears the session.
 */
package com.alvatia.witkey.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.cache.ZBJImageCache;
import com.alvatia.click.ClickElement;
import com.alvatia.click.ClickPage;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.config.Config;
import com.alvatia.config.ConfigManager;
import com.alvatia.controller.OnResultListener;
import com.alvatia.model.user.SignLevel;
import com.alvatia.model.user.UserInfo;
import com.alvatia.net.BaseRequest;
import com.alvatia.net.IResponse;
import com.alvatia.utils.Log;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.utils.Settings;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.BaseApplication;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.getHeadPic.GetHeadPicRequst;
import com.alvatia.witkey.model.mainuser.MainUserRequest;
import com.alvatia.witkey.model.notice.GetNoticeResponse;
import com.alvatia.witkey.model.notice.LoginOutRequest;
import com.alvatia.witkey.model.order.GrabOrderWorkRequest;
import com.alvatia.witkey.model.updateface.UpdateFaceRequest;
import com.alvatia.witkey.model.user.SignedCategoryRequest;
import com.alvatia.witkey.model.user.UserAuthorizationRequest;
import com.alvatia.witkey.utils.UserInfoStore;
import com.alvatia.witkey.views.ActionSheetDialog;
import com.alvatia.witkey.views.BridgeWebActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;

import unnamed.CacheUtil;
import unnamed.UserSession;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener,
		OnResultListener {
	private ImageView faceImage; // 用户头像
	private TextView nickNameImage; // 昵称编辑图片
	private TextView nicknameText; // 昵称内容

	private LinearLayout levelLayout; // 等级布局
	private TextView levelValue;

	private LinearLayout abilityLayout; // 能力值
	private TextView abilityValue;

	private LinearLayout bindPhoneLayout; // 手机绑定
	private TextView bindPhoneValue; // 绑定值
	private ImageView bindPhoneArrow; // 箭头

	private LinearLayout realNameLayout; // 身份认证
	private TextView realNameValue; // 身份认证
	private ImageView realNameArrow; // 箭头

	private LinearLayout signCategoryLayout; // 入驻的类目
	private TextView signCategoryValue; // 入驻的类目

	private LinearLayout mallLayout; // 优选商城
	private TextView mallValue; // 优选商城
	private ImageView mallArrow; // 箭头

	private LinearLayout promiseLayout; // 加入保证
	private TextView promiseValue; // 保证状态
	private ImageView promiseArrow; // 箭头

	private Button logoutButton; // 退出登录

	/**
	 * Built once in initViews with camera, album and cancel items; each item listener dismisses
	 * it, and so does onActivityResult.
	 */
	ActionSheetDialog photoDialog = null;

	/**
	 * Set to 1 when the avatar is tapped and by the camera and album listeners after they
	 * launch; results for request codes 1 and 2 only crop when it is 1.
	 */
	int pickMode = 0;
	/**
	 * Holds the camera output file before cropping, then the resolved album file path, and finally
	 * the path of the saved cropped JPEG.
	 */
	String picturePath = null;
	/**
	 * Set in saveCroppedAvatar but only drawn by showAvatar after the upload succeeds as task 39.
	 */
	private Bitmap avatarBitmap;

	@Override
	protected String getPageName() {
		return "user_info";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		initViews();
		loadUserInfo();
		// The receiver registered here is unregistered in onDestroy.
		registerBindPhoneReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rereads the session each time the screen returns, so a phone binding or nickname changed
		// elsewhere is shown without reloading the whole page.
		String phoneString = "";
		if (UserSession.getUserInfo() != null && UserSession.getUserInfo().getMobile() != null) {
		    phoneString = UserSession.getUserInfo().getUsermobile();
		}
		if (StringUtils.isEmpty(phoneString)) {// 未绑定
		    bindPhoneValue.setText("未绑定");
			bindPhoneLayout.setEnabled(true);
		} else {
		    bindPhoneValue.setText("已绑定");
			bindPhoneLayout.setEnabled(false);
		}

		if (UserSession.getUserInfo() != null) {
			String nickname = UserSession.getUserInfo().getNickname();
			if (StringUtils.isEmpty(nickname)) {
				nicknameText.setText("");
			} else {
				nicknameText.setText(nickname);
			}
		}
	}

	@Override
	protected void onDestroy() {
		unregisterBindPhoneReceiver();
		super.onDestroy();
	}

	/**
	 * 解注册广播接收器
	 */
	private void unregisterBindPhoneReceiver() {
	    // Unregistering a receiver that is not registered throws IllegalArgumentException, so any
	    // error is only printed and destruction continues.
	    try {
	        unregisterReceiver(bindPhoneReceiver);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}

	/**
	 * 注册广播接收器
	 */
	private void registerBindPhoneReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.bindphonereceiver");
		registerReceiver(bindPhoneReceiver, intentFilter);
	}

	/**
	 * Handles the bind-phone broadcast while this activity is alive; it updates the label only
	 * when the "phonenum" extra is exactly 11 characters long, and it ignores any other value.
	 */
	private BroadcastReceiver bindPhoneReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if (action == null) {
				return;
			}
			if (action.equals("android.intent.action.bindphonereceiver")) {
				String phoneNum = intent.getStringExtra("phonenum");
				if (phoneNum != null && phoneNum.length() == 11) {
					bindPhoneValue.setText(phoneNum + "（已绑定）");
				}
			}
		}
	};

	private void initViews() {
		faceImage = (ImageView) findViewById(R.id.user_face);
		nickNameImage = (TextView) findViewById(R.id.user_nick_img);
		nicknameText = (TextView) findViewById(R.id.user_nickname);

		levelLayout = (LinearLayout) findViewById(R.id.userinfo_level);
		levelValue = (TextView) findViewById(R.id.userinfo_level_value);
		// The level row stays disabled and gets no click listener, so it only displays data.
		levelLayout.setEnabled(false);
		abilityLayout = (LinearLayout) findViewById(R.id.userinfo_ability);
		abilityValue = (TextView) findViewById(R.id.userinfo_ability_value);

		bindPhoneLayout = (LinearLayout) findViewById(R.id.userinfo_bindphone);
		bindPhoneValue = (TextView) findViewById(R.id.userinfo_bindphone_value);
		bindPhoneArrow = (ImageView) findViewById(R.id.userinfo_bindphone_go);

		realNameLayout = (LinearLayout) findViewById(R.id.userinfo_renzheng);
		realNameValue = (TextView) findViewById(R.id.userinfo_renzheng_value);
		realNameArrow = (ImageView) findViewById(R.id.userinfo_renzheng_arrow);

		signCategoryLayout = (LinearLayout) findViewById(R.id.userinfo_sign_category);
		signCategoryValue = (TextView) findViewById(R.id.userinfo_sign_category_value);

		mallLayout = (LinearLayout) findViewById(R.id.userinfo_mall);
		mallValue = (TextView) findViewById(R.id.userinfo_mall_value);
		mallArrow = (ImageView) findViewById(R.id.userinfo_mall_arrow);

		promiseLayout = (LinearLayout) findViewById(R.id.userinfo_promise);
		promiseValue = (TextView) findViewById(R.id.userinfo_promise_value);
		promiseArrow = (ImageView) findViewById(R.id.userinfo_promise_arrow);
		// Stays disabled until the authorization reply (task 2064) decides whether the user still
		// needs to join.
		promiseLayout.setEnabled(false);
		promiseLayout.setOnClickListener(this);

		logoutButton = (Button) this.findViewById(R.id.userinfo_logout);

		// The items are added in order, so the sheet shows camera, album, cancel.
		photoDialog = new ActionSheetDialog(this);
		photoDialog.init();
		photoDialog
				.addItem(getString(R.string.camera), cameraListener);
		photoDialog.addItem(
				getString(R.string.album), albumListener);
		photoDialog
				.addItem(getString(R.string.cancel), cancelListener);
		photoDialog.setTitle(R.string.head);

		this.findViewById(R.id.back).setOnClickListener(this);
		abilityLayout.setOnClickListener(this);
		faceImage.setOnClickListener(this);
		nickNameImage.setOnClickListener(this);
		bindPhoneLayout.setOnClickListener(this);
		realNameLayout.setOnClickListener(this);
		mallLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		signCategoryLayout.setOnClickListener(this);
	}

	/**
	 * 加载用户信息
	 */
	private void loadUserInfo() {
		// Does nothing without a session user; every request below reads the token from
		// UserSession, so they must only run when the user is non-null.
		UserInfo info = UserSession.getUserInfo();
		if (info != null) {
			requestAuthorization();
			requestSignedCategory();
			ZBJImageCache.getInstance().downloadImage(faceImage,
					info.getBigface(), R.drawable.default_face);
			nicknameText.setText(info.getNickname());
			levelValue.setText(info.getAbility());
			// When no upgrade gap is given, only ability_num is shown; otherwise score and gap are
			// combined, e.g. score "120" and diff "30" give "120（升级还需30）".
			if (info.getAbility_diff() == null
					|| "".equals(info.getAbility_diff())) {
				abilityValue.setText(info.getAbility_num());
			} else {
				abilityValue.setText(info.getAbility_score() + "（升级还需"
						+ info.getAbility_diff() + "）");
			}
			String str = info.getUsermobile();
			if (StringUtils.isEmpty(str)) {
				bindPhoneValue.setText("未绑定");
				bindPhoneArrow.setVisibility(View.VISIBLE);
				bindPhoneLayout.setEnabled(true);
			} else {
				bindPhoneValue.setText("已绑定");
				bindPhoneArrow.setVisibility(View.INVISIBLE);
				bindPhoneLayout.setEnabled(false);
			}

			if (info.is_mall()) {
				mallValue.setText("优选服务商");
				mallArrow.setVisibility(View.INVISIBLE);
				mallLayout.setEnabled(false);
			} else {
				mallValue.setText("成为优选服务商");
				mallArrow.setVisibility(View.VISIBLE);
				mallLayout.setEnabled(true);
			}

			// Asks only for the mobile and usermobile fields; onSuccess for task 2003 then rereads
			// usermobile from the session to set the phone row.
			MainUserRequest request = new MainUserRequest();
			request.setToken(UserSession.getUserInfo().getToken());
			request.setField("mobile,usermobile");

			mUserController.sendRequest(2003, request);
		}
	}

	/**
	 * The reply arrives as task 2064 and drives the promise and real-name rows in onSuccess.
	 */
	private void requestAuthorization() {
		UserAuthorizationRequest request = new UserAuthorizationRequest();
		request.setToken(UserSession.getUserInfo().getToken());
		mUserController.sendRequest(2064, request);
	}

	/**
	 * The reply arrives as task 2808; after that, isMember decides the category row text and its
	 * click target.
	 */
	private void requestSignedCategory() {
		SignedCategoryRequest request = new SignedCategoryRequest();
		request.setToken(UserSession.getUserInfo().getToken());
		request.setUserId(UserSession.getUserInfo().getUser_id());
		mUserController.sendRequest(2808, request);
	}

	private void showAvatar() {
		if (avatarBitmap != null) {
			faceImage.setImageBitmap(avatarBitmap);
		}
	}

	/**
	 * Third step of logout: the token is read before the stored user id is cleared, and the
	 * username is kept as the last login name. Both success and failure of task 59 lead to
	 * logoutAndGoHome.
	 */
	private void logout() {
		LoginOutRequest request = new LoginOutRequest();
		request.setToken(UserSession.getUserInfo().getToken());
		ConfigManager.getInstance().setUserid(null);
		if (UserSession.getUserInfo() != null && UserSession.getUserInfo().getUsername() != null) {
			Settings.setLastUserName(UserSession.getUserInfo().getUsername());
		}
		mUserController.sendRequest(59, request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickPage("user_info", ""),
					new ClickElement("button", "「返回」"));
			finish();
			break;
		case R.id.user_face:
			pickMode = 1;
			photoDialog.show();
			break;
		case R.id.user_nick_img:
			// Passes the current label text so the editor starts from the shown nickname.
			Intent intent = new Intent(UserInfoActivity.this,
					EditNickNameActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("nick_name", nicknameText.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.userinfo_bindphone:
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickPage("user_info", ""),
					new ClickElement("menu_list","手机绑定"));
			UserInfo info = UserSession.getUserInfo();
			if (info != null) {
				String usermobile = info.getUsermobile();
				String phoneNum = info.getMobile();
				Intent i = new Intent();
				Bundle b = new Bundle();
				// No usermobile leads to the bind screen; otherwise the edit screen gets the
				// mobile value under "phonenum". Without a session user, the login screen opens
				// instead.
				if (StringUtils.isEmpty(usermobile)) {
					i.setClass(UserInfoActivity.this,
							NoBindPhoneActvity.class);
				} else if (!StringUtils.isEmpty(usermobile)) {
					i.setClass(UserInfoActivity.this,
							NewSettingPhoneBindEditActivity.class);
					b.putString("phonenum", phoneNum);
					i.putExtras(b);
				}
				// onActivityResult has no case for 111, so it falls to the default branch; the row
				// is refreshed by onResume and by the receiver instead.
				startActivityForResult(i, 111);
			} else {
				gotoLogin();
			}
			break;
		case R.id.userinfo_ability:
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickPage("user_info", ""),
					new ClickElement("menu_list","能力值"));
			startActivity(new Intent(this,LevelRuleActivity.class));
			break;
		case R.id.userinfo_renzheng:
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickPage("user_info", ""),
					new ClickElement("menu_list","身份认证"));
			startActivity(new Intent(this, RealNameActivity.class));
			break;
		case R.id.userinfo_promise:
			// Guarded so the promise screen only opens after the authorization reply has arrived.
			if (mUserController.getAuthorization() != null) {
				startActivity(new Intent(this, JoinPromiseActivity.class));
			}
			break;
		case R.id.userinfo_sign_category:
			// Non-members go to the join screen; members get a web page built from their sign
			// level.
			if (!isMember()) {
				ZbjClickManager.getInstance().insertNormalLog(
						new ClickPage("user_info", ""),
						new ClickElement("menu_list","入驻的类目"));
				startActivity(new Intent(this, JoinCateActivity.class));
			} else {
				try {
					// The crown page is used for any non-empty level other than "0", "1" or "2":
					// level "3" gives the crown page, while "2" or an expired VIP (forced to "0")
					// keeps the default.
					String url = "category-entered-nocrown.html";
					if (!TextUtils.isEmpty(getSignLevelText())
							&& (!getSignLevelText().equals("0") && !getSignLevelText()
									.equals("1")) && !getSignLevelText().equals("2")) {
						url = "category-entered-crown.html";
					}
					// Query-style parameters are passed to BridgeWebActivity as "input_str"; dk
					// and token are URL-encoded, while fws and usermobile are appended as they
					// are.
					String inputStr = "&fws=" + getSignLevelText();
					inputStr += "&dk=" + URLEncoder.encode(new BaseRequest().getDk(), "utf-8");
					if(UserSession.getUserInfo() != null){
						inputStr += "&token=" + URLEncoder.encode(UserSession.getUserInfo().getToken(), "utf-8");
						inputStr += "&usermobile=" + UserSession.getUserInfo().getUsermobile();
					}
					Intent intent111 = new Intent(this, BridgeWebActivity.class);
					Bundle bundle111 = new Bundle();
					bundle111.putString("url", url);
					bundle111.putString("input_str", inputStr);
					bundle111.putString("title", "入驻的类目");
					intent111.putExtras(bundle111);
					startActivity(intent111);
				} catch (Exception e) {
					Toast.makeText(this, "无法正确打开浏览器，请检查您是否安装了浏览器", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.userinfo_mall:
			// Opens the mall guide at Config.YOUXUAN_MALL, with "isweb" passed as false.
			Intent intent111 = new Intent(this, AdverNewWebActivity.class);
			Bundle bundle111 = new Bundle();
			bundle111.putString("adurl",
					Config.YOUXUAN_MALL);
			bundle111.putString("title", "优选商城指南");
			bundle111.putBoolean("isweb", false);
			intent111.putExtras(bundle111);
			startActivity(intent111);
			break;
		case R.id.userinfo_logout:
			showLogoutDialog();
			break;
		}
	}

	/**
	 * Reads the category result cached in the controller by the task 2808 request.
	 */
	private boolean isMember() {
		return mUserController.getSignedCategory().isIn();
	}

	/**
	 * Returns "0" when there is no user, no sign level, or viptime equals the expired marker;
	 * otherwise it returns the level's own text.
	 */
	private String getSignLevelText() {
		String signLevelText = "0";

		UserInfo info = UserSession.getUserInfo();

		if (null == info) {
			signLevelText = "0";
		} else {
			SignLevel level = info.getSignlevel();
			if (null == level) {
				signLevelText = "0";
			} else {
				if ("已过期".equals(info.getViptime())) {
					signLevelText = "0";
				} else {
					signLevelText = level.getLevel();
				}
			}
		}

		return signLevelText;
	}

	CameraListener cameraListener = new CameraListener(this);
	private class CameraListener implements View.OnClickListener {

		public CameraListener(UserInfoActivity activity) {
		}

		@Override
		public void onClick(View v) {
			photoDialog.dismiss();
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");// 系统常量，启动相机的动作
			// The file is named after the current wall-clock time in milliseconds, so each capture
			// writes a new file in the app directory.
			picturePath = ConfigManager.getInstance().getDir() + "/"
					+ System.currentTimeMillis() + ".jpg";
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(picturePath)));// 用户点击了从相机获取
			// Request code 1 means camera; the photo is written to a file in ConfigManager's
			// getDir().
			startActivityForResult(intent, 1);
			pickMode = 1;
		}
	};

	AlbumListener albumListener = new AlbumListener(this);
	private class AlbumListener implements View.OnClickListener {

		public AlbumListener(UserInfoActivity activity) {
		}

		@Override
		public void onClick(View v) {
			photoDialog.dismiss();
			// Any image type may be picked; it comes back under request code 2 with a content Uri.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);// 从图库选择图片
			intent.setType("image/*");
			startActivityForResult(intent, 2);
			pickMode = 1;
		}
	};

	CancelListener cancelListener = new CancelListener(this);
	private class CancelListener implements View.OnClickListener {

		public CancelListener(UserInfoActivity activity) {
		}

		@Override
		public void onClick(View v) {
			photoDialog.dismiss();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closes the sheet first so it is not left open after returning from any started activity.
		photoDialog.dismiss();
		// Cancelled or failed results skip all handling and only reach super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (pickMode == 1) {
					Log.e("headPath", picturePath);
					cropImage(Uri.fromFile(new File(picturePath)));
				}
				photoDialog.dismiss();
				break;
			case 2:
				Uri uri = data.getData();
				if (uri != null) {
					// The cursor is used only to check that the Uri can be read; a null cursor
					// ends the flow with a toast.
					Cursor c = getContentResolver().query(uri, null, null,
							null, null);
					if (c == null) {
						Toast.makeText(UserInfoActivity.this, "请通过正确路径上传图片", Toast.LENGTH_SHORT).show();
						return;
					}
					try {
						c.moveToFirst();
						if (pickMode == 1) {
							// The Uri is resolved to a file path and decoded once to reject
							// non-images before cropping the original Uri.
							picturePath = ProjectUtils.getPath(
									UserInfoActivity.this, uri);
							Bitmap bigFace = ProjectUtils
									.getBitmapFromPath(picturePath);
							if (bigFace == null) {
								Toast.makeText(this, "请传入正确的图片格式",
										Toast.LENGTH_SHORT).show();
								return;
							}
							cropImage(uri);
						}
					} catch (Exception e) {
						Toast.makeText(UserInfoActivity.this, "请传入正确的图片格式",
								Toast.LENGTH_SHORT).show();
					}
				}
				photoDialog.dismiss();
				break;
			case 3:
				// A crop result without data is ignored; otherwise the bitmap is read from its
				// extras.
				if (data != null) {
					handleCropResult(data);
				}
				break;
			default:
				break;
			}
		}
		// Called for every request code and result, so base handling still runs.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Works because cropImage asks for "return-data", so the cropped bitmap comes back as the
	 * "data" parcelable extra.
	 */
	private void handleCropResult(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			saveCroppedAvatar(photo);
		}
	}

	private void saveCroppedAvatar(Bitmap sourceBitmap) {
		// The 150x150 crop output is passed with a 300 by 300 target and false to
		// ProjectUtils.getCutImage; its result is both written to disk and kept for display.
		Bitmap faceIcon = ProjectUtils.getCutImage(sourceBitmap, 300, 300,
				false);
		// SystemClock.currentThreadTimeMillis is the thread's CPU time, not wall-clock time, and
		// it forms the file name.
		String bigPath = ConfigManager.getInstance().getDir() + "/"
				+ android.os.SystemClock.currentThreadTimeMillis() + ".jpg";
		File file = new File(bigPath);
		FileOutputStream fileOutputStream = null;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			fileOutputStream = new FileOutputStream(file);
			if (faceIcon != null) {
				if (faceIcon.compress(Bitmap.CompressFormat.JPEG, 100,
						fileOutputStream)) {
					fileOutputStream.flush();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// These lines run even if writing failed, so the upload is sent with whatever the file
		// holds.
		picturePath = bigPath;
		avatarBitmap = faceIcon;
		UpdateFaceRequest request = new UpdateFaceRequest(); // 上传头像请求
		HashMap<String, File> parttenterFileMap = new HashMap<String, File>();
		// The file goes under the multipart key "file"; success is handled as task 39.
		parttenterFileMap.put("file", file);
		request.setMap(parttenterFileMap);
		request.setToken(UserSession.getUserInfo().getToken());
		mUserController.sendRequest(39, request);
	}

	/**
	 * Starts the system crop action with a 1:1 box and 150x150 output. The result comes back as
	 * request code 3.
	 */
	private void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);// 输出图片大小
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * Confirming starts the logout chain; cancelling does nothing.
	 */
	protected void showLogoutDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("是否退出登录？")
				.setPositiveButton("确认", new LogoutConfirmListener(this))
				.setNegativeButton("取消", new LogoutCancelListener(this))
				.create();
		dialog.show();
	}

	private class LogoutConfirmListener implements
			DialogInterface.OnClickListener {

		public LogoutConfirmListener(UserInfoActivity activity) {
		}

		public void onClick(DialogInterface dialog, int which) {
			// First step of logout: the order status is set to "3" before the session is ended.
			updateOrderStatus("3");
		}
	}

	private class LogoutCancelListener implements
			DialogInterface.OnClickListener {

		public LogoutCancelListener(UserInfoActivity activity) {
		}

		public void onClick(DialogInterface dialog, int which) {

		}
	}

	@Override
	public void onSuccess(int taskId) {
		// Each case handles a request id sent from this screen or from the avatar and logout
		// chains.
		switch (taskId) {
		case 2003:
			if (StringUtils.isEmpty(UserSession.getUserInfo().getUsermobile())) {
				bindPhoneValue.setText("未绑定");
				bindPhoneLayout.setEnabled(true);
			} else {
				bindPhoneValue.setText("已绑定");
				bindPhoneLayout.setEnabled(false);
			}
			break;
		// Second step of logout: the order update result, success or failure, goes on to the
		// logout request.
		case 2071:
			logout();
			break;
		case 59:
			logoutAndGoHome();
			break;
		// Only now is the new avatar drawn, then a fresh head picture is requested with type "1"
		// for the current user id.
		case 39:
			Toast.makeText(UserInfoActivity.this, "已上传",Toast.LENGTH_SHORT).show();
			showAvatar();

			GetHeadPicRequst request = new GetHeadPicRequst(); // 获取头像信息请求
			request.setStruids(UserSession.getUserInfo().getUser_id()); // 用户id
			request.setType("1");
			mUserController.requestHeadPic(request);
			break;
		// Saves the session user and broadcasts the updatefacereceiver action so listeners can
		// refresh the avatar.
		case 2062:
			UserInfoStore.saveUserInfo(UserSession.getUserInfo());
			Intent mIntent = new Intent();
			mIntent.setAction("android.intent.action.updatefacereceiver");
			sendBroadcast(mIntent);
			break;
		case 2064:
			// Promise counts as joined only when create is 1 and both finish and maintain are "1";
			// any other mix keeps the row clickable.
			if (mUserController.getAuthorization() != null) {
				if (mUserController.getAuthorization().getIsPromiseCreate() == 1
						&& mUserController.getAuthorization().getIsPromiseFinish()
								.equals("1")
						&& mUserController.getAuthorization().getIsPromiseMaintain()
								.equals("1")) {
					promiseLayout.setEnabled(false);
					promiseValue.setText("已加入");
					promiseArrow.setVisibility(View.INVISIBLE);
				} else {
					promiseLayout.setEnabled(true);
					promiseValue.setText("加入雇主保障");
					promiseArrow.setVisibility(View.VISIBLE);
				}

				// If name authorization is not "1", realNameStatus decides: "-1" or "1" means
				// unverified and clickable, "0" means pending, and "2" means verified; any other
				// value leaves the row unchanged.
				if (mUserController.getAuthorization().getIsNameAuthorization()
						.equals("1")) {
					realNameValue.setText("已认证");
					realNameArrow.setVisibility(View.INVISIBLE);
					realNameLayout.setEnabled(false);
				} else {
					if (mUserController.getAuthorization().getRealNameStatus().equals("-1")) {
						realNameValue.setText("未认证");
						realNameArrow.setVisibility(View.VISIBLE);
						realNameLayout.setEnabled(true);
					} else if (mUserController.getAuthorization().getRealNameStatus()
							.equals("0")) {
						realNameValue.setText("申请中");
						realNameArrow.setVisibility(View.INVISIBLE);
						realNameLayout.setEnabled(false);
					} else if (mUserController.getAuthorization().getRealNameStatus()
							.equals("2")) {
						realNameValue.setText("已认证");
						realNameArrow.setVisibility(View.INVISIBLE);
						realNameLayout.setEnabled(false);
					} else if (mUserController.getAuthorization().getRealNameStatus()
							.equals("1")) {
						realNameValue.setText("未认证");
						realNameArrow.setVisibility(View.VISIBLE);
						realNameLayout.setEnabled(true);
					}
				}
			}
			break;
		// Members see an empty value, while non-members see the prompt to join.
		case 2808:
			if (!isMember()) {
				signCategoryValue.setText("立即入驻");
			} else {
				signCategoryValue.setText("");
			}
			break;
		}
	}

	@Override
	public void onFailed(int taskId, IResponse response) {
		switch (taskId) {
		case 2071:
			logout();
			break;
		case 59:
			logoutAndGoHome();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickPage("user_info", ""),
					new ClickElement("button", "「返回」"));
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 跳转登录
	 */

	public void gotoLogin() {
		// Both the intent extra and BaseApplication.loginFrom mark the login as started from this
		// screen with value 1.
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		intent.putExtra("from", 1);
		BaseApplication.loginFrom = 1;
		startActivity(intent);
	}

	/**
	 * 更新接单状态，完成后退出登录
	 */

	public void updateOrderStatus(String statusco) {
		// Any exception here, such as a missing session user, is swallowed, and the logout chain
		// does not start.
		try {
			GrabOrderWorkRequest request = new GrabOrderWorkRequest();
			request.setHasProcessDialog("0");
			request.setToken(UserSession.getUserInfo().getToken());

			request.setStatus(statusco);
			mOrderController.sendRequest(2071, request);
		} catch (Exception e) {

		}
	}

	/**
	 * 退出登录
	 */
	private void logoutAndGoHome() {
		// The main screen is started with FLAG_ACTIVITY_CLEAR_TOP before the session, stored user,
		// token, notices and cache are cleared and this activity finishes.
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, MainFragmentActivity.class);
		startActivity(intent);
		UserSession.setLoginData(null);
		UserSession.setUserInfo((UserInfo) null);
		UserInfoStore.saveUserInfo(null);
		UserInfoStore.saveToken("");
		BaseApplication.isLoggedInCheckEnabled = true;
		BaseApplication.isFirstRun = true;
		BaseApplication.isPushEnabled = true;
		BaseApplication.isTestModeOn = true;
		// Notice data is emptied and its count set to zero before the session's reference is
		// dropped, so holders of the same object also see it empty.
		if (UserSession.getNoticeResponse() != null) {
			UserSession.getNoticeResponse().getData().clear();
			UserSession.getNoticeResponse().setNum(0);
			UserSession.setNoticeResponse((GetNoticeResponse) null);
		}
		CacheUtil.clear();
		finish();
	}
}
