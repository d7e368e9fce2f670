/*
 * Shows a paged list of highlighted shop dynamics with pull-to-refresh and pull-to-load-more, but
 * only when the launching extras mark the shop as open. Every load goes through getData, including
 * initial load, refresh, load-more, the network retry and the refresh broadcast. Its callback
 * either clears the adapter and refills it or appends through updateUI. mPage is the shared page
 * cursor: it is reset to 0 for a fresh load and incremented for the next page. The release button
 * first fetches dynamic counts, then opens the release dialog with the flags remembered from the
 * last non-empty list response.
 */
package com.alvatia.app.shop_dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.shop_dynamic.adapter.ShopDynamicAdapter;
import com.alvatia.app.shop_dynamic.logic.ShopDynamicLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.shop_dynamic.DynamicItem;
import com.alvatia.model.shop_dynamic.GetDynamicCountResponse;
import com.alvatia.model.shop_dynamic.GetDynamicListRequest;
import com.alvatia.model.shop_dynamic.GetDynamicListResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.ZBJReleaseDynamic;
import com.alvatia.witkey.R;

import java.util.List;

public class ShopDynamicChoiceActivity extends BaseActivity implements
		ClimbListView.IXListViewListener, View.OnClickListener {
	/**
	 * Copied from the last non-empty list response and passed to the release dialog; both stay
	 * false until such a response arrives.
	 */
	private boolean isService;
	private boolean isRedPackage;// 是否推荐优惠券

	private ShopDynamicLogic shopDynamicLogic;
	private ClimbListView mListView;
	private ShopDynamicAdapter mAdapter = null;
	private ListLoadingView mLoadingLy;
	private LinearLayout mBlankLayout;
	private Button mReleasDynamic;
	private TopTitleView mTopTitleView;
	private LinearLayout layoutNoKaidian;
	private TextView tvKaiDian;

	/**
	 * Zero-based page index that getData sets before each request: 0 for a fresh load, previous
	 * value plus one for load-more.
	 */
	private int mPage = 0;

	/**
	 * Broadcast action this activity listens for; sending an intent with it makes the list reload
	 * from page 0.
	 */
	public static String BR_SHOPDYNAMIC_ACTIVITY_REFRESH = "com.alvatia.app.shop_dynamic.ShopDynamicActivity";
	public static final String OPEN_SHOP_STATUS = "OPEN_SHOP_STATUS";

	/**
	 * Read from the OPEN_SHOP_STATUS extra; it stays 0 when there are no extras, which matches no
	 * case in initData, so nothing is shown or loaded.
	 */
	private int isOpenShop = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_shop_dynamic);
		// The logic object must exist before initData, because initData may call getData, which
		// uses it.
		shopDynamicLogic = new ShopDynamicLogic(this);
		// initView must run before initData, which changes layoutNoKaidian's visibility.
		initView();
		initData();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BR_SHOPDYNAMIC_ACTIVITY_REFRESH);
		// Registered once for the page's life, so a page opened on top of it (a dynamic's detail)
		// can make it reload from page 0.
		registerReceiver(brRefresh, intentFilter);
	}

	private void initView() {
		mTopTitleView = (TopTitleView) this.findViewById(R.id.top_title);
		mTopTitleView.setMiddleText("动态精选");
		mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
		mReleasDynamic = (Button) this.findViewById(R.id.release_dynamic);
		mListView = (ClimbListView) this.findViewById(R.id.mListView);
		mLoadingLy = (ListLoadingView) this
				.findViewById(R.id.show_loading_main);
		mBlankLayout = (LinearLayout) this.findViewById(R.id.blankLayout);
		layoutNoKaidian = (LinearLayout) findViewById(R.id.layout_no_kaidian);
		tvKaiDian = (TextView) findViewById(R.id.tv_kaidina);
		mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {

			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onRightClick(View v) {

			}
		});

		mReleasDynamic.setOnClickListener(this);

		// Clicks from the loading view come back to onClick, where the network_ly case retries the
		// first page.
		mLoadingLy.setNetWorkListener(this);
		this.mListView.setPullRefreshEnable(true); // 下拉刷新
		this.mListView.setPullLoadEnable(true); // 上拉加载
		this.mListView.setXListViewListener(this);
		this.tvKaiDian.setOnClickListener(this);

	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isOpenShop = bundle.getInt(OPEN_SHOP_STATUS);
		}
		// Status 1 shows the not-opened panel and loads nothing; 2 hides it and loads page 0; any
		// other value leaves the layout as inflated.
		switch (isOpenShop) {
		case 1:// 未开店
			layoutNoKaidian.setVisibility(View.VISIBLE);
			break;
		case 2:
			layoutNoKaidian.setVisibility(View.GONE);
			getData(false);
			break;
		}
	}

	/**
	 * isNext true requests the page after mPage, false requests page 0; page size is fixed at 10,
	 * so after two load-mores from a fresh load mPage is 2.
	 */
	private void getData(final boolean isNext) {
		if (isNext) {
			this.mPage++;
		} else {
			this.mPage = 0;
		}

		GetDynamicListRequest request = new GetDynamicListRequest();
		request.setIsHighLightDynamic(1);
		request.setPage(mPage);
		request.setPageSize(10);
		shopDynamicLogic
				.getDynamicList(
						request,
						new ZBJCallback<GetDynamicListResponse>() {

							@Override
							public void onComplete(ZBJResponseData responseObject) {
								// Both indicators are stopped whichever gesture started the
								// request, so neither spinner is left running.
								mListView.stopLoadMore();
								mListView.stopRefresh();
								if (responseObject.getResultCode() == 0) {
									mLoadingLy.setVisibility(View.GONE);
									mLoadingLy.setLoadingGone();
									mLoadingLy.setNetWorkGone();
									mBlankLayout.setVisibility(View.GONE);
									GetDynamicListResponse response = (GetDynamicListResponse) responseObject
											.getResponseInnerParams();
									if (response != null
											&& response.getData().size() > 0) {
										mListView.setPullRefreshEnable(true);

										isRedPackage = response.isRedPackage;
										isService = response.isService;
										// A page-0 result replaces the list: existing rows are
										// cleared before the new batch is appended.
										if (mPage == 0) {
											if (null != mAdapter)
												mAdapter.removeAllListData();
										}
										updateUI(response.getData());
									} else {
										// An empty or missing result disables both pull gestures;
										// the blank layout appears only for a fresh load, so an
										// empty load-more keeps the rows already shown.
										mListView.setPullRefreshEnable(false);
										mListView.setPullLoadEnable(false);
										if (!isNext)
											mBlankLayout
													.setVisibility(View.VISIBLE);
									}
								} else {
									// A non-zero result code shows the network-error view in place
									// of the loading spinner.
									mLoadingLy.setVisibility(View.VISIBLE);
									mLoadingLy.setLoadingGone();
									mLoadingLy.setNetWorkVisible();
								}
							}
						});
	}

	/**
	 * The first non-empty batch creates the adapter and attaches it; later batches are appended.
	 * Load-more stays enabled only when the batch has at least 5 items: a batch of 4 disables it,
	 * a batch of 7 enables it. A null or empty list changes nothing.
	 */
	private void updateUI(List<DynamicItem> infoList) {
		if (infoList != null && infoList.size() > 0) {
			if (mAdapter == null) {
				mAdapter = new ShopDynamicAdapter(this, infoList,
						shopDynamicLogic, true);
				mListView.setAdapter(mAdapter);

			} else {
				mAdapter.addListItems(infoList);
			}
			if (infoList.size() < 5) {
				this.mListView.setPullLoadEnable(false);
			} else {
				this.mListView.setPullLoadEnable(true);
			}
		}
	}

	@Override
	public void onRefresh() {
		// Load-more is disabled while refreshing; updateUI turns it back on if the new first page
		// has at least 5 items.
		this.mListView.setPullLoadEnable(false);
		if (mAdapter != null) {
			mAdapter.removeAllListData();
		}
		getData(false);
	}

	@Override
	public void onLoadMore() {
		getData(true); // 获取数据
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.release_dynamic:
			// A new dialog helper is built on each click; if its dialog is already showing, the
			// click does nothing more.
			final ZBJReleaseDynamic zbjReleaseDynamic = new ZBJReleaseDynamic(
					this);

			if (zbjReleaseDynamic.mDialog != null
					&& zbjReleaseDynamic.mDialog.isShowing()) {
				break;
			}

			final ZBJLoadingProgress progress = ZBJLoadingProgress
					.getLoadingObject(this);

			// The progress indicator stays up until the count request completes, and it is
			// dismissed whatever the result code.
			progress.showLoading();
			BaseRequest baseRequest = new BaseRequest();

			shopDynamicLogic
					.getDynamicCount(
							baseRequest,
							new ZBJCallback<GetDynamicCountResponse>() {

								@Override
								public void onComplete(
										ZBJResponseData responseObject) {
									progress.dismisLoading();
									if (responseObject.getResultCode() == 0) {
										GetDynamicCountResponse response = (GetDynamicCountResponse) responseObject
												.getResponseInnerParams();
										// The first argument is count plus surplus and the second
										// is surplus, e.g. count 3 and surplus 2 give 5 and 2. The
										// flags come from the latest list response.
										zbjReleaseDynamic.setStyle(
												response.getCount()
														+ response
																.getSurplus(),
												response.getSurplus(),
												isRedPackage, isService);

										zbjReleaseDynamic.showDialog();

										// The click log is written only after a successful count
										// response has opened the dialog.
										ZbjClickManager.getInstance()
												.insertNormalLog(
														new ClickElement(
																"button",
																"发布动态"));

									}
								}
							});
			break;
		case R.id.tv_kaidina:
			ARouter.getInstance()
					.build("/plaza/new_task_web")
					.navigation();
			break;
		// Retry after a network error: shows the spinner, hides the error view and reloads page 0.
		case R.id.network_ly:
			mLoadingLy.setLoadingVisible();
			mLoadingLy.setNetWorkGone();
			getData(false);
			break;
		}

	}

	private BroadcastReceiver brRefresh = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// getData(false) does not clear the adapter itself; the callback clears it for page 0
			// before appending the new rows.
			if (action.equals(BR_SHOPDYNAMIC_ACTIVITY_REFRESH)) {
				getData(false);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(brRefresh);
	}
}
