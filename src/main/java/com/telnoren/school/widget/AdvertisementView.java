/*
 * Builds a NewBannerLayout carousel from an AdverModel's ad list and routes taps on its pages to
 * other screens through LocalRouter. getAdverView sizes the banner from setADWidthAndHeight,
 * falling back to full width and 144 dp, trims the list to eight items and hands one
 * ImageOnClickListener to the banner. On a tap the listener reads the current page's AdverItem,
 * derives a jump type, value and title from it, and picks a route by the type. Type 17 takes a
 * longer path: goAESUIDWeb fetches the server time, builds encrypted query parameters and passes
 * the finished URL to goFestivalWeb.
 */
package com.telnoren.school.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;
import com.telnoren.platform.model.AdverItem;
import com.telnoren.platform.widget.NewBannerLayout;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.telnoren.school.base.BaseActivity;
import com.telnoren.school.config.ClickElement;
import com.alvatia.model.ad.AdverModel;
import com.alvatia.model.screen.GoWebUrlJpcode;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_userinfo.model.JavaSystemTimeResponse;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.log.Log;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.secure.ZbjSecureUtils;
import com.alvatia.utils.Base64;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.JSONHelper;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

public class AdvertisementView extends View {

	/**
	 * Click-area codes; initJumpParameters uses them to decide whether the tapped item or the
	 * whole model supplies the jump target.
	 */
	public static final int BUTTON_CLICKED = 0;
	public static final int CONTENT_CLICKED = 1;
	public static final int MORE_CLICKED = 2;

	// PPT广告最多显示8个
	public final static int PPT_ADVER_COUNT_LIMITATION = 8;
	private final int PPT_NO_MARGIN = 1;

	/**
	 * Module type codes; insertAdClickLogToServer gives a module name only to AD_TYPE_LETTERQUEEN.
	 */
	public static final int AD_TYPE_LETTERQUEEN = 1;
	public static final int AD_TYPE_SINGLE_PIC_PINJIE = 2;

	public static final int AD_TYPE_THREE_PIC = 3;
	public static final int AD_TYPE_FOUR_PIC = 4;
	public static final int AD_TYPE_PPT = 5;

	private Context mContext;
	/**
	 * getAdverView replaces this placeholder with a new NewBannerLayout on each call that gets
	 * past the type check.
	 */
	private View advertisementView = null;

	private int width = 0, height = 0;
	
	public AdvertisementView(Context context) {
		super(context);
		mContext = context;
		advertisementView = new View(mContext);
		advertisementView.setTag("true");
	}

	public void setADWidthAndHeight(int width,int height){
		this.width = width;
		this.height = height;
	}

	public View getAdverView(AdverModel adverModel) {
		// If reading the module type throws, for example on a null model, an empty plain View is
		// returned instead of a banner.
		int adverModelType = 0;
		try {
			adverModelType = adverModel.getModuleType();
		} catch (Exception ignored) {
			return new View(mContext);
		}

		advertisementView = new NewBannerLayout(mContext);
		// Both sizes must be positive to be used; with the default 0 and 0 the banner fills the
		// parent width at 144 dp, converted to pixels.
		if(width>0 && height>0)
		advertisementView.setLayoutParams(new ViewGroup.LayoutParams(width,height));
		else
			advertisementView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ConvertUtils.dip2px(getContext(), 144)));
		NewBannerLayout newBannerLayout = (NewBannerLayout)advertisementView;
		newBannerLayout.init();

        List<AdverItem> list = adverModel.getAdList();
        // subList keeps only the first eight entries, so a model with 11 ads shows 8.
        if(list.size()>PPT_ADVER_COUNT_LIMITATION) {
            list = list.subList(0, PPT_ADVER_COUNT_LIMITATION);
        }
		newBannerLayout.newSetInit(list,
				new ImageOnClickListener(CONTENT_CLICKED, adverModelType),width,height);

		return advertisementView;
	}

	private class ImageOnClickListener implements View.OnClickListener {
		
		private int adverClickedType = BUTTON_CLICKED;
		/**
		 * Set from the banner on each page tap and kept in the listener between clicks.
		 */
		private AdverItem adverItem = null;
		private AdverModel adverModel = null;

		private String JumpValue;
		private int jumpType;
		private String JumpPageTitle;

		private ImageOnClickListener(int adverClickedType, int adverClickedModel) {
			this.adverClickedType = adverClickedType;
		}

        /**
         * 广告点击
         */
		@Override
		public void onClick(View view) {
			// A view counts as a banner page only when its parent is a ViewPager; the item is then
			// read from the NewBannerLayout two levels up (CardView, ViewPager, NewBannerLayout),
			// and a failed cast clears adverItem and ignores the tap.
			if (isBannerLayoutClicked(view)) {
				// BannerLayout
				try {
					adverItem = ((NewBannerLayout) ((ViewPager) ((CardView) view)
							.getParent()).getParent()).getNewCurrentItemData();
				} catch (Exception e) {
					adverItem = null;
					return;
				}
			}
			// If the item is null, initJumpParameters sets the type to -1 and the value to empty,
			// so the check below ends the tap.
			initJumpParameters();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// 根据jumpType来跳转页面
			if (jumpType == -1 || TextUtils.isEmpty(JumpValue))
				return;
			// Type 3 opens a web page after a login check, 7 downloads an apk or opens a web page,
			// 29 opens an order detail and 17 opens a web page with encrypted user data; other
			// types do nothing.
			switch (jumpType) {
			case 3:
				// 如果未登录，就跳登录页
				String userToken = WitkeySettings.getUserToken();
				// The user counts as logged out only when there is no cached user and no stored
				// token; either one is enough to go on.
				if (UserCache.getInstance().getUser() == null
						&& TextUtils.isEmpty(userToken)) {
					// 去登录页
					try {
						// Routing errors are only printed, and the tap ends without opening the
						// target page.
						LocalRouter.getInstance(MaApplication.getMaApplication())
								.route(mContext,
										RouterRequest.obtain(mContext)
												.domain("com.alvatia.witkey")
												.provider("witkey_provider")
												.action("login_action")).isAsync();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}
				ZbjClickManager.getInstance().insertNormalLog(new ClickElement("banner", JumpValue));
				try {
					LocalRouter.getInstance(MaApplication.getMaApplication())
							.route(mContext,
									RouterRequest.obtain(mContext)
											.domain("com.alvatia.witkey")
											.provider("witkey_provider")
											.action("order_web_view_action")
											.data("url", JumpValue)
											.data("title", TextUtils.isEmpty(JumpPageTitle) ? "" : JumpPageTitle)).isAsync();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 7:
				// A value ending in .apk goes to the download action without a click log; any
				// other value opens the same web view as type 3, but with no login check.
				if(JumpValue.endsWith(".apk")){
					try {
						LocalRouter.getInstance(MaApplication.getMaApplication())
								.route(mContext,
										RouterRequest.obtain(mContext)
												.domain("com.alvatia.witkey")
												.provider("witkey_provider")
												.action("down_zbjapp_action")
												.data("url",JumpValue)).isAsync();
					} catch (Exception e){
						e.printStackTrace();
					}
				}else {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("banner", JumpValue));
                    try {
                        LocalRouter.getInstance(MaApplication.getMaApplication())
                                .route(mContext,
                                        RouterRequest.obtain(mContext)
                                                .domain("com.alvatia.witkey")
                                                .provider("witkey_provider")
                                                .action("order_web_view_action")
                                                .data("url", JumpValue)
                                                .data("title", TextUtils.isEmpty(JumpPageTitle) ? "" : JumpPageTitle)).isAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

				break;
			case 29:
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("banner", JumpValue));
				try {
					LocalRouter.getInstance(MaApplication.getMaApplication())
							.route(mContext,
									RouterRequest.obtain(mContext)
											.domain("com.alvatia.witkey")
											.provider("witkey_provider")
											.action("order_detail_action")
											.data("task_id", JumpValue)).isAsync();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Type 17 uses the image target value even when a button value set JumpValue (falling
			// back to JumpValue only when it is empty), and builds the URL asynchronously.
			case 17:
				// 带加密的用户信息跳转网页
				String url = TextUtils.isEmpty(adverItem.getImgTargetValue()) ? JumpValue : adverItem.getImgTargetValue();
				goAESUIDWeb(url);
				break;
			default:
				break;
			}
		}

		private boolean isBannerLayoutClicked(View view) {
			return view != null
					&& view.getParent() != null
					&& view.getParent() instanceof ViewPager;
		}

		/**
		 * 根据adverClickedType来区分是哪个view Clicked
		 */
		private void initJumpParameters() {
			// Button and content clicks read the tapped item, while more clicks read the model; an
			// exception while reading the type, such as from a null object, resets all three
			// fields so onClick returns early.
			switch (adverClickedType) {
			case BUTTON_CLICKED:
			case CONTENT_CLICKED:
				try {
					jumpType = adverItem.getImgTargetType();
				} catch (Exception e) {
					jumpType = -1;
					JumpValue = "";
					JumpPageTitle = "";
					return;
				}
				// The button target wins when set; an empty button value falls back to the image
				// target.
				JumpValue = TextUtils.isEmpty(adverItem.getButtonTargetValue())?adverItem.getImgTargetValue():adverItem.getButtonTargetValue();
				JumpPageTitle = adverItem.getPageTitle();
				break;
			case MORE_CLICKED:
				try {
					jumpType = adverModel.getTargetType();
				} catch (Exception e) {
					jumpType = -1;
					JumpValue = "";
					JumpPageTitle = "";
					return;
				}
				JumpValue = adverModel.getTargetValue();
				JumpPageTitle = adverModel.getPageTitle();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 把广告点击统计插入内部服务器
	 * 
	 * @param adverModelType
	 *            :广告总体类型
	 * @param clickedType
	 *            :点击区域（内容和按钮）
	 * @param clickItem
	 *            :点击的是哪一个
	 */
	private void insertAdClickLogToServer(int adverModelType, int clickedType,
			AdverItem clickItem) {
		// More clicks are never logged; for other clicks only the LETTERQUEEN type supplies a
		// module name and image URL, so other types log empty strings.
		if (clickedType == MORE_CLICKED) {
			return;
		}

		String item = "";
		String moduleName = "";
		if (clickItem == null) {
			item = "";
		}
			switch (adverModelType) {
			case AD_TYPE_LETTERQUEEN:
				moduleName = "bannerad";
				item = clickItem.getImgUrl();
				break;
			default:
				break;
			}
		
		ZbjClickManager.getInstance().insertNormalLog(new ClickElement(moduleName, item));
	}

	private void goAESUIDWeb(final String urlStr) {
		UserLogic userLogic = new UserLogic((BaseActivity) getContext());
		// The server time is fetched first, and the URL is built and opened only when the result
		// code is 0; otherwise the tap has no visible effect.
		userLogic.doJavaSysTime(new ZBJCallback<JavaSystemTimeResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if (zbjResponseData.getResultCode() == 0) {
					String shareKey = "";
					String jpcode = "";
					StringBuffer sb = new StringBuffer();
					if (!TextUtils.isEmpty(urlStr) && !urlStr.startsWith("http") && !urlStr.startsWith("https")) {
						sb.append("http://");
					}
					JavaSystemTimeResponse javaSystemTimeResponse = (JavaSystemTimeResponse) zbjResponseData.getResponseInnerParams();
					// The jpcode payload is the JSON of the server time and the URL-decoded user
					// key, passed through jmqqrsa, Base64-encoded and then URL-encoded.
					GoWebUrlJpcode goWebUrlJpcode = new GoWebUrlJpcode();
					goWebUrlJpcode.setTime(javaSystemTimeResponse.getSystemTime());
					goWebUrlJpcode.setUserKey(URLDecoder.decode(UserCache.getInstance().getUserkey()));
					String jpJsonStr = JSONHelper.objToJson(goWebUrlJpcode);
					String jpcodeEncode = com.alvatia.utils.Base64.encodeBytes(
							ZbjSecureUtils.getInstance().jmqqrsa(jpJsonStr.getBytes()));
					String uId = UserCache.getInstance().getUserId();
					// If encoding fails, the error is logged and shareKey or jpcode stays an empty
					// string, but the URL is still built and opened.
					try {
						jpcode = URLEncoder.encode(jpcodeEncode, "utf-8");
						shareKey = new String(Base64.encodeBytes(
								ZbjSecureUtils.getInstance().jmqqrsa(uId.getBytes("utf-8"))));
					} catch (Exception e) {
						Log.e("----secure_jmppold----", e.getMessage());
					}
					sb.append(
							urlStr + (urlStr.indexOf("?") > -1 ? "&shareKey=" : "?shareKey=")
					);
					sb.append(URLEncoder.encode(shareKey));
					sb.append("&jpcode=" + jpcode + "&from=dingpa");
					goFestivalWeb(sb.toString());
				}
			}
		});
	}

	private void goFestivalWeb(String url) {
		// The full built URL, including the encrypted parameters, is logged before routing, and
		// the page always opens with the same fixed title.
		ZbjClickManager.getInstance().insertNormalLog(new ClickElement("banner", url));
		try {
			LocalRouter.getInstance(MaApplication.getMaApplication())
					.route(mContext,
							RouterRequest.obtain(mContext)
									.domain("com.alvatia.witkey")
									.provider("witkey_provider")
									.action("festival_web_action")
									.data("url", url)
									.data("title","八戒封神榜")).isAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
