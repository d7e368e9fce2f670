/*
 * Shows a campaign detail page in a web view and turns JSON messages posted by that page into
 * native actions: sharing, signing up, checking an entry, creating a red-packet coupon, or opening
 * zero-campaign and shop screens. onCreate reads the intent extras and builds the page URL from
 * them. It then asks UserLogic for a login-wrapped URL and loads it with a listener that
 * dispatches on each message's "name". Each resume re-queries the sign-up state into isSignedup,
 * which later picks between form and undertaking screens. A sign-up request passes an open-shop
 * check, then a provider check, before the campaign type picks the next screen; a shared loading
 * indicator spans these chained network callbacks.
 */
package com.alvatia.app.campaign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tendcloud.tenddata.TCAgent;
import com.yalantis.ucrop.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZbjWebView;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseApplication;
import com.alvatia.af.BaseWebActivity;
import com.alvatia.app.order.OrderNewWebActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.shop.ShowMyShopWebActivity;
import com.alvatia.app.shop.ShowShopWebActivity;
import com.alvatia.app.shop.coupon.CreateCampaignCouponActivity;
import com.alvatia.app.shop.coupon.logic.CouponLogic;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.app.spu.SPUSignedUpActivity;
import com.alvatia.app.spu.SPUUnsignedUpActivity;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.log.Log;
import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.campaign.CampaignUTisSignResponse;
import com.alvatia.model.campaign.CampaignUdStateRequest;
import com.alvatia.model.shop.IsOpenShopResponse;
import com.alvatia.model.shop.ShopInfoRequst;
import com.alvatia.model.shop.ShopInfoResponse;
import com.alvatia.model.shop.ShopItem;
import com.alvatia.model.shop.coupon.RestrictCouponValueResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The campaign type values 5, 6 and 11 select distinct flows below. The same extra-key constants
 * used to read the launching intent are reused when passing the campaign on to follow-on screens.
 */
public class SignUpDetailActivity extends BaseWebActivity implements ShareContentCustomizeCallback {

    /**
     * Stays 0 when the activity starts without extras; it goes into every request and every
     * follow-on screen.
     */
    private long mCampaignId = 0;
    /**
     * Branched on as 5 (coupon creation after the provider check), 6 (SPU screens) and 11
     * (zero-campaign schedule messages).
     */
    private int mCampaigntype = 0;
    private String mCampaignName = "";
    public static final String CAMPAIGN_ID = "campaign_id";
    public static final String CAMPAIGN_TYPE = "campaign_type";
    public static final String CAMPAIGN_NAME = "campaign_name";
    public static final String CAMPAIGN_JOINTYPE = "campaign_jointype";
    public static final String CAMPAIGN_DETAILURL = "campaign_url";
    private static final String ACTIVITY_ID = "activityId";
    private static final String TOKEN = "token";
    private static final String DK = "dk";
    private OrderLogic mOrderLogic;
    /**
     * Defaults to 1 only when extras exist but lack the key; with no extras it stays 0. It is sent
     * as signupType in the page URL and in the new-style share URL.
     */
    private int mCampaJoinType = 0;
    private String mCampaignDetailUrl = "";
    private String mUrl = "";
    /**
     * Written asynchronously by getState on each resume, so it reads false until the first
     * successful response arrives.
     */
    private boolean isSignedup;//false 未报名 true：己报名
    public static final String CAMPAIGN_SCHEDULE_ID="campaign_schedule_id";
    public static final String CAMPAIGN_SCHEDULE_BRGIN_TIME="campaign_schedule_begin_time";
    public static final String CAMPAIGN_SCHEDULE_END_TIME="campaign_schedule_end_time";
    public static final String CAMPAIGN_FROM="campaign_from";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderLogic = new OrderLogic(this);
        // The order matters: getBundle fills the campaign fields and the full detail URL, initView
        // builds mUrl from them, and commonWebLogin sends mUrl as its target, so reordering would
        // load a URL built from defaults.
        getBundle();
        initView();
        commonWebLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the application-wide flag is set, the page reloads from mUrl on every resume; the
        // flag is not cleared here.
        if(BaseApplication.isCampaignNeedRefresh){
            mBaseWebView.refresh(mUrl);
        }
        // Re-queried on every resume, so returning from a launched screen picks up a changed
        // sign-up state.
        getState();
    }

    /**
     * Exchanges mUrl for a login-wrapped URL, then loads it and installs the message listener; on
     * a non-zero result code the indicator is dismissed and no page loads.
     */
    private void commonWebLogin() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setTargetUrl(mUrl);
        UserLogic userLogic = new UserLogic(this);
        userLogic.getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    CommonLoginWebResponse response = (CommonLoginWebResponse) zbjResponseData.getResponseInnerParams();
                    String finalUrl = response.getUrl();
                    mBaseWebView.setData(finalUrl, new ZbjWebView.ZbjWebViewListener() {
                        @Override
                        public void onMessage(String msg) {
                            // Messages are JSON objects with a "name" and a "param" object. param
                            // is fetched with getJSONObject, so a message without it throws and is
                            // dropped by the outer catch, even for names that ignore param.
                            // Example: {"name":"activeSign","param":{}} starts the old-style
                            // sign-up check.
                            try {
                                if (!TextUtils.isEmpty(msg)) {
                                    Log.d("----web----", msg);
                                    JSONObject msgObj = new JSONObject(msg);
                                    String name = msgObj.optString("name","");
                                    JSONObject param = msgObj.getJSONObject("param");
                                    if (name.equals("activeShare")) {
                                        // getString makes both fields required here, unlike
                                        // activeNewShare, which falls back to empty strings;
                                        // shareType defaults to -1 and showType to 0.
                                        String activeTitle = param.getString("activeTitle");
                                        String activePicture = param.getString("activePicture");
                                        int shareType = param.optInt("shareType",-1);
                                        int showType = param.optInt("showType",0);
                                        SignUpDetailActivity.this.share(activeTitle, activePicture,1,shareType,showType);
                                    } else if(name.equals("activeSign")) {
                                        //1:旧版红包 2:新版红包
                                        getOpenShopStatus(1);
                                    } else if (name.equals("activeCheck")) {
                                        // Type 6 ignores param and opens the signed-up SPU page;
                                        // other types read isShop and checkId, which are required
                                        // and throw into the outer catch if absent.
                                        if(mCampaigntype== 6){
                                            Intent intent = new Intent(SignUpDetailActivity.this, SPUSignedUpActivity.class);
                                            Bundle mBundle = new Bundle();
                                            mBundle.putLong("SPU_activity_id",mCampaignId);
                                            intent.putExtras(mBundle);
                                            startActivity(intent);
                                        }
                                        else{
                                            boolean isShop = param.getBoolean("isShop");
                                            long checkId = param.getLong("checkId");
                                            if (isShop) {
                                                toShop(checkId);
                                            } else {
                                                serviceDetailHtml(checkId);
                                            }
                                        }
                                    } else if (name.equals("createRedPackage")) {
                                        // This indicator is shown here, and the callback of
                                        // getRestrictCouponValue dismisses the shared one.
                                        progress.showLoading(false);
                                        getRestrictCouponValue();
                                    }else if (name.equals("activeNewShare")){
                                        String activeTitleNew = param.optString("activeTitle");
                                        String activePictureNew = param.optString("activePicture");
                                        int shareType = param.optInt("shareType",-1);
                                        int showType = param.optInt("showType",0);
                                        SignUpDetailActivity.this.share(activeTitleNew, activePictureNew,2,shareType,showType);
                                    } else if (name.equals("activeNewSign")){
                                        //1:旧版红包 2:新版红包
                                        getOpenShopStatus(2);
                                    } else if (name.equals("activeNewCheck")){
                                        // Goes straight to the form or undertaking screen chosen
                                        // by isSignedup, skipping the open-shop check that
                                        // activeNewSign performs.
                                        checkNewRedPackageState();
                                    } else if (name.equals("activeZeroSign")){
                                        // Acts only for type 11 with a non-empty scheduleId; a
                                        // value that is not a valid long throws
                                        // NumberFormatException, which the inner catch swallows,
                                        // so nothing opens.
                                        String scheduleId = param.optString("scheduleId");
                                        if(mCampaigntype== 11 && !TextUtils.isEmpty(scheduleId)) {
                                            try {
                                               long mScheduleId =  Long.parseLong(scheduleId);
                                               String beginTime = param.optString("beginTime");
                                               String endTime =  param.optString("endTime");
                                               goZeroFormOrTaking(mScheduleId,beginTime,endTime);
                                            }
                                            catch (Exception e){}
                                        }
                                    }else if (name.equals("activeZeroCheck")){
                                        // Handled exactly like activeZeroSign; goZeroFormOrTaking
                                        // uses isSignedup to choose the form or the undertaking
                                        // screen.
                                        String scheduleId = param.optString("scheduleId");
                                        if(mCampaigntype== 11 && !TextUtils.isEmpty(scheduleId)) {
                                            try {
                                                long mScheduleId =  Long.parseLong(scheduleId);
                                                String beginTime = param.optString("beginTime");
                                                String endTime =  param.optString("endTime");
                                                goZeroFormOrTaking(mScheduleId,beginTime,endTime);
                                            }
                                            catch (Exception e){}
                                        }
                                    }else if (name.equals("activeZeroOpen")){
                                        // Opens the same ARouter route that getOpenShopStatus uses
                                        // for users who pass neither shop check.
                                        ARouter.getInstance().build("/plaza/new_task_web").navigation();
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onTitle(String title) {
                            // Empty titles keep the current one, initially the "活动详情" set by
                            // initView.
                            if (!TextUtils.isEmpty(title)) {
                                mBaseTopTitleView.setMiddleText(title);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Provider check for the old-style flow. On success, type 5 reloads the page and moves to
     * coupon creation, whose callback dismisses the indicator. Type 6 opens the unsigned-up SPU
     * page with is_enrolled false, and any other type opens OrderNewWebActivity through signUp. On
     * failure only the indicator is dismissed.
     */
    private void checkRedPackageState(){
        mOrderLogic = new OrderLogic(this);
        mOrderLogic.checkProvider(mCampaignId, mCampaigntype, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                        if(mCampaigntype==5){
                            mBaseWebView.refresh(mUrl);
                            getRestrictCouponValue();
                        }
                        else {
                            progress.dismisLoading();
                            if (mCampaigntype == 6) {
                                Intent intent = new Intent(SignUpDetailActivity.this, SPUUnsignedUpActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putLong("SPU_activity_id", mCampaignId);
                                bundle.putBoolean("is_enrolled", false);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                signUp();
                            }
                        }
                } else {
                    progress.dismisLoading();
                }
            }
        });
    }

    /**
     * Shared loading indicator, shown by getOpenShopStatus and dismissed across the chained
     * callbacks of checkRedPackageState and getRestrictCouponValue.
     */
    final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
    //请求活动报名状态
    private void getState() {
        CampaignUdStateRequest stateRequest = new CampaignUdStateRequest();
        stateRequest.setActivityId((int)mCampaignId);
        // Only a success code with a non-null body updates isSignedup; a failure keeps the
        // previous value.
        mOrderLogic.campaignUdState(stateRequest, new ZBJCallback<CampaignUTisSignResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    CampaignUTisSignResponse  response = (CampaignUTisSignResponse) zbjResponseData.getResponseInnerParams();
                    if(response!=null){
                            isSignedup = response.flag;
                    }
                }
            }
        });
    }

      /**
       * Fetches the coupon limits. If the user has a service, it opens coupon creation with the
       * returned discount, fixed amount and threshold; otherwise it shows a toast asking to add a
       * service first. The indicator is dismissed whatever the result code.
       */
      private void getRestrictCouponValue() {
          CouponLogic mCouponLogic = new CouponLogic(this);
        mCouponLogic.getRestrictCouponValue(new ZBJCallback<RestrictCouponValueResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    RestrictCouponValueResponse response = (RestrictCouponValueResponse) zbjResponseData.getResponseInnerParams();
                    if (response.isHasService()) {
                        toCreateRedPackage(response.getDiscount(), response.getFixed(), response.getEnoughMoney());
                    } else {
                        ToastUtils.show(SignUpDetailActivity.this, "请先添加服务", 3);
                    }
                }
            }
        });
    }

    /**
     * The fixed amount arrives here as quota. discount is stored as a float extra, so a getInt
     * lookup on "discount" would return the default rather than the value.
     */
    private void toCreateRedPackage(int discount, int quota, int enoughMoney) {
        Intent intent = new Intent(this, CreateCampaignCouponActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("activity_id", mCampaignId);
        bundle.putString("activity_name", mCampaignName);
        bundle.putFloat("discount", discount);
        bundle.putInt("quota", quota);
        bundle.putInt("enough_money", enoughMoney);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    private void toShop(long shopid) {
        Intent intent = new Intent(this, ShowMyShopWebActivity.class);
        startActivity(intent);
    }

    private void initView() {
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setMiddleText("活动详情");
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {

            @Override
            public void onLeftClick(View v) {
                mBaseWebView.goBackView(false);
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        BaseRequest request = new BaseRequest();
        // Example: a detail URL B, campaign 42 and join type 1 give B?activityId=42&signupType=1.
        mUrl = mCampaignDetailUrl + "?activityId="+ mCampaignId + "&signupType=" + mCampaJoinType;
    }

    /**
     * Without extras the fields keep their defaults (id 0, type 0, join type 0) and the detail
     * path stays empty, so the URL becomes the base alone. With extras, a missing path falls back
     * to "active-service.html", a missing join type to 1, and a missing name makes mCampaignName
     * null.
     */
    private void getBundle(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCampaignId = bundle.getLong(CAMPAIGN_ID);
            mCampaigntype = bundle.getInt(CAMPAIGN_TYPE);
            mCampaignName = bundle.getString(CAMPAIGN_NAME);
            mCampaJoinType = bundle.getInt(CAMPAIGN_JOINTYPE,1);
            mCampaignDetailUrl = bundle.getString(CAMPAIGN_DETAILURL,"active-service.html");
        }
        // Always prefixed, so the extra must hold a path relative to Config.JAVA_WEB_BASE_RUL, not
        // a full URL.
        mCampaignDetailUrl = Config.JAVA_WEB_BASE_RUL + mCampaignDetailUrl;
    }

    /**
     *
     * @param title
     * @param picture
     * @param type 1,旧版，不带报名类型参数。2新版，带上报名类型参数
     * @param shareType
     * @param showType
     */
    private void share(String title, String picture, int type, int shareType, int showType) {
        String shareUrl;
        // Example: campaign 42 with join type 3 gives B?activityId=42 for type 1 and
        // B?activityId=42&signupType=3 for type 2.
        if(type==1) {
            shareUrl = mCampaignDetailUrl + "?activityId="+ mCampaignId;
        }
        else{
            shareUrl = mCampaignDetailUrl + "?activityId="+ mCampaignId + "&signupType=" + mCampaJoinType;
        }
        // $servicetitle and $serviceurl are placeholders filled by plain string replacement below;
        // the same share URL goes into both the text and the share entity.
        String format = "我在猪八戒发现了一个不错的活动，快来看看吧。“$servicetitle”$serviceurl";
        String desc = format;
        if (title != null) {
            desc = desc.replace("$servicetitle", title);
        }
        desc = desc.replace("$serviceurl", shareUrl);

        ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity(desc, title, shareUrl, picture,mCampaignId,shareType,showType);
        ZBJShare zbjShare = new ZBJShare(this,zbjShareEntity,null);
        zbjShare.showDialog();

    }

    /**
     * Shows the indicator, then decides using the cached UserInfo. If isOpenShopInTianpeng() is
     * true, the old provider check runs for both types. Otherwise, if isActivatedZbj() is true,
     * type 1 runs the old check and type 2 the new flow; failing both, the "/plaza/new_task_web"
     * route opens. With no cached user nothing follows.
     */
    private void getOpenShopStatus(final int type) {
        progress.showLoading(false);
        ShopLogic shopLogic = new ShopLogic(this);
        shopLogic.isOpenShop(new ZBJCallback<IsOpenShopResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    IsOpenShopResponse response = (IsOpenShopResponse) zbjResponseData.getResponseInnerParams();
                    response.getOpenShop();
                    UserInfo info = UserCache.getInstance().getUser();
                    progress.dismisLoading();
                    if (info != null) {
                        if(info.isOpenShopInTianpeng()){
                            checkRedPackageState();
                        }
                        else if(UserCache.getInstance().getUser().isActivatedZbj()){
                            if(type==1) {
                                checkRedPackageState();
                            }
                            else{
                                checkNewRedPackageState();
                            }
                        }
                        else{
                            ARouter.getInstance().build("/plaza/new_task_web").navigation();
                        }
                    }
                } else {
                    progress.dismisLoading();
                }
            }
        });
    }

    /**
     * Re-checks type 11, so it does nothing for other campaigns; isSignedup picks the form screen
     * over the undertaking screen. The schedule id and the begin and end times from the page
     * message go along with the campaign extras, and CAMPAIGN_FROM is set to 1.
     */
    private void goZeroFormOrTaking(long mScheduleId,String beginTme,String endTime){
        if(mCampaigntype== 11) {
            Intent intent ;
            if (isSignedup) {
                intent = new Intent(this, ZeroCampaignFormActivity.class);
            } else {
                intent = new Intent(this, ZeroUnderTakingActivity.class);
            }
            Bundle bundle = new Bundle();
            bundle.putLong(SignUpDetailActivity.CAMPAIGN_ID, mCampaignId);
            bundle.putInt(SignUpDetailActivity.CAMPAIGN_TYPE, mCampaigntype);
            bundle.putString(SignUpDetailActivity.CAMPAIGN_NAME, mCampaignName);
            bundle.putInt(SignUpDetailActivity.CAMPAIGN_JOINTYPE, mCampaJoinType);
            bundle.putInt(SignUpDetailActivity.CAMPAIGN_FROM,1);
            bundle.putLong(SignUpDetailActivity.CAMPAIGN_SCHEDULE_ID,mScheduleId);
            bundle.putString(SignUpDetailActivity.CAMPAIGN_SCHEDULE_BRGIN_TIME,beginTme);
            bundle.putString(SignUpDetailActivity.CAMPAIGN_SCHEDULE_END_TIME,endTime);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * New-style flow with the same extras as goZeroFormOrTaking minus the schedule fields. It
     * chooses CampaignFormActivity when the user has already signed up and UnderTakingActivity
     * otherwise, with no campaign-type check.
     */
    private void checkNewRedPackageState(){
        Intent intent ;
        if (isSignedup) {
            intent = new Intent(this, CampaignFormActivity.class);
        }
        else {
            intent = new Intent(this, UnderTakingActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putLong(SignUpDetailActivity.CAMPAIGN_ID, mCampaignId);
        bundle.putInt(SignUpDetailActivity.CAMPAIGN_TYPE, mCampaigntype);
        bundle.putString(SignUpDetailActivity.CAMPAIGN_NAME, mCampaignName);
        bundle.putInt(SignUpDetailActivity.CAMPAIGN_JOINTYPE, mCampaJoinType);
        bundle.putInt(SignUpDetailActivity.CAMPAIGN_FROM,1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //旧版红包报名。
    private void signUp() {
        Intent intent = new Intent(this, OrderNewWebActivity.class);
        startActivity(intent);
    }

    private void serviceDetailHtml(long serviceId) {
        getShopDetail(serviceId);
    }

    /**
     * Looks up the service by id and, on a success code, passes the response to setData; a failure
     * shows nothing.
     */
    private void getShopDetail(long serviceId) {
        ShopInfoRequst requst = new ShopInfoRequst();
        requst.setServiceId(serviceId);
        OrderLogic mOrderLogic = new OrderLogic(this);
        mOrderLogic.doGetShop(requst, new ZBJCallback<ShopInfoResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    ShopInfoResponse mShopInfoResponse = (ShopInfoResponse) zbjResponseData.getResponseInnerParams();
                    setData(mShopInfoResponse);
                }
            }
        });
    }

    /**
     * A null response is ignored; otherwise four fields are copied into a ShopItem, which is
     * passed as a Serializable extra under "ShopItem".
     */
    private void setData(ShopInfoResponse mShopInfoResponse) {
        if (mShopInfoResponse != null) {
            ShopItem marketShopListItem = new ShopItem();
            marketShopListItem.setImgurl(mShopInfoResponse.getImgUrl());
            marketShopListItem.setSubject(mShopInfoResponse.getSubject());
            marketShopListItem.setServiceId(mShopInfoResponse.getServiceId());
            marketShopListItem.setWapUrl(mShopInfoResponse.getWapUrl());
            Intent intent = new Intent(this, ShowShopWebActivity.class);
            Bundle data = new Bundle();
            data.putSerializable("ShopItem", marketShopListItem);
            intent.putExtras(data);
            startActivity(intent);
        }
    }


    /**
     * ShareSDK callback run before content goes to a platform; it only records a TalkingData event
     * tagged with the platform name and leaves paramsToShare untouched.
     */
    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // 活动分享
        Map<String, String> map = new HashMap<>();
        map.put("platform", platform.getName());
        TCAgent.onEvent(this,"活动分享","活动分享",map);
    }
}
