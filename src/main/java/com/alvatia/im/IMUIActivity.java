/*
 * Runs a one-to-one chat screen between the current user and one contact. onCreate reads both user
 * ids and nicknames from the intent extras and builds the views. onResume either shows a local
 * placeholder conversation when the sender id is "0", or registers this activity with CacheUtil
 * and asks the ImSocketConnect singleton for history and online status. Socket results arrive
 * through the IMSocketListener callbacks, which merge the history and unread lists by timestamp
 * into the adapter. The isAlbum flag keeps the listener registered while the camera or gallery is
 * open, and also skips the socket re-setup when the user comes back.
 */
package com.alvatia.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.click.ClickElement;
import com.alvatia.click.ClickPage;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.im.im_jsonarray.IMOnLine;
import com.alvatia.im.im_people.IMPeopleData;
import com.alvatia.im.im_people.IMPeopleFace;
import com.alvatia.im.im_sockets.ImSocketConnect;
import com.alvatia.im.utils.ChatData;
import com.alvatia.im.utils.IMPhotoUtils;
import com.alvatia.im.utils.IMSocketListener;
import com.alvatia.im.utils.IMUtils;
import com.alvatia.im.view.SelectPicPopupWindow;
import com.alvatia.model.user.UserInfo;
import com.alvatia.log.Log;
import com.alvatia.utils.Settings;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.activity.MainFragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TimerTask;

import unnamed.CacheUtil;
import unnamed.UserSession;

/**
 * Chat screen between the current user and one contact.
 */
@SuppressLint("NewApi")
public class IMUIActivity extends BaseActivity implements IMSocketListener{
	protected static final String TAG = IMUIActivity.class.getSimpleName();

	private ListView lv_main;
	
	/**
	 * Messages shown as history; onDataSuccess replaces the whole list when it gets a non-empty
	 * one, and refresh merges it with chatList.
	 */
	private ArrayList<ChatData> historyList = new ArrayList<ChatData>();
	/**
	 * Unread messages from onDataSuccess; they are shown in the same merged list as history.
	 */
	private ArrayList<ChatData> chatList = new ArrayList<ChatData>();
	private ArrayList<String> chatKeyList = new ArrayList<String>();
	private ArrayList<ChatData> unreadDataList = new ArrayList<ChatData>();
	/**
	 * Set by takeCamera before the camera is launched so onActivityResult knows which file to
	 * send; the gallery branch overwrites it with the resolved path.
	 */
	private String picPath = "";
	private TextView tv_name;
	protected String to_userid;
	protected String to_nickname;
	protected String from_userid;
	protected String from_nickname;
	
	/**
	 * Overwritten from the extras in onCreate, so it becomes null if the intent has a bundle but
	 * no such key.
	 */
	protected String user_key = "ads";
	private ChatAdapter chatAdapter;
	/**
	 * The placeholder message; the null check in createVitrualUser uses it so the placeholder is
	 * added only once.
	 */
	private ChatData chatData = null;
	protected EditText  et_content;
	Button btn_send ;
	RelativeLayout im_pop;
	private ImageView iv_back;
	private ImageButton btn_bq;
	ImageButton btn_add;
	RelativeLayout rl_tip;
	TextView tv_tip;
	/**
	 * Lets refresh scroll to the newest message only the first time data is shown, not on later
	 * updates.
	 */
	protected boolean isFirstIn = true;
	protected boolean isConnected = false;
	/**
	 * Set when the camera or gallery is launched; onStop then keeps the listener, and the next
	 * onResume clears the flag instead of setting up the socket again.
	 */
	private boolean isAlbum = false;
	private View popEmotionView;
	/**
	 * 选择图片对话框
	 */
	SelectPicPopupWindow menuWindow;
	/**
	 *图片来源
	 *使用相机USE_CAMERA
	 * 使用图库USE_ALBUM
	 */
	public final static int USE_CAMERA = 1;
	public final static int USE_ALBUM = 2;
	
	public static final String KEY_FROM_USERID = "FROM_USERID";
	public static final String KEY_TO_USERID = "TO_USERID";

	public static final String KEY_TO_NICK = "TO_NICK";
	public static final String KEY_FROM_NICK = "FROM_NICK";
	public static final String KEY_USER_KEY = "USER_KEY";
	private String vitrualFaceUrl;
	TimerTask task = new TimerTask() {  
        public void run() {  
        	rl_tip.setVisibility(View.GONE);
        }  
    }; 
	/**
	 * Sorts by ascending timestamp with a three-way comparison rather than subtraction, so large
	 * long differences cannot overflow an int result.
	 */
	private Comparator<ChatData> sort = new Comparator<ChatData>() {

		@Override
		public int compare(ChatData arg0, ChatData arg1) {
			return arg0.getTimestamp() > arg1.getTimestamp() ? 1 : (arg0.getTimestamp() < arg1.getTimestamp() ? -1 : 0);
		}
	};
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TAG_DISSMISS:{
				rl_tip.setVisibility(View.GONE);
			}
			break;
			case TAG_TIP: {
				String _msg = msg.getData().getString(TIP);
				final boolean dissMiss = msg.getData().getBoolean(
						CAN_DISSMISS);
				tv_tip.setText(_msg);
				if (rl_tip.getVisibility() == View.GONE) {
					rl_tip.setVisibility(View.VISIBLE);
				}
				// Drops any pending hide, so an older timer cannot hide a tip that was just shown.
				removeMessages(TAG_DISSMISS);
				// The flag stored under CAN_DISSMISS: false (the default from showTip(msg)) hides
				// the tip after 1000 ms; true keeps it until a later tip schedules a hide.
				if (!dissMiss) {
					sendEmptyMessageDelayed(TAG_DISSMISS, 1000);
				}
			}
			break;
			default:
				break;
			}

		};
	};
	private static final String CAN_DISSMISS = "NO_DISSMISS";
	private static final String TIP = "TIP";
	private static final int TAG_TIP = 4;
	private static final int TAG_DISSMISS = 7;
	
	
	/**
	 * The picture source popup is built once; its first button starts the camera and its second
	 * opens the gallery, and each closes the popup first.
	 */
	final void addImage(){
		hiddenKeyboard();
		if (menuWindow == null) {
			//实例化SelectPicPopupWindow
			menuWindow = new SelectPicPopupWindow(IMUIActivity.this, new OnClickListener() {
				public void onClick(View v) {
					//隐藏弹出窗口
					menuWindow.dismiss();
					takeCamera();
				}
			}, new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//隐藏弹出窗口
					menuWindow.dismiss();
					pickPhoto();
				}
			});
		}
		//显示窗口
		menuWindow.showAtLocation(findViewById(R.id.main), 
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
	}

	/**
	 * Builds one welcome message that appears to come from the contact and is addressed to "0",
	 * and registers the launcher icon as the contact's avatar for the adapter.
	 */
	private void createVitrualUser() {
		if(chatData == null){
			chatData = new ChatData();
			chatData.setFrom(to_userid);
			chatData.setFromNick(to_nickname);
			chatData.setTo("0");
			chatData.setTimestamp(System.currentTimeMillis());
			chatData.setMsg("欢迎咨询使用过程中遇到的任何问题，我是客服小猪，随时可以找我帮忙喔。");
			Bitmap headBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			IMUtils.setIcon(to_userid, headBitmap);
			historyList.add(chatData);
		}	
	}

	final void hiddenKeyboard(){
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				et_content.getWindowToken(), 0);
	}
	/**
	 * Toggles the emotion panel. A grid tap looks up the key at that position, appends its text to
	 * the input and moves the cursor to the end.
	 */
	final void addEmotion(){
			hiddenKeyboard();
			if(popEmotionView == null){
				popEmotionView = View.inflate(this, R.layout.im_emotion, null);
				GridView gridview = (GridView) popEmotionView.findViewById(R.id.im_gridview_emotion);
				gridview.setAdapter(new  EmotionAdapter(IMUIActivity.this));
				gridview.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						final String key = EmotionList.emotionKeys[position];
						String emotion = EmotionList.getEmotion(key);
						String editText = et_content.getText().toString();
						editText += emotion;
						et_content.setText(editText);
						Selection.setSelection(et_content.getText(), editText.length());		
					}
				});
			}
			// The same view is reused, so it is added when the panel is hidden and all views are
			// removed when it is shown.
			if(im_pop.getVisibility() == View.GONE){
				im_pop.addView(popEmotionView);
				im_pop.setVisibility(View.VISIBLE);
			}	else{
				im_pop.removeAllViews();
				im_pop.setVisibility(View.GONE);
			}		
	}
	/**
	 * Asks for history and for the online status of this single contact; nothing is requested if
	 * the socket singleton is null.
	 */
	private void initData() {
		ImSocketConnect socket = ImSocketConnect.getInstence();
		if (socket != null) {
			socket.getHuhuHistoryHeadNow();
			
			ArrayList<String> list = new ArrayList<String>(1);
			list.add(to_userid);
			socket.getOnLine(list);
		}
	}
	/**
	 * The chat user is set and this activity is registered as a listener before initData sends its
	 * requests.
	 */
	private void initSocket() {
		CacheUtil.init();
		
		CacheUtil.setChatUser(to_userid, to_nickname);
		CacheUtil.addListener(this);

		initData();
	}
	/**
	 * Binds views and handlers. Buttons treat a sender id of "0" as no logged-in user and send the
	 * user to login instead.
	 */
	private void initView(){
		rl_tip = (RelativeLayout) findViewById(R.id.layout_tip);
		tv_tip = (TextView) findViewById(R.id.tip);
		im_pop = (RelativeLayout) findViewById(R.id.im_pop);
		tv_name = (TextView) findViewById(R.id.tv_name);
		lv_main = (ListView) findViewById(R.id.lv_main);
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_add = (ImageButton) findViewById(R.id.btn_add);
		
		iv_back = (ImageView) findViewById(R.id.iv_back);
		btn_bq = (ImageButton) findViewById(R.id.btn_bq);
		et_content = (EditText) findViewById(R.id.et_content);
		et_content.requestFocus();
		et_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		et_content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// close the emotion panel when typing starts
				if (im_pop.getVisibility() == View.VISIBLE) {
					im_pop.removeAllViews();
					im_pop.setVisibility(View.GONE);
				}
			}
		});
		lv_main.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hiddenKeyboard();
				return false;
			}
		});
		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ZbjClickManager.getInstance().insertNormalLog(
						new ClickPage("message_detail", ""),
						new ClickElement("button", "「返回」"));
				closeImActivity();
			}
		});
		btn_bq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(from_userid.equals("0")){
					toLogin();
				}else{
					addEmotion();
				}
				
			}
		});
		btn_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(from_userid.equals("0")){
					toLogin();
				}else{
					addImage();
				}
				
			}
		});
		btn_send.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(from_userid.equals("0")){
					toLogin();
				}else{
					String content = et_content.getText().toString();
					// Blank input is ignored, but the text is sent untrimmed; the field is cleared
					// only after the send call.
					if(!content.trim().equals("")){
						ImSocketConnect.getInstence().toSendMsg(content);
						et_content.setText("");
					}
				}
			}
		});
		tv_name.setText(to_nickname);
		// The adapter gets the sender id here; onResume updates it if the user logs in later.
		chatAdapter = new ChatAdapter(this, from_userid);
		lv_main.setAdapter(chatAdapter);
	}
	final void pickPhoto(){
		Intent i = IMPhotoUtils.usesAlbum();
		isAlbum = true;
		startActivityForResult(i, USE_ALBUM);
	}	
	/**
	 * For this one contact id, with no history, a welcome message is added; because it goes into
	 * historyList, it is not added again. A new merged list is then sorted; for example, history
	 * at 100 and 300 plus unread at 200 gives 100, 200, 300.
	 */
	private void refresh() {
		if(to_userid.equals("11813174") && historyList.size() == 0){
			ChatData  data = new ChatData();
			data.setFrom(to_userid);
			data.setFromNick(to_nickname);
			data.setTo("0");
			data.setTimestamp(System.currentTimeMillis());
			data.setMsg("\"有事儿您找我，马上帮您解决！我是客服小猪，随时可以找我帮忙哟。\"");
			Bitmap headBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			IMUtils.setIcon(to_userid, headBitmap);
			historyList.add(data);
		}
		ArrayList<ChatData> all = new ArrayList<ChatData>();
		all.addAll(historyList);
		all.addAll(chatList);
		Collections.sort(all, sort);
		chatAdapter.setData(all);
		if(isFirstIn){
			isFirstIn = false;
			// Selecting the position equal to the count scrolls to the last row.
			lv_main.setSelection(chatAdapter.getCount());
		}
	}
	

	private void showTip(String msg) {
		showTip(msg, false);
	}

	/**
	 * The text and the hide flag travel in the message Bundle to the handler.
	 */
	private void showTip(String msg, boolean canDissMiss) {
		Message mMessage = new Message();
		mMessage.what = TAG_TIP;
		Bundle mBundle = new Bundle();
		mBundle.putString(TIP, msg);
		mBundle.putBoolean(CAN_DISSMISS, canDissMiss);
		mMessage.setData(mBundle);
		handler.sendMessage(mMessage);
	}

	/**
	 * The file path is derived before launch: SD_DIR + "/" + name + ".jpg". A null intent means no
	 * storage, so a tip is shown and nothing is launched.
	 */
	final void takeCamera(){
		String name = ""+SystemClock.currentThreadTimeMillis();
		
		picPath = IMUtils.SD_DIR+"/"+name+".jpg";
		Intent i = IMPhotoUtils.usesCamera(IMUtils.SD_DIR, name);
		if(i == null){
			showTip("没有SD卡");
		}else{
			isAlbum = true;
			startActivityForResult(i, USE_CAMERA);
		}
		
	}
	@Override
	protected void closeActivity() {
		closeImActivity();
	}
	
	/**
	 * Unregisters first; if the main screen is not open it is started with SINGLE_TOP, so an
	 * instance already on top is reused rather than duplicated.
	 */
	protected void closeImActivity() {
		CacheUtil.removeListener(this);
		if(!Settings.isMainOpen()){			
			Intent intent = new Intent(this, MainFragmentActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
		finish();
	}
	/**
	 * Leaves the chat without reopening the main screen, unlike closeImActivity.
	 */
	protected void goShop(){
		
		CacheUtil.removeListener(this);  
		finish();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			Intent data) {
		Log.e("requestCode", requestCode+"");
		Log.e("resultCode", resultCode+"");	
		// Set again here so the onResume that follows the picker does not set up the socket again.
		isAlbum = true;
		if(requestCode == USE_CAMERA){	
			if(resultCode == Activity.RESULT_OK){
				// The camera photo's rotation is read from the file at picPath and sent with the
				// picture.
				int degree = IMPhotoUtils.readPictureDegree(picPath);
				
				File resultFile = new File(picPath);
				ImSocketConnect socket = ImSocketConnect.getInstence();
				
				socket.sendPicture(picPath, resultFile, degree);
			}
		}else if(requestCode == USE_ALBUM && data != null){
			try {

				Uri uri = data.getData();
				
				Cursor cursor = getContentResolver().query(uri, null, null, null,
						null);
				if (cursor != null) {
					cursor.moveToFirst();
					picPath = IMPhotoUtils.getPath(this, uri);
					// The orientation column is optional: a missing column or a null value gives
					// "0". A non-numeric value throws and lands in the catch below.
					int column_index2 = cursor.getColumnIndex("orientation");
					String degree = "0";
					if(column_index2 >= 0){
						degree = cursor.getString(column_index2);
						degree = degree != null ? degree  :"0";
					}
					int porientation = Integer.parseInt(degree);
					cursor.close();
					Log.d("-------------"+picPath, new File(picPath).exists()+"");
					ImSocketConnect socket = ImSocketConnect.getInstence();
					
					socket.sendPicture(picPath, new File(picPath), porientation);

				}	
				else {
					showTip("请通过正确路径上传图片");
					// This early return skips closing the emotion panel at the end.
					return;
				}
				
			}catch(Exception e){
				showTip("请传入正确的图片格式");
			}
			
		}
		// Closes the emotion panel after any result, whether it succeeded or was cancelled.
		im_pop.removeAllViews();
		im_pop.setVisibility(View.GONE);
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isConnected = false;
		isFirstIn = true;
		isAlbum  = false;
		setContentView(R.layout.activity_chat);
		// The tip views are bound before the extras check so that the error tips below can
		// display; initView binds them again.
		rl_tip = (RelativeLayout) findViewById(R.id.layout_tip);
		tv_tip = (TextView) findViewById(R.id.tip);
		IMUtils.setModel(3);
		
		IMPhotoUtils.DENSITY = getResources().getDisplayMetrics().densityDpi;
		IMPhotoUtils.WIDTH = getResources().getDisplayMetrics().widthPixels;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			to_userid = extras.getString(KEY_TO_USERID);
			from_userid = extras.getString(KEY_FROM_USERID);
			to_nickname = extras.getString(KEY_TO_NICK);
			from_nickname = extras.getString(KEY_FROM_NICK);
			user_key = extras.getString(KEY_USER_KEY);
			vitrualFaceUrl = extras.getString("officeIcon");
			mFuFuController.bindChat(from_userid, to_userid);
			mFuFuController.bindChat(to_userid, from_userid);
			Log.w("office", vitrualFaceUrl+"");
			// Without a contact id the screen closes and initView is skipped.
			if (to_userid == null) {
				showTip("无法获取联系人信息");
				closeImActivity();
			}else {
				initView();
			}
		}else {
			showTip("没有选择联系人");
			closeImActivity();
		}
	}
	@Override
	public void onCreateState(String s) {
		// Only "OK" sets the flag; nothing here sets it back to false.
		if("OK".equals(s)){
			isConnected = true;
		}
	}
	@Override
	public void onDataSuccess(ArrayList<ChatData> historyList2,
			ArrayList<ChatData> unreadList) {
		
		// An empty list keeps what is already shown, so an empty reply does not wipe messages on
		// screen.
		if(historyList2.size() != 0)historyList = historyList2;
		if(unreadList.size() != 0){	
			chatList = unreadList;
		}
		refresh();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onError(String msg, boolean can) {
		showTip(msg, can);
		
	}
	@Override
	public void onHeadIconSuccess() {
		// Avatars loaded later only need a redraw of the current rows.
		chatAdapter.notifyDataSetChanged();
	}
	@Override
	public void onOnLineSuccess(IMOnLine line) {
		// Only the first source and status pair is checked. Statuses for other users and empty
		// strings are ignored, and any status other than "OFFLINE" counts as online.
		if(line.source != null && line.status != null){
			Iterator<String> source = line.source.iterator();
			Iterator<String> status = line.status.iterator();
			boolean online = true;
			if(source.hasNext() && status.hasNext()){
				String to_userid = source.next();
				String onlineStr =  status.next();
				if(StringUtils.isEmpty(to_userid) || StringUtils.isEmpty(onlineStr)) return;
				if (to_userid.equals(this.to_userid)) {
					if(onlineStr.equals("OFFLINE")){
						online = false;
					}			
					if(chatAdapter != null) chatAdapter.setOnlineStatus(online);
				}
			
			}
		}
	}	
	
	
	@Override
	public void onPeopleListSuccess(ArrayList<IMPeopleData> list,
			ArrayList<IMPeopleFace> faceList) {
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Uses the session user, falling back to the saved one; this covers a return from the
		// login screen.
		UserInfo userInfo = UserSession.getUserInfo();
		if (userInfo == null) {
			userInfo = Settings.loadUserInfo();
		}
		// When a user exists but the screen was opened as "0", the IMUtils cache is cleared and
		// the screen switches to that user's id.
		if (userInfo != null && from_userid.equals("0")) {
			IMUtils.clear();
			from_userid = userInfo.getUser_id();
			from_nickname = userInfo.getNickname();
			chatAdapter.setUserId(from_userid);

		}
		// Exactly one branch runs: a local placeholder when there is no user, a skipped re-setup
		// after the picker, or socket setup otherwise.
		if ("0".equals(from_userid)) {
			createVitrualUser();
			refresh();
		}else if(isAlbum){
			isAlbum = false;
		}else{
			initSocket();
		}

	}
	@Override
	protected void onStop() {
		super.onStop();
		// The listener stays registered while the camera or gallery is in front, so replies are
		// not lost during the round trip.
		if(!isAlbum) CacheUtil.removeListener(this);
	}

	/**
	 * Empties every message list and shows an empty adapter; it does not request new data itself.
	 */
	protected void reConnect(){
		tv_name.setText(to_nickname);
		historyList.clear();
		chatList.clear();
		chatKeyList.clear();
		unreadDataList.clear();
		ArrayList<ChatData> all = new  ArrayList<ChatData>();
		chatAdapter.setData(all);
	}
	
}
