/*
 * Backs a ListView of grab orders: it requests one page at a time from one of two logic objects,
 * turns each order's countdown into an absolute deadline, merges the page into arrDataList and
 * reports the outcome to an IGrabOrderAdapterListener. When mTabType is 5 or 6, each row shows a
 * live countdown, and expiring rows lower mTempNoResponseNum and push the new count to the hosting
 * GrabOrderActivity. The constructor casts the context to ZbjBaseActivity and ZBJRequestHostPage,
 * and the countdown paths cast it to GrabOrderActivity, so the host must be all three. mPage,
 * arrDataList and mTempNoResponseNum are shared by the fetch callbacks and getView.
 */
package com.alvatia.app.grab.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.utils.Util;
import com.alvatia.app.grab.GrabOrderActivity;
import com.alvatia.app.grab.logic.GrabOrderLogic;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.model.grab.GrabOrderListMainData;
import com.alvatia.model.grab.GrabOrderListRequest;
import com.alvatia.model.grab.GrabOrderListResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GrabOrderListBaseAdapter extends BaseAdapter {

	/**
	 * Zero-based page index: a fresh load resets it to 0 and a next-page load raises it before the
	 * request. UpdateMainDataList lowers it again when a next-page request fails, and clears the
	 * list only while it is 0.
	 */
	private int mPage = 0;
	protected Context mContext;
	/**
	 * Values 5 and 6 turn on the countdown row layout and the isEnabled gate.
	 */
	private int mTabType;
	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	static class Holder {
		TextView tvTitle;
		TextView tvPrice;
		TextView tvNoMoney;
		TextView tvTuoguan;
		TextView tvOrderNum;
		TextView tvName;
		ImageView ivSourceMode;
		ImageView imLabel;
		TextView orderStateTextView;
		LinearLayout countdownLayout;
		CountdownView countdownView;
		TextView tvTimeEnd;
		TextView tvActionControl;
	}

	/**
	 * DATA_NONE means nothing is loaded, DATA_FINISHI means the last page was reached, and
	 * DATA_NORMAL means a full page came back and more may follow.
	 */
	public enum DataCallbackType {
		DATA_NONE,DATA_FINISHI, DATA_NORMAL
	}

	IGrabOrderAdapterListener mListener;
	private LayoutInflater mInflater;
	private GrabOrderLogic grabOrderLogic;
	private TaskLogic mTaskLogic;
	private OrderLogic orderLogic;

	/**
	 * Seeded from the server's noResponseTotal when type 5 or 6 loads, then lowered once for each
	 * row whose countdown runs out.
	 */
	private int mTempNoResponseNum;
	
	/**
	 * The rows are copied into a new list, so adding to or removing from listData later does not
	 * change the adapter. A context that is not both a ZbjBaseActivity and a ZBJRequestHostPage
	 * throws ClassCastException here.
	 */
	public GrabOrderListBaseAdapter(Context context,
			List<GrabOrderListMainData> listData, int tabType,
			IGrabOrderAdapterListener mListener) {
		super();
		this.mContext = context;
		this.mListener = mListener;
		this.mTabType = tabType;
		grabOrderLogic = new GrabOrderLogic((ZbjBaseActivity) mContext);
		mTaskLogic = new TaskLogic((ZBJRequestHostPage) mContext);
		orderLogic = new OrderLogic((ZBJRequestHostPage) mContext);

		arrDataList = new ArrayList<GrabOrderListMainData>(0);
		if (listData != null) {
			arrDataList.addAll(listData);
		}
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public ArrayList<GrabOrderListMainData> arrDataList;

	/**
	 * mPage is left unchanged, so a following next-page load continues from the old page.
	 */
	public void removeAllListData() {
		if (arrDataList == null) {
			arrDataList = new ArrayList<GrabOrderListMainData>();
		} else {
			arrDataList.clear();
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return arrDataList.size();
	}

	@Override
	public GrabOrderListMainData getItem(int position) {
		// Returns null for any position outside the list rather than throwing.
		if (arrDataList == null || arrDataList.size() == 0 || position < 0
				|| (arrDataList.size() <= position)) {
			return null;
		} else {
			return arrDataList.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			view = mInflater.inflate(R.layout.item_grab_order_list, null);
			holder.tvTitle = (TextView) view
					.findViewById(R.id.description_text_view);
			holder.tvPrice = (TextView) view
					.findViewById(R.id.money_text_view);
			holder.tvNoMoney = (TextView) view
					.findViewById(R.id.tvNoMoney);
			holder.tvTuoguan = (TextView) view
					.findViewById(R.id.state_ico_view_txt);
			holder.tvOrderNum = (TextView) view
					.findViewById(R.id.item_grab_order_numberr);
			holder.tvName = (TextView) view
					.findViewById(R.id.rmb_symbol_text_name);
			holder.ivSourceMode = (ImageView) view
					.findViewById(R.id.source_mode_img);
			holder.imLabel = (ImageView) view.findViewById(R.id.im_label);
			holder.orderStateTextView = (TextView) view
					.findViewById(R.id.textState);
			holder.countdownLayout = (LinearLayout)view.findViewById(R.id.order_countdown_layout);
			holder.countdownView = (CountdownView) view.findViewById(R.id.order_countdown);
			holder.tvTimeEnd=(TextView)view.findViewById(R.id.time_end_tv);
			holder.tvActionControl=(TextView)view.findViewById(R.id.action_control_tv);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}
		// The unanswered list fills this in again for an order that has a pending action.
		holder.tvActionControl.setText("");
		
		final GrabOrderListMainData tmpItem = arrDataList.get(position);
		
		if (tmpItem != null) {
			holder.tvTitle.setText(tmpItem.getTitle());
			holder.tvName.setText(tmpItem.getBrandName());
			holder.tvOrderNum.setText("订单号：" + tmpItem.getTaskId());
			double price = tmpItem.getAmount();
			// The cast truncates, so an amount such as 0.5 also counts as zero and shows tvNoMoney
			// instead of the price.
			if((int)price == 0){
					holder.tvPrice.setVisibility(View.GONE);
					holder.tvTuoguan.setVisibility(View.GONE);
					holder.tvNoMoney.setVisibility(View.VISIBLE);
					holder.tvNoMoney.setText("可议价");
			}else{
				holder.tvPrice.setVisibility(View.VISIBLE);
				// Mode 16 hides the hosted label even when the order has a price.
				if(16 == tmpItem.getMode()){
					holder.tvTuoguan.setVisibility(View.GONE);
				}else{
					holder.tvTuoguan.setVisibility(View.VISIBLE);						
				}
				holder.tvNoMoney.setVisibility(View.GONE);
				holder.tvPrice.setText(Util.getRMBUnit()
						+ NumberFormat.getInstance().format(price));				
			}
			
			if(mTabType==5||mTabType==6){
			//显示竞单时间
				holder.countdownLayout.setVisibility(View.VISIBLE);
				// After a fetch, countDown holds an epoch-millisecond deadline. For example, 300 s
				// sent at time T becomes T+300000, so a row bound 60 s later gets remaining
				// 240000.
				long remaining = tmpItem.getCountDown()-System.currentTimeMillis();
				if(remaining>0&&!tmpItem.isTimeEnd()){
					holder.countdownView.start(remaining); // 开始倒计时
					holder.tvTimeEnd.setText("还剩余：");
					holder.countdownView.setVisibility(View.VISIBLE);
				}else{
					// Only a row with a real deadline that is not yet marked ended lowers the
					// counter. Setting timeEnd first keeps later rebinds from lowering it again,
					// and rows whose countDown is 0 or less only get the timeout text.
					if(tmpItem.getCountDown()>0&&!tmpItem.isTimeEnd()){
						tmpItem.setTimeEnd(true);
						mTempNoResponseNum--;
						((GrabOrderActivity)mContext).updateNoResponseNum(mTempNoResponseNum);
					}
					holder.tvTimeEnd.setText("系统放弃（超时自动放弃）");
					holder.countdownView.stop();
					holder.countdownView.setVisibility(View.GONE);
				}
			}else{
				holder.countdownLayout.setVisibility(View.GONE);
			}
			// Replaced on every bind so a recycled CountdownView reports for its current item.
			// notifyDataSetChanged redraws the row through the timeout branch, which does not
			// decrement again because isTimeEnd is now true.
			holder.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
				@Override
				public void onEnd(CountdownView cv) {
					tmpItem.setTimeEnd(true);
					mTempNoResponseNum--;
					((GrabOrderActivity)mContext).updateNoResponseNum(mTempNoResponseNum);
					notifyDataSetChanged();
				}
			});
			
			// Modes 99 and 16 get no label. The name's listener is cleared because a recycled row
			// may still hold one from an order of another mode.
			if(tmpItem.getMode()==99||tmpItem.getMode()==16){
				holder.imLabel.setVisibility(View.GONE);
				holder.tvName.setOnClickListener(null);
			}else{
				holder.imLabel.setVisibility(View.VISIBLE);
				holder.imLabel.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						// The item is looked up by position when the click happens, not when the
						// row is bound.
						GrabOrderListMainData data = getItem(position);
						doSkip(data);
					}
				});
				holder.tvName.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						GrabOrderListMainData data = getItem(position);
						doSkip(data);
					}
				});
			}
		
			// Exact double comparisons. For example, amount 500 with 200 hosted shows the hosted
			// text followed by "200.0", and 500 hosted shows the plain hosted text.
			if (tmpItem.getHostedAmount() == 0.0) {
				holder.tvTuoguan.setText("未托管");
				holder.tvTuoguan.setBackgroundResource(R.drawable.weituoguan);
				holder.tvTuoguan.setTextColor(mContext.getResources().getColor(
						R.color.red_bg01));
				holder.tvTuoguan.setPadding(ConvertUtils.dip2px(mContext, 8), 0,
						ConvertUtils.dip2px(mContext, 8), 0);
			} else {
				holder.tvTuoguan.setBackgroundResource(R.drawable.yituoguan);

				holder.tvTuoguan.setTextColor(mContext
						.getResources().getColor(R.color.text_bg03));
				holder.tvTuoguan.setPadding(ConvertUtils.dip2px(mContext, 8), 0,
						ConvertUtils.dip2px(mContext, 8), 0);
				if (tmpItem.getHostedAmount() == tmpItem
						.getAmount()) {
					holder.tvTuoguan.setText("已托管");
				} else {
					holder.tvTuoguan.setText("已托管:"
							+ tmpItem.getHostedAmount());
				}
			}
	
	
			// Mode codes choose the label before the brand name, and any other code leaves the
			// text unchanged.
			if (10 == tmpItem.getMode()) {
				holder.orderStateTextView.setText("比稿：");
			} else if (11 == tmpItem.getMode()) {
				holder.orderStateTextView.setText("服务：");
			} else if (12 == tmpItem.getMode()) {
				holder.orderStateTextView.setText("雇佣：");
			} else if (13 == tmpItem.getMode()) {
				holder.orderStateTextView.setText("招标：");
			} else if (99 == tmpItem.getMode()) {
				holder.orderStateTextView.setText("计件：");
			} else if (16 == tmpItem.getMode()) {
				holder.orderStateTextView.setText("众包：");
			}
	
			//套餐任务显示
			if (4 == tmpItem.getSpecialType()) {
	
				// setCompoundDrawables draws using the drawable's bounds, so the bounds must be
				// set first. Because the drawable is passed third, it appears to the right of the
				// title.
				Drawable leftDrawable_tc = mContext.getResources().getDrawable(
						R.drawable.tag_taocan);
				leftDrawable_tc.setBounds(0, 0, leftDrawable_tc.getIntrinsicWidth(),
						leftDrawable_tc.getIntrinsicHeight());
				holder.tvTitle.setCompoundDrawables(null, null, leftDrawable_tc, null);
	
			} else {
				holder.tvTitle.setCompoundDrawables(null, null, null, null);
			}
			
			if (1 == tmpItem.getTaskType()) {
			        //显示来源图标
				holder.ivSourceMode.setVisibility(View.VISIBLE);
				holder.ivSourceMode.setImageResource(R.drawable.tianpeng_tag);
			} else {
				holder.ivSourceMode.setVisibility(View.GONE);
			}
			
		}
		return view;
	}

	public interface IGrabOrderAdapterListener {
		public void OnDataComplete(DataCallbackType type, boolean isNextPage);

		public void OnStopLoading(boolean isNextPage);
		
		public void OnResetTaskId(String oldTaskId,String newTaskId);
	}

	@Override
	public boolean isEnabled(int position) {
		// On tabs 5 and 6, a row can be clicked only while its deadline is set and has not ended.
		return mTabType == 5 || mTabType == 6 ? ((getItem(position).getCountDown()>0&&!getItem(position).isTimeEnd())?super.isEnabled(position):false)
				: super.isEnabled(position);
	}

	/**
	 * type chooses the filter fields, and types 3 to 5 set rmode while the others set mode 3. A
	 * type outside 0 to 6 sends only the page number. Results reach the listener through
	 * UpdateMainDataList.
	 */
	public void getGrabOrderListOnePage(final int type, final boolean isNext) {
		if (isNext) {
			mPage += 1;
		} else {
			mPage = 0;
		}
		final GrabOrderListRequest request = new GrabOrderListRequest();
		request.setPage(mPage);

		switch (type) {
		case 0:
			request.setMode(3);
			request.setStatus(1);
			request.setWorks(2);
			break;

		case 1:
			request.setMode(3);
			request.setStatus(1);
			request.setWorks(1);
			break;
		case 2:
			request.setMode(3);
			request.setStatus(2);
			request.setWorks(0);
			break;
		case 3:
			request.setRmode(2);
			request.setStatus(1);
			request.setWorks(0);
			break;
		case 4:
			request.setRmode(2);
			request.setStatus(2);
			request.setWorks(0);
			break;
		case 5:
			request.setRmode(2);
			request.setStatus(3);
			request.setWorks(0);
			break;
		case 6:
			request.setMode(3);
			request.setStatus(3);
			request.setWorks(0);
			break;
		default:
			break;
		}
		// Types 3, 4 and 5 go through OrderLogic, and every other type goes through
		// GrabOrderLogic.
		if (type == 3 || type == 4 || type == 5) {
			orderLogic.getGrabOrderList(request,
					new ZBJCallback<GrabOrderListResponse>() {
						@Override
						public void onComplete(ZBJResponseData responseData) {
							if (responseData.getResultCode() == 0) {
								GrabOrderListResponse responseParams = (GrabOrderListResponse) responseData
										.getResponseInnerParams();
								if (responseParams != null) {
									if(responseParams.getItems()!=null&&responseParams.getItems().size()>0){
										//将时间转换为毫秒
										for(GrabOrderListMainData orderListMainData:responseParams.getItems()){
											if(orderListMainData.getCountDown()>0){
												// Converts seconds left into an absolute deadline in
												// milliseconds. A value of 0 or less is kept as it
												// is, so getView treats that row as already ended.
												orderListMainData.setCountDown(orderListMainData.getCountDown()*1000+System.currentTimeMillis());
											}
										}
									}
									// Only type 5 on this path, and type 6 on the other path,
									// reset the no-response counter from the server.
									if(type == 5){
										mTempNoResponseNum = responseParams.getNoResponseTotal();
										responseParams.setNoResponseTotal(mTempNoResponseNum);
										((GrabOrderActivity)mContext).updateNoResponseNum(responseParams.getNoResponseTotal());
									}
									UpdateMainDataList(responseParams.getItems(),
											isNext);
								}
							} else {
								// A non-zero result code is passed on as null, which makes
								// UpdateMainDataList roll back mPage.
								UpdateMainDataList(null, isNext);
							}

						}
					});
		} else {
			grabOrderLogic.doGetGrabOrderList(request,
					new ZBJCallback<GrabOrderListResponse>() {

						@Override
						public void onComplete(ZBJResponseData responseData) {
							if (responseData.getResultCode() == 0) {
								GrabOrderListResponse responseParams = (GrabOrderListResponse) responseData
										.getResponseInnerParams();
								if (responseParams != null) {
									if(responseParams.getItems()!=null&&responseParams.getItems().size()>0){
										//将时间转换为毫秒
										for(GrabOrderListMainData orderListMainData:responseParams.getItems()){
											if(orderListMainData.getCountDown()>0){
												orderListMainData.setCountDown(orderListMainData.getCountDown()*1000+System.currentTimeMillis());
											}
										}
									}
									if(type == 6){
										mTempNoResponseNum = responseParams.getNoResponseTotal();
										responseParams.setNoResponseTotal(mTempNoResponseNum);
										((GrabOrderActivity)mContext).updateNoResponseNum(responseParams.getNoResponseTotal());
									}
									UpdateMainDataList(responseParams.getItems(),
											isNext);

								}
							} else {

								UpdateMainDataList(null, isNext);

							}

						}

					});
		}

	}

	/**
	 * Each page is treated as 10 items. A batch whose size is not a multiple of 10 ends the list:
	 * for example, 7 items give DATA_FINISHI and 10 give DATA_NORMAL. OnDataComplete always fires
	 * before OnStopLoading.
	 */
	public void UpdateMainDataList(List<GrabOrderListMainData> tmpListData,
			boolean isNextPage) {
		boolean bLoadMore = isNextPage;
		// A first-page result replaces the list instead of adding to it.
		if (mPage == 0 && arrDataList != null && arrDataList.size() > 0) {
			arrDataList.clear();
			notifyDataSetChanged();
		}
		if (tmpListData != null) {
			if (tmpListData.size() == 0) {
				if (getCount() == 0) {
					notifyUpdateUI(DataCallbackType.DATA_NONE,bLoadMore);
				} else {
					// 最后一页无内容
					notifyUpdateUI(DataCallbackType.DATA_FINISHI,bLoadMore);
				}
			} else {
				Iterator<GrabOrderListMainData> iter = tmpListData.iterator();
				while (iter.hasNext()) {
					GrabOrderListMainData tmpData = iter
							.next();
					// Null entries are skipped, but the page-size check below still counts them.
					if (tmpData != null)
						arrDataList.add(tmpData);
				}
				if (tmpListData.size() % 10 != 0) {
					notifyDataSetChanged();
					notifyUpdateUI(DataCallbackType.DATA_FINISHI,bLoadMore);
				} else {
					notifyDataSetChanged();
					notifyUpdateUI(DataCallbackType.DATA_NORMAL,bLoadMore);
				}
			}
		} else {
			// Rolling back means the next next-page call requests the same page again.
			if (isNextPage && mPage > 0) {
				mPage -= 1;
			}
			if (getCount() == 0) {
				notifyUpdateUI(DataCallbackType.DATA_NONE,bLoadMore);
			} else {
				// 最后一页无内容
				notifyUpdateUI(DataCallbackType.DATA_FINISHI,bLoadMore);
			}
		}

		if (mListener != null) {
			mListener.OnStopLoading(bLoadMore);
		}
	}

	private void notifyUpdateUI(DataCallbackType callbackType,
			boolean isNextPage) {
		if (mListener != null) {
			mListener.OnDataComplete(callbackType, isNextPage);
		}
	}
	
	/**
	 * @param data 被点击的订单
	 */
	private void doSkip(GrabOrderListMainData data) {
		ZbjBaseActivity mContext = (ZbjBaseActivity) this.mContext;
		// The user id becomes a String by concatenation with an empty string.
		ZbjBaseActivity.doFuFu(4, "" + data.getUser_id(),data.getTaskId());
	}
}
