/*
 * Builds a carousel banner from an ad module and turns taps on its slides into in-app navigation.
 * getAdverView sizes a NewBannerLayout, keeps at most eight items and hands it an
 * ImageOnClickListener. On a tap, the listener finds the current slide's AdverItem, reads its jump
 * type and value, notifies any AdClickListener, then opens an order detail, web, download or
 * festival screen. Jump type 17 first fetches server time through UserLogic and builds signed
 * query parameters in a callback before opening the page. Call setADWidthAndHeight before
 * getAdverView, since the size is read only there.
 */
package com.alvatia.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.model.AdverItem;
import com.telnoren.platform.widget.NewBannerLayout;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.festival.FestivalWebActivity;
import com.alvatia.app.main_frame.BaBaFestivalWebActivity;
import com.alvatia.witkey.activity.OrderWebViewActivity;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.app.overplus.DownZBJAppActivity;
import com.alvatia.app.user.LoginActivity;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_userinfo.model.JavaSystemTimeResponse;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.log.Log;
import com.alvatia.model.ad.AdverModel;
import com.alvatia.model.screen.GoWebUrlJpcode;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.secure.ZbjSecureUtils;
import com.alvatia.utils.Base64;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.JSONHelper;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

/**
 * @description 生成广告view，顶部广告栏，底部广告栏，页面内广告均可使用该view
 * 
 */
public class AdvertisementView extends View {

	/**
	 * Select what initJumpParameters reads: BUTTON and CONTENT read the tapped AdverItem, MORE
	 * reads the AdverModel; insertAdClickLogToServer never logs MORE clicks.
	 */
	public static final int BUTTON_CLICKED = 0;
	public static final int CONTENT_CLICKED = 1;
	public static final int MORE_CLICKED = 2;

	/**
	 * getAdverView keeps only the first eight items of a module and cuts longer lists with
	 * subList.
	 */
	public static final int PPT_ADVER_COUNT_LIMITATION = 8;// ppt最大广告数量
	private final int PPT_NO_MARGIN = 1;// ppt不要边距

	/**
	 * Module type values; insertAdClickLogToServer fills a name and content only for
	 * AD_TYPE_LETTERQUEEN, and other types log empty strings.
	 */
	public static final int AD_TYPE_LETTERQUEEN = 1;	//换页样式
	public static final int AD_TYPE_SINGLE_PIC_PINJIE = 2;//单图拼接样式
	public static final int AD_TYPE_THREE_PIC = 3;//三小图样式
	public static final int AD_TYPE_FOUR_PIC = 4;//四小图样式
	public static final int AD_TYPE_PPT = 5;//ppt样式/轮播样式；

	
	private Context mContext;
	private View advertisementView = null;
	private int width = 0;
	private int height = 0;
	private AdClickListener adClickListener;

	public AdvertisementView(Context context) {
		super(context);
		mContext = context;
		// Placeholder until getAdverView replaces it with a NewBannerLayout.
		advertisementView = new View(mContext);
		advertisementView.setTag("true");
	}

	/*宽高赋值*/
	public void setADWidthAndHeight(int width,int height){

		this.width = width;
		this.height = height;

	}

	public View getAdverView(AdverModel adverModel) {
		int adverModelType;
		// Any failure reading the module type, such as a null adverModel, yields an empty View
		// instead of a banner.
		try {
			adverModelType = adverModel.getModuleType();
		} catch (Exception e) {
			return new View(mContext);
		}

		advertisementView = new NewBannerLayout(mContext);

		// Falls back to full width by 144dp when the width is zero or a negative other than -1
		// (MATCH_PARENT), or the height is not positive; e.g. width -1 and height 300 keeps -1 by
		// 300, while width 0 gets the fallback.
		if(width <= 0 && width != -1|| height <= 0){
            advertisementView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(getContext(),144)));
		}else{
			advertisementView.setLayoutParams(new ViewGroup.LayoutParams(
					width, height));
		}


		NewBannerLayout newBannerLayout = (NewBannerLayout)advertisementView;
		newBannerLayout.init();
		List<AdverItem> newAdverList= adverModel.getAdList();
		// E.g. twelve items become items 0 to 7; subList is a view over the module's own list.
		if(newAdverList.size() > PPT_ADVER_COUNT_LIMITATION){
			newAdverList = newAdverList.subList(0,PPT_ADVER_COUNT_LIMITATION);
		}

		// Type 1 is CONTENT_CLICKED, so taps take their jump from the slide's AdverItem rather
		// than from the module.
		ImageOnClickListener imageOnClickListener = new ImageOnClickListener(1,adverModelType);//新的轮播图样式
		newBannerLayout.newSetInit(newAdverList,imageOnClickListener,width,height);

		return advertisementView;
	}

	/**
	 * Notified with the jump type and value before navigation on every tap that has both,
	 * including types with no navigation case.
	 */
	public interface AdClickListener {
		public void onAdClick(int targetType, String targetValue);
	}

	public void setOnAdClickListener(AdClickListener listener) {
		/*
		是用来都给上次埋点的的回调函数赋值
		 */
		this.adClickListener = listener;
	}

	/**
	 * Records a click as a ClickElement; MORE_CLICKED returns early and only AD_TYPE_LETTERQUEEN
	 * fills the element name and image URL.
	 */
	private void insertAdClickLogToServer(int clickedModel, int clickedType,
			AdverItem adverItem) {
		if (clickedType == MORE_CLICKED) {
			return;
		}
		String clickedContent = "";
		String clickedElementName = "";
		if (adverItem == null) {
			clickedContent = "";
		}
		switch (clickedModel) {
		
		case AD_TYPE_LETTERQUEEN: {
			clickedElementName = "bannerad";
			clickedContent = adverItem.getImgUrl();
			break;
		}
		
		default:
			break;
		}
		ZbjClickManager.getInstance().insertNormalLog(new ClickElement(clickedElementName, clickedContent));
	}

	private class ImageOnClickListener implements OnClickListener {

		/**
		 * Last resolved slide; it keeps its old value when a tap does not come from a ViewPager
		 * child.
		 */
		private AdverItem adverItem = null;
		private AdverModel adverModel = null;
		private int adverClickedType = 0;
		
		/**
		 * Filled by initJumpParameters; a jumpType of -1 or an empty JumpValue makes onClick stop.
		 */
		private int jumpType;
		private String JumpValue;
		private String JumpPageTitle;

		private ImageOnClickListener(int adverClickedType,
				int adverClickedModel) {
			this.adverClickedType = adverClickedType;

		}

		@Override
		public void onClick(View v) {
			
			// Slides are CardViews inside a ViewPager inside the NewBannerLayout, so two getParent
			// steps reach the banner; a failed cast ends the tap with no action.
			if(isBannerLayoutClicked(v))
			{
				try {
					adverItem = ((NewBannerLayout)((ViewPager)((CardView) v).getParent()).getParent()).getNewCurrentItemData();
				} catch (Exception e) {
					adverItem = null;
					return;
				}
			}
			initJumpParameters();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			String title = "";
			
			// E.g. a null adverItem makes getImgTargetType throw, jumpType becomes -1 and the tap
			// ends here.
			if ((jumpType == -1) || TextUtils.isEmpty(JumpValue)) {
				return;
			} else {
				if(null != adClickListener) {
					adClickListener.onAdClick(jumpType, JumpValue);
				}
			}

			switch (jumpType) {

			case 29: {
				// 跳转到任务详情

				ZbjClickManager.getInstance().insertNormalLog(new ClickElement("banner", JumpValue));

				intent.setClass(mContext, OrderDetailActivity.class);
				bundle.putString("task_id", JumpValue);// 跳转到任务详情
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				break;
			}

			case 3: {

				// Type 3 needs a signed-in user: with neither a cached user nor a saved token, the
				// login screen opens instead.
				if (null == UserCache.getInstance().getUser() && TextUtils.isEmpty(WitkeySettings.getUserToken())) {
					intent.setClass(mContext, LoginActivity.class);
					mContext.startActivity(intent);
					return;
				}

				if(JumpValue.contains("zbj-festival88.html")){
					intent.setClass(mContext, BaBaFestivalWebActivity.class);
				}else {
					intent.setClass(mContext, OrderWebViewActivity.class);
				}

				title = TextUtils.isEmpty(JumpPageTitle) ? "" : JumpPageTitle;
				bundle.putString("url", JumpValue);
				bundle.putString("title", title);
				// isbreak is true here and false for the type 7 web page.
				bundle.putBoolean("isbreak", true);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				break;
			}

			case 7: {
				// 跳转到web页面或下载apk

				if (JumpValue.endsWith(".apk")) {
					intent.setClass(mContext, DownZBJAppActivity.class);
					bundle.putString("url", JumpValue);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
					break;
				} else {
					ZbjClickManager.getInstance().insertNormalLog(new ClickElement("banner", JumpValue));

					intent.setClass(mContext, OrderWebViewActivity.class);
					title = TextUtils.isEmpty(JumpPageTitle) ? "" : JumpPageTitle;
					bundle.putString("url", JumpValue);
					bundle.putString("title", title);
					bundle.putBoolean("isbreak", false);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
					break;
				}
			}
			case 17: {
				// Prefers the slide's image target value over JumpValue, which itself prefers the
				// button value.
				String url = TextUtils.isEmpty(adverItem.getImgTargetValue()) ? JumpValue : adverItem.getImgTargetValue();
				goAESUIDWeb(url);
				break;
			}
			default: {
				break;
			}
			}
		}
		
		
		/**判断当前点击事件是否是在广告组件的轮播图上;
		 *
		 * @param v
		 * @return
		 */
		private boolean isBannerLayoutClicked(View v){
			// True only when the view's direct parent is a ViewPager, meaning the tap came from a
			// carousel slide.
			return v != null && v.getParent()!=null && v.getParent() instanceof ViewPager;
		}
		
		/*活动信息解析*/
		private void initJumpParameters(){
			
			// Each branch sets the three jump fields to -1 and empty strings when the getter
			// throws, e.g. on a null item or model.
			switch (adverClickedType) {
				case BUTTON_CLICKED:
				case CONTENT_CLICKED: {
					try {
						jumpType = adverItem.getImgTargetType();
					} catch (Exception e) {
						jumpType = -1;
						JumpValue = "";
						JumpPageTitle = "";
						break;
					}
					
					// The button target value wins when it is not empty; otherwise the image
					// target value is used.
					JumpValue =  TextUtils.isEmpty(adverItem.getButtonTargetValue())?adverItem.getImgTargetValue():adverItem.getButtonTargetValue();
					JumpPageTitle = adverItem.getPageTitle();
					break;
				}
				
				case MORE_CLICKED: {
					try {
						jumpType = adverModel.getTargetType();
					} catch (Exception e) {
						jumpType = -1;
						JumpValue = "";
						JumpPageTitle = "";
						break;
					}
					
					JumpValue = adverModel.getTargetValue();
					JumpPageTitle = adverModel.getPageTitle();
					break;
				}
				default:{
				}
			}
		}
	}

	private void goAESUIDWeb(final String urlStr) {
		// The context must be a BaseActivity for this cast; server time arrives in the callback,
		// and navigation happens only on result code 0.
		UserLogic userLogic = new UserLogic((BaseActivity) getContext());
		userLogic.doJavaSysTime(new ZBJCallback<JavaSystemTimeResponse>() {
			@Override
			public void onComplete(ZBJResponseData response) {
				if (response.getResultCode() == 0) {
					String shareKey = "";
					String jpcode = "";

					StringBuffer sb = new StringBuffer();
					if (!TextUtils.isEmpty(urlStr)) {
						if (!urlStr.startsWith("http") && !urlStr.startsWith("https")) {
							sb.append("http://");
						}
					}
					JavaSystemTimeResponse systemTimeResponse = (JavaSystemTimeResponse) response.getResponseInnerParams();

					GoWebUrlJpcode goWebUrlJpcode = new GoWebUrlJpcode();
					goWebUrlJpcode.setTime(systemTimeResponse.getSystemTime());
					// The jpcode payload is the server time plus the URL-decoded user key,
					// serialized to JSON, passed through jmqqrsa and Base64 encoded.
					goWebUrlJpcode.setUserKey(URLDecoder.decode(UserCache.getInstance().getUserkey()));

					String jpJsonStr = JSONHelper.objToJson(goWebUrlJpcode);
					String jpcodeEncode = Base64.encodeBytes(ZbjSecureUtils.getInstance().jmqqrsa(jpJsonStr.getBytes()));
					String uId = UserCache.getInstance().getUserId();
					// If encoding fails, the error is logged and jpcode or shareKey stays empty,
					// but the page still opens.
					try {
						jpcode = URLEncoder.encode(jpcodeEncode, "utf-8");
						shareKey = new String(Base64.encodeBytes(ZbjSecureUtils
								.getInstance()
								.jmqqrsa(uId.getBytes("utf-8"))));
					} catch (Exception e) {
						Log.e("----secure_jmppold----", e.getMessage());
					}

					// Joins with & when the URL already has a query and with ? otherwise, then
					// appends shareKey, jpcode and from in that order.
					sb.append(urlStr + (urlStr.indexOf("?") > -1 ? "&shareKey=" : "?shareKey="));
					sb.append(URLEncoder.encode(shareKey));
					sb.append("&jpcode=" + jpcode + "&from=dingpa");

					goFestivalWeb(sb.toString());
				}
			}
		});
	}
	
	private void goFestivalWeb(String url){
		ZbjClickManager.getInstance().insertNormalLog(new ClickElement("banner", url));

		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		// Same fixed title for every type 17 page; every URL opened here is also logged as a
		// banner click.
		bundle.putString("title", "八戒封神榜");

		Intent intent = new Intent(mContext, FestivalWebActivity.class);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
}
