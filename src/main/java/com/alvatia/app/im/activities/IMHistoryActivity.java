/*
 * Shows the chat history with one user, ten messages per page. getData takes the peer id from the
 * "toUserId" intent extra and builds an ImHistoryRequest with a fixed end time and a page number.
 * It sends the request through IMSdkTina. On success, updateData replaces or appends rows in
 * ImHistoryAdapter; on failure, the page number is rolled back. The pull listeners use the
 * adapter's row count to decide whether to fetch. Each row shows a sender name and avatar, a
 * timestamp, and either text, a voice or file placeholder, or a tappable image that opens in a
 * dialog.
 */
package com.alvatia.app.im.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.bobowitkey.model.ImHistory;
import com.lanvevio.bobowitkey.model.ImHistoryRequest;
import com.lanvevio.bobowitkey.model.ImHistoryResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.temp.IMSdkTina;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.im.views.ViewImageView;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.bundle.im.utils.TimeUtils;
import com.alvatia.cache.ImageUtils;
import com.alvatia.widget.TextImageView;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ImUtils;
import com.alvatia.witkey_utils.WitkeyStringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IMHistoryActivity extends BaseActivity implements ClimbListView.IXListViewListener {

    /**
     * checkMsgIsImage puts this prefix in front of the path taken from an image message.
     */
    public static String IMG_URL = "http://p6.images.example/";
	private String toUserId;
	private long userid;
	private ImHistoryAdapter mAdapter;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * The end time is captured once when the activity is created and never reassigned. Every page
	 * and every refresh uses this same cutoff, so messages sent after the screen opened are not
	 * fetched.
	 */
	private String endTime = TimeUtils.getCurrentDate();
	private ListLoadingView mLoadingLy;
	private ClimbListView mListView;
	private View mNoDataView;
	/**
	 * Page numbers start at 1. getData resets to 1 for a first load or refresh and adds one for
	 * load-more.
	 */
	private int page = 1;
	private View mBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imhistory);
		initView();
		getData(false);
	}

	private void initView() {
		mLoadingLy = (ListLoadingView) findViewById(R.id.show_loading);
        mListView = (ClimbListView) findViewById(com.telnoren.platform.R.id.list);
        mNoDataView = findViewById(R.id.nodata_tv);
        mBack = findViewById(com.telnoren.platform.R.id.back);


		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        mListView.setRefreshLayout((SmartRefreshLayout) mListView.getParent());
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mAdapter = new ImHistoryAdapter();
        mListView.setAdapter(mAdapter);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh does nothing while the list is empty, apart from stopping the
		// indicators.
		if (mAdapter == null || mAdapter.getCount() <= 0) {
			mListView.stopLoadMore();
			mListView.stopRefresh();
			return;
		}
		getData(false);
	}

	@Override
	public void onLoadMore() {

		// Load-more only goes ahead when the row count is a multiple of 10, meaning every page so
		// far was full. With 20 rows it asks for the next page; with 23 it stops. With 0 rows, 0 %
		// 10 is 0, so getData(false) reloads page 1.
		if (mAdapter == null || mAdapter.getCount() % 10 != 0) {
			mListView.stopLoadMore();
			mListView.stopRefresh();
			return;
		}
		getData(mAdapter.getCount() > 0);
	}

	private void getData(final boolean isNext) {

		toUserId = getIntent().getStringExtra("toUserId");
		// Everything after the first 16 characters of the extra is parsed as the numeric user id.
		// That id is sent in the request and compared against in getView.
		userid = Long.parseLong(toUserId.substring(16));
		ImHistoryRequest request = new ImHistoryRequest();
		request.setRelationType(2);
		// The page number is changed before the call. onFail undoes a load-more step, so a retry
		// asks for the same page again.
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
                mLoadingLy.setVisibility(View.GONE);
                // A missing list shows the network state in the loading view and does not
                // touch the rows already shown.
                if (response == null || response.getData() == null
                        || response.getData().getDataList() == null) {
                    mLoadingLy.setVisibility(View.VISIBLE);
                    mLoadingLy.setLoadingGone();
                    mLoadingLy.setNetWorkVisible();
                    return;
                } else {
                    updateData(response.getData().getDataList(), isNext);
                }
            }

            @Override
            public void onFail(TinaException e) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                // Rolling back only for load-more keeps the page at 1 after a failed refresh. The
                // error view appears only when no rows are shown at all.
                if (isNext) {
                    page--;
                }
                if (mAdapter.getCount() <= 0) {
                    mLoadingLy.setVisibility(View.VISIBLE);
                    mLoadingLy.setLoadingGone();
                    mLoadingLy.setNetWorkVisible();
                }
            }
        }).request();
	}

	private void updateData(List<ImHistory> datas, boolean isNext) {
		// A load-more reply is appended, and a reply shorter than 10 rows marks the end. A
		// first-load or refresh reply turns load-more back on. An empty first load shows the
		// no-data view instead of touching the adapter.
		if (isNext) {
			if (datas.size() > 0) {
				mAdapter.addData(datas);
				if (datas.size() < 10) {
					mListView.setPullLoadEnable(false);
				}
			} else {
				mListView.setPullLoadEnable(false);
			}
		} else {
			mListView.setPullLoadEnable(true);
			if (datas.size() == 0) {
				mNoDataView.setVisibility(View.VISIBLE);
			} else {
				mAdapter.setData(datas);
			}
		}
	}

	private void viewImage(String imgurl) {
		// The dialog is shown only while the activity is not finishing, so it never opens over a
		// closing window.
		Dialog dialog = new Dialog(this, R.style.IM_Transparent);
		ViewImageView view = new ViewImageView(this);
		dialog.setContentView(view);
		view.setData(imgurl);
		if (!isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Returns a full URL only for content shaped like "[pic-task/....png]" (or .jpg, .jpeg, .bmp),
	 * and null otherwise. For "[pic-task/a.png]", removing "[pic-" and every "]" leaves
	 * "task/a.png", and the result is IMG_URL + "task/a.png".
	 */
	public static String checkMsgIsImage(String content) {
		String img = null;
		if (content != null && content.startsWith("[pic-task/")) {
			if (content.endsWith(".png]") || content.endsWith(".jpg]") || content.endsWith(".jpeg]")
					|| content.endsWith(".bmp]")) {
				content = content.replace("[pic-", "");
				content = content.replace("]", "");
				img = IMG_URL + content;
			}
		}
		return img;
	}

	/**
	 * The holder is kept in the row view's tag, so a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder {
		TextImageView mFace;
		TextView mName;
		TextView mTime;
		TextView mContent;
		ImageView mIvImage;
	}

	class ImHistoryAdapter extends BaseAdapter {
		private List<ImHistory> data = new ArrayList<ImHistory>();

		public ImHistoryAdapter() {
		}

		/**
		 * addData appends a load-more page after the rows already shown, while setData replaces
		 * every row after a first load or refresh.
		 */
		public void addData(List<ImHistory> datas) {
			data.addAll(datas);
			notifyDataSetChanged();
		}

		public void setData(List<ImHistory> data) {
			this.data.clear();
			this.data.addAll(data);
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(IMHistoryActivity.this, R.layout.item_imhistory, null);
				holder.mFace = (TextImageView) convertView.findViewById(R.id.face);
				holder.mName = (TextView) convertView.findViewById(io.rong.servicekit.R.id.name);
				holder.mTime = (TextView) convertView.findViewById(com.telnoren.lib.R.id.time);
				holder.mContent = (TextView) convertView.findViewById(R.id.content);
				holder.mIvImage = (ImageView) convertView.findViewById(R.id.content_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ImHistory item = getItem(position);
			if (item != null) {

				if (item != null) {
					// When the sender is the current user, or the message was addressed to the
					// peer user, the row shows the brand name and the sender's face. Otherwise the
					// name comes from WitkeyStringUtils.softName over the remark, brand name and
					// nickname.
					if ((item.getFromUserId() + "").equals(ImUserCache.getInstances().getUserId())
							|| item.getToUserId().equals(userid + "")) {
						holder.mName.setText(item.getBrandName());
						ImUtils.setImageState(IMHistoryActivity.this, item.getBrandName(), 0,
								3, item.getFromUserFaceUrl(),
								holder.mFace);
					} else {
						String showNameStr = WitkeyStringUtils.softName(item.getRemark(),item.getBrandName(),item.getNickName());
						holder.mName.setText(showNameStr);
						if (!TextUtils.isEmpty(item.getFromUserFaceUrl())) {
                            ImUtils.setImageState(IMHistoryActivity.this, showNameStr, 0,
                                    3, item.getFromUserFaceUrl(),
                                    holder.mFace);
                        } else {
                            ImUtils.setImageState(IMHistoryActivity.this, showNameStr, 0,
                                    3, "", holder.mFace);
                        }
					}
				}
				// The timestamp is read as milliseconds and formatted as yyyy-MM-dd HH:mm:ss.
				holder.mTime.setText(sdf.format(new Date(item.getTimestamp())));
				String msg = item.getContent();
				String imgurl = "";

                // The object name picks the body: an image message uses its image URI, voice and
                // file messages show fixed placeholders, and anything else shows the raw content.
                if (item.getObjectName().equals("RC:ImgMsg")) {
                    imgurl = item.getImageUri();
                } else if (item.getObjectName().equals("RC:VcMsg")) {
                    msg = "[语音]";
                } else if (item.getObjectName().equals("RC:FileMsg")) {
                    msg = "[文件]";
                }

                // Both views' visibility is set on every bind, because a recycled row may still
                // carry the other message type's state.
                if (TextUtils.isEmpty(imgurl)) {
                    holder.mContent.setVisibility(View.VISIBLE);
                    holder.mIvImage.setVisibility(View.GONE);
                    holder.mContent.setText(msg);
                } else {
                    holder.mContent.setVisibility(View.GONE);
                    holder.mIvImage.setVisibility(View.VISIBLE);
                    final String img = imgurl;
                    ImageUtils.displayImage(holder.mIvImage, img, R.drawable.default_file);
                    // The click listener is bound again on each bind, so a recycled row opens the
                    // image it now shows rather than an earlier one.
                    holder.mIvImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewImage(img);
                        }
                    });
                }
            }

            return convertView;
        }
    }
}
