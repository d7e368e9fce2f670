/*
 * Sets up Rong Cloud IM and connects the cached user. The Application overload registers Huawei
 * and Xiaomi push, initialises the customer service kit and ZBJImEvent, and applies colour,
 * channel and buyer message handling. It then calls the String overload, which connects only when
 * a user key is cached.
 */
package com.alvatia.witkey.im;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.listener.ConnectRongCloudStatusListener;

import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;
import io.rong.servicekit.CustomerServiceKit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IMConfig {

    public static final String MI_APP_ID ="YOUR_MI_APP_ID";

    public static final String MI_APP_KEY ="YOUR_MI_APP_KEY";

    public static void initRongYun(Application application, boolean isFristInit) {
        /**
         * 注册第三方的推送
         */
        RongPushClient.registerHWPush(application);
        RongPushClient.registerMiPush(application, MI_APP_ID, MI_APP_KEY);

        // Config.type 4 selects the release app key and passes 4 to ZBJImEvent.init; any other
        // value uses the test key and 2.
        if (Config.type == 4) {
            CustomerServiceKit.initWithAppKey(application, "YOUR_RONG_APP_KEY_RELEASE");
            ZBJImEvent.init(application, 1002, 4, false);
        } else {
            CustomerServiceKit.initWithAppKey(application, "YOUR_RONG_APP_KEY_TEST");
            ZBJImEvent.init(application, 1002, 2, false);
        }
        ZBJImEvent.getInstance().setFristInit(isFristInit);
        ZBJImEvent.setMainColor("#0088FF");
        ZBJImEvent.setClientChannel(WalleChannelReader.getChannel(application));
        ImWitkeyMessageManager.getInstance().addBuyerMessage();
        ImWitkeyMessageManager.getInstance().addBuyerMsgProvider();
        // Passes the current organise id as the customer type, or "-1" when no user is cached,
        // with a null listener so the default one is built.
        initRongYun(UserCache.getInstance().getUser() != null ? UserCache.getInstance().getUser().getCurrentOrganizeId() + "" : "-1", null);
    }

    public static void initRongYun(String customerType, ConnectRongCloudStatusListener connectRongCloudStatusListener) {
        try {
            ZBJImEvent.setEnableCostomerCallback4Notice(true);
            if (!TextUtils.isEmpty(UserCache.getInstance().getUserkey())) {
                // A null listener is replaced by one whose success path reloads cached
                // conversation list data, while token and other errors are ignored.
                if(connectRongCloudStatusListener==null){
                    connectRongCloudStatusListener=new ConnectRongCloudStatusListener() {
                        @Override
                        public void onSuccess(@NotNull String userId) {
                            ZBJImEvent.getInstance().getConversationListDataForCache();
                        }

                        @Override
                        public void onTokenIncorrect(@Nullable String errorMessage) {

                        }

                        @Override
                        public void onError(@Nullable RongIMClient.ErrorCode errorCode) {

                        }
                    };
                }
                String useridStr=UserCache.getInstance().getUserId();
                // Sub-accounts connect under their sub-account id, but only when the user object
                // is present; otherwise the main user id is kept.
                if(UserCache.getInstance().isSubAccount()&&UserCache.getInstance().getUser()!=null){
                    useridStr=UserCache.getInstance().getUser().getSubAccount_id()+"";
                }
                ZBJImEvent.getInstance().doConnect(useridStr,
                        UserCache.getInstance().getUserkey(), UserCache.getInstance().isSubAccount(),customerType, connectRongCloudStatusListener);
            }
        } catch (Exception e) {
            // Any exception from setup or connect is printed and swallowed, so callers get no
            // failure signal.
            e.printStackTrace();
        }

    }
}
