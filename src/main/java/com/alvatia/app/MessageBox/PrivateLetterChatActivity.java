/*
 * Shows a one-to-one private letter conversation with a single user, whose id, type, avatar,
 * nickname and header color arrive as intent extras. On create it clears that user's unread
 * record, broadcasts a red-dot update, loads history through NoticeLogic and registers an
 * ordered-broadcast receiver for new letters. Pull-to-refresh prepends older pages, paged by the
 * smallest loaded message id. Outgoing messages are appended locally first, then marked sent or
 * failed when the send callback returns. Letters from the current partner join the list; letters
 * from anyone else become a notification plus an unread database row.
 */
package com.alvatia.app.MessageBox;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.base.ZbjBaseApplication;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.MessageBox.adapter.PrivateLetterChatAdapter;
import com.alvatia.witkey.MessageBox.db.PrivateLetterDao;
import com.alvatia.app.im.logic.NoticeLogic;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.witkey.MessageBox.model.GetLetterUserInfoResponse;
import com.alvatia.witkey.MessageBox.model.PrivateLetter;
import com.alvatia.model.im.PrivateLetterChatMsg;
import com.alvatia.model.im.PrivateLetterChatRequest;
import com.alvatia.model.im.PrivateLetterChatResponse;
import com.alvatia.model.im.PrivateLetterListItem;
import com.alvatia.model.im.SendPrivateLetterRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 私信聊天
 */
@Route(path = "/app/PrivateLetterChatActivity")
public class PrivateLetterChatActivity extends BaseActivity implements View.OnLayoutChangeListener {

    /**
     * Intent extra keys. initData reads the id, type, avatar, nickname and color keys, and
     * showNotification writes the same keys, so a tapped notification reopens this screen for that
     * sender.
     */
    public static final String TO_FACE_URL = "toFaceUrl";
    public static final String TO_NICK_NAME = "toNickName";
    public static final String TO_USER_ID = "toUserId";
    public static final String TO_SUB_TYPE = "toSubType";
    public static final String TO_USER_HEADER_COLOR = "toUserHeaderColor";
    public static final String TO_USER_MODEL_INFO = "to_user_model_info";

    private View rootView;//activity布局跟布局 判读键盘用

    /**
     * Computed once per instance from the application-wide height. For example, if HEIGHT is 1920
     * the threshold is 640 pixels, so only a root-view shrink or growth larger than that counts as
     * the keyboard opening or closing.
     */
    private final int KEY_BOARD_HEIGHT = ZbjBaseApplication.HEIGHT / 3; //布局高度变化超过此值 视为软键盘弹出/收起
    private SmartRefreshLayout refreshLayout;
    private ClimbListView mListView;          //列表
    private List<PrivateLetterChatMsg> mDataList; //数据源

    private PrivateLetterChatAdapter mAdapter;   //适配器
    private TextView mSendBtn;

    private EditText mInputView;              //输入框

    private TopTitleView mTitleView;          //标题

    private NoticeLogic mNoticeLogic;         //数据请求层

    private InputMethodManager mInputMethodManager; //键盘管理类

    private PrivateLetterDao mLetterDao;            //数据库操作类

    private PrivateLetterChatRequest mRequest;       //私信聊天列表请求

    /**
     * Kept for the send-failure retry, which resends this text rather than the current contents of
     * the input box.
     */
    private String lastSendMsg = "";                //上一条发送消息
    private NotificationManager notificationManager; //消息管理类
    /**
     * A fixed id, so each new notification replaces the previous one instead of stacking.
     */
    private final int NOTIFY_ID = 89;                 //通知ID

    private String toFaceUrl = "";
    private String toNickName = "";
    private long toUserId;
    private int toSubType;
    private int toUserHeaderColor;

    /**
     * Updated only by onLayoutChange and read by the list's touch listener.
     */
    private boolean isKeyboardShowing = false;     //是否弹出软键盘

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_private_letter_chat, null);
        setContentView(rootView);
        mIsTouchSoftInput = false;
        initView();
        // initData may call finish() when the intent has no extras; then the adapter and receiver
        // were never set up, so initListener must not run.
        initData();
        if (isFinishing()) {
            return;
        }
        initListener();
    }

    private void initView() {
        mListView = findViewById(R.id.activity_private_letter_chat_listView);
        mInputView = findViewById(R.id.activity_private_letter_chat_send_editText);
        mSendBtn = findViewById(R.id.activity_private_letter_chat_send_btn);
        mTitleView = findViewById(R.id.activity_private_letter_chat_title_view);
        refreshLayout = findViewById(R.id.activity_private_letter_chat_rfresh_layout);
        // Links the list to the refresh layout so the pull gesture can reach the list's refresh
        // listener set in initListener.
        mListView.setRefreshLayout(refreshLayout);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no chat partner, so the screen closes before touching any other
        // field.
        if (bundle == null) {
            // Nothing was registered, so onDestroy has no receiver to unregister.
            mReceiver = null;
            finish();
            return;
        }

        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        toFaceUrl = bundle.getString(TO_FACE_URL);
        toNickName = bundle.getString(TO_NICK_NAME);
        toUserId = bundle.getLong(TO_USER_ID);
        toSubType = bundle.getInt(TO_SUB_TYPE);
        toUserHeaderColor = bundle.getInt(TO_USER_HEADER_COLOR);
        IntentFilter intentFilter = new IntentFilter();
        // Priority 2 lets this receiver see the ordered broadcast before lower-priority receivers,
        // and it then aborts the broadcast in onReceive.
        intentFilter.setPriority(2);
        intentFilter.addAction("com_telnoren_received_new_private_letter");
        // Android 13 and later require an explicit export flag for runtime receivers;
        // RECEIVER_NOT_EXPORTED keeps this one limited to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, intentFilter);
        }


        mLetterDao = new PrivateLetterDao(this);
        mNoticeLogic = new NoticeLogic(this);
        mRequest = new PrivateLetterChatRequest();
        mDataList = new ArrayList<>();
        // The adapter holds the same list instance as mDataList, so every later add to mDataList
        // must be followed by notifyDataSetChanged to show up.
        mAdapter = new PrivateLetterChatAdapter(this, mDataList, toUserHeaderColor);
        mAdapter.setToFaceUrl(toFaceUrl);
        mAdapter.setToNickName(toNickName);
        mRequest.setLetterUserId(toUserId);
        mRequest.setLetterUserType(toSubType);

//        删除 用户列表中 红色提示圆点 和 未读数量
        mLetterDao.deleteOne(String.valueOf(toUserId));
        // Sent after the unread row is deleted, so any receiver that recounts unread items sees
        // the updated database.
        Intent intentUpdate = new Intent();
        intentUpdate.setAction("com_telnoren_notify_update_red_icon");
        sendOrderedBroadcast(intentUpdate, null);

        mListView.setAdapter(mAdapter);

        //设置标题栏
        mTitleView.setMiddleText(toNickName);
        mTitleView.setLeftTextWithBackImg("返回");
        mTitleView.setRightImage(com.telnoren.platform.R.drawable.conversation_user);

        myTextWatcher = new MyTextWatcher();
        // The first load runs with no smallest message id set on mRequest; later pages set one in
        // the refresh listener.
        getData();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        //发送失败点击 重新发送上一条消息
        mAdapter.setOnSendFailureClickListener(() -> {
            SendPrivateLetterRequest request = new SendPrivateLetterRequest();
            request.setContent(lastSendMsg);
            request.setToUserId(toUserId);
            request.setToUserType(toSubType);
            sendPrivateLetter(request);
        });

        //标题栏点击事件 左侧返回 右侧跳转用户主页
        mTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                goUserHomePage();
            }
        });
        mListView.setOnRefreshListener(() -> {
            // Passes the id of the oldest loaded message so the next page holds earlier letters.
            // With an empty list the request keeps its previous id, or none.
            if (!mDataList.isEmpty()) {
                mRequest.setSmallestMsgId(mDataList.get(0).getMsgId());
            }
            getData();
        });
        //发送按钮点击事件
        mSendBtn.setOnClickListener(v -> {
            String content = mInputView.getText().toString().trim();

            // The text is trimmed, so whitespace-only input sends nothing, matching the gray
            // button state set by MyTextWatcher.
            if (!TextUtils.isEmpty(content)) {
                //保存上一条消息
                lastSendMsg = content;

                PrivateLetterChatMsg msg = new PrivateLetterChatMsg();
                msg.setMessage(lastSendMsg);
                msg.setHasSelf(1);
                // The bubble is added before the network call, because the callback locates the
                // message as the last list element. The adapter is notified only when that
                // callback runs.
                mDataList.add(msg);

                SendPrivateLetterRequest request = new SendPrivateLetterRequest();

                request.setContent(content);
                request.setToUserId(toUserId);
                request.setToUserType(toSubType);

                sendPrivateLetter(request);

                // Clearing the input fires MyTextWatcher, which turns the button gray again.
                mInputView.setText("");
            }
        });
        mInputView.addTextChangedListener(myTextWatcher);

        //ListView 触摸事件 如果 之前已经弹起键盘 则自动隐藏键盘
        mListView.setOnTouchListener((view, motionEvent) -> {
            if (isKeyboardShowing) {
                hideSoftKeyBoard();
            }
            // Returning false leaves the touch unconsumed, so the list still scrolls after the
            // keyboard is hidden.
            return false;
        });


        //增加全局视图大小改变监听器
        rootView.addOnLayoutChangeListener(this);

    }

    private void sendPrivateLetter(SendPrivateLetterRequest request) {
        mNoticeLogic.sendPrivateLetter(request, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // A result code of 0 means success. Either way, the item updated is the current
                // last element of mDataList.
                if (responseData.getResultCode() == 0) {
                    mDataList.get(mDataList.size() - 1).setSendSuccess(true);
                    ToastUtils.show(PrivateLetterChatActivity.this, "发送成功", 2);
                } else {
                    mDataList.get(mDataList.size() - 1).setSendSuccess(false);
                    ToastUtils.show(PrivateLetterChatActivity.this, "发送失败", 2);
                }
                mAdapter.notifyDataSetChanged();
                // Selecting the list size moves the view to the end so the newest bubble is
                // visible.
                mListView.setSelection(mDataList.size());
            }
        });
    }

    private void getData() {
        mNoticeLogic.getPrivateLetterChatList(mRequest, new ZBJCallback<PrivateLetterChatResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // Called before checking the result, so the refresh spinner also stops on failure
                // or on an empty page.
                mListView.stopRefresh();
                if (responseData.getResultCode() == 0) {
                    PrivateLetterChatResponse response = (PrivateLetterChatResponse) responseData.getResponseInnerParams();
                    if (response != null) {
                        if (response.getLetters() != null && !response.getLetters().isEmpty()) {
                            // Older letters are inserted at index 0, ahead of what is already
                            // shown. For example, with 10 loaded and 20 fetched, the old first
                            // message moves to index 20.
                            mDataList.addAll(0, response.getLetters());
                            mAdapter.notifyDataSetChanged();
                            // Selecting the last item of the fetched page (index 19 when 20
                            // arrive) keeps the view near the boundary between the new page and
                            // the messages already shown.
                            mListView.setSelection(response.getLetters().size() - 1);
                        }

                    }
                }
            }
        });
    }


    private void showNotification(GetLetterUserInfoResponse noticeInfo) {
        PrivateLetterListItem userInfo = new PrivateLetterListItem();
        userInfo.setUserId(noticeInfo.getUserId());
        userInfo.setSubType(noticeInfo.getSubType());
        userInfo.setAvatarUrl(noticeInfo.getAvatarUrl());
        userInfo.setNickname(noticeInfo.getNickname());
        userInfo.setPostName(noticeInfo.getPostName());
        userInfo.setCompanyName(noticeInfo.getPostName());
        userInfo.setCardLevel(noticeInfo.getCardLevel());
        userInfo.setOfficialAccount(noticeInfo.getOfficialAccount());
        userInfo.setLastLetterMessage(noticeInfo.getLastLetterMessage());
        userInfo.setLastLetterTime(noticeInfo.getLastLetterTime());
        userInfo.setFormatLastLetterTime(noticeInfo.getFormatLastLetterTime());

        // The intent targets this same activity with the extras initData reads. No header color is
        // put, so initData gets 0 for it when opened from the notification.
        Intent resultIntent = new Intent(this, PrivateLetterChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TO_USER_MODEL_INFO, userInfo);
        bundle.putString(TO_FACE_URL, noticeInfo.getAvatarUrl());
        bundle.putString(TO_NICK_NAME, noticeInfo.getNickname());
        bundle.putLong(TO_USER_ID, noticeInfo.getUserId());
        bundle.putInt(TO_SUB_TYPE, noticeInfo.getSubType());
        resultIntent.putExtras(bundle);

        // Current milliseconds cut to an int (only the low 32 bits are kept), so consecutive
        // notifications normally get distinct request codes and separate PendingIntents.
        int requestCode = Long.valueOf(System.currentTimeMillis()).intValue();
        // FLAG_CANCEL_CURRENT drops any existing PendingIntent with the same request code and
        // intent, so the new extras are used.
        PendingIntent resIntent = PendingIntent.getActivity(this, requestCode, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);


        Notification.Builder notificationBuilder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("私信新消息")
                .setContentText(noticeInfo.getLastLetterMessage())
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(resIntent);

        // The manager is fetched lazily on the first notification and then reused.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.notify(NOTIFY_ID, notificationBuilder.build());

    }

    /**
     * 监听文本改变
     */
    private MyTextWatcher myTextWatcher;

    @Override
    protected void onDestroy() {
        // The field is nulled after unregistering, and initData nulls it on early exit, so this
        // runs at most once and only for a registered receiver.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        mInputView.removeTextChangedListener(myTextWatcher);
        super.onDestroy();
    }

    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Reads the trimmed field text rather than the editable, so a field holding only
            // spaces shows the gray background.
            if (TextUtils.isEmpty(mInputView.getText().toString().trim())) {
                mSendBtn.setBackground(getResources().getDrawable(R.drawable.round_corner_gray_bg));
            } else {
                mSendBtn.setBackground(getResources().getDrawable(R.drawable.round_corner_blue_bg));
            }

        }

    }

    /**
     * 接收新私信广播
     * <p/>
     * 根据发信人是否是当前聊天对象 判断是将消息显示在聊天界面
     * 还是 需要发送通知
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again because the receiver is only meant for this one action.
            if ("com_telnoren_received_new_private_letter".equals(intent.getAction())) {//只判断Action
                Bundle bundle = intent.getExtras();//Extras为Bundle
                if (bundle != null) {
                    // The payload uses the action string as its key. A broadcast without that
                    // serializable is ignored and is not aborted.
                    if (bundle.getSerializable("com_telnoren_received_new_private_letter") != null) {
                        GetLetterUserInfoResponse response = (GetLetterUserInfoResponse) bundle.getSerializable("com_telnoren_received_new_private_letter");
                        long userId = response.getUserId();

                        // 如果消息是当前聊天对象的 自动添加到ListView 否则保存私信到数据库并发送通知
                        if (userId == toUserId) {
                            PrivateLetterChatMsg msg = new PrivateLetterChatMsg();
                            msg.setFromUserId(userId);
                            msg.setFromUserType(response.getSubType());
                            msg.setMessage(response.getLastLetterMessage());
                            msg.setSendTime(response.getLastLetterTime());
                            msg.setFormatSendTime(response.getFormatLastLetterTime());
                            mDataList.add(msg);
                            mAdapter.notifyDataSetChanged();
                            // Scrolls to the end so the new incoming letter is visible.
                            mListView.setSelection(mDataList.size());

                        } else {
                            // For other senders, a notification is posted and an unread row is
                            // stored. That row is what a later initData for that sender deletes.
                            showNotification(response);
                            PrivateLetter letter = new PrivateLetter();
                            letter.setUnreadMessageUserId(String.valueOf(response.getUserId()));
                            mLetterDao.insertOne(letter);

                        }
                        //保存最新私信时间
                        WitkeySettings.setLastNewPrivateLetterTime(response.getLastLetterTime());

                        // Stops the ordered broadcast here, so lower-priority receivers do not
                        // handle this letter again. Listeners instead get the EventBus event
                        // below, which carries the open chat's user id.
                        abortBroadcast();
                        response.setChatUserId(toUserId);
                        EventBus.getDefault().post(response);
                    }
                }
            }
        }
    };

    private void goUserHomePage() {

        // Sub type 1 is sent to the home page route as isSubUser=true; any other value sends
        // false.
        boolean isSubUser = toSubType == 1;
        ARouter.getInstance().build("/bundle_mine/user_home_page")
                .withString("userId",String.valueOf(toUserId))
                .withBoolean("isSubUser",isSubUser).navigation();
    }

    /**
     * Called when the layout of the top-level view of an Activity or Dialog has changed.
     *
     * @param view        The view whose layout changed.
     * @param left        The new value of the view's left property.
     * @param top         The new value of the view's top property.
     * @param right       The new value of the view's right property.
     * @param bottom      The new value of the view's bottom property.
     * @param oldLeft     The previous value of the view's left property.
     * @param oldTop      The previous value of the view's top property.
     * @param oldRight    The previous value of the view's right property.
     * @param oldBottom   The previous value of the view's bottom property.
     */
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms are skipped so the first layout, where oldBottom is 0, is ignored. For
        // example, with a 640 threshold, a bottom moving from 1800 to 1000 (a drop of 800) marks
        // the keyboard as shown. A move back up by more than 640 marks it hidden, and smaller
        // changes leave the flag as it is.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > KEY_BOARD_HEIGHT)) {
            isKeyboardShowing = true;
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > KEY_BOARD_HEIGHT)) {
            isKeyboardShowing = false;
        }
    }

    //隐藏软键盘
    private void hideSoftKeyBoard() {
        // Uses the window token of the currently focused view, normally the input box, to close
        // the keyboard. isKeyboardShowing is left for onLayoutChange to reset.
        mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
}
