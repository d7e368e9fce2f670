/*
 * Shows a campaign's detail page in a web view and reacts to the JSON messages that page posts
 * back. onCreate reads the campaign id, name and join type from the intent extras and builds the
 * page URL from them. It then asks the user service for a login-wrapped URL and loads the returned
 * URL with a message listener. Messages can start sharing, sign-up (after a shop-status check),
 * viewing a red packet, creating a red packet, or closing the screen. Each onResume refreshes the
 * sign-up flag that decides which screen the red-packet path opens.
 */
package com.alvatia.app.campaign;

import android.content.Intent;
import android.os.Bundle;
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
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.shop.ShowShopWebActivity;
import com.alvatia.app.shop.coupon.CreateCampaignCouponActivity;
import com.alvatia.app.shop.coupon.logic.CouponLogic;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.log.Log;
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

public class CampaignDetailActivity extends BaseWebActivity implements ShareContentCustomizeCallback {

	//activity 详情id标签
	public static final String CAMPAIGN_ID ="campaign_id";
	public static final String CAMPAIGN_TYPE ="campaign_type";
	public static final String CAMPAIGN_NAME ="campaign_name";
	public static final String CAMPAIGN_JOINTYPE ="campaign_jointype";
	/**
	 * Tells the opened screen where it was launched from: checkRedPackageState sends 1, and
	 * CampaignFormActivity's undertaking row sends 2.
	 */
	public static final String CAMPAIGN_FROM = "campaign_from";

	/**
	 * Loading indicator used by getRestrictCouponValue and getOpenShopStatus; it is dismissed in
	 * their network callbacks.
	 */
	private ZBJLoadingProgress progress;

	//活动id
	private long mCampaignId = 0l;
	//参与类型
	private int mCampaigntype = 0;
	
	private String mCampaignName = "";
	
	/**
	 * Join type from the extras, 0 if missing; it becomes the signupType query value and is passed
	 * on to the next screens.
	 */
	private int mCampaJoinType = 0;
	
	private final static String CAMPAIGN_URL = Config.JAVA_WEB_BASE_RUL + "active-detail.html";
		
	/**
	 * Built by initView from the id and join type, so it is only meaningful once getBundle has
	 * run; commonWebLogin sends it as the target URL.
	 */
	private String mUrl = "";

	private static final String ACTIVITY_ID = "activityId";
	
	/**
	 * Written asynchronously by getState on each resume and false until the first successful
	 * reply, so a red-packet action before then opens UnderTakingActivity.
	 */
	private boolean isSignedup;
	
	private OrderLogic mOrderLogic;

	private static final String DK = "dk";

	private static final String TOKEN = "token";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progress =	ZBJLoadingProgress.getLoadingObject(this);

		// Order matters: initView builds mUrl from the fields that getBundle fills, and
		// commonWebLogin needs mUrl.
		this.getBundle();

		this.initView();

		commonWebLogin();

		// Created here because onResume, which runs after onCreate, calls getState and uses this
		// object.
		mOrderLogic = new OrderLogic(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the application-wide flag is set, refresh receives mUrl, which is the URL built in
		// initView and not the one returned by the login call.
		if(BaseApplication.isCampaignNeedRefresh) {
			mBaseWebView.refresh(mUrl);
		}
		// Runs on every resume, so coming back from the form or sign-up screens updates
		// isSignedup.
		this.getState();
	}

	private void commonWebLogin() {
		// Inside the message handler below, progress refers to this local object and not to the
		// field; the createRedPackage branch shows it again.
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
		progress.showLoading();
		CommonLoginWebRequest request = new CommonLoginWebRequest();
		request.setTargetUrl(mUrl);
		UserLogic userLogic = new UserLogic(this);
		userLogic.getCommonLoginWebUrl(request,new ZBJCallback<CommonLoginWebResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				progress.dismisLoading();
				// With a non-zero result code the web view is given no URL, and no page messages
				// are handled.
				if (zbjResponseData.getResultCode() == 0) {
					CommonLoginWebResponse response = (CommonLoginWebResponse) zbjResponseData.getResponseInnerParams();
					String finalUrl = response.getUrl();
					mBaseWebView.setData(finalUrl, new ZbjWebView.ZbjWebViewListener() {
						@Override
						public void onTitle(String title) {

						}

						@Override
						public void onMessage(String message) {
							boolean empty = android.text.TextUtils.isEmpty(message);
							try {
								if (!empty) {
									Log.d("----web----", message);
									// Messages are JSON with a string "name" and an object
									// "param", e.g. {"name":"activeSkip","param":{"skip":"ok"}}
									// closes the screen; a missing "param" makes getJSONObject
									// throw, and the catch then drops the whole message.
									JSONObject input = new JSONObject(message);
									String name = input.optString("name", "");
									JSONObject param = input.getJSONObject("param");
									Log.e("wang","...name...="+name);
									Log.e("wang","...param...="+param.toString());
									if (name.equals("activeNewShare")) {//分享
										String title = param.optString("activeTitle");
										String pic = param.optString("activePicture");
										// When the page omits them, shareType defaults to -1 and
										// showType to 0.
										int shareType = param.optInt("shareType", -1);
										int showType = param.optInt("showType", 0);
										CampaignDetailActivity.this.share(title,pic,shareType,showType);
									} else if (name.equals("activeNewSign")) {//报名
										// Sign-up does not open a screen directly:
										// getOpenShopStatus ends either in checkRedPackageState or
										// in the router's task page.
										CampaignDetailActivity.this.getOpenShopStatus();
										//获取开通店铺狀態
									} else if (name.equals("activeNewCheck")) {//查看红包
										CampaignDetailActivity.this.checkRedPackageState();
									} else if (name.equals("createRedPackage")) {//创建红包
										// Shown before the coupon-limit request;
										// getRestrictCouponValue's callback dismisses the progress
										// field.
										progress.showLoading(false);
										CampaignDetailActivity.this.getRestrictCouponValue();
									}	else if (name.equals("activeSkip")) {//跳转
										String skip = param.optString("skip");
										// Only the exact string "ok" closes the screen; any other
										// value is ignored.
										if ("ok".equals(skip)) {
											CampaignDetailActivity.this.finish();
										}
									}
								}
							} catch (Exception e) {}
						}
					});
				}
			}
		});
	}

	/**
	 *
	 * 功能描述:查看红包 
	 */
	private void checkRedPackageState() {
		Intent intent = null;
		
		// If the last getState reply said the user has signed up, this opens the form screen;
		// otherwise it opens the undertaking screen.
		if(isSignedup == true){
			intent = new Intent(this,CampaignFormActivity.class);
		}else{
			intent = new Intent(this,UnderTakingActivity.class);
		}

		Bundle bundle = new Bundle();
		bundle.putLong(CampaignDetailActivity.CAMPAIGN_ID, mCampaignId);
		bundle.putInt(CampaignDetailActivity.CAMPAIGN_TYPE, mCampaigntype);
		bundle.putString(CampaignDetailActivity.CAMPAIGN_NAME, mCampaignName);
		bundle.putInt(CampaignDetailActivity.CAMPAIGN_JOINTYPE, mCampaJoinType);
		bundle.putInt(CAMPAIGN_FROM, 1);
		
		intent.putExtras(bundle);
		this.startActivity(intent);
	}
	
	/**
	 * 
	 *
	 * 功能描述:获取报名数据状态
	 */
	private void getState(){
		CampaignUdStateRequest request = new CampaignUdStateRequest();
		// The id is cast to int, so this request only matches ids that fit in an int.
		request.setActivityId((int)mCampaignId);
		mOrderLogic.campaignUdState(request, new ZBJCallback<CampaignUTisSignResponse>() {
			
			@Override
			public void onComplete(ZBJResponseData responseInfo) {
				if(responseInfo.getResultCode() == 0){
					CampaignUTisSignResponse contentResponse = (CampaignUTisSignResponse)responseInfo.getResponseInnerParams() ;
					if(contentResponse != null){
						// Only a successful, non-null reply changes the flag, so a failed request
						// keeps the previous value.
						isSignedup = contentResponse.flag;
						
					}
				}
			}
		});
	}

	//获取红包限制金额
	private void getRestrictCouponValue() {
		CouponLogic mCouponLogic = new CouponLogic(this);
		mCouponLogic.getRestrictCouponValue(new ZBJCallback<RestrictCouponValueResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				progress.dismisLoading();
				if(zbjResponseData.getResultCode() == 0) {
					RestrictCouponValueResponse response = (RestrictCouponValueResponse)zbjResponseData.getResponseInnerParams();
					// With a service, the create screen opens with the server's discount, fixed
					// and minimum-spend limits; otherwise a toast asks the user to add a service
					// first.
					if(response.isHasService()) {
						//跳转创建页
						toCreateRedPackage(response.getDiscount(),response.getFixed(),response.getEnoughMoney());
					} else {
						ToastUtils.show(CampaignDetailActivity.this, "请先添加服务", 3);
					}
				}
			}
		});

	}


	/**
	 *
	 * 功能描述:跳转 创建红包界面
	 */
	private void toCreateRedPackage(int discount,int quota,int enough){

		Intent intent = new Intent(this,CreateCampaignCouponActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("activity_id", mCampaignId);
		bundle.putString("activity_name", mCampaignName);
		// The int discount is stored as a float, so the receiver must read "discount" with
		// getFloat while the other two keys are ints.
		bundle.putFloat("discount", discount);
		bundle.putInt("quota", quota);
		bundle.putInt("enough_money", enough);

		intent.putExtras(bundle);
		this.startActivity(intent);
	}

	private void initView() {
		mBaseTopTitleView.setLeftImage(R.drawable.img_back);
		mBaseTopTitleView.setMiddleText("活动详情");
		mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
			@Override
			public void onLeftClick(View view) {
				mBaseWebView.goBackView(false);
			}

			@Override
			public void onRightClick(View view) {

			}
		});

		// For example, id 42 with join type 2 gives CAMPAIGN_URL + "?activityId=42&signupType=2".
		mUrl = CAMPAIGN_URL + "?" + ACTIVITY_ID + "=" + mCampaignId + "&signupType="+mCampaJoinType;

	}

	private void getBundle() {
		Bundle bundle = this.getIntent().getExtras();

		if (bundle != null) {
			// If extras exist but a key is absent, the numeric fields become 0 and mCampaignName
			// becomes null (Bundle.getString returns null for an absent key).
			mCampaignId = bundle.getLong(CAMPAIGN_ID);
			
			mCampaigntype = bundle.getInt(CAMPAIGN_TYPE);
			
			mCampaignName = bundle.getString(CAMPAIGN_NAME);
			
			mCampaJoinType = bundle.getInt(CAMPAIGN_JOINTYPE);
		}
	}

	private void share(String title,String pic,int sharetype,int showType) {
		
		// Rebuilds the same URL as initView, so the shared link points to the page without the
		// login wrapping.
		String campaignUrl = CAMPAIGN_URL + "?" + ACTIVITY_ID + "=" + mCampaignId + "&signupType="+mCampaJoinType;
		String content="";
		String path="";
		content ="我在猪八戒发现了一个不错的活动，快来看看吧。“$servicetitle”$serviceurl";
		path=campaignUrl;
		// The template has two placeholders; a null title leaves "$servicetitle" in the text,
		// while the URL is always substituted.
		if (title!=null)		content = content.replace("$servicetitle", title);
		content = content.replace("$serviceurl", campaignUrl);
		
		// The campaign URL goes in as the link path alongside the page-supplied title, picture and
		// share type; showDialog then lets the user pick a platform.
		ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity(content, title, path, pic, mCampaignId, sharetype, showType);//分享实体类
		ZBJShare zbjShare = new ZBJShare(this,zbjShareEntity,null);//执行分享
		zbjShare.showDialog();//弹出分享面板
	}

	//去开店
	private void getOpenShopStatus(){
		progress.showLoading(false);
		ShopLogic shopLogic = new ShopLogic(this);
		shopLogic.isOpenShop(new ZBJCallback<IsOpenShopResponse>() {
  			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				progress.dismisLoading();
  				if(zbjResponseData.getResultCode() == 0){
					IsOpenShopResponse isOpenShopResponse = (IsOpenShopResponse) zbjResponseData.getResponseInnerParams();
					isOpenShopResponse.getOpenShop();


					UserInfo userInfo = UserCache.getInstance().getUser();
					if (userInfo != null) {
						// Either the first user flag or the activation flag leads to
						// checkRedPackageState; with both false the router opens the task page,
						// and with no cached user nothing happens.
						if (userInfo.isOpenShopInTianpeng()) {//天蓬开关
							checkRedPackageState();
						} else {
							if (UserCache.getInstance().getUser().isActivatedZbj()) { //开店标签
								checkRedPackageState();
							} else { //未激活+未开店
								ARouter.getInstance().build("/plaza/new_task_web").navigation();
							}
						}

					}
				}
			}
		});
	}
	
	
	//获取服务详情接口
		private void getShopDetail(long serviceId){
			
			// Fetches the service by id and, on success, hands the reply to setData, which opens
			// the shop web page.
			ShopInfoRequst requst = new ShopInfoRequst();
			requst.setServiceId(serviceId);
			OrderLogic mOrderLogic = new OrderLogic(this);
			mOrderLogic.doGetShop(requst, new ZBJCallback<ShopInfoResponse>() {
				
				@Override
				public void onComplete(ZBJResponseData responseInfo) {
					if(responseInfo.getResultCode() == 0){
						ShopInfoResponse mShopInfoResponse = (ShopInfoResponse) responseInfo.getResponseInnerParams();
						CampaignDetailActivity.this.setData(mShopInfoResponse);
					}
				}
				
			});
			
		}
		private void setData(ShopInfoResponse mResponse){
			// A null reply opens nothing.
			if(mResponse == null){
				return ;
			}
			// Copies four fields into a ShopItem, which is passed as a Serializable under the key
			// "ShopItem".
			ShopItem shopitem = new ShopItem();
			shopitem.setImgurl(mResponse.getImgUrl());
			shopitem.setSubject(mResponse.getSubject());
			shopitem.setServiceId(mResponse.getServiceId());
			shopitem.setWapUrl(mResponse.getWapUrl());
			
			Intent intent = new Intent(this,ShowShopWebActivity.class);
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("ShopItem", shopitem);
			
			intent.putExtras(bundle);
			startActivity(intent);
		}
	
	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("platform", platform.getName());
		TCAgent.onEvent(this, "活动分享", "活动分享", map);
	}

}
