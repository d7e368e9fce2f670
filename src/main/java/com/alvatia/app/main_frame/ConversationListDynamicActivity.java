/*
 * Shows the IM conversation list with a header that displays and switches the user's online state,
 * plus pull-to-refresh, a reconnect prompt and shortcuts to contacts and search. onCreate
 * registers a local receiver for connection-status broadcasts and binds the views. It then either
 * attaches a ZbjConversationListFragment when a cloud id is cached, or starts a reconnect whose
 * success calls initConversation again. The state code in mStateType (1 online, 2 busy, 3 offline)
 * is shared by the receiver, the state pop-up and changeOnlineStatus, and setUserState renders it.
 * initView must run before setUserState or showStateMsg, because both write into the views it
 * binds.
 */
package com.alvatia.app.main_frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.im.ContactListActivity;
import com.alvatia.app.im.im_ui.SearchUserActivity_;
import com.alvatia.witkey.im.im_ui.StateChangePopWindow;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.bundle.im.fragment.ZbjConversationListFragment;
import com.alvatia.bundle.im.listener.ConnectRongCloudStatusListener;
import com.alvatia.bundle.im.listener.ZbjConversationListRefreshListener;
import com.alvatia.bundle.im.listener.ZbjStatusChangedListener;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import io.rong.imlib.RongIMClient;
import io.rong.servicekit.CustomerServiceKit;

/**
 * Registered under this router path, so other modules can open it by path without a direct class
 * reference.
 */
@Route(path = "/app/ConversationListDynamicActivity")
public class ConversationListDynamicActivity extends BaseActivity implements ZBJRequestHostPage{

    private ImageView mBack;
    private TextView tvTips;
    private RelativeLayout mLeftStateLayout;
    private TextView mLeftStateText;
    private ImageView mLeftStateImg;
    private ImageView mLeftStateCheckImg;
    private ImageView mRightUsersImg;
    private TextView mReConnectIMTextView;
    private ZbjConversationListFragment zbjConversationListFragment;
    private ImageView pigImg;

    private boolean isFirsLoad = false;
    private SwipeRefreshLayout refreshLayout;
    private LocalBroadcastManager mLocalBroadcastManager;

    //Rong SDK 推送来的 Action
    private static final String RONG_CONNECT_STATUS_ACTION = "android.intent.action.rong.status";
    /**
     * Created and registered in registerLocalBroadcastReceiver; the unregister step checks it
     * together with the manager field.
     */
    private RongStatusReceiver mRongStatusReceiver;
    /**
     * Built lazily on the first tap of the state layout and reused afterwards, so its click and
     * dismiss listeners are attached only once.
     */
    private StateChangePopWindow popWindow;
    //用户状态 1 在线，2 忙碌，3 离线
    private int mStateType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rong_activity);
        //注册融云连接状态的广播接收器
        registerLocalBroadcastReceiver();
        isFirsLoad = true;
        // Must come before setUserState below, which writes into mLeftStateImg and mLeftStateText;
        // those stay null until initView binds them.
        initView();

        initConversation();
        // Starts the header from the cached status, so it shows the last known state before any
        // status broadcast arrives.
        mStateType = ImUserCache.getInstances().getRongStatus();
        setUserState(mStateType);

    }

    @Override
    public boolean onCommonEvent(ZBJResponseData responseData, ZBJRequestTask requestTask) {
        // Returns false for every response; this host page adds no handling of its own.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the LocalBroadcastManager stops delivering
        // to this activity's receiver once it is destroyed.
        unRegisterLocalBroadcastReceiver();
    }

    /**
     * 注册广播
     */
    private void registerLocalBroadcastReceiver() {
        IntentFilter mIntentFilter = new IntentFilter(RONG_CONNECT_STATUS_ACTION);
        mRongStatusReceiver = new RongStatusReceiver();
        // The manager is only created when the application context is non-null;
        // unRegisterLocalBroadcastReceiver checks the same field, so registering and unregistering
        // are skipped together.
        if (getApplicationContext() != null) {
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
            mLocalBroadcastManager.registerReceiver(mRongStatusReceiver, mIntentFilter);
        }

    }

    /**
     * 反注册广播
     */
    private void unRegisterLocalBroadcastReceiver() {
        if (mLocalBroadcastManager != null && mRongStatusReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mRongStatusReceiver);
        }
    }

    /**
     * Ignores intent extras and rereads the cached status on each broadcast, then repaints the
     * header; code 3 also shows a toast before the repaint.
     */
    private class RongStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RONG_CONNECT_STATUS_ACTION)) {
                mStateType = ImUserCache.getInstances().getRongStatus();
                if(mStateType == 3) {
                    ToastUtils.show(ConversationListDynamicActivity.this,"您已在其他端离线，所有会话自动结束，点击左上角可切换状态",1);
                }
                setUserState(mStateType);
            }
        }

    }

    /**
     * 展示对话列表
     */
    private void initConversation() {
        // The transaction is begun on every call but committed only in the branch that has a cloud
        // id.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //会话界面
        if (!TextUtils.isEmpty(ImUserCache.getInstances().getRongCloudId())) {

            // A new fragment on each call; replace swaps out whatever is already in rong_content,
            // so a second initConversation after a reconnect leaves one list, not two.
            zbjConversationListFragment = new ZbjConversationListFragment();
            transaction.replace(R.id.rong_content, zbjConversationListFragment);
            //更新缓存过的未读信息
            ZBJImEvent.getInstance().updateUnreadMsg();
            try {
                // commitAllowingStateLoss lets the commit go through even after the activity has
                // saved its state, as can happen when the reconnect callback arrives while it is
                // in the background.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {

            }
        } else {
            // An empty cloud id is taken to mean the IM connection is not set up yet, so the
            // reconnect path runs instead of showing the list.
            initConversationFailed();
        }
    }

    /**
     * 初始化失败时 重连
     */
    private void initConversationFailed() {

        // The reconnect prompt stays visible until the success callback hides it.
        if (mReConnectIMTextView != null) {
            mReConnectIMTextView.setVisibility(View.VISIBLE);
        }
        Toast.makeText(this, "这是个意外，正在尝试重新连接", Toast.LENGTH_SHORT).show();
        // Copies the login values from UserCache into ImUserCache before connecting; empty strings
        // are skipped so existing IM values are not overwritten with blanks, while the sub-account
        // flag is a boolean and is always copied.
        if (!TextUtils.isEmpty(UserCache.getInstance().getUserkey())) {
            ImUserCache.getInstances().setUserkey(UserCache.getInstance().getUserkey());
        }
        if (!TextUtils.isEmpty(UserCache.getInstance().getUserId())) {
            ImUserCache.getInstances().setUserId(UserCache.getInstance().getUserId());
        }
        ImUserCache.getInstances().setSubAccount(UserCache.getInstance().isSubAccount());
        if (!TextUtils.isEmpty(UserCache.getInstance().getToken())) {
            ImUserCache.getInstances().setToken(UserCache.getInstance().getToken());
        }
        //连接融云服务器
        ZBJImEvent.getInstance().doConnect(new ConnectRongCloudStatusListener() {
            @Override
            public void onSuccess(String userId) {
                if (mReConnectIMTextView != null) {
                    mReConnectIMTextView.setVisibility(View.GONE);
                }
                // initConversation checks the cloud id again, so the list is attached only if the
                // connection filled it in; if it is still empty, another reconnect attempt starts.
                initConversation();
                Toast.makeText(ConversationListDynamicActivity.this, "连接成功！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTokenIncorrect(String info) {
                // Both failure callbacks behave the same: keep the reconnect prompt visible and
                // show the same toast.
                if (mReConnectIMTextView != null) {
                    mReConnectIMTextView.setVisibility(View.VISIBLE);
                }
                Toast.makeText(ConversationListDynamicActivity.this, "连接失败，请检查您的网络，重启app或重新登录", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (mReConnectIMTextView != null) {
                    mReConnectIMTextView.setVisibility(View.VISIBLE);
                }
                Toast.makeText(ConversationListDynamicActivity.this, "连接失败，请检查您的网络，重启app或重新登录", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key itself: it tears down the fragment, finishes, and returns true so
        // the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (zbjConversationListFragment != null) {
                zbjConversationListFragment.onDestroy();
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //cs 没有id所以需要用status
    public void showStateMsg(String msg, CustomerServiceKit.CSConnectionStatusListener.CSConnectionStatus status) {
        // Does nothing when isKefu() returns true; otherwise an empty msg hides the tip bar, and a
        // status value of 3 shows the reconnect prompt while any other value hides it.
        if (ZBJImEvent.getInstance() != null && !ZBJImEvent.getInstance().isKefu()) {
            if (!TextUtils.isEmpty(msg)) {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText(msg);
            } else {
                tvTips.setVisibility(View.GONE);
            }
            if (status.getValue() == 3) {
                mReConnectIMTextView.setVisibility(View.VISIBLE);
            } else {
                mReConnectIMTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化view,包括标题等
     */
    private void initView() {
        mBack = (ImageView) findViewById(com.telnoren.platform.R.id.back);
        tvTips = (TextView) findViewById(R.id.chat_tip);
        mLeftStateLayout = (RelativeLayout) findViewById(com.telnoren.platform.R.id.online_layout);
        mLeftStateText = (TextView) findViewById(com.telnoren.platform.R.id.online_text);
        mLeftStateImg = (ImageView) findViewById(com.telnoren.platform.R.id.online_img);
        mLeftStateCheckImg = (ImageView) findViewById(com.telnoren.platform.R.id.online_check_img);
        mRightUsersImg = (ImageView)findViewById(R.id.conversation_list_users_img);
        mReConnectIMTextView = (TextView)findViewById(R.id.re_connect_tv);
        //下拉刷新
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.conversation_list_refresh_layout);
        pigImg = (ImageView) findViewById(R.id.pig_img);
        // Opens a fixed page in BridgeWebActivity, passing the address under the "url" extra key.
        pigImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConversationListDynamicActivity.this,BridgeWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://community.example/thread-6437-1-1.html");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //下拉刷新的颜色
        refreshLayout.setColorSchemeColors(Color.parseColor("#0088FF"));
        // Reloads only when a cloud id is cached; both branches stop the spinner, so it never
        // keeps spinning while disconnected.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(!TextUtils.isEmpty(ImUserCache.getInstances().getRongCloudId())){
                    //更新缓存过的未读信息
                    ZBJImEvent.getInstance().updateUnreadMsg();
                    ZbjConversationListFragment.getConversationList(new ZbjConversationListRefreshListener() {
                        @Override
                        public void onConversationListRefreshComplete(Boolean isSuccess) {
                            // Stops the spinner whatever isSuccess is, so a failed reload just
                            // ends the gesture without any message.
                            if(refreshLayout.isRefreshing()){
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }else{
                    if(refreshLayout.isRefreshing()){
                        refreshLayout.setRefreshing(false);
                    }
                }
            }
        });

        // Logs the click, then does the same teardown as the back key.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //数据上报
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "返回"));
                if (zbjConversationListFragment != null) {
                    zbjConversationListFragment.onDestroy();
                }
                finish();
            }
        });

        mReConnectIMTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doReConnectIM();
            }
        });

        // The pop-up opens only when a cloud token is cached; with an empty token, taps on the
        // state area do nothing.
        mLeftStateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(ImUserCache.getInstances().getRongToken())){
                    if (popWindow == null) {
                        popWindow = new StateChangePopWindow(ConversationListDynamicActivity.this);
                        popWindow.setLisener(new StateChangePopWindow.StateChangeClickLisener() {
                            @Override
                            public void click(int type) {
                                //如果是离线，需要先重连
                                if(ImUserCache.getInstances().getRongStatus() == 3){
                                    // While offline, the chosen type is ignored and only a
                                    // reconnect is started, with no listener, so this tap changes
                                    // neither mStateType nor the header.
                                    ZBJImEvent.getInstance().doConnect(null);
                                }else{
                                    // Types 1 and 2 set a page value and log a click first; any
                                    // other type changes status without logging.
                                    if(type == 1){
                                        //数据上报
                                        ZbjClickManager.getInstance().setPageValue("在线");
                                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "切换状态"));
                                    }else if(type == 2){
                                        //数据上报
                                        ZbjClickManager.getInstance().setPageValue("忙碌");
                                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "切换状态"));
                                    }
                                    changeOnlineStatus(type);
                                }
                            }
                        });

                        // The arrow icon flips to up when the pop-up is shown and back to down
                        // here when it is dismissed.
                        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                mLeftStateCheckImg.setImageResource(com.telnoren.platform.R.drawable.user_down);
                            }
                        });
                    }

                    // Marks the current state in the pop-up before each show, so it reflects
                    // changes that came in from broadcasts.
                    popWindow.setCurrentType(mStateType);
                    popWindow.showAsDropDown(v);
                    mLeftStateCheckImg.setImageResource(com.telnoren.platform.R.drawable.user_up);
                }
            }
        });

        mRightUsersImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据上报
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "所有联系人"));
                Intent intent = new Intent(ConversationListDynamicActivity.this,ContactListActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.filter_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据上报
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("search_bar", "搜索"));
                SearchUserActivity_.intent(ConversationListDynamicActivity.this).start();
            }
        });
    }

    /**
     * Local state, header and cache change only after the server confirms; on error only a toast
     * is shown. For example, switching from 2 to 1 and failing leaves mStateType at 2 and the
     * header on busy.
     */
    private void changeOnlineStatus(final int type){
        ZBJImEvent.getInstance().changeOnlineStatus(type, new ZbjStatusChangedListener() {
            @Override
            public void onSuccess() {
                mStateType = type;
                setUserState(type);
                ImUserCache.getInstances().setRongStatus(type);
            }

            @Override
            public void onError(int code) {
                ToastUtils.show(ConversationListDynamicActivity.this,"切换失败",1);
            }
        });
    }


    /**
     * 重启IM
     */
    private void doReConnectIM() {
        // Declared final so the callbacks can dismiss it; each of the three outcomes dismisses it.
        final
        ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(ConversationListDynamicActivity.this);
        progress.showLoading();
        ZBJImEvent.getInstance().doConnect(new ConnectRongCloudStatusListener() {
            @Override
            public void onSuccess(String userId) {
                progress.dismisLoading();
                // After reconnecting, the state is set back to 1 (online) through
                // changeOnlineStatus, so the header changes only if that call succeeds too.
                changeOnlineStatus(1);
                mReConnectIMTextView.setVisibility(View.GONE);
            }

            @Override
            public void onTokenIncorrect(String info) {
                progress.dismisLoading();
                mReConnectIMTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                progress.dismisLoading();
                mReConnectIMTextView.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Maps codes 1, 2 and 3 to an icon and label; any other value leaves the header as it was.
     */
    private void setUserState(int _stateType){
        if(_stateType == 1){
            mLeftStateImg.setImageResource(com.telnoren.platform.R.drawable.online);
            mLeftStateText.setText("在线");
        }else if(_stateType == 2){
            mLeftStateImg.setImageResource(com.telnoren.platform.R.drawable.busy);
            mLeftStateText.setText("忙碌");
        }else if(_stateType == 3){
            mLeftStateImg.setImageResource(com.telnoren.platform.R.drawable.offline);
            mLeftStateText.setText("离线");
        }
    }

}
