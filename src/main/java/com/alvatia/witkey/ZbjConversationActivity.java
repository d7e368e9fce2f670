package com.alvatia.witkey;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.LoadingView;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.im.activities.IMHistoryActivity;
import com.alvatia.app.im.plugins.ZBJExtensionModule;
import com.alvatia.app.main_frame.version.WelcomeActivity;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.cache.ImHuhuCache;
import com.alvatia.bundle.im.cache.ImTargetConversationCache;
import com.alvatia.bundle.im.fragment.ZbjConversationPageFragment;
import com.alvatia.bundle.im.listener.ZbjUserStateListener;
import com.alvatia.bundle.im.model.GetHuhuHelpIdItem;
import com.alvatia.bundle.im.utils.ImUtils;
import com.alvatia.data_report.ZbjClickManager;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.servicekit.listener.OnGetHistoryMessagesFinishedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ZbjConversationActivity extends BaseActivity implements OnGetHistoryMessagesFinishedListener {

    private Conversation.ConversationType mConversationType;
    /**
     * Read from the targetId query parameter. getUserState and setAssistantTitle drop its first 16
     * characters, so it must be longer than that, and getUserState also needs the rest to parse as
     * a long.
     */
    private String mToUserId;
    private ImageView mIvBack;
    private TextView mTvName;
    private ImageView mIvState;
    private ImageView mIvHistory;
    /**
     * Created with the activity; enterFragment gives it its URI and registers this activity as its
     * history-loaded listener.
     */
    private ZbjConversationPageFragment mConversationFragment = new ZbjConversationPageFragment();
    private String mTitle;
    private TextView tvTips;
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        RongIMClient.getInstance().setCustomerAdmin(true);
        // Returns false after initPreData has already called finish, by redirect or by exception,
        // so no view is set up.
        if (initPreData(savedInstanceState)) {
            initView();
            //小助手会话或群聊时不显示历史记录和提示
            if (!setAssistantTitle() && mConversationType != Conversation.ConversationType.GROUP) {
                tvTips.setVisibility(View.VISIBLE);
                mIvHistory.setVisibility(View.VISIBLE);
                addIExtensionModule(mTitle, mToUserId);
                ZbjClickManager.getInstance().setPageValue(mToUserId);
                getUserState();
            } else {
                mIvHistory.setVisibility(View.GONE);
                tvTips.setVisibility(View.GONE);
            }
            // Runs in both branches, after the extension module has been swapped where that
            // applies.
            enterFragment();
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            initListener();
        }
    }

    /**
     * 获取用户状态
     * **/
    private void getUserState(){
        List<Long> userId = new ArrayList<>();
        // Example: a target id made of 16 characters followed by "12345" queries the state of user
        // 12345.
        userId.add(Long.parseLong(mToUserId.substring(16)));
        ZBJImEvent.getInstance().getUserState(userId, null, null, new ZbjUserStateListener() {
            @Override
            public void onUserStateGet(int stateCode) {
                // Result arrives through the listener, and setUserState updates the state icon.
                setUserState(stateCode);
            }
        });
    }

    private void initView() {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvState = (ImageView) findViewById(R.id.iv_state);
        mIvHistory = (ImageView) findViewById(R.id.im_history);
        tvTips = (TextView) findViewById(R.id.chat_tip);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        // Spins until onGetHistoryMessagesFinishedLisenter stops and hides it.
        loadingView.rotate();
        mTvName.setText(mTitle);
        //历史记录
        mIvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","历史记录"));
                Bundle bundle = new Bundle();
                bundle.putString("toUserId", mToUserId);
                Intent gotoIntent = new Intent(ZbjConversationActivity.this, IMHistoryActivity.class);
                gotoIntent.putExtras(bundle);
                startActivity(gotoIntent);
            }
        });
        // Shown here unconditionally; onCreate hides it again for assistant or group
        // conversations.
        tvTips.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same cleanup as the back key in onKeyDown.
                ImTargetConversationCache.getInstances().clear();
                closeActivity();
            }
        });
    }

    /**
     * Returns true only when type, target id and title were read. Any exception, such as null
     * intent data or a last path segment that matches no ConversationType constant, finishes the
     * activity and returns false.
     */
    private boolean initPreData(Bundle savedInstanceState) {
        boolean isSuccess = false;
        Intent intent = getIntent();
        try {
            Uri uri = intent != null?intent.getData():null;
            // "true" marks a push entry and "false" a background notification; an absent or any
            // other value marks neither.
            String isFromPush = uri !=null?uri.getQueryParameter("isFromPush"):null;
            boolean fromPushed = isFromPush != null && isFromPush.equals("true");
            boolean fromBackgroundNotify = isFromPush != null && isFromPush.equals("false");
        /*
         * 从推送进入、后台通知进入且融云未连接、或恢复页面时融云未连接，都跳转到欢迎页
         */
            if (fromPushed || (fromBackgroundNotify && (RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)))
                    || (savedInstanceState != null && !RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED))) {
                Intent welcomeIntent = new Intent(this,WelcomeActivity.class);
                startActivity(welcomeIntent);
                finish();
            } else {
                // Locale.US keeps the upper-casing independent of the device locale. Example: a
                // path ending in "private" gives PRIVATE.
                mConversationType = Conversation.ConversationType.valueOf(getIntent().getData().getLastPathSegment().toUpperCase(Locale.US));
                mToUserId = intent.getData().getQueryParameter("targetId");
                // May be null when the parameter is absent; it is shown as the name text.
                mTitle = intent.getData().getQueryParameter("title");
                isSuccess = true;
            }
        } catch (Exception e) {
            finish();
        }
        return isSuccess;
    }

    private void enterFragment() {
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendQueryParameter("targetId", mToUserId)
                .appendPath(mConversationType.getName().toLowerCase())
                .build();
        mConversationFragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.rong_content, mConversationFragment);
        // Does not throw if the activity state was already saved, at the cost of the transaction
        // possibly being lost on restore.
        transaction.commitAllowingStateLoss();
        mConversationFragment.setListener(this);
    }

    /**
     * Returns true on the first mark-list item whose user id, as text, equals the target id minus
     * its first 16 characters, and stores that id as the helper id. It returns false for an empty
     * list or no match.
     */
    private boolean setAssistantTitle() {
        if (ImHuhuCache.getInstances().getMarkList().size() > 0) {
            for (GetHuhuHelpIdItem getHuhuHelpIdItem : ImHuhuCache.getInstances().getMarkList()) {
                if (mToUserId.substring(16).equals(getHuhuHelpIdItem.getUserId() + "")) {
                    ImHuhuCache.getInstances().setHuhuId(getHuhuHelpIdItem.getUserId() + "");//呼呼小助手Id
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 去除融云默认的扩展模块，并重新添加自定义的扩展模块
     */
    private void addIExtensionModule(String targetName, String targetId) {
        // Only the first DefaultExtensionModule found is removed. The custom module, built with
        // this target's name and id, is registered only when such a default was found, so nothing
        // is registered when none is present.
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
                RongExtensionManager.getInstance().registerExtensionModule(new ZBJExtensionModule(targetName, targetId));
            }
        }
    }

    /**
     * The icon becomes visible for every code; codes other than 1, 2 and 3 leave its current image
     * in place.
     */
    private void setUserState(int code) {
        mIvState.setVisibility(View.VISIBLE);
        if (code == 1) { //在线
            mIvState.setImageResource(R.drawable.online);
        } else if (code == 2) {//忙碌
            mIvState.setImageResource(R.drawable.busy);
        } else if (code == 3) {
            // Code 3 shows the offline image.
            mIvState.setImageResource(R.drawable.offline);
        }
    }

    private void initListener() {
        // Set through a static method, so the listener is process-wide and the most recent
        // activity to call initListener replaces it.
        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                boolean isSuccess =false;
                // An empty user id returns false, reporting the portrait click as not handled
                // here.
                if (!TextUtils.isEmpty(userInfo.getUserId())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("to_user_id", userInfo.getUserId());
                    ARouter.getInstance().build("/bundle_app/buyer_info").with(bundle).navigation();
                    isSuccess= true;
                }
                return isSuccess;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s) {
                boolean isSuccess = false;
                // Non-http or non-inside links return false. A task link returns true without
                // navigating. A link accepted by isRealWenUrl opens the login web page, and any
                // other inside link opens the bridge web view titled as an activity introduction.
                if (!TextUtils.isEmpty(s) && ImUtils.getInstance().isHttpUrl(s)) {
                    if (ImUtils.getInstance().isInsideUrl(s)) {
                        if (ImUtils.getInstance().isTask(s)) {
                            isSuccess = true;
                        } else if (ImUtils.getInstance().isRealWenUrl(s)) {
                            goCommonLoginWeb(ZbjConversationActivity.this, s);
                            isSuccess = true;
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "活动介绍");
                            bundle.putBoolean("is_have_url", true);
                            bundle.putString("url", s);
                            ARouter.getInstance().build("/app/bridge_web_view")
                                    .with(bundle)
                                    .navigation();
                            isSuccess = true;
                        }
                    }
                }
                return isSuccess;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
    }

    private void goCommonLoginWeb(Context context, String url) {
        // The context parameter is not used; routing goes through ARouter with login type 1 and
        // the URL.
        ARouter.getInstance().build("/app/commonLoginWeb")
                .withInt("login_type", 1)
                .withString("url",url)
                .navigation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Handles back the same way as the back button and consumes the key; other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ImTargetConversationCache.getInstances().clear();
            closeActivity();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onGetHistoryMessagesFinishedLisenter() {
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
    }
}
