/*
 * Shows one of four lists (services, hires, joined requirements or recommended orders), chosen by
 * the contentValue extra; the first three kinds get five status tabs. onCreate reads the extras,
 * binds the views and calls setupTitle. setupTitle picks the starting tab from contentClass and,
 * through switchTab, sends the first page request; the recommended list is fetched in onResume
 * instead. Requests go through mDealManagerController, and each reply arrives in onSuccess or
 * onFailed under the same numeric id, where pages are appended to DealManagerAdapter or empty
 * layouts are shown. Tapping a row first asks mTaskController for the order status, then opens one
 * of two detail screens.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.click.ClickElement;
import com.alvatia.click.ClickPage;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.net.IResponse;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.adapters.DealManagerAdapter;
import com.alvatia.witkey.model.dealmanager.Contribution;
import com.alvatia.witkey.model.dealmanager.ContributionRequest;
import com.alvatia.witkey.model.dealmanager.HireService;
import com.alvatia.witkey.model.dealmanager.HireServiceRequest;
import com.alvatia.witkey.model.dealmanager.PaiDan;
import com.alvatia.witkey.model.dealmanager.PaiDanRequst;
import com.alvatia.witkey.model.task.BidOrderStatusRequest;
import com.alvatia.witkey.model.task.BidOrderStatusResponse;
import com.alvatia.witkey.utils.ClimbListView;
import com.alvatia.witkey.utils.ListLoadingView;
import com.alvatia.witkey.utils.UserInfoStore;
import com.alvatia.witkey.views.ReboundScrollView;
import unnamed.UserSession;

import java.util.List;

/**
 * 交易管理界面
 */
public class DealManagerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		ClimbListView.ClimbListListener {
	private TextView titleText = null;
	private ClimbListView listView = null;
	private ReboundScrollView noSubmissionLayout = null;
	private ReboundScrollView noEmploymentLayout = null;
	private ReboundScrollView noServiceLayout = null;
	private ReboundScrollView noPaidanLayout = null;// 没有推荐订单的界面

	// 全部，待托管，待确认，待付款，待评价
	private TextView tabAll = null;
	private TextView tabOne = null;
	private TextView tabTwo = null;
	private TextView tabThree = null;
	private TextView tabFour = null;
	private ListLoadingView loadingView = null;
	private DealManagerAdapter adapter = null;
	/**
	 * Read once from the intent and never reassigned, so every callback and request branch keys
	 * off this value.
	 */
	private int contentType = 0;// 0:服务 1:雇佣 2:参与的需求 20:官方推荐订单
	/**
	 * Status filter code for the current tab; switchTab writes it and the request builders send
	 * it, e.g. tab one is 4 for services and hires but 2 for requirements.
	 */
	private int contentClass = 0;
	/**
	 * Request objects are kept between calls so their page number carries over; setting one to
	 * null makes the next request start from a fresh object.
	 */
	private ContributionRequest contributionRequest = null;
	private HireServiceRequest hireServiceRequest = null;
	private PaiDanRequst paiDanRequest = null;

	private final int contentTypeService = 0;// 服务
	private final int contentTypeRequirement = 2;// 参与的需求
	private final int contentTypeEmploy = 1;// 雇佣
	private final int classAll = 0;
	/**
	 * Set to 1 by pull-to-refresh so the next successful reply clears old rows before appending;
	 * it goes back to 0 only after a non-empty page.
	 */
	private int refreshFlag = 0;

	/**
	 * Status codes sent to the server; some share a value, such as classTwo and classTwoSecond
	 * both being 2, so either matches the same code in comparisons.
	 */
	private final int classOne = 1;
	private final int classTwo = 2;
	private final int classTwoSecond = 2;
	private final int classThree = 3;
	private final int classFour = 4;
	private final int classNine = 9;
	private final int classTen = 10;
	private final int classEleven = 11;
	private final int classThreeSecond = 3;
	private final int classSix = 6;
	private final int classSixSecond = 6;
	private final int classSeven = 7;
	private final int classFifteen = 15;
	private LinearLayout paidanView = null;
	/**
	 * Time the recommended list last arrived; openOrderDetail subtracts the time elapsed since
	 * then from an order's countdown.
	 */
	private long lastTime = 0;
	private long now = 0;
	private final int contentTypePaidan = 20;// 订单推荐

	/**
	 * Filled by onItemClick and read when the status reply 2078 arrives; "-1" means no task id has
	 * been found yet.
	 */
	private String selectedTaskId = "-1";// 当前选中的项目id
	private long selectedPosition = 0;// 当前选中的项

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_deal_manager_contribution);

		// 获取 Intent Extras
		readIntentExtras();
		// 初始化View
		bindViews();
		// 填充内容
		setupTitle();
	}

	/**
	 * Resets every tab's style and every empty layout, then highlights the tapped tab. It maps the
	 * tab to a status code for the current contentType, clears the adapter and restarts the
	 * matching request from a new request object.
	 */
	private void switchTab(int viewId) {
		listView.setRefreshEnabled(true);
		listView.setLoadMoreEnabled(true);
		noSubmissionLayout.setVisibility(View.GONE);
		noEmploymentLayout.setVisibility(View.GONE);
		noServiceLayout.setVisibility(View.GONE);
		noPaidanLayout.setVisibility(View.GONE);
		// setBounds is needed because setCompoundDrawables only draws drawables whose bounds are
		// already set.
		Drawable drawable = getResources().getDrawable(R.drawable.blue_line);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		tabAll.setTextColor(getResources().getColor(R.color.text_3));
		tabAll.setCompoundDrawables(null, null, null, null);
		tabOne.setTextColor(getResources().getColor(R.color.text_3));
		tabOne.setCompoundDrawables(null, null, null, null);
		tabTwo.setTextColor(getResources().getColor(R.color.text_3));
		tabTwo.setCompoundDrawables(null, null, null, null);
		tabThree.setTextColor(getResources().getColor(R.color.text_3));
		tabThree.setCompoundDrawables(null, null, null, null);
		tabFour.setTextColor(getResources().getColor(R.color.text_3));
		tabFour.setCompoundDrawables(null, null, null, null);

		((TextView) findViewById(viewId)).setTextColor(getResources().getColor(R.color.my_order_txt));
		((TextView) findViewById(viewId)).setCompoundDrawables(null, null, null, drawable);

		// Mapping for services and hires: all 0, one 4, two 2, three 3, four 6. For requirements:
		// all 0, one 2, two 3, three 15, four 6.
		switch (viewId) {
		case R.id.deal_manager_title_all_txt:// 全部
			if (contentType == contentTypeRequirement) {// 我参与的需求
				contentClass = classAll;
			} else {// 其他
				contentClass = classAll;
			}

			break;
		case R.id.deal_manager_title_one_txt:
			if (contentType == contentTypeRequirement) {// 我参与的需求
				contentClass = classTwo;
			} else {// 其他
				contentClass = classFour;
			}

			break;
		case R.id.deal_manager_title_two_txt:
			if (contentType == contentTypeRequirement) {// 我参与的需求
				contentClass = classThree;
			} else {// 其他
				contentClass = classTwo;
			}
			break;
		case R.id.deal_manager_title_three_txt:
			if (contentType == contentTypeRequirement) {// 我参与的需求
				contentClass = classFifteen;
			} else {// 其他
				contentClass = classThreeSecond;
			}
			break;
		case R.id.deal_manager_title_four_txt:
			if (contentType == contentTypeRequirement) {// 我参与的需求
				contentClass = classSixSecond;
			} else {// 其他
				contentClass = classSixSecond;
			}
			break;
		}
		// All three row kinds are cleared, so no rows from the previous tab stay visible while the
		// new request is pending.
		if (adapter != null) {
			adapter.clearPaidanData();
			adapter.clearContributionsData();
			adapter.clearHireServicesData();
		}
		listView.setVisibility(View.VISIBLE);
		// Nulling the request drops the old page count and filters, so the new tab starts at its
		// first page; recommended orders are not requested here.
		if (contentType == contentTypeRequirement) {// 参与的需求在切换标签的时候重新请求
			contributionRequest = null;
			requestContributions();
		} else if (contentType == contentTypeEmploy || contentType == contentTypeService) { // 服务 和 雇佣
			hireServiceRequest = null;
			requestHireServices();
		}
	}

	/**
	 * 查看订单
	 */
	private void openOrderDetail(int position) {
		// Builds the extras for NewOrderFinalActivity from the row at position. task_type is 1 for
		// requirements, 2 for services and hires and 0 for recommended orders, and isFav is "-1"
		// only for services and hires.
		Intent intent = new Intent(DealManagerActivity.this, NewOrderFinalActivity.class);
		Bundle bundle = new Bundle();
		String taskId = null;
		int taskStepMode = 0;
		String isCollect = "0";
		if (contentType == contentTypeRequirement) {// 我参与的需求
			Contribution contribution = (Contribution) adapter.getItem(position);
			if (contribution != null) {
				taskId = contribution.getTaskId();
			}
			taskStepMode = 1;
		} else if (contentType == contentTypeEmploy || contentType == contentTypeService) { // 服务 和 雇佣
			HireService hireService = (HireService) adapter.getItem(position);
			if (hireService != null) {
				taskId = hireService.getTaskId();
			}
			isCollect = "-1";
			taskStepMode = 2;
		} else if (contentType == contentTypePaidan) {// 订单推荐
			PaiDan paiDan = (PaiDan) adapter.getItem(position);
			taskId = paiDan.taskId;
			//统计
			ZbjClickManager.getInstance().insertNormalLog(new ClickPage("recommend_list", null), new ClickElement("recommend_list", taskId));
			bundle.putBoolean("isPaiDan", true);
			// 剩余时间减去列表加载后经过的时间
			now = System.currentTimeMillis();
			long remainingTime = 0;
			// If no time has passed, remainingTime stays 0 and the extra also ends up 0.
			if ((now - lastTime) > 0) {
				remainingTime = paiDan.remainingTime * 1000L;
			}
			if ((remainingTime - (now - lastTime)) > 0) {
				bundle.putLong("time", remainingTime - (now - lastTime));
			} else {
				bundle.putLong("time", 0);
			}
		}
		bundle.putString("task_id", taskId);
		bundle.putInt("task_type", taskStepMode);
		bundle.putString("isFav", isCollect);
		bundle.putString("previous", "DealManagerActivity");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 获取 Intent Extras : contentValue : 控制展现的内容 0x00 - 服务 0x01 - 雇佣 0x02 -
	 * 参与的需求 20 - 官方推荐订单
	 */
	private void readIntentExtras() {
		// getInt returns 0 for a missing key, which selects the service list and the all tab.
		Bundle bundle = getIntent().getExtras();
		contentType = bundle.getInt("contentValue");
		contentClass = bundle.getInt("contentClassValue");
	}

	/**
	 * 初始化View
	 */
	private void bindViews() {
		loadingView = (ListLoadingView) findViewById(R.id.show_loading);
		noSubmissionLayout = (ReboundScrollView) findViewById(R.id.no_submission_linear_layout);
		Button doWhatButton = (Button) findViewById(R.id.do_what_button);
		noEmploymentLayout = (ReboundScrollView) findViewById(R.id.no_employment_linear_layout);
		noServiceLayout = (ReboundScrollView) findViewById(R.id.no_service_linear_layout);
		noPaidanLayout = (ReboundScrollView) findViewById(R.id.no_paidan_linear_layout);

		tabAll = (TextView) findViewById(R.id.deal_manager_title_all_txt);
		tabOne = (TextView) findViewById(R.id.deal_manager_title_one_txt);
		tabTwo = (TextView) findViewById(R.id.deal_manager_title_two_txt);
		tabThree = (TextView) findViewById(R.id.deal_manager_title_three_txt);
		tabFour = (TextView) findViewById(R.id.deal_manager_title_four_txt);

		tabAll.setOnClickListener(this);
		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);
		tabThree.setOnClickListener(this);
		tabFour.setOnClickListener(this);

		// 返回
		ImageButton backButton = (ImageButton) findViewById(R.id.back_image_button);
		// 标题
		titleText = (TextView) findViewById(R.id.title_text_view);
		listView = (ClimbListView) findViewById(R.id.list_view);

		// The sign level arrives as text; only values above 1 pass true to the adapter, e.g. "2"
		// gives true and "1" gives false.
		boolean highLevel = false;
		int level = 0;
		if (null != UserSession.getUserInfo() && UserSession.getUserInfo().getSignlevel() != null && UserSession.getUserInfo().getSignlevel().getLevel() != null
				&& !"".equals(UserSession.getUserInfo().getSignlevel().getLevel())) {
			level = Integer.parseInt(UserSession.getUserInfo().getSignlevel().getLevel());
			if (level > 1) {
				highLevel = true;
			}
		}
		adapter = new DealManagerAdapter(this, this.contentType, highLevel);

		listView.setAdapter(adapter);
		// The recommended list is never paged, so load-more keeps the list's own default there.
		if (contentType != contentTypePaidan) {// 订单推荐无法加载更多
			listView.setLoadMoreEnabled(true);
		}
		listView.setClimbListListener(this);
		listView.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
		doWhatButton.setOnClickListener(this);
	}

	/**
	 * 标题
	 */
	private void setupTitle() {
		// Sets the title and tab labels, then calls switchTab for the tab whose code matches
		// contentClass, which also sends the first request. A code that matches no tab leaves
		// every tab unstyled and sends nothing.
		switch (contentType) {
		case contentTypeService: {// 服务摘要
			// 标题栏
			titleText.setText("全部服务");
			tabAll.setText("全部");
			tabOne.setText("待托管");
			tabTwo.setText("待确认");
			tabThree.setText("待付款");
			tabFour.setText("待评价");
			// These checks reverse the mapping in switchTab, e.g. code 6 selects tab four and code
			// 2 selects tab two.
			if (contentClass == classAll) {
				switchTab(R.id.deal_manager_title_all_txt);
			}
			if (contentClass == classFour) {
				switchTab(R.id.deal_manager_title_one_txt);
			}
			if (contentClass == classThreeSecond) {
				switchTab(R.id.deal_manager_title_three_txt);
			}
			if (contentClass == classSixSecond) {
				switchTab(R.id.deal_manager_title_four_txt);
			}
			if (contentClass == classTwoSecond) {
				switchTab(R.id.deal_manager_title_two_txt);
			}
			break;
		}

		case contentTypeEmploy: {// 雇佣摘要
			// 标题栏
			titleText.setText("全部雇佣");
			tabAll.setText("全部");
			tabOne.setText("待托管");
			tabTwo.setText("待确认");
			tabThree.setText("待付款");
			tabFour.setText("待评价");
			if (contentClass == classAll) {
				switchTab(R.id.deal_manager_title_all_txt);
			}
			if (contentClass == classFour) {
				switchTab(R.id.deal_manager_title_one_txt);
			}
			if (contentClass == classThreeSecond) {
				switchTab(R.id.deal_manager_title_three_txt);
			}
			if (contentClass == classSixSecond) {
				switchTab(R.id.deal_manager_title_four_txt);
			}
			if (contentClass == classTwoSecond) {
				switchTab(R.id.deal_manager_title_two_txt);
			}
			break;
		}
		case contentTypeRequirement: {// 我参与的需求

			// 标题栏
			titleText.setText("参与的需求");
			tabAll.setText("全部");
			tabOne.setText("已备选");
			tabTwo.setText("已中标");
			tabThree.setText("合格");
			tabFour.setText("不合格");
			if (contentClass == classAll) {
				switchTab(R.id.deal_manager_title_all_txt);
			}
			if (contentClass == classTwo) {
				switchTab(R.id.deal_manager_title_one_txt);
			}
			if (contentClass == classThree) {
				switchTab(R.id.deal_manager_title_two_txt);
			}
			if (contentClass == classSix) {
				switchTab(R.id.deal_manager_title_four_txt);
			}
			if (contentClass == classFifteen) {
				switchTab(R.id.deal_manager_title_three_txt);
			}
			break;
		}
		// Tabs keep their layout labels here. paidanView is only assigned in this branch, and only
		// recommended-order code paths use it.
		case contentTypePaidan: {
			// 标题栏
			titleText.setText("官方推荐订单");
			findViewById(R.id.deal_layout).setBackgroundResource(R.drawable.background);
			paidanView = (LinearLayout) findViewById(R.id.paidan_view);
			break;
		}
		}
	}

	/**
	 * 请求官方订单推荐
	 */
	private void requestPaiDan() {
		// The token comes from the session user, or else from UserInfoStore; with neither, a login
		// toast is shown and no request is sent, so no callback follows.
		if (paiDanRequest == null) {
			paiDanRequest = new PaiDanRequst();
		}
		if (UserSession.getUserInfo() != null) {
			paiDanRequest.setToken(UserSession.getUserInfo().getToken());
			mDealManagerController.request(2065, paiDanRequest);
		} else {
			if (UserInfoStore.getToken() != null) {
				paiDanRequest.setToken(UserInfoStore.getToken());
				mDealManagerController.request(2065, paiDanRequest);
			} else {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				return;
			}
		}
	}

	/**
	 * 请求参与的需求
	 */
	private void requestContributions() {
		// The request is built once per tab. Code 15 sets mode "3" and bidstate 3 only at
		// creation, and because 15 is in neither list below, those values persist on later pages.
		if (contributionRequest == null) {
			contributionRequest = new ContributionRequest();
			if (contentClass == classFifteen) {
				contributionRequest.setMode("3");
				contributionRequest.setBidstate(3);
			}
		}
		if (UserSession.getUserInfo() != null) {
			contributionRequest.setToken(UserSession.getUserInfo().getToken());
		}
		// 我参与的需求分类展现
		if (contentClass != classAll) {
			// Codes 2, 3, 6 and 7 filter by bid state, and codes 1, 9, 10 and 11 filter by sign
			// state; the all code 0 sets neither.
			if (contentClass == classTwo || contentClass == classThree || contentClass == classSix || contentClass == classSeven) {
				contributionRequest.setBidstate(contentClass);
			} else if (contentClass == classOne || contentClass == classNine || contentClass == classTen || contentClass == classEleven) {
				contributionRequest.setSignstate(contentClass);
			}
		}
		// Id 2063 comes back to onSuccess or onFailed, where it selects the contribution branch.
		mDealManagerController.request(2063, contributionRequest);
	}

	/**
	 * 请求服务或雇佣列表
	 */
	private void requestHireServices() {
		if (hireServiceRequest == null) {
			hireServiceRequest = new HireServiceRequest();
		}
		if (UserSession.getUserInfo() != null) {
			hireServiceRequest.setToken(UserSession.getUserInfo().getToken());
		}
		// 区分类别
		hireServiceRequest.setIsemploy(contentType);
		if (this.contentClass != classAll) {
			hireServiceRequest.setStype(this.contentClass);
		} else {
			hireServiceRequest.setStype(1);
		}
		// Id 2064 selects the service and hire branch in the callbacks.
		mDealManagerController.request(2064, hireServiceRequest);
	}

	/**
	 * 请求数据为空
	 */
	private void showEmptyState() {
		// Only services and hires have layouts here; requirements show noSubmissionLayout directly
		// in the callbacks.
		if (contentType == contentTypeEmploy) {
			noEmploymentLayout.setVisibility(View.VISIBLE);
		} else if (contentType == contentTypeService) {
			noServiceLayout.setVisibility(View.VISIBLE);
		}
		listView.setVisibility(View.GONE);
	}

	/**
	 * 到达底部，加载更多
	 */
	@Override
	public void onLoadMore() {
		// More is requested only once at least 10 rows exist; the reused request carries the page
		// that onSuccess already advanced with next().
		if (this.adapter != null) {
			if (this.adapter.getCount() >= 10) {
				if (contentType == contentTypeRequirement) {
					requestContributions();
				} else if (contentType == contentTypeEmploy || contentType == contentTypeService) {
					requestHireServices();
				} else if (contentType == contentTypePaidan) {// 官方订单推荐
				}

			}
		}
	}

	/**
	 * 下拉刷新加载最新数据
	 */
	@Override
	public void onRefresh() {
		// Because of the flag, onSuccess clears rows only when the new data arrives, so the old
		// list stays until then. Page 1 and size 10 are set only if a request object exists;
		// otherwise a new one is built.
		refreshFlag = 1;
		if (adapter != null) {
			if (contentType == contentTypeRequirement) {
				if (contributionRequest != null) {
					contributionRequest.setSize(10);
					contributionRequest.setPage(1);
				}
				requestContributions();
			} else if (contentType == contentTypeEmploy || contentType == contentTypeService) {
				if (hireServiceRequest != null) {
					hireServiceRequest.setSize(10);
					hireServiceRequest.setPage(1);
				}
				requestHireServices();
			} else if (contentType == contentTypePaidan) {// 官方订单推荐
				if (paiDanRequest != null) {

				}
				requestPaiDan();
			}
		}
	}

	/**
	 * 页面操作
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_button: {
			if (contentType == contentTypePaidan) {// 返回
				ZbjClickManager.getInstance().insertNormalLog(new ClickPage("recommend_list", null), new ClickElement("button", "返回"));
			}
			finish();
			break;
		}
		case R.id.deal_manager_title_all_txt:
		case R.id.deal_manager_title_one_txt:
		case R.id.deal_manager_title_two_txt:
		case R.id.deal_manager_title_three_txt:
		case R.id.deal_manager_title_four_txt: {
			switchTab(v.getId());
			break;
		}
		case R.id.do_what_button: {
			// Only when the main screen instance exists does this switch it to menu 1 and close
			// this screen with result 222; otherwise the tap does nothing.
			if (MainFragmentActivity.instance != null) {
				MainFragmentActivity.instance.onMenuSelected(1);

				setResult(222);
				finish();
			}
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * Event Callback
	 */
	@Override
	public void onSuccess(int responseID) {
		// The loading view is hidden for every reply id, including the status check.
		loadingView.setVisibility(View.GONE);
		switch (responseID) {
		case 2063: {
			// Load-more is enabled first, then disabled again below when a page is short or empty.
			listView.setLoadMoreEnabled(true);
			listView.stopRefresh();
			listView.stopLoadMore();
			if (refreshFlag == 1) {
				adapter.clearContributionsData();
			}
			List<Contribution> list = mDealManagerController.getContributions();
			if (list != null && list.size() > 0) {
				// A page shorter than the request size is treated as the last one, e.g. 7 rows
				// against a size of 10 ends paging.
				if (list.size() < contributionRequest.getSize()) {
					listView.setLoadMoreEnabled(false);
				}
				adapter.addContributionsItem(list);
				// 页面自增1
				contributionRequest.next();
				refreshFlag = 0;
			} else {
				listView.setLoadMoreEnabled(false);
				// The empty layout appears only when nothing was loaded before, so an empty later
				// page keeps the existing rows.
				if (adapter.getCount() == 0) {
					noSubmissionLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
			break;
		}
		case 2064: {
			listView.setLoadMoreEnabled(true);
			listView.stopRefresh();
			listView.stopLoadMore();
			if (refreshFlag == 1) {
				adapter.clearHireServicesData();
			}
			List<HireService> list = mDealManagerController.getHireServices();
			if (list != null && list.size() > 0) {
				adapter.addHireServicesItem(list);
				// Unlike contributions, next() runs only after a full page, so a short page leaves
				// the page number unchanged.
				if (list.size() < hireServiceRequest.getSize()) {
					listView.setLoadMoreEnabled(false);
				} else {
					hireServiceRequest.next();
				}
				refreshFlag = 0;
			} else {
				listView.setLoadMoreEnabled(false);
				if (adapter.getCount() == 0) {
					showEmptyState();
				}
			}
			break;
		}
		// There is no page size check here, since load-more is never requested for this list;
		// lastTime restarts the countdown baseline.
		case 2065: {
			listView.stopRefresh();
			listView.stopLoadMore();
			if (refreshFlag == 1) {
				adapter.clearPaidanData();
			}
			List<PaiDan> list = mDealManagerController.getPaiDans();
			if (list != null && list.size() > 0) {
				paidanView.setVisibility(View.VISIBLE);
				noPaidanLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				lastTime = System.currentTimeMillis();
				adapter.addPaidanItem(list);
				refreshFlag = 0;
			} else {
				listView.setLoadMoreEnabled(false);
				// The white background replaces the one setupTitle set only when no rows remain,
				// but the empty layout is shown either way.
				if (adapter.getCount() == 0) {
					findViewById(R.id.deal_layout).setBackgroundColor(Color.WHITE);
				}
				noPaidanLayout.setVisibility(View.VISIBLE);
				paidanView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
			}
			break;
		}
		// 订单状态查询结果
		case 2078: {
			BidOrderStatusResponse response = mTaskController.getBidOrderStatus();
			// An unknown task id, a missing reply or an empty status all end in a toast without
			// opening any screen.
			if ("-1".equals(selectedTaskId) || response == null || (response != null && StringUtils.isEmpty(response.getStatus()))) {
				Toast.makeText(this, "无法获取订单状态", Toast.LENGTH_LONG).show();
			} else {
				String status = response.getStatus();
				// Status "0" opens the normal order detail for the stored row; any other status
				// opens GrabOrderDetailActivity with only the task id.
				if ("0".equals(status)) {
					openOrderDetail((int) selectedPosition);
				} else {
					Intent intent = new Intent();
					Bundle Bundle = new Bundle();
					Bundle.putString("task_id", selectedTaskId);
					intent.setClass(DealManagerActivity.this, GrabOrderDetailActivity.class);
					intent.putExtras(Bundle);
					startActivity(intent);
				}
			}
			break;
		}
		}
	}

	/**
	 * 失败回调
	 */
	@Override
	public void onFailed(int responseID, IResponse response) {
		// Each branch stops both spinners and turns load-more off. Paging resumes only after a
		// later success or a tab switch enables it again.
		loadingView.setVisibility(View.GONE);

		switch (responseID) {
		case 2063: {
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setLoadMoreEnabled(false);
			if (adapter.getCount() == 0) {
				noSubmissionLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			break;
		}
		case 2064: {
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setLoadMoreEnabled(false);
			if (adapter.getCount() == 0) {
				showEmptyState();
			}
			break;
		}
		case 2065: {
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setLoadMoreEnabled(false);
			// The empty recommended layout and white background are shown only when no rows are
			// loaded, so earlier rows stay visible after a failed refresh.
			if (adapter == null || adapter.getCount() == 0) {
				findViewById(R.id.deal_layout).setBackgroundColor(Color.WHITE);
				noPaidanLayout.setVisibility(View.VISIBLE);
				paidanView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
			}
			break;
		}
		}
	}

	/**
	 * 选中列表中的项目
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 先判断项目是否还存在
		if (contentType == contentTypeRequirement) {
			// The row is looked up by id rather than position; if it is null, selectedTaskId keeps
			// its previous value.
			Contribution contribution = (Contribution) adapter.getItem((int) id);
			if (contribution != null) {
				selectedTaskId = contribution.getTaskId();
			}
		} else if (contentType == contentTypeEmploy || contentType == contentTypeService) { // 服务 和 雇佣
			HireService hireService = (HireService) adapter.getItem((int) id);
			if (hireService != null) {
				selectedTaskId = hireService.getTaskId();
			}
		} else if (contentType == contentTypePaidan) {// 订单推荐
			PaiDan paiDan = (PaiDan) adapter.getItem((int) id);
			if (paiDan != null) {
				selectedTaskId = paiDan.taskId;
			}
		}
		// The id is kept so that openOrderDetail can fetch the same row once the status reply
		// arrives.
		selectedPosition = id;
		BidOrderStatusRequest bidOrderStatusRequest = new BidOrderStatusRequest();
		// Long.valueOf needs numeric text here, so the task id must parse as a long.
		bidOrderStatusRequest.setTaskId(Long.valueOf(selectedTaskId));
		bidOrderStatusRequest.setToken(UserSession.getUserInfo() != null ? UserSession.getUserInfo().getToken() : UserInfoStore.getToken());
		// 检测订单状态
		mTaskController.requestBidOrderStatus(bidOrderStatusRequest, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 官方推荐订单
		if (contentType == contentTypePaidan) {
			if (paidanView != null) {
				paidanView.setVisibility(View.GONE);
			}
			if (adapter != null && adapter.getCount() > 0) {
				adapter.clearPaidanData();
			}
			requestPaiDan();
		}
	}
}
