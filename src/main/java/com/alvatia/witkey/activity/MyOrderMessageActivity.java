/*
 * Order hub screen: a dispatch entry plus three rows of status shortcuts (contribution, hire and
 * service orders). Each shortcut opens DealManagerActivity with two ints in the extras:
 * "contentValue" picks the order group and "contentClassValue" picks the status filter. Every
 * click first checks UserSession and opens LoginActivity instead when no user is signed in. Each
 * launch uses request code 222, and a non-cancelled result for that code closes this screen as
 * well. onResume refreshes the dispatch badge from DealManagerController.orderCount. A
 * ListLoadingView overlay covers the page with a network-error panel whenever NetworkUtils reports
 * no connection, and retry rechecks after a delay through the Handler.
 */
package com.alvatia.witkey.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.click.ClickElement;
import com.alvatia.click.ClickPage;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.utils.ListLoadingView;
import com.alvatia.witkey.utils.NetworkUtils;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.DealManagerController;
import unnamed.UserSession;

public class MyOrderMessageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to this in onCreate before initViews runs. It serves as the context for the intents, the
	 * network check and startActivityForResult, so it is null only before onCreate.
	 */
	Activity activity = null;
	/**
	 * Count badge on the dispatch row. It is found in initViews and refreshed in onResume, which
	 * runs after onCreate, so the view is always present there.
	 */
	private TextView orderCountText;
	private ListLoadingView loadingView;

	private LinearLayout contributionWinningNotice;
	private LinearLayout contributionAlternativeNotice;
	private LinearLayout contributionQualifiedNotice;
	private LinearLayout contributionEliminateNotice;

	private LinearLayout hireHostingNotice;
	private LinearLayout hireTimeNotice;
	private LinearLayout hirePaymentNotice;
	private LinearLayout hireTakingNotice;

	private LinearLayout serviceHostingNotice;
	private LinearLayout serviceTimeNotice;
	private LinearLayout servicePaymentNotice;
	private LinearLayout serviceTakingNotice;
	
	/**
	 * contentValue codes sent to DealManagerActivity: 0 for service rows, 1 for hire rows and 2
	 * for contribution rows. The dispatch entry sends classTwentyValue (20) in this slot instead.
	 */
	private final int serviceValueAll = 0;
	private final int hireValueAll = 1;
	private final int contributionValueAll = 2;
	/**
	 * contentClassValue codes. Several constants share a number: classTwoValue and
	 * classSecondValue are both 2, classThreeValue and classThirdValue are both 3, and
	 * classSixValue and classSixValueAlt are both 6. Only the number reaches DealManagerActivity,
	 * not which constant produced it.
	 */
	private final int classAllValue = 0;
	private final int classOneValue = 1;
	private final int classTwoValue = 2;
	private final int classThreeValue = 3;
	private final int classSixValue = 6;
	private final int classSevenValue = 7;
	private final int classNineValue = 9;
	private final int classTenValue = 10;
	private final int classElevenValue = 11;
	private final int classFifteenValue = 15;
	private final int classTwentyValue = 20;
	private final int classFourValue = 4;
	private final int classSecondValue = 2;
	private final int classThirdValue = 3;
	private final int classSixValueAlt = 6;
	private final int classOneValueAlt = 1;

	/**
	 * Looks up every row and registers this activity as the click listener for each tappable one,
	 * then sets the overlay state from the current network status.
	 */
	private void initViews() {
		//返回
		findViewById(R.id.back).setOnClickListener(this);

		//派单
		LinearLayout paidanLayout = (LinearLayout) findViewById(R.id.paidan_layout);
		orderCountText = (TextView) paidanLayout.findViewById(R.id.paidan_num);
		paidanLayout.setOnClickListener(this);

		//全部
		LinearLayout contributionAllLinearLayout = (LinearLayout) findViewById(R.id.contribution_all_linear_layout);
		//中标
		TextView contributionWinningTextView = (TextView) findViewById(R.id.contribution_winning_text_view);
		contributionWinningNotice = (LinearLayout) findViewById(R.id.contribution_winning_notice_linear_layout);
		//备选
		TextView contributionAlternativeTextView = (TextView) findViewById(R.id.contribution_alternative_text_view);
		contributionAlternativeNotice = (LinearLayout) findViewById(R.id.contribution_alternative_notice_linear_layout);
		//合格
		TextView contributionQualifiedTextView = (TextView) findViewById(R.id.contribution_qualified_text_view);
		contributionQualifiedNotice = (LinearLayout) findViewById(R.id.contribution_qualified_notice_linear_layout);
		// The contribution rows register their listeners out of layout order. The order has no
		// effect, since every click goes to the same onClick.
		contributionQualifiedTextView.setOnClickListener(this);
		contributionAllLinearLayout.setOnClickListener(this);
		contributionWinningTextView.setOnClickListener(this);
		contributionAlternativeTextView.setOnClickListener(this);
		//不合格
		TextView contributionEliminateTextView = (TextView) findViewById(R.id.contribution_eliminate_text_view);
		contributionEliminateNotice = (LinearLayout) findViewById(R.id.contribution_eliminate_notice_linear_layout);
		contributionEliminateTextView.setOnClickListener(this);

		//全部
		LinearLayout hireAllLinearLayout = (LinearLayout) findViewById(R.id.hire_all_linear_layout);
		TextView hireHostingTextView = (TextView) findViewById(R.id.hire_hosting_text_view);
		hireHostingNotice = (LinearLayout) findViewById(R.id.hire_hosting_notice_linear_layout);
		TextView hireTimeTextView = (TextView) findViewById(R.id.hire_time_text_view);
		hireTimeNotice = (LinearLayout) findViewById(R.id.hire_time_notice_linear_layout);
		TextView hirePaymentTextView = (TextView) findViewById(R.id.hire_payment_text_view);
		hirePaymentNotice = (LinearLayout) findViewById(R.id.hire_payment_notice_linear_layout);
		TextView hireTakingTextView = (TextView) findViewById(R.id.hire_taking_text_view);
		hireTakingNotice = (LinearLayout) findViewById(R.id.hire_taking_notice_linear_layout);

		hireAllLinearLayout.setOnClickListener(this);
		hireHostingTextView.setOnClickListener(this);
		hireTimeTextView.setOnClickListener(this);
		hirePaymentTextView.setOnClickListener(this);
		hireTakingTextView.setOnClickListener(this);

		//全部
		LinearLayout serviceAllLinearLayout = (LinearLayout) findViewById(R.id.service_all_linear_layout);
		TextView serviceHostingTextView = (TextView) findViewById(R.id.service_hosting_text_view);
		serviceHostingNotice = (LinearLayout) findViewById(R.id.service_hosting_notice_linear_layout);
		TextView serviceTimeTextView = (TextView) findViewById(R.id.service_time_text_view);
		serviceTimeNotice = (LinearLayout) findViewById(R.id.service_time_notice_linear_layout);
		TextView servicePaymentTextView = (TextView) findViewById(R.id.service_payment_text_view);
		servicePaymentNotice = (LinearLayout) findViewById(R.id.service_payment_notice_linear_layout);
		TextView serviceTakingTextView = (TextView) findViewById(R.id.service_taking_text_view);
		serviceTakingNotice = (LinearLayout) findViewById(R.id.service_taking_notice_linear_layout);

		serviceAllLinearLayout.setOnClickListener(this);
		serviceHostingTextView.setOnClickListener(this);
		serviceTimeTextView.setOnClickListener(this);
		servicePaymentTextView.setOnClickListener(this);
		serviceTakingTextView.setOnClickListener(this);
		//网络加载
		loadingView = (ListLoadingView) findViewById(R.id.show_loading_main);
		// The retry and settings buttons inside the overlay report to onClick as R.id.network_res
		// and R.id.network_set.
		loadingView.setNetworkClickListener(this);
		// Relies on activity already being assigned, which onCreate guarantees by setting it
		// before calling initViews.
		boolean isInit = NetworkUtils.isNetworkAvailable(activity);
		if (isInit) {
			hideLoading();
		}else{
			showLoading();
		}
	}

	/**
	 * Error state: the overlay is visible, the spinner hidden and the network-error panel shown,
	 * so the page beneath stays covered until a later check finds a connection.
	 */
	final void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		loadingView.hideLoading();
		loadingView.showNetworkError();
	}

	/**
	 * Removes the overlay and resets its inner views to spinner shown and error hidden, the state
	 * the retry path also sets before its delayed check.
	 */
	final void hideLoading() {
		loadingView.setVisibility(View.GONE);
		loadingView.showLoading();
		loadingView.hideNetworkError();
	}
	/**
	 * The page name "orders" matches the ClickPage name used by the click logs in onClick.
	 */
	@Override
    protected String getPageName() {
	    return "orders";
    }
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity.RESULT_CANCELED is 0, so a plain back press from DealManagerActivity keeps this
		// screen. Any other result for request 222, such as RESULT_OK (-1), finishes it too.
		if (resultCode != 0) {
			if(requestCode == 222){
				//从DealManagerActivity返回结果
				finish();
			}
		}
    }

	@Override
    public void onClick(View v) {
		// With no session user, every view id, including back and the overlay buttons, leads to
		// the login screen rather than to its own action.
		if (UserSession.getUser() == null) {
			Intent intent = new Intent(activity, LoginActivity.class);
			startActivity(intent);
		} else {

			// Built before the switch so each launching case only fills in the two ints. Cases
			// that don't launch ignore them.
			Intent intent = new Intent(activity, DealManagerActivity.class);
			Bundle bundle = new Bundle();

			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			//网络错误，打开网络设置
			case R.id.network_set:
				// Opens the system Wi-Fi settings screen through its standard action string.
				Intent i = new Intent("android.settings.WIFI_SETTINGS");
				startActivity(i);
				break;
			//网络错误，刷新页面
			case R.id.network_res: 
				// Retry shows the spinner, then after 800 ms message 0 rechecks the network and
				// either hides the view or puts the error panel back.
				loadingView.showLoading();
				loadingView.hideNetworkError();
				//延迟800毫秒后通知界面
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						handler.sendEmptyMessage(0);
					}
				}, 800L);
				break;
			// Logged before the launch, unlike the status rows. Sends contentValue 20 with class
			// 0.
			case R.id.paidan_layout: //派单
				ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", null), new ClickElement("banner", "官方派单"));
				bundle.putInt("contentValue", classTwentyValue);
				bundle.putInt("contentClassValue", classAllValue);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 222);
				break;
			// Contribution rows all send contentValue 2. The class is 0 for all, 2 for
			// alternative, 3 for winning, 15 for qualified and 6 for eliminated. Each logs a
			// "submit_list" click after launching.
			case R.id.contribution_all_linear_layout://赏金类
				bundle.putInt("contentValue", contributionValueAll);
				bundle.putInt("contentClassValue", classAllValue);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 222);
				ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""), new ClickElement("submit_list", "全部-参与的需求"));
				break;
			case R.id.contribution_alternative_text_view://赏金类
				bundle.putInt("contentValue", contributionValueAll);
				bundle.putInt("contentClassValue", classTwoValue);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 222);
				ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""), new ClickElement("submit_list", "备选-参与的需求"));
				break;
			case R.id.contribution_winning_text_view://赏金类
				bundle.putInt("contentValue", contributionValueAll);
				bundle.putInt("contentClassValue", classThreeValue);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 222);
				ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""), new ClickElement("submit_list", "中标-参与的需求"));
				break;
			case R.id.contribution_qualified_text_view://赏金类
				bundle.putInt("contentValue", contributionValueAll);
				bundle.putInt("contentClassValue", classFifteenValue);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 222);
				ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""), new ClickElement("submit_list", "合格-我的投稿"));
				break;
			case R.id.contribution_eliminate_text_view://赏金类
				bundle.putInt("contentValue", contributionValueAll);
				bundle.putInt("contentClassValue", classSixValue);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 222);
				ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""), new ClickElement("submit_list", "不合格-参与的需求"));
				break;
			// Service rows send contentValue 0, with class 0 for all, 4 for hosting, 2 for time, 3
			// for payment and 6 for taking. The all row logs no click; the others log
			// "service_list".
			case R.id.service_all_linear_layout://服务类
				bundle.putInt("contentValue", serviceValueAll);
				bundle.putInt("contentClassValue", classAllValue);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 222);
				break;
			case R.id.service_hosting_text_view://服务类
				bundle.putInt("contentValue", serviceValueAll);
				bundle.putInt("contentClassValue", classFourValue);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 222);
				ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""), new ClickElement("service_list", "待托管-我的服务"));
				break;
			case R.id.service_time_text_view://服务类
				bundle.putInt("contentValue", serviceValueAll);
				bundle.putInt("contentClassValue", classSecondValue);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 222);
				ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""), new ClickElement("service_list", "待确认-我的服务"));
				break;
			case R.id.service_payment_text_view://服务类
				bundle.putInt("contentValue", serviceValueAll);
				bundle.putInt("contentClassValue", classThirdValue);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 222);
				ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""), new ClickElement("service_list", "待付款-我的服务"));
				break;
			case R.id.service_taking_text_view://服务类
				bundle.putInt("contentValue", serviceValueAll);
				bundle.putInt("contentClassValue", classSixValue);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 222);
				ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""), new ClickElement("service_list", "待评价-我的服务"));
				break;
			// Hire rows follow the service rows but send contentValue 1, with the same class
			// numbers (0, 4, 2, 3, 6). Every row except all logs "hire_list".
			case R.id.hire_all_linear_layout://雇佣类
				bundle.putInt("contentValue", hireValueAll);
				bundle.putInt("contentClassValue", classAllValue);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 222);
				break;
			case R.id.hire_hosting_text_view://雇佣类
				bundle.putInt("contentValue", hireValueAll);
				bundle.putInt("contentClassValue", classFourValue);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 222);
				ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""), new ClickElement("hire_list", "待托管-我的雇佣"));
				break;
			case R.id.hire_time_text_view://雇佣类
				bundle.putInt("contentValue", hireValueAll);
				bundle.putInt("contentClassValue", classSecondValue);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 222);
				ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""), new ClickElement("hire_list", "待确认-我的雇佣"));
				break;
			case R.id.hire_payment_text_view://雇佣类
				bundle.putInt("contentValue", hireValueAll);
				bundle.putInt("contentClassValue", classThirdValue);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 222);
				ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""), new ClickElement("hire_list", "待付款-我的雇佣"));
				break;
			case R.id.hire_taking_text_view://雇佣类
				bundle.putInt("contentValue", hireValueAll);
				bundle.putInt("contentClassValue", classSixValue);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 222);
				ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""), new ClickElement("hire_list", "待评价-我的雇佣"));
				break;
			default:
				break;
			}
		}
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_ordermanager_layout);
	    // Must come before initViews, which passes activity to the network check.
	    activity = this;
	    //初始化所有控件
	    initViews();
    }

	@Override
    public void onResume() {
	    super.onResume();
	    // Read on every resume, so the badge shows a count that changed while DealManagerActivity
	    // was on top. Zero or negative hides it, 7 shows "7", and 150 shows "99+" because anything
	    // above 99 is capped.
	    if (DealManagerController.orderCount <= 0) {
			orderCountText.setVisibility(View.GONE);
		}else{
			orderCountText.setVisibility(View.VISIBLE);
			if (DealManagerController.orderCount > 99) {
				orderCountText.setText("99+");
			}else{
				// String concatenation turns the int into text. setText(int) would instead treat
				// the number as a resource id.
				orderCountText.setText(DealManagerController.orderCount+"");
			}
		}

    }

	//刷新页面
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only what == 0 is handled, the message the retry timer sends. It repeats the same
			// availability check as initViews, so a still-missing connection brings the error
			// panel back.
			switch (msg.what) {
			case 0: if (NetworkUtils.isNetworkAvailable(activity)) {
				hideLoading();
			} else {
				showLoading();
			}
			break;
			}
		}
	};
}
