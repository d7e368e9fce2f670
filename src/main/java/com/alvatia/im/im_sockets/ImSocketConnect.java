/*
 * Keeps one shared socket.io chat connection for the app: it holds the sender's connection data,
 * the current chat partner, and the history, live and unread message lists, and passes results to
 * listeners through the static IMSocketManager. initSoket must come before creatSocket, which
 * connects asynchronously. On connect it attaches callbacks and subscribes to "status";
 * getHuhuHistoryHeadNow then queries history and icons and subscribes to "chat". Text goes
 * toSendMsg → initMsg → IMUtils.msgDoFilter, and the overridden onSuccess ends in sendMsg;
 * pictures take a detour through upload and onUploadSuccess. Socket replies are posted to one
 * Handler that notifies the listeners, and the state field decides whether sending is allowed.
 */
package com.alvatia.im.im_sockets;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alvatia.config.ZbjConfig;
import com.alvatia.im.async.http.socketio.Acknowledge;
import com.alvatia.im.async.http.socketio.ConnectCallback;
import com.alvatia.im.async.http.socketio.DisconnectCallback;
import com.alvatia.im.async.http.socketio.ErrorCallback;
import com.alvatia.im.async.http.socketio.EventCallback;
import com.alvatia.im.async.http.socketio.JSONCallback;
import com.alvatia.im.async.http.socketio.SocketIOClient;
import com.alvatia.im.async.http.socketio.StringCallback;
import com.alvatia.im.http.AsyncHttpClient;
import com.alvatia.im.im_jsonarray.IMOnLine;
import com.alvatia.im.im_people.IMPeopleData;
import com.alvatia.im.im_people.IMPeopleFace;
import com.alvatia.im.utils.ChatData;
import com.alvatia.im.utils.IMPhotoUtils;
import com.alvatia.im.utils.IMSocketListener;
import com.alvatia.im.utils.IMUtils;
import com.alvatia.im.utils.IMsgFilterListener;
import com.alvatia.log.Log;
import com.alvatia.log.ZBJBreadCrumb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImSocketConnect implements EventCallback, DisconnectCallback,
		ErrorCallback, JSONCallback, StringCallback, IMsgFilterListener {

	/**
	 * 默认状态
	 */
	private static final int STATE_DEFAULT = 0;
	/**
	 * 图片上传中
	 */
	private static final int STATE_UPLOAD = 1;
	/**
	 * 与该联系人没有沟通特权
	 */
	private static final int STATE_NOT_MEMBER = 3;
	/**
	 * socket重新连接中
	 */
	private static final int STATE_CONNECT = 2;

	/**
	 * Message codes for handler. History, received and sent messages all lead to the same list
	 * refresh; TAG_TIP does nothing, and TAG_CONECT_RETRY reconnects.
	 */
	private static final int TAG_HISTORY = 1;
	private static final int TAG_MSGRECEIVE = 3;
	private static final int TAG_SENDMSG = 36;
	private static final int TAG_TIP = 4;
	private static final int TAG_ICON = 5;
	private static final int TAG_IMAGE = 6;
	private static final int TAG_PEOPLE_LIST = 7;
	private static final int TAG_CONECT_RETRY = 8;

	/**
	 * Filled only from the history query, and emptied at the start of every getHistoryDatas.
	 */
	private ArrayList<ChatData> historyList = new ArrayList<ChatData>();

	/**
	 * Current-session messages, both received ones and ones sent locally; updateMsg finds entries
	 * here by sender track id.
	 */
	private ArrayList<ChatData> chatList = new ArrayList<ChatData>();
	/**
	 * Sender track ids already in a list; history, live and sent messages are checked against it,
	 * so a repeated id is not added twice.
	 */
	private ArrayList<String> chatKeyList = new ArrayList<String>();
	/**
	 * Messages still to acknowledge; readMsg sends them, and they are removed only when the server
	 * replies to that ack.
	 */
	private ArrayList<ChatData> unreadDataList = new ArrayList<ChatData>();

	/**
	 * Replaced wholesale by the contact query or, after getPeopleNewData, by each incoming chat
	 * event.
	 */
	private ArrayList<IMPeopleData> peopleList = new ArrayList<IMPeopleData>();
	private ArrayList<IMPeopleFace> peopleFaceList = new ArrayList<IMPeopleFace>();

	private String _toUserId;
	private String _toNickName;
	private String _fromUserId;
	private String _fromNickName;
	private String _uri;
	private List<BasicNameValuePair> _headers;
	private SocketIOClient _client;

	 /**
	  * Set by closeSocket and cleared by initSoket; while true, failed connects and disconnects do
	  * not reconnect.
	  */
	 private boolean _exit;

	private static ImSocketConnect _imSocketConnet;

	/**
	 * Static, so registered listeners are shared by every use of the singleton.
	 */
	private static IMSocketManager _imSocketManager = new IMSocketManager();

	/**
	 * Marks a chat-data request made while disconnected; getHuhu replays it once the status
	 * subscription fires.
	 */
	private boolean isChat;

	/**
	 * One of the STATE_ values; toSendMsg and sendPicture refuse to send while it is STATE_UPLOAD
	 * or STATE_NOT_MEMBER.
	 */
	private int state;

	private ImSocketConnect() {
	}

	/**
	 * Synchronized lazy creation, so concurrent first calls still yield one instance.
	 */
	public static synchronized ImSocketConnect getInstence() {
		if (_imSocketConnet == null) {
			_imSocketConnet = new ImSocketConnect();
		}
		return _imSocketConnet;
	}

	/**
	 * 初始化socket连接参数
	 */
	public void initSoket(String from_userid, String from_nickname, String uri,
			List<BasicNameValuePair> headers) {
		this._fromUserId = from_userid;
		this._fromNickName = from_nickname;
		this._uri = uri;
		this._headers = headers;
		IMUtils.init(this);

		 // Clearing the flag lets connection failures schedule retries again after an earlier
		 // closeSocket.
		 this._exit = false;
	}

	/**
	 * 设置聊天对象
	 * 
	 * @param to_userid
	 * @param to_nickname
	 */
	public void initHuhu(String to_userid, String to_nickname) {
		this._toUserId = to_userid;
		this._toNickName = to_nickname;
		// Resetting here lifts a STATE_NOT_MEMBER block left by the previous partner.
		state=STATE_DEFAULT;
	}

	/**
	 * 注册回调
	 * 
	 * @param l
	 */
	public void registInterface(IMSocketListener l) {
		if (l != null) {
			state = STATE_DEFAULT;
			_imSocketManager.add(l);
		}
	}

	/**
	 * 移除回调
	 * 
	 * @param l
	 */
	public void removeInterface(IMSocketListener l) {
		if (l != null) {
			if (_client != null && _client.isConnected()) {
				// Only the chat-screen callback is removed; a peopleNewData subscription stays
				// attached.
				_client.removeListener("chat", newDatas);
			}

			_imSocketManager.remove(l);
			
			// With the keys gone, the next history load accepts every message again; chatList
			// itself is kept until getHistoryDatas.
			chatKeyList.clear();
		}
	}

	/**
	 * 主动关闭socket
	 * @param isSave 保存从新建立连接时需要的数据
	 */
	public void closeSocket(boolean isSave) {
		if (_client != null && _client.isConnected()) {
			_client.disconnect();
			_client = null;
		}
		// The connection data is cleared unless isSave is set. _exit is set in every case.
		if(!isSave) {
			_fromUserId = "";
			_fromNickName = "";
			_uri = "";
			_headers = new ArrayList<BasicNameValuePair>();
		}
		// Drops a pending 10-second retry so the handler does not reopen the socket after exit.
		handler.removeMessages(TAG_CONECT_RETRY);
		_exit = true;
	}

	/**
	 * Created lazily in getPeopleNewData and reset to null on every creatSocket, so each new
	 * client gets a fresh callback.
	 */
	private EventCallback peopleNewData;

	/**
	 * 创建socket连接
	 * 
	 * @return 仅在已经连接时为true
	 */
	public boolean creatSocket() {
		// Returns false whenever a connection is only started; success is reported later through
		// callonCreateState("OK").
		if (_client != null && _client.isConnected()) {
			return true;
		}

		// Without a sender id, which closeSocket(false) clears to "", no connection is attempted.
		if (_fromUserId == null || _fromUserId.equals("")) {
			return false;
		}
		Log.d("--creatSocket--", "creatSocket");
		state = STATE_CONNECT;
		peopleNewData = null;

		AsyncHttpClient.SocketIORequest req = new AsyncHttpClient.SocketIORequest(_uri, null, _headers);
		SocketIOClient.connect(req, new ConnectCallback() {

			@Override
			public void onConnectCompleted(Exception ex, SocketIOClient client) {
				if (ex != null) {
					 // Failed connects retry every 10 seconds through TAG_CONECT_RETRY until one
					 // succeeds or closeSocket removes the pending message.
					 if (!_exit) {
					_imSocketManager.onError("网络异常，正在重新连接", false);
					handler.sendEmptyMessageDelayed(TAG_CONECT_RETRY,
							10000L);
					 }
					return;
				}

				// If closeSocket was called while connecting, this client is disconnected and no
				// callbacks are attached to it.
				if (_exit) {
					client.disconnect();
					return;
				}
				// Callbacks are registered via the static singleton reference, which is this same
				// instance.
				state = STATE_DEFAULT;

				_client = client;
				_client.setDisconnectCallback(_imSocketConnet);
				_client.setErrorCallback(_imSocketConnet);
				_client.setJSONCallback(_imSocketConnet);
				_client.setStringCallback(_imSocketConnet);
				_imSocketManager.callonCreateState("OK");

				statusOn();
			}
		}, handler);
		return false;
	}
	
	private void statusOn() {
		Log.d("---statusOn---", "statusOn");
		if(_client == null || !_client.isConnected()){
			return;
		}
		// Every status event first runs getHuhu, so a chat-screen request deferred while
		// disconnected is served here after connect; PRESENCE payloads are then parsed into
		// IMOnLine.
		_client.on("status", new EventCallback() {
			
			@Override
			public void onEvent(String event, JSONArray argument,
					Acknowledge acknowledge) {
				Log.d("------queryIfOnline-----1", argument.toString());
				
				getHuhu();
				
				String type = ""; 
						String content = "";
				// If the first element is missing or not an object, type stays "" and no presence
				// is reported.
				try { 
					type = argument.getJSONObject(0).optString("type"); 
					content = argument.getJSONObject(0).toString();
				} catch (JSONException e1) {
				}
				if (type.equals("PRESENCE")) { 
					IMOnLine online = JSON.parseObject(content, IMOnLine.class); 
					_imSocketManager.callonOnLineSuccess(online);
				}
			}
		});
	}

	/**
	 * 初始化聊天界面的各种数据
	 */
	public void getHuhuHistoryHeadNow() {
		// Order matters: history clears both lists before live "chat" events start adding to
		// chatList. When disconnected, only isChat is set and the work repeats after the first
		// status event.
		if (_client != null && _client.isConnected()) {
			getHistoryDatas();//历史
			getHeadIcon(_fromUserId);//自己头像
			getHeadIcon(_toUserId);//对方头像
			getNowDatas();//当前聊天
		} else {
			isChat = true;
			creatSocket();
		}
	}
	
	private void getHuhu() {
		if(isChat) {
			isChat = false;
			getHuhuHistoryHeadNow();
		}
	}
	
	/**
	 * 获取人员在线状态
	 * @param id
	 */
	public void getOnLine(ArrayList<String> id) {
		// The acknowledgement is only logged; listeners hear about presence through the "status"
		// subscription's PRESENCE branch.
		JSONArray array = IMUtils.queryIfOnline(id);
		if (array != null && _client != null && _client.isConnected()) {
			_client.emit("watch", array, new Acknowledge() {
				@Override
				public void acknowledge(JSONArray arguments) {
					Log.d("------queryIfOnline-----2", arguments.toString());
				}
			});
		}
	}

	/**
	 * 获取头像
	 * @param id
	 */
	private void getHeadIcon(String id) {
		// Skips empty ids such as an unset partner; the reply is handed to IMUtils.jsonToIcon, and
		// onIconSuccess then posts TAG_ICON.
		if(id == null || id.equals("")) {
			return;
		}
		
		JSONArray array = IMUtils.iconJsonArray(id);
		if (array != null && _client != null && _client.isConnected()) {
			_client.emit("query", array, new Acknowledge() {
				@Override
				public void acknowledge(JSONArray arguments) {
					Log.d("------queryicon-----", arguments.toString());
					IMUtils.jsonToIcon(arguments);
				}
			});
		}
	}

	/**
	 * 获取头像
	 * @param idList
	 */
	public void getPeopleHeadIcon(ArrayList<String> idList) {
		
		// An empty id list still posts TAG_PEOPLE_LIST, so listeners get the people list with the
		// previous face list.
		if(idList == null || idList.size() == 0) {
			handler.sendEmptyMessage(TAG_PEOPLE_LIST);
			return;
		}
		
		JSONArray array = IMUtils.iconJsonArray(idList);
		if (array != null && _client != null && _client.isConnected()) {
			_client.emit("query", array, new Acknowledge() {
				@Override
				public void acknowledge(JSONArray arguments) {
					Log.d("------queryicon-----", arguments.toString());
					peopleFaceList = IMUtils.peopleFaceJsonToList(arguments);
					handler.sendEmptyMessage(TAG_PEOPLE_LIST);
				}
			});
		}
	}
	

	/**
	 * 获取历史聊天记录
	 */
	private void getHistoryDatas() {
		// Both lists are emptied before the query, even when it then fails, so messages of an
		// earlier partner disappear.
		historyList.clear();
		chatList.clear();
		if("".equals(_toUserId) || _toUserId ==null) {
			_imSocketManager.onError("获取对方联系人失败，请重试", false);
			return;
		}
		
		
		JSONArray array = IMUtils.historyJsonArray(_toUserId);
		if (array != null && _client != null && _client.isConnected()) {
			_client.emit("query", array, new Acknowledge() {
				@Override
				public void acknowledge(JSONArray arguments) {
					Log.d("------history-----", arguments.toString());
					ArrayList<ChatData> list = IMUtils
							.historyJsonToList(arguments);

					int size = list.size();
					for (int i = 0; i < size; i++) {
						ChatData imChatData = list.get(i);
						String key = imChatData.getSenderTrackId();
						// Unread state is checked apart from this duplicate test, and history
						// marks unread with "1" while live chat uses "true".
						if (!chatKeyList.contains(key)) {
							chatKeyList.add(key);
							String isImage = IMUtils.checkMsgIsImage(imChatData
									.getMsg());
							if (isImage != null) {
								imChatData.setImg(true);
							}
							historyList.add(imChatData);
						}
						if ("1".equals(imChatData.getUnread())) {
							unreadDataList.add(imChatData);
						}
					}
					// Posted to handler, which runs on its looper thread and acknowledges unread
					// items before refreshing listeners.
					handler.sendEmptyMessage(TAG_HISTORY);
				}
			});

		} else {
			_imSocketManager.onError("获取历史消息失败", false);
		}
	}

	/**
	 * 获取huhu联系人列表
	 */
	public void getHuhuPeople(int pageNo, int pageSize, final String myUserId) {

		// Negative pages or non-positive page sizes are ignored with no error callback.
		if(pageSize <= 0 || pageNo < 0) {
			return;
		}
		
		JSONArray array = IMUtils.huhuPeopleJsonArray(pageNo, pageSize);

		if (array != null && _client != null && _client.isConnected()) {
			_client.emit("query", array, new Acknowledge() {
				@Override
				public void acknowledge(JSONArray arguments) {
					Log.d("------history-----", arguments.toString());
					peopleList = IMUtils.huhuPeopleJsonToList(arguments);

					int size = peopleList.size();
					ArrayList<String> idList = new ArrayList<String>();
					for (int i = 0; i < size; i++) {
						IMPeopleData data = peopleList.get(i);
						// Each entry contributes the other party's id: with from=A, to=B and
						// myUserId=A, B is added; with from=B it is B as well.
						if(data.from.equals(myUserId)) {
							idList.add(data.to);
						} else {
							idList.add(data.from);
						}
					}
					// The same ids drive both icon loading and presence watching.
					getPeopleHeadIcon(idList);
					getOnLine(idList);
				}
			});

		} else {
			_imSocketManager.onError("获取联系人列表失败", false);
		}
	}

	/**
	 * 接收当前聊天消息
	 */
	private void getNowDatas() {
		if (_client != null && _client.isConnected()) {
			_client.on("chat", newDatas);
		}
	}

	 /**
	  * Handles live "chat" events for the open conversation, parsed against the current sender and
	  * partner ids.
	  */
	 private EventCallback newDatas = new EventCallback() {
	 @Override
	 public void onEvent(String event, JSONArray argument, Acknowledge
	 acknowledge) {
	 Log.d("------chatReceive-----newDatas", argument.toString());
	 ArrayList<ChatData> list = IMUtils.receiveJsonToChatData(argument,
	 _fromUserId, _toUserId);
	 if (list.size() > 0) {
	 int size = list.size();
	 for (int i = 0; i < size; i++) {
	 ChatData imChatData = list.get(i);
	 String key = imChatData.getSenderTrackId();
	 String unread = imChatData.getUnread();
	 if(unread !=null && unread.equals("true")) {
	 unreadDataList.add(imChatData);
	 }
	 	if (!chatKeyList.contains(key)) {
						String isImage = IMUtils.checkMsgIsImage(imChatData
								.getMsg());
						if (isImage != null) {
							imChatData.setImg(true);
						}
						chatList.add(imChatData);
						chatKeyList.add(key);
					}
	 }
	 }
	 // The refresh is posted even when the event held no messages.
	 handler.sendEmptyMessage(TAG_MSGRECEIVE); 
	 }
	 };
	
	
	/**
	 * Each event of this subscription replaces peopleList and fetches icons for every sender in
	 * it; no-op when disconnected.
	 */
	public void getPeopleNewData() {
		
		if(_client == null || !_client.isConnected()) {
			return;
		}
		
		if(peopleNewData ==null) {
			peopleNewData = new EventCallback() {
				@Override
				public void onEvent(String event, JSONArray argument,
						Acknowledge acknowledge) {
					Log.d("------chatReceive-----peopleNewData",
							argument.toString());
					peopleList = IMUtils.receiveJsonToChatData(argument);
					ArrayList<String> list = new ArrayList<String>();
					if (peopleList.size() > 0) {
						int size = peopleList.size();
						for (int i = 0; i < size; i++) {
							IMPeopleData imChatData = peopleList
									.get(i);
							list.add(imChatData.from);
						}
					}
					getPeopleHeadIcon(list);
				}
			};
		}
		
		_client.on("chat", peopleNewData);
	}

	
	/**
	 * 发送文本消息
	 * @param content
	 */
	public void toSendMsg(String content) {
		// Blocked while a picture uploads or after the server refused this partner.
		if (state == STATE_UPLOAD) {
			_imSocketManager.onError("发送图片中，请稍候再发消息", false);
			return;
		}
		
		if(state == STATE_NOT_MEMBER) {
			Log.w("toSendMsg", "没有权限");
			_imSocketManager.onError("你没有沟通特权，不能进行对话。请联系客服", true);
			return;
		}
		
		state = STATE_DEFAULT;
		if (_client != null && _client.isConnected() ) {
			// The message is listed as pending before filtering, and the filter result continues
			// in onSuccess or onFailed.
			ChatData data = initMsg(content, false);
			IMUtils.msgDoFilter(data);
		} else {
			_imSocketManager.onError("网络异常，请检查网络设置，稍后重试", false);
		}
	}
	
	/**
	 * 初始化聊天消息
	 * @param content
	 * @param isImage
	 * @return
	 */
	public ChatData initMsg(String content, boolean isImage) {
		// The track id identifies the message in chatList and chatKeyList and in later status
		// updates.
		String senderTrackId = IMUtils.getSenderTrackId();

		// 时间
		long curTime = System.currentTimeMillis();
		// Shifts local time by the server offset: now 1000, localtime 500, systime 800 gives 1000
		// + (800 − 500) = 1300.
		if (ZbjConfig.systime != null) {
			long systemTime = Long.parseLong(ZbjConfig.systime);
			curTime = curTime + (systemTime - ZbjConfig.localtime);
		}
		ChatData data = IMUtils.formatChatData(_fromNickName, _fromUserId,
				_toUserId, _toNickName, content, senderTrackId, null, curTime, isImage);
		// State 1 means sending. Registering the id in chatKeyList makes a "chat" event carrying
		// the same id a duplicate.
		data.setState(1);
		chatList.add(data);
		chatKeyList.add(senderTrackId);
		handler.sendEmptyMessage(TAG_SENDMSG);
		
		return data;
	}

	/**
	 * 发送消息
	 * @param data
	 */
	private void sendMsg(final ChatData data) {

		// Any acknowledgement without "OK" is treated as a missing privilege, setting
		// STATE_NOT_MEMBER until initHuhu or registInterface resets it.
		try {
			JSONArray array = IMUtils.chatDataJsonArray(data);
			if (_client != null && _client.isConnected()) {
				_client.emit("chat", array, new Acknowledge() {

					@Override
					public void acknowledge(JSONArray arguments) {
						Log.d("--------", arguments.toString());
						String senderTrackId = data.getSenderTrackId();
						
						if (arguments.toString().contains("OK")) {
							updateMsg(senderTrackId, 0);
							// 0 is STATE_DEFAULT, so this also lifts an earlier refusal.
							state = 0;
						} else {
							ZBJBreadCrumb.getInstance().leaveBreadcrumb(data.getFrom()+"im chat result:"+arguments.toString());
							
							updateMsg(senderTrackId, -1);
							state = STATE_NOT_MEMBER;
							Log.w("sendMsg", "没有权限");
							_imSocketManager.onError("你没有沟通特权，不能进行对话。请联系客服", true);
						}
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 修改消息发送状态
	 * @param id 消息id
	 * @param state
	 * 0:成功 1：发送中 -1：失败
	 */
	private void updateMsg(String id, int state) {
		// Updates only the first entry with a matching id; with no match no refresh is posted.
		int size = chatList.size();
		for (int i = 0; i < size; i++) {
			ChatData msg = chatList.get(i);
			if (msg.getSenderTrackId().equals(id)) {
				chatList.get(i).setState(state);
				handler.sendEmptyMessage(TAG_SENDMSG);
				return;
			}
		}

	}

	/**
	 * 读消息
	 */
	private void readMsg() {
		// If disconnected, nothing is sent and the unread items wait for the next refresh.
		final JSONArray array = IMUtils.chatReadJsonArray(unreadDataList);
		if (_client != null && _client.isConnected()) {
			_client.emit("ack", array, new Acknowledge() {
				@Override
				public void acknowledge(JSONArray arguments) {
					Log.d("----ack----", arguments.toString());
					unreadDataList.clear();
				}
			});
		}
	}

	/**
	 * 发送图片
	 * 
	 * @param picPath
	 * @param file
	 * @param degree
	 */
	public void sendPicture(String picPath, File file, int degree) {
		// STATE_UPLOAD is set before the upload and cleared by onUploadSuccess, onUploadFailed or
		// onSuccess.
		if (state == STATE_UPLOAD) {
			_imSocketManager.onError("发送图片中，请稍候再发", false);
			return;
		}
		if(state == STATE_NOT_MEMBER) {
			_imSocketManager.onError("你没有沟通特权，不能进行对话。请联系客服", true);
			return;
		}
		
		state = STATE_UPLOAD;
		// The prepared bitmap is attached to the pending message as its preview.
		Bitmap bmp = IMPhotoUtils.updatePic(picPath, file, degree);
		
		final  ChatData data = initMsg(null, true);
		data.setUploadImage(bmp);
		IMUtils.uploadImage(data, file);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that first calls getInstence, so
	 * listener callbacks run on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TAG_HISTORY:
			case TAG_MSGRECEIVE:
			case TAG_SENDMSG:
				// 接收消息
				if (unreadDataList.size() > 0) {
					readMsg();
				}

				_imSocketManager.callonDataSuccess(historyList, chatList);
				
				if (_client != null && _client.isConnected()) {
					// "Connected" is reported again after every refresh while the client is up.
					_imSocketManager.callonCreateState("Connected");
				}
				break;
			case TAG_PEOPLE_LIST:
				_imSocketManager.callonPeopleSuccess(peopleList, peopleFaceList);
				break;
			case TAG_TIP:
				break;
			case TAG_ICON:
				_imSocketManager.callonHeadIconSuccess();
				break;
			case TAG_IMAGE:
				_imSocketManager.callonHeadIconSuccess();
				break;
			case TAG_CONECT_RETRY:
				creatSocket();
				break;
			}
		}
	};

	@Override
	public void onDisconnect(Exception e) {
		// Reconnects at once unless closed on purpose; if that attempt fails, the 10-second retry
		// takes over.
		if(!_exit) {
		_imSocketManager.onError("网络异常，正在重新连接", false);
		creatSocket();
		}
	}

	/**
	 * Generic socket events are only logged.
	 */
	@Override
	public void onEvent(String event, JSONArray argument, Acknowledge acknowledge) {
		try {
			Log.d("MainActivity", "Event:" + event + "Arguments:" + argument.toString(2));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onString(String string, Acknowledge acknowledge) {
		Log.d("MainActivity", string);
	}

	@Override
	public void onJSON(JSONObject json, Acknowledge acknowledge) {
		try {
			Log.d("MainActivity", "json:" + json.toString(2));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		Log.d("MainActivity", error);
	}

	@Override
	public void onError() {
		_imSocketManager.onError("服务器连接失败，请稍后重试", false);
	}

	@Override
	public void onIconSuccess(String userid) {
			// The user id is not used; every icon result triggers the same icon refresh.
			handler.sendEmptyMessage(TAG_ICON);
	}

	@Override
	public void onUploadSuccess(ChatData data, String path) {
		Log.d("----onUploadSuccess-----", path);
		state = STATE_DEFAULT;
		// The message body becomes a picture tag, e.g. path a/b.jpg gives "[pic-a/b.jpg]", and
		// then goes through the same filter as text.
		data.setMsg("[pic-" + path + "]");
		
		IMUtils.msgDoFilter(data);
	}
	
	@Override
	public void onUploadFailed(ChatData data) {
		// Marks the pending picture message as failed (−1) and allows sending again.
		state = STATE_DEFAULT;
		updateMsg(data.getSenderTrackId(), -1);
	}

	@Override
	public void onSuccess(ChatData data, String result) {
		// The "key" from the filter result is stored on the message before it is emitted; if
		// parsing fails, the message stays at state 1.
		state = STATE_DEFAULT;
		try {
			JSONObject object = new JSONObject(result);
			String key = object.optString("key");
			data.setKey(key);
			sendMsg(data);
		} catch (JSONException e) {
			_imSocketManager.onError("网络错误，请稍后重试", false);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailed(ChatData data, String result) {
		// The result text is shown as the error, and the message is marked failed.
		_imSocketManager.onError(result, false);
		updateMsg(data.getSenderTrackId(), -1);
	}
}
