/*
 * Lists orders behind three filter tabs (mode, order state, bid state), which share one
 * OrderListScreenPopWindow. A choice in the popup is written into mRequest and the list is
 * reloaded from the first page. getData fetches through OrderLogic under a loading dialog. With
 * TYPE_REFRESH it clears the adapter before appending; with TYPE_LOAD it only appends. A non-empty
 * page advances the request with next(); an empty page turns off load-more. The open tab is
 * highlighted and clearText resets every tab when the popup closes. Choosing an item opens
 * OrderDetailActivity with its task id.
 */
package com.alvatia.app.order;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.app.market.DemandHallActivity;
import com.alvatia.app.order.adapter.OrderListAdapter;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.app.order.screen.OrderListScreenPopWindow;
import com.alvatia.config.ClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.order.OrderListData;
import com.alvatia.model.order.OrderListRequest;
import com.alvatia.model.order.OrderListResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.ClimbListView;
import com.alvatia.widget.LoadingDialog;

import io.rong.imkit.R;

import java.util.List;

public class OrderListHallActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView mBackImg;
	private Handler delayHideHandler = new Handler();
	TextView mModeText;
	TextView mOrderStateText;
	TextView mBidOrderStateText;
	ClimbListView mListView;

	/**
	 * Starting mode; onCreate sends it with the first request, and it is passed to the popup each
	 * time a tab opens.
	 */
	int mModeId = 2;

	private OrderListScreenPopWindow.Selector mListener;
	OrderListScreenPopWindow mPopWindow;
	private View mPopView;

	/**
	 * Tells getData whether to clear the adapter first (refresh) or only append (load).
	 */
	private final int TYPE_REFRESH = 0;
	private final int TYPE_LOAD = 1;

	OrderListAdapter mAdapter;

	OrderListRequest mRequest;

	private OrderLogic mOrderLogic;

	/**
	 * Tab kinds; the popup's selector reports them back, and screenPop compares them with the
	 * literals 0, 1 and 2.
	 */
	public static final int TYPE_MODE = 0;
	public static final int TYPE_ORDER_STATE = 1;
	public static final int TYPE_BID_STATE = 2;

	/**
	 * Kind of the tab whose popup was opened last; screenPop uses it to tell a second tap on the
	 * same tab from a switch to another tab.
	 */
	private int tmpType = TYPE_MODE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		initData();
		initView();
		mRequest.setMode(mModeId);
		getData(this.TYPE_REFRESH);
	}

	final void clearText() {
		mModeText.setTextColor(getResources().getColor(R.color.text_9));
		mOrderStateText.setTextColor(getResources().getColor(R.color.text_9));
		// In modes 4 and 5 the bid-state tab is disabled in the selector, so it keeps the text_11
		// colour instead of the normal text_9.
		if (mModeId == 4) {
			mBidOrderStateText.setTextColor(getResources().getColor(
					R.color.text_11));
		}
		else if (mModeId == 5) {
			mBidOrderStateText.setTextColor(getResources().getColor(
					R.color.text_11));
		}else{
			mBidOrderStateText.setTextColor(getResources().getColor(
					R.color.text_9));
		}
		// Every tab gets the plain arrow back; screenPop swaps in choose_lan only for the open
		// tab.
		setDrable(R.drawable.choose, mModeText);
		setDrable(R.drawable.choose, mOrderStateText);
		setDrable(R.drawable.choose, mBidOrderStateText);
	}

	private void getData(final int type) {
		// A new dialog is made per request and dismissed first in the callback, whatever the
		// result.
		final LoadingDialog progress = LoadingDialog.create(this);
		progress.show();
		mOrderLogic.orderList(mRequest, new ZBJCallback<OrderListResponse>() {

			@Override
			public void onComplete(ZBJResponseData data) {
				progress.dismiss();
				mListView.loadMoreComplete();
				mListView.refreshComplete();
				// A non-zero result code changes nothing beyond closing the dialog and ending the
				// list's loading state.
				if (data.getResultCode() == 0) {
					OrderListResponse response = (OrderListResponse) data
							.getResponseInnerParams();
					List<OrderListData> list = response.getList();
					if (type == TYPE_REFRESH) {
						mAdapter.clear();
					}
					// Only a non-empty page moves the request to the next page; an empty page
					// leaves it and stops further load-more.
					if (list.size() > 0) {
						mRequest.next();
						mAdapter.addList(list);
					} else {
						mListView.setLoadMoreEnabled(false);
					}
					// Runs after a refresh has cleared the adapter, so an empty first page shows
					// the empty views; refresh hides them again before the next fetch.
					if (mAdapter.getCount() <= 0) {
						setEmptyAndList(true);
					}
				}
			}
		});
	}

	private void initData() {
		mPopView = LayoutInflater.from(this).inflate(
				R.layout.popwindow_orderlist, null);

		mRequest = new OrderListRequest();
		mAdapter = new OrderListAdapter(this,
				new OrderListAdapter.SelectListener() {

					@Override
					public void select(int position, OrderListData data) {
						// Only a report with position 0 and non-null data is logged and opens the
						// detail screen.
						if (position == 0 && data != null) {
							ZbjClickManager
									.getInstance()
									.insertNormalLog(
											new ClickElement("task_list",
													data.getTaskId()+""));
							toOrderDetail(data.getTaskId());
						}
					}
				});

		mOrderLogic = new OrderLogic(this);

		mPopWindow = new OrderListScreenPopWindow(this, mPopView);
		mListener = new OrderListScreenPopWindow.Selector() {

			@Override
			public void select(int tmpType, int keyId, String string) {
				ZbjClickManager.getInstance().insertNormalLog(
						new ClickElement("select_tab",string));
				switch (tmpType) {
				case TYPE_MODE:
					// Changing the mode resets both state labels and the request's state filters,
					// then sets task type 1 as the default.
					resetStateText();
					mModeText.setText(string);
					mModeId = keyId;
					// 重置请求条件
					mRequest.setMode(keyId);
					mRequest.setTaskType(1);
					mRequest.reSetState();
					
					// Modes 4 and 5 are not sent as a mode: the request gets mode 0 with task type
					// 3 or 2, and the bid tab is disabled. Example: keyId 5 gives mModeId 5, mode
					// 0, task type 2. Other modes send keyId with task type 1.
					if (mModeId==4) {
						mBidOrderStateText.setTextColor(getResources()
								.getColor(R.color.text_11));
					mBidOrderStateText.setEnabled(false);
					mRequest.setMode(0);
					mRequest.setTaskType(3);
					}
					else if (mModeId==5) {
						mBidOrderStateText.setTextColor(getResources()
								.getColor(R.color.text_11));
						mBidOrderStateText.setEnabled(false);
						mRequest.setMode(0);
						mRequest.setTaskType(2);
						}
					else{
						mBidOrderStateText.setTextColor(getResources()
								.getColor(R.color.text_9));
						mBidOrderStateText.setEnabled(true);
					}
					break;
				case TYPE_ORDER_STATE:
					mOrderStateText.setText(string);
					mRequest.setSignstate(keyId);
					break;
				case TYPE_BID_STATE:
					mBidOrderStateText.setText(string);
					mRequest.setBidstate(keyId);
					break;
				default:
					// An unknown tab kind returns here and skips the reload.
					return;
				}
				// Each handled choice reloads from the first page with the updated request.
				refresh();
			}
		};
		mPopWindow.setListener(mListener);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Closing the popup by any path removes the highlight from the open tab.
				clearText();
			}
		});
	}

	private void initView() {
		mBackImg = (ImageView) findViewById(com.alvatia.witkey.R.id.back);
		mModeText = (TextView) findViewById(R.id.order_list_mode_text);
		mOrderStateText = (TextView) findViewById(R.id.order_list_orderstate_text);
		mBidOrderStateText = (TextView) findViewById(R.id.order_list_bidstate_text);
		mListView = (ClimbListView) findViewById(R.id.order_list_listview);
		// The list starts visible; the empty views appear only after a fetch leaves the adapter
		// empty.
		setEmptyAndList(false);
		findViewById(R.id.order_list_empty_demal_text).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(OrderListHallActivity.this,
								DemandHallActivity.class);
						startActivity(intent);
						finish();
					}
				});

		mBackImg.setOnClickListener(this);
		mModeText.setOnClickListener(this);
		mOrderStateText.setOnClickListener(this);
		mBidOrderStateText.setOnClickListener(this);

		mListView.setPullRefreshEnabled(true);
		mListView.setLoadMoreEnabled(true);
		mListView.setRefreshListener(new ClimbListView.RefreshListener() {

			@Override
			public void onRefresh() {
				refresh();
			}

			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Resets the page and re-enables load-more, which an earlier empty page may have switched off.
	 */
	final void refresh() {
		setEmptyAndList(false);
		mRequest.reSetPage();
		mListView.setLoadMoreEnabled(true);
		getData(this.TYPE_REFRESH);
	}

	final void loadMore() {
		// Uses whatever page next() last left in mRequest.
		getData(this.TYPE_LOAD);
	}

	final void resetStateText() {
		mOrderStateText.setText("订单状态");
		mBidOrderStateText.setText("投标状态");
	}

	private void screenPop(final int tmpType, final View view) {
		// A second tap on the tab that is already open just closes the popup.
		if (mPopWindow.isShowing() && tmpType == this.tmpType) {
			mPopWindow.selfDissmis();
		} else {
			this.tmpType = tmpType;
			
			// Switching tabs while the popup is open closes it first and reopens it for the new
			// tab after 600 ms. The dismiss listener's clearText runs before the new tab is
			// highlighted.
			if (mPopWindow.isShowing()) {
				mPopWindow.selfDissmis();
				delayHideHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						
						 mPopWindow.setData(tmpType, mModeId, view);
						 // Highlights the tab being opened with topbar_3 and the choose_lan arrow.
						 if (tmpType == 0) {
						 mModeText.setTextColor(getResources().getColor(
						 R.color.topbar_3));
						 setDrable(R.drawable.choose_lan, mModeText);
						 } else if (tmpType == 1) {
						 mOrderStateText.setTextColor(getResources().getColor(
						 R.color.topbar_3));
						 setDrable(R.drawable.choose_lan, mOrderStateText);
						 } else if (tmpType == 2) {
						 mBidOrderStateText.setTextColor(getResources().getColor(
						 R.color.topbar_3));
						 setDrable(R.drawable.choose_lan, mBidOrderStateText);
						 }
						
					
					}
				}, 600);
			} else {
				 mPopWindow.setData(tmpType, mModeId, view);
				 if (tmpType == 0) {
				 mModeText.setTextColor(getResources().getColor(
				 R.color.topbar_3));
				 setDrable(R.drawable.choose_lan, mModeText);
				 } else if (tmpType == 1) {
				 mOrderStateText.setTextColor(getResources().getColor(
				 R.color.topbar_3));
				 setDrable(R.drawable.choose_lan, mOrderStateText);
				 } else if (tmpType == 2) {
				 mBidOrderStateText.setTextColor(getResources().getColor(
				 R.color.topbar_3));
				 setDrable(R.drawable.choose_lan, mBidOrderStateText);
				 }

			}
		}
	}

	/**
	 * Puts the drawable at the end of the text on API 17 and above, which sets intrinsic bounds
	 * itself. Below 17, setCompoundDrawables shows nothing unless bounds are set, so they are set
	 * by hand to the intrinsic size.
	 */
	@TargetApi(17)
	final void setDrable(int resourceId, TextView tv) {
		Drawable drawable = getResources().getDrawable(resourceId);

		if (Build.VERSION.SDK_INT >= 17) {
			tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
					drawable, null);
		} else {
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			tv.setCompoundDrawables(null, null, drawable, null);
		}

	}

	@Override
	public void onClick(View v) {
		// Back logs a click and finishes; each tab opens or toggles its popup.
		switch (v.getId()) {
		case com.alvatia.witkey.R.id.back:
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickElement("button","返回"));
			finish();
			break;

		case R.id.order_list_mode_text:
			screenPop(TYPE_MODE, v);
			break;

		case R.id.order_list_orderstate_text:
			screenPop(TYPE_ORDER_STATE, v);
			break;
		case R.id.order_list_bidstate_text:
			screenPop(TYPE_BID_STATE, v);
			break;
		}
	}

	/**
	 * true shows the empty image, text and link to the demand hall and hides the list; false does
	 * the reverse.
	 */
	final void setEmptyAndList(boolean flag) {
		if (flag) {
			findViewById(R.id.order_list_empty_img).setVisibility(View.VISIBLE);
			findViewById(R.id.order_list_empty_text)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.order_list_empty_demal_text).setVisibility(
					View.VISIBLE);
			findViewById(R.id.order_list_listview).setVisibility(View.GONE);
		} else {
			findViewById(R.id.order_list_empty_img).setVisibility(View.GONE);
			findViewById(R.id.order_list_empty_text).setVisibility(View.GONE);
			findViewById(R.id.order_list_empty_demal_text).setVisibility(
					View.GONE);
			findViewById(R.id.order_list_listview).setVisibility(View.VISIBLE);
		}
	}

	final void toOrderDetail(long taskid) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(OrderListHallActivity.this, OrderDetailActivity.class);
		// The task id is passed as a string under "task_id".
		bundle.putString("task_id", "" + taskid);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
