package com.alvatia.witkey.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.alvatia.click.ClickElement;
import com.alvatia.click.ClickPage;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.config.Config;
import com.alvatia.controller.OnResultListener;
import com.alvatia.model.user.UserInfo;
import com.alvatia.net.IResponse;
import com.alvatia.net.NetworkHelper;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.JSONHelper;
import com.alvatia.utils.Log;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.BaseApplication;
import com.alvatia.witkey.R;
import com.alvatia.witkey.adapters.WorkListAdapter;
import com.alvatia.witkey.model.dealmanager.PaiDanHuhuRequst;
import com.alvatia.witkey.model.graborder.ContactExtViewData;
import com.alvatia.witkey.model.graborder.GrabOrderCancelRequest;
import com.alvatia.witkey.model.paidan.GetPaidanRequst;
import com.alvatia.witkey.model.paidan.RefuseRequst;
import com.alvatia.witkey.model.task.TaskInfoRequest;
import com.alvatia.witkey.model.task.TaskRefuseRequest;
import com.alvatia.witkey.model.task.WorkList;
import com.alvatia.witkey.model.task.WorkListRequest;
import com.alvatia.witkey.model.taskinfo.ProgressItem;
import com.alvatia.witkey.model.taskinfo.TaskInfo;
import com.alvatia.witkey.model.taskinfo.TaskInfoJava;
import com.alvatia.witkey.model.user.MarkConnectionRequest;
import com.alvatia.witkey.model.user.UserAuthorizationRequest;
import com.alvatia.witkey.utils.ClimbListView;
import com.alvatia.witkey.utils.ListLoadingView;
import com.alvatia.witkey.utils.UserInfoStore;
import com.alvatia.witkey.views.ActionSheetDialog2;
import com.alvatia.witkey.views.ConfirmDialog;
import com.alvatia.witkey.views.GrabNormalOrderDetailTop;
import com.alvatia.witkey.views.GrabOrderDetailBottom;
import com.alvatia.witkey.views.PopupDialog;
import com.alvatia.witkey.views.TaskFinalContentView;
import com.alvatia.witkey.widgets.WaitingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;

import unnamed.GrabOrderController;
import unnamed.OperationListeners;
import unnamed.UserSession;

/**
 * Description:任务详情页（含拍单、雇佣任务详情）
 */
public class NewOrderFinalActivity extends BaseActivity implements
        OperationListeners.OperationListener, AdapterView.OnItemClickListener, OnResultListener, ClimbListView.ClimbListener {

	private WorkListRequest workListRequest;
	private int taskType;	//任务类型：2雇佣/购买服务，1其他

	String taskId;

	LinearLayout phoneContactLayout;
	private LinearLayout huhuContactLayout;

	private View separateLine;

	TaskInfoJava taskInfo;

	String favState = "0";

	private ListLoadingView loadingView;
	private TextView errorText;

	View headerView;

	private LinearLayout actionLayout;
	private LinearLayout bottomView;
	private RelativeLayout callLayout1;
	private RelativeLayout callLayout2;
	private RelativeLayout callLayout3;
	private TextView callText1;
	TextView callText2;
	private TextView callText3;

	private ImageButton collectButton;
	private TextView titleText;
	private TextView nicknameText;
	private ImageView stateImage;
	private TextView priceText;
	private TextView timeText;
	private TextView addressText;

	private LinearLayout requirementLayout;
	private ImageView requirementImage;
	private TextView requirementText;

	private TextView categoryText;

	private View workTitleView;
	private TextView workNumText;
	private ClimbListView orderList;

	private TextView modeText;

	ActionSheetDialog2 popupDialog1;
	PopupDialog popupDialog2;

	private int progressStep;

	private boolean listReady;

	private WorkListAdapter workListAdapter;
	boolean isPaiDan = false;

	private ArrayList<View> headerViews = new ArrayList<View>();

	private String previousPage = "";

	private GrabOrderDetailBottom bottomDetailView;	//招标任务详情页中的底部详情视图
	private TaskFinalContentView contentView;


	private BroadcastReceiver favReceiver = new FavBroadcastReceiver(this);

	private long countdownTime = 0;	//接收到倒计时时间
	private PaidanCountdownTimer paidanTimer;
	TextView paidanTimeText = null;
	String token;

	/** 投标方法参数 */
	String quote = "";
	String conText = "";

	public static boolean refreshNeeded = false;

	private void loadWorkList(final String taskId) {
		workListRequest = new WorkListRequest();
		workListRequest.setTask_id(taskId);
		workListRequest.setType("0");
		workListRequest.setOffset(0);
		workListRequest.setHasProcessDialog("0");//不显示加载对话框
		workListRequest.setLimit(10);
		if (!token.equals("")) {
			workListRequest.setToken(token);
		}
		mTaskController.sendRequest(9, workListRequest);
	}

	/** 拍单：拒绝接单 */
	final void refuseOrder(final String reason, final int action) {
		RefuseRequst refuseRequest = new RefuseRequst();
		refuseRequest.setToken(token);
		refuseRequest.setTaskId(taskId);
		refuseRequest.setAction("" + action);
		refuseRequest.setReason(reason);
		String send_str = JSONHelper.objToJson(refuseRequest);
		ByteArrayEntity entry = new ByteArrayEntity(send_str.getBytes());
		RequestParams params = new RequestParams("UTF-8");
		params.setHeader("Content-Type",
				"application/json; charset=utf-8");
		params.setBodyEntity(entry);
		String url = NetworkHelper.executeUrl("taskexp/WeiKeRefuse");
		new HttpUtils()
				.send(HttpRequest.HttpMethod.POST, url, params,
						new RefuseCallBack(this, reason));

	}


	/** 拍单：接受投标 */
	private void acceptQuote(final String quote, final String con,final long time) {
		if (quote.equals("") || con.equals("")) {

		} else {
			GetPaidanRequst getpaidanrequest = new GetPaidanRequst();
			getpaidanrequest.setToken(token);
			getpaidanrequest.setTaskId(taskId);
			getpaidanrequest.setAction("1");
			getpaidanrequest.setQuote(quote);
			getpaidanrequest.setCon(con);
			getpaidanrequest.setTime(time);
			String send_str = JSONHelper.objToJson(getpaidanrequest);
			ByteArrayEntity entry = new ByteArrayEntity(send_str.getBytes());
			RequestParams params = new RequestParams("UTF-8");
			params.setHeader("Content-Type",
					"application/json; charset=utf-8");
			params.setBodyEntity(entry);
			String url = NetworkHelper.executeUrl("work/Accept");
			new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
					new AcceptCallBack(this));
		}
	}

	/** 开启计时器，计算拍单过期时间 */
	private void startCountdown(final long time)
	{
		if(!(paidanTimeText == null))
		{
			if(time<=0){
				paidanTimeText.setText(" 已过期");
				showExpiredDialog();
			}
			else if(paidanTimer == null){
				paidanTimer = new PaidanCountdownTimer(this,time,1000);
				paidanTimer.start();
			}
		}
	}

	/** 显示拍单剩余时间 */
	private void updateCountdownText(long time) {
		if (time == 0L) {
			paidanTimeText.setText(" 已过期");
		} else {
			String[] parts = new SimpleDateFormat("HH:mm:ss").format(Long.valueOf(time)).split(":");
			// 按东八区格式化，小时减8得到剩余小时数
			int hours = Integer.parseInt(parts[0]) - 8;
			int minutes = Integer.parseInt(parts[1]);
			int seconds = Integer.parseInt(parts[2]);
			String text;
			if (hours == 0) {
				String minuteText = "<font color=\"#fc7e18\">" + String.format("%02d", Integer.valueOf(minutes))
						+ "</font>分";
				text = minuteText + "<font color=\"#fc7e18\">" + String.format("%02d", Integer.valueOf(seconds))
						+ "</font>秒";
			} else {
				text = "<font color=\"#fc7e18\">1</font>小时";
			}
			paidanTimeText.setText(Html.fromHtml(text + "后抢单结束"));
		}
	}

	private void sendRefuseTask(String content) {
		TaskRefuseRequest refuseRequest = new TaskRefuseRequest();
		refuseRequest.setToken(token);
		refuseRequest.setTask_id(taskId);
		refuseRequest.setContent(content);
		refuseRequest.setHasProcessDialog("0");//不显示加载对话框
		mTaskController.sendRequest(2011, refuseRequest);
	}

	private void registerFavReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("android.intent.action.favority");
		this.registerReceiver(favReceiver, intentFilter);
	}

	private void unregisterFavReceiver() {
		try {
			this.unregisterReceiver(favReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void readIntentExtras() {
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			this.taskId = b.getString("task_id");
			this.taskType = b.getInt("task_type");
			this.favState = b.getString("isFav");
			this.isPaiDan = b.getBoolean("isPaiDan");
			this.countdownTime = b.getLong("time");
			this.previousPage = b.getString("previous");
		}
		errorText = (TextView) this.findViewById(R.id.error_info);
		loadingView = (ListLoadingView) this.findViewById(R.id.show_loading_main);
		loadingView.setNetworkClickListener(new RetryClickListener(this));
		orderList = (ClimbListView) this.findViewById(R.id.order_list);

		collectButton = (ImageButton) this.findViewById(R.id.order_collection);
		actionLayout = (LinearLayout) this.findViewById(R.id.action_ly);
		callLayout1 = (RelativeLayout) this.findViewById(R.id.call_tv1);
		callLayout2 = (RelativeLayout) this.findViewById(R.id.call_tv2);
		callLayout3 = (RelativeLayout) this.findViewById(R.id.call_tv3);

		callText1 = (TextView) this.findViewById(R.id.call_view1);
		callText2 = (TextView) this.findViewById(R.id.call_view2);
		callText3 = (TextView) this.findViewById(R.id.call_view3);

		//任务详情页底部操作
		bottomView = (LinearLayout) this.findViewById(R.id.bottom_view);

		this.findViewById(R.id.back).setOnClickListener(
				new BackButtonListener(this));
		if (favState == null || favState.equals("-1")) {
			collectButton.setVisibility(View.GONE);
		} else if (favState.equals("1")){
			collectButton
					.setImageResource(R.drawable.fav);
		}else{
			collectButton
					.setImageResource(R.drawable.no_fav);
			collectButton.setEnabled(true);
		}
		collectButton
				.setOnClickListener(new FavClickListener(this));
	}



	final void refreshData() {
		requestPaiDan();
	}

	private void loadTaskInfo() {
		int id = this.taskId.equals("") ? 0 : Integer.parseInt(taskId);
		if (!token.equals("")) {
			mTaskController.requestTaskInfo(id, token, false);
		} else {
			mTaskController.requestTaskInfo(id, null, false);

		}

	}

	private void requestPaiDan() {
		if (!token.equals("")) {
			PaiDanHuhuRequst php = new PaiDanHuhuRequst();
			php.token = token;
			php.taskId = Integer.parseInt(taskId);
			mTaskController.sendRequest(88, php);
		}else{

			loadTaskInfo();
		}
	}

	/**
	 * 构建列表头部信息
	 */
	private void buildHeaderViews() {

		Iterator<View> iterator = this.headerViews.iterator();
		while (iterator.hasNext()) {
			View v = iterator.next();
			this.orderList.removeHeaderView(v);
			iterator.remove();
		}

		TaskInfoJava info = mTaskController.getTaskInfoJava();

		//进度
		GrabNormalOrderDetailTop titleView = new GrabNormalOrderDetailTop(this);
		titleView.setData(info.getProgress(), info);
		View splitView = View.inflate(this, R.layout.split_view, null);
		orderList.addHeaderView(titleView);
		orderList.addHeaderView(splitView, null, false);
		headerViews.add(titleView);
		headerViews.add(splitView);

		//标题
		if (!isWorkListVisible()) {
			headerView = View.inflate(this,
					R.layout.layout_order_hire_service_head, null);

			modeText = (TextView) headerView.findViewById(R.id.baseinfo_mode);
		}else {
			headerView = View.inflate(this, R.layout.activity_order_head,
					null);
			modeText = (TextView) headerView.findViewById(R.id.baseinfo_mode);
		}
		titleText = (TextView) headerView.findViewById(R.id.baseinfo_title);
		TextView priceTitleView = (TextView) headerView
				.findViewById(R.id.baseinfo_price_title);
		if (this.isPaiDan) {
			priceTitleView.setText("");
		} else {
			priceTitleView.setText(Html.fromHtml("出价:"
					+ "<font color=\"#fc7e18\">￥</font>"));
		}
		priceText = (TextView) headerView.findViewById(R.id.baseinfo_price);
		nicknameText = (TextView) headerView
				.findViewById(R.id.baseinfo_nickname);
		stateImage = (ImageView) headerView.findViewById(R.id.baseinfo_state);
		timeText = (TextView) headerView.findViewById(R.id.baseinfo_time);
		addressText = (TextView) headerView.findViewById(R.id.baseinfo_address);

		requirementLayout = (LinearLayout) headerView
				.findViewById(R.id.bid_requirement_desc);
		requirementImage = (ImageView) headerView
				.findViewById(R.id.bid_requirement_desc_image);
		requirementText = (TextView) headerView
				.findViewById(R.id.bid_requirement_desc_text);

		headerView.setOnClickListener(null);
		orderList.addHeaderView(headerView);
		splitView = View.inflate(this, R.layout.split_view, null);
		orderList.addHeaderView(splitView, null, false);
		headerViews.add(headerView);
		headerViews.add(splitView);


		if (info.getMode().equals("招标")) {
			if (info.isTouch()) {
				LinearLayout contactBuyer = (LinearLayout) View.inflate(this, R.layout.layout_contact_buyer, null);
				orderList.addHeaderView(contactBuyer, null, false);
				splitView = View.inflate(this, R.layout.split_view, null);
				orderList.addHeaderView(splitView, null, false);
				headerViews.add(contactBuyer);
				headerViews.add(splitView);

				phoneContactLayout = (LinearLayout) contactBuyer.findViewById(R.id.contact_by_phone);
				huhuContactLayout = (LinearLayout) contactBuyer.findViewById(R.id.contact_by_huhu);

				separateLine = (View) this.findViewById(R.id.seperate_line);
				phoneContactLayout.setOnClickListener(phoneClickListener);
				huhuContactLayout.setOnClickListener(huhuClickListener);
			}
		}else {
			LinearLayout contactBuyer = (LinearLayout) View.inflate(this, R.layout.layout_contact_buyer, null);
			orderList.addHeaderView(contactBuyer, null, false);
			splitView = View.inflate(this, R.layout.split_view, null);
			orderList.addHeaderView(splitView, null, false);
			headerViews.add(contactBuyer);
			headerViews.add(splitView);

			phoneContactLayout = (LinearLayout) contactBuyer.findViewById(R.id.contact_by_phone);
			huhuContactLayout = (LinearLayout) contactBuyer.findViewById(R.id.contact_by_huhu);

			separateLine = (View) contactBuyer.findViewById(R.id.seperate_line);

			huhuContactLayout.setOnClickListener(huhuClickListener);

			if (!info.isTouch()) {
				separateLine.setVisibility(View.GONE);
				phoneContactLayout.setVisibility(View.GONE);
				huhuContactLayout.setGravity(Gravity.LEFT);
			}else {
				phoneContactLayout.setOnClickListener(phoneClickListener);
			}
		}

		if (taskInfo != null && !"招标".equals(taskInfo.getMode()) && !"计件".equals(taskInfo.getMode()) && !"比稿".equals(taskInfo.getMode())) {
			View clsView = View.inflate(this, R.layout.layout_detail_class,
					null);
			categoryText = (TextView) clsView
					.findViewById(R.id.class_text_view);
			orderList.addHeaderView(clsView, null, false);
			splitView = View.inflate(this, R.layout.split_view, null);
			orderList.addHeaderView(splitView, null, false);
			headerViews.add(clsView);
			headerViews.add(splitView);
		}

		//内容
		contentView = new TaskFinalContentView(this,"task_detail");
		contentView.setData(mTaskController.getTaskInfoJava(), mUserController.getUserInfo());
		contentView.setOnClickListener(null);
		orderList.addHeaderView(contentView, null, false);
		splitView = View.inflate(this, R.layout.split_view, null);
		orderList.addHeaderView(splitView, null, false);
		headerViews.add(contentView);
		headerViews.add(splitView);

		//投标列表
		workTitleView = View.inflate(this,
				R.layout.layout_work_title, null);
		workNumText = (TextView) workTitleView.findViewById(R.id.workTitle_num);
		if (isWorkListVisible()) {
			orderList.addHeaderView(workTitleView, null, false);
		}
		headerViews.add(workTitleView);

		if (!isWorkListVisible()) {
			View detailNullView = View.inflate(this, R.layout.layout_detail_null, null);
			orderList.addHeaderView(detailNullView, null, false);
			headerViews.add(detailNullView);
		}

		orderList.setClimbListener(NewOrderFinalActivity.this);
		orderList.setOnItemClickListener(this);
		WorkListAdapter adapter = new WorkListAdapter(this,
				null, orderList, R.layout.item_work_list);
		orderList.setAdapter(adapter);

		listReady = true;
		if(this.isPaiDan)
		{
			nicknameText.setVisibility(View.GONE);
			stateImage.setVisibility(View.GONE);
			paidanTimeText = (TextView) this.headerView.findViewById(R.id.paidan_time);
			paidanTimeText.setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.paidan_view)
					.setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.img_paidan_close).setOnClickListener(new PaidanCloseClickListener(this));
			this.collectButton.setVisibility(View.GONE);
			startCountdown(countdownTime);
		}
	}

	/**
	 * 任务任务标题信息
	 */
	private void bindTaskInfo() {
		this.titleText.setText(taskInfo.getTitle());
		this.nicknameText.setText(taskInfo.getOwner());
		int price = taskInfo.getOrderAmount();
		if (price <= 0) {
			this.priceText.setText("暂未定价");
		} else if (isPaiDan) {
			this.priceText.setText("￥ " + price);
		} else {
			this.priceText.setText("" + price);
		}

		String hosted = taskInfo.getHosted();
		if (!StringUtils.isEmpty(hosted) && hosted.equals("未托管")) {
			this.stateImage.setImageResource(R.drawable.main_hosting_no);
		} else {
			this.stateImage.setImageResource(R.drawable.main_hosting_yes);
		}

		if (taskInfo.getMode().equals("招标")) {
			requirementLayout.setVisibility(View.VISIBLE);
			requirementImage.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.bid_requitement_zhaobiao));
			requirementText.setText("投标0佣金");
		} else if (taskInfo.getMode().equals("计件")) {
			requirementLayout.setVisibility(View.VISIBLE);
			requirementImage.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.bid_requitement_jijian));
			requirementText.setText("人人参与，实时赚钱");
		} else if (taskInfo.getMode().equals("比稿")) {
			requirementLayout.setVisibility(View.VISIBLE);
			requirementImage.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.bid_requitement_xuanshang));
			requirementText.setText("八戒悬赏，专注比稿");
		}

		this.modeText.setText("类型：" + taskInfo.getMode());

		this.timeText.setText(taskInfo.getDays());
		if (StringUtils.isEmpty(taskInfo.getProviceName()) && StringUtils.isEmpty(taskInfo.getCityName())) {
			this.addressText.setText("中国");
		} else {
			String provPart = taskInfo.getProviceName();
			String cityPart = taskInfo.getCityName();
			// 省份/城市一致，只显示一个
			if (StringUtils.isEmpty(provPart)) {
				this.addressText.setText(cityPart);
			} else if (provPart.equals(cityPart)) {
				this.addressText.setText(provPart);
			} else {
				this.addressText.setText(provPart + " " + cityPart);
			}

		}

		if (taskType != 2) {
			if (taskInfo.isCollected()) {
				favState = "1";
				collectButton
						.setImageResource(R.drawable.fav);
			} else {
				collectButton.setEnabled(true);
				favState = "0";
				collectButton
						.setImageResource(R.drawable.no_fav);
			}
		}

		List<ProgressItem> items = taskInfo.getProgress();
		int carretCount = items.size();
		for (int i = 0; i < carretCount; i++) {
			ProgressItem item = items.get(i);
			if (item.isCurrent()) {
				this.progressStep = i + 1;
				break;
			}
		}

		if (taskType == 2) {
			collectButton.setVisibility(View.GONE);
			if (progressStep == 2) {
				callLayout1.setVisibility(View.VISIBLE);
				callLayout2.setVisibility(View.VISIBLE);
				callText1.setText("接受");
				callText2.setText("下次合作");
				callText1.setOnClickListener(new AcceptClickListener(this));
				callText2.setOnClickListener(new NextTimeClickListener(this));
			} else {
				callLayout1.setVisibility(View.GONE);
				callLayout2.setVisibility(View.GONE);
				callLayout3.setVisibility(View.GONE);
			}
		} else {
			// 获取设置操作布局
			callLayout2.setVisibility(View.GONE);
			if (taskInfo.getMode().equals("比稿")) {
				if (progressStep >= 3) {
					callLayout1.setVisibility(View.GONE);
					callLayout2.setVisibility(View.GONE);
					callLayout3.setVisibility(View.GONE);
				} else {
					callLayout1.setVisibility(View.VISIBLE);
					callLayout2.setVisibility(View.VISIBLE);
					callText1.setText("");
					callText1.setBackgroundColor(getResources().getColor(
							R.color.gray_bg));
					ViewGroup.LayoutParams params1 = (ViewGroup.LayoutParams) callLayout1
							.getLayoutParams();
					params1.width = (BaseApplication.screenWidth) * 2 / 3;
					callLayout1.setLayoutParams(params1);
					ViewGroup.LayoutParams params2 = (ViewGroup.LayoutParams) callLayout2
							.getLayoutParams();
					params2.width = BaseApplication.screenWidth - params1.width;
					callLayout2.setLayoutParams(params2);
					callText2.setText("交稿");
					callText2.setTextColor(getResources().getColor(
							R.color.white));
					callText2.setBackgroundColor(getResources().getColor(
							R.color.new_order_right_btn));
					callText2.setOnClickListener(new SubmitClickListener(this));
				}
			}
			if (taskInfo.getMode().equals("招标")) {
				if (UserSession.getUserInfo() == null) {	//登录控制
					hideActionButtons();
					bottomView.setVisibility(View.GONE);
				} else {
					if (taskInfo.getWorkId() == 0) {	//任务详情工作号控制
						setBidButton();
						bottomView.setVisibility(View.GONE);
					}else {
						bottomView.setVisibility(View.VISIBLE);
						hideActionButtons();

						OperationListeners operationListeners = new OperationListeners(this,taskInfo.getId()+"",taskInfo.getWorkId()+"",taskInfo);
						bottomView.removeAllViews();
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						params.leftMargin = ConvertUtils.dip2px(this, 10);
						params.rightMargin = ConvertUtils.dip2px(this, 10);
						params.topMargin = ConvertUtils.dip2px(this, 10);
						params.bottomMargin = ConvertUtils.dip2px(this, 10);

						bottomDetailView = operationListeners.buildBottomView(this);
						LinearLayout view = new LinearLayout(this);
						view.setOrientation(LinearLayout.VERTICAL);
						view.addView(bottomDetailView);
						bottomView.addView(view);
					}
				}
			}
			if (taskInfo.getMode().equals("计件")) {
				if (progressStep >= 4) {	//流程判断
					callLayout1.setVisibility(View.GONE);
					callLayout2.setVisibility(View.GONE);
					callLayout3.setVisibility(View.GONE);
				} else {
					callLayout1.setVisibility(View.VISIBLE);
					callLayout2.setVisibility(View.VISIBLE);
					callText1.setText("");
					callText1.setBackgroundColor(getResources().getColor(
							R.color.gray_bg));
					ViewGroup.LayoutParams params1 = (ViewGroup.LayoutParams) callLayout1
							.getLayoutParams();
					params1.width = (BaseApplication.screenWidth) * 2 / 3;
					callLayout1.setLayoutParams(params1);
					ViewGroup.LayoutParams params2 = (ViewGroup.LayoutParams) callLayout2
							.getLayoutParams();
					params2.width = (BaseApplication.screenWidth) - params1.width;
					callLayout2.setLayoutParams(params2);
					callText2.setText("交稿");
					callText2.setTextColor(getResources().getColor(
							R.color.white));
					callText2.setBackgroundColor(getResources().getColor(
							R.color.new_order_right_btn));
					callText2.setOnClickListener(new SubmitClickListener2(this));
				}
			}
		}

		//判断是否是当前用户的订单
		UserInfo userInfo = UserSession.getUserInfo();
		if(userInfo!=null){
			if(taskInfo.getOwnerId().equals(userInfo.getUser_id()) ){
				actionLayout.setVisibility(View.GONE);
				bottomView.setVisibility(View.GONE);
			}
		}

		//登录控制
		if (userInfo == null) {
			bottomView.setVisibility(View.GONE);
		}

		if (taskInfo != null && !"招标".equals(taskInfo.getMode()) && !"计件".equals(taskInfo.getMode()) && !"比稿".equals(taskInfo.getMode())) {
			categoryText.setText(taskInfo.getBaseCategory1() + "-"
					+ taskInfo.getBaseCategory2() + "-"
					+ taskInfo.getBaseCategory3());
		}
	}

	private void hideActionButtons() {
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

	private void setBidButton() {
		if (progressStep >= 4) {
			callLayout1.setVisibility(View.GONE);
			callLayout2.setVisibility(View.GONE);
			callLayout3.setVisibility(View.GONE);
		} else {
			callLayout1.setVisibility(View.VISIBLE);
			callLayout2.setVisibility(View.VISIBLE);
			callText1.setText("");
			callText1.setBackgroundColor(getResources().getColor(
					R.color.gray_bg));
			int canvasWidth = BaseApplication.screenWidth;
			int buttonWidth = (int) ConvertUtils.dip2px(this, 150f);
			ViewGroup.LayoutParams params2 = (ViewGroup.LayoutParams) callLayout2
					.getLayoutParams();
			params2.width = buttonWidth;
			callLayout2.setLayoutParams(params2);
			ViewGroup.LayoutParams params1 = (ViewGroup.LayoutParams) callLayout1
					.getLayoutParams();
			params1.width = canvasWidth - buttonWidth;
			callLayout1.setLayoutParams(params1);
			if(taskInfo.getBidNumLeftToday()==0){
				callText2.setEnabled(false);
				callText2.setOnClickListener(null);
				callText2.setText("我要投标\n"+"今日已投满");
				callText2.setTextColor(getResources()
						.getColor(R.color.black));
				callText2.setBackgroundColor(getResources().getColor(
						R.color.gray_heavy));
			}else if(taskInfo.getTaskLeftBidNum()==0){
				callText2.setEnabled(false);
				callText2.setOnClickListener(null);
				callText2.setText("我要投标\n"+"需求已投满");
				callText2.setTextColor(getResources()
						.getColor(R.color.black));
				callText2.setBackgroundColor(getResources().getColor(
						R.color.gray_heavy));
			}else{
				callText2.setText("我要投标\n今日可投："+taskInfo.getBidNum());
				callText2.setOnClickListener(new BidClickListener(this));
				callText2
						.setTextColor(getResources().getColor(R.color.white));
				callText2.setBackgroundColor(getResources().getColor(
						R.color.new_order_right_btn));
			}

		}

	}

	/**
	 * 进入交稿页面
	 */
	final void openSubWorkActivity() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("task", taskInfo);
		intent.setClass(this, SubWorkActivityNew.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void onWorkListLoaded() {
		orderList.stopRefresh();
		orderList.stopLoadMore();
		orderList.setLoadMoreEnabled(true);

		List<WorkList> listItems = mTaskController.getWorkList();
		if (taskType != 2 && listItems != null) {
			workNumText.setText("(" + mTaskController.getWorkCount() + ")");
		} else {
			listItems = new ArrayList<WorkList>();
			workNumText.setText("(" + 0 + ")");
			orderList.setLoadMoreEnabled(false);
		}
		int currentOffset = this.workListRequest.getOffset();
		if (currentOffset > 0) {
			WorkListAdapter adapter = (WorkListAdapter) orderList.getAdapter();
			adapter.addListItems(listItems);
		} else {
			workListAdapter = new WorkListAdapter(this,
					listItems, orderList, R.layout.item_work_list);
			orderList.setAdapter(workListAdapter);
		}
		Log.e("dataList.size()", "" + listItems.size());
		if (listItems.size() < workListRequest.getLimit()) {
			orderList.setLoadMoreEnabled(false);
		}
	}

	private void reloadWorkList() {
		workListRequest.setTask_id(taskId);
		workListRequest.setHasProcessDialog("0");//不显示加载对话框
		mTaskController.sendRequest(9, workListRequest);
		orderList.stopLoadMore();
		orderList.stopRefresh();

	}


	/**
	 * 接收雇佣
	 */
	final void confirmAccept() {
		if (token.equals("")) {
			Toast.makeText(this, "请登录后操作！", Toast.LENGTH_LONG).show();
		}else {
			new AlertDialog.Builder(this)
					.setTitle("接收雇佣")// 设置对话框标题
					.setMessage("您确定要接收雇佣，接受后将无法取消")
					.setPositiveButton("确认", new AcceptConfirmListener(this))
					.setNegativeButton("取消", new AcceptCancelListener(this)).create().show();
		}
	}

	private boolean isWorkListVisible() {
		boolean flag = true;

		if ("DealManagerActivity".equals(this.previousPage)) {
			if (taskType == 1) {
				flag = true;
			} else {
				flag = false;
			}
		} else {
			if (taskInfo != null && "招标".equals(taskInfo.getMode())) {
				flag = false;
			} else {
				flag = true;
			}
		}

		return flag;
	}

	private void initTaskState() {
		taskInfo = mTaskController.getTaskInfoJava();
		if (taskInfo.getMode().equals("雇佣") || taskInfo.getMode().equals("购买服务")) {
			taskType = 2;
		} else {
			taskType = 1;
		}

		if (taskInfo.getOpenState() == null
				|| taskInfo.getOpenState().equals("1")) {
			this.findViewById(R.id.show_notask).setVisibility(View.VISIBLE);
			errorText.setVisibility(View.VISIBLE);
			errorText.setText("该需求已经关闭");
		} else {
			buildHeaderViews(); // 头部信息

			TaskInfoRequest request = new TaskInfoRequest();
			request.setTask_id(taskId);
			request.setHasProcessDialog("0");
			mTaskController.sendRequest(7, request);
			this.loadWorkList("" + taskInfo.getId());// 投标中标列表加载
			bindTaskInfo();	//任务详情绑定数据
		}
	}

	@Override
	public void OnPostOperation(int operation, Object data) {
		switch (operation) {
			case 1:

				MarkConnectionRequest request = new MarkConnectionRequest();
				request.setTaskId(taskInfo.getId());
				request.setWorksId(taskInfo.getWorkId());
				request.setToken(UserSession.getUserInfo().getToken());
				mUserController.markConnection(request, false);

				break;

			case 2:
				if (data != null) {
					ContactExtViewData contactExtData = null;
					if (data instanceof ContactExtViewData) {
						contactExtData = (ContactExtViewData) data;
					}
					if (contactExtData != null && UserSession.getUserInfo() != null) {
						GrabOrderCancelRequest CancelRequest = new GrabOrderCancelRequest();
						CancelRequest.setToken(UserSession.getUserInfo().getToken());
						CancelRequest.setQuoteId(contactExtData.lWorkQuoteid);
						CancelRequest.setRoleType(1);
						CancelRequest.setReason(contactExtData.strText);
						new GrabOrderController(this, this).sendRequest(
								2077,
								CancelRequest);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void OnRefreshView() {
		this.onRefresh();
	}

	@Override
	public void onLoadMore() {
		if (orderList.getAdapter() == null || this.workListRequest == null) {
			return;
		}
		int count = orderList.getAdapter().getCount();
		if (count <= 0) {
			return;
		}
		reloadWorkList();
	}

	@Override
	public void onRefresh() {
		orderList.stopRefresh();
		orderList.stopLoadMore();
		refreshData();
	}

	/**
	 * 显示订单过期提示框
	 */
	public void showExpiredDialog() {
		countdownTime = 0;
		new AlertDialog.Builder(this)
				.setTitle("您好")
				.setMessage("订单已过期,请退出此页")
				.setPositiveButton("确定", new ExpiredConfirmListener(this)).create().show();
	}

	@Override
	public void finish() {
		if(this.contentView!=null){
			this.contentView.release();
		}
		super.finish();
	}

	@Override
	protected String getPageName() {
		return "task_detail";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_order_info);
		this.token = UserInfoStore.getToken() != null ? UserInfoStore
				.getToken() : "";
		readIntentExtras();
		refreshData();
		registerFavReceiver();
	}

	@Override
	protected void onDestroy() {
		unregisterFavReceiver();
		super.onDestroy();
	}

	@Override
	public void onFailed(int requestType, IResponse response) {
		super.onFailed(requestType, response);
		switch (requestType) {
		case 88:
			this.loadTaskInfo();
			break;
		case 7:
			findViewById(R.id.show_notask).setVisibility(View.VISIBLE);
			errorText.setVisibility(View.VISIBLE);
			errorText.setText("该订单已经关闭");
			break;
		case 2061:
			String str = response.getMsg();
			if (StringUtils.isEmpty(str)) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.stopLoading();
				loadingView.showNetworkError();
				return;
			} else if (str.contains("网络")) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.stopLoading();
				loadingView.showNetworkError();
				return;
			}
			loadingView.setVisibility(View.GONE);
			findViewById(R.id.show_notask).setVisibility(View.VISIBLE);
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(str);
			break;

		case 2064:
			this.initTaskState();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		if (null != UserSession.getUserInfo()) {
			ZbjClickManager.getInstance().insertNormalLog(new ClickPage("task_detail", taskId), new ClickElement("submission_list", UserSession.getUserInfo().getUser_id()));
		}
		Intent intent;
		Bundle bundle;
		if (null != UserSession.getUserInfo()) {
			intent = new Intent();
			bundle = new Bundle();
			int index = position - this.orderList.getHeaderViewsCount();
			Log.e("arg2", "" + index);
			if (index >= 0 && index < this.orderList.getAdapter().getCount()) {
				WorkList work = (WorkList) this.orderList.getAdapter().getItem(
						index);
				bundle.putInt("work_index", index);
				bundle.putSerializable("work_list",
						((WorkListAdapter) this.orderList.getAdapter())
								.getListItems()); // 传递信息
				bundle.putString("task_id", "" + taskInfo.getId()); // 传递taskid
				bundle.putInt("work_num", mTaskController.getWorkCount()); // 共几个交稿
				intent.putExtras(bundle);
				intent.setClass(this, WorkFinalActivity.class);
				this.startActivity(intent);
			}
		} else {
			Toast.makeText(this, "请登录后查看详细信息", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (popupDialog1 != null && popupDialog1.isShowing()) {
			popupDialog1.dismiss();
			return false;
		}
		if (popupDialog2 != null && popupDialog2.isShowing()) {
			popupDialog2.dismiss();
			return false;
		}
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:

				finish();
				ZbjClickManager.getInstance().insertNormalLog(new ClickPage("task_detail", taskId), new ClickElement("button", "「返回」"));
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.token = UserInfoStore.getToken() != null ? UserInfoStore
				.getToken() : "";
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (BaseApplication.needRefresh) {
			BaseApplication.needRefresh = false;
			if (orderList.getAdapter() != null) {
				refreshData();
				WorkListAdapter adapter = (WorkListAdapter) orderList
						.getAdapter();
				adapter.removeAllListData();
				if (isWorkListVisible()) {
					loadWorkList("" + taskInfo.getId());
				}
			}
		}
	}

	WaitingDialog stopDialog;

	@Override
	protected void onStop() {
		super.onStop();
		if (stopDialog != null) {
			if (stopDialog.isShowing()) {
				stopDialog.dismiss();
			}
		}
	}

	@Override
	public void onSuccess(int requestType) {
		super.onSuccess(requestType);
		switch (requestType) {
			case 88:
				this.loadTaskInfo();
				break;
			case 7:
				TaskInfo task = mTaskController.getTaskInfo();
				this.taskInfo.setAdditional(task.getAdditional());
				contentView.refreshAdditional(taskInfo);
				break;
			case 9:
				if (isWorkListVisible()) {
					onWorkListLoaded();
					this.workListRequest.next();
				}
				loadingView.setVisibility(View.GONE);
				break;
			case 75:
				long time = Long.parseLong(Config.systime);
				acceptQuote(quote, conText,time);
				break;
			// 用于刷新
			case 2064:
				this.initTaskState();
				break;
			case 2010:
				showToast("接受雇佣成功");
				this.loadTaskInfo();
				this.setResult(0x1234);
				break;
			case 2061:
				if (!TextUtils.isEmpty(this.token)) {
					UserAuthorizationRequest authorReq = new UserAuthorizationRequest();
					authorReq.setToken(this.token);
					authorReq.setHasProcessDialog("0");
					mUserController.sendRequest(2064,
							authorReq);
				} else {
					initTaskState();
				}
				break;
			case 2011:
				showToast("拒绝雇佣成功");
				this.loadTaskInfo();
				break;
			case 2060: {
				showToast("已收藏");
				collectButton.setImageResource(R.drawable.fav);
				favState = "1";
			}
				break;
			default:
				break;
		}
	}

	private View.OnClickListener phoneClickListener = new PhoneClickListener(this);
	private View.OnClickListener huhuClickListener = new HuhuClickListener(this);
	ConfirmDialog.OnConfirmListener contactConfirmListener = new ContactConfirmListener(this);
	ConfirmDialog.OnConfirmListener cancelConfirmListener = new CancelConfirmListener(this);
}
