/*
 * Shows the signed-in user's profile page: avatar, nickname, ability level, income, balance,
 * badges, a contract-provider level and a current-order list. Data arrives through the
 * OnResultListener callbacks, keyed by request code, from the background, user-session and order
 * controllers that loadUserData creates. setUserVisibleHint runs the first load once;
 * onHiddenChanged drops the controllers and the cached main user to force a full reload. A
 * broadcast receiver registered with the view refreshes the avatar. All clicks, including the
 * retry and Wi-Fi buttons on the loading view, go through one shared listener.
 */
package com.alvatia.witkey.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.cache.ZBJImage2Cache;
import com.alvatia.cache.ZBJImageCache;
import com.alvatia.click.ClickElement;
import com.alvatia.click.ClickPage;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.controller.OnResultListener;
import com.alvatia.model.user.SignLevel;
import com.alvatia.model.user.UserInfo;
import com.alvatia.net.BaseRequest;
import com.alvatia.net.IResponse;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey.activity.MyFavorityActivity;
import com.alvatia.witkey.activity.MyOrderMessageActivity;
import com.alvatia.witkey.activity.SettingAboutActivity;
import com.alvatia.witkey.activity.UserInfoActivity;
import com.alvatia.witkey.adapters.NowOrderAdapter;
import com.alvatia.witkey.model.getHeadPic.GetHeadPicRequst;
import com.alvatia.witkey.model.mainuser.MainUserRequest;
import com.alvatia.witkey.model.order.NowOrder;
import com.alvatia.witkey.model.userbackground.UserBackGround;
import com.alvatia.witkey.model.userbackground.UserBackGroundRequst;
import com.alvatia.witkey.utils.ListLoadingView;
import com.alvatia.witkey.views.BridgeWebActivity;
import com.alvatia.witkey.views.CircleImageView;
import com.alvatia.witkey.views.NotMoveListView;
import com.alvatia.witkey.widgets.MyScrollView;

import java.net.URLEncoder;

import unnamed.OrderController;
import unnamed.BackgroundController;
import unnamed.UserSession;

public class UserCenterFragmentNew extends Fragment implements OnClickListener, OnResultListener{
	
	private View rootView;
	/**
	 * True until the first visible load with a signed-in user; afterwards onHiddenChanged reloads
	 * instead of setUserVisibleHint.
	 */
	private boolean firstShow = true;
	private MyScrollView scrollView;
	private CircleImageView faceImage;
	private TextView nicknameText;
	private TextView levelText;
	private TextView incomeText;
	private TextView balanceText;
	private ImageView identityIcon;
	private ImageView phoneIcon;
	private ImageView levelIcon;
	private ImageView mallIcon;

	private LinearLayout favoriteLayout;
	private LinearLayout aboutLayout;
	private ListLoadingView loadingView;
	
	private RelativeLayout infoLayout;
	private String token;
	private RelativeLayout topLayout;
	private LinearLayout orderLayout;
	private NotMoveListView orderList;
	
	private OrderController orderListService;
	/**
	 * Created once in initViews, so repeated initViews calls keep the same adapter and item
	 * listener.
	 */
	NowOrderAdapter orderAdapter = null;
	
	private LinearLayout signServerLayout;//签约服务商layout
	private TextView signServerText;//签约服务商文本
	/**
	 * The background request is sent only when this is null, so keeping it non-null stops
	 * background requests on later loads.
	 */
	BackgroundController backgroundLoader;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_user_center, container, false);
		loadingView = (ListLoadingView) rootView.findViewById(R.id.show_loading_main);
		loadingView.setNetworkClickListener(this);
		// The receiver is registered against the hosting activity here and released in onDestroy.
		registerFaceReceiver();
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterFaceReceiver();
	}
	
	private void unregisterFaceReceiver(){
		// unregisterReceiver throws if the receiver is not registered, so a failure is only
		// printed.
		try{
			getActivity().unregisterReceiver(faceReceiver);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void registerFaceReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.updatefacereceiver");
		getActivity().registerReceiver(faceReceiver, filter);
	}
	
	private BroadcastReceiver faceReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Without a current user the broadcast is ignored; otherwise the avatar is
			// redownloaded with default_face as fallback.
			if(UserSession.getCurrentUser() != null){
				String bigFace = UserSession.getCurrentUser().getBigface();
				ZBJImageCache.getInstance().downloadImage(faceImage,bigFace,R.drawable.default_face);
			}
		}
	};
	
	private UserSession userService = null;
	private MainUserRequest mainUserRequest;
	private void initViews(){
		scrollView = (MyScrollView) rootView.findViewById(R.id.scroll_view);
		
		// token stays null when nobody is signed in, which makes loadUserData skip the main-user
		// request.
		if(UserSession.getCurrentUser() != null)
			token = UserSession.getCurrentUser().getToken();
		
		identityIcon = (ImageView) rootView.findViewById(R.id.user_identity);
		phoneIcon = (ImageView) rootView.findViewById(R.id.user_phone);
		levelIcon = (ImageView) rootView.findViewById(R.id.user_level);
		mallIcon = (ImageView) rootView.findViewById(R.id.user_mall);
		
		faceImage = (CircleImageView) rootView.findViewById(R.id.usercenter_face);
		nicknameText = (TextView) rootView.findViewById(R.id.usercenter_nickname);
		levelText = (TextView) rootView.findViewById(R.id.usercenter_level);
		incomeText = (TextView) rootView.findViewById(R.id.usercenter_shouru);
		balanceText = (TextView) rootView.findViewById(R.id.usercenter_yue);
		
		favoriteLayout = (LinearLayout) rootView.findViewById(R.id.usercenter_shoucang);
		aboutLayout = (LinearLayout) rootView.findViewById(R.id.usercenter_guanyu);
		
		loadingView = (ListLoadingView) rootView.findViewById(R.id.show_loading_main);
		infoLayout = (RelativeLayout) rootView.findViewById(R.id.usercenter_info);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.usercenter_top_relative);
		orderLayout = (LinearLayout) rootView.findViewById(R.id.usercenter_order);
		orderList = (NotMoveListView) rootView.findViewById(R.id.user_center_now_order_list);
		signServerLayout = (LinearLayout) rootView.findViewById(R.id.usercenter_sign_server);
		signServerText = (TextView) rootView.findViewById(R.id.usercenter_sign_server_value);
		// The item listener opens BridgeWebActivity only for orders with a non-empty view URL;
		// orders without one do nothing.
		if(orderAdapter == null){
			orderAdapter = new NowOrderAdapter(getActivity());
			orderList.setAdapter(orderAdapter);
			orderList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					NowOrder order = (NowOrder) orderAdapter.getItem(position);
					if(!TextUtils.isEmpty(order.getViewUrl())){
						// 如果不为空打开详情
						Intent intent = new Intent(getActivity(),
								BridgeWebActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("url", order.getViewUrl());
						bundle.putString("title", "订单详情");
						intent.putExtras(bundle);
						getActivity().startActivity(intent);
					}
				}
			});
		}
		orderLayout.setOnClickListener(this);
		favoriteLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		infoLayout.setOnClickListener(this);
		
		signServerLayout.setOnClickListener(this);
	}
	
	/**
	 * 加载用户数据
	 */
	private void loadUserData(){
		// 顶部背景图的数据
				if (backgroundLoader == null) {
					// Passing this fragment as listener routes the background result to onSuccess
					// with code 89.
					backgroundLoader = new BackgroundController(getActivity() , this);
					//请求背景图片
					requestBackground();
				}
				
				if(userService == null){
					userService = new UserSession(getActivity(), this);
				}
				
				if(orderListService == null){
					orderListService = new OrderController(getActivity(), this);
				}
				
				// With an empty token no main-user request is sent and the loading view is left as
				// it is.
				if(!StringUtils.isEmpty(token)){
					// The main user is fetched under code 2003 when none is cached or the cached
					// one has an empty nickname; otherwise the cached user is shown at once.
					if(UserSession.getMainUser() == null){
						mainUserRequest = new MainUserRequest();
						mainUserRequest.setToken(token);
						mainUserRequest.setField("vip,username,address,balance,mobile,bigface,usermobile,nickname,face,selfinfo,good_eval,lastestIncome,ability_num,isprovider,user_id,skill,webtoken,ability,isfws,isgold,month_sub_num,month_bid_num,month_amount_sub,month_amount_employ,month_amount_all,month_amount_pai,ability_score,ability_diff,realstatus,vipname,viptime,is_mall,signlevel");
						mainUserRequest.setHasProcessDialog("0");
						userService.requestMainUser(2003, mainUserRequest);
					}else{
						String name = UserSession.getMainUser().getNickname();
						if(StringUtils.isEmpty(name)){
							mainUserRequest = new MainUserRequest();
							mainUserRequest.setToken(token);
							mainUserRequest.setField("vip,username,address,balance,mobile,bigface,usermobile,nickname,face,selfinfo,good_eval,lastestIncome,ability_num,isprovider,user_id,skill,webtoken,ability,isfws,isgold,month_sub_num,month_bid_num,month_amount_sub,month_amount_employ,month_amount_all,month_amount_pai,ability_score,ability_diff,realstatus,vipname,viptime,is_mall,signlevel");
							mainUserRequest.setHasProcessDialog("0");
							userService.requestMainUser(2003, mainUserRequest);
						}else{
							// Cached data needs no network, so the loader is hidden and the
							// content shown directly.
							loadingView.setVisibility(View.GONE);
							scrollView.setVisibility(View.VISIBLE);
							showUserInfo(UserSession.getMainUser());
						}
					}
				}
				
				if(UserSession.getCurrentUser() != null){
					// getSignLevel gives "0" or null for no level, which shows the join prompt;
					// "1" to "4" map to silver, gold, diamond and crown, and any other value
					// leaves the text empty.
					String signLevel = getSignLevel();
					if(signLevel == null || signLevel.equals("0")){
						String str = "立即加入";
						signServerText.setText(str);
					}else{
						StringBuffer sb = new StringBuffer();
						if(signLevel.equals("1")){
							sb.append("银牌");
						}else if(signLevel.equals("2")){
							sb.append("金牌");
						}else if(signLevel.equals("3")){
							sb.append("钻石");
						}else if(signLevel.equals("4")){
							sb.append("皇冠");
						}
						signServerText.setText(sb.toString());
					}
				}
	}
	
	/**
	 * 加载用户头像
	 */
	final void loadFaceImage(){
		// Needs a current user; with none this throws a NullPointerException.
		String bigFace = UserSession.getCurrentUser().getBigface();
		ZBJImageCache.getInstance().downloadImage(faceImage,bigFace,R.drawable.default_face);
	}
	
	/**
	 * 显示用户信息
	 */
	private void showUserInfo(UserInfo user){
		if(user == null){
			return;
		}
		
		loadFaceImage();
		nicknameText.setText(user.getNickname());
		levelText.setText(user.getAbility());
		if(!StringUtils.isEmpty(user.getAbility_num())){
			// Integer.parseInt throws on a non-numeric value. Tracing "12" selects zhu9_16; values
			// below 0 or above 32 leave the previous background in place.
			int num =  Integer.parseInt(user.getAbility_num());
			if (num == 0) {
				levelText.setBackgroundResource(R.drawable.zhu1_8);
			} else if (num >= 1 && num <= 8) {
				levelText.setBackgroundResource(R.drawable.zhu1_8);
			} else if (num >= 9 && num <= 16) {
				levelText.setBackgroundResource(R.drawable.zhu9_16);
			} else if (num >= 17 && num <= 24) {
				levelText.setBackgroundResource(R.drawable.zbtn_pink);
			} else if (num >= 25 && num <= 32) {
				levelText.setBackgroundResource(R.drawable.zhu25_32);
			}
		}
		// Padding is set after the background because a background drawable can bring its own
		// padding.
		levelText.setPadding(15, 5, 15, 5);
		
		incomeText.setText("￥" + user.getLastestIncome());
		balanceText.setText("￥" + user.getBalance());
		
		// The identity badge shows only when realstatus is exactly "2".
		if(user.getRealstatus() != null && "2".equals(user.getRealstatus()))
			identityIcon.setVisibility(View.VISIBLE);
		else
			identityIcon.setVisibility(View.GONE);
	
		if(user.getUsermobile() != null && !"".equals(user.getUsermobile()))
			phoneIcon.setVisibility(View.VISIBLE);
		else
			phoneIcon.setVisibility(View.GONE);
	
		// A missing or "已过期" vip time hides the level badge; otherwise levels "1" to "4" pick
		// matching images, "0" hides it, and other values leave it unchanged.
		if(user.getViptime() == null || "已过期".equals(user.getViptime())){
			levelIcon.setVisibility(View.GONE);
		}else{	
			if(user.getSignlevel() != null && user.getSignlevel().getLevel() != null){
				if("0".equals(user.getSignlevel().getLevel())){
					levelIcon.setVisibility(View.GONE);
				}else if("1".equals(user.getSignlevel().getLevel())){
					levelIcon.setVisibility(View.VISIBLE);
					levelIcon.setImageResource(R.drawable.user_level1);
				}else if("2".equals(user.getSignlevel().getLevel())){
					levelIcon.setVisibility(View.VISIBLE);
					levelIcon.setImageResource(R.drawable.user_level2);
				}else if("3".equals(user.getSignlevel().getLevel())){
					levelIcon.setVisibility(View.VISIBLE);
					levelIcon.setImageResource(R.drawable.user_level3);
				}else if("4".equals(user.getSignlevel().getLevel())){
					levelIcon.setVisibility(View.VISIBLE);
					levelIcon.setImageResource(R.drawable.user_level4);
				}
			}
		}
		
		if(user.is_mall())
			mallIcon.setVisibility(View.VISIBLE);
		else
			mallIcon.setVisibility(View.GONE);
		
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The first visible call with a user binds views before loadUserData, which needs them; a
		// visible call without a user hides both views, and scrollView may still be null then.
		if(isVisibleToUser){
			if(UserSession.getCurrentUser() != null){
				if(firstShow){
					loadingView.setVisibility(View.VISIBLE);
					initViews();
					// The content stays hidden behind the loader until a result or cached user
					// shows it.
					scrollView.setVisibility(View.GONE);
					loadUserData();
					firstShow = false;
				}
			}else{
				loadingView.setVisibility(View.GONE);
				if(scrollView != null)
					scrollView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 更新个人信息
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Clearing the controllers and the cached main user makes loadUserData request the
		// background and main user again on each reshow.
		if(!hidden){
			if(!firstShow){
				backgroundLoader = null;
				userService = null;
				orderListService = null;
				UserSession.setMainUser((UserInfo)null);
				loadUserData();
			}
		}
	}

	/**
	 * requestCode 请求码，通过 requestCode 区分不同的数据请求
	 */
	@Override
	public void onSuccess(int requestCode) {
		// Codes match the ones passed to the controllers: 89 background, 2003 main user, 95
		// orders; 2062 hides the loader and shows the current user's info.
		switch (requestCode) {
		case 89:
			UserBackGround backgrouond = backgroundLoader.getBackground();
			if(backgrouond != null){
				String url = backgrouond.getPictureUrl();
				if(!"".equals(url)){
					ZBJImage2Cache.getInstance().init(getActivity());
				}
				// The image cache is initialised only for a non-empty URL, but the download is
				// always attempted with user_background as fallback.
				ZBJImage2Cache.getInstance().downloadImage(topLayout, url, false, R.drawable.user_background);
			}
			// 背景图加载后继续请求头像
		case 2003:
			// Reached by a main-user success and, through fall-through, by a background success,
			// so one load can send the head-picture request twice.
			requestHeadPic();
			break;
		case 95:
			// Only acts when the order controller holds a result and the adapter exists.
			if (orderListService.orderResult != null && orderAdapter != null) {
				orderAdapter.setOrderList(orderListService.orderResult.list);
			}
			break;
		case 2062:
			loadingView.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			
			// The current user is copied into the main-user slot, so the next loadUserData shows
			// it from cache unless its nickname is empty.
			UserInfo user = UserSession.getCurrentUser();
			UserSession.setMainUser(user);
			
			showUserInfo(user);
			break;
		}
	}

	@Override
	public void onFailed(int requestCode, IResponse response) {
		switch (requestCode) {
		// Only a main-user failure is handled; it swaps the content for the loading view's
		// network-error state, whose buttons lead back to this listener.
		case 2003:
			loadingView.setVisibility(View.VISIBLE);
			loadingView.hideLoading();
			loadingView.showNetworkError();
			scrollView.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 点击处理
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each menu entry logs a click under page "user_center" and element "menu_list" before
			// or after starting its activity.
			switch (v.getId()) {
			case R.id.usercenter_guanyu://关于系统设置
				ZbjClickManager.getInstance().insertNormalLog(new ClickPage("user_center", ""), new ClickElement("menu_list", "设置"));
				Intent intent = new Intent();
				intent.setClass(getActivity(), SettingAboutActivity.class);
				startActivity(intent);
				break;
			case R.id.usercenter_shoucang://收藏列表
				ZbjClickManager.getInstance().insertNormalLog(new ClickPage("user_center", ""), new ClickElement("menu_list", "收藏列表"));
				Intent intent2 = new Intent();
				intent2.setClass(getActivity(), MyFavorityActivity.class);
				startActivity(intent2);
				break;
			case R.id.usercenter_info://个人信息
				ZbjClickManager.getInstance().insertNormalLog(new ClickPage("user_center", ""), new ClickElement("menu_list", "个人信息"));
				Intent intent3 = new Intent();
				intent3.setClass(getActivity(), UserInfoActivity.class);
				startActivity(intent3);
				break;
			// Retry from the network-error view; it reloads only with a signed-in user, and the
			// background is not re-requested while its loader exists.
			case R.id.network_res:
				loadingView.showLoading();
				loadingView.hideNetworkError();
				if(UserSession.getCurrentUser() != null)
					loadUserData();
				break;
			case R.id.network_set:
				startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
				break;
			case R.id.usercenter_order://我的订单
				Intent intent4 = new Intent(getActivity(), MyOrderMessageActivity.class);
				getActivity().startActivity(intent4);
				ZbjClickManager.getInstance().insertNormalLog(new ClickPage("user_center", ""), new ClickElement("menu_list", "全部订单"));
				break;
			case R.id.usercenter_sign_server://签约服务商
				try {
					String url;
					String title;
					// A missing or "0" level opens the provider introduction page; any other level
					// opens the provider page, e.g. level "2" gives "provider.html" titled
					// "签约服务商".
					if (TextUtils.isEmpty(getSignLevel())
							|| getSignLevel().equals("0")) {
						url = "provider-infomation.html";
						title = "了解签约服务商";
					} else {
						url = "provider.html";
						title = "签约服务商";
					}
					String inputStr;
					// Builds a query tail such as "&fws=2&dk=…&token=…&usermobile=…"; dk and token
					// are URL-encoded while fws and usermobile are appended as they are.
					inputStr = "&fws=" + getSignLevel();
					BaseRequest baseRequest = new BaseRequest();
					inputStr += "&dk="
							+ URLEncoder.encode(baseRequest.getDk(), "utf-8");
					UserInfo user = UserSession.getCurrentUser();
					if (user != null) {
						inputStr += "&token="
								+ URLEncoder.encode(user.getToken(), "utf-8");
						inputStr += "&usermobile=" + user.getUsermobile();
					}
					intent2 = new Intent(getActivity(), BridgeWebActivity.class);
					Bundle bundle2 = new Bundle();
					bundle2.putString("url", url);
					bundle2.putString("input_str", inputStr);
					bundle2.putString("title", title);
					intent2.putExtras(bundle2);
					startActivity(intent2);
				} catch (Exception e) {
					// Any exception while building or starting the intent, including encoding
					// errors, ends in this toast.
					Toast.makeText(getActivity(), "无法正确打开浏览器，请检查您是否安装了浏览器",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		// The fragment is the listener set on views, and it hands each click to the shared
		// clickListener.
		clickListener.onClick(v);
	}
	
	/**
	 * 获取用户头像
	 */
	private void requestHeadPic(){
		// Needs a current user and a created userService; any exception, including a null current
		// user, is swallowed and no request is sent.
		try{
			GetHeadPicRequst headPicRequest = new GetHeadPicRequst();
			headPicRequest.setStruids(UserSession.getCurrentUser().getUser_id());
			headPicRequest.setType("1");
			userService.requestHeadPic(headPicRequest);
		}catch (Exception e) {
		}
	}
	
	/**
	 * 请求背景图数据
	 */
	private void requestBackground(){
		UserInfo user = UserSession.getCurrentUser();
				
		if(user != null){
			
			UserBackGroundRequst request = new UserBackGroundRequst();
			request.setToken(user.getToken());
			
			// Sent only for a signed-in user; the result comes back as code 89.
			backgroundLoader.requestBackground(89, request);
		}
	}

	/**
	 * @return 签约服务等级
	 */
	private String getSignLevel() {
		// Gives "0" when there is no user, no sign level, or the vip time reads "已过期"; otherwise
		// the stored level string, which may itself be null.
		UserInfo user = UserSession.getCurrentUser();
		if (user == null)
			return "0";
		SignLevel level2 = user.getSignlevel();
		if(level2 == null)
			return "0";
		if("已过期".equals(user.getViptime()))
			return "0";
		return level2.getLevel();
	}
}
