/*
 * Lists the user's orders in one of three modes read from the launching Intent, with five filter
 * tabs that send paged requests and fill one shared adapter. onCreate reads the extras, binds the
 * views, then selects the starting tab. Selecting a tab goes through clickTitleWho to
 * doContributions (mode 2) or doHireService (modes 0 and 1). Each loader keeps its request in a
 * field that carries the page number forward: onRefresh rewinds it, onLoadMore reuses it, and a
 * reply is applied only while its request is still the current one. Tapping a row first asks for
 * the bid order status, then opens the order detail screen.
 */
package com.alvatia.app.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.app.market.DemandHallActivity;
import com.alvatia.app.order.adapter.DealManagerAdapter;
import com.alvatia.app.order.logic.DealLogic;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.model.draft.BidOrderStatusResponse;
import com.alvatia.model.order.Contribution;
import com.alvatia.model.order.ContributionRequest;
import com.alvatia.model.order.ContributionResponse;
import com.alvatia.model.order.HireService;
import com.alvatia.model.order.HireServiceRequest;
import com.alvatia.model.order.HireServiceResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.telnoren.platform.widget.ClimbListView;
import com.alvatia.widget.ListLoadingView;

import io.rong.imkit.R;

import java.util.List;

import unnamed.UserSessionManager;

/**
 * Acts as its own listener for button clicks, row taps and the list's refresh and load-more
 * callbacks, so every user action routes back into the same few loading methods.
 */
public class DealManagerActivity extends BaseActivity implements View.OnClickListener,
AdapterView.OnItemClickListener, ClimbListView.IXListViewListener{
	
	ListLoadingView loadingView;
	private TextView titleTextView = null;
	ClimbListView listView = null;
	LinearLayout noSubmissionLinearLayout = null;
	private LinearLayout noEmploymentLinearLayout = null;
	private LinearLayout noServiceLinearLayout = null;
	private LinearLayout noPaiDanLayout = null;
	
	private TextView titleAllTxt;
	private TextView titleOneTxt;
	private TextView titleTwoTxt;
	private TextView titleThreeTxt;
	private TextView titleFourTxt;
	
	
	/**
	 * One adapter holds the rows for every mode; it is built once in initContentView with
	 * mContentValue, which is set only from the extras.
	 */
	DealManagerAdapter dealManagerAdapter = null;
	
	/**
	 * 控制显示内容（0交易管理，1雇佣管理，2投稿管理）
	 */
	private int mContentValue = 0;
	
	/**
	 * 控制显示内容下的分类数据
	 */
	private int mContentClassValue = 0;
	
	private DealLogic dealLogic;
	private TaskLogic taskLogic;
	
	/**
	 * 全部
	 */
	private final int ALL = 0 ;
	
	/**
	 * 投稿
	 */
	private final int CONTRIBUTION = 2;
	
	/**
	 * 雇佣
	 */
	private final int HIRE = 1;
	
	/**
	 * 服务
	 */
	private final int SERVICE = 0;
	
	/**
	 * Set to 1 by onRefresh so the next successful reply clears the old rows before adding its
	 * page; it is reset to 0 only when a page with rows arrives.
	 */
	int updateState = 0;
	
	/**
	 * 投稿筛选数据（1待出稿,2备选,3中标,6不合格,7无效稿件9待托管,10待付款,11待评价）
	 */
	private final int CONTRIBUTIONWAITMANUSCRIPT = 1;
	private final int CONTRIBUTIONALTERNATIVE = 2;
	private final int CONTRIBUTIONWINNING = 3;
	private final int CONTRIBUTIONUNQUALIFIED = 6;
	private final int CONTRIBUTIONINVALID = 7;
	private final int CONTRIBUTIONWAITHOST = 9;
	private final int CONTRIBUTIONWAITPAYMENT= 10;
	private final int CONTRIBUTIONWAITEVALUATION = 11;
	
	/**
	 * 雇佣分类筛选（4待托管,2待确认,3待付款,6待评价,）
	 */
	private final int HIRESERVICEWAITHOST = 4;
	private final int HIRESERVICEWAITCONFIRM = 2;
	private final int HIRESERVICEWAITPAYMENT = 3;
	private final int HIRESERVICEWAITEVALUATION = 6;
	
	/**
	 * The request being paged for the current tab; clickTitleWho nulls it so the loader builds a
	 * new one, and each callback compares against it to drop replies to a request that was
	 * replaced.
	 */
	ContributionRequest mContributionRequest;
	HireServiceRequest mHireServiceRequest;
	
	
	/**
	 * 跳转详情
	 */
	String currentClickItemTaskId = "-1";
	/**
	 * Holds the tapped row's id; the status callback reads it back to choose the row passed to
	 * skipItem.
	 */
	long currentClickItemPosition = 0 ;
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Makes the given tab the active one: it hides every empty-state layout, resets all five tab
	 * labels, highlights the chosen one, maps the tab to a status filter for the current mode and
	 * starts a fresh first-page load.
	 */
	private void clickTitleWho(int who){
		listView.setPullLoadEnable(true); // 可以加载更多
		listView.setPullLoadEnable(true); // 显示出底部界面
		
		noSubmissionLinearLayout.setVisibility(View.GONE);
		noEmploymentLinearLayout.setVisibility(View.GONE);
		noServiceLinearLayout.setVisibility(View.GONE);
		noPaiDanLayout.setVisibility(View.GONE);
		
		//横线
		Drawable blueLine = getResources().getDrawable(R.drawable.blue_line);
		// setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
		// minimum size here, or the underline would have no size.
		blueLine.setBounds(0, 0, blueLine.getMinimumWidth(), blueLine.getMinimumHeight());
		
		titleAllTxt.setTextColor(getResources().getColor(R.color.text_3));
		titleAllTxt.setCompoundDrawables(null, null, null, null);
		
		titleOneTxt.setTextColor(getResources().getColor(R.color.text_3));
		titleOneTxt.setCompoundDrawables(null, null, null, null);
		
		titleTwoTxt.setTextColor(getResources().getColor(R.color.text_3));
		titleTwoTxt.setCompoundDrawables(null, null, null, null);
		
		titleThreeTxt.setTextColor(getResources().getColor(R.color.text_3));
		titleThreeTxt.setCompoundDrawables(null, null, null, null);
		
		titleFourTxt.setTextColor(getResources().getColor(R.color.text_3));
		titleFourTxt.setCompoundDrawables(null, null, null, null);
		
		
		((TextView)findViewById(who)).setTextColor(getResources().getColor(R.color.topbar_3));
		((TextView)findViewById(who)).setCompoundDrawables(null, null, null, blueLine);
		
		
		// For example, in mode 0 or 1 the tabs map to 0, 4, 2, 3 and 6; in mode 2 they map to 0,
		// 2, 3, 15 and 6.
		switch (who) {
		case R.id.deal_manager_title_all_txt://全部

			if (mContentValue == CONTRIBUTION) {
				mContentClassValue = ALL;
			} else {
				mContentClassValue = SERVICE;
			}
			break;
		case R.id.deal_manager_title_one_txt: // 第一个点
			if (mContentValue == CONTRIBUTION) {
				mContentClassValue = CONTRIBUTIONALTERNATIVE;
			} else {
				mContentClassValue = HIRESERVICEWAITHOST;
			}
			
			break;
		// Here the contribution constants matter only for their numbers: 2 and 3 equal
		// HIRESERVICEWAITCONFIRM and HIRESERVICEWAITPAYMENT, and the 6 on the fourth tab equals
		// HIRESERVICEWAITEVALUATION.
		case R.id.deal_manager_title_two_txt:
			if (mContentValue == CONTRIBUTION) {
				mContentClassValue = CONTRIBUTIONWINNING;
			} else {
				mContentClassValue = CONTRIBUTIONALTERNATIVE;
			}
			break;
		case R.id.deal_manager_title_three_txt:
			if (mContentValue == CONTRIBUTION) {
				// Class 15 has no named constant; doContributions turns it into mode "3" with bid
				// state 3, and it matches neither of that method's filter branches.
				mContentClassValue = 15;
			} else {
				mContentClassValue = CONTRIBUTIONWINNING;
			}
			break;
		case R.id.deal_manager_title_four_txt:
			if (mContentValue == CONTRIBUTION) {
				mContentClassValue = CONTRIBUTIONUNQUALIFIED;
			} else {
				mContentClassValue = CONTRIBUTIONUNQUALIFIED;
			}
			break;
		default:
			break;
		}
		
		// Old rows are cleared before the new tab loads, and responses for a replaced request are ignored.
		if(dealManagerAdapter != null){
			dealManagerAdapter.clearPaidanData();
			dealManagerAdapter.clearContributionsData();
			dealManagerAdapter.clearHireServicesData();
		}
		
		// The list is made visible again because an earlier empty or failed reply may have hidden
		// it.
		listView.setVisibility(View.VISIBLE);
		if (mContentValue == CONTRIBUTION) {
			// 投稿
			mContributionRequest = null;
			doContributions();
		} else if (mContentValue == HIRE || mContentValue == SERVICE) {
			// 雇佣或者服务
			mHireServiceRequest = null;
			doHireService();
		}

	}
	
	/**
	 * Sends one page request in contribution mode. The request is built only on first use, so
	 * later calls page forward from it.
	 */
	private void doContributions(){
		if(mContributionRequest == null){
			mContributionRequest = new ContributionRequest();
			if(mContentClassValue == 15){
				mContributionRequest.setMode("3");
				mContributionRequest.setBidstate(3);
			}
		}
		
		// Bid-state classes (2, 3, 6, 7) set the bid filter, and order-state classes (1, 9, 10,
		// 11) set the sign filter. Classes 0 and 15 set neither, so 0 asks with no status filter.
		// Because the request lives across pages, these setters run again on every load with the
		// same value.
		if (mContentClassValue != ALL
				&& (mContentClassValue == CONTRIBUTIONALTERNATIVE
						|| mContentClassValue == CONTRIBUTIONWINNING
						|| mContentClassValue == CONTRIBUTIONUNQUALIFIED
						|| mContentClassValue == CONTRIBUTIONINVALID)) {
			//投标状态
			mContributionRequest.setBidstate(mContentClassValue);
		} else if(mContentClassValue != ALL
				&& (mContentClassValue == CONTRIBUTIONWAITMANUSCRIPT
				|| mContentClassValue == CONTRIBUTIONWAITHOST
				|| mContentClassValue == CONTRIBUTIONWAITPAYMENT
				|| mContentClassValue == CONTRIBUTIONWAITEVALUATION)){
			//签约状态（订单状态）
			mContributionRequest.setSignstate(mContentClassValue);
		}
		
		// Captured so the callback can tell whether a tab switch replaced the request while this
		// one was in flight.
		final ContributionRequest request = mContributionRequest;
		dealLogic.doContributions(mContributionRequest, new ZBJCallback<ContributionResponse>() {
			
			@Override
			public void onComplete(ZBJResponseData responseData) {
				if (request != mContributionRequest) {
					return;
				}
				// On success the refresh and load-more indicators stop and the loading view is
				// hidden before the rows are handled.
				if (responseData.getResultCode() == 0) {
					listView.setPullLoadEnable(true); // 显示出底部界面
					loadingView.setVisibility(View.GONE);
					listView.stopRefresh();
					listView.stopLoadMore();
					
					if (updateState == 1) {
						dealManagerAdapter.clearContributionsData();
					}
					
					List<Contribution> putList = ((ContributionResponse) responseData.getResponseInnerParams()).getList();
					if (putList != null && putList.size() > 0) {
						// A page shorter than the requested size is taken as the last one, so
						// load-more is switched off; for example, 7 rows against a size of 10.
						if(putList.size() < mContributionRequest.getSize()){
							listView.setPullLoadEnable(false); // 不显示出底部界面
						}
						dealManagerAdapter.addContributionsItem(putList);
						// The page number advances after every non-empty reply, including a short
						// last one.
						mContributionRequest.next();
						updateState = 0;
					} else {
						listView.setPullLoadEnable(false); // 不显示出底部界面
						// The empty page appears only when the adapter holds no rows at all, so an
						// empty later page keeps the earlier rows visible.
						if (dealManagerAdapter.getCount() == 0) {
							//没有数据时显示没有内容页
							noSubmissionLinearLayout.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
					}
				} else {
					// On a failed reply load-more is turned off, and if no rows are held the empty
					// page replaces the list; the loading view is left as it is.
					listView.stopRefresh();
					listView.stopLoadMore();
					listView.setPullLoadEnable(false); // 不显示出底部界面
					if (dealManagerAdapter.getCount() == 0) {
						//没有数据时显示没有内容页
						noSubmissionLinearLayout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
				}
				
			}
		},false);
		
	}
	
	/**
	 * 雇佣或者服务
	 */
	private void doHireService(){
		if(mHireServiceRequest == null){
			mHireServiceRequest = new HireServiceRequest();
		}
		
		// The mode value itself is sent as the service-or-hire flag, which relies on mode being 0
		// or 1, the only values routed here.
		mHireServiceRequest.setIsemploy(mContentValue); // 0:服务、1:雇佣(必选)
		
		// Status 0, from the All tab, is sent as stype 1 rather than 0.
		if(mContentClassValue != 0){
			mHireServiceRequest.setStype(mContentClassValue); // 订单状态
		} else {
			mHireServiceRequest.setStype(HIRE);
		}
		
		
		
		final HireServiceRequest request = mHireServiceRequest;
		dealLogic.doHireServices(mHireServiceRequest, new ZBJCallback<HireServiceResponse>() {
			
			@Override
			public void onComplete(ZBJResponseData responseData) {
				if (request != mHireServiceRequest) {
					return;
				}
				if (responseData.getResultCode() == 0) {
					listView.setPullLoadEnable(true); // 显示出底部界面
					loadingView.setVisibility(View.GONE);
					listView.stopRefresh();
					listView.stopLoadMore();
					
					if(updateState == 1){
						dealManagerAdapter.clearHireServicesData();
					}
					
					List<HireService> putList = ((HireServiceResponse) responseData.getResponseInnerParams()).getList();

					if (putList != null && putList.size() > 0) {
						
						dealManagerAdapter.addHireServicesItem(putList);
						// In this loader the page number advances only after a full page. A short
						// page disables load-more and leaves the page number where it is.
						if (putList.size() < mHireServiceRequest.getSize()) {
							listView.setPullLoadEnable(false); // 不显示出底部界面
						} else {
							mHireServiceRequest.next();
						}
						updateState = 0;
					} else {
						listView.setPullLoadEnable(false); // 不显示出底部界面
						if (dealManagerAdapter.getCount() == 0) {
							setNoHireService();
						}
					}
					
				} else {
					listView.stopRefresh();
					listView.stopLoadMore();
					listView.setPullLoadEnable(false); // 不显示出底部界面
					if (dealManagerAdapter.getCount() == 0) {
						setNoHireService();
					}
				}
			}
		},false);
	}
	
	
	/**
	 * Bundle.getInt returns 0 for a missing key, so when a key is absent the screen opens in mode
	 * 0 on the All tab.
	 */
	private void getBundleData(){
		Bundle bundle = this.getIntent().getExtras();
		mContentValue = bundle.getInt("contentValue");
		mContentClassValue = bundle.getInt("contentClassValue");
	}
	
	/**
	 * 初始化
	 */
	private void initContentView(){
		loadingView = (ListLoadingView)findViewById(R.id.show_loading);
		noSubmissionLinearLayout = (LinearLayout) findViewById(R.id.no_submission_linear_layout);
		Button doWhat = (Button) findViewById(R.id.do_what_button);
		
		noEmploymentLinearLayout = (LinearLayout) findViewById(R.id.no_employment_linear_layout);
		noServiceLinearLayout = (LinearLayout) findViewById(R.id.no_service_linear_layout);
		noPaiDanLayout = (LinearLayout) findViewById(R.id.no_paidan_linear_layout);
		
		titleAllTxt = (TextView) findViewById(R.id.deal_manager_title_all_txt);
		titleOneTxt = (TextView) findViewById(R.id.deal_manager_title_one_txt);
		titleTwoTxt = (TextView) findViewById(R.id.deal_manager_title_two_txt);
		titleThreeTxt = (TextView) findViewById(R.id.deal_manager_title_three_txt);
		titleFourTxt = (TextView) findViewById(R.id.deal_manager_title_four_txt);
		
		titleAllTxt.setOnClickListener(this);
		titleOneTxt.setOnClickListener(this);
		titleTwoTxt.setOnClickListener(this);
		titleThreeTxt.setOnClickListener(this);
		titleFourTxt.setOnClickListener(this);
		
		
		ImageButton backImageButton = (ImageButton)findViewById(R.id.back_image_button);
		
		titleTextView = (TextView)findViewById(R.id.title_text_view);
		
		listView = (ClimbListView)findViewById(R.id.list_view);
		
		// The signing level arrives as a string. A missing user, a missing level or an empty
		// string leaves it at 0, and only a level above 1 passes showLevel as true to the adapter.
		int level = 0;
		if (UserSessionManager.getInstance().getUser() != null && UserSessionManager.getInstance().getUser().getSignlevel() != null) {
			String level_str = UserSessionManager.getInstance().getUser().getSignlevel().getLevel();
			if (level_str != null && !"".equals(level_str))
				level = Integer.parseInt(level_str);
		}
		boolean showLevel = level > 1;
		
		dealManagerAdapter = new DealManagerAdapter(this, mContentValue,
				showLevel);
		
		// The list reports refresh and load-more to this activity and row taps to onItemClick.
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(dealManagerAdapter);
		
		backImageButton.setOnClickListener(this);
		doWhat.setOnClickListener(this);
	}
	
	/**
	 * 设置标题文字
	 */
	private void setInitTextValue(){
		// Selecting the tab that matches the incoming class value is what triggers the first load.
		// A value that matches none of the checks selects no tab and sends no request, so the
		// loading view stays up.
		switch (mContentValue) {
		case 0: //交易管理
			titleTextView.setText("出售的服务");
			titleAllTxt.setText("全部");
			titleOneTxt.setText("待托管");
			titleTwoTxt.setText("待确认");
			titleThreeTxt.setText("待付款");
			titleFourTxt.setText("待评价");
			
			if(mContentClassValue == 0){
				clickTitleWho(R.id.deal_manager_title_all_txt);
			}
			if(mContentClassValue == 4){
				clickTitleWho(R.id.deal_manager_title_one_txt);
			}
			if(mContentClassValue == 3){
				clickTitleWho(R.id.deal_manager_title_three_txt);
			}
			if(mContentClassValue == 6){
				clickTitleWho(R.id.deal_manager_title_four_txt);
			}
			if(mContentClassValue == 2){
				clickTitleWho(R.id.deal_manager_title_two_txt);
			}
			break;
		case 1: //雇佣管理
			
			titleTextView.setText("收到的雇佣");
			titleAllTxt.setText("全部");
			titleOneTxt.setText("待托管");
			titleTwoTxt.setText("待确认");
			titleThreeTxt.setText("待付款");
			titleFourTxt.setText("待评价");
			
			if(mContentClassValue == 0){
				clickTitleWho(R.id.deal_manager_title_all_txt);
			}
			if(mContentClassValue == 4){
				clickTitleWho(R.id.deal_manager_title_one_txt);
			}
			if(mContentClassValue == 3){
				clickTitleWho(R.id.deal_manager_title_three_txt);
			}
			if(mContentClassValue == 6){
				clickTitleWho(R.id.deal_manager_title_four_txt);
			}
			if(mContentClassValue == 2){
				clickTitleWho(R.id.deal_manager_title_two_txt);
			}
			
			break;
		case 2: //投稿管理
			
			titleTextView.setText("参与的需求");
			titleAllTxt.setText("全部");
			titleOneTxt.setText("已备选");
			titleTwoTxt.setText("已中标");
			// The third tab is hidden in this mode, and none of the checks below select it, so
			// class 15 is not requested from this method.
			titleThreeTxt.setVisibility(View.GONE);
			titleFourTxt.setText("不合格");
			
			if(mContentClassValue == 0){
				clickTitleWho(R.id.deal_manager_title_all_txt);
			}
			if(mContentClassValue == 2){
				clickTitleWho(R.id.deal_manager_title_one_txt);
			}
			if(mContentClassValue == 3){
				clickTitleWho(R.id.deal_manager_title_two_txt);
			}
			if(mContentClassValue == 6){
				clickTitleWho(R.id.deal_manager_title_four_txt);
			}
			
			break;
		default:
			break;
		}
		
	}
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_deal_manager_contribution);
		
		// The logic objects must exist before setInitTextValue, which starts the first request.
		// initContentView must also run before it, because clickTitleWho uses the views and the
		// adapter.
		dealLogic = new DealLogic(this);
		taskLogic = new TaskLogic(this);
		
		getBundleData();
		
		initContentView();
		
		setInitTextValue();
	}
	
	/**
	 * Picks the empty page for the hire or service mode and hides the list; mode 2 uses its own
	 * empty page, set in doContributions.
	 */
	final void setNoHireService(){
		if(mContentValue == 1){
			noEmploymentLinearLayout.setVisibility(View.VISIBLE);
		} else if(mContentValue == 0){
			noServiceLinearLayout.setVisibility(View.VISIBLE);
		}
		listView.setVisibility(View.GONE);
	}


	@Override
	public void onLoadMore() {
		// Load-more runs only once at least 10 rows are held, matching the page size set on
		// refresh. It reuses the current request, which already points at the next page.
		if(dealManagerAdapter != null && dealManagerAdapter.getCount() >= 10){
			if (mContentValue == CONTRIBUTION) {
				doContributions();
			} else if (mContentValue == HIRE || mContentValue == SERVICE) {
				doHireService();
			}
		}
	}

	@Override
	public void onRefresh() {
		// Rewinds the live request to page 1 with size 10 instead of replacing it, so the
		// callback's identity check still passes and the flag makes it clear the old rows.
		updateState = 1;
		if (dealManagerAdapter != null) {
			if (mContentValue == CONTRIBUTION) {
				if(mContributionRequest != null){
					mContributionRequest.setSize(10);
					mContributionRequest.setPage(1);
				}
				doContributions();
			} else if (mContentValue == HIRE || mContentValue == SERVICE) {
				if(mHireServiceRequest != null){
					mHireServiceRequest.setSize(10);
					mHireServiceRequest.setPage(1);
				}
				doHireService();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if(mContentValue == CONTRIBUTION){
			// The row is looked up by the id argument cast to int, and only its task id is kept.
			// If the lookup gives null, the previous task id, or "-1", is sent.
			Contribution contributionItem = (Contribution) dealManagerAdapter.getItem((int)id);
			if(contributionItem != null){
				currentClickItemTaskId = contributionItem.getTaskId();
			}
		} else if(mContentValue == HIRE || mContentValue == SERVICE){
			HireService hireService = (HireService) dealManagerAdapter.getItem((int)id);
			if(hireService != null){
				currentClickItemTaskId = hireService.getTaskId();
			}
		}
		// The task id is parsed with Long.valueOf, so it must be numeric. The callback reads both
		// fields when the reply arrives, not when the tap happened.
		currentClickItemPosition = id;
		// 查询投标订单状态
		this.taskLogic.doGetBidOrderStatus(
				Long.valueOf(currentClickItemTaskId),
				new ZBJCallback<BidOrderStatusResponse>() {

					@Override
					public void onComplete(ZBJResponseData data) {

						// A non-zero result code does nothing. Otherwise a known task id and a
						// non-empty status are required, or a tip is shown. Status "0" opens the
						// row through skipItem; any other status opens OrderDetailActivity
						// directly with the stored task id.
						if (data.getResultCode() == 0) {
							BidOrderStatusResponse bidOrderStatusResponse = (BidOrderStatusResponse) data
									.getResponseInnerParams();

							if (!"-1".equals(currentClickItemTaskId)
									&& data != null
									&& (data == null || !TextUtils
											.isEmpty(bidOrderStatusResponse
													.getStatus()))) {
								if ("0".equals(bidOrderStatusResponse
										.getStatus())) {
									skipItem((int)currentClickItemPosition);// 查看详情
								} else {
									// 跳到订单详情页面
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putString("task_id",
											currentClickItemTaskId);
									intent.setClass(DealManagerActivity.this,
											OrderDetailActivity.class);
									intent.putExtras(bundle);
									startActivity(intent);
								}
							} else {
								showTip("无法获取订单状态");
							}
						}
					}

				}, false);
	}

	
	/**
	 * Opens the order detail screen for the row at the given adapter index; if that row is
	 * missing, task_id is put as null.
	 */
	final void skipItem(int position){
		Intent intent = new Intent(this,OrderDetailActivity.class);
		Bundle bundle = new Bundle();
		String taskId = null;
		
		if(mContentValue == CONTRIBUTION){
			Contribution contributionItem = (Contribution) dealManagerAdapter.getItem(position);
			if(contributionItem != null){
				taskId = contributionItem.getTaskId();
			} 
		} else if(mContentValue == HIRE || mContentValue == SERVICE){
			HireService hireService = (HireService) dealManagerAdapter.getItem(position);
			if(hireService != null){
				taskId = hireService.getTaskId();
			} 
		}
		
		bundle.putString("task_id", taskId);
		intent.putExtras(bundle);
		startActivity(intent);
		
	}

	

	@Override
	public void onClick(View view) {
		Intent intent = null;
		// Back closes the screen and the empty-state button opens DemandHallActivity. Every tab
		// goes through clickTitleWho, which reloads from page one even when that tab is already
		// active.
		switch (view.getId()) {
		case R.id.back_image_button:
			finish();
			break;
		case R.id.do_what_button:
			intent = new Intent();
			intent.setClass(this, DemandHallActivity.class);
			startActivity(intent);
			break;
		case R.id.deal_manager_title_all_txt:
		case R.id.deal_manager_title_one_txt:
		case R.id.deal_manager_title_two_txt:
		case R.id.deal_manager_title_three_txt:
		case R.id.deal_manager_title_four_txt:
			clickTitleWho(view.getId());
			break;
		default:
			break;
		}
	}


}
