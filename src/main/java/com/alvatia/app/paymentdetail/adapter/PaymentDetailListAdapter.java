/*
 * Lists payment records with a signed net amount, note, date and an optional mode name. The
 * constructor list is kept, or an empty list if it is null, and addListItems and clearData change
 * it in place. getView stores the row's holder in the shared holder field and then calls updateUI,
 * which writes through that field, so the two steps must run back to back.
 */
package com.alvatia.app.paymentdetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.model.paymentdetails.PaymentItemData;
import com.alvatia.witkey.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PaymentDetailListAdapter extends BaseAdapter {
	
	private Context context;
	private List<PaymentItemData> mList;
	/**
	 * Holds the holder of the row currently being bound; getView reassigns it and updateUI reads
	 * it.
	 */
	private ViewHolder holder = null;
	/**
	 * Product ids whose mode name is displayed, filled once in the constructor.
	 */
	private final ArrayList<Long> DISPLAYED_MODE_ID_LIST = new ArrayList<Long>();

	/**
	 * Prints up to two decimals with no trailing zeros, so 1234.5 becomes "1,234.5" and 3.0
	 * becomes "3".
	 */
	private DecimalFormat df = new DecimalFormat("##,###,###.##");
	
	public PaymentDetailListAdapter(Context context, List<PaymentItemData> list) {
		this.context = context;
		// The given list is stored by reference, so later appends and clears also change the
		// caller's list.
		mList = list == null ? new ArrayList<PaymentItemData>() : list;
		
		DISPLAYED_MODE_ID_LIST.add(2L);
		DISPLAYED_MODE_ID_LIST.add(5L);
		DISPLAYED_MODE_ID_LIST.add(6L);
		DISPLAYED_MODE_ID_LIST.add(7L);
		DISPLAYED_MODE_ID_LIST.add(8L);
	}

	@Override
	public int getCount() {
		return mList.size();
	}
	
	@Override
	public PaymentItemData getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.payment_detail_view_item_layout, null);
			holder.incomeText = (TextView) convertView.findViewById(R.id.order_income);
			holder.titleText = (TextView) convertView.findViewById(R.id.order_title);
			holder.dateText = (TextView) convertView.findViewById(R.id.order_date);
			holder.modeText = (TextView) convertView.findViewById(R.id.task_mode);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PaymentItemData data = getItem(position);
		updateUI(data);
		return convertView;
	}
	
	public void addListItems(List<PaymentItemData> list) {
		// A null or empty page is ignored and causes no redraw.
		if( list != null && list.size() != 0 ) {
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}
	
	public void clearData() {
		mList.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * 根据item数据更新UI
	 * 
	 * @param data
	 */
	private void updateUI( PaymentItemData data ) {
		// Net equals in minus out. For example, in 100 and out 250.5 gives -150.5, shown as
		// "-150.5" in text_bg03. Zero or more gets a "+" prefix, so 0 shows as "+0".
		double income = data.getInAmount() - data.getOutAmount();
		if( income < 0 ) {
			holder.incomeText.setText( "" + df.format(income) );
			holder.incomeText.setTextColor( context.getResources().getColor(R.color.text_bg03) );
		} else {
			holder.incomeText.setText( "+" + df.format(income) );
			holder.incomeText.setTextColor( context.getResources().getColor(com.telnoren.platform.R.color.orange) );
		}
		
		holder.titleText.setText(data.getNote());
		holder.dateText.setText(getFormatedDate(data.getDate()));

		// The mode name appears only for listed product ids. Otherwise the text is set to blank,
		// which also clears text left on a recycled row.
		holder.modeText.setText(DISPLAYED_MODE_ID_LIST.contains(Long.valueOf(data.getProductId())) ? data.getModeName() : "");
	}
	

	/**
	 * A trimmed value containing today's date in yyyy-MM-dd form, taken from the device clock,
	 * yields only the text after that date, such as the time. Any other value is cut to its first
	 * 10 characters. Input shorter than 10 characters makes substring throw, and the trimmed input
	 * is returned as is.
	 */
	private String getFormatedDate( String date ) {
		date = date.trim();
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			String timeLine = format.format( new Date() );
			if (date.indexOf(timeLine) > -1) {
				date = date.substring(date.indexOf(timeLine) + 10).trim();
			} else {
				date = date.substring(0, 10).trim();
			}
		} catch (Exception e) {
		}
		
		return date;
	}
	
	private class ViewHolder {
		private TextView incomeText;
		private TextView titleText;
		private TextView dateText;
		private TextView modeText;
	}

}
