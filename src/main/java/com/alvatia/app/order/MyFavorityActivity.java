/*
 * Shows the signed-in user's favourite tasks in a list that grows by load-more, fetching pages
 * through TaskLogic and appending them to a FavoListAdapter. The isNext flag is false until a
 * fetch succeeds and is passed with every fetch. refresh() sets it back to false before reloading.
 * A broadcast whose action is FAVORITE_OPERATION_REFRESH clears the list and reloads it; the
 * receiver is registered at the end of onCreate and unregistered in onDestroy. When nothing is
 * loaded, the no-data layout is shown.
 */
package com.alvatia.app.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.app.market.DemandHallActivity;
import com.alvatia.app.market.adapter.FavoListAdapter;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.config.ClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.screen.FavoriteListResponse;
import com.alvatia.model.screen.FavoriteTask;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.ClimbListView;
import com.alvatia.widget.NoContentView;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserSessionManager;

public class MyFavorityActivity extends BaseActivity implements
		ClimbListView.RefreshListener {

	MyFavorityActivity self = null;
	LinearLayout mNoDataView = null;

	ClimbListView mDataView;
	private TextView mRequirementListText;
	private View mBack;

	private TaskLogic taskLogic;
	// 上拉刷新标志
	boolean isNext;

	public static final String FAVORITE_OPERATION_REFRESH = "com.alvatia.witkey.favorite.refresh";

	private FavoListAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		self = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_favority);
		taskLogic = new TaskLogic(this);
		initTopBar();
		// initView must run before initData, because initData sets the adapter on mDataView, which
		// is looked up here.
		initView();
		initListener();
		initData();
		// Registered last; it is paired with the unregisterReceiver call in onDestroy.
		initBroadcast();
	}

	private void initTopBar() {
		mBack = findViewById(com.alvatia.witkey.R.id.back);
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ZbjClickManager.getInstance().insertNormalLog(
						new ClickElement("button","返回"));
				MyFavorityActivity.this.finish();
			}
		});
	}

	private void initBroadcast() {
		IntentFilter favoriteOperateFilter = new IntentFilter();
		favoriteOperateFilter.addAction(FAVORITE_OPERATION_REFRESH);
		registerReceiver(favoriteOperateRecevier, favoriteOperateFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must match the registration in initBroadcast; unregistering a receiver that was never
		// registered throws.
		unregisterReceiver(favoriteOperateRecevier);
	}

	private void initData() {
		// No fetch is made without a signed-in user, but the adapter is still created so the list
		// and load-more have one.
		if (UserSessionManager.getInstance().getUser() != null) {
			doFavList();
		}
		mAdapter = new FavoListAdapter(this, new ArrayList<FavoriteTask>(),
				this.taskLogic);
		mDataView.setAdapter(mAdapter);
	}

	private void initView() {

		mNoDataView = (LinearLayout) findViewById(R.id.nodata_layout);
		mDataView = (ClimbListView) findViewById(R.id.list);
		mRequirementListText = (TextView) findViewById(R.id.requirement_list);

		mDataView.setPullRefreshEnabled(false);
		mDataView.setLoadMoreEnabled(true);
		mDataView.setRefreshListener(this);
	}

	private void initListener() {
		mRequirementListText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(MyFavorityActivity.this,
						DemandHallActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	final void refresh() {
		if (UserSessionManager.getInstance().getUser() != null) {
			// Clearing is skipped when the adapter is missing or already empty.
			if (null != mAdapter && 0 != mAdapter.getCount()) {
				mAdapter.removeAllListData();
			}
			// The flag goes back to false and load-more is re-enabled, because an earlier empty
			// page may have turned it off.
			isNext = false;
			mDataView.setLoadMoreEnabled(true);
			doFavList();
		}
	}

	private void doFavList() {
		this.taskLogic.doMyFavList(isNext,
				new ZBJCallback<FavoriteListResponse>() {

					@Override
					public void onComplete(ZBJResponseData data) {
						// Result code 0 is treated as success; only then is the flag set so later
						// fetches count as follow-up pages.
						if (data.getResultCode() == 0) {
							FavoriteListResponse response = (FavoriteListResponse) data
									.getResponseInnerParams();
							updateUI(response.getList());
							isNext = true;
						}else{
							// A failed fetch shows the no-data view only if no page has loaded
							// yet; a failed follow-up page leaves the list as it is.
							if (!isNext) {
								mNoDataView.setVisibility(View.VISIBLE);
								
							}
						}
						// Both completion calls run on success and on failure, so the list widget
						// always leaves its loading state.
						mDataView.refreshComplete();
						mDataView.loadMoreComplete();

					}
				}, false);
	}

	final void updateUI(List<FavoriteTask> listFav) {
		// A null or empty page shows the empty view only when the adapter holds nothing, and it
		// always stops further load-more.
		if (listFav == null || listFav.size() == 0) {
			if (mAdapter.getCount() == 0) {
				this.showNoContent();
			}
			mDataView.setLoadMoreEnabled(false);
		} else {
			this.hideNoContent();
			mAdapter.addListItems(listFav);
			if (this.taskLogic.getFavReqCount() > mAdapter.getCount()) {
				mDataView.setLoadMoreEnabled(false);
			}
		}
	}

	private void showNoContent() {
		View content = findViewById(R.id.nodata_layout);

		NoContentView view = (NoContentView) content.findViewById(R.id.no_fav);
		view.setImageResource(R.drawable.no_favorite_content)
				.setTextString("暂无收藏");
		content.setVisibility(View.VISIBLE);
	}

	private void hideNoContent() {
		View content = findViewById(R.id.nodata_layout);
		content.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh is disabled in initView, so this only ends any loading state.
		mDataView.loadMoreComplete();
		mDataView.refreshComplete();
	}

	@Override
	public void onLoadMore() {
		// More is loaded only after at least one item is shown; with an empty list the widget is
		// just told loading is done.
		if (null != mAdapter && 0 < mAdapter.getCount()) {
			doFavList();
		} else {
			mDataView.loadMoreComplete();
			mDataView.refreshComplete();
		}

	}

	BroadcastReceiver favoriteOperateRecevier = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (FAVORITE_OPERATION_REFRESH.equals(intent.getAction())) {
				refresh();
			}
		}
	};
}
