/*
 * Shows one task as a list screen. onCreate reads the launch extras in initViews, creates the
 * three API helpers and asks for task info. Once taskInfo is set, loadTaskDetail rebuilds the list
 * headers, binds the task fields and, when canOperate allows, requests the work list, which
 * showWorkList draws under the headers. Fields such as taskInfo, taskType, currentProgressStep and
 * the view references found in buildHeaderViews are shared, so header building must come before
 * binding. Refresh, retry and onResume go back through refreshData with a fresh WorkListRequest,
 * while load-more keeps the current one.
 */
package com.alvatia.app.order;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.alvatia.af.BaseActivity;
import com.alvatia.af.BaseApplication;
import com.alvatia.af.grab.GrabNormalOrderDetailTop;
import com.alvatia.af.grab.GrabOrderDetailBottom;
import com.alvatia.app.draft.SubWorkActivityNew;
import com.alvatia.app.draft.WorkFinalActivity;
import com.alvatia.app.grab.BidBottomController;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.config.ClickElement;
import com.alvatia.config.ClickPage;
import com.alvatia.log.Log;
import com.alvatia.model.draft.RefuseRequst;
import com.alvatia.model.draft.WorkList;
import com.alvatia.model.draft.WorkListRequest;
import com.alvatia.model.order.ProgressItem;
import com.alvatia.witkey.model.taskinfo.TaskInfoJava;
import com.alvatia.model.user_center.UserAuthorizationResponse;
import com.alvatia.model.user_center.UserInfo;
import com.alvatia.net.ZbjRequestHolder;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.JSONHelper;
import com.alvatia.utils.StringUtils;
import com.alvatia.widget.BottomPopupDialog;
import com.alvatia.widget.ClimbListView;
import com.alvatia.widget.ListLoadingView;
import com.alvatia.widget.LoadingDialog2;
import com.alvatia.widget.MenuDialog;
import com.alvatia.widget.PullToRefresh;
import com.alvatia.widget.TaskFinalContentView;
import com.alvatia.witkey.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;

import unnamed.AccountManager;
import unnamed.ApiUrls;
import unnamed.BidApi;
import unnamed.LoginHelper;
import unnamed.OrderApi;
import unnamed.TaskApi;
import unnamed.WorkListAdapter;

public class NewOrderFinalActivity extends BaseActivity implements
		ClimbListView.ListScrollListener, AdapterView.OnItemClickListener, BidBottomController.BidActionListener {

	TextView errorInfoView;
	TextView callText2;
	TextView countdownView = null;

	View headerView;

// Buttons 
	ImageButton collectButton;
	private LinearLayout actionLayout;
	private RelativeLayout callLayout1;
	private RelativeLayout callLayout2;
	private RelativeLayout callLayout3;
	private TextView callText1;
	private TextView callText3;

	private View separateLine;
	private LinearLayout huhuContactLayout;
	private LinearLayout phoneContactLayout;
	private ClimbListView listView;
	
	private LinearLayout bottomLayout;
	private GrabOrderDetailBottom grabBottomView;

	private View workTitleLayout;
	private TextView workCountView;
	ListLoadingView loadingView;
	private WorkListAdapter workAdapter;
	TaskFinalContentView contentView;

	int workCount;
	boolean isRefresh;
	private boolean isReload;

	String taskId;
	/**
	 * Starts from the "task_type" extra; loadTaskDetail then sets 2 for the "雇佣" and "购买服务" modes
	 * and 1 for every other mode. A value of 2 empties the work list and hides the collect button.
	 */
	private int taskType;
	String token;
	/**
	 * null or "-1" hides the collect button, "1" shows the fav icon and any other value shows
	 * no_fav. bindTaskInfo rewrites it to "1" or "0" for tasks whose taskType is not 2.
	 */
	String favState = "0";

	private String previousPage = "";
	boolean isPaiDan = false;
	/**
	 * Countdown length in milliseconds from the "time" extra, used only in isPaiDan mode;
	 * showExpiredDialog sets it back to 0.
	 */
	private long paidanTime = 0;
	/**
	 * Created at most once by startCountdown and ticks once every 1000 ms.
	 */
	private CountdownTimer countdownTimer;
	TaskInfoJava taskInfo;
	UserAuthorizationResponse authResponse;

	String chatSource = "";
	String chatTarget = "";

	public static boolean sDataLoaded = false;

	MenuDialog topPopup;
	BottomPopupDialog bottomPopup;

	LoadingDialog2 loadingDialog;

	/**
	 * 1-based index of the first ProgressItem marked current. If no item is current it keeps its
	 * earlier value, which starts at 0.
	 */
	private int currentProgressStep;
	/**
	 * Every view that buildHeaderViews adds as a list header is recorded here so the next rebuild
	 * can remove it before adding new ones.
	 */
	private ArrayList<View> headerViews = new ArrayList<View>();

	OrderApi orderApi;
	BidApi workApi;
	private TaskApi taskApi;

	private TextView titleView;
	private TextView nicknameView;
	private TextView modeView;
	private ImageView stateView;
	private TextView timeView;
	private TextView addressView;
	private TextView priceView;
	private LinearLayout requirementLayout;
	private ImageView requirementImage;
	private TextView requirementText;
	private TextView categoryView;

	PullToRefresh.ListPullListener loadListener = new LoadListener(this);
	PullToRefresh.ListPullListener pageListener = new PageListener(this);

	/**
	 * Its offset tells showWorkList whether to feed the existing adapter (offset above 0) or to
	 * build a new one. Refresh paths replace it with a new instance.
	 */
	WorkListRequest workListRequest = new WorkListRequest();

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver favReceiver = new FavReceiver(this);


	/**
	 * Coming from "DealManagerActivity", only taskType 1 may operate. From anywhere else the
	 * answer is true unless taskInfo is present and its mode is "招标"; with taskInfo still null the
	 * answer is true. For example, a "比稿" task opened from the deal manager with taskType 2
	 * returns false.
	 */
	final boolean canOperate() {
		if ("DealManagerActivity".equals(previousPage)) {
			return taskType == 1;
		}

		return !(taskInfo != null && "招标".equals(taskInfo.getMode()));
	}

	/**
	 * taskInfo must already be set, because getMode is called on it without a null check.
	 */
	final void loadTaskDetail() {

		loadingView.setVisibility(View.GONE);

		if (taskInfo.getMode().equals("雇佣") || taskInfo.getMode().equals("购买服务")) {
			taskType = 2;
		} else {
			taskType = 1;
		}

		// A null openState or the value "1" both lead to the closed-task message; only other
		// non-null states build the detail.
		if (taskInfo.getOpenState() != null
				&& !taskInfo.getOpenState().equals("1")) {
			buildHeaderViews();
			// Headers are built first so that later steps and the order callback find the views
			// they write to.
			orderApi.getOrder(taskId, new OrderDetailCallback(this), false);

			if (this.canOperate()) {
				loadWorkList("" + taskInfo.getId());
			}

			// Must follow buildHeaderViews, which finds titleView, priceView, categoryView and the
			// other views this call writes into.
			bindTaskInfo();
		} else {
			findViewById(R.id.show_notask).setVisibility(View.VISIBLE);
			errorInfoView.setVisibility(View.VISIBLE);
			errorInfoView.setText("该需求已经关闭");
		}
	}

	/**
	 * An interval of zero or less shows the expired text and the dialog at once. A positive
	 * interval starts the timer only if none exists, so later calls never restart it. Without
	 * countdownView, which is set only in isPaiDan mode, nothing happens.
	 */
	private void startCountdown(long timeInterval) {
		if (countdownView != null) {
			if (timeInterval <= 0) {
				countdownView.setText(" 已过期");
				showExpiredDialog();
			} else if (countdownTimer == null) {
				// One timer runs for the life of the screen and writes to the current countdownView.
				countdownTimer = new CountdownTimer(this, timeInterval, 1000);
				countdownTimer.start();
			}
		}
	}

	/**
	 * Formats the interval as HH:mm:ss with SimpleDateFormat, then subtracts 8 from the hour
	 * field. If the result is 0, minutes and seconds are shown: a formatted "08:05:30" gives
	 * "05分30秒". Any other result shows a fixed "1" before "小时".
	 */
	void updateCountdownText(long timeInterval) {
		if (timeInterval == 0) {
			countdownView.setText(" 已过期");
		} else {
			String countdown = new SimpleDateFormat("HH:mm:ss")
					.format(timeInterval);
			String[] timeArray = countdown.split(":");
			int hour = StringUtils.parseInt(timeArray[0]) - 8;
			int minute = StringUtils.parseInt(timeArray[1]);
			int second = StringUtils.parseInt(timeArray[2]);
			String text = "";
			if (hour == 0) {
				text = "<font color=\"#fc7e18\">"
						+ String.format("%02d", minute) + "</font>" + "分";
				text += "<font color=\"#fc7e18\">"
						+ String.format("%02d", second) + "</font>" + "秒";
			} else {
				text = "<font color=\"#fc7e18\">" + "1" + "</font>" + "小时";
			}
			countdownView.setText(Html.fromHtml(text + "后抢单结束"));
		}
	}

	/**
	 * @param note
	 *            拒绝原因
	 */
	void submitRefuse(String note, int action) {

		// Builds the refuse body from the login token, the task id, the action turned into a
		// string and the note. It is then posted as JSON to "taskexp/WeiKeRefuse" through a new
		// HttpUtils_2; RefuseCallback receives the note as well as the response.
		RefuseRequst requst = new RefuseRequst();
		requst.setToken(token);
		requst.setTaskId(taskId);
		requst.setAction(action + "");
		requst.setReason(note);

		String reqJson = JSONHelper.objToJson(requst);
		ByteArrayEntity entity = new ByteArrayEntity(reqJson.getBytes());
		RequestParams params = new RequestParams("UTF-8");
		params.setHeader("Content-Type", "application/json; charset=utf-8");
		params.setBodyEntity(entity);
		String url = ApiUrls.getUrl("taskexp/WeiKeRefuse");
		HttpUtils_2 httpUtils = new HttpUtils_2();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RefuseCallback(this,
				note));
	}

	/**
	 * Always stops both list indicators and turns load-more back on before deciding what to show.
	 */
	void showWorkList(List<WorkList> dataList) {
		
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setLoadMoreEnabled(true);

		// Type-2 tasks and null data both get an empty list, a "(0)" count and load-more turned
		// off, whatever workCount holds.
		if ((taskType == 2) || (dataList == null)) {
			dataList = new ArrayList<WorkList>();
			workCountView.setText("(0)");
			listView.setLoadMoreEnabled(false);
		} else {
			workCountView.setText("(" + workCount + ")");
		}

		// An offset above 0 means a later page, so the existing adapter gets it. Offset 0 replaces
		// the adapter, which drops any earlier rows.
		if (workListRequest.getOffset() > 0) {
			workAdapter.update(dataList);
		} else {
			workAdapter = new WorkListAdapter(this, dataList, listView,
					R.layout.item_work_list);
			listView.setAdapter(workAdapter);
		}
		Log.e("dataList.size()", dataList.size() + "");
		// A short page means there is nothing more to fetch: with a limit of 10 and 7 items,
		// load-more is switched off.
		if (dataList.size() < workListRequest.getLimit()) {
			listView.setLoadMoreEnabled(false);
		}
	}

	private void loadWorkList(final String taskId) {
		// Passes the current isRefresh and isReload flags, which onRefresh, loadMoreWorks and
		// onResume set before calling.
		taskApi.getWorkList(taskId, isRefresh, new WorkListCallback(this), false, isReload);
	}

	final void updateOrderState(String state) {
		orderApi.updateState(taskId, state, new UpdateStateCallback(this), false);
	}

	private void registerFavReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.favority");
		registerReceiver(favReceiver, filter);
	}

	private void unregisterFavReceiver() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so the call is wrapped and the error only printed.
		try {
			unregisterReceiver(favReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {

		Bundle extras = getIntent().getExtras();

		// Without extras every field keeps its default, and favState stays "0".
		if (extras != null) {
			taskId = extras.getString("task_id");
			taskType = extras.getInt("task_type");
			favState = extras.getString("isFav");
			isPaiDan = extras.getBoolean("isPaiDan");
			paidanTime = extras.getLong("time");
			previousPage = extras.getString("previous");
		}

		errorInfoView = (TextView) findViewById(R.id.error_info);

		loadingView = (ListLoadingView) findViewById(R.id.show_loading_main);
		loadingView.setRetryListener(new RetryListener(this));

		listView = (ClimbListView) findViewById(R.id.order_list);
		collectButton = (ImageButton) findViewById(R.id.order_collection);

		actionLayout = (LinearLayout) findViewById(R.id.action_ly);

		// CALL VIEWS
		callLayout1 = (RelativeLayout) findViewById(R.id.call_tv1);
		callLayout2 = (RelativeLayout) findViewById(R.id.call_tv2);
		callLayout3 = (RelativeLayout) findViewById(R.id.call_tv3);
		callText1 = (TextView) findViewById(R.id.call_view1);
		callText2 = (TextView) findViewById(R.id.call_view2);
		callText3 = (TextView) findViewById(R.id.call_view3);
		
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_view);

		// 标题栏返回按钮
		findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
		// 处理收藏与取消收藏的显示逻辑
		if (favState == null || favState.equals("-1")) {
			collectButton.setVisibility(View.GONE);
		} else {
			if (favState.equals("1")) {
				collectButton.setImageResource(R.drawable.fav);
			} else {
				collectButton.setImageResource(R.drawable.no_fav);
				collectButton.setEnabled(true);
			}
		}

		collectButton.setOnClickListener(new FavClickListener(this));

		// Pull-to-refresh is turned off below Honeycomb.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			listView.setPullEnabled(false);
		}
	}

	final void refreshData() {
		loadTaskInfo();
	}

	final void loadTaskInfo() {
		// An empty taskId is requested as id 0; any other value goes through StringUtils.parseInt.
		int id = taskId.equals("") ? 0 : StringUtils.parseInt(taskId);
		orderApi.getTaskInfo(id, new TaskInfoCallback(this), false);
	}

	final void loadWorkCount() {
		workApi.getWorkCount(new WorkCountCallback(this), false);
	}

	/**
	 * Headers are added in this order: progress top, split, head, split, then contact with split
	 * when the task can be contacted and a user is logged in, class with split for modes other
	 * than "招标", "计件" and "比稿", content with split, the work title when canOperate is true, and
	 * the empty placeholder when it is false.
	 */
	private void buildHeaderViews() {
		// 先把以前加上了的header views去掉
		for (Iterator<View> iterator = headerViews.iterator(); iterator
				.hasNext();) {
			View view = (View) iterator.next();
			listView.removeHeaderView(view);
			iterator.remove();
		}

		// INDICATOR - GRAB NORMAL ORDER
		GrabNormalOrderDetailTop grabNormalOrderZoneView = new GrabNormalOrderDetailTop(
				this);
		grabNormalOrderZoneView.setStatusCallback(this);
		grabNormalOrderZoneView.bindTask(taskInfo.getProgress(), taskInfo);

		View view_line_top = View.inflate(this, R.layout.split_view, null);

		// list view add indicator
		listView.setAdapter(null);
		listView.addHeaderView(grabNormalOrderZoneView);
		listView.addHeaderView(view_line_top, null, false);

		headerViews.add(grabNormalOrderZoneView);
		headerViews.add(view_line_top); // two views


		// HEAD VIEW
		if (!this.canOperate()) {
			headerView =View.inflate(this, R.layout.layout_order_hire_service_head, null);
			modeView = ((TextView) headerView.findViewById(R.id.baseinfo_mode));
		} else {
			headerView =View.inflate(this, R.layout.activity_order_head, null);
			modeView = ((TextView) headerView.findViewById(R.id.baseinfo_mode));
		}

		titleView = (TextView) headerView.findViewById(R.id.baseinfo_title);
		TextView priceTitle = (TextView) headerView
				.findViewById(R.id.baseinfo_price_title);
		// In isPaiDan mode the price title is blank, because bindTaskInfo then puts "￥ " into the
		// price itself.
		if (isPaiDan) {
			priceTitle.setText("");
		} else {
			priceTitle.setText(Html
					.fromHtml("出价:<font color=\"#fc7e18\">￥</font>"));
		}

		priceView = (TextView) headerView.findViewById(R.id.baseinfo_price);
		nicknameView = (TextView) headerView
				.findViewById(R.id.baseinfo_nickname);
		stateView = (ImageView) headerView.findViewById(R.id.baseinfo_state);
		timeView = (TextView) headerView.findViewById(R.id.baseinfo_time);
		addressView = (TextView) headerView.findViewById(R.id.baseinfo_address);
		requirementLayout = (LinearLayout) headerView
				.findViewById(R.id.bid_requirement_desc);
		requirementImage = (ImageView) headerView
				.findViewById(R.id.bid_requirement_desc_image);
		requirementText = (TextView) headerView
				.findViewById(R.id.bid_requirement_desc_text);

		headerView.setOnClickListener(null);
		listView.addHeaderView(headerView);

		View view_line = View.inflate(this, R.layout.split_view, null);
		listView.addHeaderView(view_line, null, false);
		headerViews.add(headerView);
		headerViews.add(view_line); // two views

		// CONTACT VIEW
		LinearLayout headerContactView = (LinearLayout) View.inflate(this, R.layout.layout_contact_buyer, null);

		huhuContactLayout = ((LinearLayout) headerContactView.findViewById(R.id.contact_by_huhu));	
		phoneContactLayout = ((LinearLayout) headerContactView.findViewById(R.id.contact_by_phone));
		separateLine = headerContactView.findViewById(R.id.seperate_line);

		// 可联系且已登录时才显示联系入口
		if (taskInfo.isTouch() && AccountManager.getInstance().getUserInfo() != null) {

			listView.addHeaderView(headerContactView, null, false);

			View headerViews_view_line_contact = View.inflate(this,	R.layout.split_view, null);
			listView.addHeaderView(headerViews_view_line_contact, null, false);

			headerViews.add(headerContactView);
			headerViews.add(headerViews_view_line_contact); // two views

			huhuContactLayout.setOnClickListener(huhuClickListener);

			phoneContactLayout.setOnClickListener(phoneClickListener);
		}

		// CLASS VIEW
		if (taskInfo != null && !"招标".equals(taskInfo.getMode())
				&& !"计件".equals(taskInfo.getMode())
				&& !"比稿".equals(taskInfo.getMode())) {
			View detailContainer =View.inflate(this, R.layout.layout_detail_class, null);
			categoryView = (TextView) detailContainer.findViewById(R.id.class_text_view);
			listView.addHeaderView(detailContainer, null, false);

			View view_line_class = View.inflate(this, R.layout.split_view, null);
			listView.addHeaderView(view_line_class, null, false);

			headerViews.add(detailContainer);
			headerViews.add(view_line_class); // two views
		}

		// CONTENT VIEW
		contentView = new TaskFinalContentView(this, "task_detail");
		contentView.setTaskInfoWithAuth(taskInfo, authResponse);
		contentView.setOnClickListener(null);
		listView.addHeaderView(contentView, null, false);

		View view_line_desc = View.inflate(this, R.layout.split_view, null);
		listView.addHeaderView(view_line_desc, null, false);

		headerViews.add(contentView);
		headerViews.add(view_line_desc); // two views

		// WORK LAYOUT 作品列表头
		workTitleLayout = View.inflate(this, R.layout.layout_work_title, null);
		workCountView = (TextView) workTitleLayout.findViewById(R.id.workTitle_num);

		if (this.canOperate()) {
			listView.addHeaderView(workTitleLayout, null, false);
		}

		// Tracked even when it was not added as a header; removeHeaderView then just returns false
		// for it on the next rebuild.
		headerViews.add(workTitleLayout);

		if (!this.canOperate()) {
			View detailNullContainer =View.inflate(this, R.layout.layout_detail_null, null);
			listView.addHeaderView(detailNullContainer, null, false);
			headerViews.add(detailNullContainer);
		}

		listView.setScrollListener(this);
		listView.setOnItemClickListener(this);

		// An adapter is set here only when none exists yet. Otherwise the list stays without one
		// after the setAdapter(null) above until showWorkList sets a new adapter.
		if (workAdapter == null) {
			workAdapter = new WorkListAdapter(this, null, listView, R.layout.item_work_list);
			listView.setAdapter(workAdapter);
		}

		// isPaiDan mode swaps nickname and hosting state for the countdown, hides the collect
		// button and starts counting from paidanTime.
		if (isPaiDan) {
			nicknameView.setVisibility(View.GONE);
			stateView.setVisibility(View.GONE);
			countdownView = (TextView) headerView.findViewById(R.id.paidan_time);
			countdownView.setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.paidan_view).setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.img_paidan_close).setOnClickListener(new PaidanCloseListener(this));
			collectButton.setVisibility(View.GONE);
			startCountdown(paidanTime);
		}
	}

	/**
	 * Reads the task's fields into the header views and picks the bottom buttons by taskType, mode
	 * and progress step. Checks for the owner and for a logged-out user run last, so they override
	 * visibility set by the earlier branches.
	 */
	private void bindTaskInfo() {
		titleView.setText(taskInfo.getTitle());
		nicknameView.setText(taskInfo.getOwner());
		int price = taskInfo.getOrderAmount();
		// Zero or negative amounts show "暂未定价". isPaiDan adds a "￥ " prefix, and other cases show
		// the bare number.
		if (price <= 0) {
			priceView.setText("暂未定价");
		} else if (isPaiDan) {
			priceView.setText("￥ " + price);
		} else {
			priceView.setText(price + "");
		}

		String hosted = taskInfo.getHosted();
		if (!StringUtils.isEmpty(hosted) && hosted.equals("未托管")) {
			stateView.setImageResource(R.drawable.main_hosting_no);
		} else {
			stateView.setImageResource(R.drawable.main_hosting_yes);
		}

		if (taskInfo.getMode().equals("招标")) {
			requirementLayout.setVisibility(View.VISIBLE);
			requirementImage.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bid_requitement_zhaobiao));
			requirementText.setText("投标0佣金");
		} else if (taskInfo.getMode().equals("计件")) {
			requirementLayout.setVisibility(View.VISIBLE);
			requirementImage.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bid_requitement_jijian));
			requirementText.setText("人人参与，实时赚钱");
		} else if (taskInfo.getMode().equals("比稿")) {
			requirementLayout.setVisibility(View.VISIBLE);
			requirementImage.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bid_requitement_xuanshang));
			requirementText.setText("八戒悬赏，专注比稿");
		}

		modeView.setText("类型：" + taskInfo.getMode());
		timeView.setText(taskInfo.getDays());

		// Both names empty gives "中国"; an empty province gives just the city; equal names are
		// shown once; otherwise province and city are joined by a space.
		String province = "";
		String city = "";
		if (StringUtils.isEmpty(taskInfo.getProviceName())
				&& StringUtils.isEmpty(taskInfo.getCityName())) {
			province = "中国";
			addressView.setText(province);
		} else {
			province = taskInfo.getProviceName();
			city = taskInfo.getCityName();
			if (StringUtils.isEmpty(province)) {
				addressView.setText(city);
			} else if (province.equals(city)) {
				addressView.setText(province);
			} else {
				addressView.setText(province + " " + city);
			}
		}

		if (taskType != 2) {
			if (taskInfo.isCollected()) {
				favState = "1";
				collectButton.setImageResource(R.drawable.fav);
			} else {
				collectButton.setEnabled(true);
				favState = "0";
				collectButton.setImageResource(R.drawable.no_fav);
			}
		}

		List<ProgressItem> progress = taskInfo.getProgress();
		int max = progress.size();
		for (int i = 0; i < max; i++) {
			ProgressItem item = progress.get(i);
			if (item.isCurrent() == true) {
				currentProgressStep = i + 1;
				break;
			}
		}

		if (taskType == 2) {
			collectButton.setVisibility(View.GONE);
			// For type-2 tasks, only progress step 2 shows the two accept and next-time buttons;
			// every other step hides all three.
			if (currentProgressStep == 2) {
				callLayout1.setVisibility(View.VISIBLE);
				callLayout2.setVisibility(View.VISIBLE);
				callText1.setText("接受");
				callText2.setText("下次合作");
				callText1.setOnClickListener(new AcceptListener(this));
				callText2.setOnClickListener(new NextCooperateListener(this));
			} else {
				callLayout1.setVisibility(View.GONE);
				callLayout2.setVisibility(View.GONE);
				callLayout3.setVisibility(View.GONE);
			}
		} else {
			callLayout2.setVisibility(View.GONE);

			// "比稿" hides the buttons from step 3 onward. Before that it gives the left button 2/3
			// of the screen and the right button the rest: a width of 1000 gives 666 and 334 after
			// integer division.
			if (taskInfo.getMode().equals("比稿")) {
				if (currentProgressStep >= 3) {
					callLayout1.setVisibility(View.GONE);
					callLayout2.setVisibility(View.GONE);
					callLayout3.setVisibility(View.GONE);
				} else {
					callLayout1.setVisibility(View.VISIBLE);
					callLayout2.setVisibility(View.VISIBLE);
					callText1.setText("");
					callText1.setBackgroundColor(this.getResources().getColor(R.color.gray_bg));
					ViewGroup.LayoutParams params1 = callLayout1.getLayoutParams();
					int width = BaseApplication.screenWidth;
					params1.width = width * 2 / 3;
					callLayout1.setLayoutParams(params1);
					ViewGroup.LayoutParams params2 = callLayout2.getLayoutParams();
					params2.width = width - params1.width;
					callLayout2.setLayoutParams(params2);
					callText2.setText("交稿");
					callText2.setTextColor(this.getResources().getColor(R.color.white));
					callText2.setBackgroundColor(this.getResources().getColor(R.color.new_order_right_btn));
					callText2.setOnClickListener(new ContractListener(this));
				}
			}

			// With nobody logged in, every "招标" button is hidden. A workId of 0 shows the bid
			// buttons; otherwise the bottom controller's view replaces whatever bottomLayout held.
			if (taskInfo.getMode().equals("招标")) {
				UserInfo currentUser = AccountManager.getInstance().getUserInfo();
				if(currentUser == null) {
					this.hideCallButtons();
					this.bottomLayout.setVisibility(View.GONE);
				} else {
					if (taskInfo.getWorkId() == 0) {
						showBidButtons();
						this.bottomLayout.setVisibility(View.GONE);
					} else {
						this.bottomLayout.setVisibility(View.VISIBLE);
						this.hideCallButtons();
						BidBottomController bidBottomController = new BidBottomController(this, taskInfo.getId()
								+ "", taskInfo.getWorkId() + "", taskInfo);
						bottomLayout.removeAllViews();

						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
						layoutParams.leftMargin = ConvertUtils.dip2px(this, 10);
						layoutParams.rightMargin = ConvertUtils.dip2px(this, 10);
						layoutParams.topMargin = ConvertUtils.dip2px(this, 10);
						layoutParams.bottomMargin = ConvertUtils.dip2px(this, 10);

						grabBottomView = bidBottomController.buildView(this);

						LinearLayout worldView = new LinearLayout(this);
						worldView.setOrientation(LinearLayout.VERTICAL);
						worldView.addView(grabBottomView);
						bottomLayout.addView(worldView);
					}
				}
			}

			// "计件" uses the same 2/3 split as "比稿" but hides the buttons from step 4 onward, and
			// its right button submits through DealListener.
			if (taskInfo.getMode().equals("计件")) {
				if (currentProgressStep >= 4) {
					callLayout1.setVisibility(View.GONE);
					callLayout2.setVisibility(View.GONE);
					callLayout3.setVisibility(View.GONE);
				} else {
					callLayout1.setVisibility(View.VISIBLE);
					callLayout2.setVisibility(View.VISIBLE);
					callText1.setText("");
					callText1.setBackgroundColor(this.getResources().getColor(R.color.gray_bg));
					ViewGroup.LayoutParams params1 = callLayout1.getLayoutParams();
					int width = BaseApplication.screenWidth;
					params1.width = width * 2 / 3;
					callLayout1.setLayoutParams(params1);
					ViewGroup.LayoutParams params2 = callLayout2.getLayoutParams();
					params2.width = width - params1.width;
					callLayout2.setLayoutParams(params2);
					callText2.setText("交稿");
					callText2.setTextColor(this.getResources().getColor(R.color.white));
					callText2.setBackgroundColor(this.getResources().getColor(R.color.new_order_right_btn));
					callText2.setOnClickListener(new DeliverListener(this));
				}
			}
		}

		UserInfo userInfo = AccountManager.getInstance().getUserInfo();
		if (null != userInfo) {
			// The task owner sees neither the action bar nor the bottom layout.
			if (taskInfo.getOwnerId().equals(userInfo.getUser_id())) {
				actionLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
			}
		}

		// 未登陆 不显示buttons
		if (userInfo == null) {
			bottomLayout.setVisibility(View.GONE);
		}

		// 招标，计件，比稿没有分类
		if (taskInfo != null && !"招标".equals(taskInfo.getMode())
				&& !"计件".equals(taskInfo.getMode())
				&& !"比稿".equals(taskInfo.getMode())) {
			categoryView.setText(taskInfo.getBaseCategory1() + "-"
					+ taskInfo.getBaseCategory2() + "-"
					+ taskInfo.getBaseCategory3());
		}

	}

	/**
	 * 隐藏操作按钮
	 */
	private void hideCallButtons() {
		// The null checks let this run even before initViews has found the call layouts.
		if (callLayout1 != null) {
			callLayout1.setVisibility(View.GONE);
		}
		if (callLayout2 != null) {
			callLayout2.setVisibility(View.GONE);
		}
		if (callLayout3 != null) {
			callLayout3.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示投标按钮
	 */
	private void showBidButtons() {
		// From step 4 onward nothing is shown. Otherwise the right button gets a fixed 150 dp and
		// the left takes the rest: on a 1080 px screen where dip2px returns 450, the left gets
		// 630.
		if (currentProgressStep >= 4) {
			callLayout1.setVisibility(View.GONE);
			callLayout2.setVisibility(View.GONE);
			callLayout3.setVisibility(View.GONE);
		} else {
			callLayout1.setVisibility(View.VISIBLE);
			callLayout2.setVisibility(View.VISIBLE);
			callText1.setText("");
			callText1.setBackgroundColor(this.getResources().getColor(R.color.gray_bg));
			int width = BaseApplication.screenWidth;
			ViewGroup.LayoutParams params2 = callLayout2
					.getLayoutParams();

			params2.width = ConvertUtils.dip2px(this, 150);
			callLayout2.setLayoutParams(params2);
			ViewGroup.LayoutParams params1 = callLayout1
					.getLayoutParams();

			params1.width = width - params2.width;
			callLayout1.setLayoutParams(params1);

			// The daily limit is tested before the task's remaining bids, so a task that hits both
			// reads as full for today.
			if (taskInfo.getBidNumLeftToday() == 0) {
				callText2.setEnabled(false);
				callText2.setOnClickListener(null);
				callText2.setText("我要投标\n今日已投满");
				callText2.setTextColor(this.getResources().getColor(R.color.black));
				callText2.setBackgroundColor(this.getResources().getColor(R.color.gray_heavy));
			} else if (taskInfo.getTaskLeftBidNum() == 0) {
				callText2.setEnabled(false);
				callText2.setOnClickListener(null);
				callText2.setText("我要投标\n需求已投满");
				callText2.setTextColor(this.getResources().getColor(R.color.black));
				callText2.setBackgroundColor(this.getResources().getColor(R.color.gray_heavy));
			} else {
				callText2.setText("我要投标\n" + "今日可投：" + taskInfo.getBidNum());
				callText2.setOnClickListener(new BidListener(this));
				callText2.setTextColor(this.getResources().getColor(R.color.white));
				callText2.setBackgroundColor(this.getResources().getColor(R.color.new_order_right_btn));
			}
		}
	}

	/**
	 * 添加子稿
	 */
	final void openSubWork() {
		// Passes the whole serialized taskInfo under "task" to SubWorkActivityNew.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("task", this.taskInfo);
		intent.setClass(this, SubWorkActivityNew.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 异步加载更多作品
	 */
	private void loadMoreWorks() {
		// The request uses the flags as they stand; isRefresh becomes true only afterwards, so
		// every later request passes true until onRefresh resets it.
		isReload = false;
		loadWorkList(taskId);
		isRefresh = true;

		listView.stopLoadMore();
		listView.stopRefresh();
	}

	/**
	 * 确认接单
	 */
	final void confirmReceiveWork() {
		// An empty token means no login; onCreate and onNewIntent turn a missing token into "".
		if (token.equals("")) {
			Toast.makeText(this, "请登录后操作！", Toast.LENGTH_LONG).show();
		} else {
			new AlertDialog.Builder(this)
					.setTitle("接收雇佣")
					.setMessage("您确定要接收雇佣，接受后将无法取消")
					.setPositiveButton("确认", new ConfirmPositiveListener(this))
					.setNegativeButton("取消", new ConfirmNegativeListener(this)).create().show();
		}
	}

	final void loadOrderDetail() {
		orderApi.getOrderDetail(taskId, new ShowDetailCallback(this), false);
	}

	@Override
	protected String getPageName() {
		return "task_detail";
	}

	@Override
	public void onTaskAction(int what, Object object) {
		// Only action 1 does anything: it confirms the task's current work by task id and work id.
		switch (what) {

		case 1:
			// 确认完成的作品
			workApi.confirmWork(taskInfo.getId() + "",
					taskInfo.getWorkId() + "", new ConfirmWorkCallback(this),
					false);
			break;

		default:
			break;
		}
	}

	@Override
	public void finish() {
		// contentView is told first, before the activity finishes.
		if (contentView != null) {
			contentView.markFinished();
		}
		super.finish();
	}

	@Override
	public void onRefresh() {

		// isRefresh is set to false and a fresh request resets the offset to 0, so the reload
		// replaces the list instead of adding to it.
		listView.stopRefresh();
		listView.stopLoadMore();
		isRefresh = false;

		if (listView.getAdapter() != null) {
			workAdapter.clear();
		}
		workListRequest = new WorkListRequest();
		isReload = true;
		refreshData();

	}

	@Override
	public void onLoadMore() {
		// Nothing is loaded while there is no adapter, no request or no rows.
		if (listView.getAdapter() == null || workListRequest == null
				|| listView.getAdapter().getCount() <= 0) {
			return;
		}
		loadMoreWorks();
	}

	@Override
	public void onRetry() {
		onRefresh();
	}

	private View.OnClickListener huhuClickListener = new HuhuClickListener(this);

	private View.OnClickListener phoneClickListener = new PhoneClickListener(this);

	public void showExpiredDialog() {
		// Resetting paidanTime keeps the expired state recorded when the dialog shows.
		paidanTime = 0;
		new AlertDialog.Builder(this)
				.setTitle("您好")
				.setMessage("订单已过期,请退出此页")
				.setPositiveButton("确定", new ExpiredConfirmListener(this))
				.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_info);

		orderApi = new OrderApi(this);
		workApi = new BidApi(this);
		// The APIs are created and the extras read before refreshData, which needs orderApi and
		// taskId.
		taskApi = new TaskApi(this);

		token = LoginHelper.getToken() != null ? LoginHelper.getToken() : "";

		initViews();

		refreshData();

		registerFavReceiver();
	}

	@Override
	protected void onDestroy() {

		unregisterFavReceiver();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (AccountManager.getInstance().getUserInfo() != null) {

			ZbjClickManager
					.getInstance()
					.insertNormalLog(
							new ClickPage("task_detail", taskId),
							new ClickElement("submission_list",
									AccountManager.getInstance()
											.getUserInfo().getUser_id()));

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Header rows count toward the position, so with 8 headers a click at position 10
			// opens work index 2; header and out-of-range clicks return after the click log has
			// been written.
			int pos = position - listView.getHeaderViewsCount();
			Log.e("arg2", pos + "");
			if (pos < 0 || pos >= listView.getAdapter().getCount()) {
				return;
			}
			bundle.putInt("work_index", pos);
			bundle.putSerializable("work_list", workAdapter.getData());
			bundle.putString("task_id", taskInfo.getId() + "");
			// 多传一个字段workCount(作品数)
			bundle.putInt("work_num", workCount);
			intent.putExtras(bundle);
			intent.setClass(this, WorkFinalActivity.class);
			startActivity(intent);
		} else {
			Toast.makeText(this, "请登录后查看详细信息", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// An open popup takes the key and is dismissed; false is returned and super is not called.
		// Otherwise back finishes the screen and logs the click before the default handling.
		if (topPopup != null && topPopup.isShowing()) {
			topPopup.dismiss();
		} else if (bottomPopup != null && bottomPopup.isShowing()) {
			bottomPopup.dismiss();
		} else {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				ZbjClickManager.getInstance().insertNormalLog(
						new ClickPage("task_detail", taskId),
						new ClickElement("button", "「返回」"));

				break;
			}
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The token is read again because a reused screen may have been reopened after a login or
		// logout.
		token = LoginHelper.getToken() != null ? LoginHelper.getToken() : "";
	}

	@Override
	protected void onResume() {

		super.onResume();

		// The flag is cleared as soon as it is seen. The reload happens only when the list already
		// has an adapter.
		if (BaseApplication.needRefresh) {

			BaseApplication.needRefresh = false;
			if (listView.getAdapter() != null) {

				isReload = true;

				if (workAdapter != null) {
					workAdapter.clear();
				}

				workListRequest = new WorkListRequest();
				refreshData();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes an open loading dialog when the screen stops.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(ZbjRequestHolder holder) {
		super.onSuccess(holder);
	}
}
