/*
 * Reacts to login and logout events by keeping the app's shared caches, settings and services in
 * step with who is signed in. On login it stores the URL-encoded session key and user id, fetches
 * sub-account privileges if needed, syncs the main user profile and fetches agreement URLs. When
 * the profile sync succeeds, or an earlier successful sync left a cached login, loginSuccess
 * clears cookies, starts IM, binds the push client and posts a success event on EventBus;
 * otherwise a failure event is posted. Logout undoes the same state and opens the guide screen in
 * a fresh task. One instance holds the first Context and one UserInfoLogic shared by the sync
 * methods.
 */
package com.alvatia.af;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.telnoren.platform.bean.AgreementUrl;
import com.telnoren.platform.bean.WitkeyResult;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.event.LoginSuccessEventJava;
import com.telnoren.platform.event.SyncUserInfoSuccessEventJava;
import com.telnoren.platform.mvp.model.PlatformModel;
import com.telnoren.platform.rx.RxSubscribe;
import com.telnoren.platform.rx.SchedulersCompat;
import com.telnoren.platform.widget.cache.PrivilegeCache;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.model.LogoutResponse;
import com.alvatia.app.grab.GrabOrderService;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.app.notification.logic.NotificationLogic;
import com.alvatia.app.notification.model.SetPushUserRequest;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.SubAccountEnabledPrivilegeRequest;
import com.alvatia.bundle_userinfo.model.SubAccountEnabledPrivilegeResponse;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.MessageBox.cache.NoticeCache;
import com.alvatia.witkey.account.biz.AccountBiz;
import com.alvatia.witkey.im.IMConfig;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理登录状态（登入、登出）
 *
 */
public class ApplicationEventHandler {

    /**
     * Context from the first getInstance call, kept for the singleton's lifetime and used for
     * broadcasts, stopping the service, cookie handling and reading the push client id.
     */
    private Context mContext;
    private static ApplicationEventHandler instance;
    private UserInfoLogic mUserInfoLogic;

    private ApplicationEventHandler(Context context) {
        this.mContext = context;
        mUserInfoLogic = new UserInfoLogic(null);
    }

    /**
     * Lazily creates the single instance under the class lock; the context passed on any later
     * call is ignored, so the first caller's context is the one used.
     */
    public static synchronized ApplicationEventHandler getInstance(Context context) {
        if (instance == null)
            instance = new ApplicationEventHandler(context);
        return instance;
    }

    /**
     * 接收到消息后的处理逻辑
     */
    public void handleLoginSuccess(LoginSuccessEventJava loginSuccessEventJava) {
        String sessionId = loginSuccessEventJava.getSessionId();
        long userId = loginSuccessEventJava.getUserId();
        long subUserId = loginSuccessEventJava.getSubUserId();
        boolean isSubAccount = loginSuccessEventJava.isSubAccount();
        String userName = loginSuccessEventJava.getUsername();
        // The holder only carries the event values through this method; its userInfo stays null.
        LoginHolder mLoginHolder = new LoginHolder(sessionId,userId,subUserId,isSubAccount,userName,null);
        String userkey = "";
        try {
            // A null session id is encoded as an empty string; an encoding exception is swallowed
            // and userkey keeps its initial value.
            userkey = URLEncoder.encode(mLoginHolder.getSessionId() == null ? "" : mLoginHolder.getSessionId(), "utf-8");
        } catch (Exception e) {
        }
        UserCache.getInstance().setUserId(mLoginHolder.getUserId() + "");
        UserCache.getInstance().setUserkey(userkey);
        UserCache.getInstance().setSubAccount(mLoginHolder.isSubAccount);
        WitkeySettings.setUserkey(userkey);
        // The account key joins both ids with "##@@", e.g. user 42 with sub-user 7 gives
        // "42##@@7".
        ZbjClickManager.getInstance().updateAccount(mLoginHolder.getUserId() + "##@@" + mLoginHolder.getSubUserId());
        //如果是子账户，获取子账户权限
        if (isSubAccount) {
            // Requested only for sub-accounts; the callback ignores the response, so nothing here
            // waits on or reacts to the privileges.
            getSubAccountEnabledPrivilege();
        }
        //获取用户信息
        doSyncUserInfoWitLogin();
        // The agreement fetch starts right after the profile sync is started, without waiting for
        // it, so the two requests complete in no fixed order.
        getAgreementUrlList();//获取协议地址
    }

    /**
     * 获取子账户开启的权限
     */
    private void getSubAccountEnabledPrivilege() {
        SubAccountEnabledPrivilegeRequest request = new SubAccountEnabledPrivilegeRequest();
        UserInfoLogic logic = new UserInfoLogic(null);
        logic.getSubAccountEnablePrivilege(request, new ZBJCallback<SubAccountEnabledPrivilegeResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
            }
        });
    }


    /**
     * Loads the main user profile and decides whether login counts as successful. Code 0 refreshes
     * the avatar from the cached user, records version 1 and runs loginSuccess. On any other code,
     * version 1 together with a cached login means a previous sync succeeded, so login still
     * proceeds from the cache.
     */
    public void doSyncUserInfoWitLogin() {
        mUserInfoLogic.doMainUser(new ZBJCallback<UserInfo>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    new AccountBiz(mContext).updateAvator(UserCache.getInstance().getUser());
                    WitkeySettings.setLoginUserInfoVersion(1);
                    loginSuccess();
                } else {
                    if (WitkeySettings.getLoginUserInfoVersion() == 1 && UserCache.getInstance().hasLoginCache()) {
                        loginSuccess();
                    } else {
                        // Without a usable cache, the business-level error code and message are
                        // preferred; the transport result code is the fallback when no business
                        // data came back.
                        if (responseData.getResponseBSData() != null) {
                            loginFailed(responseData.getResponseBSData().getErrCode(), responseData.getResponseBSData().getErrMsg());
                        } else {
                            loginFailed(responseData.getResultCode(), responseData.getErrMsg());
                        }
                    }

                }
            }
        }, true);
    }


    private void loginFailed(int errorCode, String errorMsg) {
        // Failure event fields are false, 1, the error code and its message, the same shape
        // doUpdateUserInfo posts on failure.
        SyncUserInfoSuccessEventJava userLoginFailedEvent = new SyncUserInfoSuccessEventJava(false, 1, errorCode, errorMsg);
        EventBus.getDefault().post(userLoginFailedEvent);
    }

    private void loginSuccess() {
        // Called with a null callback, so its result is not handled here.
        mUserInfoLogic.doJavaSysTime(null);
        // 更新navbar头像
        Intent refreshUserCenterIntent = new Intent();
        refreshUserCenterIntent.setAction("android.intent.action.updatefacereceiver");
        // Tells any receiver registered for this action to refresh the user's avatar in the
        // navigation bar.
        mContext.sendBroadcast(refreshUserCenterIntent);
        MainFragmentActivity.isLogin = true;
        // 标记Home页面订单需要刷新
        ApplicationGlobal.isOrderNeedRefresh = true;
        // 登入时清理cookie
        removeCookie(mContext);
        // IM starts only when the IM event singleton exists; the id passed is the cached user's
        // current organization id as text, or "-1" when no user is cached.
        if (ZBJImEvent.getInstance() != null) {
            IMConfig.initRongYun(
                    UserCache.getInstance().getUser() != null ? (UserCache.getInstance().getUser().getCurrentOrganizeId() + "") : "-1"
                    , null);
        }
        SetPushUserRequest request = new SetPushUserRequest();
        request.setPushKey(PushManager.getInstance().getClientid(mContext));
        // Push type 5 with type 1 registers this device's push client id as logged in; userLogout
        // sends the same request with type 2.
        request.setPushType(5);
        request.setType(1); // push登录
        NotificationLogic mLotiLogic = new NotificationLogic(null);
        mLotiLogic.setPushUserInfo(request, null);

        // 发送登录成功的通知
        int jump_code =0;
        // jump_code is 3 when the cached user's open-shop source is 0 and stays 0 otherwise, e.g.
        // source 2 posts the success event with code 0.
        if (UserCache.getInstance().getUser().getOpenShopSource() == 0) {
            jump_code = 3;
        }
        SyncUserInfoSuccessEventJava syncUserInfoSuccessEvent = new SyncUserInfoSuccessEventJava(true,jump_code);
        EventBus.getDefault().post(syncUserInfoSuccessEvent);
    }

    /**
     * 登出
     */
    protected void handleLogoutEvent() {
        userLogout();
    }


    /**
     * Synchronized on the singleton so two logouts cannot interleave. The server logout is
     * requested only when a user is cached, and its callbacks do nothing, so local cleanup below
     * runs at once whatever the server answers.
     */
    private synchronized void userLogout() {
        if (null != UserCache.getInstance().getUser()) {
            LoginSDKCore.getInstance().logout(new SimpleBaseCallBack<LogoutResponse>() {
                @Override
                public void onSuccess(LogoutResponse logoutResponse) {

                }

                @Override
                public void onFailure(int i, String s) {

                }
            });
        }
        ZBJImEvent.getInstance().logoutRongCloud(); // 退出融云
        ZbjConfigManager.getInstance().setUserid(null);
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "退出登录"));
        // Stops the grab-order service so it does not keep running for a signed-out user.
        Intent intent = new Intent(mContext, GrabOrderService.class);
        mContext.stopService(intent);
        UserCache.getInstance().setRongStatus(4);
        // Clears the user, IM user and privilege caches along with the stored user info, token and
        // key, so nothing from the old account survives into the next login.
        UserCache.getInstance().clear();
        ImUserCache.getInstances().clear();
        UserCache.getInstance().setUserkey("");
        PrivilegeCache.getInstance().clear();
        WitkeySettings.saveUserInfo(null);
        WitkeySettings.setUserToken("");
        WitkeySettings.setUserkey("");
        ApplicationGlobal.isOrderNeedRefresh = true;
        // These two settings are set back to true on every logout.
        WitkeySettings.setFirstCreateCampaignCoupon(true);
        WitkeySettings.setJoinPopularize(true);
        WitkeySettings.setUserkey("");
        removeCookie(mContext);
        if (NoticeCache.getInstance().getNotice() != null) {
            NoticeCache.getInstance().setNotice(null);
        }
        // Push type 5 with type 2 unbinds this device's push client id from the account.
        SetPushUserRequest request = new SetPushUserRequest();
        request.setPushKey(PushManager.getInstance().getClientid(mContext));
        request.setPushType(5);
        request.setType(2); // push退出登录
        NotificationLogic mLotiLogic = new NotificationLogic(null);
        mLotiLogic.setPushUserInfo(request, null);
        // NEW_TASK with CLEAR_TASK discards the whole existing activity stack, so back navigation
        // cannot return to screens of the signed-out user.
        ARouter.getInstance()
                .build("/bundle_app/guide")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }

    /**
     * Refreshes the profile outside the login flow, with no cached fallback. Success posts an
     * event carrying only true and reloads the cached IM conversation list; failure appends "
     * (1006)" to the message, e.g. "timeout" becomes "timeout (1006)".
     */
    public void doUpdateUserInfo() {
        mUserInfoLogic.doMainUser(new ZBJCallback<UserInfo>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    new AccountBiz(mContext).updateAvator(UserCache.getInstance().getUser());
                    //发送更新通知
                    SyncUserInfoSuccessEventJava syncUserInfoSuccessEvent = new SyncUserInfoSuccessEventJava(true);
                    EventBus.getDefault().post(syncUserInfoSuccessEvent);
                    ZBJImEvent.getInstance().getConversationListDataForCache();
                } else {
                    // 发送更新失败的通知
                    SyncUserInfoSuccessEventJava syncUserInfoSuccessEvent = new SyncUserInfoSuccessEventJava(false, 1,
                            responseData.getResultCode(), responseData.getErrMsg() + " (1006)");
                    EventBus.getDefault().post(syncUserInfoSuccessEvent);
                }
            }
        }, true);
    }

    /** 登入、退出登入时清理cookie*/
    private void removeCookie(Context context) {
        // CookieSyncManager.createInstance must run before getInstance; sync flushes the removal.
        // Exceptions are swallowed so a cookie failure cannot interrupt the login or logout steps.
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
        }
    }

    /**
     * Non-static inner class, so each holder keeps a reference to the enclosing handler; only its
     * constructor and getters are used here.
     */
    private class LoginHolder {
        private String sessionId;
        private long userId;
        private long subUserId;
        private boolean isSubAccount;
        private String userName;
        private UserInfo userInfo;

        public LoginHolder(String sessionId, long userId, long subUserId,
                           boolean isSubAccount, String userName,
                           UserInfo userInfo) {
            this.sessionId = sessionId;
            this.userId = userId;
            this.subUserId = subUserId;
            this.isSubAccount = isSubAccount;
            this.userName = userName;
            this.userInfo = userInfo;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getSubUserId() {
            return subUserId;
        }

        public void setSubUserId(long subUserId) {
            this.subUserId = subUserId;
        }

        public boolean isSubAccount() {
            return isSubAccount;
        }

        public void setSubAccount(boolean subAccount) {
            isSubAccount = subAccount;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }


    /**
     * Fetches agreement URLs on the network schedulers; on success it stores the five values in
     * WitkeySettings, and on failure the previously stored values stay unchanged.
     */
    private void getAgreementUrlList() {
        new PlatformModel().getAgreementUrlList()
                .compose(SchedulersCompat.INSTANCE.applyNetSchedulers())
                .subscribe(new RxSubscribe<WitkeyResult<AgreementUrl>>() {
                    @Override
                    public void call(WitkeyResult<AgreementUrl> result) {
                        if (result.isSuccess()) {
                            AgreementUrl agreementUrl = result.getData();
                            WitkeySettings.setDestroyAccountUrl(agreementUrl.getDestroyAccountUrl());
                            WitkeySettings.setNetTradeAgreementUrl(agreementUrl.getNetTradeAgreementUrl());
                            WitkeySettings.setPrivacyAgreementUrl(agreementUrl.getPrivacyAgreementUrl());
                            WitkeySettings.setZbjNetAgreementUrl(agreementUrl.getZbjNetAgreementUrl());
                            WitkeySettings.setSignAgreementIds(agreementUrl.getSignAgreementIds());
                        }
                    }
                });
    }
}
