/*
 * Runs a one-to-one chat screen. onCreate reads both user ids, nicknames and the key from the
 * launch extras and binds the views. onResume then either shows a local greeting, when the own id
 * is still "0", or registers with ChatManager and asks the socket for history and the target's
 * online state. Socket callbacks replace the live and history lists, and refreshMessages merges
 * both into the adapter. The pickingPhoto flag spans the camera or album round trip, so onStop and
 * onResume leave the chat registration alone while a picker is open.
 */
package com.alvatia.app.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.app.im.view.MorePopupWindow;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.im.im_jsonarray.IMOnLine;
import com.alvatia.im.im_people.IMPeopleData;
import com.alvatia.im.im_people.IMPeopleFace;
import com.alvatia.im.im_sockets.ImSocketConnect;
import com.alvatia.im.utils.ChatData;
import com.alvatia.im.utils.IMPhotoUtils;
import com.alvatia.im.utils.IMSocketListener;
import com.alvatia.im.utils.IMUtils;
import com.alvatia.log.Log;
import com.alvatia.model.user_center.UserInfo;
import com.alvatia.utils.StringUtils;
import com.alvatia.widget.MyTextView;
import com.alvatia.witkey.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TimerTask;

import unnamed.AccountManager;
import unnamed.ChatAdapter;
import unnamed.EmotionAdapter;
import unnamed.LoginHelper;

@SuppressLint("NewApi")
public class IMUIActivity extends BaseActivity implements IMSocketListener {
	protected static final String TAG = IMUIActivity.class.getSimpleName();

	private ListView listView;
	protected EditText contentEdit;
	Button sendButton;
	ImageButton addButton;
	private ImageButton emotionButton;

	private TextView nameView;
	private ImageView backView;
	private String officeIcon;
	private View emotionView;

	private LinearLayout chatLayout;
	private MyTextView reminderView;
	RelativeLayout tipLayout;
	TextView tipView;
	private ChatAdapter adapter;

	/**
	 * Live messages; onDataSuccess replaces its whole content, and the greeting entries are
	 * appended here as well.
	 */
	private ArrayList<ChatData> messages = new ArrayList<ChatData>();
	private ArrayList<ChatData> historyMessages = new ArrayList<ChatData>();
	private ArrayList<String> pendingKeys = new ArrayList<String>();
	private ArrayList<ChatData> pendingMessages = new ArrayList<ChatData>();

	protected String toUserId;
	protected String fromUserId;// 自己的userid
	protected String toNick;
	protected String fromNick;
	/**
	 * Set by openCamera before the camera starts, so onActivityResult can find the file the camera
	 * wrote; overwritten with the resolved path for album picks.
	 */
	private String photoPath = "";
	protected String userKey = "das";
	/**
	 * Cached so addWelcomeMessage adds the greeting at most once per activity instance.
	 */
	private ChatData welcomeData = null;
	/**
	 * While true, the next refreshMessages scrolls the list to the end and then clears it.
	 */
	protected boolean firstLoad = true;
	protected boolean connected = false;
	RelativeLayout popLayout;

	MorePopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resetting both flags here keeps each new instance from reusing state from an earlier
		// screen.
		connected = false;
		firstLoad = true;
		pickingPhoto = false;
		setContentView(R.layout.activity_chat);
		IMUtils.setModel(3);
		// 获取屏幕宽度和dpi
		IMPhotoUtils.DENSITY = getResources().getDisplayMetrics().densityDpi;
		IMPhotoUtils.WIDTH = getResources().getDisplayMetrics().widthPixels;
		Bundle extras = getIntent().getExtras();
		setBaseFeatureEnabled(false);
		// 获取跳转的数据
		if (extras != null) {
			// 接收用户
			toUserId = extras.getString("TO_USERID");
			// 自己
			fromUserId = extras.getString("FROM_USERID");
			// 接收用户昵称
			toNick = extras.getString("TO_NICK");
			// 自己昵称
			fromNick = extras.getString("FROM_NICK");
			// 通行证
			userKey = extras.getString("USER_KEY");
			officeIcon = extras.getString("officeIcon");
			Log.w("office", officeIcon + "");
			// With no target the views are never bound, so the screen only shows the tip and
			// closes.
			if (toUserId == null) {
				showTip("无法获取联系人信息");
				exitChat();
			} else {
				bindViews();
			}
		} else {
			showTip("没有选择联系人");
			exitChat();
		}
	}

	/**
	 * 连接状态
	 */
	@Override
	public void onCreateState(String state) {
		if ("OK".equals(state)) {
			connected = true;
		}
	}

	/**
	 * Order matters: ChatManager is initialised and given the target before this activity
	 * registers for callbacks, and only then are history and online state requested.
	 */
	private void initChat() {
		ChatManager.init();
		ChatManager.setTarget(toUserId, toNick);
		ChatManager.register(this);
		requestHistoryAndOnline();
	}

	private void requestHistoryAndOnline() {
		// 获取历史消息
		ImSocketConnect scpt = ImSocketConnect.getInstence();
		// With no socket instance nothing is requested, and the screen keeps whatever it already
		// shows.
		if (scpt != null) {
			scpt.getHuhuHistoryHeadNow();// 请求历史消息
			// The online query takes a list, but only the single chat target is asked for.
			ArrayList<String> userList = new ArrayList<String>(1);
			userList.add(toUserId);
			scpt.getOnLine(userList);// 要求获取在线状态
		}
	}

	/**
	 * 添加欢迎语消息
	 */
	private void addWelcomeMessage() {
		if (welcomeData == null) {
			welcomeData = new ChatData();
			welcomeData.setFrom(toUserId);
			welcomeData.setFromNick(toNick);
			welcomeData.setTo("0");
			welcomeData.setTimestamp(System.currentTimeMillis());
			welcomeData.setMsg("欢迎咨询使用过程中遇到的任何问题，我是客服小猪，随时可以找我帮忙喔。");// 欢迎语
			// Registers the launcher icon as the avatar for the target id, so the adapter can draw
			// the greeting with an icon.
			IMUtils.setIcon(toUserId, BitmapFactory.decodeResource(
					getResources(), R.drawable.ic_launcher));
			messages.add(welcomeData);
		}
	}

	/**
	 * 初始化控件
	 */
	private void bindViews() {
		// 对话区域
		chatLayout = (LinearLayout) findViewById(R.id.ll_chat);
		// 提示区域
		reminderView = (MyTextView) findViewById(R.id.tv_reminder);

		tipLayout = (RelativeLayout) findViewById(R.id.layout_tip);
		tipView = (TextView) findViewById(R.id.tip);
		popLayout = (RelativeLayout) findViewById(R.id.im_pop);

		nameView = (TextView) findViewById(R.id.tv_name);
		listView = (ListView) findViewById(R.id.lv_main);
		sendButton = (Button) findViewById(R.id.btn_send);
		addButton = (ImageButton) findViewById(R.id.btn_add);
		backView = (ImageView) findViewById(R.id.iv_back);
		emotionButton = (ImageButton) findViewById(R.id.btn_bq);
		contentEdit = (EditText) findViewById(R.id.et_content);
		contentEdit.requestFocus();

		contentEdit.addTextChangedListener(new ContentTextWatcher(this));
		contentEdit.setOnClickListener(new ContentClickListener(this));

		listView.setOnTouchListener(new ListTouchListener(this));
		backView.setOnClickListener(new BackClickListener(this));
		emotionButton.setOnClickListener(new EmotionClickListener(this));
		addButton.setOnClickListener(new AddClickListener(this));
		sendButton.setOnClickListener(new SendClickListener(this));
		nameView.setText(toNick);

		adapter = new ChatAdapter(this,fromUserId);
		listView.setAdapter(adapter);
	}

	/**
	 * The popup is built once with its click and dismiss listeners and reused afterwards; the
	 * keyboard is hidden first so the popup is not covered.
	 */
	final void showMorePopup() {
		hideKeyboard();
		if (popupWindow == null) {
			PopupItemClickListener onClickL = new PopupItemClickListener(this);

			PopupDismissListener dismissL = new PopupDismissListener(this);
			popupWindow = new MorePopupWindow(this,
					onClickL, dismissL);
		}
		// Skipping the show while finishing avoids attaching a window to an activity that is
		// closing.
		if (!this.isFinishing()) {
			// 显示窗口
			popupWindow.showAtLocation(IMUIActivity.this
					.findViewById(R.id.main), Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
		}
	}

	final void toggleEmotionPanel() {
		// 表情窗口
		hideKeyboard();
		// The emotion grid is inflated only once and reused on each toggle.
		if (emotionView == null) {
			emotionView = View.inflate(this, R.layout.im_emotion, null);
			GridView gridView = (GridView) emotionView
					.findViewById(R.id.im_gridview_emotion);
			gridView.setAdapter(new EmotionAdapter(this));
			gridView.setOnItemClickListener(new EmotionItemClickListener(this));
		}
		// The panel toggles on popLayout's visibility. Removing all views on hide detaches
		// emotionView, so adding it again on the next show does not fail because the view already
		// has a parent.
		if (popLayout.getVisibility() == View.GONE) {
			popLayout.addView(emotionView);
			popLayout.setVisibility(View.VISIBLE);
		} else {
			popLayout.removeAllViews();
			popLayout.setVisibility(View.GONE);
		}
	}

	private void refreshMessages() {
		// For this fixed target id, and only while no live messages exist, a work-time reminder
		// and a greeting are added. The greeting makes the list non-empty, so it is not added
		// again until onDataSuccess replaces the list.
		if (toUserId != null && toUserId.equals("11813174")
				&& messages.size() == 0) {
			reminderView.setText(R.string.im_work_time);
			chatLayout.setVisibility(View.VISIBLE);

			ChatData wl = new ChatData();
			wl.setFrom(toUserId);
			wl.setFromNick(toNick);
			wl.setTo("0");
			wl.setTimestamp(System.currentTimeMillis());
			wl.setMsg("\"有事儿您找我，马上帮您解决！我是客服小猪，随时可以找我帮忙哟。\"");// 欢迎语
			IMUtils.setIcon(toUserId, BitmapFactory.decodeResource(
					getResources(), R.drawable.ic_launcher));
			messages.add(wl);

		} else if (toUserId != null && !toUserId.equals("11813174")) {
			reminderView.setText(R.string.im_chat_warn);
			chatLayout.setVisibility(View.VISIBLE);
		}

		// A fresh list is built each time: live messages followed by history, then sorted with
		// messageComparator. The adapter therefore never holds the fields' own lists.
		ArrayList<ChatData> data = new ArrayList<ChatData>();
		data.addAll(messages);
		data.addAll(historyMessages);
		Collections.sort(data, messageComparator);
		adapter.setData(data);
		if (firstLoad) {
			firstLoad = false;
			listView.setSelection(adapter.getCount());
		}
	}

	/**
	 * 隐藏键盘
	 */
	final void hideKeyboard() {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(contentEdit.getWindowToken(),
				InputMethodManager.RESULT_UNCHANGED_SHOWN);
	}

	/**
	 * 打开相机
	 */
	final void openCamera() {
		// The file name is the current thread's CPU time in milliseconds with ".jpg" appended.
		String name = "" + SystemClock.currentThreadTimeMillis();
		photoPath = IMUtils.SD_DIR + "/" + name + ".jpg";
		Intent intent = IMPhotoUtils.usesCamera(IMUtils.SD_DIR, name);
		if (intent == null) {
			showTip("没有SD卡");
		} else {
			// Set before leaving so onStop keeps the listener registered and onResume skips
			// reinitialising the chat.
			pickingPhoto = true;
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * 打开相册
	 */
	final void openAlbum() {
		// 图库
		Intent photoPickerIntent = IMPhotoUtils.usesAlbum();
		pickingPhoto = true;
		startActivityForResult(photoPickerIntent, 2);
	}

	/**
	 * 退出聊天，在消息中回到首页
	 */
	protected void exitChat() {
		ChatManager.unregister(this);
		// A logged-out user is sent back to the main screen, reusing it if it is already on top; a
		// logged-in user just returns to the previous screen.
		if (!LoginHelper.isLoggedIn()) {
			Intent intent = new Intent(IMUIActivity.this,
					MainFragmentActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * 重置聊天界面
	 */
	protected void resetChat() {
		nameView.setText(toNick);
		messages.clear();
		historyMessages.clear();
		pendingKeys.clear();
		pendingMessages.clear();
		// All four lists and the adapter are emptied, but the chat registration and the firstLoad
		// flag are left as they are.
		adapter.setData(new ArrayList<ChatData>());
	}

	/**
	 * 发送图片返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("requestCode", requestCode + "");
		Log.e("resultCode", resultCode + "");
		// onResume中不再重新初始化聊天
		pickingPhoto = true;
		if (requestCode == 1) {// 表示照相机拍照
			// -1 is Activity.RESULT_OK; a cancelled camera shot sends nothing.
			if (resultCode == -1) {
				// 拍的本地图片
				int readPictureDegree = IMPhotoUtils
						.readPictureDegree(photoPath);
				// 上传拍摄的图片
				ImSocketConnect.getInstence().sendPicture(photoPath,
						new File(photoPath), readPictureDegree);
			}
		} else if (requestCode == 2) {// 表示调用本地相册来选择图片
			if (data != null) {
				try {
					Uri selectedImage = data.getData();
					Cursor c = this.getContentResolver().query(selectedImage,
							null, null, null, null);
					// A null cursor returns at once, which also skips the popup-hiding at the end
					// of this method.
					if (c == null) {
						showTip("请通过正确路径上传图片");
						return;
					}
					c.moveToFirst();
					photoPath = IMPhotoUtils.getPath(this, selectedImage);// 该照片的绝对路径
					int columnIndex = c
							.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
					int degree = 0;
					// The orientation column may be missing or null; in either case the rotation
					// stays 0.
					if (columnIndex >= 0) {
						String value = c.getString(columnIndex);
						if (value != null) {
							degree = StringUtils.parseInt(c.getString(c
									.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION)));// 旋转角度
						}
					}
					c.close();
					Log.d("-------------" + photoPath,
							new File(photoPath).exists() + "");
					// 获取图片的旋转角度，有些系统把拍照的图片旋转了，有的没有旋转
					ImSocketConnect.getInstence().sendPicture(photoPath,
							new File(photoPath),
							degree);
				} catch (Exception e) {
					showTip("请传入正确的图片格式");
				}
			}
		}
		popLayout.removeAllViews();
		popLayout.setVisibility(View.GONE);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// 选取图片时离开本页面，不注销监听
		if (!pickingPhoto) {
			ChatManager.unregister(IMUIActivity.this);
		}
	}

	@Override
	public void onPeopleListSuccess(ArrayList<IMPeopleData> twoLevelData,
			ArrayList<IMPeopleFace> twoLevelHead) {
	}

	@Override
	public void onDataSuccess(ArrayList<ChatData> newMessages,
			ArrayList<ChatData> newHistoryMessages) {
		// 新的消息数据
		if (newMessages != null && newMessages.size() != 0) {
			synchronized (newMessages) {
				if (messages != null) {
					messages.clear();
					messages.addAll(newMessages);
				}
			}
		}
		// 历史数据
		if (newHistoryMessages.size() != 0) {
			synchronized (newHistoryMessages) {
				historyMessages.clear();
				historyMessages.addAll(newHistoryMessages);
			}
		}
		refreshMessages();
	}

	@Override
	public void onHeadIconSuccess() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showTip(String msg) {
		sendTip(msg, false);
	}

	@Override
	public void onError(String msg, boolean keep) {
		sendTip(msg, keep);
	}

	/**
	 * Tips are posted to the handler as what 4, with the text under "TIP" and the keep flag under
	 * "NO_DISSMISS".
	 */
	private void sendTip(String msg, boolean keep) {
		Message message = new Message();
		message.what = 4;
		Bundle data = new Bundle();
		data.putString("TIP", msg);
		data.putBoolean("NO_DISSMISS", keep);
		message.setData(data);
		handler.sendMessage(message);
	}

	@Override
	protected void onDestroy() {
		// Pending what-4 tip messages and what-7 messages are dropped before the handler reference
		// is cleared.
		handler.removeMessages(4);
		handler.removeMessages(7);
		handler = null;
		if (adapter != null) {
			adapter.release();
		}
		super.onDestroy();
	}

	boolean pickingPhoto = false;

	@Override
	public void onOnLineSuccess(IMOnLine onLineData) {
		if (onLineData.source == null || onLineData.status == null) {
			return;
		}

		// source and status are read as parallel lists, so the first entry of each describes the
		// same user.
		Iterator<String> its = onLineData.source.iterator();
		Iterator<String> itn = onLineData.status.iterator();
		// 只处理第一条在线状态
		if (its.hasNext() && itn.hasNext()) {
			String source = its.next();
			String status = itn.next();
			if (!StringUtils.isEmpty(source) && !StringUtils.isEmpty(status)
					&& source.equals(toUserId)) {
				// Any status other than the exact string "OFFLINE" counts as online, and it is
				// applied only when the source is the current target.
				boolean onLine = true;
				if (status.equals("OFFLINE")) {
					onLine = false;
				}
				if (adapter != null) {
					adapter.setOnline(onLine);
				}
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		UserInfo userInfo = AccountManager.getInstance().getUserInfo();
		// An own id of "0" is replaced by the logged-in user's id once a user is available. The
		// shared IM data is cleared first, and the adapter gets the new id so it can tell which
		// messages are its own.
		if (userInfo != null && fromUserId.equals("0")) {
			IMUtils.clear();// 清空所有数据
			fromUserId = userInfo.getUser_id();
			fromNick = userInfo.getNickname();
			adapter.setFromUserId(fromUserId);
		}
		// Still "0" means no logged-in user: only the local greeting is shown and no server chat
		// starts.
		if ("0".equals(fromUserId)) {
			// 增加欢迎语
			addWelcomeMessage();
			refreshMessages();
		} else {
			// Returning from a photo picker consumes the flag instead of registering and
			// requesting history again.
			if (pickingPhoto) {
				pickingPhoto = false;
			} else {
				initChat();
			}
		}
	}

	TimerTask timerTask = new ChatTimerTask(this);
	/**
	 * Sets the display order of the merged list in refreshMessages.
	 */
	private Comparator<ChatData> messageComparator = new ChatDataComparator(this);
	@SuppressLint("HandlerLeak")
	private Handler handler = new ChatHandler(this);

}
