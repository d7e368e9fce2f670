/*
 * A HybridWebView that is its own bridge interface: getInterface returns this, so each page action
 * lands in one of the onClick methods, and getSessionId supplies the cached user key. Every
 * constructor stores the Context through init. The handlers cast that context to BaseActivity to
 * finish the screen, show progress or post to the UI thread. Most handlers parse the JSON params
 * into WebModel and route with ARouter paths. Deleting goes through a confirm dialog and a Tina
 * request, then an EventBus DeleteDynamicEvent, before the screen closes.
 */
package com.alvatia.witkey.plaza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.hydra.hybrid_web.HybridInterface;
import com.android.hydra.hybrid_web.HybridWebView;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaEndCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.platform.R;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.BaseActivity;
import com.renratia.client.base.event.BuyVipTypeEvent;
import com.renratia.client.base.event.DeleteDynamicEvent;
import com.renratia.client.base.utils.CommonUtils;
import com.renratia.client.base.utils.JSONUtils;
import com.renratia.client.base.utils.ZworkToast;
import com.renratia.client.base.widget.DeleteDialog;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.circle.deleteDynamic.DeleteDynamicDelete;
import com.alvatia.witkey.plaza.model.CommunityDynamicHybridInterfaceImpl;
import com.alvatia.witkey.plaza.model.WebModel;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

@Deprecated
public class DynamicWebView extends HybridWebView implements CommunityDynamicHybridInterfaceImpl {
    /**
     * Held so handlers can open dialogs, toasts and share sheets and reach the hosting activity;
     * the casts to BaseActivity expect this to be one.
     */
    private Context context;

    public DynamicWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> mutableMap, boolean b) {
        super(context, attrs, defStyleAttr, mutableMap, b);
        init(context);
    }

    public DynamicWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> mutableMap) {
        super(context, attrs, defStyleAttr, mutableMap);
        init(context);
    }

    public DynamicWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DynamicWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicWebView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    @NotNull
    @Override
    public HybridInterface getInterface() {
        // Returning the view itself makes this object the target whose methods the page invokes.
        return this;
    }

    @NotNull
    @Override
    public String getSessionId() {
        // The session id handed to the web layer is the logged-in user's key from UserCache.
        return UserCache.getInstance().getUserkey();
    }

    @Override
    public void onClickPersonal(String params) {
        WebModel webModel = JSONUtils.jsonToObject(params, WebModel.class);
        if (webModel != null) {
            // The userId is concatenated with an empty string so withString gets text for a
            // numeric id. isSubUser comes from the current user's cache, not from the page.
            ARouter.getInstance().build("/bundle_mine/user_home_page").withString("userId", "" + webModel.getUserId()).withBoolean("isSubUser", UserCache.getInstance().isSubAccount()).navigation();
        }
    }

    @Override
    public void onClickConsult(String params) {
        try {
            // This action is parsed with JSONHelper into PrivateLetterParameters rather than
            // WebModel. Any exception from parsing or routing is swallowed, so a malformed payload
            // leaves the page as it is. The face URL passes through getImgUrl, which completes
            // scheme-relative links.
            PrivateLetterParameters privateLetterParameters = (PrivateLetterParameters) JSONHelper.jsonToObject(params, PrivateLetterParameters.class);
            if (privateLetterParameters != null) {
                ARouter.getInstance().build("/app/PrivateLetterChatActivity")
                        .withLong("toUserId", privateLetterParameters.getUserId())
                        .withInt("toSubType", privateLetterParameters.getIsSubAccount())
                        .withString("toNickName", privateLetterParameters.nickName)
                        .withString("toFaceUrl", privateLetterParameters.getImgUrl()).navigation();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onClickGood(String params) {
        WebModel webModel = JSONUtils.jsonToObject(params, WebModel.class);

    }

    @Override
    public void onClickShare(String params) {
        Log.e("DynamicWebView", "params=" + params);
        if (context != null) {
            WebModel webModel = JSONUtils.jsonToObject(params, WebModel.class);
            if (webModel != null) {
                ((BaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebModel webModel = JSONUtils.jsonToObject(params, WebModel.class);
                        ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity(webModel.getContent(), webModel.getTitle(), webModel.getShareUrl(), "", 0L);
                        ZBJShare zbjShare = new ZBJShare(context, zbjShareEntity, null);
                        zbjShare.showDialog();
                    }
                });
            }
        }
    }

    @Override
    public void onClickToLogin(String params) {
        // The params are ignored; the page only asks for the login route.
        ARouter.getInstance().build("/account/login").navigation();
    }

    @Override
    public void onClickToVip(String params) {
        if (context == null) return;

    }

    @Override
    public void onClickToNotvip(String params) {

    }

    @Override
    public void onClickToHomePage(String params) {
        // Going back to the home page means finishing the hosting activity; if the cast or finish
        // throws, the exception is logged.
        try {
            ((BaseActivity) context).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickToDeleteDynamic(String params) {
        if (context == null) return;
        WebModel webModel = JSONUtils.jsonToObject(params, WebModel.class);
        if (webModel != null) {
            // Deleting requires a login: a logged-out user is sent to the login route instead of
            // seeing the confirm dialog.
            if (CommonUtils.isLogin()) {
                DeleteDialog deleteDialog = new DeleteDialog(context, R.style.dialog, new DeleteDialog.OnDeleteDynamicListener() {
                    @Override
                    public void deleteDynamic() {
                        // deleteItem runs only after the user confirms in the dialog. sceneType is
                        // not sent to the server; it travels only into the posted event.
                        deleteItem(webModel.getDynamicId(), webModel.getSceneType());
                    }
                });
                deleteDialog.show();

            } else {
                ARouter.getInstance().build("/account/login").navigation();
            }
        }
    }

    /**
     * 删除动态
     */
    private void deleteItem(final int dyId, final int type) {
        if (context == null) return;
        ((BaseActivity) context).showProgress();
        DeleteDynamicDelete.Request dynamicDelete = new DeleteDynamicDelete.Request();
        // Only the dynamic id goes into the request.
        dynamicDelete.dynamicId = dyId;
        Tina.build()
                .callBack(new TinaSingleCallBack<DeleteDynamicDelete>() {
                    @Override
                    public void onSuccess(DeleteDynamicDelete response) {
                        if (response != null) {
                            // On success, the event carries the removed id and scene type to
                            // EventBus subscribers, and then the hosting activity is finished. A
                            // null response falls through with no message.
                            if (response.success) {
                                DeleteDynamicEvent dyDelEvent = new DeleteDynamicEvent();
                                dyDelEvent.dyId = dyId;
                                dyDelEvent.type = type;
                                EventBus.getDefault().post(dyDelEvent);
                                try {
                                    ((BaseActivity) context).finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A response without success shows a retry toast and leaves the
                                // screen open.
                                ZworkToast.show(context, "删除失败，请重试...");
                            }
                        }
                    }

                    @Override
                    public void onFail(TinaException e) {
                        if (e != null) {
                            // A failed call shows the exception's own message as a toast.
                            ZworkToast.show(context, e.getErrorMsg());
                        }

                    }
                }).endCallBack(new TinaEndCallBack() {
            @Override
            public void end() {
                ((BaseActivity) context).hideProgress();
            }
        }).call(dynamicDelete).request();

    }

    @Override
    public void onClickDynamicImgBig(String params) {
        if (context == null) return;
        WebModel webModel = JSONUtils.jsonToObject(params, WebModel.class);
        // Needs both a picture list and a current index. currIndex is a String parsed with
        // Integer.parseInt, so "2" opens the image browser at the third picture. Nothing here
        // catches a non-numeric index, so the exception from parseInt propagates out of the
        // method.
        if (webModel != null && webModel.getPictureList() != null && webModel.getCurrIndex() != null) {
            int curPosition = Integer.parseInt(webModel.getCurrIndex());
            ARouter.getInstance().build("/app/browse_image_activity")
                    .withBoolean("is_local_path", false)
                    .withInt("img_postion", curPosition)
                    .withStringArrayList("image_path_list", (ArrayList<String>) webModel.getPictureList())
                    .navigation();
        }
    }

    @Override
    public void needRefreshUserInfo(String params) {
        // The params are ignored; posting BuyVipTypeEvent is the only action, and EventBus
        // subscribers handle the refresh.
        EventBus.getDefault().post(new BuyVipTypeEvent());
    }

    /**
     * Payload of a consult action, read by onClickConsult. Its fields userId, isSubAccount, imgUrl
     * and nickName are filled from the JSON params.
     */
    public static class PrivateLetterParameters {
        private long userId;
        private int isSubAccount;
        private String imgUrl;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public int getIsSubAccount() {
            return isSubAccount;
        }

        public void setIsSubAccount(int isSubAccount) {
            this.isSubAccount = isSubAccount;
        }

        public String getImgUrl() {
            // A null URL becomes the empty string, a value starting with "//" gets "http:"
            // prepended, and any other value is returned unchanged.
            return imgUrl != null ? imgUrl.startsWith("//") ? "http:" + imgUrl : imgUrl : "";
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        private String nickName;
    }
}
