/*
 * Connects the app to the RongIM chat SDK through one process-wide instance, created by init and
 * reached through getInstance. After connect succeeds, afterImConnect stores the user's RongIM id
 * and installs the SDK listeners, custom message types and templates. It also saves the current
 * user's profile and requests faces and names for customer-service conversation partners. Profiles
 * are cached in ZbjDataCacheManager under DataCacheConfig.IM_USER_KEY plus the RongIM id, and
 * mirrored into the SDK's user and group caches. Unread messages go through handleReceiveMessage,
 * outgoing messages get a JSON extra in onSend, and connection changes reach the open screens on
 * the handler.
 */
package com.alvatia.imbundle;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.telnoren.platform.container.ZbjContainer;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.app.im.ConversationActivity;
import com.alvatia.app.im.im_ui.listener.ImConversationBehaviorListener;
import com.alvatia.app.im.im_ui.providers.CreateOrderProvider;
import com.alvatia.witkey.im.im_ui.providers.GroupNoticeProvider;
import com.alvatia.app.im.im_ui.providers.HuhuConfirmProvider;
import com.alvatia.app.im.im_ui.providers.HuhuNoticeProvider;
import com.alvatia.app.im.im_ui.providers.NoticeProvider;
import com.alvatia.app.im.im_ui.providers.PublishOrderProvider;
import com.alvatia.app.im.im_ui.providers.ServiceProvider;
import com.alvatia.app.im.im_ui.providers.SystemProvider;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.cache.ZbjDataCacheManager;
import com.alvatia.config.DataCacheConfig;
import com.alvatia.imbundle.data.IMUser;
import com.alvatia.log.Log;
import com.alvatia.model.im.GetUserFaceResponse;
import com.alvatia.model.im.RongSendDataRequest;
import com.alvatia.model.im.RongSendDataResponse;
import com.alvatia.model.im.UserFace;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ImUtils;
import com.alvatia.witkey_utils.WitkeyStringUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.servicekit.CustomerServiceKit;
import io.rong.servicekit.message.CSReceptionMessage;
import io.rong.servicekit.message_type.CreateOrderMessage;
import io.rong.servicekit.message_type.GroupNoticeMessage;
import io.rong.servicekit.message_type.GroupRemarkNoticeMessage;
import io.rong.servicekit.message_type.GroupUpdateNoticeMessage;
import io.rong.servicekit.message_type.HuhuConfirmMessage;
import io.rong.servicekit.message_type.HuhuNoticeMessage;
import io.rong.servicekit.message_type.NoticeMssage;
import io.rong.servicekit.message_type.PublishOrderMessage;
import io.rong.servicekit.message_type.ServiceMessage;
import io.rong.servicekit.message_type.SystemMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the customer-service connection callback and the send hook, so the single
 * instance registered in setOtherListener receives onChanged as well as onSend and onSent.
 */
public class ZBJImEvent implements CustomerServiceKit.CSConnectionStatusListener, RongIM.OnSendMessageListener {
    /**
     * Customer-service status codes. The first three are stored unchanged by the online-status
     * listener in setOtherListener. STATE_SELF_LOGOUT is only compared against, in the
     * CsSyncLogout branch of onChanged.
     */
    public static final int STATE_ONLINE = 1;
    public static final int STATE_BUSY = 2;
    public static final int STATE_OFFLINE = 3;
    public static final int STATE_SELF_LOGOUT = 4;
    /**
     * Stays null until init runs, so getInstance returns null before then.
     */
    private static ZBJImEvent mRongCloudInstance;
    /**
     * The context passed to the first init call, kept for the life of the singleton. It is used
     * for broadcasts, resources, system services and notifications.
     */
    private Context mContext;
    private ImLogic mImLogic;
    /**
     * Created during construction, so it is bound to the looper of the thread that first calls
     * init. updateStateMsg posts its UI work here.
     */
    private Handler handler = new Handler();
    /**
     * RongIM sender ids appended by handleReceiveMessage when it starts a profile fetch. A sender
     * skips a new fetch only when it is listed here and also has a cached profile. Nothing in this
     * class removes entries.
     */
    private List<String> uidString = new ArrayList<String>(0);
    // 当前是否为客服
    private boolean isKefu;
    /**
     * Set in onSend and subtracted from the current time in sendRongDataForSendMessage, giving the
     * elapsed send time in milliseconds.
     */
    private long sendBtnClickTime = 0; // 点击发送消息的时间
    /**
     * Reassigned on every onSend call to the "customer_cookie" private preferences file.
     */
    private SharedPreferences mSp;

    /**
     * Private, so the only instance comes from init. The ImLogic built here with a null argument
     * serves every face lookup and report request in this class.
     */
    private ZBJImEvent(Context context) {
        this.mContext = context;
        mImLogic = new ImLogic(null);
    }

    public boolean isKefu() {
        return isKefu;
    }

    public void setKefu(boolean isKefu) {
        this.isKefu = isKefu;
    }

    /**
     * Double-checked creation. The outer check skips the lock once the instance exists. The inner
     * check, made under the class lock, stops two racing threads from both constructing it. Later
     * calls with another context leave the first instance in place.
     */
    public static void init(Context context) {
        if (mRongCloudInstance == null) {
            synchronized (ZBJImEvent.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new ZBJImEvent(context);
                }
            }
        }
    }

    /**
     * Returns null until init has run. afterImConnect and handleReceiveMessage call back into this
     * same instance through it.
     */
    public static ZBJImEvent getInstance() {
        return mRongCloudInstance;
    }


    /**
     * 融云建立连接
     */
    public void connect(String token, final ConnectionCallback callback) {
        // Passes the token to RongIM. On success the kit's self-logout flag is cleared and
        // afterImConnect finishes its synchronous setup before the caller's onSuccess runs. The
        // callback may be null, and every branch checks for that.
        RongIM.connect(token,
                new RongIMClient.ConnectCallback() {
                    @Override
                    public void onSuccess(String userId) {
                        Log.d("----im---", "connect success:" + userId);
                        // Resets the customer-service kit's self-logout flag on every successful
                        // connect.
                        CustomerServiceKit.getInstance().setSelfLogout(false);
                        afterImConnect(userId);
                        if (callback != null) {
                            callback.onSuccess(userId);
                        }
                    }

                    @Override
                    public void onTokenIncorrect() {
                        if (callback != null) {
                            callback.onTokenIncorrect();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.d("----im---", "connect error");
                        if (callback != null) {
                            callback.onError(errorCode);
                        }
                    }
                });
    }

    /**
     * Runs after each successful connect. It announces the status, records the RongIM id, wires
     * the SDK, saves the current user's profile, then collects customer-service partner ids and
     * requests their faces in one batch.
     */
    private void afterImConnect(String rongCloudId) {
        // Same local action that the online-status listener and the CsSyncLogout case send, so
        // receivers refresh status from one place.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(
                "android.intent.action.rong.status"));
        // Stored before the ids are collected, because getConversationListUserId excludes the id
        // held in UserCache.
        UserCache.getInstance().setRongCloudId(rongCloudId);
        getInstance().setOtherListener();
        getInstance().setMyUserInfo(rongCloudId);
        // Can be null when the SDK returns no list; the check below covers null and empty.
        final ArrayList<String> userIdList = getInstance().getConversationListUserId(
                Conversation.ConversationType.CUSTOMER_SERVICE);
        if (userIdList != null && userIdList.size() > 0) {
            int size = userIdList.size();
            final ArrayList<Long> userId = new ArrayList<Long>();
            final ArrayList<String> parsedIdList = new ArrayList<String>();
            // An id is kept only if the text after its first 16 characters parses as a long. A
            // shorter id throws StringIndexOutOfBoundsException, a non-numeric tail throws
            // NumberFormatException, and both are swallowed. The two lists stay index-aligned: ids
            // A (valid), B (too short) and C (valid) give two entries in each, for A and C.
            for (int i = 0; i < size; i++) {
                try {
                    userId.add(Long.parseLong(userIdList.get(i)
                            .substring(16)));
                    parsedIdList.add(userIdList.get(i));
                } catch (Exception e) {
                }

            }
            // The batch overload pairs the i-th returned face with the i-th entry of parsedIdList.
            // A non-zero result code or a null payload changes nothing.
            mImLogic.doFuFace(userId, new ZBJCallback<GetUserFaceResponse>() {
                @Override
                public void onComplete(ZBJResponseData data) {
                    if (data.getResultCode() == 0 && data.getResponseInnerParams() != null) {
                        GetUserFaceResponse response = (GetUserFaceResponse) data.getResponseInnerParams();
                        updateImUserInfo(parsedIdList, response.getFaces(), Conversation.ConversationType.CUSTOMER_SERVICE);
                    }
                }
            }, false);
        }
    }

    /**
     * 保存用户信息
     *
     * @param rongId 融云id，不能为空
     */
    public void setMyUserInfo(String rongId) {
        // Needs a logged-in user with a numeric user id. Otherwise parseLong throws
        // NumberFormatException, or the getUser chain throws NullPointerException. The record is
        // always rebuilt with state 1 and a fresh random background colour, and saved with -1 as
        // the cache argument.
        IMUser user = new IMUser(rongId, Long.parseLong(UserCache.getInstance().getUserId()), UserCache
                .getInstance().getUser().getNickname(), UserCache.getInstance().getUser().getFace(), 1);
        user.setLocolBgColor(ImUtils.random());
        ZbjDataCacheManager.getInstance().saveModelData(DataCacheConfig.IM_USER_KEY + rongId, user, -1);
    }

    /**
     * 获取用户数据
     *
     * @param rongId  融云id
     * @param Uid     用户id
     * @param name    姓名
     * @param url     头像地址
     * @param isStory 在线状态
     */
    public IMUser getUserInfo(String rongId, long Uid, String name, String url, int isStory) {
        // Cache first. An existing record is returned unchanged, and the passed Uid, name, url and
        // isStory are ignored. Only on a miss is a record built from them, given a random colour
        // and saved.
        IMUser user = (IMUser) ZbjDataCacheManager.getInstance().getModelData(DataCacheConfig.IM_USER_KEY + rongId);
        if (user == null) {
            user = new IMUser(rongId, Uid, name, url, isStory);
            user.setLocolBgColor(ImUtils.random());
            ZbjDataCacheManager.getInstance().saveModelData(DataCacheConfig.IM_USER_KEY + rongId, user, -1);
        }
        return user;
    }

    /**
     * 通过rongId 获取用户信息
     *
     * @return IMUser
     */
    public IMUser getUserInfo(String rongId) {
        // Lookup only; returns null when nothing has been saved for this RongIM id.
        IMUser user = (IMUser) ZbjDataCacheManager.getInstance().getModelData(DataCacheConfig.IM_USER_KEY + rongId);
        return user;
    }

    /**
     * 更新IM 用户信息 rongUserID 用户id,name 姓名,face 头像地址
     */
    public void updateImUserInfo(String rongUserID, Long Uid, String name, String face, Conversation.ConversationType conversationType) {
        // Does nothing unless the RongIM context exists and both name and rongUserID are
        // non-empty, so an empty name never overwrites a cached one. A null face is stored as an
        // empty string so that Uri.parse below always gets text.
        if (RongContext.getInstance() != null && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(rongUserID)) {
            if (face == null) {
                face = "";
            }
            IMUser user = (IMUser) ZbjDataCacheManager.getInstance().getModelData(DataCacheConfig.IM_USER_KEY + rongUserID);
            // A new record gets state 1, and a colour only if the constructor left a negative one.
            // An existing record has its face, name and state overwritten but keeps its numeric id
            // and colour, because Uid is not applied in that branch.
            if (user == null) {
                user = new IMUser(rongUserID, Uid, name, face, 1);
                if (user.getLocolBgColor() < 0) {
                    user.setLocolBgColor(ImUtils.random());
                }
                ZbjDataCacheManager.getInstance().saveModelData(DataCacheConfig.IM_USER_KEY + rongUserID, user, -1);
            } else {
                user.setFace(face);
                user.setName(name);
                user.setState(1);
                if (user.getLocolBgColor() < 0) {
                    user.setLocolBgColor(ImUtils.random());
                }
                ZbjDataCacheManager.getInstance().saveModelData(DataCacheConfig.IM_USER_KEY + rongUserID, user, -1);
            }
            // Only CUSTOMER_SERVICE and GROUP refresh an SDK cache. For GROUP the record's id and
            // name are pushed as the group id and title. Any other type updates the app cache
            // only.
            if (conversationType == Conversation.ConversationType.CUSTOMER_SERVICE) {
                UserInfo rongUser = new UserInfo(user.getId(), user.getName(), Uri.parse(user.getFace()));
                RongIM.getInstance().refreshUserInfoCache(rongUser);
            } else if (conversationType == Conversation.ConversationType.GROUP) {
                Group group = new Group(user.getId(), user.getName(), Uri.parse(user.getFace()));
                RongIM.getInstance().refreshGroupInfoCache(group);
            }
        }
    }

    /**
     * 批量更新IMuser信息
     */
    public void updateImUserInfo(ArrayList<String> userId, List<UserFace> faces, Conversation.ConversationType conversationType) {
        // Pairs ids and faces by index and stops at the shorter list, so 3 ids and 2 faces leave
        // the third id untouched. Each name comes from WitkeyStringUtils.softName over the remark
        // and brand names, with an empty fallback. Entries that fail the single-update checks are
        // skipped there.
        if (RongContext.getInstance() != null && userId != null && faces != null) {
            int size1 = userId.size();
            int size2 = faces.size();
            int size = Math.min(size1, size2);
            for (int i = 0; i < size; i++) {
                UserFace userFace = faces.get(i);
                String rongUserID = userId.get(i);

                updateImUserInfo(rongUserID, Long.valueOf(userFace.getUserId()), WitkeyStringUtils.softName(userFace.getRemarkName(), userFace.getBrandName(), ""), userFace.getFace(),
                        conversationType);
            }
        }
    }

    /**
     * 获取会话列表中的用户id conversationType 会话类型
     */
    public ArrayList<String> getConversationListUserId(Conversation.ConversationType conversationType) {
        // Only CUSTOMER_SERVICE and GROUP query the SDK. Any other type keeps the empty list and
        // yields an empty result. A null list from the SDK yields null.
        List<Conversation> conversationList = new ArrayList<Conversation>();
        if (conversationType == Conversation.ConversationType.CUSTOMER_SERVICE) {
            conversationList = RongIM.getInstance().getRongIMClient().getConversationList(Conversation.ConversationType.CUSTOMER_SERVICE);
        } else if (conversationType == Conversation.ConversationType.GROUP) {
            conversationList = RongIM.getInstance().getRongIMClient().getConversationList(Conversation.ConversationType.GROUP);
        }
        ArrayList<String> ids = null;
        if (conversationList == null) {
            ids = null;
        } else {
            ids = new ArrayList<String>();
            int size = conversationList.size();
            // Collects distinct ids other than the current user's. For customer-service
            // conversations the last sender is checked before the target; for groups only the
            // target is checked. Example: sender S and target T, where T is the current user, adds
            // only S.
            for (int i = 0; i < size; i++) {
                Conversation conversation = conversationList.get(i);
                String senderUserId = conversation.getSenderUserId();
                String targetId = conversation.getTargetId();
                if (conversationType == Conversation.ConversationType.CUSTOMER_SERVICE) {
                    if (!TextUtils.isEmpty(senderUserId) && !ids.contains(senderUserId) && !senderUserId.equals(UserCache.getInstance().getRongCloudId())) {
                        ids.add(senderUserId);
                    }
                }
                if (!TextUtils.isEmpty(targetId) && !ids.contains(targetId) && !targetId.equals(UserCache.getInstance().getRongCloudId())) {
                    ids.add(targetId);
                }
            }
        }
        return ids;
    }

    /**
     * 设置一些监听
     */
    public void setOtherListener() {
        // 设置监听器，当发送消息的时候。消息发送的监听器，用户完成自己的逻辑。
        RongIM.getInstance().setSendMessageListener(this);
        // 将一个或多个会话类型的回执功能打开
        Conversation.ConversationType[] readReceiptConversationType = {Conversation.ConversationType.CUSTOMER_SERVICE};
        // Read receipts are turned on for customer-service conversations only.
        RongIM.getInstance().setReadReceiptConversationTypeList(readReceiptConversationType);

        // Codes 1 to 3 are stored in UserCache and announced with the status broadcast. Any other
        // code falls through the switch unchanged, so STATE_SELF_LOGOUT is never stored here.
        CustomerServiceKit.setCsOnlineStatusListener(new CustomerServiceKit.CSOnlineStatusListener() {

            @Override
            public void onChanged(int csStatus) {
                switch (csStatus) {
                    case STATE_ONLINE:// 置为在线
                    case STATE_BUSY:// 置为忙碌
                    case STATE_OFFLINE:// 置为离线
                        UserCache.getInstance().setRongStatus(csStatus);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                                new Intent("android.intent.action.rong.status"));
                        break;
                }
            }
        });
        // Registers this object, so onChanged below receives customer-service connection changes.
        CustomerServiceKit.setCSConnectionStatusListener(this);
        // Unread messages from the customer-service kit are the only path into
        // handleReceiveMessage shown here.
        CustomerServiceKit.setCsUnreadListener(new CustomerServiceKit.unreadListener() {
            @Override
            public void onUnread(Context context, Message message) {
                handleReceiveMessage(message);
            }
        });
        // 设置新消息进入的提示
        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);// 设置未读消息体显示，默认是显示的。
        RongIM.setUserInfoProvider(new ZBJUserInfoProvider(), true);
        RongIM.setGroupInfoProvider(new ZBJGroupInfoProvider(), true);
        RongIM.setGroupUserInfoProvider(new ZBJGroupUserInfoProvider(), true);
        RongIM.setConversationBehaviorListener(new ImConversationBehaviorListener());
        setConversationListBehaviorListener();

        // Eleven custom content classes are registered so the SDK can handle them. Eight display
        // templates follow; this method registers none for the group remark, group update or group
        // notification types.
        RongIM.getInstance().registerMessageType(CreateOrderMessage.class);
        RongIM.getInstance().registerMessageType(PublishOrderMessage.class);
        RongIM.getInstance().registerMessageType(NoticeMssage.class);
        RongIM.getInstance().registerMessageType(ServiceMessage.class);
        RongIM.getInstance().registerMessageType(SystemMessage.class);
        RongIM.getInstance().registerMessageType(HuhuNoticeMessage.class);
        RongIM.getInstance().registerMessageType(HuhuConfirmMessage.class);
        RongIM.getInstance().registerMessageType(GroupNoticeMessage.class);
        RongIM.getInstance().registerMessageType(GroupRemarkNoticeMessage.class);
        RongIM.getInstance().registerMessageType(GroupUpdateNoticeMessage.class);
        RongIM.getInstance().registerMessageType(GroupNotificationMessage.class);

        // 替换provider
        RongIM.getInstance().registerMessageTemplate(new CreateOrderProvider());
        RongIM.getInstance().registerMessageTemplate(new PublishOrderProvider());
        RongIM.getInstance().registerMessageTemplate(new NoticeProvider());
        RongIM.getInstance().registerMessageTemplate(new ServiceProvider());
        RongIM.getInstance().registerMessageTemplate(new SystemProvider());
        RongIM.getInstance().registerMessageTemplate(new HuhuConfirmProvider());
        RongIM.getInstance().registerMessageTemplate(new HuhuNoticeProvider());
        RongIM.getInstance().registerMessageTemplate(new GroupNoticeProvider());
    }

    /**
     * 消息通知中更新IM用户信息
     */
    public void getFufu(final String senUid, final ArrayList<Long> uids) {
        // Requests faces for the given numeric ids and applies only the first face returned,
        // stored under senUid as a customer-service user. handleReceiveMessage passes a
        // one-element list. A failed response, a null payload or an empty face list changes
        // nothing.
        mImLogic.doFuFace(uids, new ZBJCallback<GetUserFaceResponse>() {
            @Override
            public void onComplete(ZBJResponseData data) {
                if (data.getResultCode() == 0 && data.getResponseInnerParams() != null) {
                    GetUserFaceResponse response = (GetUserFaceResponse) data.getResponseInnerParams();
                    List<UserFace> faces = response.getFaces();
                    if (faces != null && faces.size() > 0) {
                        UserFace userFace = faces.get(0);
                        updateImUserInfo(senUid, Long.valueOf(userFace.getUserId()), WitkeyStringUtils
                                .softName(userFace.getRemarkName(), userFace.getBrandName(), ""), userFace
                                .getFace(), Conversation.ConversationType.CUSTOMER_SERVICE);
                    }
                }
            }
        }, false);
    }

    /**
     * 更新群名片 更改备注通知消息
     */
    private void updateGroupUserInfoRemark(GroupRemarkNoticeMessage remarkNoticeMessage) {
        // Reads member ids, group id and new remark from the JSON extra. A parse failure leaves
        // them null, so nothing is updated. Proceeds only with a group id, a remark and at least
        // one of the two member ids.
        if (remarkNoticeMessage != null) {
            String updateUserSeatIdStr = null;
            String updateUserThirdIdStr = null;
            String groupIdStr = null;
            String groupUserRemarkStr = null;
            try {
                JSONObject jsonObject = new JSONObject(remarkNoticeMessage.getExtra());
                if (jsonObject.has("updateUserSeatId")) {
                    updateUserSeatIdStr = jsonObject.optString("updateUserSeatId");
                }
                if (jsonObject.has("updateUserThirdId")) {
                    updateUserThirdIdStr = jsonObject.optString("updateUserThirdId");
                }
                if (jsonObject.has("groupId")) {
                    groupIdStr = jsonObject.optString("groupId");
                }
                if (jsonObject.has("remark")) {
                    groupUserRemarkStr = jsonObject.optString("remark");
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (!TextUtils.isEmpty(groupIdStr) && !TextUtils.isEmpty(groupUserRemarkStr)
                    && (!TextUtils.isEmpty(updateUserSeatIdStr) || !TextUtils.isEmpty(updateUserThirdIdStr))) {
                // 得到融云的用户Id
                String groupUserId = null;
                // When both ids are present the seat id wins, because it is assigned last.
                if (!TextUtils.isEmpty(updateUserThirdIdStr)) {
                    groupUserId = updateUserThirdIdStr;
                }
                if (!TextUtils.isEmpty(updateUserSeatIdStr)) {
                    groupUserId = updateUserSeatIdStr;
                }
                // The remark becomes the member's display name in both the SDK user cache and its
                // group-member cache. A cached portrait is kept; otherwise the bundled default
                // face is used.
                UserInfo userInfoCache = RongUserInfoManager.getInstance().getUserInfo(groupUserId);
                GroupUserInfo groupUserInfo = new GroupUserInfo(groupIdStr, groupUserId, groupUserRemarkStr);
                UserInfo userInfo;
                if (userInfoCache != null) {
                    userInfo = new UserInfo(groupUserId, groupUserRemarkStr, userInfoCache.getPortraitUri());
                } else {
                    userInfo = new UserInfo(groupUserId, groupUserRemarkStr, drawableToUri(R.drawable.default_face));
                }
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                RongIM.getInstance().refreshGroupUserInfoCache(groupUserInfo);
                // Group member records live under IM_GROUP_USER_KEY, apart from IM_USER_KEY, and
                // are only created here, never updated. The group id is parsed into the numeric id
                // slot. A non-numeric group id throws, and that record is skipped.
                IMUser user = (IMUser) ZbjDataCacheManager.getInstance()
                        .getModelData(DataCacheConfig.IM_GROUP_USER_KEY + groupUserId);
                if (user == null) {
                    try {
                        user = new IMUser(groupUserId, Long.parseLong(groupIdStr), groupUserRemarkStr,
                                userInfo.getPortraitUri().toString(), 1);
                        if (user.getLocolBgColor() < 0) {
                            user.setLocolBgColor(ImUtils.random());
                        }
                        ZbjDataCacheManager.getInstance()
                                .saveModelData(DataCacheConfig.IM_GROUP_USER_KEY + groupUserId, user, -1);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * 处理收到的消息：群通知、群名片修改、客服及群消息、会话转接
     */
    private void handleReceiveMessage(Message message) {
        // Dispatches by content type first. Group notifications and remark notices are handled
        // whatever the conversation type. Other customer-service or group messages drive the badge
        // and the profile lookup. Transfer notices are reached only in any other conversation
        // type.
        if (message != null) {
            if (message.getContent() instanceof GroupNotificationMessage) {
                GroupNotificationMessage groupNotificationMessage = (GroupNotificationMessage) message
                        .getContent();
                if (message != null && groupNotificationMessage != null) {
                    // Rename updates the group title. Kicked and Quit act only when the current
                    // user is among the targets. Dismiss always clears history and removes the
                    // conversation. Other operations are ignored.
                    String operationStr = groupNotificationMessage.getOperation();
                    if (operationStr.equals("Rename")) {
                        updateGroupName(groupNotificationMessage, message);
                    } else if (operationStr.equals("Kicked") || operationStr.equals("Quit")) {
                        String targetUserIdsStr = null;
                        try {
                            // Missing or malformed data leaves targetUserIdsStr null, so nothing
                            // is removed.
                            JSONObject jsonObject = new JSONObject(groupNotificationMessage.getData());
                            if (jsonObject.has("targetUserIds")) {
                                targetUserIdsStr = jsonObject.optString("targetUserIds");
                            }
                        } catch (JSONException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        // optString turns a JSON null into the text "null", hence that extra
                        // check. The match compares each id listed in the targetUserIds
                        // value. History is cleared and the conversation removed
                        // only when the current user's id appears there.
                        if (!TextUtils.isEmpty(targetUserIdsStr)
                                && !targetUserIdsStr.equalsIgnoreCase("null")
                                && Arrays.asList(targetUserIdsStr.split("[\\[\\]\",\\s]+"))
                                .contains(RongIMClient.getInstance().getCurrentUserId())) {// 当前用户
                            // Example: data {"targetUserIds":["u1","u2"]} yields the text
                            // ["u1","u2"]. The split turns that into "", u1 and u2, so a current
                            // user u2 loses this group's history and list entry.
                            RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP,
                                    message.getTargetId(), null);
                            RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP,
                                    message.getTargetId(), null);
                        }
                    } else if (operationStr.equals("Dismiss")) {
                        // Dismiss needs no target check, since the group no longer exists for
                        // anyone.
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP,
                                message.getTargetId(), null);
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP,
                                message.getTargetId(), null);
                    }
                }
            } else if (message.getContent() instanceof GroupRemarkNoticeMessage) {// 修改群名片
                GroupRemarkNoticeMessage remarkNoticeMessage = (GroupRemarkNoticeMessage) message.getContent();
                updateGroupUserInfoRemark(remarkNoticeMessage);
            } else if (message.getConversationType() == Conversation.ConversationType.CUSTOMER_SERVICE
                    || message.getConversationType() == Conversation.ConversationType.GROUP) {
                // While the app is in the background, the launcher badge is set to a fixed count
                // of 1 for each such message.
                if (!AndroidProcesses.isMyProcessInTheForeground()) {
                    int count = 1;
                    ShortcutBadger.applyCount(mContext, count);
                }
                String senderUserId = message.getSenderUserId();
                IMUser data = (IMUser) ZbjDataCacheManager.getInstance()
                        .getModelData(DataCacheConfig.IM_USER_KEY + senderUserId);
                // Senders with ids of 16 characters or fewer are neither posted nor looked up. The
                // text after the first 16 characters is parsed as the numeric user id: a
                // 20-character id ending in 1234 gives "1234".
                if (senderUserId.length() > 16) {
                    String uid = senderUserId.substring(16);
                    // The message is posted to the RongIM event bus in both branches. The else
                    // branch also marks the sender and, for customer-service chats, starts
                    // getFufu. A non-numeric tail returns after posting, with the sender already
                    // marked.
                    if (data != null && uidString.contains(senderUserId)) {
                        RongContext.getInstance().getEventBus().post(message);
                    } else {
                        if (message != null) {
                            RongContext.getInstance().getEventBus().post(message);

                        }
                        uidString.add(senderUserId);
                        ArrayList<Long> uids = new ArrayList<Long>();
                        try {
                            uids.add(Long.parseLong(uid));
                        } catch (NumberFormatException e) {
                            return;
                        }
                        if (message.getConversationType() == Conversation.ConversationType.CUSTOMER_SERVICE) {
                            getInstance().getFufu(senderUserId, uids);
                        } else if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                        }
                    }
                }
            } else if (message.getContent() instanceof CSReceptionMessage) {
                // Only the transfer-init action raises a notification; other reception actions are
                // ignored.
                CSReceptionMessage csRegnMessage = (CSReceptionMessage) message.getContent();
                String action = csRegnMessage.getAction();
                if (action.equals("transfer-init")) {
                    sendTransferNotification(message);
                }
            }

        }
    }

    /**
     * 更改群名称
     */
    private void updateGroupName(GroupNotificationMessage groupNotificationMessage, Message message) {
        // Reads targetGroupName from the notification data. The text "null" that optString
        // produces for a JSON null is rejected, just like an empty name.
        if (message != null || groupNotificationMessage != null) {
            if (!TextUtils.isEmpty(message.getTargetId()) && !TextUtils.isEmpty(groupNotificationMessage.getData())) {
                String targetGroupNameStr = null;
                try {
                    JSONObject jsonObject = new JSONObject(groupNotificationMessage.getData());
                    if (jsonObject.has("targetGroupName")) {
                        targetGroupNameStr = jsonObject.optString("targetGroupName");
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (!TextUtils.isEmpty(targetGroupNameStr) && !targetGroupNameStr.equals("null")) {
                    // Keeps the cached group portrait if the SDK has one, otherwise uses the
                    // bundled group icon, then pushes the renamed group into the SDK cache.
                    Group groupCache = RongUserInfoManager.getInstance().getGroupInfo(message.getTargetId());
                    Group group;
                    if (groupCache != null) {
                        group = new Group(message.getTargetId(), targetGroupNameStr, groupCache.getPortraitUri());
                    } else {
                        group = new Group(message.getTargetId(), targetGroupNameStr, drawableToUri(R.drawable.group_icon));
                    }
                    RongIM.getInstance().refreshGroupInfoCache(group);
                }
            }

        }
    }

    /**
     * 将drawable资源id转换为Uri
     */
    private Uri drawableToUri(int resource) {
        Uri uri = null;
        Resources mContextResources = mContext.getResources();
        try {
            uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mContextResources.getResourcePackageName(resource)
                    + "/" + mContextResources.getResourceTypeName(resource) + "/"
                    + mContextResources.getResourceEntryName(resource));
        } catch (Exception e) {
        }
        return uri;
    }

    /**
     * 发送消息成功或者失败之后回给服务端数据
     */
    private void sendRongDataForSendMessage(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // Reports a send as type 2. The error code is set only when one is given. The elapsed time
        // is set unless the message failed; if onSend has not run, the field is still 0 and the
        // full current time is sent. The receiver's numeric id is skipped if parsing fails, and
        // the response is ignored.
        RongSendDataRequest request = new RongSendDataRequest();
        if (sentMessageErrorCode != null) {
            request.setErrCode(sentMessageErrorCode.getValue());
        }
        request.setMessageId(message.getMessageId());
        request.setReceiveUserId(message.getTargetId());
        request.setSendUserId(message.getSenderUserId());
        if (message.getSentStatus() != Message.SentStatus.FAILED) {
            request.setTime(System.currentTimeMillis() - sendBtnClickTime);
        }
        request.setType(2);
        try {
            request.settUserId(Long.parseLong(message.getTargetId().substring(16)));
        } catch (Exception e) {
        }
        mImLogic.snedRongData(request, new ZBJCallback<RongSendDataResponse>() {

            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
            }
        });
    }

    /**
     * 设置会话列表界面操作的监听器
     */
    private void setConversationListBehaviorListener() {
        // Portrait clicks and long clicks return false. Conversation clicks and long clicks return
        // true only for a non-null conversation whose target id is empty, telling the SDK the
        // event was handled.
        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override

            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                return uiConversation != null && TextUtils.isEmpty(uiConversation.getConversationTargetId());
            }

            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                return uiConversation != null && TextUtils.isEmpty(uiConversation.getConversationTargetId());
            }
        });
    }

    /**
     * 收到消息是发送给服务端确认消息
     */
    private void sendRongDataForReceiveMessage(Message message) {
        // Acknowledges a received message as type 3. The receiver is this user's RongIM id.
        // tUserId is the current numeric user id, left unset when the user is missing or the id is
        // not numeric. The response is ignored.
        RongSendDataRequest request = new RongSendDataRequest();
        request.setMessageId(message.getMessageId());
        request.setReceiveUserId(UserCache.getInstance().getRongCloudId());
        request.setSendUserId(message.getSenderUserId());
        request.setType(3);
        try {
            request.settUserId(Long.parseLong(UserCache.getInstance().getUser().getUser_id()));
        } catch (Exception e) {
        }
        mImLogic.snedRongData(request, new ZBJCallback<RongSendDataResponse>() {

            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
            }
        });
    }

    /**
     * 会话转接的Notification
     */
    private void sendTransferNotification(Message message) {
        // Opens MainFragmentActivity with goToPageNum 3. The request code is the current time
        // truncated to an int, and FLAG_CANCEL_CURRENT replaces any matching pending intent. The
        // fixed notify id means a new transfer notice replaces one still showing.
        if (message != null) {
            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
            Intent notificationIntent = new Intent(mContext, MainFragmentActivity.class);
            // SINGLE_TOP reuses the activity when it is already on top instead of stacking another
            // copy.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            Bundle bundle = new Bundle();
            bundle.putInt("goToPageNum", 3);
            notificationIntent.putExtras(bundle);
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, Long
                            .valueOf(System.currentTimeMillis()).intValue(), notificationIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            long when = System.currentTimeMillis();
            int icon = com.telnoren.school.R.drawable.ic_launcher;
            builder.setAutoCancel(true);
            builder.setWhen(when);
            builder.setSmallIcon(icon);

            // Default sound and lights, plus a custom pattern: wait 100 ms, vibrate 400, wait 100,
            // vibrate 400.
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
            final long[] vibrate = new long[]{100, 400, 100, 400};
            builder.setVibrate(vibrate);
            builder.setContentTitle("钉耙");
            builder.setContentText("收到一条转接的会话");
            builder.setContentIntent(contentIntent);
            Notification notification = builder.build();
            mNotificationManager.notify(1000864, notification);
        }
    }

    /**
     * 震动响应事件显示
     */
    private void showVibratorAndRing(Context mContext) {
        // Vibration needs the vibration setting open and the ringer not silent, so it also runs in
        // vibrate mode. Sound needs the voice setting open and the ringer in normal mode. Repeat
        // index -1 plays the pattern once.
        AudioManager audioService = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
        if (!WitkeySettings.isValSettingControlClose()
                && audioService.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {//振动开关
            Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            final long[] vibrate = new long[]{100, 400, 100, 400};
            vib.vibrate(vibrate, -1);
        }
        if (!WitkeySettings.isVoiceSettingControlClose()
                && audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {//声音开关
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(mContext, notification);
            r.play();
        }
    }

    @Override
    public void onChanged(CustomerServiceKit.CSConnectionStatusListener.CSConnectionStatus connectionStatus) {
        // Connecting and connected clear the status text with null. Sign-up and disconnection
        // share one message. CsSyncLogout only marks the user offline and broadcasts, returning
        // early when the stored status is already offline or self-logout.
        switch (connectionStatus) {
            case CsConnecting:
                updateStateMsg(null, connectionStatus);
                break;
            case CsConnected:
                updateStateMsg(null, connectionStatus);
                break;
            case CsSignUp:
                updateStateMsg("服务器连接失败，请稍候重试（30011）", connectionStatus);
                break;
            case CsDisConnected:
                updateStateMsg("服务器连接失败，请稍候重试（30011）", connectionStatus);
                break;
            case CsTokenIncorrect:
                updateStateMsg("账号验证出错，请重新登录或联系客服（31004）", connectionStatus);
                break;
            case CsKicked:
                updateStateMsg("您已在其他设备登录（31010）", connectionStatus);
                break;
            case CsSyncLogout:
                if (UserCache.getInstance().getRongStatus() == ZBJImEvent.STATE_OFFLINE || UserCache.getInstance().getRongStatus() == ZBJImEvent.STATE_SELF_LOGOUT) {
                    return;
                }
                UserCache.getInstance().setRongStatus(ZBJImEvent.STATE_OFFLINE);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                        new Intent("android.intent.action.rong.status"));
                break;
        }
        // With no logged-in user, a null message is posted after any case that did not return. It
        // runs after the earlier post, so the text ends up cleared.
        if (UserCache.getInstance().getUser() == null) {
            updateStateMsg(null, connectionStatus);
        }
    }


    /**
     * 更新服务器连接状态
     */
    private void updateStateMsg(final String msg, final CustomerServiceKit.CSConnectionStatusListener.CSConnectionStatus connectionStatus) {
        // Posted to the handler, so the activity calls run on that handler's looper. Activities
        // are looked up by simple class name in ZbjContainer, and each is updated only when the
        // container returns one.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ConversationActivity conversationActivity = (ConversationActivity) ZbjContainer.getInstance().getActivity(
                        ConversationActivity.class
                                .getSimpleName());
                MainFragmentActivity mainFragmentActivity = (MainFragmentActivity) ZbjContainer
                        .getInstance()
                        .getActivity(MainFragmentActivity.class.getSimpleName());
                if (mainFragmentActivity != null) {
                    mainFragmentActivity.updateImStateMsg(msg, connectionStatus);
                }
                if (conversationActivity != null) {
                    conversationActivity.showStateMsg(msg);
                }
            }
        });
    }

    @Override
    public Message onSend(Message message) {
        // Records when the message entered onSend, for the elapsed-time report.
        sendBtnClickTime = System.currentTimeMillis();

        mSp = mContext.getSharedPreferences("customer_cookie",
                Context.MODE_PRIVATE);

        try {
            // Supported content types all receive the same JSON extra. It holds CSID, sessionId
            // when one exists, and for groups groupName and groupRemark when both the group and
            // the sender's member info are found. A null CSID is left out, since JSONObject.put
            // with null removes the key. Other content types pass through untouched, and the new
            // extra replaces any earlier one.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("CSID", UserCache.getInstance().getCustomerRongId());
            MessageContent messageContent = message.getContent();
            Group group = null;
            GroupUserInfo groupUserInfo = null;
            // The group comes from RongUserInfoManager by target id. A missing group skips the
            // member lookup, so no group fields are added.
            if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                group = RongUserInfoManager.getInstance().getGroupInfo(message.getTargetId());
                if (group != null) {
                    groupUserInfo = RongUserInfoManager.getInstance().getGroupUserInfo(group.getId(),
                            RongIMClient.getInstance().getCurrentUserId());
                }
            }
            if (messageContent instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) messageContent;
                if (!TextUtils.isEmpty(UserCache.getInstance().getSessionId())) {
                    jsonObject.put("sessionId", UserCache.getInstance().getSessionId());
                }
                if (message.getConversationType() == Conversation.ConversationType.GROUP && group != null && groupUserInfo != null) {
                    jsonObject.put("groupName", group.getName());
                    jsonObject.put("groupRemark", groupUserInfo.getNickname());
                }
                textMessage.setExtra(jsonObject.toString());
            } else if (messageContent instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) messageContent;
                if (!TextUtils.isEmpty(UserCache.getInstance().getSessionId())) {
                    jsonObject.put("sessionId", UserCache.getInstance().getSessionId());
                }
                if (message.getConversationType() == Conversation.ConversationType.GROUP && group != null && groupUserInfo != null) {
                    jsonObject.put("groupName", group.getName());
                    jsonObject.put("groupRemark", groupUserInfo.getNickname());
                }
                imageMessage.setExtra(jsonObject.toString());
            } else if (messageContent instanceof VoiceMessage) {
                VoiceMessage voiceMessage = (VoiceMessage) messageContent;
                if (!TextUtils.isEmpty(UserCache.getInstance().getSessionId())) {
                    jsonObject.put("sessionId", UserCache.getInstance().getSessionId());
                }
                if (message.getConversationType() == Conversation.ConversationType.GROUP && group != null && groupUserInfo != null) {
                    jsonObject.put("groupName", group.getName());
                    jsonObject.put("groupRemark", groupUserInfo.getNickname());
                }
                voiceMessage.setExtra(jsonObject.toString());
            } else if (messageContent instanceof LocationMessage) {
                LocationMessage locationMessage = (LocationMessage) messageContent;
                if (!TextUtils.isEmpty(UserCache.getInstance().getSessionId())) {
                    jsonObject.put("sessionId", UserCache.getInstance().getSessionId());
                }
                if (message.getConversationType() == Conversation.ConversationType.GROUP && group != null && groupUserInfo != null) {
                    jsonObject.put("groupName", group.getName());
                    jsonObject.put("groupRemark", groupUserInfo.getNickname());
                }
                locationMessage.setExtra(jsonObject.toString());
            } else if (messageContent instanceof FileMessage) {
                FileMessage fileMessage = (FileMessage) messageContent;
                if (!TextUtils.isEmpty(UserCache.getInstance().getSessionId())) {
                    jsonObject.put("sessionId", UserCache.getInstance().getSessionId());
                }
                if (message.getConversationType() == Conversation.ConversationType.GROUP && group != null && groupUserInfo != null) {
                    jsonObject.put("groupName", group.getName());
                    jsonObject.put("groupRemark", groupUserInfo.getNickname());
                }
                fileMessage.setExtra(jsonObject.toString());
            }
        } catch (JSONException e) {
            // A JSON error or a null met along the way stops before setExtra. The message is still
            // returned and sent with its extra unchanged.
            ThrowableExtension.printStackTrace(e);
        } catch (NullPointerException e) {
            ThrowableExtension.printStackTrace(e);
        }


        // Returns the same message, with its content changed in place, so the send goes ahead.
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // Returns false for every outcome and does nothing else.
        return false;
    }

    /**
     * The caller's view of connect. onSuccess runs after afterImConnect's synchronous setup,
     * though the face request it started may still be pending.
     */
    public interface ConnectionCallback {
        void onTokenIncorrect();

        void onSuccess(String userId);

        void onError(RongIMClient.ErrorCode errorCode);
    }
}
