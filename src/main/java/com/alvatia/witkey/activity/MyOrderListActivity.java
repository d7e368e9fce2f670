/*
 * Shows the current user's orders as a paged ClimbListView list in one of two modes, chosen by the
 * "list_type" extra: 1 for joined demands (request 2040) and 2 for received hires (request 2041).
 * onCreate sends the first page. Each onSuccess sets the footer and empty view from the page size,
 * adds the rows to the adapter and moves the shared request on with next(). Scrolling to the
 * bottom resends that same request. Tapping a row opens NewOrderFinalActivity, and a 0x1234 result
 * relabels the tapped row.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alvatia.net.IResponse;
import com.alvatia.utils.Log;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.PagedRequest;
import com.alvatia.witkey.R;
import com.alvatia.witkey.adapters.MyWorkAdapter;
import com.alvatia.witkey.model.myhire.MyHireRequest;
import com.alvatia.witkey.model.myjoin.MyJoinRequest;
import com.alvatia.witkey.model.order.OrderWork;
import com.alvatia.witkey.utils.ClimbListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserStore;

/**
 * 我的订单
 * 
 */
public class MyOrderListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ClimbListView.OnScrollBottomListener {

	/**
	 * Holds this activity; onItemClick uses it as the Context of the detail intent.
	 */
	MyOrderListActivity activity = null;
	private ClimbListView listView = null;

	private MyWorkAdapter adapter = null;
	private PagedRequest request = null;
	private TextView titleView = null;
	String requestType = null;
	/**
	 * Adapter index, header rows excluded, of the last tapped row; onActivityResult relabels that
	 * row. It starts at 0.
	 */
	private int clickedPosition;


	/**
	 * init sets offset 0 for a first page; otherwise the process dialog is turned off for
	 * background paging. Callers must check that a user is logged in, since the token is read from
	 * it.
	 */
	private PagedRequest buildJoinRequest(String filter, boolean init) {
		MyJoinRequest request = new MyJoinRequest();
		request.setToken(UserStore.getCurrentUser().getToken());
		request.setType(filter);
		if (init) {
			request.setOffset(0);
		} else {
			request.setHasProcessDialog("0");
		}

		return request;
	}

	private PagedRequest buildHireRequest(String filter, boolean init) {
		MyHireRequest request = new MyHireRequest();
		request.setToken(UserStore.getCurrentUser().getToken());
		// Hires always use type 1, and the filter goes in its own field; for joined demands the
		// filter is passed as the type.
		request.setType(1);
		request.setFilter(filter);

		if (init) {
			request.setOffset(0);
		} else {
			request.setHasProcessDialog("0");
		}

		return request;
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.order_title_type);
		findViewById(R.id.back).setOnClickListener(new OrderListBackListener(this));

		listView = (ClimbListView) findViewById(R.id.myorder_datalist_layout);
		listView.initFooterView();
		listView.setOnScrollBottomListener(this);
		listView.setOnItemClickListener(this);
		adapter = new MyWorkAdapter(this, new ArrayList<OrderWork>());
		listView.setClimbAdapter(adapter);
	}
	
	/**
	 * Stays 0 when the extra is absent, in which case no list is loaded and paging sends nothing.
	 */
	int listType = 0;
	
	private void loadByListType() {
		switch (listType) {
		case 1:
			loadJoinedDemands();
			break;
		case 2:
			loadReceivedHires();
			break;
		}
	}
	
	
	private void loadReceivedHires() {
		titleView.setText("收到的雇佣");
		// With no logged-in user no request is built, so request stays null and onScrollBottom
		// returns early.
		if (UserStore.getCurrentUser() != null) {
			request = buildHireRequest("0", true);

			mMyHireController.sendRequest(2041,
					request);
		}
	}
	
	private void loadJoinedDemands() {
		titleView.setText("参与的需求");
		if (UserStore.getCurrentUser() != null) {
			request = buildJoinRequest("0", true);
			mMyHireController.sendRequest(2040,
					request);
		}
	}
	

	@Override
	public void onScrollBottom() {
		// Paging needs a first page to go on from: with no adapter, no request or no rows, nothing
		// is sent.
		if (listView.getAdapter() == null || request == null
				|| listView.getAdapter().getCount() <= 0) {
			return;
		}
		Log.e("请求", "请求scrollBottomAction TYPE 0");
		listView.showLoading();
		switch (listType) {
		case 1:
			// The request already holds the state that next() left after the last success, so
			// sending it again loads the following page without a dialog.
			request.setHasProcessDialog("0");
			mMyHireController.sendRequest(2040,
					request);
			break;
		case 2:
			request.setHasProcessDialog("0");
			mMyHireController.sendRequest(2041,
					request);
			
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On result code 0x1234 the tapped row's label is changed in place, and the list is not
		// reloaded.
		if (resultCode == 0x1234) {
			if (clickedPosition != -1 && clickedPosition < adapter.getCount()) {
				adapter.getItem(clickedPosition).setOrderStr("威客工作中");
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activity = this;
		// Extras are read before super.onCreate because listType must be set before loadByListType
		// runs below.
		Bundle data = this.getIntent().getExtras();
		if (data != null) {
			listType = data.getInt("list_type", 0);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		initViews();
		loadByListType();
	}

	@Override
	public void onFailed(int requestType, IResponse response) {
		// Any failure, even on a later page, hides the whole list and shows the no-data view.
		listView.setVisibility(View.GONE);
		findViewById(R.id.nodata_layout).setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracting the header count turns the list position into an adapter index; with one
		// header, position 3 is item 2.
		OrderWork work = adapter.getItem(position
				- listView.getHeaderViewsCount());

		clickedPosition = position
				- listView.getHeaderViewsCount();

		Intent intent = new Intent();
		Bundle data = new Bundle();
		data.putString("task_id", work.getTaskId());
		// The list mode (1 or 2) is passed on as task_type.
		data.putInt("task_type", listType);

		// An order without a favourite flag is sent as "0".
		if (!StringUtils.isEmpty(work.getIs_fav())) {
			data.putString("isFav", work.getIs_fav());
		} else {
			data.putString("isFav", "0");
		}
		intent.setClass(activity, NewOrderFinalActivity.class);
		intent.putExtras(data);
		startActivityForResult(intent, 0);
	}

	@Override
	public void onSuccess(int requestType) {
		List<OrderWork> orders = null;
		
		orders = mMyHireController.getOrderWorks();
		
		// An empty page shows the no-more footer, and on the first page (offset 0) the no-data
		// view too. A page shorter than the limit shows the all-loaded footer, and a full page
		// allows more loading. With a limit of 10, 10 rows keep paging open and 7 rows close it.
		if (orders.size() == 0) {
			listView.showNoMore();
			if (request.getOffset() == 0) {
				listView.setVisibility(View.GONE);
				findViewById(R.id.nodata_layout).setVisibility(View.VISIBLE);
			}
		} else if (orders.size() < request.getLimit()) {
			findViewById(R.id.nodata_layout).setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.showAllLoaded();
		} else {
			findViewById(R.id.nodata_layout).setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.showLoadMore();
			listView.canLoadMore = true;
		}

		// Makes an adapter if the list has none; otherwise this page's rows are added to the
		// existing one.
		if (listView.getAdapter() == null) {
			adapter = new MyWorkAdapter(this, orders);
			listView.setClimbAdapter(adapter);
		} else {
			Log.i("not null", "getAdapter no");
			adapter = (MyWorkAdapter) listView.getAdapter();
			adapter.addListItems(orders);
		}
		
		// Runs after every success, including an empty page, so the next bottom scroll sends the
		// updated request as it is.
		request.next();
	}

}
