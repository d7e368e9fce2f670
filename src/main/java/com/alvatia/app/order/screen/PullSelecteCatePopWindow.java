/*
 * Drops a category list below an anchor view, marks the current choice, and reports a newly chosen
 * JoinInCateItem with the caller's type code to a Selector. setData fills one shared list,
 * optionally prefixed with a "全部" entry, hands that same list to the adapter and shows the window.
 * Opening and closing run animations on the list and the background view. Closing waits 500 ms for
 * its animation before it hides the views and dismisses the popup. Selection lives in each item's
 * clicked flag, which the item-click handler rewrites across the whole list.
 */
package com.alvatia.app.order.screen;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.model.screen.JoinInCateItem;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 窗口弹出框，可以自定义样式
 * 
 */

public class PullSelecteCatePopWindow extends PopupWindow {

	private Context mContext;
	private ListView mListView;
	private Handler delayHideHandler;
	private DataAdapter mAdapter;
	private int mType;
	/**
	 * This is the same list instance the adapter holds after reSetList, so clicked flags changed
	 * here are what getView draws.
	 */
	private List<JoinInCateItem> mList;
	private Selector mListener;
	private View view;

	/**
	 * The given view becomes the popup content, full width and wrap-content height.
	 */
	public PullSelecteCatePopWindow(Context context, View view) {
		super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.view = view;
		this.mContext = context;
		initView();
	}

	public void setListener(Selector listener) {
		mListener = listener;
	}

	private void initView() {
		// A tap on the background view closes through the animated path instead of dismissing at
		// once.
		view.findViewById(R.id.popwindow_view).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						selfDissmis();
					}
				});
		mListView = (ListView) view.findViewById(R.id.popwindow_order_listview);
		mAdapter = new DataAdapter(mContext);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				JoinInCateItem temp = mAdapter.getItem(index);
				// Tapping the item that is already selected, or tapping with no listener set,
				// reports nothing and only closes the list.
				if (temp != null && mListener != null && !temp.isClicked()) {
					// Clears every flag in mList, including the prepended "全部" entry, so only the
					// tapped item stays marked.
					for (JoinInCateItem join : mList) {
						join.setClicked(false);
					}
					temp.setClicked(true);
					mListener.select(mType, temp);
				}
				// Every tap closes the list, whether or not a selection was reported.
				selfDissmis();
			}
		});
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Open and close are keyed on the list's visibility, so a show while the list is visible does
	 * not restart the open animation.
	 */
	private void doListAnim(boolean isShow) {
		if (isShow) {
			if (mListView.getVisibility() == View.GONE) {
				Animation listOpenAnim = AnimationUtils.loadAnimation(mContext,
						R.anim.list_open_anim);
				Animation emptyOpenAnim = AnimationUtils.loadAnimation(
						mContext, R.anim.empty_trans_open_anim);
				mListView.startAnimation(listOpenAnim);
				view.findViewById(R.id.popwindow_view).startAnimation(
						emptyOpenAnim);
				mListView.setVisibility(View.VISIBLE);
				view.findViewById(R.id.popwindow_view).setVisibility(
						View.VISIBLE);
			}
		} else {
			// A non-null delayHideHandler means a close is already pending, so another close
			// request within those 500 ms is ignored.
			if (mListView.getVisibility() == View.VISIBLE
					&& delayHideHandler == null) {
				delayHideHandler = new Handler();
				Animation listCloseAnim = AnimationUtils.loadAnimation(
						mContext, R.anim.list_close_anim);
				Animation emptyCloseAnim = AnimationUtils.loadAnimation(
						mContext, R.anim.empty_trans_close_anim);
				mListView.startAnimation(listCloseAnim);
				view.findViewById(R.id.popwindow_view).startAnimation(
						emptyCloseAnim);
				delayHideHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						mListView.setVisibility(View.GONE);
						view.findViewById(R.id.popwindow_view).setVisibility(
								View.GONE);
						// Clearing the handler allows the next close once the list is shown again.
						delayHideHandler = null;
						dismiss();
					}
				}, 500);
			}
		}
	}

	/**
	 * 设置数据并弹出，type 为 1 时在列表头部加入“全部”
	 * 
	 * @param v
	 */
	public boolean setData(int type, List<JoinInCateItem> list, View v) {
		// A null or empty list leaves the window closed and returns false.
		if (list != null && list.size() > 0) {
			if (mList == null) {
				mList = new ArrayList<JoinInCateItem>(0);
			} else {
				mList.clear();
			}
			// For example, type 1 with three unclicked items gives four rows with "全部" marked; if
			// the second item is clicked, "全部" stays unmarked.
			if (type == 1) {
				JoinInCateItem total = new JoinInCateItem();
				total.setCategoryName("全部");
				mList.add(total);
				mList.addAll(list);
				int i = 0;
				// i reaches list.size() only when none of the incoming items is clicked.
				for (; i < list.size(); i++) {
					if (list.get(i).isClicked()) {
						break;
					}
				}
				if (i == list.size()) {
					total.setClicked(true);
				}
			} else {
				mList.addAll(list);
			}
			mType = type;
			// The adapter shares mList instead of copying it.
			mAdapter.reSetList(mList);
			showAsDropDown(v);
			return true;
		}
		return false;
	}

	/**
	 * Every drop-down show also starts the open animation.
	 */
	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		doListAnim(true);
	}

	public void selfDissmis() {
		doListAnim(false);
	}

	public interface Selector {
		/**
		 * 选中某一项
		 * 
		 * @param type
		 * @param temp
		 */
		public void select(int type, JoinInCateItem temp);
	}

	private class DataAdapter extends BaseAdapter {

		private Context mContext;
		private List<JoinInCateItem> mDataList = new ArrayList<JoinInCateItem>(
				0);

		public DataAdapter(Context context) {
			mContext = context;
		}

		public void addList(List<JoinInCateItem> data) {
			if (mDataList != null) {
				mDataList.addAll(data);
				notifyDataSetChanged();
			}
		}

		public void clear() {
			mDataList.clear();
			notifyDataSetChanged();
		}

		/**
		 * Replaces the backing list by reference, so later changes to the passed list appear after
		 * the next notify.
		 */
		public void reSetList(List<JoinInCateItem> data) {
			mDataList = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public JoinInCateItem getItem(int index) {
			return mDataList.get(index);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_check, null);
				holder.relative = (RelativeLayout) convertView
						.findViewById(R.id.check_relative);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.check_name_text);
				holder.checkImg = (ImageView) convertView
						.findViewById(R.id.check_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			JoinInCateItem info = mDataList.get(position);
			holder.nameText.setText(info.getCategoryName());
			// Selected rows use the special_topbar colour and the others use text_9; the check
			// image is hidden in both branches.
			if (info.isClicked()) {
				holder.nameText.setTextColor(mContext.getResources().getColor(
						R.color.special_topbar));
				holder.checkImg.setVisibility(View.GONE);
			} else {
				holder.nameText
						.setTextColor(mContext.getResources().getColor(
								com.telnoren.platform.R.color.text_9));
				holder.checkImg.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHolder {
			private RelativeLayout relative;
			private TextView nameText;
			private ImageView checkImg;
		}

	}

}
