/*
 * Shows the user settings screen and routes each row to its own screen: phone binding, order-push
 * setup, feedback, gold member info, buyer tips, about, head picture and logout. onCreate builds
 * the layout, then sends two requests: action 4 through the push controller and action 3 through
 * the user controller. onSuccess picks the result by those same action numbers and fills the
 * labels from the static user held by UserController. A head picture taken with the camera or
 * picked from the album comes back through onActivityResult and is uploaded as action 12. A
 * broadcast after phone binding repeats the action 3 request so the bound label stays current.
 */
package com.alvatia.witkey.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.BaseApplication;
import com.alvatia.witkey.R;
import com.alvatia.witkey.controller.PushController;
import com.alvatia.witkey.controller.UserController;
import com.alvatia.witkey.model.aiset.SetInfoRequest;
import com.alvatia.witkey.model.aiset.SetInfoStream;
import com.alvatia.witkey.model.mainuser.MainUserRequest;
import com.alvatia.witkey.model.updateface.UpdateFaceRequest;
import com.alvatia.witkey.utils.ConvertUtils;
import com.alvatia.witkey.utils.ProjectUtils;
import com.alvatia.witkey.utils.Settings;
import com.alvatia.witkey.utils.StringUtils;
import com.alvatia.witkey.views.BaseTopNativeBar;
import com.alvatia.witkey.views.PhotoMenu;
import com.alvatia.witkey.widgets.AsyncImageLoader;

/**
 * 用户设置
 */
public class SettingActivity extends BaseActivity implements
		BaseActivity.OnResultListener {
	protected BaseTopNativeBar mTopBar = null;
	private View.OnClickListener mRightBtnClick = null;
	/**
	 * Points at this activity so the anonymous listeners can use it as a Context; it is set first
	 * in onCreate, before any listener can run.
	 */
	private SettingActivity self = null;

	private PhotoMenu menu = null;
	/**
	 * Stays 0 until the head row is tapped; the camera and album branches only act when it equals
	 * HEAD_PIC.
	 */
	private int photoType = 0;
	/**
	 * Filled by the camera click or by the album result, and read by updateFace(Bitmap), so it
	 * must be set before that upload runs.
	 */
	private String headPath = null;

	// 相机或相册中获取图片
	public static final int USE_CAMERA = 1;
	public static final int USE_ALBUM = 2;
	public static final int HEAD_PIC = 1;
	public static final int COVER_PIC = 2;

	public static final int IMAGE_DESIGN = 100;
	public static final int REFASH = 101;

	private LinearLayout mPhoneLayout = null;
	private TextView mPhoneView = null;

	private MainUserRequest mMainUserRequest = null;
	/**
	 * Empty until action 3 succeeds; empty means the phone row opens the bind screen, non-empty
	 * means it opens the edit screen.
	 */
	private String mobileStatus = "";
	private String phoneNum = "";

	//掌柜端提醒接单
	private static final int IS_OPEN_AI = 10;
	private LinearLayout aiLayout;
	private TextView aiView;
	//建议反馈
	private LinearLayout feedBackLayout;
	//成为金牌威客
	private LinearLayout wikLayout;
	//加入消费者保障计划
	private LinearLayout grabLayout;
	//关于
	private LinearLayout aboutLayout;
	private LinearLayout headLayout;
	private ImageView mHeadView;
	//退出登录
	private Button mLoginOutBtn;
	private UserController mController;
	private PushController mPushController;
	private SetInfoRequest mSetInfoRequest;
	/**
	 * Stays null until action 4 succeeds, so the push row may open its screen with an empty
	 * bundle.
	 */
	private SetInfoStream mSetInfoStream;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		self = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		if(mController == null) {
			mController = new UserController(this, this);
		}
		if(mPushController == null) {
			mPushController = new PushController(self,self);
		}
		// Must run before initFindViews: it replaces the content view set just above with a
		// freshly inflated copy, and the later lookups find their views in that copy.
		initTopBar();
		initFindViews();
		setListener();
		// Registered here and removed in onDestroy, so the receiver lives exactly as long as the
		// activity.
		registerReceiver();
		mSetInfoRequest = new SetInfoRequest();
		mSetInfoRequest.setToken(UserController.getUser().getToken());
		// Its result arrives in onSuccess case 4, which reads the stream from the push controller.
		mPushController.execute(4, mSetInfoRequest);
		mMainUserRequest = new MainUserRequest();
		mMainUserRequest.setToken(UserController.getUser().getToken());
		// Requests the two user fields that onSuccess case 3 reads back, getUsermobile and
		// getMobile.
		String mField="mobile,usermobile";
		mMainUserRequest.setField(mField);
		mController.execute(3, mMainUserRequest);
		
	}
	
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.bindphonereceiver");
		registerReceiver(bindPhoneReceiver, intentFilter);
	}
	
	@Override
	protected void onDestroy() {
		unRegisterReceiver();
		super.onDestroy();
	}
	
	private void unRegisterReceiver(){
		try{
			// unregisterReceiver throws if the receiver is not registered; catching it lets
			// onDestroy still reach super.onDestroy.
			unregisterReceiver(bindPhoneReceiver);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// 绑定手机后重新获取用户手机信息
	private BroadcastReceiver bindPhoneReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// Repeats the action 3 request from onCreate, so onSuccess refreshes the bound or
			// unbound label after binding.
			mMainUserRequest = new MainUserRequest();
			mMainUserRequest.setToken(UserController.getUser().getToken());
			String mField="mobile,usermobile";
			mMainUserRequest.setField(mField);
			mController.execute(3, mMainUserRequest);
		}
	};
	
	public void initFindViews(){
		mPhoneLayout = (LinearLayout) findViewById(R.id.setting_phone);
		mPhoneView = (TextView) findViewById(R.id.setting_phone_bind);
		
		aiLayout = (LinearLayout) findViewById(R.id.setting_ai);
		aiView = (TextView) findViewById(R.id.setting_ai_open);
		aiLayout.setOnClickListener(aiListener);
		
		feedBackLayout = (LinearLayout) findViewById(R.id.setting_feedback);
		feedBackLayout.setOnClickListener(feedBackListener);
		
		wikLayout = (LinearLayout) findViewById(R.id.setting_get_gold_wik);
		wikLayout.setOnClickListener(wikListener);
		grabLayout = (LinearLayout) findViewById(R.id.setting_join_consumption);
		grabLayout.setOnClickListener(grabListener);
		aboutLayout = (LinearLayout) findViewById(R.id.setting_about);
		aboutLayout.setOnClickListener(aboutListener);
		
		headLayout = (LinearLayout) findViewById(R.id.setting_head);
		headLayout.setOnClickListener(headClick);
		mHeadView = (ImageView) findViewById(R.id.setting_head_image);
		updateFace();
		// The menu is built once and reused: headClick shows it, while cancelClick and
		// onActivityResult dismiss it.
		menu = new PhotoMenu(this);
		menu.createPhotoMenu();
		menu.createClickBtn(getString(R.string.camera), cameraClick);
		menu.createClickBtn(getString(R.string.album), albumClick);
		menu.createClickBtn(getString(R.string.cancel), cancelClick);
		menu.setTitle(R.string.head);
		mLoginOutBtn = (Button) findViewById(R.id.setting_login_out);
		mLoginOutBtn.setOnClickListener(loginOutListener);
	}
	
	private void updateFace() {
		// A non-null return is shown at once; the callback sets the image whenever the loader
		// delivers it later.
		Bitmap bit = AsyncImageLoader.getInstance().loadImageToSoftRef("head",
		UserController.getUser().getFace(),
		new AsyncImageLoader.ImageCallback() {

			@Override
			public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
				mHeadView.setImageBitmap(imageDrawable);
				mHeadView.invalidate();
			}
		});
		if (null != bit) {
			mHeadView.setImageBitmap(bit);
		}
	}

	private void initTopBar() {
		mTopBar = new BaseTopNativeBar(this);
		View include_form = getLayoutInflater().inflate(R.layout.activity_setting, null);
		LinearLayout mLayout = new LinearLayout(this);
		// The 45dp top padding keeps the content below the top bar, which addContentView lays over
		// it at 60dp height.
		mLayout.setPadding(0, ConvertUtils.dip2px(this, 45), 0, 0);
		mLayout.addView(include_form,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		setContentView(mLayout, layoutParams);
		addContentView(mTopBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ConvertUtils.dip2px(this, 60)));
		// 设置标题
		mTopBar.setLeftText("设置");
		mTopBar.setLeftBackListener(listener);

		// 设置右侧按钮
		mTopBar.setRightActionVisibility(View.GONE);
		mRightBtnClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(self, "完成", Toast.LENGTH_LONG).show();
			}
		};
		
		mTopBar.addRightButton(R.string.right_btn_finish,mRightBtnClick,0,0);
	}
	
	private View.OnClickListener headClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			photoType = HEAD_PIC;
			menu.show();
		}
	};
	
	//退出按钮
	private View.OnClickListener loginOutListener = new View.OnClickListener(){
		//跳转到主界面，并清除本地用户信息
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Clears any activities above DesktopActivity before this one finishes.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(self, DesktopActivity.class);
			self.startActivity(intent);
			
			// Clears both the in-memory user and the saved copy, then broadcasts the logout action
			// so other listeners can react.
			UserController.setUser(null);
			Settings.saveUserInfo(SettingActivity.this, null);
			Intent it=new Intent().setAction("android.intent.action.logoutreceiver");
			sendBroadcast(it);
			finish();
		}
	};

	//掌柜提醒接单
	private View.OnClickListener aiListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Copies the loaded push settings to the next screen; before action 4 succeeds the
			// bundle stays empty.
			if (mSetInfoStream != null) {
				bundle.putString("state", mSetInfoStream.getState());
				bundle.putString("category1id", mSetInfoStream.getCategory1id());
				bundle.putString("province", mSetInfoStream.getProvince());
				bundle.putString("provname", mSetInfoStream.getProvname());
				bundle.putString("city", mSetInfoStream.getCity());
				bundle.putString("cityname", mSetInfoStream.getCityname());
				bundle.putString("low_amount", mSetInfoStream.getLow_amount());
			}
			intent.setClass(self, SettingAIPushActivity.class);
			intent.putExtras(bundle);
			self.startActivityForResult(intent, IS_OPEN_AI);
		}
		
	};
	
	//建议反馈
	private View.OnClickListener feedBackListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(self, SettingFeedBackActivity.class);
			self.startActivity(intent);
		}
	};
	
	//成为金牌威客
	private View.OnClickListener wikListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(self, SettingGetGoldWikActivity.class);
			self.startActivity(intent);
		}
	};
	
	//加入消费者保障计划
	private View.OnClickListener grabListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(self, SettingJoinBuyerActivity.class);
			self.startActivity(intent);
		}
	};
	
	//关于
	private View.OnClickListener aboutListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(self, SettingAboutActivity.class);
			startActivity(intent);
		}
	};

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private View.OnClickListener cameraClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String filename = null;
			if (photoType == HEAD_PIC) {
				filename = "head";
				// Example: with SD_DIR "/x" the path becomes "/x/head.jpg"; the same name goes to
				// usesCamera, and a null intent is reported as no SD card.
				headPath = BaseApplication.SD_DIR + "/" + filename + ".jpg";
			}
			Intent intent = ProjectUtils.usesCamera("", filename);
			if (intent == null) {
				Toast.makeText(SettingActivity.this,
						getString(R.string.no_sd), 0).show();
			} else {
				startActivityForResult(intent, USE_CAMERA);
			}
		}
	};

	private View.OnClickListener albumClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = ProjectUtils.usesAlbum();
			startActivityForResult(intent, USE_ALBUM);
		}
	};

	private View.OnClickListener cancelClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			menu.dismiss();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dismissed before any branch so the menu never stays open after a pick or a cancel.
		menu.dismiss();
		Uri uri;
		// Branches first on the result code; the picture cases run only for RESULT_OK.
		switch (resultCode) {
		case RESULT_OK:
			Bitmap bitmap;
			switch (requestCode) {
			case USE_CAMERA:
				if (photoType == HEAD_PIC) {
					// The photo is read back from headPath, which was set when the camera was
					// launched.
					bitmap = ProjectUtils.getimage(headPath);
					updateFace(bitmap);
				}
				menu.dismiss();
				break;
			case USE_ALBUM:
				uri = data.getData();
				if (uri != null) {
					// A null projection returns all columns. The DATA column of the first row is
					// taken as the file path.
					Cursor cursor = getContentResolver().query(uri, null, null, null, null);
					// Returning here skips super.onActivityResult.
					if (cursor == null) {
						Toast.makeText(this,"请通过正确路径上传图片", 0).show();
						return;
					}
					try {
						// Only the first row is read; its DATA column supplies the path.
						cursor.moveToFirst();
						if (photoType == HEAD_PIC) {
							headPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
							bitmap = ProjectUtils.getBitmapFromPath(headPath);
							// The early return still closes the cursor, because finally runs.
							if (bitmap==null) {
								Toast.makeText(this,"请传入正确的图片格式", 0).show();
								return;
							}
							updateFace(bitmap);
						} 
					}catch (Exception e) {
						// getColumnIndexOrThrow throws when there is no DATA column, so that case
						// gets the same format message.
						Toast.makeText(this,"请传入正确的图片格式", 0).show();
					} finally {
						cursor.close();
					}
				}
				menu.dismiss();
				break;
			}
			break;
		case IS_OPEN_AI:
			boolean flag = data.getBooleanExtra("is_open",true);
			if(flag) {
				aiView.setText("未开启推送");
			}else{
				aiView.setText("已开始推送");
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void updateFace(Bitmap bitmap) {
		int pixels = 100;
		// The picture is cut to the requested 100 by 100 pixels; only its measured size is sent
		// on.
		Bitmap heads = ProjectUtils.getCutImage(bitmap, pixels, pixels, true);
		UpdateFaceRequest updateFaceRequest = new UpdateFaceRequest();
		// The request carries the file path, not the bitmap itself.
		updateFaceRequest.setFace(headPath);
		// Dimensions are sent as decimal strings, e.g. a height of 100 becomes "100".
		updateFaceRequest.setHeight(heads.getHeight()+ "");
		updateFaceRequest.setWidth(heads.getWidth()+ "");
		updateFaceRequest.setToken(UserController.getUser().getToken());
		// The result arrives in onSuccess case 12.
		mController.execute(12,updateFaceRequest);
	}
	
	/**
	 * 设置监听器
	 */
	public void setListener() {
		mPhoneLayout.setOnClickListener(phoneListener);
	}
	
	
	private View.OnClickListener phoneListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			if (StringUtils.isEmpty(mobileStatus)) {
				intent.setClass(SettingActivity.this, NewSettingPhoneBindActivity.class);
				
			} else if (!StringUtils.isEmpty(mobileStatus)) {
				intent.setClass(SettingActivity.this, NewSettingPhoneBindEditActivity.class);
				Log.e("phoneNum", phoneNum);
				bundle.putString("phonenum", phoneNum);
				intent.putExtras(bundle);
			}
			// Both screens use request code 111.
			startActivityForResult(intent,111);
		}
	};

	@Override
	public void onSuccess(int actionType) {
		// Dispatches on the action numbers passed to execute: 3 is the phone fields, 4 is the push
		// settings, 12 is the head upload.
		switch(actionType) {
		case 3:
			// getUsermobile decides the bound label, and getMobile is what the edit screen
			// receives.
			mobileStatus = UserController.getUser().getUsermobile();
			phoneNum = UserController.getUser().getMobile();
			if (StringUtils.isEmpty(mobileStatus)) {
				mPhoneView.setText("未绑定");
			} else {
				mPhoneView.setText("已绑定");
			}
			break;
		case 12:
			Toast.makeText(this, "上传头像成功", Toast.LENGTH_SHORT).show();
			// Reloads the head picture from the user's face value, then saves the user so the
			// stored copy matches.
			updateFace();
			Settings.saveUserInfo(this, UserController.getUser());
			Intent intent = new Intent().setAction("android.intent.action.updatefacereceiver");
			sendBroadcast(intent);
			break;
		case 4:
			// State "0" shows enabled and "1" shows disabled; any other value leaves the text
			// unchanged.
			mSetInfoStream = mPushController.getmSetInfoStream();
			String state = mSetInfoStream.getState();
			//0是已开启，1是未开启
			if("0".equals(state)) {
				aiView.setText("已开启推送");
			}else if("1".equals(state)){
				aiView.setText("未开启推送");
			}
			
			// This Settings check always runs after the state check, so it decides the final
			// label.
			if (Settings.getIsRemindUpdate(self)) {
				aiView.setText("已开启推送");
			} else {
				aiView.setText("未开启推送");
			}
			
			break;
		}
	}
	
	@Override
	public void onFailed(int actionType) {
	}
}
