/*
 * Runs a one-to-one chat screen. onCreate reads both user IDs and nicknames from the intent extras
 * and builds the views. Each onResume then does one of three things: it shows a local greeting
 * when the local ID is "0", it skips reconnection after a picture result, or it registers this
 * activity as an IMSocketListener and asks for history and online status. The socket callbacks
 * fill historyList and chatList, and refresh merges them, sorts them by timestamp and hands them
 * to ChatAdapter. Text goes out through ImSocketConnect.toSendMsg, and pictures come back from the
 * camera or album through onActivityResult to sendPicture. Tips are posted to the handler, which
 * shows rl_tip and usually hides it after one second.
 */
package com.alvatia.imbundle;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.config.ClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.im.im_jsonarray.IMOnLine;
import com.alvatia.im.im_people.IMPeopleData;
import com.alvatia.im.im_people.IMPeopleFace;
import com.alvatia.im.im_sockets.ImSocketConnect;
import com.alvatia.im.utils.ChatData;
import com.alvatia.im.utils.IMPhotoUtils;
import com.alvatia.im.utils.IMSocketListener;
import com.alvatia.im.utils.IMUtils;
import com.alvatia.imbundle.adapter.ChatAdapter;
import com.alvatia.imbundle.adapter.EmotionAdapter;
import com.alvatia.log.Log;
import com.alvatia.model.user_center.UserInfo;
import com.alvatia.utils.StringUtils;
import com.alvatia.widget.ZbjTextView;
import com.alvatia.widget.ActionMenuDialog;

import io.rong.imkit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TimerTask;

import unnamed.ImStateHelper;
import unnamed.UserSessionManager;

/**
 * 聊天界面
 */
@SuppressLint("NewApi")
public class IMUIActivity extends BaseActivity implements IMSocketListener {

	protected static final String TAG = IMUIActivity.class.getSimpleName(); // 打印debug
	protected EditText et_content; // 文本输入
	protected String from_userid; // 本人ID
	protected String from_nickname; // 本人昵称
	protected String to_userid; // 对方ID
	protected String to_nickname; // 对方名称
	/**
	 * Replaced by the USER_KEY extra in onCreate whenever extras are present.
	 */
	protected String user_key = "das"; // token


	/**
	 * Request code passed to startActivityForResult; onActivityResult uses it to pick the camera
	 * branch, and USE_ALBUM picks the album branch.
	 */
	public static final int USE_CAMERA = 1; // 拍照

	public static final int USE_ALBUM = 2; // 选择相册

	// tip消息参数
	private static final int TAG_TIP = 4;
	private static final int TAG_DISSMISS = 7;
	/**
	 * Bundle key for the tip's boolean; when it is false the handler hides the tip after one
	 * second, and when it is true the tip stays until the next hide message.
	 */
	private static final String CAN_DISSMISS = "NO_DISSMISS";
	private static final String TIP = "TIP";

    /**
     * Filled from the "officeIcon" extra and only logged in this class.
     */
    private String vitrualFaceUrl;



	/**以下为界面UI参数*/
	private ZbjTextView tv_reminder;
	private ListView lv_main; // 显示聊天内容列表
	private LinearLayout ll_chat;

	/**以下为聊天界面参数*/
	private ArrayList<ChatData> historyList = new ArrayList<ChatData>();
	/**
	 * historyList holds server history plus any local greeting; chatList holds newer messages from
	 * the socket; refresh merges both.
	 */
	private ArrayList<ChatData> chatList = new ArrayList<ChatData>();
	/**
	 * These two lists are only cleared, in reConnect, within this class.
	 */
	private ArrayList<String> chatKeyList = new ArrayList<String>();
	private ArrayList<ChatData> unreadDataList = new ArrayList<ChatData>();
	/**
	 * Set by takeCamera before the camera starts, so that onActivityResult knows which file to
	 * send; the album branch overwrites it with the chosen image's path.
	 */
	private String picPath = "";
	

	/**
	 * Once created, it stays non-null, so createVitrualUser adds the greeting to historyList only
	 * once.
	 */
	private ChatData chatData = null;// 创造假的商家数据！
	private ChatAdapter chatAdapter;// 聊天数据适配器
	
	/**
	 * Lets refresh scroll to the last message on its first call only; later refreshes keep the
	 * user's scroll position.
	 */
	protected boolean isFirstIn = true;// 第一次进入界面时，跳转至底部
	/**
	 * Set to true only when onCreateState receives "OK"; onCreate resets it.
	 */
	protected boolean isConnected = false;// socket连接状态
	
	/**
	 * Marks that a camera or album activity is in progress, so that onStop keeps the socket
	 * listener registered and the next onResume skips initSocket.
	 */
	boolean isAlbum = false;// 是否选择的本地相册
	
	
	/**以下为addImage界面参数**/
	ActionMenuDialog menuWindow;

    private ImageView iv_back; // 返回键

	/**以下为tip界面参数*/
	RelativeLayout rl_tip;
	TextView tv_tip;

	/**以下为chat底部参数*/
	private TextView tv_name;// 聊天名字
	ImageButton btn_add;// 图片
	Button btn_send;// 发送键
	private ImageButton btn_bq;// 获取表情包
	RelativeLayout im_pop;// 放置表情图片的布局
	private View popEmotionView;// 表情图片contentview
	
	
	/**
	 * Builds the emotion grid lazily on first use and then toggles it inside im_pop on each call.
	 */
	final void addEmotion() {
		hiddenKeyboard();
		if (popEmotionView == null) {
			popEmotionView = View.inflate(this, R.layout.im_emotion, null);
			GridView gv = (GridView)popEmotionView.findViewById(R.id.im_gridview_emotion);
			gv.setAdapter(new EmotionAdapter(this));
			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// The grid position indexes EmotionList.emotionKeys, and the mapped text is
					// appended to the end of the input. The caret then moves to the end so typing
					// continues after it, and setText also fires the watcher that shows the send
					// button.
					String key = EmotionList.emotionKeys[position];
					String para = EmotionList.getEmotion(key);
					String str = et_content.getText().toString() + para;
					et_content.setText(str);
					Selection.setSelection(et_content.getText(), str.length());
				}
			});
		}
		// im_pop is open when VISIBLE and closed when GONE; the list touch, input click and
		// activity result handlers also remove its views and hide it, so this check stays
		// accurate.
		if (im_pop.getVisibility() == View.GONE) {
			im_pop.addView(popEmotionView);
			im_pop.setVisibility(View.VISIBLE);
		} else {
			im_pop.removeAllViews();
			im_pop.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows a camera / album / cancel menu; the dialog is created once and reused on later calls.
	 */
	final void addImage() {
		hiddenKeyboard();
		if (menuWindow == null) {
			View.OnClickListener itemsOnClick = new View.OnClickListener() {

				public void onClick(View v) {
					// isAlbum is set before the picker starts, because onStop runs while the other
					// activity is in front.
					isAlbum = true;
					menuWindow.dismiss();
					takeCamera();
				}
			};

			View.OnClickListener itemsOnClick2 = new View.OnClickListener() {

				public void onClick(View v) {
					isAlbum = true;
					menuWindow.dismiss();
					pickPhoto();
				}
			};

			menuWindow = new ActionMenuDialog(this);
			menuWindow.create();
			menuWindow.addItem(getString(R.string.camera),
					itemsOnClick);
			menuWindow.addItem(getString(R.string.album),
					itemsOnClick2);
			menuWindow.addItem(getString(R.string.cancel),
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							menuWindow.dismiss();

						}
					});
			menuWindow.setTitle("选择图片");
			menuWindow.show();
		}
		
		// Shows the dialog only while the activity is not finishing.
		if (!IMUIActivity.this.isFinishing()) {
			menuWindow.show();
		}
	}
	
	/**
	 * 伪造商家数据
	 */
	private void createVitrualUser() {
		if (chatData == null) {
			chatData = new ChatData();
			chatData.setFrom(to_userid);
			chatData.setFromNick(to_nickname);
			// Addressed to "0", the same ID this class uses for a signed-out local user, which is
			// the only case in which this method is called.
			chatData.setTo("0");
			chatData.setTimestamp(System.currentTimeMillis());
			chatData.setMsg("欢迎咨询使用过程中遇到的任何问题，我是客服小猪，随时可以找我帮忙喔。");
			// Registers the launcher icon as the avatar for the contact in IMUtils.
			IMUtils.setIcon(to_userid, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
			historyList.add(chatData);
		}
	}

	/**
	 * 隐藏键盘
	 */
	final void hiddenKeyboard() {
		InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
	}
	
	/**
	 * 初始化聊天界面数据
	 */
	private void initData() {
		// When getInstence returns null, no history or online-status request is made.
		ImSocketConnect instence = ImSocketConnect.getInstence();
		if (instence != null) {
			instence.getHuhuHistoryHeadNow();
			ArrayList<String> userList = new ArrayList<String>(1);
			userList.add(to_userid);
			instence.getOnLine(userList);// 查询是否在线

		}
	}

	/**
	 * 连接聊天服务器
	 */
	private void initSocket() {
		// Connects and sets the contact first, then registers this listener, and only then sends
		// initData's requests.
		IMSocketUtilsHelper.initSocket();
		IMSocketUtilsHelper.initHuHu(to_userid, to_nickname);
		IMSocketUtilsHelper.registerTask(this);
		initData();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {

		ll_chat = (LinearLayout) findViewById(R.id.ll_chat);
		tv_reminder = (ZbjTextView) findViewById(R.id.tv_reminder);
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
		// 输入框监听
		et_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A non-empty input shows the send button in place of the add-picture button;
				// emptying the input swaps them back.
				if (!s.toString().equals("")) {
					btn_send.setVisibility(View.VISIBLE);
					btn_add.setVisibility(View.GONE);
				} else {
					btn_send.setVisibility(View.GONE);
					btn_add.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 文本键盘输入监听
		et_content.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter is consumed by returning true, so no newline is inserted. After the first
				// send clears the input, a second Enter event finds it empty and sends nothing.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {// 回车键监听
					// The ID "0" means signed out throughout this class, so every action in that
					// state goes to the login screen.
					if (from_userid.equals("0")) { // 进行用户状态判断
						toLogin();// 跳转到登录界面
					} else {
						String msg = et_content.getText().toString();
						// Input that is empty or only whitespace is not sent, and the text is
						// cleared only after a send.
						if (!msg.trim().equals("")) {// msg判断
							ImSocketConnect.getInstence().toSendMsg(msg); // 发送数据
							et_content.setText(""); // et内容设空
						}
					}
					return true;
				}

				return false;
			}
		});
		et_content.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the buttons, tapping the input while signed out also closes this chat
				// screen; when signed in, the tap closes the emotion panel.
				if (from_userid.equals("0")) {
					toLogin();// 跳转到登录界面
					closeImActivity();
				} else {
					im_pop.removeAllViews();
					im_pop.setVisibility(View.GONE);
				}
			}
		});

		// 聊天内容列表监听
		lv_main.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				// Hides the keyboard and the emotion panel, then returns false so the list still
				// receives the touch and can scroll.
				hiddenKeyboard();
				im_pop.removeAllViews();
				im_pop.setVisibility(View.GONE);
				return false;
			}
		});
        // 返回
        iv_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Records the back tap as a click event before closing.
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","返回"));
                closeImActivity();
            }
        });

		// 表情按钮监听
		btn_bq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (from_userid.equals("0")) {
					toLogin();// 跳转到登录界面
				} else{
					addEmotion();
				}
			}
		});
		// 添加图片监听
		btn_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (from_userid.equals("0")) {
					toLogin();// 跳转到登录界面
				} else{
					addImage();// 添加图片
				}
			}
		});
		// 发送按钮监听
		btn_send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (from_userid.equals("0")) {
					toLogin();// 跳转到登录界面
				} else{
					String msg = et_content.getText().toString();
					if (!msg.trim().equals("")) {
						ImSocketConnect.getInstence().toSendMsg(msg);
						et_content.setText("");
					}
				}
			}
		});

		tv_name.setText(to_nickname);

		// The adapter gets the local ID here; onResume updates it once a signed-out user logs in.
		chatAdapter = new ChatAdapter(this, from_userid);
		lv_main.setAdapter(chatAdapter);
	}
	
	final void pickPhoto() {
		startActivityForResult(IMPhotoUtils.usesAlbum(), USE_ALBUM);
	}
	
	/**
	 * 刷新聊天界面
	 */
	private void refresh() {
		// For one specific contact ID with empty history, this sets the work-time reminder and
		// adds a local greeting. The list is no longer empty afterwards, so the greeting is added
		// once. Any other non-null contact gets the chat warning instead.
		if (to_userid != null && to_userid.equals("11813174") && historyList.size() == 0) {
			tv_reminder.setText(R.string.im_work_time);
			ll_chat.setVisibility(View.VISIBLE);
			ChatData cd = new ChatData();
			cd.setFrom(to_userid);
			cd.setFromNick(to_nickname);
			cd.setTo("0");
			cd.setTimestamp(System.currentTimeMillis());
			cd.setMsg("\"有事儿您找我，马上帮您解决！我是客服小猪，随时可以找我帮忙哟。\"");
			IMUtils.setIcon(to_userid, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
			historyList.add(cd);
		} else if (to_userid != null && !to_userid.equals("11813174")) {
			tv_reminder.setText(R.string.im_chat_warn);
			ll_chat.setVisibility(View.VISIBLE);
		}
		// Both lists are merged into a new list, so sorting never reorders the source lists. For
		// example, a chat message at 200 is placed before a history message at 300.
		ArrayList<ChatData> allLists = new ArrayList<ChatData>();
		allLists.addAll(historyList); // 历史聊天数据
		allLists.addAll(chatList); // 新的聊天数据
		Collections.sort(allLists, sort); // 按时间排序聊天内容列表

		chatAdapter.setData(allLists);// 刷新聊天界面
		if (isFirstIn) {
			isFirstIn = false;
			lv_main.setSelection(lv_main.getCount() - 1);
		}
	}

	private Comparator<ChatData> sort = new Comparator<ChatData>() {	// 对象比较器

		@Override
		public int compare(ChatData o1, ChatData o2) {
			// Uses explicit comparisons rather than subtracting the long timestamps, so there is
			// no int overflow; equal times return 0 and keep their merged order in the stable
			// sort.
			return o1.getTimestamp() > o2.getTimestamp() ? 1 : (o1.getTimestamp() < o2.getTimestamp() ? -1 : 0);
		}
	};
	
	TimerTask task = new TimerTask() {

		@Override
		public void run() {
			rl_tip.setVisibility(View.GONE);
		}
	};

	/**
	 * 显示tip
	 */
	private void showTip(String tip, boolean canDismiss) {
		// Posts the tip as a message instead of touching views, so callbacks on any thread can
		// call this; the handler runs on the thread that created the activity.
		Message message=new Message();
		message.what=TAG_TIP;
		Bundle bundle=new Bundle();
		bundle.putString(TIP, tip);
		bundle.putBoolean(CAN_DISSMISS, canDismiss);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	final void takeCamera() {
		// The same string names both picPath and the file passed to usesCamera, so the saved photo
		// and the later send use one path.
		String str = SystemClock.currentThreadTimeMillis() + "";
		this.picPath = IMUtils.SD_DIR + "/" + str + ".jpg";
		Intent intent = IMPhotoUtils.usesCamera(IMUtils.SD_DIR, str);
		// A null intent means the camera could not be set up, so a tip is shown instead.
		if (intent == null) {
			showTip("没有SD卡");
		} else
			startActivityForResult(intent, USE_CAMERA);
	}
	
	
	@Override
	protected void closeActivity() {
		closeImActivity();
	}
	
	
	// 关闭聊天界面
	protected void closeImActivity() {
		// Unregisters first so no socket callback reaches a closing screen. If the main frame is
		// not running, it is started with SINGLE_TOP before finishing.
		IMSocketUtilsHelper.unregisterTask(this);
		if (!ImStateHelper.isMainFrameAlive()) {
			Intent i = new Intent(this, MainFragmentActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(i);
		}
		finish();
	}
	
	/**
	 * Like closeImActivity but never starts the main frame.
	 */
	protected void goShop() {
		IMSocketUtilsHelper.unregisterTask(this);
		finish();
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("requestCode", requestCode + "");
		Log.e("resultCode", resultCode + "");
		// Set for every result, so the onResume that follows clears it and skips initSocket once.
		isAlbum = true;
		if (requestCode == USE_CAMERA) {
			if (resultCode == Activity.RESULT_OK) {
				// The rotation is read from the saved file and sent along with it.
				int degree = IMPhotoUtils.readPictureDegree(picPath);
				ImSocketConnect.getInstence().sendPicture(picPath, new File(picPath), degree);
			}
		} else if (requestCode == USE_ALBUM && data != null) {
			try {
				Uri selectedImage = data.getData();
				// A null cursor shows a tip and returns early, which leaves the emotion panel as
				// it was.
				Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
				if (cursor == null) {
					this.showTip("请通过正确路径上传图片");
					return;
				}
				cursor.moveToFirst();
				this.picPath = IMPhotoUtils.getPath(IMUIActivity.this, selectedImage);
				// A missing orientation column or a null value leaves degree at 0; otherwise the
				// text, for example "90", is parsed to 90.
				int orientationColumnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
				int degree = 0;
				if (orientationColumnIndex >= 0) {
					String orientation = cursor.getString(orientationColumnIndex);
					if (orientation != null) {
						degree = StringUtils.parseInt(orientation);
					}
				}
				cursor.close();
				Log.d("-------------" + picPath, new File(picPath).exists() + "");
				ImSocketConnect.getInstence().sendPicture(picPath, new File(picPath), degree);
			} catch (Exception e) {
				this.showTip("请传入正确的图片格式");
			}
		}
		
		// Closes the emotion panel after any result that did not return early.
		im_pop.removeAllViews();
		im_pop.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isConnected = false;
		isFirstIn = true;
		isAlbum = false;
		setContentView(R.layout.activity_chat);
		IMUtils.setModel(3);

		// Static display values stored in IMPhotoUtils for later picture handling.
		IMPhotoUtils.DENSITY = getResources().getDisplayMetrics().densityDpi;// 设置图片默认配置
		IMPhotoUtils.WIDTH = getResources().getDisplayMetrics().widthPixels;

		Bundle bundle = getIntent().getExtras();// 获取Intent参数
		if (bundle != null) {
			to_userid = bundle.getString("TO_USERID");
			from_userid = bundle.getString("FROM_USERID");
			to_nickname = bundle.getString("TO_NICK");
			from_nickname = bundle.getString("FROM_NICK");

			user_key = bundle.getString("USER_KEY");

            vitrualFaceUrl = bundle.getString("officeIcon");
            Log.w("office",vitrualFaceUrl+"");

			// Without TO_USERID the views are never initialised and the screen closes.
			if (to_userid == null) {
				this.showTip("无法获取联系人信息");
				closeImActivity();
			} else {
				initView();// 初始化界面
			}
		} else {
			this.showTip("没有选择联系人");
			closeImActivity();
		}
	}
	

	@Override
	public void onCreateState(String state) {
		// Only the exact string "OK" changes the flag; any other state leaves it as it is.
		if ("OK".equals(state) == true) {// socket连接成功
			this.isConnected = true;
		}
	}
	

	@Override
	public void onDataSuccess(ArrayList<ChatData> historyData,
			ArrayList<ChatData> chatData) {// 初始化历史消息

		// History is replaced only when the new history is non-empty, so a null or empty reply
		// keeps the current list, including a local greeting. Each copy locks the incoming list.
		if (historyData != null && historyData.size() != 0) {
			synchronized (historyData) {
				if (historyList != null) {
					historyList.clear();
					historyList.addAll(historyData);
				}
			}
		}
		// chatList is likewise replaced only by a non-empty reply, but refresh runs on every call.
		if (chatData.size() != 0) {
			synchronized (chatData) {
				this.chatList.clear();
				this.chatList.addAll(chatData);
			}
		}
		refresh();
	}

	@Override
	protected void onDestroy() {
		// Pending tip messages are dropped before the handler reference is cleared.
		handler.removeMessages(TAG_TIP);
		handler.removeMessages(TAG_DISSMISS);
		handler = null;
		if (chatAdapter != null) {
			chatAdapter.clear();
		}
		super.onDestroy();
	}
	

	@Override
	public void onError(String msg, boolean canDismiss) {
		showTip(msg, canDismiss);
	}
	

	@Override
	public void onHeadIconSuccess() {
		// Avatars are now available, so the rows are redrawn with the same data.
		this.chatAdapter.notifyDataSetChanged();
	}
	

	@Override
	public void onOnLineSuccess(IMOnLine data) {
		// 查询在线离线，更新界面（只看第一条）
		if (data.source != null && data.status != null) {
			Iterator<String> uids = data.source.iterator();
			Iterator<String> status = data.status.iterator();
			if (uids.hasNext() && status.hasNext()) {
				String uid = uids.next();
				String statu = status.next();
				if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(statu)) {
					boolean b = false;
					if (uid.equals(this.to_userid)) {
						b = statu.equals("OFFLINE") ? false : true;
						if (this.chatAdapter != null)
							this.chatAdapter.setOnlineStatus(b);
					}
				}
			}
		}
	}

	@Override
	public void onPeopleListSuccess(ArrayList<IMPeopleData> dataList, ArrayList<IMPeopleFace> dataListFace) {
	}
	
	

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive while finishing, or before the views are bound, are ignored.
			if(IMUIActivity.this.isFinishing() || rl_tip==null){
				return;
			}
			switch (msg.what) {
			case TAG_TIP:
				if(msg.getData()!=null){
					String tip=msg.getData().getString(TIP);
					boolean canDismiss=msg.getData().getBoolean(CAN_DISSMISS);
					if (tip != null) {
						tv_tip.setText(tip);
					}
					if (rl_tip.getVisibility() == View.GONE) {
						rl_tip.setVisibility(View.VISIBLE);
					}
					// Any pending hide is cancelled, so each new tip restarts the one-second
					// timer. For example, tip A at 0 ms followed by tip B at 600 ms hides at 1600
					// ms.
					this.removeMessages(TAG_DISSMISS);
					if(!canDismiss){
						this.sendEmptyMessageDelayed(TAG_DISSMISS, 1000);
					}
				}
				break;
			case TAG_DISSMISS:
				rl_tip.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	public void showTip(String tip) {// 提示
		// Tips shown this way hide themselves after one second.
		showTip(tip,false);
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// After a signed-out user logs in, the session user replaces ID "0", IMUtils is cleared
		// and the adapter gets the new ID.
		UserInfo user = UserSessionManager.getInstance().getUserInfo();
		if (user != null) {
			if (from_userid.equals("0")) {	
				IMUtils.clear();
				from_userid = user.getUser_id();
				from_nickname = user.getNickname();
				chatAdapter.setUserId(from_userid);
			}
		}

		// A signed-out user sees the local greeting. A picture return only clears the flag. Any
		// other resume reconnects and requests data again.
		if ("0".equals(from_userid)) {
			createVitrualUser();
			refresh();
		} else if (isAlbum) {
			isAlbum = false;
		} else {
			initSocket();
		}
	}
	

	@Override
	protected void onStop() {
		super.onStop();
		// The listener stays registered while a picker is open, so results arriving during that
		// time still reach this screen.
		if (!isAlbum) {
			IMSocketUtilsHelper.unregisterTask(this);
		}
	}
	

	/**
	 * Empties all message lists and the adapter and resets the title, but does not request new
	 * data.
	 */
	protected void reConnect() {
		tv_name.setText(to_nickname);
		this.historyList.clear();
		this.chatList.clear();
		this.chatKeyList.clear();
		this.unreadDataList.clear();
		this.chatAdapter.setData(new ArrayList<ChatData>());
	}
}
