/*
 * Lists grab orders page by page for one list type, chosen by getListType, which subclasses
 * override; GrabOrderListAdapterUn returns TYPE_UN. getGrabOrderListOnePage sends request 2074
 * with that type as status. The result, success or failure, reaches UpdateMainDataList, which
 * appends the page and reports through OnDataComplete and OnStopLoading. getView binds a blank row
 * that subclasses extend through the Holder tag.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.controller.OnResultListener;
import com.alvatia.net.IResponse;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.graborder.GrabOrderListMainData;
import com.alvatia.witkey.model.graborder.GrabOrderListRequest;
import com.alvatia.witkey.model.graborder.GrabOrderListStatusRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.GrabOrderController;
import unnamed.UserSession;

public class GrabOrderListBaseAdapter extends BaseAdapter implements OnResultListener {
	/**
	 * Protected so subclasses can read the order for a position in their own getView.
	 */
	protected ArrayList<GrabOrderListMainData> arrDataList;

	protected Context mContext;

	private GrabOrderController mGrabOrderController;
	private GrabOrderListRequest mGrabOrderRequest;
	private LayoutInflater mInflater;

	private UserSession mUserController;
	IGrabOrderAdapterListener mListener;

	/**
	 * OnDataComplete reports how a page ended, OnStopLoading ends the loading state, and
	 * OnResetTaskId passes the task and works ids of a contacted order.
	 */
	public interface IGrabOrderAdapterListener {
		public void OnStopLoading(boolean bHasMore);

		public void OnDataComplete(DataCallbackType typeCallback, boolean bHasMore);

		public void OnResetTaskId(String strTaskId, String stWorksId);
	}

	static class Holder {
		TextView tvOrderPrice;
		TextView tvOrderDate;
		TextView tvOrderTitle;
		View vLine;
		LinearLayout layoutOperation;
	}

	public enum GetPageType {
		PAGE_RESET, PAGE_NEXT
	}

	/**
	 * The value is sent as the request status: 1 for TYPE_ED, 2 for TYPE_UN.
	 */
	public enum GetListType {
		TYPE_ED(1),
		TYPE_UN(2);

		int nType;

		GetListType(int nType) {
			this.nType = nType;
		}

		public int getValue() {
			return this.nType;
		}
	}

	/**
	 * DATA_NONE means no rows at all; DATA_FINISHI means the page was empty or shorter than the
	 * page size; DATA_NORMAL means a full page arrived.
	 */
	public enum DataCallbackType {
		DATA_NONE, DATA_FINISHI, DATA_NORMAL
	}

	/**
	 * The list is copied, and both controllers report back to this adapter through onSuccess and
	 * onFailed.
	 */
	public GrabOrderListBaseAdapter(Context context, List<GrabOrderListMainData> list, IGrabOrderAdapterListener pListener) {
		if (null == mGrabOrderController) {
			mGrabOrderController = new GrabOrderController(context, this);
		}

		if (null == mGrabOrderRequest) {
			mGrabOrderRequest = new GrabOrderListRequest();
		}

		mContext = context;
		mListener = pListener;

		arrDataList = new ArrayList<GrabOrderListMainData>(0);
		if (list != null) {
			arrDataList.addAll(list);
		}

		if (mUserController == null) {
			mUserController = new UserSession(mContext, this);
		}

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	protected int getListType() {
		return GetListType.TYPE_ED.getValue();
	}

	// 获取已被接单数目
	public int getAcceptOrderCount() {
		return mGrabOrderController.getOrderCount(1);
	}

	// 获取待处理数目
	public int getUndealOrderCount() {
		return mGrabOrderController.getOrderCount(2);
	}

	@Override
	public int getCount() {
		return arrDataList.size();
	}

	/**
	 * Any position outside the list gives null instead of throwing.
	 */
	@Override
	public GrabOrderListMainData getItem(int position) {
		if (arrDataList == null || arrDataList.size() == 0 || position < 0 || arrDataList.size() <= position) {
			return null;
		}

		return arrDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if (convertView == null) {
			holder = new Holder();

			convertView = mInflater.inflate(R.layout.item_grab_order_list, null);
			holder.tvOrderPrice = (TextView) convertView.findViewById(R.id.grab_order_price);
			holder.tvOrderDate = (TextView) convertView.findViewById(R.id.grab_order_status);
			holder.tvOrderTitle = (TextView) convertView.findViewById(R.id.grab_order_title);
			holder.vLine = (View)convertView.findViewById(R.id.grab_order_split);
			holder.layoutOperation = (LinearLayout) convertView.findViewById(R.id.grab_order_operation);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// 默认是没有线的
		holder.vLine.setVisibility(View.GONE);
		// Every bind hides the split line and empties the operation area, so a recycled row keeps
		// no other order's extras and subclasses start blank.
		holder.layoutOperation.removeAllViews();
		holder.tvOrderPrice.setText("");
		holder.tvOrderDate.setText("");
		holder.tvOrderTitle.setText("");

		GrabOrderListMainData data = arrDataList.get(position);

		if (data != null) {
			holder.tvOrderPrice.setText("" + data.getAmount());
			holder.tvOrderDate.setText(data.getSenddate());
			holder.tvOrderTitle.setText(data.getTitle());
		}

		return convertView;
	}

	/**
	 * PAGE_RESET clears rows and rewinds paging; PAGE_NEXT advances so results are appended.
	 * Without a logged-in user nothing is sent and no callback follows.
	 */
	public void getGrabOrderListOnePage(GetPageType pType) {
		switch (pType) {
		case PAGE_RESET:
			arrDataList.clear();
			notifyDataSetChanged();
			mGrabOrderRequest.resetPage();
			break;
		case PAGE_NEXT:
			mGrabOrderRequest.nextPage();
			break;
		default:
			break;
		}

		if (null != UserSession.getCurrentUser()) {
			mGrabOrderRequest.setStatus(getListType());
			mGrabOrderRequest.setToken(UserSession.getCurrentUser().getToken());
			mGrabOrderRequest.setHasProcessDialog("1");
			mGrabOrderController.sendRequest(2074, mGrabOrderRequest);
		}

		return;
	}

	public void getGrabOrderListState(String strTaskIds, String strWorkIds) {
		GrabOrderListStatusRequest tRequest = new GrabOrderListStatusRequest();
		tRequest.setHasProcessDialog("1");
		tRequest.setTaskIds(strTaskIds);
		tRequest.setWorkIds(strWorkIds);
		tRequest.setToken(UserSession.getCurrentUser().getToken());

		mGrabOrderController.sendRequest(2075, tRequest);

		return;
	}

	/**
	 * Public and single-phase: loading stops right after the page is appended. bHasMore is false
	 * at page 1 or below and true above it.
	 */
	public void UpdateMainDataList() {
		boolean bHasMore = true;
		if (1 >= mGrabOrderRequest.getPage()) {
			bHasMore = false;
		} else {
			bHasMore = true;
		}

		List<GrabOrderListMainData> listMain = mGrabOrderController.getOrderList();
		// An empty page reports DATA_NONE when the adapter has no rows and DATA_FINISHI when
		// earlier rows exist.
		if (listMain == null || listMain.size() == 0) {
			if (0 == getCount()) {
				// 无数据
				notifyUpdateUI(DataCallbackType.DATA_NONE, bHasMore);

				if (mListener != null) {
					mListener.OnStopLoading(bHasMore);
				}
			} else {
				notifyUpdateUI(DataCallbackType.DATA_FINISHI, bHasMore);
				if (mListener != null) {
					mListener.OnStopLoading(bHasMore);
				}
			}

			return;
		}

		for (GrabOrderListMainData mainData : listMain) {
			if (mainData != null) {
				arrDataList.add(mainData);
			}
		}

		// With page size 10, a page of 7 reports DATA_FINISHI and a page of 10 DATA_NORMAL.
		if ((listMain.size() % mGrabOrderRequest.getPageSize()) != 0) {
			notifyDataSetChanged();
			notifyUpdateUI(DataCallbackType.DATA_FINISHI, bHasMore);
		} else {
			notifyDataSetChanged();
			notifyUpdateUI(DataCallbackType.DATA_NORMAL, bHasMore);
		}

		if (mListener != null) {
			mListener.OnStopLoading(bHasMore);
		}

		return;
	}

	private void notifyUpdateUI(DataCallbackType type, boolean bHasMore) {
		if (mListener != null) {
			mListener.OnDataComplete(type, bHasMore);
		}
	}

	/**
	 * A failed 2074 still runs UpdateMainDataList, so the screen gets a data callback and leaves
	 * the loading state; other codes are ignored.
	 */
	@Override
	public void onFailed(int requestCode, IResponse response) {
		switch (requestCode) {
		case 2074: // 抢单列表
			UpdateMainDataList();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int requestCode) {
		switch (requestCode) {
		case 2074: // 抢单列表
			UpdateMainDataList();
			break;
		default:
			break;
		}
	}
}
