/*
 * Hosts one IM chat. It reads the target ID, conversation type and title from the launch URI and
 * finds a helper ID in the cached mark list. It derives a second ID by dropping the first 16
 * characters of the target ID. Non-group chats with someone other than the helper get a custom
 * input extension module, an online-state lookup and a history button. If the launch came from a
 * push, or the IM client is disconnected, and the main activity is absent, the welcome screen
 * opens instead and this activity finishes. Otherwise a conversation fragment is attached with a
 * rebuilt conversation URI. Both the back key and the back icon go through closeActivity.
 */
package com.alvatia.app.im;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.container.ZbjContainer;
import com.alvatia.af.BaseActivity;
import com.alvatia.af.BaseApplication;
import com.alvatia.app.im.im_ui.ImConversationFragment;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.app.main_frame.version.WelcomeActivity;
import com.alvatia.cache.ZbjDataCacheManager;
import com.alvatia.config.DataCacheConfig;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.imbundle.IMHistoryActivity;
import com.alvatia.imbundle.ZBJImEvent;
import com.alvatia.imbundle.data.IMUser;
import com.alvatia.imbundle.data.ImCache;
import com.alvatia.imbundle.data.ZBJExtensionModule;
import com.alvatia.model.im.GetHuhuHelpIdItem;
import com.alvatia.model.im.GetUserStateRequest;
import com.alvatia.model.im.GetUserStateResponse;
import com.alvatia.model.im.UserStateItem;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 功能：(会话界面)
 * <p>
 */
public class ConversationActivity extends BaseActivity {
    /**
     * Static and public; each time getUserState finds a cached chat partner it sets this to that
     * user's ID, so it holds the most recent value across instances.
     */
    public static String buyerId; //买家id
    /**
     * 聊天的ID
     */
    private String mToUserId; //会话界面ID 指聊天会话ID 可能是坐席ID 可能是买方ID 可能是卖方ID

    private ImageView mIvBack; //返回按钮
    private TextView mTvName; //会话界面的会话名称 可能是用户名 可能是群组名称
    /**
     * 聊天的zbj的ID
     */
    private String mToZbjUserIdStr; //聊天会话ID

    private ImageView mIvState; //聊天会话 在线状态
    private ImageView mIvHistory;//历史记录

    private ImConversationFragment mConversationFragment = new ImConversationFragment(); //聊天会话Fragment
    private Conversation.ConversationType mConversationType; //聊天会话类型
    public Map<String, String> consultInfoMap = new HashMap<>();
    private TextView tvTips; //聊天提示
    private String mTitle; // 会话界面的标题 可能是用户名 可能是群组名称
    /**
     * Defaults to an empty string so the equals check in onCreate works when no matching mark is
     * found.
     */
    private String mHuhuHelpIdsStr = ""; //呼呼信息ID字符串
    private ImLogic imLogic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);

        /**
         * 激活-聊天客服状态
         */
        RongIMClient.getInstance().setCustomerAdmin(true);
        imLogic = new ImLogic(this);
        // The activity is opened with a data URI; targetId and title come from its query
        // parameters.
        mToUserId = getIntent().getData().getQueryParameter("targetId");
        // The last path segment is upper-cased with a fixed locale and matched to the enum, so a
        // path ending in /private becomes PRIVATE; a segment with no matching constant makes
        // valueOf throw.
        mConversationType = Conversation.ConversationType
                .valueOf(getIntent().getData().getLastPathSegment().toUpperCase(Locale.US));
        mTitle = getIntent().getData().getQueryParameter("title");
        initView();
        // Scans the cached mark list for entries with type 2, mark ID 2 and a positive user ID;
        // there is no break, so the last match sets the helper ID stored here and in ImCache.
        if (ImCache.getInstance().getMarkList() != null && ImCache.getInstance().getMarkList().size() > 0) {
            for (GetHuhuHelpIdItem getHuhuHelpIdItem : ImCache.getInstance().getMarkList()) {
                if (getHuhuHelpIdItem.getType() == 2 && getHuhuHelpIdItem.getMarkId() == 2
                        && getHuhuHelpIdItem.getUserId() > 0) {
                    mHuhuHelpIdsStr = getHuhuHelpIdItem.getUserId() + "";
                    ImCache.getInstance().setHuhuId(mHuhuHelpIdsStr);
                }
            }
        }

        /**
         * 从mToUserId中截取出mToZbjUserIdStr
         */
        if (!TextUtils.isEmpty(mToUserId) && mToUserId.length()>= 16) {
            // Drops the first 16 characters of the target ID: a 20-character ID keeps its last 4,
            // and one of exactly 16 gives an empty string. Shorter or empty IDs leave
            // mToZbjUserIdStr null.
            mToZbjUserIdStr = mToUserId.substring(16, mToUserId.length());
        }

        /**
         * 如果是群聊或者和呼呼助手id相同则不用加自定义扩展模块以及进入聊天界面历史按钮
         */
        if (mConversationType != Conversation.ConversationType.GROUP && !mHuhuHelpIdsStr.equals(mToZbjUserIdStr)) {
            // Reached only for non-group chats whose derived ID differs from the helper ID; a null
            // derived ID never equals the helper string, so such chats also get here.
            addIExtensionModule(mTitle,mToUserId);
            ZbjClickManager.getInstance().setPageValue(mToUserId);
            getUserState();
            mIvHistory.setVisibility(View.VISIBLE);
        } else {
            mIvHistory.setVisibility(View.GONE);
        }

        /**
         *推送逻辑判断如果是推送信息则加载欢迎页界面
         */
        Intent intent = this.getIntent();
        // The push branch needs a rong-scheme URI with a push parameter; a push value other than
        // "true" goes straight on to the fragment without the connection check below.
        if (intent != null && intent.getData() != null
                && intent.getData().getScheme().equals("rong")
                && intent.getData().getQueryParameter("push") != null) {
            if (intent.getData().getQueryParameter("push").equals("true")) {
                // With no main activity in the container, the flag is set and the welcome screen
                // opens instead; returning here keeps the conversation fragment from being added
                // to a finishing activity.
                if (ZbjContainer.getInstance().getActivity(MainFragmentActivity.class.getSimpleName())==null) {
                    BaseApplication.isPushFromIm = true;
                    Intent it = new Intent(this, WelcomeActivity.class);
                    startActivity(it);
                    finish();
                    return;
                }
            }
        } else {
            // For non-push launches the redirect happens only when the IM client reports
            // DISCONNECTED and the main activity is absent.
            if (RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                if (ZbjContainer.getInstance().getActivity(MainFragmentActivity.class.getSimpleName())==null) {
                    BaseApplication.isPushFromIm = true;
                    Intent it = new Intent(this, WelcomeActivity.class);
                    startActivity(it);
                    finish();
                    return;
                }
            }
        }
        enterFragment(mConversationType, mToUserId);//进Fragment
        RongIM.getInstance().setMessageAttachedUserInfo(true);//设置extra信息
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a name that becomes known after onCreate replaces the title
        // from the URI.
        IMUser imUser = ZBJImEvent.getInstance().getUserInfo(mToUserId);
        if (imUser != null){
            mTvName.setText(imUser.getName());
        }else{
            mTvName.setText(mTitle);
        }

    }

    /**
     * 添加IExtension模块 通过RongExtensionManager来进行自定义扩展模块设置
     * @param title
     * @param targetId
     */
    private void addIExtensionModule(String title,String targetId) {
        // Replaces the library's default extension module with one built from this chat's title
        // and target ID. If no default module is registered, for example because an earlier call
        // already replaced it, nothing is unregistered or registered.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new ZBJExtensionModule(title,targetId));
            }
        }
    }


    /**
     * 获取用户状态
     */
    private void getUserState() {
        // Needs a user cached under IM_USER_KEY plus the target ID; without one no request is sent
        // and the state icon keeps whatever the layout gave it.
        IMUser imUser = (IMUser) ZbjDataCacheManager.getInstance().getModelData(DataCacheConfig.IM_USER_KEY+mToUserId);
        if (imUser != null) {
            buyerId = imUser.getUserId()+"";
            List<Long> users = new ArrayList<>(1); //建立用户状态列表
            users.add(Long.valueOf(imUser.getUserId()));
            GetUserStateRequest request = new GetUserStateRequest(); //建立请求实体
            request.setUserIds(users);//设置用户ID列表
            /**
             * 发送请求 并获取响应
             */
            ImLogic.getUserState(request, new ZBJCallback<GetUserStateResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    if (zbjResponseData.getResultCode() == 0) {
                        GetUserStateResponse getUserStateResponse = (GetUserStateResponse) zbjResponseData.getResponseInnerParams();
                        if (getUserStateResponse != null && getUserStateResponse.getGetUserOnlineList().size() > 0) {
                            // Only the first entry of the online list is used; an empty list
                            // leaves the icon untouched.
                            setUserState(getUserStateResponse.getGetUserOnlineList().get(0).getState2EventState());
                        }
                    }
                }
            });
        }
    }

    /**
     * 进自定义Fragment
     * @param mConversationType 会话类型
     * @param mTargetId targetId
     */
    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation")
                .appendPath(mConversationType.getName().toLowerCase()).appendQueryParameter("targetId", mTargetId)
                .build();
        mConversationFragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rong_content, mConversationFragment);
        // Commits even if the activity state has already been saved, which avoids an
        // IllegalStateException but means the transaction can be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示聊天提示消息
     *
     * @param msg msg
     */
    public void showStateMsg(String msg) {
        // Customer service users never get tip text here, matching initView, which hides the tip
        // view for them; an empty message falls back to the default warning string.
        if (!ZBJImEvent.getInstance().isKefu()) {
            if (!TextUtils.isEmpty(msg)) {
                tvTips.setText(msg);
            } else {
                tvTips.setText(getString(R.string.im_chat_warn));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded explicitly so the conversation fragment also sees every result delivered to
        // this activity.
        mConversationFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed through closeActivity so the main screen is restored if
        // needed; other keys keep default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 关闭界面
     */
    @Override
    public void closeActivity() {
        // If the main activity is not in the container it is started first, so leaving the chat
        // lands on the main screen.
        if (ZbjContainer.getInstance().getActivity(MainFragmentActivity.class.getSimpleName())==null) {
            Intent it = new Intent(this, MainFragmentActivity.class);
            startActivity(it);
        }
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
        finish();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mTvName = (TextView) findViewById(com.telnoren.school.R.id.tv_name);
        mIvBack = (ImageView) findViewById(com.telnoren.school.R.id.iv_back);
        mIvState = (ImageView) findViewById(R.id.iv_state);
        mIvHistory = (ImageView) findViewById(R.id.im_history);
        tvTips = (TextView) findViewById(R.id.chat_tip);

        /**
         * 如果是客服则不显示提示
         */
        if (ZBJImEvent.getInstance().isKefu()) {
            tvTips.setVisibility(View.GONE);
        } else {
            // The history click is wired only for non-customer-service users; onCreate decides
            // separately whether the history button is visible.
            mIvHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "历史记录"));
                    Bundle bundle = new Bundle();
                    bundle.putString("toUserId", mToUserId);
                    Intent intent = new Intent(ConversationActivity.this, IMHistoryActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            tvTips.setVisibility(View.VISIBLE);
        }

        // Sets the tip visibility again from the same isKefu check, so the tip ends shown or
        // hidden exactly as above.
        if (ZBJImEvent.getInstance().isKefu()) {
            tvTips.setVisibility(View.GONE);
        } else {
            tvTips.setVisibility(View.VISIBLE);
        }

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

    }

    private void setUserState(int state) {
        mIvState.setVisibility(View.VISIBLE);
        // Maps 1, 2 and 3 to the online, busy and offline icons; any other value makes the icon
        // visible with whatever image it already had.
        if (state == 1) {
            mIvState.setImageResource(R.drawable.online);
        } else if (state == 2) {
            mIvState.setImageResource(R.drawable.busy);
        } else if (state == 3) {
            mIvState.setImageResource(R.drawable.offline);
        }
    }



}
