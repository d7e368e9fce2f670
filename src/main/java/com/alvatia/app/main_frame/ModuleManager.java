/*
 * Turns a tap on a channel module into navigation, and picks the icon for each module tile.
 * doClickEvent opens a local screen chosen by channel id when the jump type is 0, and a web page
 * otherwise; either way it first logs a click. Three local channels go through doShopLogic. That
 * call asks the server whether the user has opened a shop and stores the answer in
 * HomeFragment.OPEN_SHOP_STATUS, then routes by shop kind, status and activation. The context
 * given to the constructor is also the request host page and, for service publishing, a
 * ZbjBaseActivity.
 */
package com.alvatia.app.main_frame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.app.bajie_data.BajieDataWebActivity;
import com.alvatia.app.grab.GrabOrderActivity;
import com.alvatia.app.market.DemandHallActivity;
import com.alvatia.app.market.TianPengShopActivity;
import com.alvatia.app.shop.ShopDepositWebActivity;
import com.alvatia.app.shop.ShopListActivity;
import com.alvatia.app.shop.ZbjShopBridgeWebActivity;
import com.alvatia.app.shop.coupon.CouponListActivity;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.app.user_center.CommManageActivity;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.config.AppClickPageConfig;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.main_frame.ChannelModule;
import com.alvatia.model.shop.IsOpenShopResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.widget.ConfirmDialog;
import com.alvatia.witkey.R;
import com.alvatia.witkey.mine.config.Config;

import java.net.URLEncoder;

public class ModuleManager {

	/**
	 * Unlike the other ids this one is an instance field, but because it is final with a literal
	 * value it is still a constant expression, so it can be used as a case label.
	 */
	public final int REQUIREMENT_JIJIAN_CHANNEL_ID = 15;
	// 我的模块常量
	public static final int TRANSACTION_CHANNEL_ID = 3;
	public static final int MY_SHOP = 72;
	public static final int SERVICE_MANAGER = 4;
	public static final int HISTORY_TRADE = 30;
	public static final int MARKETING_TOOLS = 9;
	public static final int BAJIE_DATA = 38;
	public static final int CUSTOMER = 40;
	public static final int SERVICE_PUB = 50;
	public static final int BAOZHENGJING = 51;
	public static final int NEW_TRANSACTION_CHANNEL_ID = 65;
	public static final int COMMUNICATION_MANAGE = 58;
	/**
	 * Pseudo channel for the "edit my modules" tile; setModuleImage matches the same value as the
	 * literal -100.
	 */
	public static final int MANAGE_CUSTOM_CHANNEL = -100;

	private UserLogic userLogic;
	private ShopLogic shopLogic;
	private Context mContext;
	private ZBJLoadingProgress progress;
	private UserInfoLogic userInfoLogic;
	// 表示我的模块还是首页的模块
	private boolean isFromHome = false;

	/**
	 * The context is cast to ZBJRequestHostPage for all three logic helpers, so passing a context
	 * that does not implement it throws ClassCastException here.
	 */
	public ModuleManager(Context context, boolean isFromHome) {
		this.mContext = context;
		this.isFromHome = isFromHome;
		shopLogic = new ShopLogic((ZBJRequestHostPage) context);
		userLogic = new UserLogic((ZBJRequestHostPage) context);
		userInfoLogic = new UserInfoLogic((ZBJRequestHostPage) context);
		progress = ZBJLoadingProgress.getLoadingObject(context);
	}

	public void doClickEvent(ChannelModule channel) {
		if (channel.getJumpType() == 0) {
			// 跳转至本地页面
            Intent intent;
            // When the current screen has an entry in the click-page map, its page value is
            // cleared before the button log, so local jumps are logged without a page value.
            if(AppClickPageConfig.CLICK_PAGE_MAP.containsKey(mContext.getClass().getCanonicalName()))
            {
                ZbjClickManager.getInstance().setPageValue("");
            }
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", channel.getTitle() + ""));
			switch (channel.getChannelId()) {
			case REQUIREMENT_JIJIAN_CHANNEL_ID:
				intent = new Intent(mContext, DemandHallActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("trade_mode", 3);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				break;
				case MY_SHOP:
					ARouter.getInstance().build("/bundle_mine/CommonWebActivity")
							.withString("url", Config.WEB_SHOP).withString("title",channel.getTitle())
							.withBoolean("isShopPage",true)
							.navigation();
					break;
					case MANAGE_CUSTOM_CHANNEL:
					// 编辑我的模块
						Intent intent1 = new Intent(mContext,CustomModuleManageActivity.class);
						mContext.startActivity(intent1);
					break;
			case SERVICE_MANAGER:
			{
				// 进入服务中心
				doShopLogic(SERVICE_MANAGER);

			}
				break;
			case CUSTOMER:
				// 会话中心
			break;
			case BAJIE_DATA:
				// 八戒数客
				intent = new Intent(mContext, BajieDataWebActivity.class);
				mContext.startActivity(intent);
				break;
			case HISTORY_TRADE:
			{
				Intent mStartGrabOrderAct = new Intent(mContext, GrabOrderActivity.class);
				mContext.startActivity(mStartGrabOrderAct);
			}
			break;
			case MARKETING_TOOLS:
			{
				// 营销工具
				doShopLogic(MARKETING_TOOLS);
			}
			break;
			case SERVICE_PUB:
				// 服务发布
			{
				doShopLogic(SERVICE_PUB);
			}
			break;
			case BAOZHENGJING:
				// 保证金管理
				toUserProtect();
				break;
			case COMMUNICATION_MANAGE:
				// 沟通管理
				intent = new Intent(mContext, CommManageActivity.class);
				mContext.startActivity(intent);
				break;
			default:
				// Any id without its own case shows a notice dialog instead of navigating. That
				// covers TRANSACTION_CHANNEL_ID (3) and NEW_TRANSACTION_CHANNEL_ID (65) when their
				// jump type is 0.
				ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "功能正在开发中...");
				confirmDialog.show();
				break;
			}
		} else {
			// The page value is the jump URL, URL-encoded only when it contains '#'. A null URL
			// becomes the text "null" through the string concatenation.
			ZbjClickManager.getInstance().setPageValue(("" + channel.getJumpUrl()).contains("#") ? URLEncoder.encode("" + channel.getJumpUrl()) : ("" + channel.getJumpUrl()));
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", channel.getTitle() + ""));

			// The new transaction channel ignores loginType and the empty-URL check. It goes
			// straight to the order web route once the sub-account passes the privilege check.
			if(NEW_TRANSACTION_CHANNEL_ID == channel.getChannelId()) {
				if (userInfoLogic.checkPrivilege("dp1-dd1-jy1-002")) {
					ARouter.getInstance().build("/app/order_new_web")
							.withString("url", channel.getJumpUrl()).navigation();
				} else {
					ConfirmDialog dialog = new ConfirmDialog(mContext, "该子账号无权限进行此操作");
					dialog.show();
				}
			}else {
				// For web channels, an empty or null URL does nothing. A nonzero loginType sends
				// the URL through the order web route, and 0 opens BridgeWebActivity with the raw
				// URL.
				if (!TextUtils.isEmpty(channel.getJumpUrl())) {
					// 跳转至Web页面
					if (channel.getLoginType() != 0) {
						// 需要免登陆
						ARouter.getInstance().build("/app/order_new_web")
								.withString("url", channel.getJumpUrl()).navigation();
					} else {
						Intent intent = new Intent(mContext, BridgeWebActivity.class);
						Bundle bundle = new Bundle();
						bundle.putBoolean("is_have_url", true);
						bundle.putString("url", channel.getJumpUrl());
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				}
			}
		}
	}

	/**
	 * 通用跳转web
	 */
	private void commonWebLogin(String targetUrl) {
		// A local progress object is used here, not the field, and it is dismissed at the start of
		// onComplete whatever the result code is.
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
		progress.showLoading();// 显示加载提示
		CommonLoginWebRequest request = new CommonLoginWebRequest();
		request.setTargetUrl(targetUrl);
		userLogic.getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {

			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				progress.dismisLoading();
				// Only result code 0 opens the page. It carries the URL returned by the login
				// request, not targetUrl. Any other code just hides the loader.
				if (zbjResponseData.getResultCode() == 0) {
					CommonLoginWebResponse response = (CommonLoginWebResponse) zbjResponseData.getResponseInnerParams();
					String finalUrl = response.getUrl();
					Intent intent = new Intent(mContext, ZbjShopBridgeWebActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean("is_have_url", true);
					bundle.putString("url", finalUrl);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Stores the shop status in a static field read elsewhere and broadcasts the work-status
	 * action, so any receiver registered for that action can refresh.
	 */
	private void updateOpenShopStatus(int isOpenShop) {
		HomeFragment.OPEN_SHOP_STATUS = isOpenShop;
		Intent widgetIntent = new Intent();
		widgetIntent.setAction("com.alvatia.app.main_frame" + "$WorkStatusBroadcastReceiver");
		mContext.sendBroadcast(widgetIntent);
	}

	/**
	 * 判断是否开店
	 */
	private void doShopLogic(final int type) {
		// The shop status is fetched for every call, and the static status is updated before
		// routing. So even a tap that ends in no navigation refreshes it.
		shopLogic.isOpenShop(new ZBJCallback<IsOpenShopResponse>() {

			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if (zbjResponseData.getResultCode() == 0) {
					if (mContext != null) {
						IsOpenShopResponse result = (IsOpenShopResponse) zbjResponseData.getResponseInnerParams();
						int status = result.getOpenShop();
						updateOpenShopStatus(status);
						// 服务中心调整到了天蓬跳转
						UserInfo userInfo = UserCache.getInstance().getUser();
						// A shop opened in Tianpeng skips the status switch. MARKETING_TOOLS opens
						// the coupon list, and SERVICE_MANAGER and SERVICE_PUB both open
						// TianPengShopActivity.
						if(null != userInfo && userInfo.isOpenShopInTianpeng()){
							//天蓬跳转
							if (type == MARKETING_TOOLS) {
								//营销工具
								Intent couponIntent = new Intent(mContext, CouponListActivity.class);
								Bundle bundle = new Bundle();
								bundle.putInt(CouponListActivity.COUPON_TYPE, 2);// 营销工具需要显示店铺券和服务券
								couponIntent.putExtras(bundle);
								mContext.startActivity(couponIntent);
							} else {
								Intent intent = new Intent(mContext, TianPengShopActivity.class);
								mContext.startActivity(intent);
							}
						}else {
							// Only status 2 (shop opened) leads anywhere; every other status, or a
							// missing cached user, ends with no navigation.
							switch (status) {
								case 2:// 2-已开店
								{
									//用户未认证，跳转至任务详情
									if (null == userInfo) break;
									// A user who is not activated is sent to the task web page
									// whatever the type, before any per-type routing.
									if(!userInfo.isActivatedZbj()) {
										ARouter.getInstance().build("/plaza/new_task_web").navigation();
									} else {
										if (type == SERVICE_MANAGER) {
											//服务中心
											Intent intent = new Intent(mContext, ShopListActivity.class);
												mContext.startActivity(intent);
										} else if (type == MARKETING_TOOLS) {
											//营销工具
											Intent couponIntent = new Intent(mContext, CouponListActivity.class);
											Bundle bundle = new Bundle();
											bundle.putInt(CouponListActivity.COUPON_TYPE, 2);// 营销工具需要显示店铺券和服务券
											couponIntent.putExtras(bundle);
											mContext.startActivity(couponIntent);
										} else if (type == SERVICE_PUB) {
											//服务发布
											goToPubService();
										}
									}
									break;
								}
							}
						}
					}
				}
			}
		});
	}

	// 发布服务跳转
	private void goToPubService() {
		// 判断账号权限
		if (!userInfoLogic.checkPrivilege("pc1-fw1-ff1")) {
			((ZbjBaseActivity) mContext).showNoPermissionMessage();
		} else {
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "发布服务"));
			String targetUrl = com.telnoren.platform.config.Config.JAVA_WEB_BASE_RUL +"choose-category.html?refreshShopList=1";
			// The category page URL is not opened directly. commonWebLogin first trades it for a
			// login URL from the server.
			commonWebLogin(targetUrl);
		}

	}

	/**
	 * Time of the last accepted deposit tap, in milliseconds. It starts at 0, so the first tap
	 * always passes.
	 */
	long lastClickTime;

    private void toUserProtect() {
        // Debounces taps within one second. For example, a tap at 5000 ms is accepted and stored,
        // a tap at 5800 is dropped (800 < 1000) without updating the time, and a tap at 6100 is
        // accepted.
        if (!isMutiClick(lastClickTime)) {
            lastClickTime = System.currentTimeMillis();
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "诚信保证金"));
            Intent intent = new Intent(mContext, ShopDepositWebActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * The parameter shadows the field, so the check uses whatever value the caller passes in.
     */
    private boolean isMutiClick(long lastClickTime) {
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return true;
        } else {
            return false;
        }
    }

    public static void setModuleImage(ImageView imageView, String imgUrl, int channelId) {
        switch (channelId) {
            case -100:
                // The edit tile always uses the bundled "more" icon, because a null URL is passed.
                setModuleDefaultImage(imageView, null, R.drawable.more_module);
                break;
            case MARKETING_TOOLS:
                setModuleDefaultImage(imageView, imgUrl, R.drawable.fa_hong_bao);
                break;
            case TRANSACTION_CHANNEL_ID:
                setModuleDefaultImage(imageView, imgUrl, R.drawable.jiao_yi_guan_li);
                break;
            case SERVICE_MANAGER:
                setModuleDefaultImage(imageView, imgUrl, R.drawable.fu_wu_guan_li);
                break;
            default:
                setModuleDefaultImage(imageView, imgUrl, R.drawable.bench_default_icon);
                break;
        }
    }

    /**
     * An empty or null URL sets the resource directly, with no network load. Otherwise ImageLoader
     * fetches the URL and is also given the resource id.
     */
    private static void setModuleDefaultImage(ImageView imageView, String imgUrl, int resId) {
        if (TextUtils.isEmpty(imgUrl)) {
            imageView.setImageResource(resId);
        } else {
            ImageLoader.get(imageView.getContext(), imageView, imgUrl, resId);
        }
    }
}
