/*
 * Fills a popup list with certification items, each with an icon, a title, an introduction and an
 * optional action button. An item whose introduction contains the exclusive bidding time phrase
 * gets a live countdown. Its seconds are cut out of the text, and one CountDownTimer per adapter
 * rewrites whichever TextView mTickView points to once a second. When the timer ends while the
 * popup is still showing, it may open a work submission screen, sets the global order refresh flag
 * and dismisses the popup. An item's button runs that item's listener and then dismisses the
 * popup.
 */
package com.alvatia.app.qualification_certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnoren.platform.utils.TimeUtils;
import com.alvatia.app.QualificationCertification.CertificationItem;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.draft.SubWorkActivityNew;
import com.alvatia.app.order.CharacterBrandSubWorkWebActivity;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class CertificationAdapter extends BaseAdapter {
	/**
	 * Filled by addList and emptied by clearList; getView indexes it directly by position.
	 */
	private ArrayList<CertificationItem> mDataList = new ArrayList<CertificationItem>(0);
	private Context mContext;
	private PopupWindow mWindow;
	private TaskInfoJava mTaskInfoJava;
	/**
	 * Set once in the constructor and read only in onFinish.
	 */
	private int mCertificationNum = 0;
	private CountDownTimer mTimer;
	/**
	 * The row view currently showing the countdown; while it is null, ticks still run but update
	 * nothing.
	 */
	private TextView mTickView;

	public CertificationAdapter(Context context, PopupWindow window,TaskInfoJava taskInfo,int certifyNum) {
		mDataList.clear();
		mTaskInfoJava = taskInfo;
		mCertificationNum = certifyNum;
		mContext = context;
		mWindow = window;
	}

	public int getCount() {
		return mDataList.size();
	}

	public Object getItem(int position) {
		// The range check makes an out-of-range position return null instead of throwing.
		if (mDataList == null || mDataList.size() == 0) {
			return null;
		}
		if (position < 0 || position >= mDataList.size()) {
			return null;
		}
		return mDataList.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a new row
		// is inflated.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_certification, null);
			holder.titleImageView = (ImageView) view
					.findViewById(R.id.fragment_three_conditions_join_four_img);
			holder.titleTextView = (TextView) view
					.findViewById(R.id.item_certification_title_textview);
			holder.introductionTextView = (TextView) view
					.findViewById(R.id.item_certification_introduction_textview);
			holder.btnTextView = (TextView) view
					.findViewById(R.id.item_certification_btn_textview);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final CertificationItem item = mDataList.get(position);
		holder.titleImageView.setImageResource(item.getBitmapResId());
		holder.titleTextView.setText(item.getTitle());
		String introduceStr = item.getIntroduction();

		if(introduceStr.contains("投标专属时间")){
			// Only the first bind of such a row starts the timer; later binds just point mTickView
			// at the current row's TextView, so a recycled row keeps the countdown.
			if (mTimer == null) {
				// Example: a 30-character introduction gives substring(19, 27), characters 19 to
				// 26, which must parse as a long or parseLong throws; startTickcount treats the
				// value as seconds.
				String str = introduceStr.substring(19, introduceStr.length()-3);
				startTickcount(Long.parseLong(str),holder.introductionTextView);
			} else {
				mTickView = holder.introductionTextView;
			}
		}else{
			// A recycled row that showed the countdown is now bound to another item, so it is
			// detached to stop the ticks from overwriting its new text.
			if (mTickView == holder.introductionTextView) {
				mTickView = null;
			}
			holder.introductionTextView.setText(introduceStr);
		}
		
		if (TextUtils.isEmpty(item.getBtnStr())||!item.isShowButton()) {
			holder.btnTextView.setVisibility(View.GONE);
		} else {
			holder.btnTextView.setVisibility(View.VISIBLE);
			holder.btnTextView.setText(item.getBtnStr());
			holder.btnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup is dismissed only when the item has a listener; otherwise the
					// click does nothing.
					if (item.getListener() != null) {
						item.getListener().onClick(v);
						mWindow.dismiss();
					}
				}
			});
		}
		return view;
	}

	public void startTickcount(long millisInFuture,final TextView textView) {
		// Cancelling the old timer first keeps a single timer writing to mTickView.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTickView = textView;
		// Seconds become milliseconds with a one-second interval; for example, 90 gives a 90000 ms
		// countdown with a tick about every second.
		CountDownTimer	timer = new CountDownTimer(millisInFuture*1000,1000) {
			@Override
            public void onTick(long millisUntilFinished) {  
				if (mTickView != null) {
					// millisUntilFinished/1000 is whole seconds remaining, formatted by
					// TimeUtils.excuteTime.
					mTickView.setText(Html.fromHtml("当前是专场高级会员投标专属时间，需等待:"+TimeUtils.excuteTime(millisUntilFinished/1000))+"后投标");
				}
            }  
            public void onFinish() {
            	// The next screen opens automatically only when certifyNum is 0 or 1 and the popup
            	// is still showing. Otherwise the last tick's text is simply left showing.
            	if(mCertificationNum <= 1 && mWindow.isShowing()){
            		// Category 3 ids 1244 and 1243 open CharacterBrandSubWorkWebActivity with the
            		// task id, the category id and the hall id; every other task opens
            		// SubWorkActivityNew with the whole task object serialized.
            		if(mTaskInfoJava.getTask().getBasicCategory3Id() == 1244 || mTaskInfoJava.getTask().getBasicCategory3Id() == 1243){
            			Intent intent = new Intent();
            			Bundle bundle = new Bundle();
            			bundle.putLong("taskid", mTaskInfoJava.getTask().getTaskId());
            			bundle.putLong("cateid", mTaskInfoJava.getTask().getBasicCategory3Id());
            			bundle.putInt("hallId", mTaskInfoJava.getTask().getHallId());
            			intent.setClass(mContext, CharacterBrandSubWorkWebActivity.class);
            			intent.putExtras(bundle);
            			mContext.startActivity(intent);
            		}else{
            			Intent intent = new Intent();
            			Bundle bundle = new Bundle();
            			bundle.putSerializable("task", mTaskInfoJava);
            			intent.setClass(mContext, SubWorkActivityNew.class);
            			intent.putExtras(bundle);
            			mContext.startActivity(intent);
            		}
            		ApplicationGlobal.isOrderNeedRefresh = true;
            		mWindow.dismiss();
            	}
            }  
         };
        // Keeping the timer here lets the next getView or startTickcount call see that a countdown
        // is already running.
        mTimer = timer;
        timer.start(); 
	}
	
	public void addList(List<CertificationItem> dataList) {
		// A null or empty list is ignored and causes no redraw.
		if (dataList != null && dataList.size() > 0) {
			mDataList.addAll(dataList);
			notifyDataSetChanged();
		}
	}

	public void clearList() {
		mDataList.clear();
		notifyDataSetChanged();
	}

	private class ViewHolder {
		public ImageView titleImageView;
		public TextView titleTextView;
		public TextView introductionTextView;
		public TextView btnTextView;
	}
}
