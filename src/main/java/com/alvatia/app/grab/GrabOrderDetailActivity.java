/*
 * Displays a grab-order task's details in a list and lets the user bid on it, give it up or call.
 * After a login check, it fetches the task by the id in the launching intent. It then builds list
 * headers (top panel, bid summary, optional middle panel, requirement content) and a bottom area
 * chosen by hasWorks. Network results go to callback objects built with this activity, which
 * exposes package-visible fields and methods such as checkOpenState and handleBidStatus.
 * handleBidStatus sets hasWorks and workId, which setupHeaders later reads, and fillHeaderInfo
 * needs the header views that setupHeaders inflates.
 */
package com.alvatia.app.grab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.af.BaseApplication;
import com.alvatia.af.grab.GrabOrderDetailBottom;
import com.alvatia.af.grab.GrabOrderDetailMiddle;
import com.alvatia.af.grab.GrabOrderDetailTop;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.app.user.LoginActivity;
import com.alvatia.click.ZbjClickElement;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.config.ClickPage;
import com.alvatia.model.draft.BidOrderStatusResponse;
import com.alvatia.witkey.model.taskinfo.TaskInfoJava;
import com.alvatia.witkey.model.user.UserAuthorizationResponse;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.StringUtils;
import com.alvatia.widget.BottomPopupDialog;
import com.alvatia.widget.ClimbListView;
import com.alvatia.widget.ListLoadingView;
import com.alvatia.widget.LoadingDialog;
import com.alvatia.widget.MenuDialog;
import com.alvatia.widget.ScrollWatcher;
import com.alvatia.widget.TaskFinalContentView;
import com.alvatia.witkey.R;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BidApi;
import unnamed.OrderApi;
import unnamed.UserSessionManager;
import unnamed.WorkListAdapter;

/**
 * 抢单详情页
 */
public class GrabOrderDetailActivity extends BaseActivity implements
		BidBottomController.BidListener, ClimbListView.ListScrollListener {
	private BidApi bidApi;
	private OrderApi orderApi;
	/**
	 * Read from the intent extras in loadTaskDetail and reused for every request and click log on
	 * this page.
	 */
	String taskId;
	private String workId;
	/**
	 * True when the intent's "is_push" extra is set; read on back press to decide whether to open
	 * the main screen.
	 */
	boolean isPush;
	/**
	 * Set by handleBidStatus and read by setupHeaders and onRefresh to choose between the button
	 * bar and the presenter's bottom view.
	 */
	private boolean hasWorks;
	Context context = this;

	ClimbListView listView;
	TextView errorInfoView;
	ListLoadingView loadingView;

	private BidBottomController presenter;
	/**
	 * Every header added by setupHeaders is kept here so the next call can remove them before
	 * adding fresh ones.
	 */
	private ArrayList<View> headerViews = new ArrayList<View>();
	UserAuthorizationResponse authResponse;

	private LinearLayout bottomContainer;

	LoadingDialog loadingDialog;
	BottomPopupDialog confirmDialog;
	private View bidHeadView;

	private TextView titleView;
	private TextView nicknameView;
	private ImageView stateView;
	private TextView timeView;
	private TextView addressView;
	private TextView priceView;
	TaskFinalContentView contentView;

	TaskInfoJava taskInfo;

	private GrabOrderDetailTop topView;
	private GrabOrderDetailBottom bottomView;
	private GrabOrderDetailMiddle middleView;

	private RelativeLayout callLayout1;
	private RelativeLayout callLayout2;
	TextView callButton1;
	TextView callButton2;

	MenuDialog menuDialog;

	ScrollWatcher.ListPullListener scrollListener = new GrabOrderScrollListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bid_order_info);
		orderApi = new OrderApi(this);
		bidApi = new BidApi(this);
		initViews();
		// The login screen opens only when there is neither a session user nor a cached token;
		// otherwise loading starts at once.
		if (UserSessionManager.getInstance().getUser() == null
				&& StringUtils.isEmpty(UserCache.getInstance().getToken())) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		} else {
			loadTaskDetail();
		}

	}

	private void initViews() {
		errorInfoView = (TextView) findViewById(R.id.error_info);
		loadingView = (ListLoadingView) findViewById(R.id.show_loading_main);
		loadingView.setRetryListener(new LoadingRetryListener(this));
		bottomContainer = (LinearLayout) findViewById(R.id.bottom_view);
		listView = (ClimbListView) findViewById(R.id.order_list);
		findViewById(R.id.back).setOnClickListener(new BackClickListener(this));

	}

	final void loadTaskDetail() {

		// Extras are optional, but taskId must end up a numeric string, since Long.valueOf throws
		// NumberFormatException on null or non-numeric text.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			taskId = bundle.getString("task_id");
			workId = bundle.getString("work_id");
			isPush = bundle.getBoolean("is_push", false);
		}
		orderApi.fetchTask(Long.valueOf(taskId).longValue(), new TaskDetailLoadCallback(
				this), false);
	}

	final void loadOrderInfo() {
		orderApi.fetchTaskInfo(StringUtils.parseInt(taskId),
				new TaskDetailCallback(this), false);
	}

	final void loadBidStatus() {
		bidApi.loadBidStatus(new BidStatusCallback(this), false);
	}

	final void checkOpenState() {
		// A null open state is treated the same as "1" and shows the closed-requirement message
		// instead of building headers.
		if (taskInfo.getOpenState() == null
				|| taskInfo.getOpenState().equals("1")) {
			View view = findViewById(R.id.show_notask);
			view.setVisibility(View.VISIBLE);
			errorInfoView.setVisibility(View.VISIBLE);
			errorInfoView.setText("该需求已经关闭");
		} else {
			// Headers must exist before fillHeaderInfo runs, because that method writes into views
			// that setupHeaders looks up.
			setupHeaders();
			orderApi.fetchOpenState(taskId, new OpenStateCallback(this), false);
			loadingView.setVisibility(View.GONE);
			fillHeaderInfo();
		}
	}

	private void setupHeaders() {
		// A new controller is built on each call, so it always holds the current taskInfo and
		// workId.
		presenter = new BidBottomController(this, taskId, workId, taskInfo);

		// Removing old headers first keeps repeated loads, such as onRefresh or onResume, from
		// stacking duplicate rows.
		Iterator<View> iterator = headerViews.iterator();
		while (iterator.hasNext()) {
			View header = iterator.next();
			listView.removeHeaderView(header);
			iterator.remove();
		}

		// header 顶部
		topView = presenter.createTopView(this);
		// Passing false for isSelectable keeps these headers from reacting as list items;
		// bidHeadView and middleView are added selectable.
		listView.addHeaderView(topView, null, false);
		View splitView = View.inflate(this, R.layout.split_view, null);
		listView.addHeaderView(splitView, null, false);
		headerViews.add(topView);
		headerViews.add(splitView);// 分割线

		bidHeadView = View.inflate(this, R.layout.layout_bid_order_service_head,
				null);
		titleView = (TextView) bidHeadView.findViewById(R.id.baseinfo_title);
		TextView priceTitleView = (TextView) bidHeadView
				.findViewById(R.id.baseinfo_price_title);
		priceTitleView.setText(Html.fromHtml("出价:<font color=\"#fc7e18\">￥</font>"));
		priceView = (TextView) bidHeadView.findViewById(R.id.baseinfo_price);
		nicknameView = (TextView) bidHeadView
				.findViewById(R.id.baseinfo_nickname);
		stateView = (ImageView) bidHeadView.findViewById(R.id.baseinfo_state);
		timeView = (TextView) bidHeadView.findViewById(R.id.baseinfo_time);
		addressView = (TextView) bidHeadView
				.findViewById(R.id.baseinfo_address);
		bidHeadView.setOnClickListener(null);

		listView.addHeaderView(bidHeadView);
		View aboutme_split_view = View.inflate(this, R.layout.split_view, null);
		listView.addHeaderView(aboutme_split_view, null, false);
		headerViews.add(bidHeadView);
		headerViews.add(aboutme_split_view);

		// The middle panel appears only for tasks whose isTouch is true.
		if (taskInfo.isTouch()) {
			middleView = presenter.createMiddleView();
			listView.addHeaderView(middleView);
			headerViews.add(middleView);
		}
		// header 需求内容
		contentView = new TaskFinalContentView(this, "bid_detail");
		contentView.setTaskInfoWithAuth(taskInfo, authResponse);
		contentView.setOnClickListener(null);
		listView.addHeaderView(contentView, null, false);
		headerViews.add(contentView);

		// When hasWorks is false, the call buttons are hidden and the container is rebuilt from
		// scratch, holding only the presenter's bottom view.
		if (hasWorks) {
			setupBottomButtons();
		} else {
			hideBottomButtons();
			bottomContainer.removeAllViews();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = ConvertUtils.dip2px(this, 10);
			params.rightMargin = ConvertUtils.dip2px(this, 10);
			params.topMargin = ConvertUtils.dip2px(this, 10);
			params.bottomMargin = ConvertUtils.dip2px(this, 10);

			bottomView = presenter.createBottomView(this);
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);

			layout.addView(bottomView);
			bottomContainer.addView(layout);
		}

		// The adapter starts with no data, and pull-to-refresh is disabled, so the list only
		// displays the headers and footer.
		WorkListAdapter adapter = new WorkListAdapter(this, null, listView,
				R.layout.item_work_list);
		listView.setAdapter(adapter);
		listView.setScrollListener(this);
		listView.setPullEnabled(false);
	}

	private void hideBottomButtons() {
		// Null checks are needed because the call layouts are looked up only in
		// setupBottomButtons, which may not have run yet.
		if (callLayout1 != null) {
			callLayout1.setVisibility(View.GONE);
		}
		if (callLayout2 != null) {
			callLayout2.setVisibility(View.GONE);
		}
	}

	private void requestWorkStatus() {
		// Without a session user the status query is skipped entirely.
		if(UserSessionManager.getInstance().getUser() == null) {
			return;
		}
		orderApi.queryWorkStatus(taskInfo.getId(), null, false);
	}

	private void setupBottomButtons() {
		// 投标按钮
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				ConvertUtils.dip2px(this, 48));
		// An empty 48dp footer leaves room at the end of the list, so the last rows are not hidden
		// under the action bar that is brought to the front.
		View footer = new View(this);
		footer.setLayoutParams(params);
		listView.addFooterView(footer);
		findViewById(R.id.action_ly).bringToFront();
		callLayout1 = (RelativeLayout) findViewById(R.id.call_tv1);
		callLayout2 = (RelativeLayout) findViewById(R.id.call_tv2);
		callButton1 = (TextView) this.findViewById(R.id.call_view1);
		callButton2 = (TextView) this.findViewById(R.id.call_view2);

		// Zero available slots shows only a sold-out label with no click listener and then queries
		// the work status.
		if (taskInfo.getWorksAvailableNum() == 0) {
			callLayout1.setVisibility(View.VISIBLE);
			callButton1.setText("抢光了");
			callButton1
					.setBackgroundColor(getResources().getColor(R.color.new_order_left_btn));
			callButton1.setTextColor(getResources().getColor(R.color.text_3));

			callLayout2.setVisibility(View.GONE);

			requestWorkStatus();
		} else {
			callLayout1.setVisibility(View.VISIBLE);
			callButton1.setText("放弃");
			callButton1
					.setBackgroundColor(getResources().getColor(R.color.new_order_left_btn));
			callButton1.setTextColor(getResources().getColor(R.color.text_3));
			callButton1.setOnClickListener(new CallButtonClickListener(this));
			
			callLayout2.setVisibility(View.VISIBLE);
			
			// A daily bid count of 0 leaves the button enabled but without a listener and greyed;
			// otherwise, with a bid count of 3, for example, the text reads "立即投标\n今日可投：3" and
			// tapping starts a bid.
			if (taskInfo.getBidNum() == 0) {
				callButton2.setEnabled(true);
				callButton2.setText("立即投标\n今日已投满");
				callButton2.setOnClickListener(null);
				callButton2.setBackgroundColor(getResources().getColor(
						R.color.gray_bg));
			} else {
				callButton2.setEnabled(true);
				callButton2.setText("立即投标\n今日可投：" + taskInfo.getBidNum());
				callButton2.setOnClickListener(new BidButtonClickListener(this));
				callButton2.setBackgroundColor(getResources().getColor(
						R.color.new_order_right_btn));
			}
		}
	}
	private void fillHeaderInfo() {
		titleView.setText(taskInfo.getTitle());
		nicknameView.setText(taskInfo.getOwner());
		int price = taskInfo.getOrderAmount();
		// Zero or negative amounts show the not-yet-priced text instead of a number.
		if (price <= 0) {
			priceView.setText("暂未定价");
		} else {
			priceView.setText(price + "");
		}
		
		String hosted = taskInfo.getHosted();
		// Only the exact text "未托管" selects the not-hosted icon; empty or any other value shows
		// the hosted icon.
		if (!StringUtils.isEmpty(hosted) && hosted.equals("未托管")) {
			stateView.setImageResource(R.drawable.main_hosting_no);
		} else {
			stateView.setImageResource(R.drawable.main_hosting_yes);
		}
		
		timeView.setText(taskInfo.getDays());
		// Address rules: both parts empty gives "中国", equal parts such as "北京"/"北京" give "北京", and
		// otherwise the parts are joined and trimmed, so "" and "深圳" give "深圳".
		if (StringUtils.isEmpty(taskInfo.getProviceName()) && StringUtils.isEmpty(taskInfo.getCityName())) {
			addressView.setText("中国");
		} else {
			String province = taskInfo.getProviceName() == null ? "" : taskInfo.getProviceName();
			String city = taskInfo.getCityName() == null ? "" : taskInfo.getCityName();
			if (province.equals(city)) {
				addressView.setText(province);
			} else {
				addressView.setText((province + " " + city).trim());
			}
		}
	}

	private void showInvalidOrder() {
		View view = findViewById(R.id.show_notask);
		view.setVisibility(View.VISIBLE);
		// Bringing the placeholder to the front keeps it above the list already laid out.
		view.bringToFront();
		errorInfoView.setVisibility(View.VISIBLE);
		errorInfoView.setText("无效的订单");
	}

	@Override
	public void onAction(int action, Object data) {
		switch (action) {
		// Action 1 logs a call click and then asks the server to place the call for this task and
		// work.
		case 1:
			ZbjClickManager
					.getInstance()
					.insertNormalLog(new ClickPage("bid_detail", taskId),
							new ZbjClickElement("button", "「打电话」"));
			bidApi.call(taskId, workId, new CallPhoneCallback(this), false);
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		// Both are null if headers were never built, for example when the login screen opened or
		// the requirement was closed.
		if (contentView != null) {
			contentView.markFinished();
		}
		if (presenter != null) {
			presenter.release(topView);
		}
		super.finish();
	}

	@Override
	public void onRefresh() {
		loadTaskDetail();
		// After reloading the task, existing top and bottom views are handed back to the
		// presenter; a missing view is passed as a null list, not an empty one.
		if (!hasWorks && presenter != null) {
			List<GrabOrderDetailTop> topList = null;
			if (topView != null) {
				topList = new ArrayList<GrabOrderDetailTop>(0);
				topList.add(topView);
			}
			List<GrabOrderDetailBottom> bottomList = null;
			if (bottomView != null) {
				bottomList = new ArrayList<GrabOrderDetailBottom>(0);
				bottomList.add(bottomView);
			}
			presenter.setData(topList, bottomList);
		}
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onRetry() {
		onRefresh();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press first closes an open menu or confirm dialog and returns false without
		// running the back handling.
		if(menuDialog != null && menuDialog.isShowing()) {
			menuDialog.dismiss();
			return false;
		}
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
			return false;
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A page opened from a push, with no logged-in user, opens the main screen first, so
			// back does not leave the app empty.
			if (isPush && !WitkeySettings.isLogin()) {
				Intent intent = new Intent(this, MainFragmentActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);

			}
			ZbjClickManager
					.getInstance()
					.insertNormalLog(new ClickPage("task_detail", taskId),
							new ZbjClickElement("button", "「返回」"));
			finish();
			break;
		}
		// The superclass still receives the key even after finish has been called for back.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected String getPageName() {
		return "bid_detail";
	}

	final String getLoginToken() {
		// Prefers the in-memory session user's token and falls back to the cached token when no
		// user is loaded.
		return UserSessionManager.getInstance().getUser() != null ? UserSessionManager.getInstance().getUser().getToken():  UserCache.getInstance().getToken();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The global refresh flag is cleared even when no user is present, so the reload is
		// skipped rather than postponed.
		if(BaseApplication.isNeedRefresh) {
			if(UserSessionManager.getInstance().getUser() != null) {
				loadTaskDetail();
			}
			BaseApplication.isNeedRefresh = false;
		}
	}

	void submitBid(String content, int price) {
		// The button text doubles as the click-log element label.
		ZbjClickManager
				.getInstance()
				.insertNormalLog(new ClickPage("bid_detail", taskId),
						new ZbjClickElement("button", content));
		orderApi.bid(taskInfo.getId(), content, price,
				new BidRequestCallback(this), true);
	}

	/** returns true if the order is invalid */
	boolean handleBidStatus(BidOrderStatusResponse bidOrderStatus) {
		// 0和空的情况是一样的
		if (bidOrderStatus == null) {
			showInvalidOrder();
			return true;
		}
		String worksId = bidOrderStatus.getWorksId();
		String status = bidOrderStatus.getStatus();
		if (!"0".equals(worksId) && !StringUtils.isEmpty(worksId)) {
			hasWorks = false;
			this.workId = worksId;
			return false;
		}
		if (("0".equals(worksId) || StringUtils.isEmpty(worksId))
				&& "1".equals(status)) {
			hasWorks = true;
			this.workId = worksId;
			return false;
		}
		showInvalidOrder();
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dismissing on stop keeps a loading dialog from staying attached after the page leaves
		// the screen.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
