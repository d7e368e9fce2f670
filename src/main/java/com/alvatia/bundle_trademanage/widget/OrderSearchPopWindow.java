/*
 * Shows a drop-down of three search-field choices under an anchor view and passes the chosen one
 * to a listener as a label and a flag: 订单名称 gives 3, 订单号 gives 1, 雇主名 gives 2. The content view is
 * inflated on the first show and reused afterwards. Its tag holds a PopWindowHolder that owns the
 * PopupWindow actually displayed by showOrderSearchPop, so settings on this object do not affect
 * that popup. Each choice reports its value and then dismisses.
 */
package com.alvatia.bundle_trademanage.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvatia.witkey.R;

public class OrderSearchPopWindow extends PopupWindow{
	private Context mContext;
	private View convertView = null;
	private OnItemClickedListener mListener;
	
	public OrderSearchPopWindow(Context context) {
		this.mContext = context;
	}
	
	public void showOrderSearchPop(View view) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.order_search_condition_pop_window, null);
		}
		// Because the holder is cached in the view's tag, every call reuses the same inner
		// PopupWindow and simply reassigns the three click listeners.
		final PopWindowHolder holder = PopWindowHolder.getHolder(convertView, mContext);
		holder.mPopWindow.setContentView(convertView);
		holder.mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		holder.mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		holder.mPopWindow.setOutsideTouchable(true);
		// A background drawable is set so that outside touches can dismiss the popup.
		holder.mPopWindow.setBackgroundDrawable(new ColorDrawable());
		holder.mPopWindow.setFocusable(true);
		
		holder.orderNameTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener is allowed; the popup still dismisses.
				if (mListener != null) {
					mListener.onItemClicked("订单名称", 3);
				}
				holder.mPopWindow.dismiss();
			}
		});
		holder.orderNumberTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemClicked("订单号", 1);
				}
				holder.mPopWindow.dismiss();
			}
		});
		holder.employerNameTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemClicked("雇主名", 2);
				}
				holder.mPopWindow.dismiss();
			}
		});
		// Drops the popup below the anchor, shifted 20 pixels left and 30 pixels down.
		holder.mPopWindow.showAsDropDown(view,-20,30);
	}
	
	private static class PopWindowHolder {
		private TextView orderNameTv,orderNumberTv,employerNameTv;
		private PopupWindow mPopWindow;
		
		private PopWindowHolder(View convertView,Context context) {
			mPopWindow = new PopupWindow(context);
			// The first two ids come from the platform's R class and the third from the app's; all
			// three must exist in the inflated layout.
			orderNameTv = (TextView) convertView.findViewById(com.telnoren.platform.R.id.order_name);
			orderNumberTv = (TextView) convertView.findViewById(com.telnoren.platform.R.id.order_number);
			employerNameTv = (TextView) convertView.findViewById(R.id.employer_name);
		}
		
		public static PopWindowHolder getHolder(View convertView ,Context context) {
			PopWindowHolder holder = (PopWindowHolder) convertView.getTag();
			if (holder == null) {
					holder = new PopWindowHolder(convertView,context);
					convertView.setTag(holder);
				}
			return holder;
		}
	}
	
	public void setOnItemClickedListener(OnItemClickedListener listener) {
		mListener = listener;
	}
	
	public interface OnItemClickedListener{
		public void onItemClicked(String value,int flag);
	}

}
