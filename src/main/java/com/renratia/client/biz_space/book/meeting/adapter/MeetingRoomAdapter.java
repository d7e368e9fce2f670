/*
 * Shows a list of hour rows, each split into two half-hour buttons, and turns the user's taps into
 * one continuous booking span. getView draws each half from its expired, occupied and selected
 * flags and records the row index. A tap toggles that half's flag; set() then finds the first and
 * last selected rows, rejects or trims spans that cross occupied halves, and fills the gap. It
 * reports begin and end timestamps, a text range and an hour count to the listener. bindData
 * replaces the rows, and date supplies the day used for the timestamps.
 */
package com.renratia.client.biz_space.book.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renratia.client.base.utils.LogUtils;
import com.renratia.client.base.utils.TimeUtils;
import com.renratia.client.base.utils.ZworkToast;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.book.meeting.bean.TimeCellBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeetingRoomAdapter extends BaseAdapter {

	private Context context;
	private List<TimeCellBean> data = new ArrayList<>();
	/**
	 * Day combined with each row's hour when timestamps are built; set() fills it with the current
	 * date if it is still null.
	 */
	public Date date;
	/**
	 * Receives every result of set(); a cleared selection is reported as zeros and nulls.
	 */
	private OnGetDurationListener listener;

	public MeetingRoomAdapter(Context context){
		this.context = context;
	}

	/**
	 * Clears and copies the rows, so the adapter's list is separate from the caller's, but the
	 * beans are shared and are changed by taps.
	 */
	public void bindData(List<TimeCellBean> data){
		this.data.clear();
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		final TimeCellBean bean = data.get(i);
		// set() later reads this stored index, so a bean's position is only right once its row has
		// been drawn.
		bean.position = i;
		final ViewHolder h;
		if (convertView == null) {
			h = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.module_space_meetingroom_detail_item, viewGroup, false);
			h.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			h.amBt = (Button) convertView.findViewById(R.id.bt_am);
			h.pmBt = (Button) convertView.findViewById(R.id.bt_pm);
			convertView.setTag(h);
		}else {
			h = (ViewHolder) convertView.getTag();
		}

		h.tvTime.setText(bean.time);

		// Expired takes priority over occupied, and occupied over selected; only free halves stay
		// clickable.
		if (bean.amExpired) {
			h.amBt.setBackgroundResource(R.mipmap.module_biz_space_ic_expired);
			h.amBt.setClickable(false);
		}else if(bean.amOccupancy) {
			h.amBt.setBackgroundColor(context.getResources().getColor(R.color.module_biz_space_bfddff));
			h.amBt.setClickable(false);
		}else if (bean.btAMClicked){
			h.amBt.setBackgroundColor(context.getResources().getColor(R.color.module_biz_space_52a3ff));
			h.amBt.setClickable(true);
		}else {
			h.amBt.setBackgroundColor(context.getResources().getColor(R.color.module_biz_space_ececec));
			h.amBt.setClickable(true);
		}

		if (bean.pmExpired) {
			h.pmBt.setBackgroundResource(R.mipmap.module_biz_space_ic_expired);
			h.pmBt.setClickable(false);
		}else if(bean.pmOccupancy) {
			h.pmBt.setBackgroundColor(context.getResources().getColor(R.color.module_biz_space_bfddff));
			h.pmBt.setClickable(false);
		}else if (bean.btPMClicked) {
			h.pmBt.setBackgroundColor(context.getResources().getColor(R.color.module_biz_space_52a3ff));
			h.pmBt.setClickable(true);
		}else {
			h.pmBt.setBackgroundColor(context.getResources().getColor(R.color.module_biz_space_ececec));
			h.pmBt.setClickable(true);
		}

		// Listeners are set on every call because a recycled view must capture the bean of its
		// current row.
		h.amBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Expired and occupied halves never toggle. Each click recomputes the whole span and
				// redraws every row.
				if (!bean.amExpired && !bean.amOccupancy){
					if (bean.btAMClicked){
						bean.btAMClicked = false;
					}else {
						bean.btAMClicked = true;
					}
					set();
					notifyDataSetChanged();
				}
			}
		});

		h.pmBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!bean.pmExpired && !bean.pmOccupancy) {
					if (bean.btPMClicked) {
						bean.btPMClicked = false;
					} else {
						bean.btPMClicked = true;
					}
					set();
					notifyDataSetChanged();
				}
			}
		});

		return convertView;
	}

	/**
	 * Recomputes the selected span from the flags and reports it; it can clear flags and then call
	 * itself again before the list is redrawn.
	 */
	public void set(){
		TimeCellBean beginBean = null;
		for (int i = 0;i < data.size();i++){
			if (data.get(i).btAMClicked) {
				beginBean = data.get(i);
				break;
			}else if (data.get(i).btPMClicked){
				beginBean = data.get(i);
				break;
			}
		}

		if (beginBean != null){
			TimeCellBean endBean = null;
			// Searches backwards from the last row, stopping no earlier than the first selected
			// row, for the last row with a selected half.
			for (int i = data.size() - 1;i >= beginBean.position;i--){
				if (data.get(i).btAMClicked) {
					endBean = data.get(i);
					break;
				}else if (data.get(i).btPMClicked){
					endBean = data.get(i);
					break;
				}
			}

			if (endBean == null){
				if (listener != null) listener.getDuration(0,0,null,null);
				return;
			}

			if (beginBean.position <= endBean.position){
				// Finds the first and last rows in the span that have any occupied half; the
				// backwards search runs only if the forward one found a row.
				TimeCellBean beginOccupancy = null;
				for (int j = beginBean.position;j < endBean.position+1;j++){
					if (data.get(j).amOccupancy || data.get(j).pmOccupancy){
						beginOccupancy = data.get(j);
						break;
					}
				}
				TimeCellBean endOccupancy = null;
				if (beginOccupancy != null) {
					for (int j = endBean.position; j >= beginBean.position; j--) {
						if (data.get(j).amOccupancy || data.get(j).pmOccupancy) {
							endOccupancy = data.get(j);
							break;
						}
					}
				}

				// A single occupied row at the span's end with its morning taken: a span over
				// several rows is rejected by clearing the first row and recomputing.
				if (beginOccupancy == endOccupancy && endOccupancy!=null && endBean.position == endOccupancy.position){
					if (beginOccupancy.amOccupancy){
						if (beginBean != endBean) {
							ZworkToast.show(context, "您选择的时间段部分被占用，请重新选择");
							beginBean.btAMClicked = false;
							beginBean.btPMClicked = false;
							set();
							return;
						}
					}
				}else if (beginOccupancy != endOccupancy && endOccupancy != null && endBean.position == endOccupancy.position){
					if (endOccupancy.amOccupancy && endOccupancy.pmOccupancy){
						endBean.btAMClicked = false;
						endBean.btPMClicked = false;
						ZworkToast.show(context, "您选择的时间段部分被占用，请重新选择");
						return;
					}else if (endBean.btAMClicked && endOccupancy.amOccupancy){
						endBean.btAMClicked = false;
						ZworkToast.show(context, "您选择的时间段部分被占用，请重新选择");
						return;
					}else if (endBean.btPMClicked && endOccupancy.pmOccupancy){
						endBean.btPMClicked = false;
						ZworkToast.show(context, "您选择的时间段部分被占用，请重新选择");
						return;
					}else if (endBean.btPMClicked && endOccupancy.amOccupancy){
						endBean.btAMClicked = false;
						endBean.btPMClicked = false;
						ZworkToast.show(context, "您选择的时间段部分被占用，请重新选择");
						return;
					}
				}

				if (beginOccupancy != null && endOccupancy != null){
					// The span fully covers an occupied stretch, so setOccupancy drops one end
					// according to click time.
					if (beginBean.position < beginOccupancy.position && endBean.position > endOccupancy.position){
						setOccupancy(beginBean,endBean);
						return;
					}
					if (beginOccupancy == beginBean && beginBean.pmOccupancy && beginBean != endBean){
						setOccupancy(beginBean,endBean);
						set();
						return;
					}
				}

				// fill every half-hour cell between the first and the last selected one
				if (beginBean != endBean) {
					// For example, with rows 2 to 4 and row 2 afternoon and row 4 morning
					// selected, row 2 keeps its morning flag and gains the afternoon, row 3 gets
					// both halves, and row 4 gets the morning and keeps its afternoon flag.
					for (int j = beginBean.position; j < endBean.position + 1; j++) {
						if (j == beginBean.position) {
							data.get(j).btAMClicked = beginBean.btAMClicked;
							data.get(j).btPMClicked = true;
						} else if (j == endBean.position) {
							data.get(j).btAMClicked = true;
							data.get(j).btPMClicked = endBean.btPMClicked;
						} else {
							data.get(j).btAMClicked = true;
							data.get(j).btPMClicked = true;
						}
					}
				}
			}

			long beginTime = 0;
			long endTime = 0;
			if (date == null) date = new Date();
			StringBuilder durationDetail = new StringBuilder();
			StringBuilder duration = new StringBuilder();

			//begin
			StringBuilder bsb = new StringBuilder();
			String day = TimeUtils.date2String(date,"yyyy-MM-dd");
			bsb.append(day);
			bsb.append(" ");
			bsb.append(beginBean.time);
			durationDetail.append(beginBean.time);
			// The morning half starts on the hour and the afternoon half at half past; row "09"
			// with its morning selected gives 09:00:00.
			if (beginBean.btAMClicked) {
				bsb.append(":00:00");
				durationDetail.append(":00");
			}else if (beginBean.btPMClicked) {
				bsb.append(":30:00");
				durationDetail.append(":30");
			}
			// A parse failure leaves the time at zero.
			try {
				beginTime = TimeUtils.string2Long(bsb.toString(), "yyyy-MM-dd HH:mm:ss");
			}catch (Exception e){}

			LogUtils.d("----->begin: "+bsb.toString());

			//end
			StringBuilder esb = new StringBuilder();
			esb.append(day);
			esb.append(" ");
			durationDetail.append("-");

			// An afternoon end closes at the next full hour, and a morning end closes at half
			// past. Row "11" with its afternoon selected ends at 12:00:00, so a 09:00 start gives
			// the text "09:00-12:00" and the duration 3.0小时.
			if (endBean.btPMClicked){
				int et = Integer.parseInt(endBean.time) + 1;
				if (et<10) {
					esb.append(0);
					durationDetail.append(0);
					durationDetail.append(et);
				}else if (et == 24){
					durationDetail.append("00");
				}else {
					durationDetail.append(et);
				}
				esb.append(et);
				esb.append(":00:00");
				durationDetail.append(":00");
			}else if (endBean.btAMClicked){
				esb.append(endBean.time);
				durationDetail.append(endBean.time);
				esb.append(":30:00");
				durationDetail.append(":30");
			}
			try {
				endTime = TimeUtils.string2Long(esb.toString(), "yyyy-MM-dd HH:mm:ss");
			}catch (Exception e){}

			// Converts the millisecond difference to hours as a double, so half hours show as .5.
			double m = (endTime-beginTime) / 3600000.0;
			duration.append(m);
			duration.append("小时");

			LogUtils.d("----->end: "+esb.toString());
			if (listener != null) listener.getDuration(beginTime,endTime,durationDetail.toString(),duration.toString());
		}else {
			if (listener != null) listener.getDuration(0,0,null,null);
		}
	}

	// keeps the earlier of the two selections and drops the later one
	private void setOccupancy(TimeCellBean begin,TimeCellBean end){
		long beginTime;
		long endTime;
		// Each row's click time comes from its morning half if that half is selected, otherwise
		// from its afternoon half.
		if (begin.btAMClicked) beginTime = begin.btAMClickedTime;
		else beginTime = begin.btPMClickedTime;
		if (end.btAMClicked) endTime = end.btAMClickedTime;
		else endTime = end.btPMClickedTime;
		if (beginTime < endTime){
			end.btAMClicked = false;
			end.btPMClicked = false;
		}else {
			begin.btAMClicked = false;
			begin.btPMClicked = false;
		}
		ZworkToast.show(context, "您选择的时间段部分被占用，请重新选择");
	}

	public void setListener(OnGetDurationListener listener){
		this.listener = listener;
	}

	public static class ViewHolder{
		TextView tvTime;
		Button amBt;
		Button pmBt;
	}

	/**
	 * Callback for the selected span: begin and end timestamps, an HH:mm-HH:mm range and the hour
	 * count followed by 小时.
	 */
	public interface OnGetDurationListener{
		void getDuration(long beginTime, long endTime,String durationDetail, String duration);
	}
}
