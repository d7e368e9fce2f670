/*
 * Shows the IM conversation list in a fragment, under a header that displays and changes the
 * user's status (1 online, 2 busy, 3 offline). onCreate registers with EventBus and a local
 * broadcast receiver, and onDestroy undoes both. The list fragment is added only when the cached
 * status is 1. Any other status shows a reconnect prompt and reconnects, and the list is rebuilt
 * once the server confirms online status. The status popup, the status broadcast and a successful
 * reconnect all update mStateType and redraw the header through setUserState, and a network check
 * may open an invite window when the cached unread count is zero.
 */
package com.alvatia.witkey.im;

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
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.bean.WitkeyResult;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.rx.RxSubscribe;
import com.telnoren.platform.rx.SchedulersCompat;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.cache.ImUnreadMessageCountCache;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.bundle.im.event.NewOrganizationEvent;
import com.alvatia.bundle.im.fragment.ZbjConversationListFragment;
import com.alvatia.bundle.im.listener.ConnectRongCloudStatusListener;
import com.alvatia.bundle.im.listener.ZbjConversationListRefreshListener;
import com.alvatia.bundle.im.listener.ZbjStatusChangedListener;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.im.bean.InviteForAlpha;
import com.alvatia.witkey.im.im_ui.BackgroundRunGuideActivity;
import com.alvatia.witkey.im.im_ui.SearchUserActivity;
import com.alvatia.witkey.im.im_ui.StateChangePopWindow;
import com.alvatia.witkey.im.mvp.model.ImModel;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through ARouter by this path. The ZBJRequestHostPage interface is met by onCommonEvent,
 * which handles no response.
 */
@Route(path = "/bundle_im/ConversationListDynamicActivity")
public class ConversationListDynamicActivity extends ZbjBaseActivity implements
        ZBJRequestHostPage {

    private ImageView pigImg;

    private ZbjConversationListFragment zbjConversationListFragment;

    /**
     * Created and registered in registerLocalBroadcastReceiver, and unregistered in onDestroy only
     * when both it and mLocalBroadcastManager are set.
     */
    private RongStatusReceiver mRongStatusReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * The IntentFilter matches this action, and RongStatusReceiver checks for it again before
     * acting.
     */
    private static final String RECEIVER_RONG_STATUS = "android.intent.action.rong.status";

    private ImageView mBack;
    private RelativeLayout mLeftStateLayout;
    private TextView mLeftStateText;
    private ImageView mLeftStateImg;
    private ImageView mLeftStateCheckImg;
    private ImageView mRightUsersImg;
    private TextView mReConnectIMTextView;

    private SwipeRefreshLayout refreshLayout;

    private StateChangePopWindow popWindow;

    /**
     * Header status, drawn by setUserState: 1 online, 2 busy, 3 offline, and any other value
     * leaves the header as it is. onCreate overwrites the initial 1 from ImUserCache, and the
     * popup receives it to mark the current choice.
     */
    private int mStateType = 1;

    /**
     * Loading overlay that reConnectIM shows and that each of its connect callbacks dismisses.
     */
    private ZBJLoadingProgress progress = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bundle_im_rong_activity);
        EventBus.getDefault().register(this);

        // progress must be created before initConversation, because a status other than 1 leads
        // straight into reConnectIM, which calls progress.showLoading.
        progress = ZBJLoadingProgress.getLoadingObject(this);
        registerLocalBroadcastReceiver();
        // Views must be bound here before setUserState and before the reconnect path touches
        // mReConnectIMTextView.
        initView();
        initConversation();

        // The header is drawn from the cached status after the list has been set up, so a cached 2
        // shows busy even though no list fragment was added.
        mStateType = ImUserCache.getInstances().getRongStatus();
        setUserState(mStateType);

        loadInviteForAlpha();
    }

    /**
     * An organization change closes this screen. MAIN thread mode makes finish run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeOrganization(NewOrganizationEvent e) {
        finish();
    }

    @Override
    public boolean onCommonEvent(ZBJResponseData responseData,
                                 ZBJRequestTask requestTask) {
        // Handles no response and returns false for each one.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both registrations are dropped here so that neither the local broadcast manager nor
        // EventBus keeps delivering to a destroyed activity.
        unRegisterLocalBroadcastReceiver();
        EventBus.getDefault().unregister(this);
    }

    private void registerLocalBroadcastReceiver() {
        IntentFilter mIntentFilter = new IntentFilter(RECEIVER_RONG_STATUS);
        mRongStatusReceiver = new RongStatusReceiver();
        Context applicationContext = this.getApplicationContext();
        // With a null application context, no manager is stored and nothing is registered, so the
        // unregister step later skips its call.
        if (applicationContext != null) {
            mLocalBroadcastManager = LocalBroadcastManager
                    .getInstance(applicationContext);
            mLocalBroadcastManager.registerReceiver(mRongStatusReceiver,
                    mIntentFilter);
        }
    }

    private void unRegisterLocalBroadcastReceiver() {
        if (mLocalBroadcastManager != null && mRongStatusReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mRongStatusReceiver);
        }
    }

    /**
     * Builds a new list fragment only when the cached status is 1. It replaces whatever is in
     * rong_content and refreshes unread counts. Any other status goes to initConversationFailed.
     */
    private void initConversation() {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        if (ImUserCache.getInstances().getRongStatus() == 1) {
            ZBJImEvent.getInstance().setFristInit(false);
            zbjConversationListFragment = new ZbjConversationListFragment();
            transaction.replace(R.id.rong_content, zbjConversationListFragment);
            ZBJImEvent.getInstance().updateUnreadMsg();
            try {
                // commitAllowingStateLoss lets this run from the async reconnect callback even
                // after state has been saved. Any exception is caught, which leaves the screen
                // open with no list.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {

            }
        } else {
            initConversationFailed();
        }
    }

    /**
     * Shows the reconnect prompt and a toast, then starts reconnecting at once without waiting for
     * a tap.
     */
    private void initConversationFailed() {
        if (mReConnectIMTextView != null) {
            mReConnectIMTextView.setVisibility(View.VISIBLE);
        }
        Toast.makeText(ConversationListDynamicActivity.this,
                "这是个意外，正在尝试重新连接", Toast.LENGTH_SHORT).show();
        reConnectIM();
    }

    /**
     * Reconnects the IM client for the current user's organization id, or "-1" when no user is
     * cached. All three callbacks dismiss the loading overlay. Only onSuccess hides the prompt,
     * and it then requests online status.
     */
    private void reConnectIM() {
        progress.showLoading();
        IMConfig.initRongYun(UserCache.getInstance().getUser() != null ? "" + UserCache.getInstance().getUser().getCurrentOrganizeId() : "-1", new ConnectRongCloudStatusListener() {
            @Override
            public void onTokenIncorrect(String errorMsg) {
                // Falls back to a fixed "token error" text when the error message is empty.
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toast.makeText(ConversationListDynamicActivity.this, errorMsg,
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ConversationListDynamicActivity.this, "token error",
                            Toast.LENGTH_SHORT).show();
                }
                if (mReConnectIMTextView != null) {
                    mReConnectIMTextView.setVisibility(View.VISIBLE);
                }
                progress.dismisLoading();
            }

            @Override
            public void onSuccess(String s) {
                if (mReConnectIMTextView != null) {
                    mReConnectIMTextView.setVisibility(View.GONE);
                }
                // Marks the user online and rebuilds the list once the server confirms the
                // status, so initConversation reads 1 from the cache. A failed change shows the
                // reconnect prompt again instead of retrying on its own.
                ZBJImEvent.getInstance().changeOnlineStatus(1, new ZbjStatusChangedListener() {
                    @Override
                    public void onSuccess() {
                        mStateType = 1;
                        setUserState(1);
                        ImUserCache.getInstances().setRongStatus(1);
                        initConversation();
                    }

                    @Override
                    public void onError(int code) {
                        ToastUtils.show(ConversationListDynamicActivity.this, "切换失败");
                        if (mReConnectIMTextView != null) {
                            mReConnectIMTextView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // The success toast and the overlay dismissal run right after the status change is
                // requested, without waiting for its result.
                Toast.makeText(ConversationListDynamicActivity.this, "连接成功！",
                        Toast.LENGTH_SHORT).show();
                progress.dismisLoading();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (mReConnectIMTextView != null) {
                    mReConnectIMTextView.setVisibility(View.VISIBLE);
                }
                Toast.makeText(ConversationListDynamicActivity.this,
                        "连接失败，请检查您的网络，重启app或重新登录",
                        Toast.LENGTH_SHORT).show();
                progress.dismisLoading();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back calls the fragment's onDestroy directly, closes the activity and consumes the key
        // by returning true. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (zbjConversationListFragment != null) {
                zbjConversationListFragment.onDestroy();
            }
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds the header, search and refresh views and wires their listeners. setUserState depends
     * on the views bound here.
     */
    private void initView() {

        mBack = (ImageView) findViewById(R.id.back);
        mLeftStateLayout = (RelativeLayout) findViewById(R.id.online_layout);
        mLeftStateText = (TextView) findViewById(R.id.online_text);
        mLeftStateImg = (ImageView) findViewById(R.id.online_img);
        mLeftStateCheckImg = (ImageView) findViewById(R.id.online_check_img);
        mRightUsersImg = (ImageView) findViewById(R.id.conversation_list_users_img);
        mReConnectIMTextView = (TextView) findViewById(R.id.re_connect_tv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.conversation_list_refresh_layout);

        pigImg = (ImageView) findViewById(R.id.pig_img);
        // Opens the guide screen for running in the background.
        pigImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConversationListDynamicActivity.this, BackgroundRunGuideActivity.class);
                startActivity(intent);
            }
        });

        refreshLayout.setColorSchemeColors(Color.parseColor("#0088FF"));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Logs the click, then closes the activity in the same way as the back key.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                reConnectIM();
            }
        });

        // Does nothing unless a token is cached. The popup is built on first open and reused
        // afterwards, so its click and dismiss listeners are attached only once.
        mLeftStateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(ImUserCache.getInstances().getRongToken())) {
                    if (popWindow == null) {
                        popWindow = new StateChangePopWindow(
                                ConversationListDynamicActivity.this);
                        popWindow.setLisener(new StateChangePopWindow.StateChangeClickLisener() {
                            @Override
                            public void click(int type) {
                                // While the cached status is 3, any choice reconnects instead of
                                // changing status. Otherwise types 1 and 2 are logged with their
                                // label before the change, and any other type is changed without
                                // logging.
                                if (ImUserCache.getInstances().getRongStatus() == 3) {
                                    reConnectIM();
                                } else {
                                    if (type == 1) {
                                        ZbjClickManager.getInstance().setPageValue("在线");
                                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "切换状态"));
                                    } else if (type == 2) {
                                        ZbjClickManager.getInstance().setPageValue("忙碌");
                                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "切换状态"));
                                    }
                                    changeOnlineStatus(type);
                                }
                            }
                        });
                        // Restores the down arrow that was set when the popup opened below.
                        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                mLeftStateCheckImg
                                        .setImageResource(R.drawable.user_down);
                            }
                        });
                    }
                    // Marks the current status in the popup, shows it below the layout and flips
                    // the arrow up.
                    popWindow.setCurrentType(mStateType);
                    popWindow.showAsDropDown(v);
                    mLeftStateCheckImg
                            .setImageResource(R.drawable.user_up);
                }
            }
        });

        mRightUsersImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "所有联系人"));
                Intent intent = new Intent(ConversationListDynamicActivity.this, ContactListActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.filter_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("search_bar", "搜索"));
                startActivity(new Intent(v.getContext(), SearchUserActivity.class));
            }
        });
    }

    /**
     * Without a cached cloud id, this only stops the spinner. With one, it refreshes unread counts
     * and reloads through the fragment's static getInstances() rather than the field. The spinner
     * stops when loading completes, whatever the result.
     */
    private void refresh() {

        if (!TextUtils.isEmpty(ImUserCache.getInstances().getRongCloudId())) {
            ZBJImEvent.getInstance().updateUnreadMsg();
            ZbjConversationListFragment.getInstances().getConversationList(ConversationListDynamicActivity.this, new ZbjConversationListRefreshListener() {
                @Override
                public void onConversationListRefreshComplete(Boolean result) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
        } else {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * The field, the header and the cache change only after the server reports success. On error,
     * all three keep the old status and a toast is shown.
     */
    private void changeOnlineStatus(final int type) {
        ZBJImEvent.getInstance().changeOnlineStatus(type, new ZbjStatusChangedListener() {
            @Override
            public void onSuccess() {
                mStateType = type;
                setUserState(type);
                ImUserCache.getInstances().setRongStatus(type);
            }

            @Override
            public void onError(int code) {
                ToastUtils.show(ConversationListDynamicActivity.this, "切换失败");
            }
        });
    }

    /**
     * Sets the icon and the label together for types 1 to 3. For example, type 2 shows the busy
     * drawable with the busy label.
     */
    private void setUserState(int type) {
        if (type == 1) {
            mLeftStateImg.setImageResource(R.drawable.online);
            mLeftStateText.setText("在线");
        } else if (type == 2) {
            mLeftStateImg.setImageResource(R.drawable.busy);
            mLeftStateText.setText("忙碌");
        } else if (type == 3) {
            mLeftStateImg.setImageResource(R.drawable.offline);
            mLeftStateText.setText("离线");
        }

    }

    /**
     * Requests the invite only when the unread count is zero. It checks the count again on
     * response, because messages may arrive during the request. Binding to DESTROY stops delivery
     * once the activity is destroyed. The data travels under "EXTRA_INVITE_FOR_ALPHA_DATA".
     */
    private void loadInviteForAlpha() {
        if (isMessageCountEmpty()) {
            ImModel model = new ImModel();
            model.inviteForAlpha()
                    .compose(SchedulersCompat.INSTANCE.applyNetSchedulers())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new RxSubscribe<WitkeyResult<InviteForAlpha>>() {
                        @Override
                        public void call(WitkeyResult<InviteForAlpha> mInviteForAlpha) {
                            if (mInviteForAlpha.isSuccess() && mInviteForAlpha.getData() != null && isMessageCountEmpty()) {
                                Intent intent = new Intent(ConversationListDynamicActivity.this, CloseBetaTestWindowActivity.class);
                                intent.putExtra("EXTRA_INVITE_FOR_ALPHA_DATA", mInviteForAlpha.getData());
                                startActivity(intent);
                            }
                        }
                    });
        }
    }


    /**
     * True only when the shared unread message count cache holds exactly 0.
     */
    private boolean isMessageCountEmpty() {
        return ImUnreadMessageCountCache.Companion.getInstances().getCount() == 0;
    }

    /**
     * Reads the status from ImUserCache instead of from the intent. A status of 3 shows a toast
     * saying sessions on the other end ended, then the header is redrawn.
     */
    private class RongStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(RECEIVER_RONG_STATUS)) {
                mStateType = ImUserCache.getInstances().getRongStatus();
                if (mStateType == 3) {
                    ToastUtils.show(ConversationListDynamicActivity.this, "您已在其他端离线，所有会话自动结束，点击左上角可切换状态");
                }
                setUserState(mStateType);

            }

        }
    }

}
