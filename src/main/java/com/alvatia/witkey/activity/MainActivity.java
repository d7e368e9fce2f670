/*
 * Runs the bidding page: a map with the user's live position, one marker per nearby task with
 * coordinates, a red line and distance to the selected task, and a card showing that task's
 * details. Task lists, applications, refusals and contact lookups go through two controllers, and
 * their results come back through onSuccess keyed by the same numeric action codes passed to
 * execute. updateUI rebuilds markers and selection from the shared TaskController.sTaskList, and
 * setTaskInfo fills the card and redraws the line. Normal tasks rotate every 25 seconds through a
 * slide-out/slide-in animation pair, while tasks with is_pai equal to 1 stay put until grabbed or
 * refused. The host activity must forward pause, resume, destroy and instance-state calls to the
 * map methods here.
 */
package com.alvatia.witkey.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.Symbol;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.controller.TaskController;
import com.alvatia.witkey.controller.UserController;
import com.alvatia.witkey.model.mainuser.MainUserRequest;
import com.alvatia.witkey.model.task.Task;
import com.alvatia.witkey.model.task.TaskApplyRequest;
import com.alvatia.witkey.model.task.TaskListRequest;
import com.alvatia.witkey.model.task.TaskOwner;
import com.alvatia.witkey.model.task.TaskRefuseRequest;
import com.alvatia.witkey.model.user.VIPCardRequest;
import com.alvatia.witkey.model.user.VIPCardResponse;
import com.alvatia.witkey.utils.Settings;
import com.alvatia.witkey.utils.StringUtils;
import com.alvatia.witkey.widgets.FlipperLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 竞价页面
 */
public class MainActivity implements BaseActivity.OnResultListener {
	private Context mContext;
	private DesktopActivity mActivity;

	private View mPage;
	private MapController mMapController = null;
	BMapManager mBMapMan = null;
	MapView mMapView = null;
	LocationOverlay myLocationOverlay = null;
	private MyItemOverlay mOverlay = null;
	LocationData mLocData = null;
	/**
	 * Registered with mLocClient in initMap; it writes fixes into mLocData, which both the
	 * location overlay and drawLine read.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	LocationClient mLocClient;
	/**
	 * Set by the locate button so the next fix recenters the map; cleared once that fix is
	 * handled.
	 */
	boolean isRequest = false;
	boolean isFirstLoc = true;// 是否首次定位
	/**
	 * Set by pauseMap and destroyMap and cleared by resumeMap; while true, incoming fixes are
	 * ignored.
	 */
	boolean isLocationClientStop = false;
	boolean mExpanded = false;
	/**
	 * Set back to true when the first-use tip is dismissed with the OK button.
	 */
	boolean mIsShowTip = true;

	// 画线相关
	private GraphicsOverlay mGraphicOverlay;
	private Geometry mGeometry;
	private Symbol mLineSymbol;

	// widgets
	private ImageView mFlip;
	private ImageView mMenu;
	private View mFirstTipView;
	private View mNoMoreTipView;
	private View mOKTipView;
	private View mNoItemView;
	private View mYaoButton;
	private View mToSettingButton;
	private View mLocView;
	private TextView mBuyerText;
	private TextView mNameText;
	private View mKnowPai;
	private TextView mTitleText;
	private TextView mAmountText;
	private TextView mStatusText;
	private TextView mLeftTimeText;
	private TextView mDescText;
	private TextView mToSeeView;
	private View mContactView;
	private TextView mQQText;
	private TextView mMobileText;
	private TextView mInfoView;
	private TextView mDistanceText;
	private TextView mApplyView;
	private TextView mChangeView;
	private View mMaskView;
	private View mContentView;
	private TextView mNewLeftView;
	private View mNewRightView;

	private FlipperLayout.OnOpenListener mOnOpenListener;

	// controllers
	private TaskController mController;
	private UserController mUserController;

	// task info
	private Task mSelectedTask;
	/**
	 * Tasks from the last list that have both coordinates, in the same order as the markers in
	 * mOverlay, so a marker index is also an index here.
	 */
	private List<Task> mGPSTaskList;
	/**
	 * Restarted by setTaskInfo for normal tasks and cancelled for is_pai tasks; when it finishes
	 * it flips to the next task and starts again.
	 */
	private CountDownTimer mCountDown;
	private Animation.AnimationListener mFlipperListener;
	private Animation mFlipperInAnim;
	private Animation mFlipperOutAnim;
	/**
	 * Position in mGPSTaskList of the task changeTask will show next, wrapping to 0 after the last
	 * one.
	 */
	private int mChangeIndex;

	private Dialog mVIPDlg;
	/**
	 * Counts ticks of the buyer-text flash from 0 to 6, then is reset to 0.
	 */
	private int mFlashCount = 0;
	/**
	 * Set to false when a flip animation starts and to true when it ends.
	 */
	private boolean mIsAnimStoped = true;
	private boolean mIsFlipperOut = true;
	/**
	 * Buyer summary text saved by setTaskInfo so flashTextView can restore it after the flash.
	 */
	private String mBuyerInfo;
	private String mobileStatus = "";

	/**
	 * The order of the init calls matters: views must exist before listeners are attached, and
	 * initLineOverlay needs mMapView, which initMap creates.
	 */
	public MainActivity(Context context, DesktopActivity activity, BMapManager manager) {
		mContext = context;
		mActivity = activity;
		mBMapMan = manager;
		mController = new TaskController(activity, this);
		mUserController = new UserController(activity, this);
		mPage = LayoutInflater.from(context).inflate(R.layout.activity_main,
				null);
		// 25 000 ms in total with a tick every 1 000 ms, so the change button counts down from
		// about 24 to 0 seconds.
		mCountDown = new MyCount(25 * 1000, 1000);
		initView();
		setListener();
		initMap();
		initLineOverlay();
		initContentAnimation();
	}

	private void initView() {
		mFlip = (ImageView) mPage.findViewById(R.id.page_flip);
		mMenu = (ImageView) mPage.findViewById(R.id.page_menu);
		mFirstTipView = mPage.findViewById(R.id.first_tip);
		mNoMoreTipView = mPage.findViewById(R.id.nomore_tv);
		mOKTipView = mPage.findViewById(R.id.oktip_tv);
		mNoItemView = mPage.findViewById(R.id.no_item_tip);
		mYaoButton = mPage.findViewById(R.id.yao_tv);
		mToSettingButton = mPage.findViewById(R.id.setting_tv);
		mLocView = mPage.findViewById(R.id.loc_bt);
		mNewLeftView = (TextView) mPage.findViewById(R.id.new_left_tv);
		mNewRightView = mPage.findViewById(R.id.new_right_img);

		mBuyerText = (TextView) mPage.findViewById(R.id.buyer_tv);
		mNameText = (TextView) mPage.findViewById(R.id.username_tv);
		mTitleText = (TextView) mPage.findViewById(R.id.title_tv);
		mAmountText = (TextView) mPage.findViewById(R.id.amount_tv);
		mStatusText = (TextView) mPage.findViewById(R.id.status_tv);
		mLeftTimeText = (TextView) mPage.findViewById(R.id.left_time_tv);
		mDescText = (TextView) mPage.findViewById(R.id.content_tv);
		mKnowPai = mPage.findViewById(R.id.know_pai_tv);
		mToSeeView = (TextView) mPage.findViewById(R.id.contact_way_tv);
		mContactView = mPage.findViewById(R.id.contact_ly);
		mQQText = (TextView) mPage.findViewById(R.id.qq_tv);
		mMobileText = (TextView) mPage.findViewById(R.id.phone_tv);
		mDistanceText = (TextView) mPage.findViewById(R.id.distance_tv);
		mInfoView = (TextView) mPage.findViewById(R.id.info_tv);
		mInfoView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线

		mApplyView = (TextView) mPage.findViewById(R.id.apply_bt);
		mChangeView = (TextView) mPage.findViewById(R.id.change_bt);
		mContentView = mPage.findViewById(R.id.content_ly);

		// map mask
		mMaskView = mPage.findViewById(R.id.map_mask);
	}

	/**
	 * Logged-in users without a bound phone number get a toast and are sent to the phone-binding
	 * screen; those with one go on to applyTask; logged-out users get the right-hand panel opened.
	 */
	private void IsBindPhone() {
		if (UserController.getUser() != null) {
			mobileStatus = UserController.getUser().getUsermobile();
			if (StringUtils.isEmpty(mobileStatus)) {
				Toast.makeText(mContext, "请绑定手机后抢单，以便跟踪您的订单状态", Toast.LENGTH_LONG)
						.show();
				Intent intent = new Intent();
				if (StringUtils.isEmpty(mobileStatus)) {
					intent.setClass(mContext, NewSettingPhoneBindActivity.class);
				}
				mActivity.startActivity(intent);
			} else {
				applyTask();
			}
		} else {
			if (mOnOpenListener != null) {
				updateRightNew(false);
				mOnOpenListener.openRight();
			}
		}
	}

	/**
	 * Wires every click handler; mMapView and the flip animations are only read when a click
	 * happens, so they may be created after this call.
	 */
	private void setListener() {
		mFlip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnOpenListener != null) {
					updateLeftNew(0);
					mOnOpenListener.openLeft();
				}
			}
		});

		mMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnOpenListener != null) {
					updateRightNew(false);
					mOnOpenListener.openRight();
				}
			}
		});

		mApplyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IsBindPhone();
			}
		});

		mChangeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refusing applies only to is_pai tasks; for other tasks the button just flips to
				// the next task, and the out-animation's end handler does the swap.
				if (mSelectedTask.getIs_pai() == 1) {
					doCancel();
				} else {
					mContentView.startAnimation(mFlipperOutAnim);
				}
			}
		});

		mLocView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// requestLocation asks for an immediate fix; the flag makes onReceiveLocation
				// animate the map to it.
				isRequest = true;
				mLocClient.requestLocation();
			}
		});

		mOKTipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFirstTipView.setVisibility(View.GONE);
				mIsShowTip = true;
			}
		});

		mNoMoreTipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFirstTipView.setVisibility(View.GONE);
				Settings.setIsRemindShake(mContext, false);
			}
		});

		// Tapping the card shrinks the map to 100 dp and shows a mask; tapping the mask restores
		// 300 dp and hides the mask.
		mContentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				expand(mMapView);
				mMaskView.setVisibility(View.VISIBLE);
			}
		});

		mMaskView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collapse(mMapView);
				mMaskView.setVisibility(View.GONE);
			}
		});

		// Hides the empty-list notice and asks the host activity to reload tasks.
		mYaoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mNoItemView.setVisibility(View.GONE);
				mActivity.refreshData();
			}
		});

		// Logged-out users get the right-hand panel; logged-in users go to the push-settings
		// screen.
		mToSettingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mNoItemView.setVisibility(View.GONE);
				if (UserController.getUser() == null) {
					mActivity.openRight();
				} else {
					Intent intent = new Intent();
					intent.setClass(mContext, SettingAIPushActivity.class);
					mContext.startActivity(intent);
				}
			}
		});

		mKnowPai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goKnowPaiScreen();
			}
		});

		mInfoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UserController.getUser() == null) {
					mActivity.close();
				} else {
					goTaskInfoScreen();
				}
			}
		});
	}

	/**
	 * Both animations share one listener, which tells them apart by comparing hash codes with the
	 * stored animations.
	 */
	private void initContentAnimation() {

		mFlipperListener = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mIsAnimStoped = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Only the end of the out-animation swaps the task, so the card changes while it
				// is off screen and then slides back in with new data.
				if (animation.hashCode() == mFlipperOutAnim.hashCode()) {
					mIsFlipperOut = true;
					changeTask();
					mContentView.startAnimation(mFlipperInAnim);
				} else if (animation.hashCode() == mFlipperInAnim.hashCode()) {
					mIsFlipperOut = false;
				}
				mIsAnimStoped = true;
			}
		};

		mFlipperOutAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.push_buttom_out);
		mFlipperOutAnim.setAnimationListener(mFlipperListener);
		mFlipperInAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.push_bottom_in);
		mFlipperInAnim.setAnimationListener(mFlipperListener);
	}

	/**
	 * Shows mGPSTaskList[mChangeIndex] and advances the index. For example, with 3 tasks and index
	 * 2, task 2 is shown, then the post-increment compares the old value 2 with size - 1 = 2 and
	 * resets the index to 0.
	 */
	private void changeTask() {
		if (mGPSTaskList != null && !mGPSTaskList.isEmpty()) {
			// the list may have shrunk since the index was advanced
			if (mChangeIndex >= mGPSTaskList.size()) {
				mChangeIndex = 0;
			}
			mSelectedTask = mGPSTaskList.get(mChangeIndex);
			setTaskInfo(mSelectedTask);
			if (mChangeIndex++ == mGPSTaskList.size() - 1) {
				mChangeIndex = 0;
			}
		}
	}

	/**
	 * Sends a refusal with action code 9; success calls afterRefuse. The reason argument is not
	 * put into the request here.
	 */
	private void doRefuseTask(String taskId, String reason, int type) {
		TaskRefuseRequest request = new TaskRefuseRequest();
		request.setToken(UserController.getUser().getToken());
		request.setTask_id(taskId);
		request.setType(type);
		// The pai flag in the request mirrors whether the currently selected task has is_pai set
		// to 1.
		if (mSelectedTask.getIs_pai() == 1) {
			request.setPai(true);
		} else {
			request.setPai(false);
		}
		mController.execute(9, request);
	}

	/**
	 * Shows the remaining snatch count in a dialog; tapping it uses a VIP card to fetch the
	 * buyer's contact details, and if left alone it closes itself.
	 */
	private void showVipDlg() {
		View v = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.vip_toast, null);

		TextView t = (TextView) v.findViewById(R.id.grap_vip_tv);

		if (UserController.getUser() != null) {
			int rest = UserController.getUser().getSnatchnum();
			t.setText(mContext.getString(R.string.grab_success_vip, rest));
		}

		mVIPDlg = new Dialog(mContext, R.style.popupDialog);
		mVIPDlg.setContentView(v);
		mVIPDlg.setCanceledOnTouchOutside(true);
		mVIPDlg.setCancelable(true);

		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mVIPDlg.dismiss();
				doUserVIPCard();
			}
		});

		mVIPDlg.show();

		// The handler posts dismissDlg after 3 500 ms, which dismisses the dialog whether or not
		// it was tapped.
		Handler h = new Handler();
		h.postDelayed(dismissDlg, 3500);

	}

	/**
	 * Action code 21; on success, onSuccess marks the task as showing contact details and fills
	 * them from the VIP card response.
	 */
	private void doUserVIPCard() {
		VIPCardRequest request = new VIPCardRequest();
		request.setTask_id(mSelectedTask.getTask_id());
		request.setToken(UserController.getUser().getToken());
		mUserController.execute(21, request);
	}

	private void goKnowPaiScreen() {
		Intent intent = new Intent();
		intent.setClass(mContext, SettingJoinBuyerActivity.class);
		mContext.startActivity(intent);
	}

	private Runnable dismissDlg = new Runnable() {

		@Override
		public void run() {
			mVIPDlg.dismiss();
		}
	};

	/**
	 * Removes the task markers, keeping the location and line overlays, and lets the map fill the
	 * page.
	 */
	private void showNoItemView() {
		mMapView.getOverlays().remove(mOverlay);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mMapView.setLayoutParams(lp);
		mApplyView.setVisibility(View.GONE);
		mChangeView.setVisibility(View.GONE);
		mNoItemView.setVisibility(View.VISIBLE);
		if (UserController.getUser() == null) {
			mToSettingButton.setVisibility(View.GONE);
		} else {
			mToSettingButton.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Sets the view's height to 100 dp converted to pixels for the screen density, for example 200
	 * px at a density of 2.0.
	 */
	public void expand(View v) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
				mContext.getResources().getDisplayMetrics());
		lp.height = height;
		v.setLayoutParams(lp);

	}

	/**
	 * Same as expand but with 300 dp, the map's normal height while a task card is shown.
	 */
	public void collapse(View v) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		int height = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 300,
				mContext.getResources().getDisplayMetrics());
		lp.height = height;
		v.setLayoutParams(lp);
	}

	/**
	 * Applies only when checkGrapInterval returns false. The request is sent with action code 8,
	 * and is_pai tasks also carry snatch = 1.
	 */
	private void applyTask() {
		if (!mActivity.checkGrapInterval()) {
			if (UserController.getUser() == null) {
				mActivity.openRight();
			} else {
				mActivity.playSound(1);
				// apply task
				TaskApplyRequest request = new TaskApplyRequest();
				request.setToken(UserController.getUser().getToken());
				request.setTask_id(mSelectedTask.getTask_id());
				if (mSelectedTask.getIs_pai() == 1) {
					request.setSnatch(1);
				}
				mController.execute(8, request);
			}
		}
	}

	/**
	 * Reuses the shared cached list when one exists; otherwise it requests a new list with action
	 * code 6, adding a token only if logged in, and onSuccess then calls updateUI.
	 */
	private void getTaskList() {
		if (TaskController.sTaskList == null) {
			TaskListRequest request = new TaskListRequest();
			if (UserController.getUser() != null) {
				request.setToken(UserController.getUser().getToken());
			}
			mController.execute(6, request);
		} else {
			updateUI();
		}
	}

	public void OnDestroy() {
		destroyMap();
	}

	/**
	 * Raising isLocationClientStop first means fixes that arrive while shutting down are dropped
	 * before they touch the destroyed map.
	 */
	private void destroyMap() {
		isLocationClientStop = true;
		mMapView.destroy();

		if (mLocClient != null) {
			mLocClient.stop();
		}

		if (mBMapMan != null) {
			mBMapMan.stop();
		}
	}

	/**
	 * Mirrors destroyMap but only pauses the map view, so resumeMap can restart it.
	 */
	public void pauseMap() {
		isLocationClientStop = true;
		mMapView.onPause();

		if (mLocClient != null) {
			mLocClient.stop();
		}

		if (mBMapMan != null) {
			mBMapMan.stop();
		}
	}

	/**
	 * Clears the stop flag before restarting, so fixes delivered after mLocClient.start() are
	 * processed.
	 */
	public void resumeMap() {
		isLocationClientStop = false;
		mMapView.onResume();

		if (mBMapMan != null) {
			mBMapMan.start();
		}

		if (mLocClient != null) {
			mLocClient.start();
		}
	}

	public void saveInstanceState(Bundle outState) {
		mMapView.onSaveInstanceState(outState);
	}

	public void restoreInstanceState(Bundle savedInstanceState) {
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

	private void initMap() {
		// init Map
		mMapView = (MapView) mPage.findViewById(R.id.bmapView);
		mMapController = mMapView.getController();
		// Zoom 6 gives a wide initial view; the first fix then recenters the map without changing
		// the zoom.
		mMapView.getController().setZoom(6.0f);
		mMapView.getController().enableClick(true);

		// 定位 icon
		mLocClient = new LocationClient(mContext);
		mLocData = new LocationData();
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// A scan span of 5 000 ms asks for a fix every 5 seconds, in bd09ll coordinates, which are
		// the ones GeoPoint conversions here assume.
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);
		mLocClient.start();

		myLocationOverlay = new LocationOverlay(mMapView);
		myLocationOverlay.setData(mLocData);
		mMapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();

	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * Each fix updates the location overlay. The map is recentered only on the first fix or
		 * after the locate button; GeoPoint takes microdegrees, so latitude 39.9 becomes 39 900
		 * 000.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null | isLocationClientStop)
				return;
			mLocData.latitude = location.getLatitude();
			mLocData.longitude = location.getLongitude();

			mLocData.accuracy = location.getRadius();
			mLocData.direction = location.getDerect();
			myLocationOverlay.setData(mLocData);
			mMapView.refresh();
			if (isRequest || isFirstLoc) {
				mMapController.animateTo(new GeoPoint(
						(int) (mLocData.latitude * 1e6),
						(int) (mLocData.longitude * 1e6)));
				isRequest = false;
			}
			isFirstLoc = false;
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * A null or empty list shows the empty state. Otherwise it selects the first task with is_pai
	 * equal to 1, or the first task if none has it. For example, [normal, pai, normal] selects
	 * index 1.
	 */
	private void updateUI() {
		if (mController == null) {
			mController = new TaskController(mActivity, this);
		}

		List<Task> list = TaskController.sTaskList;
		if (list == null) {
			showNoItemView();
		} else if (list.size() != 0) {
			mApplyView.setVisibility(View.VISIBLE);
			mChangeView.setVisibility(View.VISIBLE);
			mNoItemView.setVisibility(View.GONE);
			// 折叠地图
			collapse(mMapView);
			addItemsToMap(list);
			int index = 0;
			boolean hasPai = false;
			for (Task t : list) {
				if (t.getIs_pai() == 1) {
					hasPai = true;
					break;
				}
				index++;
			}

			// When the loop finds no is_pai task, index has run up to list.size(), so it must be
			// reset to 0.
			if (!hasPai) {
				index = 0;
			}

			mSelectedTask = list.get(index);
			setTaskInfo(mSelectedTask);
		} else {
			showNoItemView();
		}
	}

	/**
	 * Prepares a reusable red line (RGB 255,0,0, fully opaque, width 5) that drawLine updates for
	 * each selected task.
	 */
	private void initLineOverlay() {
		mGraphicOverlay = new GraphicsOverlay(mMapView);
		mMapView.getOverlays().add(mGraphicOverlay);
		mGeometry = new Geometry();

		// 设置折线的属性
		mLineSymbol = new Symbol();
		Symbol.Color lineColor = mLineSymbol.new Color();
		lineColor.red = 255;
		lineColor.green = 0;
		lineColor.blue = 0;
		lineColor.alpha = 255;
		mLineSymbol.setLineSymbol(lineColor, 5);
	}

	/**
	 * A task without coordinates returns early, leaving the previous line and distance text in
	 * place.
	 */
	private void drawLine() {
		String lat = mSelectedTask.getLatitude();
		String lon = mSelectedTask.getLongitude();
		if (StringUtils.isEmpty(lat) || StringUtils.isEmpty(lon)) {
			return;
		}

		// Both end points are converted to microdegrees, as done for the markers in addItemsToMap.
		int lat1 = (int) (mLocData.latitude * 1e6);
		int lon1 = (int) (mLocData.longitude * 1e6);

		GeoPoint pt1 = new GeoPoint(lat1, lon1);
		double lat2 = Double.parseDouble(mSelectedTask.getLatitude());
		double lon2 = Double.parseDouble(mSelectedTask.getLongitude());
		GeoPoint pt2 = new GeoPoint((int) (lat2 * 1e6), (int) (lon2 * 1e6));
		GeoPoint[] linePoints = new GeoPoint[2];
		linePoints[0] = pt1;
		linePoints[1] = pt2;

		mGeometry.setPolyLine(linePoints);
		Graphic lineGraphic = new Graphic(mGeometry, mLineSymbol);
		mGraphicOverlay.removeAll();
		mGraphicOverlay.setData(lineGraphic);

		// The cast binds before the division, so the metres are truncated and then divided as
		// integers: 2 999.9 m gives 2999, then 2 km.
		int dis = (int) DistanceUtil.getDistance(pt1, pt2) / 1000;
		mDistanceText.setText(mContext.getString(R.string.distance,
				new StringBuilder(String.valueOf(dis)).toString()));

	}

	/**
	 * is_pai tasks stop the countdown and relabel the buttons as grab and give up; other tasks
	 * restart the 25-second countdown, whose ticks set the button labels.
	 */
	private void setTaskInfo(Task t) {
		// start countdown
		if (t.getIs_pai() == 1) {
			mCountDown.cancel();
			mApplyView.setText(mContext.getResources().getString(
					R.string.get_order));
			mChangeView.setText(mContext.getResources().getString(
					R.string.giveup_order));
		} else {
			mCountDown.cancel();
			mCountDown.start();
		}

		mBuyerText.setVisibility(View.VISIBLE);
		mBuyerInfo = mContext.getString(R.string.buyer_price_info,
				t.getHosted_num(), t.getExpenditure());
		mBuyerText.setText(mBuyerInfo);
		mNameText.setText(t.getNickname());
		if (t.getIs_pai() == 1) {
			mKnowPai.setVisibility(View.VISIBLE);
			Drawable drawable = mContext.getResources().getDrawable(
					R.drawable.paidan);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
			// The "[flag]" placeholder characters are covered by the image span, so the icon
			// appears in place of that text before the title.
			SpannableString spannable = new SpannableString("[flag]"
					+ t.getTitle());
			spannable.setSpan(span, 0, "[flag]".length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			mTitleText.setText(spannable);
			mToSeeView.setText(mContext.getString(R.string.grab_for_contact));
		} else {
			mKnowPai.setVisibility(View.GONE);
			mToSeeView.setText(mContext.getString(R.string.bid_for_contact));
			mTitleText.setText(t.getTitle());
		}

		mAmountText.setText(t.getAmount());
		// Zero written as "0" or "0.00" counts as not hosted; a null amount leaves the status text
		// from the previous task.
		String amount = t.getHosted_amount();
		if (amount != null) {
			if (amount.equals("0") || amount.equals("0.00")) {
				mStatusText.setText("(未托管)");
			} else {
				mStatusText.setText("(已托管)");
			}
		}

		// The content text uses the literal characters "/r/n" as line breaks, so they are replaced
		// with real CRLF before display.
		String text = t.getContent_br().replace("/r/n", "\r\n");
		mDescText.setText(text);
		mLeftTimeText.setText(t.getEnd_str());

		drawLine();

	}

	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Restarting inside onFinish makes the countdown repeat, flipping a normal task every 25
		 * seconds for as long as the page lives.
		 */
		@Override
		public void onFinish() {
			autoChange();
			mCountDown.start();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The cast applies before the division, so 24 300 ms becomes 24.
			updateCountDownText((int) millisUntilFinished / 1000);
		}

	}

	/**
	 * Writes "apply" on the apply button and the formatted change text on the change button, with
	 * the first 3 characters at 15 dp and the rest at 11 dp.
	 */
	private void updateCountDownText(int seconds) {
		mApplyView.setText(mContext.getResources().getString(
				R.string.apply_order));

		String w = mContext.getResources().getString(R.string.change, seconds);

		Spannable wordtoSpan = new SpannableString(w);
		int size1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
				mContext.getResources().getDisplayMetrics());

		int size2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11,
				mContext.getResources().getDisplayMetrics());

		wordtoSpan.setSpan(new AbsoluteSizeSpan(size1), 0, 3,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		wordtoSpan.setSpan(new AbsoluteSizeSpan(size2), 3, w.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mChangeView.setText(wordtoSpan);
	}

	// add map marked position
	private void addItemsToMap(List<Task> list) {
		// The old marker overlay is removed before a new one is built, so markers from the
		// previous list do not pile up.
		mMapView.getOverlays().remove(mOverlay);
		mOverlay = new MyItemOverlay(mContext.getResources().getDrawable(
				R.drawable.homepage_map_small), mMapView);

		// mGPSTaskList is refilled in place; tasks with an empty latitude or longitude get no
		// marker and are left out, which keeps marker and list indices aligned.
		if (mGPSTaskList == null) {
			mGPSTaskList = new ArrayList<Task>();
		} else {
			mGPSTaskList.clear();
		}

		for (Task t : list) {
			if (StringUtils.isEmpty(t.getLatitude()) || StringUtils.isEmpty(t.getLongitude())) {
				continue;
			}
			double lat = Double.parseDouble(t.getLatitude());
			double lon = Double.parseDouble(t.getLongitude());

			GeoPoint p1 = new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
			OverlayItem item = new OverlayItem(p1, t.getTask_id(), "");
			mOverlay.addItem(item);
			mGPSTaskList.add(t);
		}

		mMapView.getOverlays().add(mOverlay);
		mMapView.refresh();
	}

	/**
	 * Marker taps pick a task by index into mGPSTaskList, which relies on addItemsToMap adding
	 * items and tasks in the same order.
	 */
	public class MyItemOverlay extends ItemizedOverlay {
		public MyItemOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		@Override
		public boolean onTap(int index) {

			// While an is_pai task is selected, tapping another marker does not switch tasks; it
			// flashes the buyer text instead.
			if (mSelectedTask.getIs_pai() == 1) {
				flashTextView();
			} else {
				OverlayItem item = getItem(index);
				item.setMarker(mContext.getResources().getDrawable(
						R.drawable.homepage_map_big));
				mSelectedTask = mGPSTaskList.get(index);
				setTaskInfo(mSelectedTask);
			}

			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mMapView) {
			return false;
		}

	}

	/**
	 * Opens the task details with request code 5, passing the selected task's id, flags and owner
	 * name as extras.
	 */
	private void goTaskInfoScreen() {
		Intent intent = new Intent();
		intent.setClass(mContext, TaskInfoActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("task_id", mSelectedTask.getTask_id());
		bundle.putBoolean("is_contact", mSelectedTask.isShowContact());
		bundle.putBoolean("is_graped", mSelectedTask.isGraped());
		bundle.putString("user_id", mSelectedTask.getUser_id());
		bundle.putString("user_name", mSelectedTask.getNickname());
		boolean isPai = false;
		if (mSelectedTask.getIs_pai() == 1) {
			isPai = true;
		}
		bundle.putBoolean("is_pai", isPai);
		intent.putExtras(bundle);
		mActivity.startActivityForResult(intent, 5);
	}

	/**
	 * An empty mobile number sets both fields to "--". Showing the contact block hides the
	 * "bid/grab to see contact" hint.
	 */
	private void updateContactInfo(String mobile, String qq) {
		if (StringUtils.isEmpty(mobile) || StringUtils.isEmpty(mobile)) {
			mobile = "--";
			qq = "--";
		}

		mToSeeView.setVisibility(View.GONE);
		mContactView.setVisibility(View.VISIBLE);
		mQQText.setText(qq);
		mMobileText.setText(mobile);
	}

	public View getView() {
		return mPage;
	}

	public void refresh() {
		updateUI();
	}

	public void autoChange() {
		if (mSelectedTask.getIs_pai() != 1) {
			mContentView.startAnimation(mFlipperOutAnim);
		}
	}

	public void setOnOpenListener(FlipperLayout.OnOpenListener onOpenListener) {
		mOnOpenListener = onOpenListener;
	}

	/**
	 * Zero hides the badge on the left button; any other value is shown as its count.
	 */
	public void updateLeftNew(int num) {
		if (num == 0) {
			mNewLeftView.setVisibility(View.GONE);
		} else {
			mNewLeftView.setVisibility(View.VISIBLE);
			mNewLeftView.setText(new StringBuilder(String.valueOf(num))
					.toString());
		}
	}

	public void updateRightNew(boolean visible) {
		if (visible) {
			mNewRightView.setVisibility(View.VISIBLE);
		} else {
			mNewRightView.setVisibility(View.GONE);
		}
	}

	/**
	 * Asks for the qq, mobile and usermobile fields with action code 25; only runs when logged in.
	 */
	private void getUserContact() {
		if (UserController.getUser() != null) {
			MainUserRequest request = new MainUserRequest();
			request.setToken(UserController.getUser().getToken());
			request.setField("qq,mobile,usermobile");
			mUserController.execute(25, request);
		}

	}

	/**
	 * flash text view for bid
	 */
	private void flashTextView() {
		// A new timer is created on each call and cancelled by its own task after the sixth tick.
		Timer timer = new Timer();
		mBuyerText.setText(mContext.getString(R.string.hury_bid));

		TimerTask taskcc = new TimerTask() {
			public void run() {
				// TimerTask runs on the timer's background thread, so view changes are posted to
				// the UI thread.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Steps 0 to 3 alternate orange and light gray; steps 4 and 5 leave the
						// color unchanged, so the last gray lingers for two ticks.
						int step = mFlashCount % 6;
						switch (step) {
						case 0:
							mBuyerText.setBackgroundColor(mContext
									.getResources().getColor(R.color.orange));
							break;
						case 1:
							mBuyerText.setBackgroundColor(mContext
									.getResources().getColor(R.color.ltgray));
							break;
						case 2:
							mBuyerText.setBackgroundColor(mContext
									.getResources().getColor(R.color.orange));
							break;
						case 3:
							mBuyerText.setBackgroundColor(mContext
									.getResources().getColor(R.color.ltgray));
							break;
						case 4:
							break;
						case 5:

							break;
						}
						mFlashCount++;
						// At 300 ms per tick, the sixth tick ends about 1.8 s after the start; it
						// resets the counter for the next flash and restores the saved buyer text.
						if (mFlashCount == 6) {
							mFlashCount = 0;
							timer.cancel();
							mBuyerText.setText(mBuyerInfo);
						}
					}
				});
			}
		};

		timer.schedule(taskcc, 1, 300);

	}

	/**
	 * Marks the task as grabbed. is_pai tasks open details directly. Normal tasks open the VIP
	 * dialog for gold members with snatches left; everyone else gets a success toast and the
	 * details screen.
	 */
	private void afterApply() {
		mSelectedTask.setGraped(true);
		if (mSelectedTask.getIs_pai() == 1) {
			mSelectedTask.setShowContact(true);
			goTaskInfoScreen();
		} else {
			if (UserController.getUser().getIsgold() > 0) {
				int rest = UserController.getUser().getSnatchnum();
				if (rest > 0) {
					showVipDlg();
				} else {
					mActivity.showToast(mContext
							.getString(R.string.grab_success_no_vip));
					goTaskInfoScreen();
				}
			} else {
				mActivity.showToast(mContext.getString(R.string.grab_success));
				goTaskInfoScreen();
			}
		}
		// Removing the task from the shared list before updateUI keeps it from being chosen again
		// as the selected task.
		TaskController.removeGrapedTask(mSelectedTask.getTask_id());
		mActivity.removeGrapedTaskFromLeft(mSelectedTask.getTask_id());

		updateUI();

		// Broadcasts a custom action so a receiver registered for it, such as the right-hand
		// panel, can refresh.
		Intent it = new Intent()
				.setAction("android.intent.action.rightreceiver");
		mActivity.sendBroadcast(it);
	}

	/**
	 * Drops the refused task from the shared list, the local marker list and the left panel, then
	 * moves on to another task.
	 */
	public void afterRefuse() {
		Toast.makeText(mContext, "您已放弃该订单，它将不会再显示在您的推荐列表中",
				Toast.LENGTH_LONG).show();
		TaskController.removeGrapedTask(mSelectedTask.getTask_id());
		mGPSTaskList.remove(mSelectedTask);
		// Clearing is_pai is needed because autoChange does nothing for is_pai tasks; changeTask
		// then clamps mChangeIndex to the shorter list.
		mSelectedTask.setIs_pai(0);
		autoChange();
		mActivity.removeGrapedTaskFromLeft(mSelectedTask.getTask_id());
	}

	/**
	 * Only logged-in users get the reason list, since doRefuseTask reads the user's token.
	 */
	public void doCancel() {
		if (UserController.getUser() != null) {
			final CharSequence[] items = { "买家需求不明确", "需求价格不合适", "我的订单已饱和，没有精力抢单",
					"不属于我的服务范围", "输入其他理由" };

			AlertDialog dlg = new AlertDialog.Builder(mContext).setTitle("为什么拒绝？")
					.setItems(items, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							String reason = "买家需求不明确";
							// The first four choices map to refusal types 1 to 4; the fifth opens
							// the free-text dialog with type 0.
							if (item < 4) {
								int type = item + 1;
								doRefuseTask(mSelectedTask.getTask_id(),
										reason, type);
							} else {
								showInputResonDlg(mSelectedTask.getTask_id(), 0);
							}
						}
					}).create();

			dlg.show();
		}
	}

	/**
	 * Both buttons dismiss the dialog; OK sends the refusal only when the typed reason is not
	 * empty.
	 */
	private void showInputResonDlg(final String taskId, final int type) {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		View v = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.refuse_input_dlg, null);

		View ok = v.findViewById(R.id.ok_bt);
		View cancel = v.findViewById(R.id.cancel_bt);
		final EditText e = (EditText) v.findViewById(R.id.reason_et);

		dlg.setView(v);

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				String reason = e.getText().toString();
				if (!StringUtils.isEmpty(reason)) {
					doRefuseTask(taskId, reason, type);
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		dlg.show();

	}

	/**
	 * Dispatches on the action codes passed to execute: 6 list loaded, 8 applied, 9 refused, 21
	 * VIP card used, 25 contact fields fetched.
	 */
	@Override
	public void onSuccess(int actionType) {
		switch (actionType) {
		case 6:
			updateUI();
			break;
		case 8:
			afterApply();
			break;
		case 9:
			afterRefuse();
			break;
		case 21:
			// set contact info
			mSelectedTask.setShowContact(true);
			VIPCardResponse resp = mUserController.getVipCard();
			updateContactInfo(resp.getMobile(), resp.getQq());
			break;
		// Prefers the owner's mobile field and falls back to usermobile when it is empty.
		case 25:
			TaskOwner o = mUserController.getTaskOwner();
			String m = o.getMobile();
			if (StringUtils.isEmpty(m)) {
				m = o.getUsermobile();
			}
			updateContactInfo(m, o.getQq());
			break;
		}
	}

	@Override
	public void onFailed(int actionType) {

	}

	/**
	 * A location overlay whose only change is in tap handling.
	 */
	public class LocationOverlay extends MyLocationOverlay {

		public LocationOverlay(MapView mapView) {
			super(mapView);
		}

		@Override
		protected boolean dispatchTap() {
			return true;
		}

	}

}
