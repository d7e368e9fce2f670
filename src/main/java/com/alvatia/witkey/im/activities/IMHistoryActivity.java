/*
 * Shows paged chat history with the user whose id comes in the toUserId extra, loaded through
 * IMSdkTina with a fixed end time. getData builds each request from the shared page counter. Its
 * callback hands the list to updateData, which replaces the adapter's rows for a first page or
 * appends them for a next page, treating 10 rows as a full page. Pull-to-refresh reloads page 1,
 * pull-up asks for the next page, and a failed next request rolls the counter back. The adapter
 * renders each message by its object name, hides card and notice types, and opens image messages
 * in a full-screen dialog.
 */
package com.alvatia.witkey.im.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevio.bobowitkey.model.ImHistory;
import com.lanvevio.bobowitkey.model.ImHistoryRequest;
import com.lanvevio.bobowitkey.model.ImHistoryResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.temp.IMSdkTina;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.bundle.im.utils.TimeUtils;
import com.alvatia.widget.TextImageView;
import com.alvatia.witkey.im.R;
import com.alvatia.witkey.im.views.ViewImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IMHistoryActivity extends ZbjBaseActivity implements ClimbListView.IXListViewListener {

	private ClimbListView mListView;
	private ImHistoryAdapter mAdapter;
	private View mNoDataView;
	private long userid;
	/**
	 * Formats message timestamps, taken as epoch milliseconds, as date and time to the second.
	 */
	private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private String toUserId;
	private View mBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bundle_im_activity_imhistory);
		initView();
		getData(false);
	}

	private void initView() {
		mListView = (ClimbListView) findViewById(R.id.list);
		mNoDataView = findViewById(R.id.nodata_tv);
		mBack = findViewById(R.id.back);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView.setRefreshLayout((SmartRefreshLayout)mListView.getParent());
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mAdapter = new ImHistoryAdapter();
		mListView.setAdapter(mAdapter);

	}

	/** 历史消息请求结束日期 **/
	private String endTime = TimeUtils.getCurrentDate();

	/**
	 * Shared by refresh and load-more. Together with the endTime set when the activity is created,
	 * every page asks for messages up to the same moment.
	 */
	private int page = 1;

	@Override
	public void onRefresh() {
		// A refresh with no rows only stops the indicators, so an empty history is requested again
		// only from onCreate or load-more.
		if (mAdapter == null || mAdapter.getCount() <= 0) {
			mListView.stopLoadMore();
			mListView.stopRefresh();
			return;
		}
		getData(false);
	}

	@Override
	public void onLoadMore() {
		// Load-more runs only when the row count is a multiple of 10. For example, 23 rows means
		// the last page was short. An empty list (0 rows) passes this check and loads page 1.
		if (mAdapter == null || (mAdapter.getCount() % 10 != 0)) {
			mListView.stopLoadMore();
			mListView.stopRefresh();
			return;
		}
		getData(mAdapter.getCount() > 0);
	}

	private void getData(final boolean isNext) {
		// The extra is read and parsed on every call; a missing or non-numeric value makes
		// Long.parseLong throw NumberFormatException.
		toUserId = getIntent().getStringExtra("toUserId");
		userid = Long.parseLong(toUserId);
		ImHistoryRequest request = new ImHistoryRequest();
		request.setRelationType(2);
		// The counter moves before the request: a next request from page 2 asks for page 3, and a
		// refresh asks for page 1.
		if (isNext) {
			page++;
		} else {
			page = 1;
		}
		request.setEndTime(endTime);
		request.setNowPage(page);
		request.setSelectUid(String.valueOf(userid));
		request.assembleToken();
		IMSdkTina.build().call(request).callBack(new TinaSingleCallBack<ImHistoryResponse>() {
			@Override
			public void onSuccess(ImHistoryResponse response) {
				mListView.stopLoadMore();
				mListView.stopRefresh();
				mNoDataView.setVisibility(View.GONE);
				// The no-data view is hidden first and shown again for a reply without a list;
				// updateData shows it for an empty first page and ends load-more on an empty later
				// page.
				if (null == response || null == response.getData() || null == response.getData().getDataList()) {
					mNoDataView.setVisibility(View.VISIBLE);
				} else {
					updateData(response.getData().getDataList(), isNext);
				}
			}

			@Override
			public void onFail(TinaException exception) {
				mListView.stopLoadMore();
				mListView.stopRefresh();
				// A failed next page undoes the increment, e.g. 3 back to 2, so the next pull asks
				// for the same page again.
				if (isNext) {
					page--;
				}
			}
		}).request();
	}

	private void updateData(List<ImHistory> imHistoryList, boolean isNext) {
		if (isNext) {
			if (imHistoryList.size() > 0) {
				mAdapter.addData(imHistoryList);
				// Fewer than 10 new rows is taken as the last page, and an empty next page also
				// ends load-more.
				if (imHistoryList.size() < 10) {
					mListView.setPullLoadEnable(false);
				}
			} else {
				mListView.setPullLoadEnable(false);
			}
		} else {
			// A first page always turns load-more back on; when it is empty the no-data view shows
			// and the adapter keeps the rows it already had.
			mListView.setPullLoadEnable(true);
			if (imHistoryList.size() == 0) {
				mNoDataView.setVisibility(View.VISIBLE);
			} else {
				mAdapter.setData(imHistoryList);
			}
		}

	}

	/**
	 * Holds history rows in its own list: setData replaces them, addData appends, and both notify
	 * the list view.
	 */
	class ImHistoryAdapter extends BaseAdapter {
		private List<ImHistory> data = new ArrayList<>();

		public void addData(List<ImHistory> imHistoryResponses) {
			data.addAll(imHistoryResponses);
			notifyDataSetChanged();
		}

		public void setData(List<ImHistory> imHistoryResponses) {
			data.clear();
			data.addAll(imHistoryResponses);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data != null ? data.size() : 0;
		}

		@Override
		public ImHistory getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(IMHistoryActivity.this, R.layout.bundle_im_item_imhistory, null);
				holder.fatherLayout = (RelativeLayout) convertView.findViewById(R.id.im_your_layout);
				holder.mFace = (TextImageView) convertView.findViewById(R.id.face);
				holder.mName = (TextView) convertView.findViewById(R.id.name);
				holder.mTime = (TextView) convertView.findViewById(R.id.time);
				holder.mContent = (TextView) convertView.findViewById(R.id.content);
				holder.mIvImage = (ImageView) convertView.findViewById(R.id.content_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ImHistory info = getItem(position);
			// Rows with no message or no object name, and the consult-card and sensitive-notice
			// types, stay in the adapter but are hidden by collapsing their layout.
			if (info==null || TextUtils.isEmpty(info.getObjectName()) || info.getObjectName().equals("zbj:consultCard")
					|| info.getObjectName().equals("zbj:sensitiveNotice")) {
				holder.fatherLayout.setVisibility(View.GONE);
			} else {
				holder.fatherLayout.setVisibility(View.VISIBLE);
				// A message sent by the signed-in user, or addressed to the peer, is labelled with
				// its brand name; any other message gets the label from softName.
				if (("" + info.getFromUserId()).equals(ImUserCache.getInstances().getUserId()) ||
						info.getToUserId().equals(""+userid)) {
					holder.mName.setText(info.getBrandName());
					ImageLoader.getImageByState(IMHistoryActivity.this, info.getBrandName(), 0, 3,
							TextUtils.isEmpty(info.getFromUserFaceUrl()) ? "" : info.getFromUserFaceUrl(), holder.mFace);
				} else {
					String showNameStr = softName(info.getRemark(), info.getBrandName(),info.getNickName());
					holder.mName.setText(showNameStr);
					if (!TextUtils.isEmpty(info.getFromUserFaceUrl())) {
						ImageLoader.getImageByState(IMHistoryActivity.this, showNameStr, 0, 3,
								TextUtils.isEmpty(info.getFromUserFaceUrl()) ? "" : info.getFromUserFaceUrl(), holder.mFace);
					} else {
						ImageLoader.getImageByState(IMHistoryActivity.this, showNameStr, 0, 3, "", holder.mFace);
					}
				}
				holder.mTime.setText(sdf.format(new Date(info.getTimestamp())));
				String msg = info.getContent();
				String img = "";
				// Image messages show the image and open it on tap; voice, file and notice
				// messages show a bracketed label instead of their content; every other type shows
				// getContent().
				if (info.getObjectName().equals("RC:ImgMsg")) {
					img = info.getImageUri();
				} else if (info.getObjectName().equals("RC:VcMsg")) {
					msg = "[语音]";
				} else if (info.getObjectName().equals("RC:FileMsg")) {
					msg = "[文件]";
				} else if (info.getObjectName().equals("zbj:notice")) {
					msg = "[评价邀请]";
				}
				if (TextUtils.isEmpty(img)) {
					holder.mContent.setVisibility(View.VISIBLE);
					holder.mIvImage.setVisibility(View.GONE);
					holder.mContent.setText(msg);
				} else {
					final String imgurl = img;
					holder.mContent.setVisibility(View.GONE);
					holder.mIvImage.setVisibility(View.VISIBLE);
					// Loads the image into the row, with R.drawable.default_file as the
					// placeholder.
					ImageLoader.get(IMHistoryActivity.this, holder.mIvImage, imgurl, R.drawable.default_file);
					holder.mIvImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							viewImage(imgurl);
						}
					});
				}
			}
			return convertView;
		}
	}

	private void viewImage(String imgurl) {
		Dialog dialog = new Dialog(this, R.style.bundle_im_IM_Transparent);
		ViewImageView img = new ViewImageView(this);
		dialog.setContentView(img);
		img.setData(imgurl);
		// The dialog is shown only while the activity is not finishing, so it is not attached to a
		// closing window.
		if (!isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * 设置名称
	 */
	private String softName(String remark, String businessName, String nickName) {
		// Picks the first non-empty of remark, brand name and nickname: an empty remark, brand "A"
		// and nickname "B" give "A", and all empty gives "".
		String showName;
		if (!TextUtils.isEmpty(remark)) {
			showName = remark;
		} else if (!TextUtils.isEmpty(businessName)) {
			showName = businessName;
		} else if (!TextUtils.isEmpty(nickName)) {
			showName = nickName;
		} else {
			showName = "";
		}
		return showName;
	}

	/**
	 * Caches a row's child views in the convertView's tag, so a recycled row skips the
	 * findViewById lookups.
	 */
	static class ViewHolder {
		RelativeLayout fatherLayout;
		TextImageView mFace;
		TextView mName, mContent, mTime;
		ImageView mIvImage;
	}
}
