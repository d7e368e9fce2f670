/*
 * Backs a grab-order list whose rows pair order data with a per-order status, loaded in two
 * requests. getGrabOrderListOnePage sends request 2074. onSuccess or onFailed then runs
 * UpdateMainDataList, which appends and indexes the rows and sends request 2075 with their ids.
 * UpdateSubDataList then attaches each status, so getView adds a GrabOrderListBottom. Taps on that
 * view return through OnPostOperation and start a phone contact flow. The flow may fetch the
 * number with request 69, keeps its task id and anchor view in shared fields, and ends in
 * resetContactData.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.click.ClickElement;
import com.alvatia.click.ClickPage;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.controller.OnResultListener;
import com.alvatia.model.user.UserInfo;
import com.alvatia.net.IResponse;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.graborder.GrabOrderDetailStatusData;
import com.alvatia.witkey.model.graborder.GrabOrderListItemAllData;
import com.alvatia.witkey.model.graborder.GrabOrderListMainData;
import com.alvatia.witkey.model.graborder.GrabOrderListRequest;
import com.alvatia.witkey.model.graborder.GrabOrderListStatusRequest;
import com.alvatia.witkey.model.graborder.PhoneExtViewData;
import com.alvatia.witkey.model.user.MarkConnectionRequest;
import com.alvatia.witkey.model.user.QueryUserMobileRequest;
import com.alvatia.witkey.views.ActionSheetDialog2;
import com.alvatia.witkey.views.ConfirmDialog;
import com.alvatia.witkey.views.GrabOrderListBottom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.GrabOrderController;
import unnamed.OperationListeners;
import unnamed.UserSession;

/**
 * Both its GrabOrderController and its UserSession report to this adapter, so every request it
 * sends answers through onSuccess or onFailed keyed by request code.
 */
public class GrabOrderListAdapterEd extends BaseAdapter implements OperationListeners.OperationListener, OnResultListener {
	/**
	 * Rows in display order: items from the constructor plus pages appended by UpdateMainDataList.
	 */
	private ArrayList<GrabOrderListItemAllData> arrDataList;
	/**
	 * Rows keyed by task id, used to match status results and phone taps to a row. Only rows added
	 * by UpdateMainDataList are put here, and PAGE_RESET does not clear it, so a reloaded task
	 * replaces its old entry.
	 */
	private HashMap<Long, GrabOrderListItemAllData> mapDataList;

	Context mContext;

	private GrabOrderController mGrabOrderController;
	private GrabOrderListRequest mGrabOrderRequest;
	private LayoutInflater mInflater;

	UserSession mUserController;
	GrabOrderListBaseAdapter.IGrabOrderAdapterListener mListener;

	/**
	 * Anchor for the phone action sheet; set together with mDelayRefreshTaskId and cleared by
	 * resetContactData.
	 */
	private View mViewContactParent = null;

	/**
	 * Task id of the phone contact in progress; while nonzero, further phone taps are ignored.
	 */
	long mDelayRefreshTaskId = 0;

	static class Holder {
		TextView tvOrderPrice;
		TextView tvOrderDate;
		TextView tvOrderTitle;
		LinearLayout layoutOperation;
	}

	/**
	 * The given list is copied into a new list, so later changes to the caller's list do not reach
	 * the adapter.
	 */
	public GrabOrderListAdapterEd(Context context, List<GrabOrderListItemAllData> list,
			GrabOrderListBaseAdapter.IGrabOrderAdapterListener pListener) {
		if (null == mGrabOrderController) {
			mGrabOrderController = new GrabOrderController(context, this);
		}

		if (null == mGrabOrderRequest) {
			mGrabOrderRequest = new GrabOrderListRequest();
		}

		mContext = context;
		mListener = pListener;

		arrDataList = new ArrayList<GrabOrderListItemAllData>(0);
		if (list != null) {
			arrDataList.addAll(list);
		}

		if (mUserController == null) {
			mUserController = new UserSession(mContext, this);
		}

		mapDataList = new HashMap<Long, GrabOrderListItemAllData>(0);

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	@Override
	public GrabOrderListItemAllData getItem(int position) {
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
			holder.layoutOperation = (LinearLayout) convertView.findViewById(R.id.grab_order_operation);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Texts are cleared first because convertView may be a recycled row; a null item leaves
		// the row blank.
		holder.tvOrderPrice.setText("");
		holder.tvOrderDate.setText("");
		holder.tvOrderTitle.setText("");

		GrabOrderListItemAllData data = arrDataList.get(position);

		if (data != null) {
			holder.tvOrderPrice.setText("" + data.getmMainData().getAmount());
			holder.tvOrderDate.setText(data.getmMainData().getSenddate());
			holder.tvOrderTitle.setText(data.getmMainData().getTitle());

			UpateStatusView(data, holder);
		}

		return convertView;
	}

	/**
	 * PAGE_RESET empties the rows and rewinds the page; PAGE_NEXT only advances it, so results are
	 * appended. Nothing is sent without a logged-in user, and then no callback follows.
	 */
	public void getGrabOrderListOnePage(GrabOrderListBaseAdapter.GetPageType pType) {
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
			mGrabOrderRequest.setStatus(1);
			mGrabOrderRequest.setToken(UserSession.getCurrentUser().getToken());
			mGrabOrderRequest.setHasProcessDialog("1");
			mGrabOrderController.sendRequest(2074, mGrabOrderRequest);
		}

		return;
	}

	/**
	 * Expects comma lists in matching order, as UpdateMainDataList builds them, and a logged-in
	 * user, whose token is read here.
	 */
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
	 * Runs after request 2074 whether it succeeded or failed, reading whatever list the controller
	 * holds.
	 */
	private void UpdateMainDataList() {
		boolean bHasMore = true;
		// bHasMore comes from the page number alone: false at page 1 or below, true above it.
		if (1 >= mGrabOrderRequest.getPage()) {
			bHasMore = false;
		} else {
			bHasMore = true;
		}

		List<GrabOrderListMainData> listMain = mGrabOrderController.getOrderList();
		// An empty page reports DATA_NONE if the adapter has no rows and DATA_FINISHI otherwise;
		// loading stops here because no status request follows.
		if (listMain == null || listMain.size() == 0) {
			if (0 == getCount()) {
				// 无数据
				notifyUpdateUI(GrabOrderListBaseAdapter.DataCallbackType.DATA_NONE, bHasMore);

				if (mListener != null) {
					mListener.OnStopLoading(bHasMore);
				}
			} else {
				notifyUpdateUI(GrabOrderListBaseAdapter.DataCallbackType.DATA_FINISHI, bHasMore);
				if (mListener != null) {
					mListener.OnStopLoading(bHasMore);
				}
			}

			return;
		}

		String strTaskIds = "";
		String strWorkIds = "";

		for (GrabOrderListMainData mainData : listMain) {
			if (mainData != null) {
				GrabOrderListItemAllData allData = new GrabOrderListItemAllData(mainData, null);
				mapDataList.put(mainData.getTaskId(), allData);
				arrDataList.add(allData);

				// Task ids 11 and 12 with works ids 21 and 22 give "11,12" and "21,22".
				if (TextUtils.isEmpty(strTaskIds)) {
					strTaskIds += mainData.getTaskId();
					strWorkIds += mainData.getWorksId();
				} else {
					strTaskIds += "," + mainData.getTaskId();
					strWorkIds += "," + mainData.getWorksId();
				}
			}
		}

		// A page shorter than the page size counts as the last: with page size 10, 7 items give
		// DATA_FINISHI and 10 give DATA_NORMAL.
		if ((listMain.size() % mGrabOrderRequest.getPageSize()) != 0) {
			notifyDataSetChanged();
			notifyUpdateUI(GrabOrderListBaseAdapter.DataCallbackType.DATA_FINISHI, bHasMore);
		} else {
			notifyDataSetChanged();
			notifyUpdateUI(GrabOrderListBaseAdapter.DataCallbackType.DATA_NORMAL, bHasMore);
		}

		// When logged in, loading is stopped later by UpdateSubDataList or the 2075 failure
		// branch.
		if (null == UserSession.getCurrentUser()) {
			if (mListener != null) {
				mListener.OnStopLoading(bHasMore);
			}
		} else {
			getGrabOrderListState(strTaskIds, strWorkIds);
		}

		return;
	}

	/**
	 * Attaches each status to the row with the same task id; statuses with task id 0 or no
	 * matching row are dropped. The refresh lets getView build the bottom views, then loading
	 * stops.
	 */
	private void UpdateSubDataList() {
		List<GrabOrderDetailStatusData> listDetail = mGrabOrderController.getOrderStatusList();
		if (listDetail == null) {
			if (mListener != null) {
				boolean bHasMore;

				if (1 >= mGrabOrderRequest.getPage()) {
					bHasMore = false;
				} else {
					bHasMore = true;
				}

				mListener.OnStopLoading(bHasMore);
			}

			return;
		}

		for (GrabOrderDetailStatusData detailData : listDetail) {
			if (detailData == null || 0 == detailData.getTaskIdL()) {
				continue;
			}

			GrabOrderListItemAllData allData = mapDataList.get(detailData.getTaskIdL());
			if (allData != null) {
				allData.setmSubData(detailData);
			}
		}

		notifyDataSetChanged();

		if (mListener != null) {
			boolean bHasMore;

			if (1 >= mGrabOrderRequest.getPage()) {
				bHasMore = false;
			} else {
				bHasMore = true;
			}

			mListener.OnStopLoading(bHasMore);
		}
	}

	private void notifyUpdateUI(GrabOrderListBaseAdapter.DataCallbackType type, boolean bHasMore) {
		if (mListener != null) {
			mListener.OnDataComplete(type, bHasMore);
		}
	}

	/**
	 * Rows without a status keep an empty operation area; otherwise one bottom view is built for
	 * the single status, with this adapter as listener so its taps reach OnPostOperation.
	 */
	private void UpateStatusView(GrabOrderListItemAllData data, Holder holderView) {
		holderView.layoutOperation.removeAllViews();

		if (data == null || data.getmSubData() == null) {
			return;
		}

		GrabOrderListBottom tView = new GrabOrderListBottom(mContext);
		tView.setListener(this);

		List<GrabOrderDetailStatusData> tList = new ArrayList<GrabOrderDetailStatusData>(0);
		tList.add(data.getmSubData());
		tView.setData(tList, "" + data.getmMainData().getUser_id(), data.getmMainData().getTaskId(), data
				.getmMainData().getWorksId(), 1);
		holderView.layoutOperation.addView(tView);
	}

	@Override
	public void OnPostOperation(int nOperationId, Object oData) {

		switch (nOperationId) {
		case 1: // 电话联系
			// A nonzero mDelayRefreshTaskId means a contact is already running, so this tap is
			// ignored.
			if (null == oData || 0 != mDelayRefreshTaskId) {
				return;
			}

			PhoneExtViewData pExtViewData;

			if (oData instanceof PhoneExtViewData) {
				pExtViewData = (PhoneExtViewData) oData;
			} else {
				pExtViewData = null;
			}

			if (pExtViewData != null) {
				mDelayRefreshTaskId = pExtViewData.lTaskId;
				mViewContactParent = pExtViewData.viewParent;

				GrabOrderListItemAllData pData = mapDataList.get(mDelayRefreshTaskId);

				// Any missing piece ends the flow and clears the shared fields so the next tap is
				// accepted.
				if (null == pData || 0 == mDelayRefreshTaskId || null == mViewContactParent) {
					resetContactData();
					return;
				}

				contactUserPhone(pData.getmMainData());
			}

			break;

		default:
			break;
		}

		return;
	}

	/**
	 * With no cached phone, sends request 69; onSuccess stores the number and calls this method
	 * again, which then shows the sheet.
	 */
	private void contactUserPhone(GrabOrderListMainData pDataMain) {
		// 展示电话
		if (null == pDataMain) {
			resetContactData();
			return;
		}

		// 是否已经保存到本地
		if (TextUtils.isEmpty(pDataMain.getOwnerPhone())) {
			// 需要去取电话号码
			if (null == UserSession.getCurrentUser()) {
				resetContactData();
				return;
			}

			QueryUserMobileRequest tRequest = new QueryUserMobileRequest();
			tRequest.setToken(UserSession.getCurrentUser().getToken());
			tRequest.setUser_id("" + pDataMain.getUser_id());
			tRequest.setField("user_id,usermobile,nickname");

			mUserController.sendRequest(69, tRequest);
		} else {
			String strMobile = "呼叫" + pDataMain.getOwnerPhone();
			String[] arrMobiles = { strMobile };
			ActionSheetDialog2 dlg = new ActionSheetDialog2(mContext, arrMobiles);
			dlg.setConfirmListener(new ConfirmDialog.ConfirmListener() {
				@Override
				public void onSureListener(View tView) {
					// The tapped view's tag holds the entry index; the sheet has one entry, so 0
					// places the call, which needs mContext to be a BaseActivity, and anything
					// else ends the flow.
					switch (Integer.valueOf(tView.getTag().toString())) {
					case 0:
						// 直接拨打电话，然后去更新列表
						((BaseActivity) mContext).contactByPhone(pDataMain.getOwnerPhone());

						// 标记联系信息
						if (null == UserSession.getCurrentUser()) {
							resetContactData();
							return;
						}

						ZbjClickManager.getInstance().insertNormalLog(new ClickPage("bid_list", mDelayRefreshTaskId + ""),
								new ClickElement("button", "「电话联系」"));
						// 把taskId和worksId通知给监听者
						if (mListener != null) {
							mListener.OnResetTaskId(mDelayRefreshTaskId + "", pDataMain.getWorksId() + "");
						}

						// This path leaves the contact fields set; the 2067 branches of onSuccess
						// and onFailed clear them.
						MarkConnectionRequest request = new MarkConnectionRequest();
						request.setTaskId(mDelayRefreshTaskId);
						request.setWorksId(pDataMain.getWorksId());
						request.setToken(UserSession.getCurrentUser().getToken());
						mUserController.markConnection(request, false);

						break;
					default:
						resetContactData();
						break;
					}
				}

				@Override
				public void onDiscardListener(View tView) {
					resetContactData();
				}

				@Override
				public void onDismissListener(View tView, int nCode) {
					// Dismiss code 2 keeps the contact state; any other code clears it.
					if (2 == nCode) {
						return;
					}

					resetContactData();
				}
			});

			dlg.setTextColor(mContext.getResources().getColor(R.color.button_blue));
			dlg.show(mViewContactParent);
		}
	}

	@Override
	public void OnRefreshView() {

	}

	@Override
	public void onFailed(int requestCode, IResponse response) {
		// A failed 2074 still runs UpdateMainDataList so the listener gets a data callback; a
		// failed 2075 only stops loading, leaving rows without status; failures of 69 and 2067 end
		// the contact flow.
		switch (requestCode) {
		case 2074: // 抢单列表
			UpdateMainDataList();
			break;
		case 2075: // 抢单状态
			boolean bTmpHasMore;
			if (1 >= mGrabOrderRequest.getPage()) {
				bTmpHasMore = false;
			} else {
				bTmpHasMore = true;
			}

			if (null != mListener) {
				mListener.OnStopLoading(bTmpHasMore);
			}

			break;
		case 69: // 获取电话号码
			resetContactData();
			break;

		case 2067:
			resetContactData();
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
		case 2075: // 抢单状态
			UpdateSubDataList();
			break;
		case 2067:
			resetContactData();
			break;
		case 69: // 获取电话号码
			// The fetched number is cached on the order, so later taps on it skip request 69.
			UserInfo pInfo = UserSession.getUserInfo();
			GrabOrderListItemAllData pData = mapDataList.get(mDelayRefreshTaskId);

			if (null == pInfo || null == pData) {
				resetContactData();
				return;
			}

			if (TextUtils.isEmpty(pInfo.getUsermobile())) {
				resetContactData();
				return;
			}

			pData.getmMainData().setOwnerPhone(pInfo.getUsermobile());
			contactUserPhone(pData.getmMainData());

			break;

		default:
			break;
		}
	}

	/**
	 * Until this runs, OnPostOperation ignores phone taps.
	 */
	final void resetContactData() {
		mDelayRefreshTaskId = 0;
		mViewContactParent = null;
	}
}
