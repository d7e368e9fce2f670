/*
 * A circle web view that acts as its own hybrid bridge, so the page's calls land on the overrides
 * here. Most of them parse params into a WebModel or PrivateLetterParameters. Each then opens an
 * ARouter route, shows a share dialog, posts an EventBus event or reports to the host through the
 * CircleCallBack. Publishing first requests isHuaMingRight, and may show FillUserInfoDialog before
 * navigating. The session id handed to the web layer is the cached user key.
 */
package com.alvatia.witkey.forum.web;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.hydra.hybrid_web.HybridInterface;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.FillUserInfoDialog;
import com.telnoren.platform.widget.ZworkTempWebView;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.BaseActivity;
import com.renratia.client.base.event.BuyVipTypeEvent;
import com.renratia.client.base.utils.JSONUtils;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.IsHuaMingRightRequest;
import com.alvatia.bundle_userinfo.model.IsHuaMingRightResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.forum.model.WebModel;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 废弃
 * */
@Deprecated
public class CircleWebView extends ZworkTempWebView implements CircleHybridInterfaceImpl{

    /**
     * Host receiver for join success, join type and close requests. It must be set before the page
     * calls publish, join-success or join-type, because those methods call it directly.
     */
    private CircleCallBack circleCallBack;

    public void setCircleCallBack(CircleCallBack circleCallBack) {
        this.circleCallBack = circleCallBack;
    }

    /**
     * Used for the fill-info and share dialogs. onClickShare casts it to BaseActivity, so sharing
     * needs the view hosted in one.
     */
    private Context context;

    public CircleWebView(Context context) {
        super(context);
        this.context=context;
    }

    public CircleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    @Override
    public void onClickToNotvip(String params) {
        ARouter.getInstance().build("/bundle_mine/menbercenter").navigation();
    }

    @Override
    public void onClickToPublishDynamic(String params) {
        WebModel webModel = (WebModel) JSONUtils.jsonToObject(params, WebModel.class);
        // Captured as final so the async callback and the dialog listener can both pass it to the
        // publish route.
        final int circleId=webModel.getCircleId();

        IsHuaMingRightRequest request = new IsHuaMingRightRequest();
        UserInfoLogic userInfoLogic = new UserInfoLogic(null);
        // Three cases open /bundle_forum/public with circleId and then call closeView: a nonzero
        // result code, a null response or a true huaming result, and a dialog reporting success.
        userInfoLogic.isHuaMingRight(request, new ZBJCallback<IsHuaMingRightResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {

                if(zbjResponseData.getResultCode() == 0){
                    IsHuaMingRightResponse respone = (IsHuaMingRightResponse) zbjResponseData.getResponseInnerParams();

                    // Only a non-null response with a false huaming result puts the dialog in
                    // front of publishing. If the dialog reports isSuccess false, nothing opens
                    // and the view stays.
                    if(respone != null && !respone.isHuamingResult()) {

                        FillUserInfoDialog dialog = new FillUserInfoDialog(context, new FillUserInfoDialog.OnModifyResultListener() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                if (isSuccess) {
                                    ARouter.getInstance().build("/bundle_forum/public")
                                            .withInt("circleId",circleId)
                                            .navigation();
                                    circleCallBack.closeView();
                                }
                            }
                        });
                        dialog.show();

                    }else{
                        ARouter.getInstance().build("/bundle_forum/public")
                                .withInt("circleId",circleId)
                                .navigation();
                        circleCallBack.closeView();
                    }
                }else{
                    ARouter.getInstance().build("/bundle_forum/public")
                            .withInt("circleId",circleId)
                            .navigation();
                    circleCallBack.closeView();
                }
            }
        });


    }

    @Override
    public void onClickPersonal(String params) {
        WebModel webModel = (WebModel) JSONUtils.jsonToObject(params, WebModel.class);
        boolean isSub=false;
        // True only when the page sends isSubUser equal to 1; any other value gives false.
        if (webModel.getIsSubUser()==1){
            isSub=true;
        }
        ARouter.getInstance().build("/bundle_mine/user_home_page")
                .withString("userId", webModel.getUserId() + "")
                .withBoolean("isSubUser", isSub)
                .navigation();
    }

    @Override
    public void onClickConsult(String params) {
        // Uses JSONHelper, not JSONUtils. Any exception from parsing or navigation is caught and
        // dropped, so a malformed payload opens nothing.
        try {
            PrivateLetterParameters p = (PrivateLetterParameters) JSONHelper.jsonToObject(params, PrivateLetterParameters.class);
            if (p != null) {

                // toSubType keeps the raw isSubAccount int, unlike onClickPersonal's boolean.
                // toFaceUrl passes through getImgUrl's normalisation.
                ARouter.getInstance().build("/app/PrivateLetterChatActivity")
                        .withLong("toUserId",p.getUserId())
                        .withInt("toSubType",p.getIsSubAccount())
                        .withString("toNickName",p.getNickName())
                        .withString("toFaceUrl",p.getImgUrl())
                        .navigation();

            }
        } catch (Exception e) {
        }
    }

    /**
     * The work is posted with runOnUiThread because the dialog must be built on the UI thread.
     */
    @Override
    public void onClickShare(final String params) {
        ((BaseActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebModel webModel = (WebModel) JSONUtils.jsonToObject(params, WebModel.class);
                String img = "";
                // img wins over imgUrl, and an empty string is shared if both are empty. For
                // example, img "" and imgUrl "a.png" gives "a.png".
                if (!TextUtils.isEmpty(webModel.getImg())) {
                    img = webModel.getImg();
                } else if (!TextUtils.isEmpty(webModel.getImgUrl())) {
                    img = webModel.getImgUrl();
                }
                // The link is Config.WEB_ZWORK joined directly to dynamicUrl with no separator
                // added, so the page must send a path that fits that prefix.
                ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity(
                        webModel.getContent(),
                        webModel.getDynamicTitle(),
                        Config.WEB_ZWORK + webModel.getDynamicUrl(),
                        img,
                        0L,
                        webModel.getShareType(),
                        webModel.getShowType());

                ZBJShare zbjShare = new ZBJShare(context, zbjShareEntity, null);
                zbjShare.showDialog();
            }
        });

    }

    @Override
    public void onClickToJoinSuccess(String params) {
        circleCallBack.joinSuccess();
    }

    @Override
    public void onClickToHomePage(String params) {
    }

    @Override
    public void isJoinType(String params) {
        // A null or empty params is ignored; otherwise the WebModel type is passed to the host
        // unchanged.
        if(!TextUtils.isEmpty(params)){
            WebModel webModel = (WebModel) JSONUtils.jsonToObject(params, WebModel.class);
            circleCallBack.joinType(webModel.getType());
        }
    }

    @Override
    public void onClickJumpToDetails(String params) {
        WebModel webModel = (WebModel) JSONUtils.jsonToObject(params, WebModel.class);

        ARouter.getInstance().build("/community/dynamic/detail")
                .withString("dynamicId", webModel.getDynamicId())
                .navigation();
    }

    @Override
    public void needRefreshUserInfo(String params) {
        // Only posts an empty BuyVipTypeEvent on the default EventBus; subscribers do the reload,
        // and params is unused.
        EventBus.getDefault().post(new BuyVipTypeEvent());
    }

    /**
     * JSON shape for the private-letter call; its fields feed the chat route's toUserId,
     * toSubType, toNickName and toFaceUrl extras.
     */
    public static class PrivateLetterParameters {

        private long userId;
        private int isSubAccount;
        private String nickName;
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
            if (imgUrl != null) {
                if (imgUrl.startsWith("//")) {
                    return "http:" + imgUrl;
                } else {
                    return imgUrl;
                }
            } else {
                return "";
            }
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
    }

    public interface  CircleCallBack{
        public void joinSuccess();
        public void joinType(String type);
        public void closeView();
    }

    @NotNull
    @Override
    public HybridInterface getInterface() {
        // Returning this makes page calls dispatch to this class's overrides.
        return this;
    }


    @Nullable
    @Override
    public String getSessionId() {
        return UserCache.getInstance().getUserkey();
    }
}
