/*
 * Drives the home screen of the order-grabbing workflow by swapping one container between three
 * inflated panels: an entry panel, a work-state panel and a dispatched-order panel. Every server
 * reply arrives in onSuccess or onFailed and is routed by its integer request code. Replies form a
 * chain: a qualification check (2068 or 2811) leads to a leave-count request (2807), then a
 * work-status query (2806), and that query's result picks a state through switchState. switchState
 * starts or stops a 45-second timer that polls leave counts and dispatched orders (2072). The
 * static currentState and the flags grabOrderRequested, leaveCountRequested and requestAllowed
 * decide which late replies are still acted on. Auto-login, the login captcha dialog, version
 * prompts and device-info upload are handled by the same callbacks.
 */
package com.alvatia.witkey.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.click.ClickElement;
import com.alvatia.click.ClickPage;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.config.Config;
import com.alvatia.config.ConfigManager;
import com.alvatia.controller.OnResultListener;
import com.alvatia.im.utils.IMUtils;
import com.alvatia.model.user.UserInfo;
import com.alvatia.net.IResponse;
import com.alvatia.utils.Base64;
import com.alvatia.utils.JSONHelper;
import com.alvatia.utils.Settings;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseApplication;
import com.alvatia.witkey.R;
import com.alvatia.witkey.activity.GrabOrderActivity;
import com.alvatia.witkey.activity.GrabOrderDetailActivity;
import com.alvatia.witkey.activity.LoginActivity;
import com.alvatia.witkey.activity.MainFragmentActivity;
import com.alvatia.witkey.activity.OrderWebViewActivity;
import com.alvatia.witkey.activity.SystemVersionActivity;
import com.alvatia.witkey.activity.TurnIntoServerActivity;
import com.alvatia.witkey.model.mainuser.MainUserRequest;
import com.alvatia.witkey.model.order.GrabLeaveCountRequest;
import com.alvatia.witkey.model.order.GrabOrder;
import com.alvatia.witkey.model.order.GrabOrderGetOrderRequest;
import com.alvatia.witkey.model.order.GrabOrderWork;
import com.alvatia.witkey.model.order.GrabOrderWorkRequest;
import com.alvatia.witkey.model.order.ReadyGrabCount;
import com.alvatia.witkey.model.order.VerificationCredential;
import com.alvatia.witkey.model.order.VerificationCredentialRequest;
import com.alvatia.witkey.model.task.RefuseBidRequest;
import com.alvatia.witkey.model.user.DeviceInfoRequest;
import com.alvatia.witkey.model.user.LoginRequest;
import com.alvatia.witkey.model.version.SystemVersionRequest;
import com.alvatia.witkey.model.version.SystemVersionStream;
import com.alvatia.witkey.model.zbj.GetImageCaptChaRequest;
import com.alvatia.witkey.utils.OrderContentUtils;
import com.alvatia.witkey.utils.UserInfoStore;
import com.alvatia.witkey.views.ActionSheetDialog2;
import com.alvatia.witkey.views.ConfirmDialog;
import com.alvatia.witkey.views.PopupView;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import pl.droidsonroids.gif.GifImageView;

import unnamed.CacheUtil;
import unnamed.CaptchaManager;
import unnamed.FavoriteCache;
import unnamed.OrderController;
import unnamed.SystemVersionController;
import unnamed.UserSession;

/**
 * Every controller created here gets this fragment as its listener, so replies from different
 * controllers are told apart only by request code; the two codes 2806 and 2807 also get the
 * failure handling in onFailed.
 */
public class HomeFragment extends Fragment implements View.OnClickListener,
        OnResultListener {

	/**
	 * Host whose single child is swapped between grabOrderView, readyGrabView and getOrderView by
	 * removeAllViews followed by addView, so only one panel is attached at a time.
	 */
	private LinearLayout gradOrderContainer;
	
	// 抓单界面
	private View grabOrderView;
	private Button getOrderGrabButton,readyGrabOrderButton;
	private TextView moreGrabOrderTextView,knowRuleTextView;
	private TextView saturateTextView;
	private TextView getOrderMoneyTextView,getOrderMoneySymbol,getOrderDepositTextView,
	                 getOrderTitleTextView,getOrderContentTextView,getOrderPlacesTextView,getOrderLocationTextView;
	private TextView currentDateTextView,onlineTimeTextView,punishTimeTextView;
	private LinearLayout  readyGrabTopLayout,punishLayout;
	private View grabOrderCountHolder;
	private GifImageView readyGrabWorkingView;
	private Button noWorkButton;
	// 上班界面
	private View readyGrabView;
	// 派单界面
	private View getOrderView;
	// 待派单时间提示
	private TextView waitOtherTextView;
	// layoutparams for grabOrderView and getOrderView
	private LinearLayout.LayoutParams matchParams;
	
	/**
	 * Cleared the first time loadLoginState restores a stored user, so recreating the view within
	 * the same fragment instance does not send a second automatic login.
	 */
	private boolean autoLoginPending = true;
	
	/**
	 * Static, so it is shared by every instance and readable from getWorkStatusCode without a
	 * fragment; it stays null until initGrabOrderView sets TYPE_HOME.
	 */
	private static WorkState currentState;
	
	PopupView popupView;
	
	/**
	 * Prefix for the "more bids" page built in onClick, to which "tender-rule.html?" and the query
	 * parameters are appended.
	 */
	String webBaseUrl = Config.MORE_CHANCE;

	private UserInfo currentUser = null;
	/**
	 * Re-read from the session user in onResume and put into every request built below; it stays
	 * at its old value or null when no user is logged in.
	 */
	String token = null; // 用户token
	/**
	 * Base64 of the JSON form of the device info, rebuilt in each onResume and appended as the dk
	 * parameter of the "more bids" URLs.
	 */
	String dkEncoded = null; // dk信息
	private VerificationCredentialRequest verificationRequest = null; // 工作条件判断请求发起
	private VerificationCredential verificationCredential = null;
	private GrabLeaveCountRequest leaveCountRequest = null; // 剩余投标接口
	private GrabOrderWorkRequest workRequest = null; // 上下班接口
	private DeviceInfoRequest deviceInfoRequest = null; // 上传DK信息
	private GrabOrderGetOrderRequest getOrderRequest = null; // 派单请求发起
	private MainUserRequest mainUserRequest = null;
	/**
	 * Last leave-count result, stored when 2807 succeeds and read by the 2806 handler and the
	 * TYPE_FORBID_WORK branch; the 2807 to 2806 chain makes sure it is set before those run.
	 */
	private ReadyGrabCount readyGrabCount;
	private OrderController grabController = null;
	UserSession userController = null;
	private SystemVersionController systemVersionController; // 检查版本

	/**
	 * Created by startRefresh and cancelled by stopRefresh once neither polling flag is set.
	 */
	private Timer refreshTimer = null; // 刷新定时器

	/**
	 * Set while dispatched orders are polled; the 2072 handler ignores replies that arrive after
	 * it is cleared.
	 */
	private boolean grabOrderRequested = false;
	/**
	 * Set while leave counts are polled; while it is true, 2806 and 2807 replies are processed
	 * even after requestAllowed has been cleared.
	 */
	private boolean leaveCountRequested = false;
	/**
	 * Set true in onResume and cleared in onPause, on failure of 2806 or 2807, and after one 2806
	 * reply is handled, so outside polling only one status check per resume is applied.
	 */
	private boolean requestAllowed = true;//防止界面退出后onSuccess()仍处理刷新结果
	private final int stepCount = 3;
	private final int firstStep = 1;
	private final int secondStep = 2;
	private final int thirdStep = 3;
	private final int fourthStep = 4;

	/**
	 * Timestamp sent with the captcha image request and kept in this field after the request is
	 * built.
	 */
	String captchaTimestamp = null;
	String captchaAnswer = null;
	/**
	 * Assigned only when showVerifyDialog runs; the 64 handler writes the downloaded bitmap into
	 * it.
	 */
	private ImageView captchaImage = null;
	private View.OnClickListener captchaClickListener = new CaptchaClickListener(this);

	private final int modeOne = 1;
	private final int modeTwo = 2;
	private final int modeThree = 3;
	
	View rootView;
	private CaptchaManager captchaLoader;
	private ActionSheetDialog2 refuseDialog;
	/**
	 * Task id of the order shown on getOrderView, used to open its detail screen, mark it read and
	 * refuse it.
	 */
	private int taskId;

	/**
	 * TYPE_HOME is the entry panel and TYPE_VERIFY opens the qualification screen. TYPE_OFF_WORK,
	 * TYPE_WORKING and TYPE_FORBID_WORK share readyGrabView, and TYPE_HAVE_ORDER shows
	 * getOrderView.
	 */
	private enum WorkState {
		TYPE_HOME(0), TYPE_VERIFY(1), TYPE_OFF_WORK(2), TYPE_WORKING(3), TYPE_FORBID_WORK(
				4),TYPE_HAVE_ORDER(5);

		private int code;

		WorkState(int code) {
			this.code = code;
		}
	}

	/**
	 * Codes are sent as strings in setWorkStatus and compared with GrabOrderWork.getStatus(); the
	 * status query in requestWorkStatus sends "2", which matches neither.
	 */
	private enum WorkStatus {
		STATUS_OFF_WORK(0), STATUS_WORKING(1);

		private int code;

		WorkStatus(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	public HomeFragment() {
		
	}
	
	/**
	 * Maps the shared state to 1 for working or holding an order, 0 for off work, and -1 for any
	 * other state or when no state has been set yet.
	 */
	public static int getWorkStatusCode() {
		
		int status = -1;
		if (WorkState.TYPE_HAVE_ORDER==currentState||
				WorkState.TYPE_WORKING==currentState) {
			
			status = 1;//上班
		}else if(WorkState.TYPE_OFF_WORK==currentState){
			status = 0;	//下班
		}
		return status;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 抓单机制
		currentUser = UserSession.getUser();
		// Controllers are created once per fragment instance and reused when the view is
		// recreated; userController must exist before loadLoginState, which may send a login
		// through it.
		if (grabController == null) {
			grabController = new OrderController(getActivity(), this);
		}
		if (systemVersionController == null) {
			systemVersionController = new SystemVersionController(getActivity(), this);
		}

		if (userController == null)
			userController = new UserSession(getActivity(), this);
		
		 if (captchaLoader == null) {
	            captchaLoader = new CaptchaManager(getActivity(), this);
	     }
		// Runs before the view is inflated; only the login or device-info requests are issued
		// here, and their replies come back through onSuccess.
		loadLoginState();

		rootView = inflater.inflate(
				R.layout.layout_home_fragment_grab_order, container, false);

		// Must run before any reply can call switchState, because every state branch touches views
		// found here.
		initViews(rootView);
		
		// 检查版本
		requestSystemVersion();
		return rootView;
	}

	@Override
	public void onFailed(int requestCode, IResponse response) {

		// Shows the controller's error message unless it equals the empty string, whatever the
		// request code.
		if (getActivity() != null && grabController != null
				&& !"".equals(grabController.getErrorMessage())) {
			Toast.makeText(getActivity(),
					grabController.getErrorMessage(), Toast.LENGTH_SHORT).show();
		}

		// A failed leave-count or status query clears requestAllowed, so later 2806 and 2807
		// replies are ignored until the next onResume unless leave-count polling is active.
		switch (requestCode) {
		case 2806:
			requestAllowed = false;
			break;

		case 2807:
			requestAllowed = false;
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		currentUser = UserSession.getUser();
		if (currentUser != null) {
			token = currentUser.getToken();
		}
		// Rebuilt on each resume from ConfigManager's current device info, so URLs built later
		// carry the latest values.
		dkEncoded = Base64.encodeBytes(JSONHelper.objToJson(ConfigManager.getInstance().getDk()).getBytes());

		// Starts the silent chain 2811 → 2807 → 2806, which ends in switchState; it does nothing
		// when no user is logged in.
		checkVerification();
		
		requestAllowed = true;
		super.onResume();
	}

	@Override
	public void onPause() {
		// Polling stops while the screen is not visible; onResume starts it again through
		// checkVerification().
		requestAllowed = false;
		stopAllRefresh();
		super.onPause();
	}

	@Override
	public void onSuccess(int requestCode) {
		switch (requestCode) {
		// Reply to the grab button's qualification check: an unqualified user is sent to the
		// qualification screen through TYPE_VERIFY, and a qualified one continues to the leave
		// count.
		case 2068:
			verificationCredential = grabController.getVerificationCredential();
			if (verificationCredential == null) {
				Log.e("HomeFragment", "条件判断失败，数据无法获取");
				return;
			}
			if (!grabController.isQualified()) {
				switchState(WorkState.TYPE_VERIFY, true);
			} else {
				requestLeaveCount();
			}
			break;

		// Skipped only when leave-count polling is off and requestAllowed is already false;
		// otherwise requestAllowed is cleared so that, outside polling, only this one reply
		// changes the panel.
		case 2806:
			// 返回空指针的解决
			if (!leaveCountRequested && !requestAllowed){//防止界面退出onSuccess()不能即时结束刷新。
				break;
			}
			else requestAllowed = false;
			
			GrabOrderWork statusPlain = grabController.getGrabOrderWork();
			if (statusPlain == null) {
				Log.w("HomeFragment", "上下班数据获取失败!");
				return;
			}
			
			// Relies on readyGrabCount having been stored by the 2807 reply that issued this
			// query.
			currentDateTextView.setText(readyGrabCount.getTime());
			String onlineTime = statusPlain.getOnLineTime();
			// A null or empty online time is shown as zero hours and zero minutes.
			if (onlineTime == null || "".equals(onlineTime)) {
				onlineTimeTextView.setText("0时0分");
			} else {
				onlineTimeTextView.setText(onlineTime);
			}
			// 待派单状态下既不满额也不惩罚的话需要根据上下班状态判断
			if (readyGrabCount.getBidNumLeftToday()> 0
					&& (grabController.isRegular()||
						(grabController.isVip()
							&& readyGrabCount.getBidNumLeft()> 0))){
				// Among allowed users, the server's status 1 means working and anything else shows
				// the off-work panel.
				if (WorkStatus.STATUS_WORKING.getCode() == statusPlain.getStatus()) {
					switchState(WorkState.TYPE_WORKING, true);
				} else {
					switchState(WorkState.TYPE_OFF_WORK, true);
				}
			} else {
				// Only a VIP with no bids left and server status code 4 is shown as punished
				// (notPunished false); every other blocked case is shown as saturated or as having
				// used today's bids.
				if (grabController.isVip()
						&& readyGrabCount.getBidNumLeft()<= 0 
						&& readyGrabCount.getStatusCode()==4){
					switchState(WorkState.TYPE_FORBID_WORK, false);
				} else {
					switchState(WorkState.TYPE_FORBID_WORK, true);
				}
			}
			break;

		case 2807:
			// 返回空指针判断
			if (!leaveCountRequested && !requestAllowed){//防止界面退出onSuccess()不能即时结束刷新。
				break;
			}			
			// Kept in the field so the 2806 handler and switchState can read today's counts.
			readyGrabCount = grabController.getReadyGrabCount();
			if (readyGrabCount == null) {
				return;
			}
			// Each leave-count reply, whether from polling, the silent chain or the grab button,
			// is followed by a status query, so the state is always decided from fresh counts.
			requestWorkStatus();
			break;

		// Reply to setWorkStatus; only a reply saying "working" changes the panel, so going off
		// work relies on the local switch made in onClick.
		case 2071:
			// 返回空指针判断
			GrabOrderWork work = grabController.getGrabOrderWork();
			if (work == null) {
				Log.w("HomeFragment", "上下班数据获取失败!");
				return;
			}
			if (WorkStatus.STATUS_WORKING.getCode() == work.getStatus()) {
				switchState(WorkState.TYPE_WORKING, true);
			} 
			break;

		case 2072:
			// Replies that arrive after order polling was stopped, for example after going off
			// work, are dropped.
			if (grabOrderRequested) {
				List<GrabOrder> orders = grabController.getGrabOrders();
				if (orders == null || orders.size()<= 0) {
					Log.w("HomeFragment", "派单为0");
					return;
				}
				// Only a non-empty list reaches here; showHaveOrderState uses just the first
				// element.
				showHaveOrderState(WorkState.TYPE_HAVE_ORDER, orders);
			}
			break;
			
		// Reply to the automatic login sent by loadLoginState.
		case 1://重新进行登陆
			if (UserSession.getUser() != null) {
				// 登录成功后可能需要显示的验证
				if ((UserSession.getUser().getVerification() == null) || UserSession.getUser().getVerification().equals("0")) {
					// 用户中心根据登陆返回的userid，拿到用户所有信息
					mainUserRequest = new MainUserRequest();
					mainUserRequest.setToken(UserSession.getUser().getToken());
					mainUserRequest.setField("vip,username,address,balance,mobile,bigface,usermobile,nickname,face,selfinfo,good_eval,lastestIncome,ability_num,isprovider,user_id,skill,webtoken,ability,isfws,isgold,month_sub_num,month_bid_num,month_amount_sub,month_amount_employ,month_amount_all,month_amount_pai,ability_score,ability_diff,realstatus,vipname,viptime,is_mall,signlevel");
					mainUserRequest.setHasProcessDialog("0");
					// Fetches the full profile with the listed fields as request 14, without a
					// progress dialog, then finishes the local login steps at once without waiting
					// for that reply.
					userController.request(14,mainUserRequest);
					onLoginSuccess();
					
				} else if (UserSession.getUser().getVerification().equals("1")) {
					// 请求验证码
						showVerifyDialog();
						requestCaptcha();
				}
			}
			break;
			
		case 4:
			SystemVersionStream data = systemVersionController.getSystemVersion();
			if (data != null) {
				// A null status or "0" shows nothing.
				if (data.getStatus() != null
						&& !"0".equals(data.getStatus())) {
					// Status "1" is shown at most once per calendar day, and any other non-zero
					// status is shown every time.
					if ("1".equals(data.getStatus())) {
						long lastUpgradeTime = Settings.getLastUpgradeTime();
						Calendar calendar2 = Calendar.getInstance();
						// 不是首次调用判断时间
						if (-1 != lastUpgradeTime) {
							Calendar calendar = Calendar.getInstance();
							calendar.setTimeInMillis(lastUpgradeTime);
							// Truncates the last show time to midnight and adds a day, so a prompt
							// shown at 10:00 on day D allows the next one only after 00:00 of day
							// D+1.
							calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
							calendar.add(Calendar.DAY_OF_MONTH, 1);
							if (calendar2.after(calendar)) {
								Intent intent = new Intent();
								intent.setClass(getActivity(), SystemVersionActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								Bundle bundle = new Bundle();
								bundle.putString("status", data.getStatus());
								bundle.putString("version", data.getVersion());
								bundle.putString("message", data.getPrompt());
								bundle.putString("url", data.getUrl());
								bundle.putBoolean("is_show", false);
								intent.putExtras(bundle);
								startActivity(intent);	
								// Stores the current time as the new last show time, which moves
								// the next allowed prompt to the following midnight.
								Settings.setLastUpgradeTime(calendar2.getTimeInMillis());
							}
						} else { // 首次调用
							Intent intent = new Intent();
							intent.setClass(getActivity(), SystemVersionActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							Bundle bundle = new Bundle();
							bundle.putString("status", data.getStatus());
							bundle.putString("version", data.getVersion());
							bundle.putString("message", data.getPrompt());
							bundle.putString("url", data.getUrl());
							bundle.putBoolean("is_show", false);
							intent.putExtras(bundle);
							startActivity(intent);	
							Settings.setLastUpgradeTime(calendar2.getTimeInMillis());
						}
					} else {
						Intent intent = new Intent();
						intent.setClass(getActivity(), SystemVersionActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						Bundle bundle = new Bundle();
						bundle.putString("status", data.getStatus());
						bundle.putString("version", data.getVersion());
						bundle.putString("message", data.getPrompt());
						bundle.putString("url", data.getUrl());
						bundle.putBoolean("is_show", false);
						intent.putExtras(bundle);
						startActivity(intent);	
					}
				} else if (systemVersionController.isLatest()) {
				}
			}
			break;
			
		case 64:
			// Reply to requestCaptcha; captchaImage is set only if showVerifyDialog ran before.
			Bitmap captchaBitmap = captchaLoader.getCaptchaBitmap();
			captchaImage.setImageBitmap(captchaBitmap);
			break;
			
		// Silent check from onResume: an unqualified user is left on the current panel instead of
		// being sent to the qualification screen, which only the grab button does.
		case 2811:
			verificationCredential = grabController
			.getVerificationCredential();
			if (verificationCredential == null) {
				Log.e("HomeFragment", "条件判断失败，数据无法获取");
				return;
			}
			// 条件满足，请求剩余投标数
			if (grabController.isQualified()) {
				requestLeaveCount();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 显示状态图片
	 * 
	 * @param state
	 */
	@SuppressWarnings("deprecation")
	private void switchState(WorkState state, boolean notPunished) {
		// previousState decides whether readyGrabView must be attached again; moving between the
		// three work states that share it keeps it in place.
		WorkState previousState = currentState;
		currentState = state;

		boolean isVip = false;
		isVip = grabController.isVip();	// vip

		// TYPE_HOME and TYPE_HAVE_ORDER fall to default and only update currentState;
		// showHaveOrderState draws the order panel itself.
		switch (currentState) {
		case TYPE_VERIFY: {
			Intent intent = new Intent(getActivity(), TurnIntoServerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", verificationCredential);
			intent.putExtras(bundle);
			startActivity(intent);
			// Leaving for the qualification screen ends all polling until a later resume starts it
			// again.
			stopAllRefresh();
			break;
		}
		
		case TYPE_OFF_WORK: 
		{
			// Coming from HOME, HAVE_ORDER or OFF_WORK itself, the container is rebuilt with
			// readyGrabView, which also replaces the order panel after going off work from it.
			if(previousState != WorkState.TYPE_WORKING &&previousState != WorkState.TYPE_FORBID_WORK){
			gradOrderContainer.removeAllViews();
			gradOrderContainer.addView(readyGrabView);
			}
			
			readyGrabOrderButton.setEnabled(true);
			readyGrabOrderButton.setBackgroundResource(R.drawable.circle_blue_selector);
			readyGrabOrderButton.setText("上班");
			readyGrabOrderButton.setTextColor(Color.WHITE);
			readyGrabOrderButton.setVisibility(View.VISIBLE);

			readyGrabWorkingView.setVisibility(View.GONE);
			noWorkButton.setVisibility(View.GONE);
			
			readyGrabTopLayout.setBackgroundResource(R.drawable.ready_grab_default_top_bg);
			
			punishLayout.setVisibility(View.GONE);
			knowRuleTextView.setVisibility(View.VISIBLE);
			saturateTextView.setVisibility(View.GONE);
			waitOtherTextView.setVisibility(View.GONE);
			grabOrderCountHolder.setVisibility(View.VISIBLE);
			moreGrabOrderTextView.setVisibility(View.GONE);

			// Off work keeps polling the leave count so the panel can change if the counts change,
			// but stops order polling.
			startRefresh(SUBSTITUTE_LEAVECOUNT);
			stopRefresh(SUBSTITUTE_GRABORDER);
			break;
		}
		case TYPE_WORKING: 
		{   
			// The same reattach rule as above, written for the working state.
			if(previousState != WorkState.TYPE_OFF_WORK&&previousState != WorkState.TYPE_FORBID_WORK){
			gradOrderContainer.removeAllViews();
			gradOrderContainer.addView(readyGrabView);
			}
			readyGrabOrderButton.setEnabled(false);
			readyGrabOrderButton.setBackgroundColor(0);
			readyGrabOrderButton.setText("");
			readyGrabOrderButton.setTextColor(this.getResources().getColor(R.color.text_2));
			readyGrabOrderButton.setVisibility(View.GONE);

			readyGrabWorkingView.setVisibility(View.VISIBLE);
			noWorkButton.setVisibility(View.VISIBLE);

			readyGrabTopLayout.setBackgroundResource(R.drawable.ready_grab_wait_flying_top_bg);
			// VIPs see a link to get more bids in place of the count holder.
			if (isVip) {
				grabOrderCountHolder.setVisibility(View.GONE);
				moreGrabOrderTextView.setVisibility(View.VISIBLE);
			} else {
				grabOrderCountHolder.setVisibility(View.VISIBLE);
				moreGrabOrderTextView.setVisibility(View.GONE);
			}
			
			punishLayout.setVisibility(View.GONE);
			knowRuleTextView.setVisibility(View.GONE);
			saturateTextView.setVisibility(View.GONE);
			waitOtherTextView.setVisibility(View.VISIBLE);
			
			// Working polls both dispatched orders and leave counts in one timer.
			startRefresh(SUBSTITUTE_GRABORDER | SUBSTITUTE_LEAVECOUNT);
			break;
		}
		case TYPE_FORBID_WORK: 
		{// 一天活干完或者被惩罚
			if(previousState != WorkState.TYPE_OFF_WORK && previousState != WorkState.TYPE_WORKING){
			gradOrderContainer.removeAllViews();
			gradOrderContainer.addView(readyGrabView);
			}
			readyGrabOrderButton.setEnabled(false);
			readyGrabOrderButton.setBackgroundResource(R.drawable.circle_gray_selector);
			readyGrabOrderButton.setText("上班");
			readyGrabOrderButton.setTextColor(Color.WHITE);
			readyGrabOrderButton.setVisibility(View.VISIBLE);

			readyGrabWorkingView.setVisibility(View.GONE);
			noWorkButton.setVisibility(View.GONE);
			grabOrderCountHolder.setVisibility(View.VISIBLE);
			moreGrabOrderTextView.setVisibility(View.GONE);
			
			// The punished layout shows the expiry text taken from readyGrabCount.
			if (!notPunished) {
				readyGrabTopLayout.setBackgroundResource(R.drawable.ready_grab_stop_punish_top_bg);
				punishTimeTextView.setText(readyGrabCount.getPunishExpireTime());
				punishLayout.setVisibility(View.VISIBLE);
				knowRuleTextView.setVisibility(View.GONE);
				saturateTextView.setVisibility(View.GONE);
				waitOtherTextView.setVisibility(View.GONE);
			}
			else if (isVip&&
					 readyGrabCount.getBidNumLeft()<= 0) {
				readyGrabTopLayout.setBackgroundResource(R.drawable.ready_grab_stop_saturate_top_bg);
				
				punishLayout.setVisibility(View.GONE);
				knowRuleTextView.setVisibility(View.GONE);
				saturateTextView.setVisibility(View.VISIBLE);
				saturateTextView.setText("工作饱和，暂不能上班");
				waitOtherTextView.setVisibility(View.GONE);
			}
			else {
				readyGrabTopLayout.setBackgroundResource(R.drawable.ready_grab_stop_saturate_top_bg);
				
				punishLayout.setVisibility(View.GONE);
				knowRuleTextView.setVisibility(View.GONE);
				saturateTextView.setVisibility(View.VISIBLE);
				saturateTextView.setText("今日投标已满，暂不能上班");
				waitOtherTextView.setVisibility(View.GONE);
			}

			// Blocked states stop polling, so they change only after a new resume or a grab-button
			// check.
			stopAllRefresh();
			break;
		}
		default:
			break;
		}
		
	}
	
	/**
	 * 刷新请求类型标记，可按位组合
	 */
	private static final int SUBSTITUTE_GRABORDER = 0x01;
	/**
	 * The two values are distinct bits, so a caller can OR them together and start or stop both
	 * kinds of polling at once.
	 */
	private static final int SUBSTITUTE_LEAVECOUNT = 0x02;

	private void startRefresh(int requestType) {
		// Flags accumulate: starting one kind of polling keeps any kind already set.
		if ((requestType& SUBSTITUTE_GRABORDER)!= 0) {
			grabOrderRequested = true;
		}
		if ((requestType& SUBSTITUTE_LEAVECOUNT)!= 0) {
			leaveCountRequested = true;
		}
		// Only one timer ever runs, so calling this again while it exists only adds flags.
		if (refreshTimer == null) {
			refreshTimer = new Timer();
			// The task is given this fragment and first runs immediately, then every 45000 ms (45
			// s).
			refreshTimer.schedule(new RefreshTimerTask(this), 0, 45000);
		}
	}

	public void stopRefresh(int requestType) {
		if ((requestType& SUBSTITUTE_GRABORDER)!= 0) {
			grabOrderRequested = false;
		}
		if ((requestType& SUBSTITUTE_LEAVECOUNT)!= 0) {
			leaveCountRequested = false;
		}
		// The timer is cancelled only when neither flag is left; for example,
		// stopRefresh(SUBSTITUTE_GRABORDER) from the off-work state keeps the timer alive for
		// leave counts.
		if (!grabOrderRequested && !leaveCountRequested
				&& refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	public void stopAllRefresh() {
		stopRefresh(SUBSTITUTE_GRABORDER | SUBSTITUTE_LEAVECOUNT);
	}
	
	/**
	 * Sends one request for each flag that is set: 2072 for orders, then 2807 for the leave count.
	 */
	public void refreshIfNeeded() {
		if (grabOrderRequested) {
			requestGetOrder();
		}
		if (leaveCountRequested) {
			requestLeaveCount();
		}
	}
	
	/**
	 * 设置工作状态
	 * @param status
	 */
	public void setWorkStatus(String status) {
		// Shares workRequest with requestWorkStatus, so each call overwrites the status the other
		// set.
		if (workRequest == null) {
			workRequest = new GrabOrderWorkRequest();
		}
		workRequest.setHasProcessDialog("0");
		workRequest.setToken(token);
		workRequest.setStatus(status);
		// Reply code 2071 is handled in onSuccess, which switches to working only when the server
		// confirms status 1.
		grabController.request(2071, workRequest);
	}

	/**
	 * 单独请求剩余投标数目
	 */
	public void requestLeaveCount() {
		if (leaveCountRequest == null) {
			leaveCountRequest = new GrabLeaveCountRequest();
		}
		leaveCountRequest.setHasProcessDialog("0");
		leaveCountRequest.setToken(token);
		// Always silent (no progress dialog); the reply, code 2807, continues the chain to
		// requestWorkStatus.
		grabController.request(2807, leaveCountRequest);
	}

	/**
	 * 单独请求当前工作状态
	 */
	public void requestWorkStatus() {
		if (workRequest == null) {
			workRequest = new GrabOrderWorkRequest();
		}
		workRequest.setHasProcessDialog("0");
		workRequest.setToken(token);
		// "2" is neither work code, so this reads the current status without changing it; the
		// reply is code 2806.
		workRequest.setStatus("2");
		grabController.request(2806, workRequest);
	}

	/**
	 * 派单
	 */
	private void requestGetOrder() {
		if (getOrderRequest == null) {
			getOrderRequest = new GrabOrderGetOrderRequest();
		}
		getOrderRequest.setHasProcessDialog("0");
		getOrderRequest.setToken(token);
		// Reply code 2072 is acted on only while grabOrderRequested is set.
		grabController.request(2072, getOrderRequest);
	}

	/**
	 * 初始化抓单界面
	 */
	private void initViews(View view) {
		// The container has to be found first, because initGrabOrderView attaches the entry panel
		// to it.
		gradOrderContainer = (LinearLayout) view
				.findViewById(R.id.fragment_grad_order_content_layout);
         
		initGrabOrderView();
        initReadyGrabView();
        initGetOrderView();
    }
    
    private void initGrabOrderView() {
    	
		// Inflated with a null parent and attached to the container by hand with matchParams.
		grabOrderView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_home_grab_order, null);
		matchParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		grabOrderView.findViewById(R.id.grab_order_button).setOnClickListener(this);
		gradOrderContainer.addView(grabOrderView, matchParams);
		grabOrderView.findViewById(R.id.grab_order_main_title).setOnClickListener(new MainTitleClickListener(this));
		
		// Each view creation resets the shared state to the entry panel, whatever state an earlier
		// instance left.
		currentState = WorkState.TYPE_HOME;
    }
    
    private void initReadyGrabView() {
		// Only inflated here; switchState attaches it when a work state is first shown.
		readyGrabView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_ready_grab_order, null);

		currentDateTextView = (TextView) readyGrabView
				.findViewById(R.id.current_date_text_view);
		onlineTimeTextView = (TextView) readyGrabView
				.findViewById(R.id.online_time_text_view);

		grabOrderCountHolder = (View) readyGrabView
				.findViewById(R.id.grab_order_count_holder);
		moreGrabOrderTextView = (TextView) readyGrabView
				.findViewById(R.id.more_grab_order_text_view);

		readyGrabTopLayout = (LinearLayout) readyGrabView
				.findViewById(R.id.ready_grab_top_layout);
		knowRuleTextView = (TextView) readyGrabView
				.findViewById(R.id.know_rule_text_view);
		saturateTextView = (TextView) readyGrabView
				.findViewById(R.id.saturate_text_view);

		punishLayout = (LinearLayout) readyGrabView
				.findViewById(R.id.punish_layout);
		punishTimeTextView = (TextView) readyGrabView
				.findViewById(R.id.punish_time_text_view);
		// 待派单时间提示
		waitOtherTextView = (TextView) readyGrabView
				.findViewById(R.id.wait_othoer_text_view);
		
		Button noteButton = (Button) readyGrabView.findViewById(R.id.grab_order_note_button);

		readyGrabOrderButton = (Button) readyGrabView
				.findViewById(R.id.ready_grab_order_button);
		readyGrabWorkingView = (GifImageView) readyGrabView
				.findViewById(R.id.ready_grab_order_working);
		noWorkButton = (Button) readyGrabView.findViewById(R.id.no_work_button);

		moreGrabOrderTextView.setOnClickListener(this);
		knowRuleTextView.setOnClickListener(this);
		waitOtherTextView.setOnClickListener(this);
		noteButton.setOnClickListener(this);
		readyGrabOrderButton.setOnClickListener(this);
		noWorkButton.setOnClickListener(this);
	}
    
    /**
     * 初始化抢标界面
     */
    private void initGetOrderView() {
    	// Only inflated here; showHaveOrderState attaches it when an order arrives.
    	getOrderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_get_order, null);
    	
    	// Tapping the whole order layout does the same as the grab button, since both ids share
    	// one case in onClick.
    	getOrderView.findViewById(R.id.get_order_grab_order_layout).setOnClickListener(this);
    	
    	getOrderMoneyTextView = (TextView) getOrderView.findViewById(R.id.get_order_money_text_view);
    	getOrderMoneySymbol = (TextView) getOrderView.findViewById(R.id.get_order_money_symbol);
    	getOrderDepositTextView = (TextView) getOrderView.findViewById(R.id.get_order_deposit_text_view);
    	getOrderTitleTextView = (TextView) getOrderView.findViewById(R.id.get_order_title_text_view);
    	getOrderContentTextView = (TextView) getOrderView.findViewById(R.id.get_order_content_text_view);
    	getOrderPlacesTextView = (TextView) getOrderView.findViewById(R.id.get_order_places_text_view);
    	getOrderLocationTextView = (TextView) getOrderView.findViewById(R.id.get_order_location_text_view);
    	
    	getOrderView.findViewById(R.id.get_order_note_button).setOnClickListener(this);
    	getOrderGrabButton = (Button) getOrderView.findViewById(R.id.get_order_grab_order_button);
    	getOrderGrabButton.setOnClickListener(this);
    	getOrderView.findViewById(R.id.get_order_no_work_button).setOnClickListener(this);
    	getOrderView.findViewById(R.id.get_grab_order_close_button).setOnClickListener(this);
    	
    	// Screens at 240 dpi or below get two lines of content and denser screens get three.
    	if (this.getActivity().getResources().getDisplayMetrics().densityDpi <= 240) {
    		getOrderContentTextView.setMaxLines(2);
		} else {
			getOrderContentTextView.setMaxLines(3);
		}
    }
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_grab_order_text_view:// 获得更多抢标
			// Re-reads the latest counts from the controller before building the URL, and does
			// nothing unless the user is VIP and counts exist.
			readyGrabCount = grabController.getReadyGrabCount();
			if (grabController.isVip() && readyGrabCount!= null) {
				Intent intent = new Intent(getActivity(),OrderWebViewActivity.class);
				String urlBase = webBaseUrl + "tender-rule.html?";
				Bundle bundle2 = new Bundle();
				int status = readyGrabCount.getStatusCode();
				// Server status codes 1 to 4 select the page types excellence, flat, saturation
				// and punish; only the flat and punish types add days and hours from the
				// punishment text.
				if (status == 1) {
							bundle2.putString("url", urlBase + "type=excellence"
														   + "&total="+ readyGrabCount.getBidNumAllow()
														   + "&going="+ readyGrabCount.getOngoingOrders()
														   + "&residue="+ readyGrabCount.getBidNumLeft()
														   + "&token="+ token
														   + "&dk="+ dkEncoded);
							bundle2.putString("title","获得更多投标");
				}
				if (status == 2) {
					int total = readyGrabCount.getBidNumAllow();
					int going = readyGrabCount.getOngoingOrders();
					int residue = readyGrabCount.getBidNumLeft();
					String punishTimeStr = readyGrabCount.getPunishExpireTime();
							// Expects text such as "2天5小时…", giving days "2" and hours "5". A
							// string without "天" gives zero days.
							String[] punishTime = splitPunishTime(punishTimeStr);
							String punishDay = punishTime[0];
							String punishHour = punishTime[1];
					bundle2.putString("url", urlBase + "type=flat"
												   + "&total="+ total
												   + "&going="+ going
												   + "&residue="+ residue
												   + "&hours="+ punishHour
												   + "&days="+ punishDay
												   + "&token="+ token
												   + "&dk="+ dkEncoded);
					bundle2.putString("title","获得更多投标");
				}
				if (status == 3) {
					bundle2.putString("url", urlBase + "type=saturation"
													   + "&total="+ readyGrabCount.getBidNumAllow()
													   + "&going="+ readyGrabCount.getOngoingOrders()
													   + "&residue="+ readyGrabCount.getBidNumLeft()
													   + "&token="+ token
													   + "&dk="+ dkEncoded);
					bundle2.putString("title","获得更多投标");
				}
				if (status == 4) {
					String punishTimeStr = readyGrabCount.getPunishExpireTime();
							String[] punishTime = splitPunishTime(punishTimeStr);
							String punishDay = punishTime[0];
							String punishHour = punishTime[1];
					bundle2.putString("url", urlBase + "type=punish"
													   + "&total="+ readyGrabCount.getBidNumAllow()
													   + "&going="+ readyGrabCount.getOngoingOrders()
													   + "&residue="+ readyGrabCount.getBidNumLeft()
													   + "&hours="+ punishHour
													   + "&days="+ punishDay
													   + "&token="+ token
													   + "&dk="+ dkEncoded);
					bundle2.putString("title","获得更多投标");
				}
				// When the status code is none of 1 to 4, the bundle carries no url or title.
				intent.putExtras(bundle2);
				startActivity(intent);
			}
			break;
			
		case R.id.wait_othoer_text_view:// 待派单时间提示
			((MainFragmentActivity) getActivity()).onMenuSelected(1);
			break;

		case R.id.grab_order_note_button:// 派单记录
			BaseApplication.onPageChanged("bid_ready");
			ZbjClickManager.getInstance()
					.insertNormalLog(
							new ClickPage("bid_ready", ""),
							new ClickElement("button",
									"「派单记录」"));
			startActivity(new Intent(getActivity(), GrabOrderActivity.class));
			break;

		case R.id.ready_grab_order_button:// 上班
			ZbjClickManager.getInstance()
					.insertNormalLog(new ClickPage("bid_ready", ""),
							new ClickElement("button", "「上班」"));
			// Sends status 1; the panel changes only when the 2071 reply confirms working.
			setWorkStatus(WorkStatus.STATUS_WORKING.getCode() + "");
			break;

		case R.id.grab_order_button:// 第一步
			// Uses the user captured in onCreateView or onResume; when there is none, the login
			// screen opens instead of the check.
			if (currentUser == null) {
				gotoLogin();
			} else {
				// Non-silent check with a progress dialog, answered as 2068, which may open the
				// qualification screen.
				requestVerifyCredential(false);
			}
			break;

		case R.id.know_rule_text_view:// 了解抢标规则
			Intent intent = new Intent(getActivity(),OrderWebViewActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putString("url", Config.JAVA_WEB_BASE_RUL
						+ "steal-rule-leaflet.html");
			bundle2.putString("title", "了解抢标规则");
			intent.putExtras(bundle2);
			startActivity(intent);
			break;

		case R.id.no_work_button: // 抓单界面下班
			ZbjClickManager.getInstance()
					.insertNormalLog(new ClickPage("bid_ready", ""),
							new ClickElement("button", "「下班」"));
			
			// The panel switches to off work locally before the request, because the 2071 handler
			// ignores replies with status 0.
			switchState(WorkState.TYPE_OFF_WORK, true);
			setWorkStatus(WorkStatus.STATUS_OFF_WORK.getCode() + "");
			
			break;

		case R.id.get_order_note_button:// 派单记录
			BaseApplication.onPageChanged("bid_one");
			ZbjClickManager.getInstance()
					.insertNormalLog(
							new ClickPage("bid_one", ""),
							new ClickElement("button",
									"「派单记录」"));
			startActivity(new Intent(getActivity(), GrabOrderActivity.class));
			break;
			
		case R.id.get_grab_order_close_button://拒绝抢标
			// The refuse flow runs through its own listener, so its reply never reaches this
			// fragment's onSuccess.
			new RefuseBidListener().showRefuseDialog();
			break;

		case R.id.get_order_no_work_button:// 抢单界面下班
			ZbjClickManager.getInstance()
			.insertNormalLog(new ClickPage("bid_one", ""),
					new ClickElement("button", "「下班」"));
			switchState(WorkState.TYPE_OFF_WORK, true);
			setWorkStatus(WorkStatus.STATUS_OFF_WORK.getCode() + "");
			break;

		case R.id.get_order_grab_order_layout:
		case R.id.get_order_grab_order_button://抢单
			ZbjClickManager.getInstance()
			.insertNormalLog(new ClickPage("bid_one", ""),
					new ClickElement("button", "「我要接单」"));
			((MainFragmentActivity) getActivity()).setMenuBadgeVisible(false);
			Intent intent2 = new Intent(getActivity(), GrabOrderDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("task_id", taskId+"");
			intent2.putExtras(bundle);
			startActivity(intent2);
			UserInfoStore.saveReadTaskId(taskId+"");
			break;

		default:
			break;
		}
	}

	/**
	 * Returns {days, hours} as strings: "3天" gives {"3","0"}, "5小时" gives {"0","5"}, and null
	 * gives {"0","0"}.
	 */
	private static String[] splitPunishTime(String text) {
		String days = "0";
		String rest = text == null ? "" : text;
		int idx = rest.indexOf("天");
		if (idx >= 0) {
			days = rest.substring(0, idx);
			rest = rest.substring(idx + 1);
		}
		String hours = rest.split("小时")[0];
		return new String[] { days, hours.length() == 0 ? "0" : hours };
	}

	/**
	 * 抢标之前发送的验证请求
	 * 
	 * @param passRecord
	 *            为true时静默请求，不显示进度框
	 */
	private void requestVerifyCredential(boolean passRecord) {
		// The request object is reused, and token and dialog flag are rewritten on each call.
		if (verificationRequest == null) {
			verificationRequest = new VerificationCredentialRequest();
		}
		// The dialog flag "0" hides the progress dialog and the empty string leaves it shown.
		if (passRecord) {
			verificationRequest
					.setHasProcessDialog("0");
		} else {
			verificationRequest.setHasProcessDialog("");
		}
		verificationRequest.setToken(token);
		verificationRequest
				.setSpecialType("3");
		// The code tells the silent resume path (2811) from the grab-button path (2068); the two
		// differ in whether an unqualified user is sent to the qualification screen.
		grabController.request(
				passRecord ? 2811
						: 2068,
				verificationRequest);
	}

	/**
	 * 前往登陆界面
	 */
	private void gotoLogin() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), LoginActivity.class);
		intent.putExtra("from", 1);
		// Records the login source both in the intent and in the static field on BaseApplication.
		BaseApplication.loginFrom = 1;
		startActivity(intent);
	}

	/**
	 * 显示派单信息
	 */
	private void showHaveOrderState(WorkState type, List<GrabOrder> data) {
		// Returns early when an order is already shown, so repeated 2072 replies do not redraw the
		// panel or the badge.
		if (type == currentState) {
			return;
		}
		
		if (type == WorkState.TYPE_HAVE_ORDER && data!= null) {
			currentState = type;
			// Only the first dispatched order is shown, and its task id becomes the one used for
			// detail and refusal.
			GrabOrder order = data.get(0);
			if (order != null) {
				
				taskId = order.getTaskId();
				// 未读则显示红点
				boolean b = UserInfoStore.isTaskRead(taskId+"");
				if (getActivity()!= null && !b) {
					((MainFragmentActivity) getActivity()).setMenuBadgeVisible(true);
				} else if (getActivity()!= null && b){
					((MainFragmentActivity) getActivity()).setMenuBadgeVisible(false);
				}
				
				// Polling stops while an order is on screen; going off work or refusing restarts
				// leave-count polling through TYPE_OFF_WORK.
				stopAllRefresh();
	
				currentState = WorkState.TYPE_HAVE_ORDER;
				
					gradOrderContainer.removeAllViews();
					gradOrderContainer.addView(getOrderView, matchParams);
					
					// An amount of 0 shows the "to be priced" text and hides the currency symbol.
					if(order.getAmount() == 0){
						getOrderMoneySymbol.setVisibility(View.GONE);
						getOrderMoneyTextView.setText("待定价");
					}
					else {
						getOrderMoneySymbol.setVisibility(View.VISIBLE);
						getOrderMoneyTextView.setText(""+order.getAmount());
					}
					// A hosted value of 0 shows "not hosted", and any other value shows "hosted".
					if(order.getHosted() == 0){
						getOrderDepositTextView.setText("未托管");
					}
					else {
						getOrderDepositTextView.setText("已托管");
					}
					getOrderTitleTextView.setText(order.getTitle());
					// The raw content is parsed and turned into display text by OrderContentUtils
					// before it is shown.
					String  str = OrderContentUtils.toDisplayText(OrderContentUtils.parse(order.getContent()));
					getOrderContentTextView.setText(str);
					getOrderPlacesTextView.setText("仅剩"+order.getBidLeftNum()+"个名额");
					getOrderLocationTextView.setText(order.getAddress());
					// The button shows the number of minutes after which the order expires.
					getOrderGrabButton.setText("立即投标\n"+order.getDisabledTime()+"分钟失效");
			}
		}
	}
	
	/**
	 * 校验用户是否需要验证
	 */
	private void checkVerification() {
		// Without a logged-in user no check is sent, so the panel stays on the entry view.
		if (currentUser != null) {
			requestVerifyCredential(true);
		}
	}

	/**
	 * 加载用户登录状态，不在登录过程中则尝试自动登录，否则只需对DK进行更新
	 */
	private void loadLoginState() {
		UserInfo user = UserInfoStore.loadUserInfo();
		// Auto-login runs only when no session user exists, a stored user exists and this instance
		// has not tried yet.
		if (UserSession.getUser() == null && user != null && autoLoginPending) {
			autoLoginPending = false;
			// The stored user becomes the session user before the login reply, so onCreateView and
			// onResume already see a user.
			UserSession.setUser(user);
			String name = UserInfoStore.getUserName();
			String pwd = UserInfoStore.getMyPwd();
			// Without a stored name and password, the restored user is kept but no login is sent.
			if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(pwd)) {
				LoginRequest request = new LoginRequest();
				request.setAccount(name);
				request.setPwd(pwd);
				request.setHasProcessDialog("0");
				userController.request(1, request);
			}
		} else if (!StringUtils.isEmpty(ConfigManager.getInstance().getDk()
				.getBaidu_userid())) {
			// Taken whenever auto-login does not run; the device info is uploaded without a token
			// only if a push user id is known.
			requestDeviceInfo("");
		}
	}

	private void onLoginSuccess() {
		// Must run only when a session user exists, as the case 1 handler checks, because the user
		// is dereferenced below.
		MainFragmentActivity.needsNoticeRefresh = true;
		Settings.saveUserInfo(UserSession.getUser());
			requestDeviceInfo(UserSession.getUser().getToken());
		IMUtils.setModel(3);
		CacheUtil.init();
		CacheUtil.refresh();
	}

	/**
	 * 上传百度userId等信息
	 * @param token 为空串表示不是登陆状态，否则为登陆状态
	 */
	private void requestDeviceInfo(String token) {
		// A fresh request on each call; an empty token leaves the token unset, which marks the
		// upload as not logged in.
		deviceInfoRequest = new DeviceInfoRequest();
		if (!StringUtils.isEmpty(token)) {
			deviceInfoRequest.setToken(token);
		}
		deviceInfoRequest.setLongitude(Config.longitude);
		deviceInfoRequest.setLatitude(Config.latitude);
		deviceInfoRequest.setHasProcessDialog("0");
		// Sends the coordinates held in Config with the upload, answered as code 74.
		userController.request(74, deviceInfoRequest);
	}

	/**
	 * 检查版本更新
	 */
	private void requestSystemVersion() {
		SystemVersionRequest request = new SystemVersionRequest();
		systemVersionController.request(4, request);
	}

	private void showVerifyDialog() {
		// The dialog cannot be dismissed by a back press or an outside tap, so only the OK or
		// cancel listeners close it.
		AlertDialog mDialog = new AlertDialog.Builder(getActivity()).create();
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(false);
		View v = View.inflate(getActivity(), R.layout.activity_release_verify, null);
		captchaImage = (ImageView) v
				.findViewById(R.id.enter_captcha_image);
		captchaImage.setOnClickListener(captchaClickListener);
		View ok = v.findViewById(R.id.ok_bt);
		View cancel = v.findViewById(R.id.cancel_bt);
		EditText et = (EditText) v.findViewById(R.id.num_edit);
		mDialog.setView(v, 0, 0, 0, 0);
		// The listeners receive the fragment, the input field and the dialog, so they can read the
		// answer and close the dialog.
		ok.setOnClickListener(new CaptchaOkListener(this, et, mDialog));
		cancel.setOnClickListener(new CaptchaCancelListener(this, mDialog));
		mDialog.show();
		// Keeps the keyboard hidden when the dialog first appears.
		mDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	final void requestCaptcha() {
		// The same timestamp is stored in captchaTimestamp and passed to the image request.
		captchaTimestamp = "" + SystemClock.currentThreadTimeMillis();
		GetImageCaptChaRequest request = new GetImageCaptChaRequest(captchaTimestamp);
		request.setHasProcessDialog("0");
		captchaLoader.request(64, request);
	}

	/**
	 * Handles the refuse reply on its own, separate from the fragment's request codes, while still
	 * reading taskId and calling switchState of the enclosing fragment.
	 */
	class RefuseBidListener implements OnResultListener {
		
		private ConfirmDialog.ConfirmListener refuseListener = new RefuseConfirmListener(this);
		
		private void showRefuseDialog() {
			// A new sheet is built on each call from the bid_refuse_text array and anchored to
			// rootView.
			refuseDialog = new ActionSheetDialog2(getActivity(), R.array.bid_refuse_text);
			refuseDialog.setListener(refuseListener);
			refuseDialog.show(rootView);
		}

		/**
		 * Logs the chosen reason with the task id as the page parameter, then sends the refusal
		 * for the current taskId using the session user's token.
		 */
		final void refuseBid(String reason) {
			ZbjClickManager.getInstance()
			  .insertNormalLog(new ClickPage("bid_one", ""+taskId),
					  new ClickElement("button", reason));
			FavoriteCache requestManager = new FavoriteCache(getActivity(), this);
			RefuseBidRequest request = new RefuseBidRequest();
			request.setTaskId(taskId);
			request.setToken(UserSession.getUser().getToken());
			request.setReason(reason);
			requestManager.send(request,true);
		}

		@Override
		public void onSuccess(int requestCode) {
			switch (requestCode) {
			// On success the saved read task id is cleared, the badge is hidden and the panel
			// returns to off work, which reattaches readyGrabView and restarts leave-count
			// polling.
			case 2065:
				UserInfoStore.saveReadTaskId("");
				if (getActivity() != null) {
					((MainFragmentActivity) getActivity()).setMenuBadgeVisible(false);
				}
				switchState(WorkState.TYPE_OFF_WORK, true);
				break;
			
			default:
				break;
			}
		}

		@Override
		public void onFailed(int requestCode, IResponse resultModel) {
		} 
	}
}
