/*
 * Shows a private-message conversation with one user: it loads pages of history from the server,
 * sends new messages and takes in live incoming letters. onCreate builds the views, then initData
 * reads the partner from the intent extras, registers the new-letter receiver, clears the unread
 * record and requests the first page, and only then does initListener wire the controls. All paths
 * share mDataList, which backs the adapter with the oldest message at index 0 and the newest at
 * the end. Each send callback updates the last list entry. The receiver either appends the letter
 * to this chat or raises a notification and stores an unread record, then stops the ordered
 * broadcast and reposts the letter on the event bus.
 */
package com.alvatia.witkey.MessageBox;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.MessageBox.adapter.PrivateLetterChatAdapter;
import com.alvatia.witkey.MessageBox.db.PrivateLetterDao;
import com.alvatia.witkey.MessageBox.logic.NoticeLogic;
import com.alvatia.witkey.MessageBox.model.GetLetterUserInfoResponse;
import com.alvatia.witkey.MessageBox.model.PrivateLetter;
import com.alvatia.model.im.PrivateLetterChatMsg;
import com.alvatia.witkey.MessageBox.model.PrivateLetterChatRequest;
import com.alvatia.witkey.MessageBox.model.PrivateLetterChatResponse;
import com.alvatia.witkey.MessageBox.model.PrivateLetterListItem;
import com.alvatia.model.im.SendPrivateLetterRequest;
import com.alvatia.witkey.im.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 私信-聊天窗口页面
 */
@Route(path = "/bundle_im/PrivateLetterChatActivity")
public class PrivateLetterChatActivity extends ZbjBaseActivity implements View.OnLayoutChangeListener {

    /**
     * Pixel threshold that onLayoutChange compares against the change in the root view's bottom
     * edge; onCreate sets it to the display height.
     */
    private int KEY_BOARD_HEIGHT = 0;

    public static final String TO_USER_HEADER_COLOR = "toUserHeaderColor";

    private InputMethodManager mInputMethodManager;

    /**
     * Intent extra keys: initData reads them and showNotification writes them into the intent a
     * notification tap opens.
     */
    public static final String TO_FACE_URL = "toFaceUrl";
    public static final String TO_NICK_NAME = "toNickName";
    public static final String TO_USER_ID = "toUserId";
    public static final String TO_USER_MODEL_INFO = "to_user_model_info";
    public static final String TO_SUB_TYPE = "toSubType";

    private NoticeLogic mNoticeLogic;

    private TopTitleView mTitleView;

    private ClimbListView mListView;

    private EditText mInputView;

    private TextView mSendBtn;

    /**
     * One request object is reused for every history page; the pull-to-refresh handler updates its
     * smallest message id before each reload.
     */
    private PrivateLetterChatRequest mRequest;  //获得私信聊天列表需要传递的参数

    /**
     * Holds the oldest message at index 0 and the newest at the end; history pages go in at the
     * front and sent or received messages go at the back.
     */
    private List<PrivateLetterChatMsg> mDataList;   //私信聊天信息列表

    private PrivateLetterChatAdapter mAdapter;

    private MyTextWatcher myTextWatcher;

    private PrivateLetterDao mLetterDao;

    private long toUserId;  //用户ID

    private int toSubType;  //用户类型

    private int toUserHeaderColor; // 头像的背景颜色

    /**
     * Every notify call uses this fixed id, so a new notification from this screen replaces the
     * one shown before it.
     */
    private final int NOTIFY_ID = 89;

    private NotificationManager notificationManager;

    /**
     * Text of the latest send; the retry handler resends this text rather than the content of the
     * failed item.
     */
    private String lastSendMsg = "";    //最后发送的消息内容

    private String toFaceUrl = "";
    private String toNickName = "";

    /**
     * Set and cleared only in onLayoutChange; the list's touch listener reads it to decide whether
     * to hide the keyboard.
     */
    private boolean isKeyboardShowing = false;

    private SmartRefreshLayout refreshLayout;

    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the views exist, so the threshold is known before the first layout pass
        // calls onLayoutChange.
        KEY_BOARD_HEIGHT = getResources().getDisplayMetrics().heightPixels;

        // The root view is kept as a field because initListener later attaches the layout-change
        // listener to it.
        rootView = View.inflate(this, R.layout.bundle_im_activity_private_letter_chat, null);

        setContentView(rootView);

        initView();

        initData();

        // initData finishes the activity when there are no extras, which leaves the adapter and
        // other fields unset; returning here keeps initListener from using them.
        if (isFinishing()) {
            return;
        }

        initListener();

    }

    private void initView() {

        mListView = (ClimbListView) findViewById(R.id.activity_private_letter_chat_listView);

        mInputView = (EditText) findViewById(R.id.activity_private_letter_chat_send_editText);

        mSendBtn = (TextView) findViewById(R.id.activity_private_letter_chat_send_btn);

        mTitleView = (TopTitleView) findViewById(R.id.activity_private_letter_chat_title_view);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.activity_private_letter_chat_rfresh_layout);

        mListView.setRefreshLayout(refreshLayout);

    }

    private void initData() {

        Bundle bundle = getIntent().getExtras();
        // With no extras there is no chat partner to show, so the screen closes before it
        // registers a receiver or makes a request.
        if (bundle == null) {
            // Nothing was registered, so onDestroy has no receiver to unregister.
            mReceiver = null;
            finish();
            return;
        }

        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        toFaceUrl = bundle.getString(TO_FACE_URL);
        toNickName = bundle.getString(TO_NICK_NAME);
        // A missing key yields 0 for the id and the type.
        toUserId = bundle.getLong(TO_USER_ID);
        toSubType = bundle.getInt(TO_SUB_TYPE);
        toUserHeaderColor = bundle.getInt(TO_USER_HEADER_COLOR);

        IntentFilter filter = new IntentFilter();
        // A priority above the default lets this receiver get the ordered broadcast before
        // lower-priority receivers, so it can abort the broadcast in onReceive.
        filter.setPriority(2);
        filter.addAction("com_telnoren_received_new_private_letter");
        registerReceiver(mReceiver, filter);

        mLetterDao = new PrivateLetterDao(this);

        mNoticeLogic = new NoticeLogic(this);

        mRequest = new PrivateLetterChatRequest();

        mDataList = new ArrayList<>();

        mAdapter = new PrivateLetterChatAdapter(this, this.mDataList, toUserHeaderColor);
        mAdapter.setToFaceUrl(toFaceUrl);
        mAdapter.setToNickName(toNickName);

        mRequest.setLetterUserId(toUserId);

        mRequest.setLetterUserType(toSubType);

        //清除未读
        mLetterDao.deleteOne(String.valueOf(toUserId));

        Intent intent = new Intent();
        intent.setAction("com_telnoren_notify_update_red_icon");
        // Tells other receivers to redraw the unread badge now that this user's marker is gone.
        sendOrderedBroadcast(intent, null);

        mListView.setAdapter(mAdapter);

        mTitleView.setMiddleText(toNickName);
        mTitleView.setLeftTextWithBackImg("返回");
        mTitleView.setRightImage(R.drawable.conversation_user);
        myTextWatcher = new MyTextWatcher();

        // The first fetch sets no smallest message id, so it asks for the starting page of the
        // conversation.
        getData();

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {

        // Retry builds a new request from lastSendMsg and adds no new list item; the send callback
        // then updates whatever entry is last.
        mAdapter.setOnSendFailureClickListener(() -> {

            SendPrivateLetterRequest sendRequest = new SendPrivateLetterRequest();
            sendRequest.setContent(lastSendMsg);
            sendRequest.setToUserId(toUserId);
            sendRequest.setToUserType(toSubType);

            sendPrivateLetter(sendRequest);

        });

        mTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                goUserHomePage();
            }
        });

        mListView.setOnRefreshListener(() -> {

            // When the list is empty the request goes out unchanged, with no smallest id, or with
            // whatever id it held before.
            if (!mDataList.isEmpty()) {
                // The id of the oldest shown message, at index 0, is sent so the server returns
                // the page next to it.
                mRequest.setSmallestMsgId(mDataList.get(0).getMsgId());
            }
            getData();

        });

        mSendBtn.setOnClickListener(v -> {

            // Trimming means input made only of spaces sends nothing and keeps its text.
            String content = mInputView.getText().toString().trim();

            if (!TextUtils.isEmpty(content)) {
                lastSendMsg = content;

                // The message is shown before the server replies; hasSelf 1 marks it as the user's
                // own message. The adapter is not notified here, so the list redraws in the send
                // callback.
                PrivateLetterChatMsg msg = new PrivateLetterChatMsg();
                msg.setMessage(lastSendMsg);
                msg.setHasSelf(1);

                mDataList.add(msg);

                SendPrivateLetterRequest sendRequest = new SendPrivateLetterRequest();
                sendRequest.setContent(content);
                sendRequest.setToUserId(toUserId);
                sendRequest.setToUserType(toSubType);

                sendPrivateLetter(sendRequest);

                // Clearing the field fires afterTextChanged, which turns the send button gray
                // again.
                mInputView.setText("");

            }

        });

        mInputView.addTextChangedListener(myTextWatcher);

        mListView.setOnTouchListener((v, event) -> {

            if (isKeyboardShowing) {

                hideSoftKeyBoard();

            }

            // Returning false leaves the touch unconsumed, so the list still scrolls and
            // refreshes.
            return false;
        });

        rootView.addOnLayoutChangeListener(this);
    }

    private void sendPrivateLetter(SendPrivateLetterRequest sendRequest) {
        mNoticeLogic.sendPrivateLetter(sendRequest, new ZBJCallback<ZbjBaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    // Result code 0 means success; the status goes on the last list entry, which
                    // after a send-button click is the message just added.
                    mDataList.get(mDataList.size() - 1).setSendSuccess(true);
                    ToastUtils.show(PrivateLetterChatActivity.this, "发送成功");
                } else {
                    mDataList.get(mDataList.size() - 1).setSendSuccess(false);
                    ToastUtils.show(PrivateLetterChatActivity.this, "发送失败");
                }
                mAdapter.notifyDataSetChanged();
                // A position equal to the list size is one past the last index, so the list
                // scrolls to the bottom.
                mListView.setSelection(mDataList.size());
            }
        });
    }

    private void getData() {
        mNoticeLogic.getPrivateLetterChatList(mRequest, new ZBJCallback<PrivateLetterChatResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Runs before the result check, so the pull-to-refresh indicator stops on failures
                // and empty pages as well.
                mListView.stopRefresh();
                if (zbjResponseData.getResultCode() == 0) {

                    PrivateLetterChatResponse response = (PrivateLetterChatResponse) zbjResponseData.getResponseInnerParams();

                    if (response != null) {

                        if (response.getLetters() != null && !response.getLetters().isEmpty()) {

                            // Inserting at index 0 keeps the oldest-first order: if m5..m9 are
                            // shown and m1..m4 arrive, the list becomes m1..m9.
                            mDataList.addAll(0, response.getLetters());
                            mAdapter.notifyDataSetChanged();
                            // With 4 items loaded, the selection is index 3 (m4), the message just
                            // above the previously oldest one, so the view stays where the user
                            // was reading.
                            mListView.setSelection(response.getLetters().size() - 1);
                        }

                    }

                }

            }
        });

    }

    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The button is gray while the trimmed input is empty and blue once it holds text;
            // clicks are not disabled, and the click handler does its own empty check.
            if (TextUtils.isEmpty(mInputView.getText().toString().trim())) {

                mSendBtn.setBackground(getResources().getDrawable(R.drawable.bundle_im_round_corner_gray_bg));

            } else {

                mSendBtn.setBackground(getResources().getDrawable(R.drawable.bundle_im_round_corner_blue_bg));

            }

        }
    }

    /**
     * 发出Notification的method.
     */
    private void showNotification(GetLetterUserInfoResponse response) {
        // Builds the extras in the same form initData reads, so tapping the notification opens
        // this activity on the sender's conversation.
        PrivateLetterListItem item = new PrivateLetterListItem();

        item.setUserId(response.getUserId());
        item.setSubType(response.getSubType());
        item.setAvatarUrl(response.getAvatarUrl());
        item.setNickname(response.getNickname());
        item.setPostName(response.getPostName());
        item.setCompanyName(response.getPostName());
        item.setCardLevel(response.getCardLevel());
        item.setOfficialAccount(response.getOfficialAccount());
        item.setLastLetterMessage(response.getLastLetterMessage());
        item.setLastLetterTime(response.getLastLetterTime());
        item.setFormatLastLetterTime(response.getFormatLastLetterTime());

        Intent intent = new Intent(this, PrivateLetterChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TO_USER_MODEL_INFO, item);
        bundle.putString(TO_FACE_URL, response.getAvatarUrl());
        bundle.putString(TO_NICK_NAME, response.getNickname());
        bundle.putLong(TO_USER_ID, response.getUserId());
        bundle.putInt(TO_SUB_TYPE, response.getSubType());
        intent.putExtras(bundle);
        // The request code comes from the current time in milliseconds cut to an int, so each
        // notification usually gets its own PendingIntent and extras instead of sharing one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, Long.valueOf(System.currentTimeMillis()).intValue(),
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // Auto-cancel removes the notification when it is tapped; DEFAULT_LIGHTS means only the
        // default light is used, with no default sound or vibration.
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher) //设置图标
                .setContentTitle("私信新消息") //设置标题
                .setContentText(response.getLastLetterMessage()) //消息内容
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis()) //发送时间
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(pendingIntent); //设置通知栏点击意图

        //创建通知管理器
        if (notificationManager == null) {
            // The manager is fetched on the first notification and reused afterward.
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    /**
     * 广播接收器
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == "com_telnoren_received_new_private_letter") {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // The letter data is stored as a Serializable under an extra key that matches
                    // the action name.
                    if (bundle.getSerializable("com_telnoren_received_new_private_letter") != null) {
                        GetLetterUserInfoResponse response = (GetLetterUserInfoResponse) bundle
                                .getSerializable("com_telnoren_received_new_private_letter");

                        long fromUserId = response.getUserId();

                        // A letter from the open conversation partner is added to the list
                        // directly; letters from anyone else raise a notification and an unread
                        // record.
                        if (fromUserId == toUserId) {
                            PrivateLetterChatMsg msg = new PrivateLetterChatMsg();
                            msg.setFromUserId(fromUserId);
                            msg.setFromUserType(response.getSubType());
                            msg.setMessage(response.getLastLetterMessage());
                            msg.setSendTime(response.getLastLetterTime());
                            msg.setFormatSendTime(response.getFormatLastLetterTime());

                            mDataList.add(msg);
                            mAdapter.notifyDataSetChanged();
                            mListView.setSelection(mDataList.size());

                        } else {
                            showNotification(response);

                            PrivateLetter privateLetter = new PrivateLetter();

                            privateLetter.setUnreadMessageUserId(String.valueOf(response.getUserId()));

                            // Stores the sender's id as an unread marker, the same kind of record
                            // initData deletes when that chat is opened.
                            mLetterDao.insertOne(privateLetter);
                        }

                        WitkeySettings.setLastNewPrivateLetterTime(response.getLastLetterTime());
                        // Stops the ordered broadcast so lower-priority receivers do not handle
                        // this letter as well.
                        abortBroadcast();

                        // Tags the event with the partner of the open chat, so event-bus
                        // subscribers can tell which conversation is on screen.
                        response.setChatUserId(toUserId);
                        EventBus.getDefault().post(response);
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // mReceiver is null when initData closed the screen before registering, and it is set to
        // null here after unregistering, so it is unregistered at most once.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        mInputView.removeTextChangedListener(myTextWatcher);

        super.onDestroy();
    }

    //跳转到用户首页
    private void goUserHomePage() {

        // Sub-type 1 is passed to the home page as a sub user; any other value is passed as false.
        boolean isSubUser = (toSubType == 1);

        ARouter.getInstance().build("/bundle_mine/user_home_page")
                .withString("userId", String.valueOf(toUserId))
                .withBoolean("isSubUser", isSubUser).navigation();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {

        // Requiring both bottoms to be non-zero skips the first layout pass. Example: if oldBottom
        // is 2000 and bottom is 1200, the change is 800, and the flag is set only if 800 exceeds
        // KEY_BOARD_HEIGHT.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > KEY_BOARD_HEIGHT)) {
            // 监听到软键盘弹起
            isKeyboardShowing = true;

        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > KEY_BOARD_HEIGHT)) {
            // 监听到软键盘关闭
            isKeyboardShowing = false;
        }
    }

    /**
     * 隐藏输入法键盘
     */
    private void hideSoftKeyBoard() {

        // Uses the window token of the focused view to hide the input method.
        mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
}
