/*
 * User-center screen that shows the logged-in user's profile, balance, badges and shop state, and
 * routes taps on its menu rows to other screens. Every view lookup reads from the inflated root,
 * so initView must run before initData writes to those views. setUserVisibleHint runs the first
 * full load and clears isFirst; onHiddenChanged, the refresh broadcast and the retry tap reload
 * later through initData, and onResume refreshes only the nickname. Tapping the wallet row chains
 * getPayStatus, getUserAuthStatusNew and then either gotoPaymentWebActivity or the real-name
 * dialog. The shop fields set by interfaceIsOpenShop decide where the shop row leads.
 */
package com.alvatia.app.main_frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.af.BaseApplication;
import com.alvatia.app.main_frame.version.SettingAboutActivity;
import com.alvatia.app.main_frame.version.SettingActivity;
import com.alvatia.app.market.TianPengShopActivity;
import com.alvatia.app.order.MyFavorityActivity;
import com.alvatia.app.order.OrderListHallActivity;
import com.alvatia.app.paymentdetail.PaymentDetailListActivity;
import com.alvatia.app.paymentdetail.PaymentWebActivity;
import com.alvatia.app.shop.ShopInfoActivity;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.app.user_center.CreateShopAnnouncementActivity;
import com.alvatia.witkey.mine.activity.FeedbackActivity;
import com.alvatia.app.user_center.RealNameActivity;
import com.alvatia.app.user_center.UserInfoActivity;
import com.alvatia.app.user_center.logic.UserLogic;
import com.alvatia.cache.ImageUtils;
import com.alvatia.config.ClickElement;
import com.alvatia.config.Config;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.main_frame.GetUserAuthStatusNewResponse;
import com.alvatia.model.order.SignLevel;
import com.alvatia.model.paymentdetails.GetPayStatusRequest;
import com.alvatia.model.paymentdetails.GetPayStatusResponse;
import com.alvatia.model.paymentdetails.PaymentGetUrlJpcode;
import com.alvatia.model.shop.IsOpenShopResponse;
import com.alvatia.model.user_center.UserBackGround;
import com.alvatia.model.user_center.UserBackGroundResponse;
import com.alvatia.model.user_center.UserBalanceRequest;
import com.alvatia.model.user_center.UserBalanceResponse;
import com.alvatia.model.user_center.UserInfo;
import com.alvatia.model.version.JavaSystemTimeResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.StringUtils;
import com.alvatia.widget.BottomMenuDialog;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.widget.CircleImageView;
import com.alvatia.widget.ConfirmDialog;
import com.alvatia.widget.ListLoadingView;
import com.alvatia.witkey.widgets.MyScrollView;

import io.rong.imkit.R;

import java.net.URLEncoder;
import java.text.DecimalFormat;

import unnamed.UserSessionManager;

/**
 * The fragment is its own OnClickListener, so one switch on view ids in onClick handles every menu
 * row and the loading view's retry.
 */
public class UserCenterFragmentNew extends Fragment implements OnClickListener{
	private LinearLayout mAdviseLayout;
	private CircleImageView mFace;
	private TextView mNickName;
	private TextView mLevel;
	private TextView mShouru;
	private TextView mYue;
	private LinearLayout mYueLayout;
	private LinearLayout mShezi;
	private LinearLayout myOrderLayout;
	private LinearLayout mShoucang;
	private LinearLayout mShop;
	private LinearLayout mAboutLayout;
	
	/**
	 * Header background, filled by doGetTopBackground and left as laid out when that request
	 * fails.
	 */
	ImageView mTopImg;
	
	/**
	 * Copied from the session user in initView; initData requests the profile and shop state only
	 * when this is non-empty.
	 */
	private String mUserToken;
	/**
	 * Stays true until setUserVisibleHint runs the first load; onHiddenChanged and onResume do
	 * nothing while it is true, so no reload runs before the first one.
	 */
	private boolean isFirst = true;
	/**
	 * Root view inflated in onCreateView; initView finds every child through it, so it must be set
	 * first.
	 */
	private View view;
	
	MyScrollView scrollView;
	ListLoadingView mLoadingLy;
	/**
	 * Created in onCreateView from the host activity cast to MainFragmentActivity, before any
	 * request can be made.
	 */
	private UserLogic userLogic;
	private ShopLogic shopLogic;
	private View mainView;
	
	private RelativeLayout userinfo;
	private ImageView userIdentityImg; // 身份认证图标
    private ImageView phoneBindImg; // 手机认证图标
    private ImageView levelImg; // 用户等级图标
    
    private ImageView imgTianPeng; //天朋图标
	/**
	 * Groups digits by three and keeps at most two decimals without trailing zeros, e.g.
	 * 1234567.891 becomes "1,234,567.89" and 12.5 becomes "12.5".
	 */
	private DecimalFormat df = new DecimalFormat("##,###,###.##");
	
	/**
	 * Sign-service row and its label; initData writes the label from the user's sign level.
	 */
	private LinearLayout qianyue;
	private TextView qianyueValue;
	
	//并没使用
	private BroadcastReceiver updateBanlanceReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};
	
	/**
	 * Reloads the whole profile through doUserInfo when the face-update broadcast arrives.
	 */
	private BroadcastReceiver updateFaceReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			doUserInfo();
		}
	};
	
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Same action that registerReceiver adds to this receiver's filter, so only that
			// broadcast triggers refresh.
			if ("android.intent.action.refresh.user.center"
					.equals(intent.getAction())) {
				refresh();
			}
		}
	};
	
	/**
	 * Runs only with a session user; a nonzero result code returns early and the header keeps its
	 * current image.
	 */
	private void doGetTopBackground() {
		if(null != UserSessionManager.getInstance().getUserInfo()) {
			
			userLogic.doUserBackup(new ZBJCallback<UserBackGroundResponse>() {

				@Override
				public void onComplete(ZBJResponseData zbjData) {
					if (zbjData.getResultCode() != 0){
						return;
					}
					UserBackGroundResponse response = (UserBackGroundResponse)zbjData.getResponseInnerParams();
					UserBackGround ubg = response.getData();
					if(null != ubg){
						String url = ubg.getPictureUrl();
						// An empty URL is skipped so the current header image is not replaced.
						if(!"".equals(url)){
							ImageUtils.displayImage(mTopImg, url,R.drawable.background_blue);
						}
					}
				}
			}, false);
		}
	}
	
	/**
	 * On success the loading view is hidden and the profile shown; the user is read back from
	 * UserSessionManager rather than from zbjData. On failure the network-error view is shown, and
	 * its retry returns to onClick.
	 */
	final void doUserInfo() {

				userLogic.doMainUser(new ZBJCallback<UserInfo>() {
					@Override
					public void onComplete(ZBJResponseData zbjData) {
						if (zbjData.getResultCode() == 0) {
							mLoadingLy.setVisibility(View.GONE);
							scrollView.setVisibility(View.VISIBLE);
							mLoadingLy.hideLoading();
							mLoadingLy.hideNetworkError();
							UserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
							updateUserInfo(userInfo);
							
						}else{
							mLoadingLy.setVisibility(View.VISIBLE);
							mLoadingLy.hideLoading();
							mLoadingLy.showNetworkError();
							scrollView.setVisibility(View.GONE);
						}
					}
				},false);
				
	}

	private LinearLayout paymentDetail;

	private void getPayStatus() {
		GetPayStatusRequest request = new GetPayStatusRequest();
		// Type 2 is sent as is; only a zero result code continues, and any other result is ignored
		// without feedback.
		request.setType(2);
		
		userLogic.getPayStatus(request,new ZBJCallback<GetPayStatusResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjData) {
				if (zbjData.getResultCode() == 0) {
					GetPayStatusResponse response = (GetPayStatusResponse)zbjData.getResponseInnerParams();
					// When the switch is on, the auth check decides the next screen; otherwise the
					// server's message is shown as a toast.
					if (response.isOffon()) {
						getUserAuthStatusNew();
					} else {
						((MainFragmentActivity)getActivity()).showToast(response.getMsg());
					}
				}
			}
		});
	}
	
	/**
	 * Returns "0" when there is no session user or no sign level; otherwise returns the level
	 * string unchanged, which may be null, so callers check both.
	 */
	private String getSignLevel() {
		UserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
		String level = "0";
		if (userInfo == null) {
			return level;
		}
		SignLevel signLevel = userInfo.getSignlevel();
		if (signLevel == null) {
			return level;
		}
		level = signLevel.getLevel();
		return level;
	}
	
	final void getUserAuthStatusNew() {
		BaseRequest request = new BaseRequest();
		userLogic.getUserAuthStatusNew(request,new ZBJCallback<GetUserAuthStatusNewResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjData) {
				if (zbjData.getResultCode() == 0) {
					GetUserAuthStatusNewResponse response =
							(GetUserAuthStatusNewResponse)zbjData.getResponseInnerParams();
					// Status -1 opens the account prompt and 0 shows a pending-review toast.
					// Status 2 opens the wallet for authType 1 and toasts for authType 2. Any
					// other status or type does nothing.
					switch (response.getAuthStatus()) {
					case -1:
						// 需要进行实名认证
						gotoRealNameActivity();
						break;
					case 0:
						// 正在审核
						((MainFragmentActivity)getActivity()).showToast("实名认证申请中，暂不能查看！");
						break;
					case 2:
						//实名成功
						switch (response.getAuthType()) {
						case 1:
							// 打开余额
							gotoPaymentWebActivity();
							break;
						case 2:
							((MainFragmentActivity)getActivity()).showToast("企业用户不支持触屏版钱包");
							break;
						default:
							break;
						}
					default:
						break;
					}
				}
			}
		});
	}
	
	/**
	 * Requests the balance and passes the raw string to updateUserBalance for formatting.
	 */
	private void getUserBalance() {
		UserBalanceRequest request = new UserBalanceRequest();
		userLogic.doGetUserBalance(request,new ZBJCallback<UserBalanceResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjData) {
				if (zbjData.getResultCode() == 0) {
					UserBalanceResponse response =
							(UserBalanceResponse)zbjData.getResponseInnerParams();
					String balance = response.getBalance();
					updateUserBalance(balance);
				}
			}
		});
	}
	
	final void gotoPaymentWebActivity() {
		// The server time is fetched first and sent to PaymentWebActivity inside
		// PaymentGetUrlJpcode under that same key; if the time request fails, no activity starts.
		userLogic.doJavaSysTime(new ZBJCallback<JavaSystemTimeResponse>() {

			@Override
			public void onComplete(ZBJResponseData response) {
				if(response.getResultCode() == 0) {
					JavaSystemTimeResponse r = (JavaSystemTimeResponse) response.getResponseInnerParams();
					String systemTime = r.getSystemTime();
					PaymentGetUrlJpcode data = new PaymentGetUrlJpcode();
					data.setTime(systemTime);
					Intent intent = new Intent(getActivity(), PaymentWebActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("PaymentGetUrlJpcode", data);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}
			}
			
		});
	}
	
	/**
	 * 进入实名认证页面
	 */
	final void gotoRealNameActivity() {
		// Two choices shown in the bottom dialog. Whatever index onDismissListener receives, it
		// starts RealNameActivity; onSureListener and onDiscardListener do nothing.
		String[] operation = new String[]{"下次再说", "去开户"};
		
		ConfirmDialog.ConfirmDialogListener listener = new ConfirmDialog.ConfirmDialogListener() {
			
			@Override
			public void onSureListener(View view) {
				
			}
			
			@Override
			public void onDismissListener(View view, int index) {
				// 去进行实名认证操作
				Intent intent = new Intent(getActivity(), RealNameActivity.class);
				startActivity(intent);
			}
			
			@Override
			public void onDiscardListener(View view) {
				
			}
		};
		com.alvatia.widget.BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder(getActivity());
		BottomMenuDialog dialog = builder.setMessage("您还没有云帆资金账户，现在开户？")
			.setItems(operation).setListener(listener).create();
		dialog.show();
	}
	//初始用户个人信息
	private void initData() {	
		// The header image loads for any session user; the profile and shop requests also need a
		// token. The sign label below comes from the cached session user, not from the new
		// response.
		doGetTopBackground();
		if (!TextUtils.isEmpty(mUserToken)) {
			doUserInfo();
			interfaceIsOpenShop();
		}
		if (null != UserSessionManager.getInstance().getUserInfo()) {
			String level = getSignLevel();
			
			// A null or "0" level shows the join prompt. Levels "1" to "4" map to four tier labels
			// and "-1" or "-2" share one label. Any other value sets empty text.
			if (level == null || level.equals("0")) {
				qianyueValue.setText("立即加入");
			} else {
				StringBuffer sb = new StringBuffer();
				if(level.equals("1")){
					sb.append("银牌");
				}else if(level.equals("2")){
					sb.append("金牌");
				}else if(level.equals("3")){
					sb.append("钻石");
				}else if(level.equals("4")){
					sb.append("皇冠");
				}else if(level.equals("-1") || level.equals("-2")){
					sb.append("云帆通");
				}
				qianyueValue.setText(sb.toString());
			}
		}
	}
	
	private void initView() { 
		// Every lookup reads from view, so onCreateView must have inflated it. setUserVisibleHint
		// calls this again on each visible hint with a session user.
		scrollView = (MyScrollView)view.findViewById(R.id.scroll_view);
		if (null != UserSessionManager.getInstance().getUserInfo()) {
			mUserToken = UserSessionManager.getInstance().getUserInfo().getToken();
		}
		userIdentityImg = (ImageView) view.findViewById(R.id.user_identity);
		phoneBindImg = (ImageView) view.findViewById(R.id.user_phone);
		levelImg = (ImageView)view.findViewById(R.id.user_level);
		mShopMark = (ImageView)view.findViewById(R.id.usercenter_shop_mark);
		imgTianPeng = (ImageView)view.findViewById(R.id.imgTianpeng);
		mFace = (CircleImageView)view.findViewById(R.id.usercenter_face);
		mNickName = (TextView)view.findViewById(R.id.usercenter_nickname);
		mLevel = (TextView)view.findViewById(R.id.usercenter_level);
		mShouru = (TextView)view.findViewById(R.id.usercenter_shouru);
		mYue = (TextView)view.findViewById(R.id.usercenter_yue);
		mYueLayout = (LinearLayout)view.findViewById(R.id.remain_money_layout);
		mAdviseLayout = (LinearLayout)view.findViewById(R.id.usercenter_advice);
		mAboutLayout = (LinearLayout)view.findViewById(R.id.usercenter_guanyu);
		mShoucang = (LinearLayout)view.findViewById(R.id.usercenter_shoucang);
		mShop = (LinearLayout)view.findViewById(R.id.usercenter_shop);
		mShezi = (LinearLayout)view.findViewById(R.id.usercenter_setting);
		//记载动画loading
		mLoadingLy = (ListLoadingView) view.findViewById(R.id.show_loading_main);
		
		userinfo = (RelativeLayout) view.findViewById(R.id.usercenter_info);
		mTopImg = (ImageView) view.findViewById(R.id.usercenter_top_img);
		
		myOrderLayout = (LinearLayout) view.findViewById(R.id.usercenter_order);
		
		paymentDetail = (LinearLayout) view.findViewById(R.id.payment_detail);
		
		qianyue = (LinearLayout) view.findViewById(R.id.usercenter_sign_server);
		qianyueValue = (TextView) view.findViewById(R.id.usercenter_sign_server_value);
		
		shopValue = (TextView) view.findViewById(R.id.usercenter_shop_value);
		
		myOrderLayout.setOnClickListener(this);
		mShoucang.setOnClickListener(this);
		mShop.setOnClickListener(this);
		mShezi.setOnClickListener(this);
		userinfo.setOnClickListener(this);
		qianyue.setOnClickListener(this);
		paymentDetail.setOnClickListener(this);
		mYueLayout.setOnClickListener(this);
		mAdviseLayout.setOnClickListener(this);
		mAboutLayout.setOnClickListener(this);
	}
	
	/**
	 * shopValue, mOpenShop and openShopIntienpengStep are written only by interfaceIsOpenShop and
	 * read by the shop branch of onClick; mOpenShop stays 0 until a response arrives.
	 */
	TextView shopValue;
	int mOpenShop;
	boolean openShopIntienpengStep;
	private void interfaceIsOpenShop() {
		shopLogic.isOpenShop(new ZBJCallback<IsOpenShopResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjData) {
				if (zbjData.getResultCode() != 0) {
					return;
				}
				IsOpenShopResponse response = (IsOpenShopResponse) zbjData.getResponseInnerParams();
				mOpenShop = response.getOpenShop();
				openShopIntienpengStep = response.isOpenShopIntienpengStep();
				//未在天蓬开店且店铺未开通时显示开店提示
				if(!UserSessionManager.getInstance().getUserInfo().isOpenShopInTianpeng() && mOpenShop != 2){
					mShopMark.setVisibility(View.VISIBLE);
					shopValue.setVisibility(View.VISIBLE);
				}
			}
		});
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Logic objects are built before initView, so later requests have them available.
		userLogic = new UserLogic((MainFragmentActivity)getActivity());
		shopLogic = new ShopLogic((MainFragmentActivity)getActivity());
			view = inflater.inflate(R.layout.fragment_user_center, container, false);
			if (null != UserSessionManager.getInstance().getUserInfo()) {
				initView();
			}
			mLoadingLy = (ListLoadingView) view.findViewById(R.id.show_loading_main);
			mLoadingLy.setRetryListener(this);
			// Three receivers are registered here and unRegisterReceiver removes two of them in
			// onDestroy.
			registerReceiver();
			return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.usercenter_info:
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "个人信息"));
			Intent intent = new Intent(getActivity(), UserInfoActivity.class);
			Bundle mbundle = new Bundle();
			// mOpenShop is passed so UserInfoActivity receives the same shop state this screen
			// holds.
			mbundle.putInt("mOpenShop", mOpenShop);
			intent.putExtras(mbundle);
			startActivity(intent);
			break;
		case R.id.remain_money_layout:
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "云帆钱包"));
			getPayStatus();
			break;
		case R.id.usercenter_shoucang:
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "我的收藏"));
			startActivity(new Intent(getActivity(), MyFavorityActivity.class));
			break;
		case R.id.usercenter_shop:
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "我的店铺"));
			// Order matters: a shop in TianPeng wins, then the TianPeng sign-up web page, then
			// mOpenShop. A state of 0 re-queries the server, 1 opens the announcement with a
			// bottom slide-in, and 2 opens ShopInfoActivity.
			if (UserSessionManager.getInstance().getUserInfo().isOpenShopInTianpeng()) {
				Intent mintent = new Intent(getActivity(), TianPengShopActivity.class);
				mintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(mintent);
				break;
			}
			if(openShopIntienpengStep){
				Intent homeIntent = new Intent(getActivity(), BridgeWebActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", "html/publicizing/tianpeng.html");
				homeIntent.putExtras(bundle);
				startActivity(homeIntent);
				break;
			}
			switch (mOpenShop) {
			case 0:
				interfaceIsOpenShop();
				break;
			case 1:
				startActivity(new Intent(getActivity(), CreateShopAnnouncementActivity.class));
				getActivity().overridePendingTransition(R.anim.bottom_in, 0);
				break;
			case 2:
				startActivity(new Intent(getActivity(), ShopInfoActivity.class));
				break;
			default:
				break;
			}
			break;
		case R.id.usercenter_sign_server:
			try {
				String url = "";
				String title = "";
				// The page depends on sign level. For a user at level "2", str becomes
				// "&fws=2&dk=<encoded>&token=<encoded>&usermobile=<mobile>". The dk and token
				// values are URL-encoded as UTF-8, while the mobile number is appended as is.
				if (TextUtils.isEmpty(getSignLevel()) || getSignLevel().equals("0")) {
					url = "provider-information.html";
					title = "了解云帆通";
				} else {
					url = "provider.html";
					title = "会员管理 ";
				}
				String str = "";
				str = str + "&fws=" + getSignLevel();
				
				//获取Dk参数
				BaseRequest baseRequest = new BaseRequest();
				str = str + "&dk=" + URLEncoder.encode(baseRequest.getDk(), "utf-8");
				
				// 获取token和手机号
				if(UserSessionManager.getInstance().getUserInfo() != null){
					UserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
					String token = userInfo.getToken();
					str = str + "&token=" + URLEncoder.encode(token, "utf-8");
					//获取手机号
					String phoneNumber = userInfo.getUsermobile();
					str = str + "&usermobile=" + phoneNumber;
				}
				
				// 点击日志只记录页面地址，不带token等参数
				ZbjClickManager.getInstance().insertNormalLog(
						new ClickElement("menu_list", "云帆通  " + Config.JAVA_WEB_BASE_RUL + url));
				Intent bridgeIntent = new Intent(getActivity(), BridgeWebActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				bundle.putString("input_str",str);
				bundle.putString("title",title);
				bridgeIntent.putExtras(bundle);
				bridgeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(bridgeIntent);
			} catch (Exception e) {
				Toast.makeText(getActivity(), "无法正确打开浏览器，请检查您是否安装了浏览器", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.usercenter_advice:
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "意见反馈"));
			Intent fintent = new Intent();
			fintent.setClass(getActivity(), FeedbackActivity.class);
			getActivity().startActivity(fintent);
			break;
		case R.id.usercenter_setting:
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "设置"));
			Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
			getActivity().startActivity(settingIntent);
			break;
		case R.id.usercenter_guanyu:
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "关于"));
			Intent aintent = new Intent(getActivity(), SettingAboutActivity.class);
			startActivity(aintent);
			break;
		case R.id.usercenter_order:
			Intent otherIntent = new Intent(getActivity(), OrderListHallActivity.class);
			getActivity().startActivity(otherIntent);
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "我的订单"));
			break;
		case R.id.payment_detail:
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "收支明细"));
			Intent rintent = new Intent(getActivity(), PaymentDetailListActivity.class);
			getActivity().startActivity(rintent);
			break;
		// Retry from the loading view set up in onCreateView: it shows the spinner and reruns
		// initData when a user is logged in.
		case R.id.network_ly: 
			mLoadingLy.showLoading();
			mLoadingLy.hideNetworkError();
			if(null != UserSessionManager.getInstance().getUserInfo()){
				initData();
			}
			break;
		default:
			break;
		}
	}
	
	
	private void registerReceiver() {
		// Each action gets its own filter and receiver, and the action strings must match the
		// senders' exactly.
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("android.intent.action.updatebanlancereceiver");
		getActivity().registerReceiver(updateBanlanceReceiver, iFilter);
		
		IntentFilter iFilter2 = new IntentFilter();
		iFilter2.addAction("android.intent.action.updatefacereceiver");
		getActivity().registerReceiver(updateFaceReceiver, iFilter2);
		
		IntentFilter iFilter3 = new IntentFilter();
		iFilter3.addAction("android.intent.action.refresh.user.center");
		getActivity().registerReceiver(refreshReceiver, iFilter3);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    unRegisterReceiver();
	}
	private void unRegisterReceiver() {
		// Wrapped so that an unregister call that throws, such as for a receiver that is not
		// registered, only prints the trace and does not stop onDestroy.
		try {
			getActivity().unregisterReceiver(updateFaceReceiver);
			getActivity().unregisterReceiver(refreshReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void updateFace() {
		// Reads the large face URL from the session user and shows default_face while loading or
		// when no image loads.
		String bigFace = UserSessionManager.getInstance().getUserInfo().getBigface();
		ImageUtils.displayImage(mFace, bigFace,R.drawable.default_face);
	}
	
	/**
	 * 更新昵称
	 */
	private void updateNickName(UserInfo userInfo) {
		if (userInfo == null) return;
		// Caps the nickname at half the screen minus 83dp; on a 1080px screen where 83dp converts
		// to 249px, the cap is 540 - 249 = 291px.
		int nickMaxWidth = (int) (BaseApplication.screenWidth * 0.5 - ConvertUtils.dip2px(getActivity(), 83.0F));
		mNickName.setMaxWidth(nickMaxWidth);
		mNickName.setText(userInfo.getNickname() == null ? "" : userInfo.getNickname());
	}
	
	/**
	 * 更新余额
	 */
	final void updateUserBalance(String balance) {
		// The string is parsed by StringUtils.parseDouble and then formatted with df, e.g.
		// "1234.5" shows as "¥1,234.5".
		mYue.setText("¥" + df.format(StringUtils.parseDouble(balance)));
	}
	
	ImageView mShopMark;
	/**
	 * 更新用户信息
	 */
	final void updateUserInfo(UserInfo userInfo) {
		if (userInfo == null) return;
		// The face is read from the session user, not from the userInfo argument.
		updateFace();
		int nickMaxWidth = (int) (BaseApplication.screenWidth * 0.5 - ConvertUtils.dip2px(getActivity(), 83.0F));
		mNickName.setMaxWidth(nickMaxWidth);
		mNickName.setText(userInfo.getNickname());
		
		mLevel.setText(userInfo.getAbility());
		
		mShouru.setText("¥" + userInfo.getLastestIncome());
		// The identity badge shows only for realstatus 2 or 3; the phone badge shows for any
		// non-empty mobile number.
		if (userInfo != null && ( 2 == userInfo.getRealstatus() || 3 == userInfo.getRealstatus())) {
            userIdentityImg.setVisibility(View.VISIBLE);
        } else {
            userIdentityImg.setVisibility(View.GONE);
        }
        
        if (userInfo != null && userInfo.getUsermobile() != null && !"".equals(userInfo.getUsermobile())) {
            phoneBindImg.setVisibility(View.VISIBLE);
        } else {
            phoneBindImg.setVisibility(View.GONE);
        }
        
        // Levels 1 to 4 map to user_level3, user_level4, user_level2 and user_level1 in that
        // order; -1 and -2 share tong_90_lan. An unlisted value or a null level leaves the icon as
        // it was.
        if (userInfo != null && userInfo.getSignlevel() != null && userInfo.getSignlevel().getLevel() != null) {
            if ("0".equals(userInfo.getSignlevel().getLevel())) {
                levelImg.setVisibility(View.GONE);
            } else if ("1".equals(userInfo.getSignlevel().getLevel())) {
                levelImg.setVisibility(View.VISIBLE);
                levelImg.setImageResource(R.drawable.user_level3);
            } else if ("2".equals(userInfo.getSignlevel().getLevel())) {
                levelImg.setVisibility(View.VISIBLE);
                levelImg.setImageResource(R.drawable.user_level4);
            } else if ("3".equals(userInfo.getSignlevel().getLevel())) {
                levelImg.setVisibility(View.VISIBLE);
                levelImg.setImageResource(R.drawable.user_level2);
            } else if ("4".equals(userInfo.getSignlevel().getLevel())) {
                levelImg.setVisibility(View.VISIBLE);
                levelImg.setImageResource(R.drawable.user_level1);
            }else if ("-1".equals(userInfo.getSignlevel().getLevel()) || "-2".equals(userInfo.getSignlevel().getLevel())) {
                levelImg.setVisibility(View.VISIBLE);
                levelImg.setImageResource(R.drawable.tong_90_lan);
            }
        }
        
        if(userInfo.isOpenShopInTianpeng()){
        	imgTianPeng.setVisibility(View.VISIBLE);
        }else {
        	imgTianPeng.setVisibility(View.GONE);
        }
	}
	

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Reloads everything each time the fragment is shown again after the first load.
		if (!hidden && !isFirst) {
			initData();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		if (null != UserSessionManager.getInstance().getUserInfo()) {
				// Only the nickname is refreshed on resume; a full reload comes from the
				// visibility paths or a broadcast.
				if(!isFirst){
					updateNickName(UserSessionManager.getInstance().getUserInfo());
				}
			}
	}
	
	/**
	 * 刷新界面
	 */
	final void refresh() {
			// Called by refreshReceiver, so a broadcast reloads the same data as the retry tap.
			initData();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	    super.setUserVisibleHint(isVisibleToUser);
	    // On the first visible hint with a session user, content stays hidden behind the loading
	    // view until doUserInfo succeeds. Without a user both are hidden, and scrollView is
	    // null-checked because initView may never have run.
	    if (isVisibleToUser) {
	        if (null != UserSessionManager.getInstance().getUserInfo()) {
	        	initView();
	        	if (isFirst) {
	        		mLoadingLy.setVisibility(View.VISIBLE);
	        		scrollView.setVisibility(View.GONE);
					initData();
	        		isFirst = false;
	        	}
	        } else {
	        	mLoadingLy.setVisibility(View.GONE);
	        	if(null != scrollView){
 	        		scrollView.setVisibility(View.GONE);
	        	}
	        }
	    }
	}
}
