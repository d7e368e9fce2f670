/*
 * Builds a list header out of four sections stacked in one vertical LinearLayout: an ad banner
 * strip, a grid of channel entries in rows of four, a single promotion card that is skipped for
 * sub-accounts, and a fixed section title bar. getView() creates the empty views and their
 * holders. getData() then sends three independent requests, and each callback fills or hides its
 * own section. Each callback compares the cookie it captured with the latest one stored by
 * getData(), so only the newest round of responses touches the views. A broadcast receiver
 * registered in the constructor closes the banners when asked and then removes itself.
 */
package com.telnoren.school.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;
import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.widget.NewBannerLayout;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.school.R;
import com.telnoren.school.activity.ChannelActivity;
import com.telnoren.school.base.SchoolBaseApplication;
import com.telnoren.school.config.ClickElement;
import com.telnoren.school.controller.PopServiceController;
import com.telnoren.school.logic.AdverLogic;
import com.alvatia.model.ad.AdverModel;
import com.telnoren.school.model.AdverStructsResponse;
import com.telnoren.school.model.GetAdverRequest;
import com.alvatia.plugin.school.model.PopServiceChannelItem;
import com.telnoren.school.model.PopServiceChannelResponse;
import com.alvatia.plugin.school.model.PopServicePromotionItem;
import com.telnoren.school.model.PopServicePromotionRequest;
import com.telnoren.school.model.PopServicePromotionResponse;
import com.alvatia.cache.ImageUtils;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Call getView() before getData(), because the response callbacks write into the holders and the
 * banner container that getView() creates. The sub-account check must also give the same answer in
 * both calls, since the promotion holder exists only when getView() built it.
 */
public class PopServiceViewHeader {

	/**
	 * Action of the broadcast that makes the receiver close every tracked banner and unregister
	 * itself.
	 */
	public static final String CLEAR_ADVER_VIEW = "clear_adver_view";

	private LinearLayout mBannerView;
	/**
	 * The holders are created once in getView() and reused by every later getData() round.
	 */
	private ChannelViewHolder mChannelHolder;
	private PromotionViewHolder mPromotionHolder;
	private PopServiceSplitViewHolder mPopServiceSplitHolder;

	private Context mContext;

	private PopServiceController mPopServiceController;

	private AdverLogic mAdverLogic;

	/**
	 * The three arrays are indexed by slot position 0..3 within a channel row, so their lengths
	 * must match nSingleLineCount and every id must exist in the row layout.
	 */
	private final int[] CHANNEL_IMG_ID = new int[] { R.id.channel_line_img_0, R.id.channel_line_img_1, R.id.channel_line_img_2, R.id.channel_line_img_3 };
	private final int[] CHANNEL_TXT_ID = new int[] { R.id.channel_line_text_0, R.id.channel_line_text_1, R.id.channel_line_text_2, R.id.channel_line_text_3 };
	private final int[] CHANNEL_ID = new int[] { R.id.channel_line_0, R.id.channel_line_1, R.id.channel_line_2, R.id.channel_line_3 };
	/**
	 * Number of slots per channel row; it is also the divisor for the row count in
	 * getChannelData().
	 */
	private final int nSingleLineCount = 4;

	/**
	 * Banner views added by any banner response, kept so the receiver can call close() on them;
	 * nothing here removes entries from the list.
	 */
	private List<NewBannerLayout> mBannerLayoutList = new ArrayList<>();

	/**
	 * Token of the latest getData() call; a callback carrying an older value returns without
	 * touching the views.
	 */
	private long mCookie;

	/**
	 * The context must implement ZBJRequestHostPage, or the casts here and in the channel and
	 * promotion requests throw ClassCastException. The receiver registered here is unregistered
	 * when a CLEAR_ADVER_VIEW broadcast arrives, or by onDestroy() when the host screen goes.
	 */
	public PopServiceViewHeader(Context context, PopServiceController popServiceController) {
		mContext = context;
		mPopServiceController = popServiceController;
		mAdverLogic = new AdverLogic((ZBJRequestHostPage) context);

		IntentFilter filter = new IntentFilter(CLEAR_ADVER_VIEW);
		mContext.registerReceiver(mReceiver, filter);
	}

	/**
	 * Drops the receiver when the host screen is destroyed before a CLEAR_ADVER_VIEW broadcast did.
	 */
	public void onDestroy() {
		// The receiver nulls this field after unregistering itself, so only one of the two paths
		// ever calls unregisterReceiver.
		if (mReceiver != null) {
			mContext.unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

	/**
	 * Sections are added in a fixed order: banner, channels, promotion (only when the user is not
	 * a sub-account), then the title bar.
	 */
	public View getView() {
		LinearLayout contentView = new LinearLayout(mContext);
		contentView.setOrientation(LinearLayout.VERTICAL);

		initBannerView(contentView);
		initChannelView(contentView);
		if (!UserCache.getInstance().isSubAccount()) {
			initPromotionView(contentView);
		}
		initPopServiceSplitView(contentView);

		return contentView;
	}

	/**
	 * The cookie is stored first, so any callback still pending from an earlier call sees a
	 * mismatch and is dropped. The three requests have no order among them, and each updates only
	 * its own section.
	 */
	public void getData(long cookie) {
		mCookie = cookie;
		getBannerData(cookie);
		getChannelData(cookie);
		// Mirrors the check in getView(): a sub-account has no promotion holder, so the promotion
		// request must be skipped as well.
		if (!UserCache.getInstance().isSubAccount()) {
			getPromotionData(cookie);
		}
	}

// bannerView start
	private void initBannerView(LinearLayout contentView) {
		mBannerView = new LinearLayout(mContext);
		// The height keeps a 288:750 ratio to the screen width; for a width of 1080 px this gives
		// 1080 * 288 / 750 = 414.72, truncated to 414.
		int height = (int) (SchoolBaseApplication.WIDTH * 288.0f / 750.0f);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SchoolBaseApplication.WIDTH, height);
		mBannerView.setLayoutParams(lp);
		contentView.addView(mBannerView);
	}

	private void getBannerData(long cookie) {
		// Captured so the callback can tell whether a newer getData() call has run since this
		// request was sent.
		final long tmpCookie = cookie;
		GetAdverRequest getAdverRequest = new GetAdverRequest();
		getAdverRequest.setReginCode(0);
		getAdverRequest.setSpaceName("SPACE_25");
		mAdverLogic.getAdverBySpaceKey(getAdverRequest, new ZBJCallback<AdverStructsResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if (tmpCookie != mCookie) {
					return;
				}
				// A non-zero result code hides the banner, and so does a success with a null or
				// empty module list. The strip is shown only when at least one module arrives.
				if (zbjResponseData.getResultCode() != 0) {
					setBannerVisibility(View.GONE);
				} else {
					setBannerVisibility(View.VISIBLE);
					AdverStructsResponse response = (AdverStructsResponse) zbjResponseData.getResponseInnerParams();
					if (response.getModuleList() == null || response.getModuleList().size() <= 0) {
						setBannerVisibility(View.GONE);
						return;
					}
					View v;
					// Clearing first makes a refresh replace the previous ads instead of appending
					// to them.
					if (mBannerView != null) {
						mBannerView.removeAllViews();
					}
					List<AdverModel> adverModels = response.getModuleList();
					// Each module becomes one view through AdvertisementView. Modules that yield
					// no view are skipped, and banner-type views are also recorded for the
					// receiver.
					for (AdverModel adverModel : adverModels) {
						AdvertisementView advertisementView = new AdvertisementView(mContext);
						v = advertisementView.getAdverView(adverModel);
						if (v != null) {
							if (v instanceof NewBannerLayout) {
								mBannerLayoutList.add((NewBannerLayout) v);
							}
							mBannerView.addView(v);
						}
					}
				}
			}
		});
	}

	private void setBannerVisibility(int visibility) {
		mBannerView.setVisibility(visibility);
	}
// bannerView end

// channelView start
	/**
	 *
	 * 频道的界面结构：
	 *
	 * mChannelView, 所有频道线的集合，垂直的LinearLayout,每条线高度为94dp，边距为上16dp，左右8dp
	 *     mChannelLine 频道线的集合，每条线最多4个条目(@R.id.channel_line_0)(@R.id.channel_line_1)...
	 *        (@R.id.channel_line_img_0)(@R.id.channel_line_img_1)..频道条目上的图标
	 *        (@R.id.channel_line_text_0)(@R.id.channel_line_text_1)..频道条目上的文字，与图标一一对应
	 *
	 */

	private class ChannelViewHolder {
		/**
		 * Vertical container that holds one child per channel row.
		 */
		private LinearLayout mChannelView;
		/**
		 * Row views in the same order as the container's children, so index i here is child i
		 * there. getChannelData() relies on this to reuse, append and trim rows by position.
		 */
		private ArrayList<LinearLayout> mChannelLine = new ArrayList<>(0);

		public ChannelViewHolder() {}
	}

	/**
	 * The container is added once, empty; rows are inflated later, when channel data arrives.
	 */
	private void initChannelView(LinearLayout contentView) {
		mChannelHolder = new ChannelViewHolder();
		mChannelHolder.mChannelView = new LinearLayout(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = ConvertUtils.dip2px(mContext, 8);
		lp.rightMargin = ConvertUtils.dip2px(mContext, 8);
		lp.topMargin = ConvertUtils.dip2px(mContext, 16);
		mChannelHolder.mChannelView.setLayoutParams(lp);
		mChannelHolder.mChannelView.setOrientation(LinearLayout.VERTICAL);
		contentView.addView(mChannelHolder.mChannelView);
	}

	/**
	 * Existing rows are reused where possible. The first min(rows needed, rows present) rows are
	 * refilled in place, missing rows are inflated and appended, and surplus rows are removed from
	 * both the container and mChannelLine.
	 */
	private void getChannelData(long cookie) {
		final long tmpCookie = cookie;
		ZbjBaseRequest zbjBaseRequest = new ZbjBaseRequest();
		mPopServiceController.getChannel(zbjBaseRequest, (ZBJRequestHostPage) mContext, true, new ZBJCallback<PopServiceChannelResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				// Same stale-response guard as the banner callback.
				if (tmpCookie != mCookie) {
					return;
				}
				if (zbjResponseData.getResultCode() != 0) {
					setChannelVisibility(View.GONE);
				} else {
					PopServiceChannelResponse channelResponse = (PopServiceChannelResponse)zbjResponseData.getResponseInnerParams();
					List<PopServiceChannelItem> arrChannels = channelResponse.getList();
					// A null or empty list hides the whole channel block; the old rows stay in the
					// container, but hidden.
					if (arrChannels == null || arrChannels.size() <= 0) {
						setChannelVisibility(View.GONE);
						return;
					}
					setChannelVisibility(View.VISIBLE);
					// Copies the list into an ArrayList, the parameter type that setUI() and its
					// callers take.
					ArrayList<PopServiceChannelItem> tmpChannel = new ArrayList<>(0);
					tmpChannel.addAll(arrChannels);
					// Rounds the row count up: 10 channels give 10 % 4 = 2, so 10 / 4 + 1 = 3
					// rows, while 8 channels give exactly 2.
					int nChannelCount = tmpChannel.size();
					int nChannelLines = 0;
					if (nChannelCount % nSingleLineCount == 0) {
						nChannelLines = nChannelCount / nSingleLineCount;
					} else {
						nChannelLines = (nChannelCount / nSingleLineCount) + 1;
					}

					// 控制已经创建了多少条线了
					int index = 0;
					int alreadyLineCount = mChannelHolder.mChannelLine.size();
					// One-element array used as a counter shared by every setUI() call in this
					// pass. Each row therefore starts at the first channel the previous row did
					// not take; with 10 channels, rows start at 0, 4 and 8.
					int[] startIndex = new int[1];
					startIndex[0] = 0;
					// Example: if 3 rows are needed and 2 exist, rows 0 and 1 are refilled here
					// and row 2 is appended by the next loop. If 2 are needed and 5 exist, rows 0
					// and 1 are refilled, index stops at 2, and rows 2 to 4 are dropped below.
					for (; index < nChannelLines && index < alreadyLineCount; ++index) {
						updateSingleLine(index, startIndex, tmpChannel);
					}
					for (; index < nChannelLines; ++index) {
						LinearLayout tmpLine = getSingleLine(startIndex, tmpChannel);
						// New rows get full width and a fixed height of 94 dp.
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(mContext, 94));
						tmpLine.setLayoutParams(lp);
						mChannelHolder.mChannelView.addView(tmpLine);
						mChannelHolder.mChannelLine.add(tmpLine);
					}
					// Removing by position works only because mChannelView holds nothing but the
					// rows, in the same order as mChannelLine.
					if (index < alreadyLineCount) {
						mChannelHolder.mChannelView.removeViews(index,  alreadyLineCount - index);
					}
					if (index < alreadyLineCount) {
						// Keeps the first index rows in a new ArrayList rather than holding the
						// subList view of the old list.
						mChannelHolder.mChannelLine = new ArrayList<>(mChannelHolder.mChannelLine.subList(0, index));
					}
				}
			}
		});
	}

	/**
	 * Inflates a fresh row and fills it from the shared start index, which setUI() advances.
	 */
	private LinearLayout getSingleLine(int[] startIndex, ArrayList<PopServiceChannelItem> arrChannels) {
		LinearLayout oneLineView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_school_pop_service_channel_line, null);
		setUI(oneLineView, startIndex, arrChannels);
		return oneLineView;
	}

	/**
	 * Refills the existing row at lineNum in place, keeping its views.
	 */
	private void updateSingleLine(int lineNum, int[] startIndex, ArrayList<PopServiceChannelItem> arrChannels) {
		LinearLayout oneLineView = mChannelHolder.mChannelLine.get(lineNum);
		setUI(oneLineView, startIndex, arrChannels);
	}

	/**
	 * Fills up to four slots from arrChannels, starting at startIndex[0] and advancing that
	 * counter once per filled slot; slots left over when the channels run out are hidden. With 10
	 * channels and startIndex[0] at 8, slots 0 and 1 get channels 8 and 9, slots 2 and 3 are
	 * hidden, and the counter ends at 10.
	 */
	private void setUI(LinearLayout oneLineView, int[] startIndex, ArrayList<PopServiceChannelItem> arrChannels) {
		int totalCount = arrChannels.size();

		int index = 0;
		for (; index < nSingleLineCount && startIndex[0] < totalCount; ++index, ++startIndex[0]) {
			ImageView tmpImg = (ImageView) oneLineView.findViewById(CHANNEL_IMG_ID[index]);
			TextView tmpText = (TextView) oneLineView.findViewById(CHANNEL_TXT_ID[index]);
			// Final so the click listener below captures this slot's channel.
			final PopServiceChannelItem tmpItem = arrChannels.get(startIndex[0]);
			ImageUtils.displayImage(tmpImg, tmpItem.getPictureSrc(), R.drawable.ic_channel_loading_failed);
			tmpText.setText(tmpItem.getName());
			// Visibility is set explicitly because a reused row may have had this slot hidden by
			// an earlier, shorter list.
			tmpImg.setVisibility(View.VISIBLE);
			tmpText.setVisibility(View.VISIBLE);

			((LinearLayout) oneLineView.findViewById(CHANNEL_ID[index])).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", tmpItem.getName() + ""));
					Intent intent = new Intent(mContext, ChannelActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("selected_parent_channel_id", tmpItem.getCategoryId());
					bundle.putString("title", tmpItem.getName());
					intent.putExtras(bundle);
					mContext.startActivity(intent);

				}
			});
		}
		// Hides the slots this row has no channel for, both icon and text.
		for (; index < nSingleLineCount; ++index) {
			ImageView tmpImg = (ImageView) oneLineView.findViewById(CHANNEL_IMG_ID[index]);
			TextView tmpText = (TextView) oneLineView.findViewById(CHANNEL_TXT_ID[index]);
			tmpImg.setVisibility(View.GONE);
			tmpText.setVisibility(View.GONE);
		}
	}

	private void setChannelVisibility(int visibility) {
		mChannelHolder.mChannelView.setVisibility(visibility);
	}
// channelView end

// promotionView start
	private class PromotionViewHolder {
		/**
		 * The spacer, section title and card are shown and hidden together by
		 * setPromotionVisibility().
		 */
		private View mSplitView;
		private TextView mTitleTxt;
		private RelativeLayout mPromotionView;
		private ImageView mDescriptionImg;
		private TextView mDescriptionTitle;
		private TextView mDescriptionStartTime;
		private TextView mDescriptionActivityType;
		private TextView mDescriptionParticipateType;
		private TextView mDescriptionAddr;
		private TextView mDescriptionDeadTime;
		private TextView mDescriptionPersonNum;
	}

	/**
	 * Builds the promotion section once: a 10 dp gray spacer, an inflated title row, and the card
	 * layout. The card's text and image views are looked up here and filled later by
	 * getPromotionData().
	 */
	private void initPromotionView(LinearLayout contentView) {
		mPromotionHolder = new PromotionViewHolder();

		mPromotionHolder.mSplitView = new View(mContext);
		LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(mContext, 10));
		mPromotionHolder.mSplitView.setLayoutParams(lineLp);
		mPromotionHolder.mSplitView.setBackgroundColor(mContext.getResources().getColor(R.color.graybg));
		contentView.addView(mPromotionHolder.mSplitView);

		LinearLayout layout1 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_promote_activity_tag, null);
		mPromotionHolder.mTitleTxt = (TextView)layout1.findViewById(R.id.promote_tag);
		contentView.addView(layout1);

		mPromotionHolder.mPromotionView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_school_pop_service_promotion, null);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mPromotionHolder.mPromotionView.setLayoutParams(lp);

		mPromotionHolder.mDescriptionImg = (ImageView) mPromotionHolder.mPromotionView.findViewById(R.id.promotion_description_img);
		mPromotionHolder.mDescriptionTitle = (TextView) mPromotionHolder.mPromotionView.findViewById(R.id.promotion_description_title);
		mPromotionHolder.mDescriptionStartTime = (TextView) mPromotionHolder.mPromotionView.findViewById(R.id.promotion_description_start_time);
		mPromotionHolder.mDescriptionActivityType = (TextView) mPromotionHolder.mPromotionView.findViewById(R.id.promotion_description_activity_type);
		mPromotionHolder.mDescriptionParticipateType = (TextView) mPromotionHolder.mPromotionView.findViewById(R.id.promotion_description_participate_type);
		mPromotionHolder.mDescriptionAddr = (TextView) mPromotionHolder.mPromotionView.findViewById(R.id.promotion_description_addr);
		mPromotionHolder.mDescriptionDeadTime = (TextView) mPromotionHolder.mPromotionView.findViewById(R.id.promotion_description_dead_time);
		mPromotionHolder.mDescriptionPersonNum = (TextView) mPromotionHolder.mPromotionView.findViewById(R.id.promotion_description_person_num);

		int margins = ConvertUtils.dip2px(mContext, 15);
		RelativeLayout.LayoutParams rLp = (RelativeLayout.LayoutParams) mPromotionHolder.mDescriptionImg.getLayoutParams();
		// The image height keeps a 288:750 ratio to the width minus two 15 dp margins. If the
		// margins come to 45 px each on a 1080 px screen, (1080 - 90) * 288 / 750 = 380.16,
		// truncated to 380.
		rLp.height = (int)(((SchoolBaseApplication.WIDTH - margins - margins) * 288.0f) / 750.0f);
		mPromotionHolder.mDescriptionImg.setLayoutParams(rLp);
		// Placeholder background colour until the image loads; the load listener later swaps it.
		mPromotionHolder.mDescriptionImg.setBackgroundColor(mContext.getResources().getColor(R.color.new_order_left_btn));

		contentView.addView(mPromotionHolder.mPromotionView);
	}

	private void getPromotionData(long cookie) {
		final long tmpCookie = cookie;

		PopServicePromotionRequest request = new PopServicePromotionRequest();
		request.setPage(0);
		request.setState(1);
		mPopServiceController.getPromotion(request, (ZBJRequestHostPage) mContext, new ZBJCallback<PopServicePromotionResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if (tmpCookie != mCookie) {
					return ;
				}

				// A failed result or an empty activity list hides the whole section; otherwise
				// only the first activity in the list is displayed.
				if (zbjResponseData.getResultCode() != 0) {
					setPromotionVisibility(View.GONE);
				} else {
					PopServicePromotionResponse response = (PopServicePromotionResponse) zbjResponseData.getResponseInnerParams();
					List<PopServicePromotionItem> tmpList = response.getActivityList();

					if (tmpList == null || tmpList.size() <= 0) {
						setPromotionVisibility(View.GONE);
						return;
					} else {
						setPromotionVisibility(View.VISIBLE);
					}

					final PopServicePromotionItem tmpItem = tmpList.get(0);
					// The listener keeps the placeholder colour behind a failed image and switches
					// the background to white once a picture loads.
					ImageUtils.displayImage(mPromotionHolder.mDescriptionImg, tmpItem.getPicture(), R.drawable.default_shop, false, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String s, View view) {
						}

						@Override
						public void onLoadingFailed(String s, View view, FailReason failReason) {
							mPromotionHolder.mDescriptionImg.setBackgroundColor(mContext.getResources().getColor(R.color.new_order_left_btn));
						}

						@Override
						public void onLoadingComplete(String s, View view, Bitmap bitmap) {
							mPromotionHolder.mDescriptionImg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
						}

						@Override
						public void onLoadingCancelled(String s, View view) {
						}
					});

					// Falls back to a fixed default title when the activity label is null or
					// empty.
					mPromotionHolder.mTitleTxt.setText(TextUtils.isEmpty(tmpItem.getActivityLabel()) ? "热门活动" : tmpItem.getActivityLabel());
					mPromotionHolder.mDescriptionTitle.setText(tmpItem.getActivityName());
					// Activity type 10 gets a fixed time text instead of the start time; it also
					// changes which participation labels apply below.
					if (tmpItem.getActivityType() == 10) {
						mPromotionHolder.mDescriptionStartTime.setText("时间：随时报名，审核通过之后即就近安排上线");
					} else {
						mPromotionHolder.mDescriptionStartTime.setText("时间：" + tmpItem.getStartTime());
					}

					// Types 1 to 10 each map to a fixed type label; any other value clears the
					// text.
					switch (tmpItem.getActivityType()) {
						case 1:
							mPromotionHolder.mDescriptionActivityType.setText("活动类型：全场折扣");
							break;
						case 2:
							mPromotionHolder.mDescriptionActivityType.setText("活动类型：固定价格");
							break;
						case 3:
							mPromotionHolder.mDescriptionActivityType.setText("活动类型：线下活动");
							break;
						case 4:
							mPromotionHolder.mDescriptionActivityType.setText("活动类型：其它");
							break;
						case 5:
							mPromotionHolder.mDescriptionActivityType.setText("活动类型：红包活动");
							break;
						case 6:
							mPromotionHolder.mDescriptionActivityType.setText("活动类型：SPU活动");
							break;
						case 7:
							mPromotionHolder.mDescriptionActivityType.setText("活动类型：惠体验");
							break;
						case 8:
							mPromotionHolder.mDescriptionActivityType.setText("活动类型：品牌街");
							break;
						case 9://大咖
							mPromotionHolder.mDescriptionActivityType.setText("活动类型：大咖");
							break;
						case 10:
							mPromotionHolder.mDescriptionActivityType.setText("活动类型：随时退");
							break;
						default:
							mPromotionHolder.mDescriptionActivityType.setText("");
							break;
					}

					// For type 10, join type 1 gets one label and any other value gets a second.
					// For all other types, only join types 1 and 2 set a label, and any other
					// value leaves the text from the previous response in place.
					if (tmpItem.getActivityType() == 10) {
						if (tmpItem.getJoinType() == 1) {
							mPromotionHolder.mDescriptionParticipateType.setText("参与类型：招标");
						} else {
							mPromotionHolder.mDescriptionParticipateType.setText("参与类型：服务");
						}
					} else {
						if (tmpItem.getJoinType() == 1) {
							mPromotionHolder.mDescriptionParticipateType.setText("参与类型：店铺");
						} else if (tmpItem.getJoinType() == 2) {
							mPromotionHolder.mDescriptionParticipateType.setText("参与类型：服务");
						}
					}

					// Only type 3 shows the place. INVISIBLE rather than GONE keeps the row's
					// space in the layout.
					if (tmpItem.getActivityType() == 3) {
						mPromotionHolder.mDescriptionAddr.setVisibility(View.VISIBLE);
						mPromotionHolder.mDescriptionAddr.setText("地点：" + tmpItem.getPlace());
					} else {
						mPromotionHolder.mDescriptionAddr.setVisibility(View.INVISIBLE);
					}

					// An empty rest-time string shows a fixed "ended" text; otherwise the string
					// gets a suffix appended and is parsed as HTML.
					String resetTime = TimeUtils.getRestTime(tmpItem.getRestTime());
					mPromotionHolder.mDescriptionDeadTime.setText(TextUtils.isEmpty(resetTime) ? "报名已结束" : Html.fromHtml(resetTime + "后报名结束"));

					// An enrolled count of 0 removes the count row; otherwise the number is shown
					// coloured through an HTML font tag.
					if (0 == tmpItem.getEnrolledNum()) {
						mPromotionHolder.mDescriptionPersonNum.setVisibility(View.GONE);
					} else {
						mPromotionHolder.mDescriptionPersonNum.setVisibility(View.VISIBLE);
						mPromotionHolder.mDescriptionPersonNum.setText(Html.fromHtml("<font color=\"#ff7500\">" + tmpItem.getEnrolledNum() + "</font>人已报名"));
					}

					// The listener is replaced on each response, so a tap always uses the activity
					// last shown.
					mPromotionHolder.mPromotionView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "活动报名"));
							// The tap logs a click, then asks the local router to run a sign-up
							// detail action, passing the activity id, type, name, join type and
							// detail URL as string data. Any exception from routing is caught and
							// printed, so a failed route leaves the screen unchanged.
							try {
								LocalRouter.getInstance(MaApplication.getMaApplication())
										.route(mContext, RouterRequest.obtain(mContext)
												.domain("com.alvatia.witkey")
												.provider("witkey_provider")
												.action("sign_up_detail_action")
												.data("campaign_id", tmpItem.getActivityId() + "")
												.data("campaign_type", tmpItem.getActivityType() + "")
												.data("campaign_name", tmpItem.getActivityName())
												.data("campaign_jointype", tmpItem.getJoinType() + "")
												.data("campaign_url", tmpItem.getDetailUrl())).isAsync();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Assumes initPromotionView() ran; it is called only from the promotion callback, which
	 * getData() skips for sub-accounts.
	 */
	private void setPromotionVisibility(int visibility) {
		mPromotionHolder.mSplitView.setVisibility(visibility);
		mPromotionHolder.mTitleTxt.setVisibility(visibility);
		mPromotionHolder.mPromotionView.setVisibility(visibility);
	}
// promotionView end

// popServiceSplit_View start
	private class PopServiceSplitViewHolder {
		private View mSplitView;
		private TextView mTitle;
		private View mSplitLine;
	}

	/**
	 * Builds a fixed section header: a 10 dp gray spacer, a title with an icon drawn at 13 by 15
	 * dp to its left, and a 1 px divider. No request fills this section.
	 */
	private void initPopServiceSplitView(LinearLayout contentView) {
		mPopServiceSplitHolder = new PopServiceSplitViewHolder();

		mPopServiceSplitHolder.mSplitView = new View(mContext);
		LinearLayout.LayoutParams splitLineLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(mContext, 10));
		mPopServiceSplitHolder.mSplitView.setLayoutParams(splitLineLp);
		mPopServiceSplitHolder.mSplitView.setBackgroundColor(mContext.getResources().getColor(R.color.graybg));
		contentView.addView(mPopServiceSplitHolder.mSplitView);

		mPopServiceSplitHolder.mTitle = new TextView(mContext);
		LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLp.topMargin = ConvertUtils.dip2px(mContext, 16);
		titleLp.bottomMargin = ConvertUtils.dip2px(mContext, 16);
		titleLp.leftMargin = ConvertUtils.dip2px(mContext, 15);
		mPopServiceSplitHolder.mTitle.setLayoutParams(titleLp);
		mPopServiceSplitHolder.mTitle.setText("热门文章");
		mPopServiceSplitHolder.mTitle.setTextSize(14f);
		mPopServiceSplitHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.text_10));
		Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.ico_pop_title);
		// The bounds must be set because setCompoundDrawables() draws a drawable at its own
		// bounds.
		drawable1.setBounds(0, 0, ConvertUtils.dip2px(mContext, 13), ConvertUtils.dip2px(mContext, 15));
		mPopServiceSplitHolder.mTitle.setCompoundDrawables(drawable1, null, null, null);
		mPopServiceSplitHolder.mTitle.setCompoundDrawablePadding(ConvertUtils.dip2px(mContext, 5));
		contentView.addView(mPopServiceSplitHolder.mTitle);

		mPopServiceSplitHolder.mSplitLine = new View(mContext);
		// A height of 1 here is in pixels, not dp.
		LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		mPopServiceSplitHolder.mSplitLine.setLayoutParams(lineLp);
		mPopServiceSplitHolder.mSplitLine.setBackgroundColor(mContext.getResources().getColor(R.color.view_line_1));
		contentView.addView(mPopServiceSplitHolder.mSplitLine);
	}

	/**
	 * Public so the host can hide or show the title bar; all three of its views change together.
	 */
	public void setPopServiceSplitVisibility(int visibility) {
		mPopServiceSplitHolder.mSplitView.setVisibility(visibility);
		mPopServiceSplitHolder.mTitle.setVisibility(visibility);
		mPopServiceSplitHolder.mSplitLine.setVisibility(visibility);
	}
// popServiceSplit_View end

// broadcastReceiver start
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Closes every banner recorded by the banner callback, then unregisters the receiver
			// and nulls the field. A later onDestroy() then skips the second unregister, which
			// Android would reject with IllegalArgumentException.
			if (CLEAR_ADVER_VIEW.equals(intent.getAction())) {
				if (mBannerLayoutList != null && !mBannerLayoutList.isEmpty()) {
					for (NewBannerLayout banner : mBannerLayoutList) {
						banner.close();
					}
				}
				mContext.unregisterReceiver(mReceiver);
				mReceiver = null;
			}
		}
	};
// broadcastReceiver end
}
