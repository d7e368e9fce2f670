/*
 * Wraps the RongIM client for a customer-service seat app: it sets up the IM SDK, logs a seat in
 * over HTTP, connects to IM with the token that comes back, and then pings the server every 30
 * seconds to stay online. The "customer_cookie" preferences hold the shared state: login writes
 * csUrl, csToken, csTimeStamp, status, kefuid and sessionId, and every later HTTP call reads them
 * back, so those calls depend on a prior login or saveLoginMessage. Incoming IM messages are
 * filtered by csTimeStamp and passed to static listeners, and CSReceptionMessage actions keep an
 * in-memory map of the customers this seat is serving. Results that go through the nested callback
 * classes are posted onto the main looper.
 */
package io.rong.servicekit;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.RLog;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.common.DeviceUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessageHandler;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessageHandler;
import io.rong.message.VoiceMessageHandler;
import io.rong.servicekit.csextension.CSExtensionModule;
import io.rong.servicekit.http.HttpAction;
import io.rong.servicekit.httpmodel.ContactGroupModel;
import io.rong.servicekit.httpmodel.ReceptConversationModel;
import io.rong.servicekit.httpmodel.SeatInfoModel;
import io.rong.servicekit.httpresponse.ChangeOnlineStatusResponse;
import io.rong.servicekit.httpresponse.EndSessionResponse;
import io.rong.servicekit.httpresponse.GetContactListResponse;
import io.rong.servicekit.httpresponse.GetHistoryMessagesResponse;
import io.rong.servicekit.httpresponse.GetWaitingCountResponse;
import io.rong.servicekit.httpresponse.KeepOnLineResponse;
import io.rong.servicekit.httpresponse.LoginResponse;
import io.rong.servicekit.httpresponse.LogoutResponse;
import io.rong.servicekit.httpresponse.TransferSeatListResponse;
import io.rong.servicekit.httpresponse.TransferSeatResponse;
import io.rong.servicekit.message.CSOnlineStatusMessage;
import io.rong.servicekit.message.CSProductMessage;
import io.rong.servicekit.message.CSReceptionMessage;
import io.rong.servicekit.provider.CSProductMessageItemProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Singleton facade over the IM SDK and the customer-service HTTP API; the constructor registers
 * the IM listeners, so building a second instance through initWithAppKey replaces them.
 */
public class CustomerServiceKit {
    /**
     * Set only by initWithAppKey; getInstance returns null until that has run.
     */
    private static CustomerServiceKit sInstance;

    private Context mContext;
    private HttpAction action;
    private SharedPreferences mSp;
    /**
     * Maps a customer id to the latest Message of a conversation this seat is receiving; a value
     * may be null when the server reported no last message for that customer.
     */
    private Map<String, Message> receptionList;
    /**
     * The listeners are static, so they can be set before initWithAppKey and they outlive a
     * re-created instance; each one stays null until its static setter is called.
     */
    private static CSConnectionStatusListener csConnectionStatusListener;
    private static CSOnlineStatusListener csOnlineStatusListener;
    private static CSOnReceiveMessageListener csOnReceiveMessageListener;
    private static unreadListener csUnreadListener;

    private ImageMessageHandler mImageMessageHandler;
    private VoiceMessageHandler mVoiceMessageHandler;
    private LocationMessageHandler mLocationMessageHandler;

    private static final String TAG = "CustomerServiceKit";
    /**
     * Main-looper handler created in the constructor and shared by the static callback classes, so
     * initWithAppKey must run before any callback is delivered.
     */
    private static Handler mHandler;

    /**
     * Delay in milliseconds between keep-online pings, and also the delay before the first ping
     * after connecting.
     */
    private final int KEEP_ONLINE_TIMER = 30 * 1000;
    private final int ERROR_CODE_UNKOWN = -1;
    /**
     * Consecutive keep-online failures allowed before the loop stops and CsDisConnected is
     * reported; the counter is reset to this value on every successful ping.
     */
    private final int KEEP_COUNT = 2;

    /**
     * Passed with the context to DeviceUtils.getDeviceId, so login, keep-online and logout send
     * the device id derived from this key.
     */
    private String mAppKey = "";
    /**
     * The current keep-online task; runKeepOnlineTimer replaces it on each restart, and logout
     * uses it to cancel the pending run.
     */
    private Runnable runnable;
    /**
     * Created when the IM connect succeeds and set to null by logout; the keep-online task
     * re-posts itself only while this is non-null, so nulling it ends the loop.
     */
    private Handler mTimerHander;

    /**
     * Counts down on each failed ping and goes back to KEEP_COUNT on success, so only consecutive
     * failures count toward stopping.
     */
    private int keepOnlineCount = KEEP_COUNT;

    /**
     * Set after this client's own logout request succeeds and cleared when a login response
     * arrives; while set, a server "logout" reception message does not produce CsSyncLogout.
     */
    private boolean selfLogout = false;

    /**
     * Called on the main thread for every received message that the timestamp filter keeps,
     * together with the context.
     */
    public interface unreadListener{
        void onUnread(Context context, Message message);
    }

    /**
     * The numeric values are what login passes to the callback's onError for HTTP 400, HTTP 404
     * and every other failure.
     */
    public enum CSLoginStatus {
        CSLoginStatusPasswordError(0), CSLoginStatusAccountNotExist(1), CSLoginStatusUnknown(2);

        private int value = 0;

        CSLoginStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface CSConnectionStatusListener {

        /**
         * Each status carries a numeric code and a short English text; CsConnecting, CsConnected
         * and CsKicked come from the IM connection status, while CsSignUp, CsDisConnected,
         * CsTokenIncorrect and CsSyncLogout are raised by this class itself.
         */
        enum CSConnectionStatus {
            CsConnecting(0, "Connecting"), // 连接中
            CsConnected(1, "Connected"), // 连接成功
            CsSignUp(2, "SignUp"),
            CsDisConnected(3, "Disconnected"), // 连接中断
            CsTokenIncorrect(4, "Token Incorrect"), // Token无效
            CsKicked(5, "Kicked offline by other client"), // 踢下线
            CsSyncLogout(6, "Logout on other client"); // 在其他端退出登录

            private int code;
            private String msg;

            CSConnectionStatus(int code, String msg){
                this.code = code;
                this.msg = msg;
            }

            public int getValue(){
                return code;
            }

            public String getMessage(){
                return msg;
            }
        }

        void onChanged(CSConnectionStatus status);
    }

    public interface CSOnlineStatusListener {
        public void onChanged(int onlineStatus);
    }

    /**
     * The values are meant for changeOnlineStatus, which sends the int as the "status" form field.
     */
    public enum CSOnlineStatus {
        ONLINE(1), BUSY(2);

        private int value = 0;

        CSOnlineStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * nLeft is the remaining-count the IM SDK passes to its receive listener for the current
     * batch.
     */
    public interface CSOnReceiveMessageListener {
        void onCSReceived(Message message, int nLeft);
    }

    public static CustomerServiceKit getInstance() {
        return sInstance;
    }

    /**
     * Must be called once, before getInstance, on start-up; it initialises RongIM, builds the
     * singleton (which also installs the listeners), and registers the three custom message types
     * and the product item template, printing and ignoring any exception from that registration.
     */
    public static void initWithAppKey(Context context, String appKey) {
        RongIM.init(context, appKey);

        sInstance = new CustomerServiceKit(context);
        sInstance.mAppKey = appKey;
        try{
            RongIM.registerMessageType(CSReceptionMessage.class);
            RongIM.registerMessageType(CSProductMessage.class);
            RongIM.registerMessageType(CSOnlineStatusMessage.class);
            RongIM.registerMessageTemplate(new CSProductMessageItemProvider());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private String getUrl(String url) {
        return "http://203.0.113.10:88" + url;
    }

    /**
     * Prefixes the path with the domain stored as csUrl; before any login the domain is empty and
     * the result is just the path. saveLoginMessage strips one trailing slash, so a stored domain
     * "D/" becomes "D" and "/seat/login" gives "D/seat/login".
     */
    private String getCsUrl(String url) {
        String domain = mSp.getString("csUrl", "");

        return (new StringBuilder(domain)).append(url).toString();
    }

    /**
     * The handler and preferences are set before the listeners are registered because both
     * listeners read them on every event.
     */
    private CustomerServiceKit(Context context) {
        mContext = context;
        action = new HttpAction(context);
        receptionList = new HashMap<>();
        mHandler = new Handler(Looper.getMainLooper());
        mSp = mContext.getSharedPreferences("customer_cookie", Context.MODE_PRIVATE);

        mImageMessageHandler = new ImageMessageHandler(context);
        mVoiceMessageHandler = new VoiceMessageHandler(context);
        mLocationMessageHandler = new LocationMessageHandler(context);

        // Runs before the IM listeners are registered so the customer-service input module is in
        // place when conversations open.
        setInputProvider();

        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(final Message message, final int left) {

                // csTimeStamp is saved at login; reception and online-status messages sent before
                // it belong to an earlier session. For example, with a saved timestamp of 1000 a
                // CSReceptionMessage with sentTime 900 is deleted locally and not forwarded, and
                // the method still returns true.
                long timeStamp = mSp.getLong("csTimeStamp", 0);
                int[] messageIds = new int[1];
                messageIds[0] = message.getMessageId();

                if ((message.getContent() instanceof CSReceptionMessage) || (message.getContent() instanceof CSOnlineStatusMessage)) {
                    if (message.getSentTime() < timeStamp) {
                        RongIM.getInstance().deleteMessages(messageIds, null);
                        return true;
                    }
                }

                // The listeners run later on the main thread, while the reception-map updates
                // below run on the thread that delivered the message.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (csOnReceiveMessageListener != null) {
                            csOnReceiveMessageListener.onCSReceived(message, left);
                        }

                        if (csUnreadListener != null){
                            csUnreadListener.onUnread(mContext, message);
                        }
                    }
                });
                // Dispatches on the reception action: "init" and "transfer-init" record the
                // customer, "out", "end" and "transfer" change nothing here, and "logout" and any
                // unrecognised action log this client out of IM.
                if (message.getContent() instanceof CSReceptionMessage) {
                    if (((CSReceptionMessage) message.getContent()).getAction().equals("init")) {
                        CSReceptionMessage content = (CSReceptionMessage) message.getContent();
                        receptionList.put(content.getCustomer(), message);
                    } else if (((CSReceptionMessage) message.getContent()).getAction().equals("transfer-init")) {
                        CSReceptionMessage content = (CSReceptionMessage) message.getContent();
                        receptionList.put(content.getCustomer(), message);
                        // Inserted locally with the received message's sent time, so the notice
                        // sits at the transfer point in the customer's history rather than at the
                        // current time.
                        InformationNotificationMessage infoMsg = new InformationNotificationMessage("收到转接的会话，下拉查看历史聊天记录");
                        RongIM.getInstance().insertMessage(Conversation.ConversationType.CUSTOMER_SERVICE,
                                content.getCustomer(), content.getCustomer(), infoMsg, message.getSentTime(), null);
                    } else if (((CSReceptionMessage) message.getContent()).getAction().equals("out") ||
                            ((CSReceptionMessage) message.getContent()).getAction().equals("end") ||
                            ((CSReceptionMessage) message.getContent()).getAction().equals("transfer")) {

                    } else if (((CSReceptionMessage) message.getContent()).getAction().equals("logout")){
                        RongIM.getInstance().logout();
                        // selfLogout tells this client's own logout apart from a logout pushed by
                        // the server, so only the latter is reported as CsSyncLogout.
                        if (csConnectionStatusListener != null && !selfLogout) {
                            csConnectionStatusListener.onChanged(CSConnectionStatusListener.CSConnectionStatus.CsSyncLogout);
                        }
                    } else {
                        RongIM.getInstance().logout();
                        if (csConnectionStatusListener != null && !selfLogout) {
                            csConnectionStatusListener.onChanged(CSConnectionStatusListener.CSConnectionStatus.CsSyncLogout);
                        }
                    }
                } else if (message.getContent() instanceof CSOnlineStatusMessage) {
                    CSOnlineStatusMessage onlineStatusMessage = (CSOnlineStatusMessage)message.getContent();
                    // Unlike the listeners above, the online-status listener is called directly on
                    // the receiving thread, not posted to the main looper.
                    if (csOnlineStatusListener != null) {
                        csOnlineStatusListener.onChanged(onlineStatusMessage.getStatus());
                    }
                }
                // Returns true for every message that gets this far, including those with no
                // special handling.
                return true;
            }
        });

        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {

                // Only CONNECTED and KICKED_OFFLINE_BY_OTHER_CLIENT get their own status;
                // NETWORK_UNAVAILABLE, SERVER_INVALID, CONNECTING and every other SDK status are
                // all reported as CsConnecting.
                CSConnectionStatusListener.CSConnectionStatus csStatus;

                switch (status) {
                    case NETWORK_UNAVAILABLE: {
                        csStatus = CSConnectionStatusListener.CSConnectionStatus.CsConnecting;
                        break;
                    }
                    case SERVER_INVALID: {
                        csStatus = CSConnectionStatusListener.CSConnectionStatus.CsConnecting;
                        break;
                    }
                    case CONNECTED: {
                        csStatus = CSConnectionStatusListener.CSConnectionStatus.CsConnected;
                        break;
                    }
                    case KICKED_OFFLINE_BY_OTHER_CLIENT: {
                        csStatus = CSConnectionStatusListener.CSConnectionStatus.CsKicked;
                        break;
                    }
                    case CONNECTING: {
                        csStatus = CSConnectionStatusListener.CSConnectionStatus.CsConnecting;
                        break;
                    }
                    default: {
                        csStatus = CSConnectionStatusListener.CSConnectionStatus.CsConnecting;
                        break;
                    }
                }

                // Copied into a final local so the posted runnable can capture it.
                final CSConnectionStatusListener.CSConnectionStatus status1 = csStatus;

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (csConnectionStatusListener != null) {
                            csConnectionStatusListener.onChanged(status1);
                        }
                    }
                });
            }
        });
    }

    public boolean isSelfLogout() {
        return selfLogout;
    }

    public void setSelfLogout(boolean selfLogout) {
        this.selfLogout = selfLogout;
    }

    /**
     * Overwrites any existing entry for the same target id, so a customer has at most one stored
     * message.
     */
    public void addToReceptList(String targetId, Message message) {
        if (receptionList != null) {
            receptionList.put(targetId, message);
        }
    }

    public void removeFromReceptList(String targetId) {
        if (receptionList != null) {
            receptionList.remove(targetId);
        }
    }

    public Message getReceptionMessage(String targetId) {
        return receptionList != null ? receptionList.get(targetId) : null;
    }

    /**
     * Returns false when the map is empty as well as when the id is absent.
     */
    public boolean isInReceptionList(String targetId) {
        return receptionList != null && receptionList.size() > 0 ? receptionList.containsKey(targetId) : false;
    }

    /**
     * Writes the same preference keys a successful login writes, for callers that obtained login
     * data some other way; one trailing slash is removed from csUrl so getCsUrl can append paths
     * that start with "/".
     */
    public void saveLoginMessage(long csTimeStamp, int status, String csToken, String csUrl, String kefuId){

        if (csUrl.endsWith("/")) {
            csUrl = csUrl.substring(0, csUrl.length() - 1);
        }

        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("kefuid", kefuId);
        editor.putLong("csTimeStamp", csTimeStamp);
        editor.putInt("status", status);
        editor.putString("csToken", csToken);
        editor.putString("csUrl", csUrl);

        editor.apply();
    }

    /**
     * Posts the credentials to the stored domain, saves the session cookie and the login fields,
     * fills the reception map and conversation list, connects to IM with the returned token, and
     * on success starts the keep-online loop. Failures reach the callback as CSLoginStatus values
     * or IM error codes.
     */
    public void login(String email,
                      String password,
                      final CustomerServiceCallback<UserInfo> callback) {

        String url = getCsUrl("/seat/login");

        String deviceId = DeviceUtils.getDeviceId(mContext, mAppKey);

        RequestBody formBody = new FormBody.Builder()
                .add("email", email)
                .add("password", password)
                .add("platform", "Android")
                .add("device_id", deviceId)
                .build();

        action.loginResponseHandle(url, formBody, new ICustomerServiceCallback() {
            @Override
            public void onSuccess(Response response) {
                // Cleared as soon as any HTTP success arrives, so a logout message from the server
                // after a new login is reported again.
                selfLogout = false;
                try {
                    String responseStr = response.body().string();
                    SharedPreferences.Editor editor = mSp.edit();

                    // Takes the first Set-Cookie header, keeps the part before the first ';' and
                    // the text after the first '='; for example "SID=abc; Path=/" stores "abc" as
                    // sessionId, which getContactList sends later.
                    List<String> list = response.headers().values("Set-Cookie");
                    String sessionStr = list.get(0);

                    String[] strArr = sessionStr.split(";");
                    String sessionId = strArr[0].split("=")[1];
                    editor.putString("sessionId", sessionId);
                    editor.apply();

                    LoginResponse loginResponse = null;
                    if (!TextUtils.isEmpty(responseStr)) {
                        loginResponse = new LoginResponse(responseStr);
                    }

                    if (loginResponse != null) {
                        // 200 continues to the IM connect; 404 maps to
                        // CSLoginStatusAccountNotExist (1), 400 to CSLoginStatusPasswordError (0),
                        // and any other code or an empty body to CSLoginStatusUnknown (2).
                        if (loginResponse.getCode() == 200) {
                            final String token = loginResponse.getToken();
                            final String name = loginResponse.getSeatName();
                            final Uri partraitUri = loginResponse.getPortraitUri();

                            // The same editor is reused after the session id was applied; this
                            // second apply stores the login fields that getCsUrl, the message
                            // filter and the HTTP calls read.
                            editor.putString("kefuid", loginResponse.getCustomerServiceId());
                            editor.putLong("csTimeStamp", loginResponse.getCsTimeStamp());
                            editor.putInt("status", loginResponse.getStatus());
                            editor.putString("csToken", loginResponse.getCsToken());
                            editor.putString("csUrl", loginResponse.getCsUrl());

                            editor.apply();

                            // Seeds the reception map with each customer's last message, converted
                            // into a received CUSTOMER_SERVICE Message; customers without a last
                            // message are stored with a null value.
                            final List<ReceptConversationModel> receptConversaitonList = loginResponse.getReceptConversaitonList();
                            if (receptConversaitonList != null && receptConversaitonList.size() > 0) {
                                for (int i = 0; i < receptConversaitonList.size(); i++) {
                                    Message msg;
                                    ReceptConversationModel conversationModel = receptConversaitonList.get(i);
                                    if (conversationModel.getLastMsg() != null) {

                                        MessageContent messageContent = conversationModel.getLastMsg().getMessageContent();
                                        msg = Message.obtain(conversationModel.getCustomerId(),
                                                Conversation.ConversationType.CUSTOMER_SERVICE, messageContent);
                                        msg.setReceivedTime(conversationModel.getLastMsg().getMsgTimestamp());
                                        msg.setMessageDirection(Message.MessageDirection.RECEIVE);
                                        msg.setUId(conversationModel.getLastMsg().getMsgUID());
                                        msg.setContent(conversationModel.getLastMsg().getMessageContent());

                                    } else {
                                        msg = null;
                                    }
                                    receptionList.put(receptConversaitonList.get(i).getCustomerId(), msg);
                                }
                            }

                            // Rebuilds the conversation list before the IM connect, so the unread
                            // clean-up after connecting sees this login's conversations.
                            convertToCovnersationList(receptConversaitonList);

                            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                                @Override
                                public void onTokenIncorrect() {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (csConnectionStatusListener != null) {
                                                csConnectionStatusListener.onChanged(CSConnectionStatusListener.CSConnectionStatus.CsTokenIncorrect);
                                            }
                                        }
                                    });
                                    if (callback != null) {
                                        callback.onFail(RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR.getValue());
                                    }
                                }

                                @Override
                                public void onSuccess(String s) {


                                    // Cancels the keep-online task of an earlier login so repeated
                                    // logins do not leave two ping loops running.
                                    if (mTimerHander != null && runnable != null) {
                                        mTimerHander.removeCallbacks(runnable);
                                        mTimerHander = null;
                                    }
                                    // A no-argument Handler binds to the looper of the thread
                                    // delivering the connect callback, and the keep-online task
                                    // runs on that looper.
                                    mTimerHander = new Handler();

                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // For each restored conversation whose last message
                                            // predates csTimeStamp, the unread state is cleared,
                                            // so messages from before this session do not count as
                                            // unread.
                                            if (mReceptConversaitonList != null && mReceptConversaitonList.size() > 0) {
                                                for (int i = 0; i <= mReceptConversaitonList.size() - 1; i++) {
                                                    if (mReceptConversaitonList.get(i).getSentTime() < mSp.getLong("csTimeStamp", 0)) {
                                                        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.CUSTOMER_SERVICE, mReceptConversaitonList.get(i).getTargetId(), null);
                                                    }
                                                }
                                            }
                                        }
                                    });

                                    if (callback != null) {
                                        // The current user combines the IM user id from the
                                        // connect callback with the seat name and portrait from
                                        // the login response.
                                        UserInfo userInfo = new UserInfo(s, name, partraitUri);
                                        RongIM.getInstance().setCurrentUserInfo(userInfo);
                                        callback.onCallback(userInfo);
                                    }

                                    SharedPreferences.Editor editor = mSp.edit();
                                    // Stores the IM user id; this is a separate editor from the
                                    // one used for the login fields.
                                    editor.putString("userId", s);
                                    editor.apply();

                                    //定时发送保持在线消息，每30s
                                    runKeepOnlineTimer();

                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {
                                    if (callback != null) {
                                        callback.onFail(e.getValue());
                                    }
                                }
                            });

                        } else if (loginResponse.getCode() == 404) {

                            callback.onFail(CSLoginStatus.CSLoginStatusAccountNotExist.getValue());

                        } else if (loginResponse.getCode() == 400) {

                            callback.onFail(CSLoginStatus.CSLoginStatusPasswordError.getValue());

                        } else {

                            callback.onFail(CSLoginStatus.CSLoginStatusUnknown.getValue());

                        }
                    } else {

                        callback.onFail(CSLoginStatus.CSLoginStatusUnknown.getValue());

                    }
                } catch (IOException ex) {
                    if (callback != null) {

                        callback.onFail(CSLoginStatus.CSLoginStatusUnknown.getValue());

                    }
                }
            }

            @Override
            public void onError() {
                if (callback != null) {

                    callback.onFail(CSLoginStatus.CSLoginStatusUnknown.getValue());

                }
            }
        });
    }

    /**
     * Schedules the first ping after KEEP_ONLINE_TIMER; each run sends a ping and re-posts itself
     * for another interval while mTimerHander is set. With KEEP_COUNT 2, a first failure drops the
     * count to 1 and restarts the loop, a second consecutive failure drops it to 0 and stops it,
     * and a 401 stops it at once.
     */
    private void runKeepOnlineTimer(){
        RLog.d(TAG, "keepOnline mTimerHander = " + mTimerHander);
        runnable = new Runnable() {
            @Override
            public void run() {
                if (mTimerHander != null) {
                    RLog.d(TAG, "keepOnline");
                }
                sendKeepOnLineRequest(new CustomerServiceResultCallback() {
                    @Override
                    public void onSuccess() {
                        //保持在线请求成功
                        keepOnlineCount = KEEP_COUNT;
                        RLog.e("", "keep online onSuccess");
                    }

                    @Override
                    public void onError(int errorCode) {
                        //保持在线请求失败
                        keepOnlineCount--;
                        RLog.e("", "keep online onError keepOnlineCount = " + keepOnlineCount);
                        // A retry removes the pending run before calling runKeepOnlineTimer, which
                        // builds a new task and schedules it one interval later.
                        if (keepOnlineCount > 0 && errorCode != 401) {
                            if (mTimerHander != null) {
                                mTimerHander.removeCallbacks(runnable);
                            }
                            runKeepOnlineTimer();
                        } else {
                            if (mTimerHander != null) {
                                // Drops every pending run and message on the timer handler; the
                                // loop stays stopped until the next successful IM connect creates
                                // a new one.
                                mTimerHander.removeCallbacksAndMessages(null);
                            }

                            if (csConnectionStatusListener != null) {
                                // Reported directly from the main-thread callback; this is the
                                // only place CsDisConnected is raised.
                                csConnectionStatusListener.onChanged(CSConnectionStatusListener.CSConnectionStatus.CsDisConnected);
                            }
                        }
                    }
                });
                // The re-post happens right after the ping is sent, before its result is known; a
                // failure handled above may then remove it again.
                if (mTimerHander != null) {
                    mTimerHander.postDelayed(this, KEEP_ONLINE_TIMER);
                }
            }
        };
        if (mTimerHander != null) {
            mTimerHander.postDelayed(runnable, KEEP_ONLINE_TIMER);
        }
    }

    /**
     * Converts server reception data the same way login does; entries for customers not in the
     * list are left untouched, and an empty or null list changes nothing.
     */
    public void setReceptionList(List<ReceptConversationModel> receptConversaitonList) {
        if (receptConversaitonList != null && receptConversaitonList.size() > 0) {
            for (int i = 0; i < receptConversaitonList.size(); i++) {
                Message msg;
                ReceptConversationModel conversationModel = receptConversaitonList.get(i);
                if (conversationModel.getLastMsg() != null) {

                    MessageContent messageContent = conversationModel.getLastMsg().getMessageContent();
                    msg = Message.obtain(conversationModel.getCustomerId(),
                            Conversation.ConversationType.CUSTOMER_SERVICE, messageContent);
                    msg.setReceivedTime(conversationModel.getLastMsg().getMsgTimestamp());
                    msg.setMessageDirection(Message.MessageDirection.RECEIVE);
                    msg.setUId(conversationModel.getLastMsg().getMsgUID());
                    msg.setContent(conversationModel.getLastMsg().getMessageContent());

                } else {
                    msg = null;
                }
                receptionList.put(receptConversaitonList.get(i).getCustomerId(), msg);
            }
        }
    }

    /**
     * Posts the customer id and the start time, as decimal milliseconds, with the csToken cookie,
     * and hands the parsed message list to the callback on the main thread; read errors and
     * request errors report ERROR_CODE_UNKOWN.
     */
    public void getHistoryMessages(String targetId, long fromTime,
                                   final CustomerServiceCallback<List<Message>> callback) {

        String csToken = mSp.getString("csToken", "");
        String url = getCsUrl("/message/getHistoryMsg");

        RequestBody formBody = new FormBody.Builder()
                .add("customerId", targetId)
                .add("time", Long.toString(fromTime))
                .build();

        action.getResponseStrWithCookie(url, csToken, formBody, new ICustomerServiceCallback() {
            @Override
            public void onSuccess(Response response) {
                try {
                    GetHistoryMessagesResponse getHistoryMessagesResponse = null;
                    String responseStr = response.body().string();
                    if (!TextUtils.isEmpty(responseStr)) {
                        getHistoryMessagesResponse = new GetHistoryMessagesResponse(responseStr);
                    }

                    if (getHistoryMessagesResponse != null) {

                        List<Message> messages = getHistoryMessagesResponse.getMessageList();

                        if (callback != null) {
                            callback.onCallback(messages);
                        }
                    }
                } catch (IOException ex) {
                    if (callback != null) {
                        callback.onFail(ERROR_CODE_UNKOWN);
                    }
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onFail(ERROR_CODE_UNKOWN);
                }
            }
        });
    }

    /**
     * Posts an empty form with the csToken cookie; on code 200 the parsed seat list is delivered,
     * any other code is passed to onError as is, and an empty body gives ERROR_CODE_UNKOWN.
     */
    public void getTransferSeatList(final CustomerServiceCallback<List<SeatInfoModel>> callback) {

        String csToken = mSp.getString("csToken", "");
        String url = getCsUrl("/seat/getAvailableList");

        RequestBody formBody = new FormBody.Builder()
                .build();

        action.getResponseStrWithCookie(url, csToken, formBody, new ICustomerServiceCallback() {
            @Override
            public void onSuccess(Response response) {
                try {
                    TransferSeatListResponse transferSeatListResponse = null;
                    String responseStr = response.body().string();
                    if (!TextUtils.isEmpty(responseStr)) {
                        transferSeatListResponse = new TransferSeatListResponse(responseStr);
                    }

                    if (transferSeatListResponse != null) {
                        if (transferSeatListResponse.getCode() == 200) {
                            List<SeatInfoModel> sealList = transferSeatListResponse.getTransferSeatList();

                            if (callback != null) {
                                callback.onCallback(sealList);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(transferSeatListResponse.getCode());
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(ERROR_CODE_UNKOWN);
                        }
                    }
                } catch (IOException ex) {
                    if (callback != null) {
                        callback.onFail(ERROR_CODE_UNKOWN);
                    }
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onFail(ERROR_CODE_UNKOWN);
                }
            }
        });
    }

    /**
     * Sends the platform and device id with the csToken cookie; code 200 counts as success, other
     * codes reach runKeepOnlineTimer's error path, and only a 401 there stops the loop without
     * retrying.
     */
    private void sendKeepOnLineRequest(final CustomerServiceResultCallback callback) {
        String url = getCsUrl("/seat/keepOnline");
        String csToken = mSp.getString("csToken", "");
        String deviceId = DeviceUtils.getDeviceId(mContext, mAppKey);

        RequestBody formBody = new FormBody.Builder()
                .add("platform", "Android")
                .add("device_id", deviceId)
                .build();

        action.getResponseStrWithCookie(url, csToken, formBody, new ICustomerServiceCallback() {
            @Override
            public void onSuccess(Response response) {
                try {
                    KeepOnLineResponse keepOnLineResponse = null;
                    String responseStr = response.body().string();
                    if (!TextUtils.isEmpty(responseStr)) {
                        keepOnLineResponse = new KeepOnLineResponse(responseStr);
                    }

                    if (keepOnLineResponse != null) {
                        if (keepOnLineResponse.getCode() == 200) {

                            if (callback != null) {
                                callback.onCallback();
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(keepOnLineResponse.getCode());
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(ERROR_CODE_UNKOWN);
                        }
                    }

                } catch (IOException ex) {
                    if (callback != null) {
                        callback.onCallback();
                    }
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onFail(ERROR_CODE_UNKOWN);
                }
            }
        });
    }

    /**
     * Sends the status as a decimal string, normally one of the CSOnlineStatus values; the server
     * code is passed to onError when it is not 200.
     */
    public void changeOnlineStatus(int status,
                                   final CustomerServiceResultCallback callback) {

        String csToken = mSp.getString("csToken", "");
        String url = getCsUrl("/seat/setStatus");

        RequestBody formBody = new FormBody.Builder()
                .add("status", Integer.toString(status))
                .build();

        action.getResponseStrWithCookie(url, csToken, formBody, new ICustomerServiceCallback() {
            @Override
            public void onSuccess(Response response) {
                try {
                    ChangeOnlineStatusResponse changeOnlineStatusResponse = null;
                    String responseStr = response.body().string();
                    if (!TextUtils.isEmpty(responseStr)) {
                        changeOnlineStatusResponse = new ChangeOnlineStatusResponse(responseStr);
                    }

                    if (changeOnlineStatusResponse != null) {
                        if (changeOnlineStatusResponse.getCode() == 200) {

                            if (callback != null) {
                                callback.onCallback();
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(changeOnlineStatusResponse.getCode());
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(ERROR_CODE_UNKOWN);
                        }
                    }

                } catch (IOException ex) {
                    if (callback != null) {
                        callback.onFail(ERROR_CODE_UNKOWN);
                    }
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onFail(ERROR_CODE_UNKOWN);
                }
            }
        });
    }

    /**
     * Transfers without a service id or source seat id, sending both as empty strings.
     */
    public void transferSeat(String customerId, String toSeatId, final CustomerServiceResultCallback callback) {
        transferSeat(customerId, toSeatId, "", "", callback);
    }

    /**
     * Asks the server to move the customer to another seat; on code 200 the local messages, the
     * conversation and the reception entry for that customer are all removed before onSuccess.
     */
    public void transferSeat(String customerId, String toSeatId, String customerServiceId,
                             String seatId, final CustomerServiceResultCallback callback) {

        String csToken = mSp.getString("csToken", "");
        String url = getCsUrl("/seat/transfer");
        RequestBody formBody = new FormBody.Builder()
                .add("customerServiceId", customerServiceId)
                .add("seatId", seatId)
                .add("customerId", customerId)
                .add("toSeatId", toSeatId)
                .build();

        action.getResponseStrWithCookie(url, csToken, formBody, new ICustomerServiceCallback() {
            @Override
            public void onSuccess(Response response) {
                try {
                    TransferSeatResponse transferSeatResponse = null;
                    String responseStr = response.body().string();
                    RLog.e("", "TST responseStr = " + responseStr);
                    if (!TextUtils.isEmpty(responseStr)) {
                        transferSeatResponse = new TransferSeatResponse(responseStr);
                    }

                    if (transferSeatResponse != null) {
                        if (transferSeatResponse.getCode() == 200) {

                            if (callback != null) {
                                // The local clean-up runs inside the callback null check, so it
                                // happens only when a callback was supplied.
                                RongIM.getInstance().deleteMessages(Conversation.ConversationType.CUSTOMER_SERVICE, customerId, null);
                                RongIM.getInstance().removeConversation(Conversation.ConversationType.CUSTOMER_SERVICE, customerId, null);
                                removeFromReceptList(customerId);
                                callback.onCallback();
                            }
                        } else {
                            if (callback != null) {
                                // The message is stored before onFail because onFail only posts
                                // onError, so getErrMsg already returns the server text when
                                // onError runs.
                                callback.setErrMsg(transferSeatResponse.getMsg());
                                callback.onFail(transferSeatResponse.getCode());
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(ERROR_CODE_UNKOWN);
                        }
                    }

                } catch (IOException ex) {
                    if (callback != null) {
                        callback.onFail(ERROR_CODE_UNKOWN);
                    }
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onFail(ERROR_CODE_UNKOWN);
                }
            }
        });
    }

    /**
     * Posts the customer id to end the conversation; only the server is told, and the reception
     * map and local conversation are left as they are.
     */
    public void endConversation(String customerId, final CustomerServiceResultCallback callback) {

        String csToken = mSp.getString("csToken", "");
        String url = getCsUrl("/seat/endConversation");

        RequestBody formBody = new FormBody.Builder()
                .add("customerId", customerId)
                .build();

        action.getResponseStrWithCookie(url, csToken, formBody, new ICustomerServiceCallback() {
            @Override
            public void onSuccess(Response response) {
                try {
                    EndSessionResponse endSessionResponse = null;
                    String responseStr = response.body().string();
                    if (!TextUtils.isEmpty(responseStr)) {
                        endSessionResponse = new EndSessionResponse(responseStr);
                    }

                    if (endSessionResponse != null) {
                        if (endSessionResponse.getCode() == 200) {
                            if (callback != null) {
                                callback.onCallback();
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(endSessionResponse.getCode());
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(ERROR_CODE_UNKOWN);
                        }
                    }

                } catch (IOException ex) {
                    if (callback != null) {
                        callback.onFail(ERROR_CODE_UNKOWN);
                    }
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onFail(ERROR_CODE_UNKOWN);
                }
            }
        });
    }

    /**
     * Stops the keep-online loop before the request so no ping is sent while logging out; on any
     * HTTP success the IM client is logged out whatever code the server returns.
     */
    public void logout(final CustomerServiceResultCallback callback) {

        if (mTimerHander != null) {
            // runnable is still the last task scheduled, so this removes the pending ping before
            // the handler reference is dropped.
            mTimerHander.removeCallbacks(runnable);
            mTimerHander = null;
        }

        String csToken = mSp.getString("csToken", "");
        String deviceId = DeviceUtils.getDeviceId(mContext, mAppKey);
        String url = getCsUrl("/seat/logout");

        RequestBody formBody = new FormBody.Builder()
                .add("platform", "Android")
                .add("device_id", deviceId)
                .build();

        action.getResponseStrWithCookie(url, csToken, formBody, new ICustomerServiceCallback() {
            @Override
            public void onSuccess(Response response) {
                Log.e("imTest", "onSuccess");
                // Set before the IM logout so a server "logout" reception message caused by this
                // request is not reported as CsSyncLogout.
                selfLogout = true;
                RongIM.getInstance().logout();
                try {
                    LogoutResponse logoutResponse = null;
                    String responseStr = response.body().string();
                    Log.e("imTest", "onSuccess responseStr:" + responseStr);
                    if (!TextUtils.isEmpty(responseStr)) {
                        logoutResponse = new LogoutResponse(responseStr);
                    }

                    if (logoutResponse != null) {
                        if (logoutResponse.getCode() == 200) {
                            if (csConnectionStatusListener != null) {
                                // CsSignUp is raised only here, and unlike most listener calls it
                                // runs on the HTTP callback thread rather than being posted.
                                csConnectionStatusListener.onChanged(CSConnectionStatusListener.CSConnectionStatus.CsSignUp);
                            }

                            if (callback != null) {
                                callback.onCallback();
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(logoutResponse.getCode());
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(ERROR_CODE_UNKOWN);
                        }
                    }

                } catch (IOException ex) {
                    if (callback != null) {
                        callback.onFail(ERROR_CODE_UNKOWN);
                    }
                }
            }

            @Override
            public void onError() {
                Log.e("imTest", "onError ");
                if (callback != null) {
                    callback.onFail(ERROR_CODE_UNKOWN);
                }
            }
        });
    }

    /**
     * Authenticates with the session id taken from the login Set-Cookie header instead of csToken;
     * code 200 delivers the group list, other codes reach onError unchanged.
     */
    public void getContactList(final CustomerServiceCallback<List<ContactGroupModel>> callback) {

        String sessionId = mSp.getString("sessionId", "");
        String url = getCsUrl("/seat/GetCompanionList");

        RequestBody formBody = new FormBody.Builder()
                .build();

        action.getResponseStrWithCookieSessionId(url, sessionId, formBody, new ICustomerServiceCallback() {
            @Override
            public void onSuccess(Response response) {
                try {
                    GetContactListResponse getContactListResponse = null;
                    String responseStr = response.body().string();
                    if (!TextUtils.isEmpty(responseStr)) {
                        getContactListResponse = new GetContactListResponse(responseStr);
                    }

                    if (getContactListResponse != null) {
                        if (getContactListResponse.getCode() == 200) {
                            if (callback != null) {
                                callback.onCallback(getContactListResponse.getGroupList());
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(getContactListResponse.getCode());
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(ERROR_CODE_UNKOWN);
                        }
                    }

                } catch (IOException ex) {
                    if (callback != null) {
                        callback.onFail(ERROR_CODE_UNKOWN);
                    }
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onFail(ERROR_CODE_UNKOWN);
                }
            }
        });
    }

    /**
     * Posts an empty form and, on code 200, delivers the waiting-customer count through the
     * main-thread callback; other codes reach onError as is.
     */
    public void getWaitingCount(final CustomerServiceCallback<Integer> callback) {

        String csToken = mSp.getString("csToken", "");
        String url = getCsUrl("/seat/getWaitingCount");

        RequestBody formBody = new FormBody.Builder()
                .build();

        action.getResponseStrWithCookie(url, csToken, formBody, new ICustomerServiceCallback() {
            @Override
            public void onSuccess(Response response) {
                try {
                    GetWaitingCountResponse getWaitingCountResponse = null;
                    String responseStr = response.body().string();
                    if (!TextUtils.isEmpty(responseStr)) {
                        getWaitingCountResponse = new GetWaitingCountResponse(responseStr);
                    }

                    if (getWaitingCountResponse != null) {
                        if (getWaitingCountResponse.getCode() == 200) {

                            int count = getWaitingCountResponse.getCount();

                            if (callback != null) {
                                callback.onCallback(count);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(getWaitingCountResponse.getCode());
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(ERROR_CODE_UNKOWN);
                        }
                    }

                } catch (IOException ex) {
                    if (callback != null) {
                        callback.onFail(ERROR_CODE_UNKOWN);
                    }
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onFail(ERROR_CODE_UNKOWN);
                }
            }
        });
    }

    /**
     * Removes every CUSTOMER_SERVICE conversation from the local IM store; success and error
     * results are ignored.
     */
    private void clearAllReceiptMsgAndConversation() {
        RongIM.getInstance().clearConversations(new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, Conversation.ConversationType.CUSTOMER_SERVICE);
    }

    /**
     * The static setters replace any listener set before; passing null turns that notification
     * off.
     */
    public static void setCSConnectionStatusListener(CSConnectionStatusListener listener) {
        csConnectionStatusListener = listener;
    }

    public static void setCsOnlineStatusListener(CSOnlineStatusListener listener) {
        csOnlineStatusListener = listener;
    }

    public static void setCSOnReceiveMessageListener(CSOnReceiveMessageListener listener) {
        csOnReceiveMessageListener = listener;
    }

    public static void setCsUnreadListener(unreadListener listener){
        csUnreadListener = listener;
    }

    /**
     * Lets other code reuse the unread listener that receives every forwarded message.
     */
    public static unreadListener getCsUnreadListener(){
        return csUnreadListener;
    }

    /**
     * Conversations built from the last login response; the getter returns this live list, so the
     * next login's rebuild is visible to anyone holding it.
     */
    private List<Conversation> mReceptConversaitonList = new ArrayList<>();

    public List<Conversation> getReceptConversaitonList() {
        return mReceptConversaitonList;
    }

    /**
     * Clears the list and rebuilds one CUSTOMER_SERVICE conversation per model with notifications
     * on and the received time set to now; the sender id, latest message and sent time are filled
     * only when the model has a last message. A null or empty input leaves the list empty.
     */
    public void convertToCovnersationList(List<ReceptConversationModel> list) {
        if (mReceptConversaitonList != null) {
            mReceptConversaitonList.clear();
        }

        if (list != null && list.size() > 0) {
            for (ReceptConversationModel model : list) {
                Conversation conversation = new Conversation();
                conversation.setTargetId(model.getCustomerId());
                conversation.setPortraitUrl(model.getPortraitUri());
                conversation.setSenderUserName(model.getCustomerName());
                if (model.getLastMsg() != null) {
                    conversation.setSenderUserId(model.getLastMsg().getFromUserId());
                }
                conversation.setConversationTitle(model.getCustomerName());
                conversation.setConversationType(Conversation.ConversationType.CUSTOMER_SERVICE);
                conversation.setNotificationStatus(Conversation.ConversationNotificationStatus.NOTIFY);
                conversation.setReceivedTime(System.currentTimeMillis());
                if (model.getLastMsg() != null) {
                    conversation.setLatestMessage(model.getLastMsg().getMessageContent());
                    conversation.setSentTime(model.getLastMsg().getMsgTimestamp());
                }

                mReceptConversaitonList.add(conversation);
            }
        }
    }

    public ImageMessageHandler getImageMessageHandler() {
        return mImageMessageHandler;
    }

    public VoiceMessageHandler getVoiceMessageHandler() {
        return mVoiceMessageHandler;
    }

    public LocationMessageHandler getLocationMessageHandler() {
        return mLocationMessageHandler;
    }

    /**
     * Looks for the first DefaultExtensionModule in the registered modules and, if one is found,
     * swaps it for a CSExtensionModule; if there is no list or no default module, nothing changes.
     */
    private void setInputProvider() {
        IExtensionModule defaultModule = null;

        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new CSExtensionModule());
            }
        }
    }

    /**
     * Internal code calls the package-private onFail and onCallback, which post to the shared main
     * handler, so subclasses get onError and onSuccess on the main thread.
     */
    public static abstract class CustomerServiceCallback<T> {
        protected CustomerServiceCallback() {
        }

        void onFail(int errorCode) {
            mHandler.post(() -> onError(errorCode));
        }

        void onCallback(final T t) {
            mHandler.post(() -> onSuccess(t));
        }

        public abstract void onError(int errorCode);

        public abstract void onSuccess(T t);
    }

    /**
     * Same main-thread posting as the other callbacks, with an error message passed next to the
     * code.
     */
    public static abstract class CustomerServiceResultMsgCallback {
        void onFail(final int errorCode, final String msg) {
            mHandler.post(() -> onError(errorCode, msg));
        }
        void onCallback() {
            mHandler.post(() -> onSuccess());
        }

        public abstract void onError(int errorCode, String msg);

        public abstract void onSuccess();
    }

    /**
     * Result callback for requests without a payload; errMsg is filled only for server errors that
     * supply a message, such as a failed transfer, and otherwise stays null.
     */
    public static abstract class CustomerServiceResultCallback {
        private String errMsg;
        void onFail(final int errorCode) {
            mHandler.post(() -> onError(errorCode));
        }

        void onCallback() {
            mHandler.post(() -> onSuccess());
        }

        public String getErrMsg() {
            return errMsg;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }

        public abstract void onError(int errorCode);

        public abstract void onSuccess();
    }
}
