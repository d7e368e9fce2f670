/*
 * Binds comment rows for an article or service. Each row shows avatar, nickname, time, floor and
 * text, an optional reply quote, a level badge or ability text, a reply button and, on the current
 * user's own comments, a delete button. The reply button opens a ReplyCommentDialog for that
 * comment and the article id given to the constructor. Delete asks for confirmation in a message
 * box and calls ServiceDetailController.deleteComment; on result code 0 it logs the click, shows a
 * toast and broadcasts ACTION_COMMENT_REFRESH rather than removing the row itself. The list is
 * replaced through removeAllData and addData.
 */
package com.telnoren.school.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.school.R;
import com.telnoren.school.base.BaseActivity;
import com.telnoren.school.base.SchoolBaseApplication;
import com.telnoren.school.config.ClickElement;
import com.telnoren.school.controller.ServiceDetailController;
import com.telnoren.school.model.CommentDeleteRequest;
import com.telnoren.school.model.CommentDeleteResponse;
import com.alvatia.plugin.school.model.ServiceCommentItem;
import com.telnoren.school.model.ServiceCommentItemReply;
import com.telnoren.school.widget.ReplyCommentDialog;
import com.alvatia.cache.ImageUtils;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.StringUtils;
import com.alvatia.utils.ZBJToast;

import java.util.ArrayList;
import java.util.List;

public class ServiceCommentAdapter extends BaseAdapter {
	/**
	 * Broadcast sent after a successful delete; the adapter itself keeps the deleted row until its
	 * data is replaced.
	 */
	public static final String ACTION_COMMENT_REFRESH = "com.alvatia.witKe.servicecommentadapter.comment.refresh";
	public static final String ACTION_RELAY_SUCCESS= "com.alvatia.witKe.servicecommentadapter.replay.comment.succuss";
	
	private BaseActivity mContext;
	private ArrayList<ServiceCommentItem> mDataList;
	/**
	 * 服务的id，用于文章详情页的 评论回复
	 */
	private long mArticleId;
	
	/**
	 * Returns the live list, not a copy, so callers that change it must call notifyDataSetChanged
	 * themselves.
	 */
	public ArrayList<ServiceCommentItem> getmDataList() {
		return mDataList;
	}

	public ServiceCommentAdapter(BaseActivity context,
			List<ServiceCommentItem> dataList, long articleId) {
		mContext = context;
		this.mArticleId = articleId;
		// The initial items are copied into a new list; null or empty input gives an empty
		// adapter.
		mDataList = new ArrayList<ServiceCommentItem>(0);
		if (dataList != null && dataList.size() > 0) {
			mDataList.addAll(dataList);
		}
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		if (position >= 0 && position < mDataList.size()) {
			return mDataList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are reused, and the ViewHolder stored as the tag saves repeating the findViewById
		// calls.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_school_service_comment_item, null);
			holder.itemImg = (ImageView) convertView
					.findViewById(R.id.service_comment_item_img);
			holder.itemName = (TextView) convertView
					.findViewById(R.id.service_comment_item_name);
			holder.itemLevel = (TextView) convertView
					.findViewById(R.id.service_comment_item_level);
			holder.itemLevelImg = (ImageView)convertView.findViewById(R.id.service_comment_item_level_img);
			holder.itemTime = (TextView) convertView
					.findViewById(R.id.service_comment_item_time);
			holder.itemFloor = (TextView) convertView
					.findViewById(R.id.service_comment_item_floor);
			holder.itemText = (TextView) convertView
					.findViewById(R.id.service_comment_item_text);
			holder.itemDelete = (ImageView) convertView
					.findViewById(R.id.service_comment_item_delete);
			// 回复
			holder.itemComment = (ImageView)convertView.findViewById(R.id.service_comment_item_comment);
			
			holder.itemReply = (LinearLayout)convertView.findViewById(R.id.service_comment_item_reply);
			holder.itemReplyText =  (TextView)convertView.findViewById(R.id.service_comment_item_reply_text);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ServiceCommentItem tmpItem = mDataList.get(position);

		ImageUtils.displayImage(holder.itemImg, tmpItem.getFace(),
				R.drawable.default_face);
		holder.itemName.setText(tmpItem.getNickname());
		holder.itemTime.setText(tmpItem.getCreateTimeStr());
		holder.itemFloor.setText(tmpItem.getFloor());
		
		holder.itemText.setText(""+tmpItem.getContent());
		
		ServiceCommentItemReply tmpReply =  tmpItem.getReplyInfo();
		// A missing reply, or one with empty content, hides the quote block. Both branches set the
		// text's top margin because a recycled row may carry the other branch's value: 0 here, 10
		// dp when a quote is shown.
		if(tmpReply==null||TextUtils.isEmpty(tmpReply.getContent())){
			holder.itemReply.setVisibility(View.GONE);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.itemText
					.getLayoutParams();
			lp.topMargin = 0;
			holder.itemText.setLayoutParams(lp);
		}else{
			holder.itemReply.setVisibility(View.VISIBLE);
			// The reply is rendered from HTML, with the nickname in a colored font followed by the
			// reply content.
			holder.itemReplyText.setText(Html.fromHtml("<font color='#339efe'>"+tmpReply.getNickname()+"： </font>"+tmpReply.getContent()));
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.itemText
					.getLayoutParams();
			lp.topMargin = ConvertUtils.dip2px(mContext, 10F);
			holder.itemText.setLayoutParams(lp);
		}

		// 能力标识
		abilityDisplay(holder, tmpItem);
		
		// 事件监听
		bindListener(holder, tmpItem);

		return convertView;
	}
	
	/**
	 * 能力标识
	 * 
	 * @param holder
	 */
	private void abilityDisplay(ViewHolder holder,ServiceCommentItem item) {
		// Width in dp reserved for the level marker: 17 when a badge image is shown, 64 when the
		// ability text is shown instead.
		int abilityWidth = 17;
		// 能力标识
		if("1".equals(item.getLevel())){
			holder.itemLevelImg.setVisibility(View.VISIBLE);
			holder.itemLevel.setVisibility(View.GONE);
			holder.itemLevelImg.setImageResource(R.drawable.user_level3);
		}else if("2".equals(item.getLevel()))
		{
			holder.itemLevelImg.setVisibility(View.VISIBLE);
			holder.itemLevel.setVisibility(View.GONE);
			holder.itemLevelImg.setImageResource(R.drawable.user_level4);
		}
		else if("3".equals(item.getLevel()))
		{
			holder.itemLevelImg.setVisibility(View.VISIBLE);
			holder.itemLevel.setVisibility(View.GONE);
			holder.itemLevelImg.setImageResource(R.drawable.user_level2);
		}	
		else if("4".equals(item.getLevel()))
		{
			holder.itemLevelImg.setVisibility(View.VISIBLE);
			holder.itemLevel.setVisibility(View.GONE);
			holder.itemLevelImg.setImageResource(R.drawable.user_level1);
		}
		else if("-1".equals(item.getLevel()))
		{
			holder.itemLevelImg.setVisibility(View.VISIBLE);
			holder.itemLevel.setVisibility(View.GONE);
			holder.itemLevelImg.setImageResource(R.drawable.tong_90_lan);
		}
		else if("-2".equals(item.getLevel()))
		{
			holder.itemLevelImg.setVisibility(View.VISIBLE);
			holder.itemLevel.setVisibility(View.GONE);
			holder.itemLevelImg.setImageResource(R.drawable.tong_90_lan);
		}
		else {
			holder.itemLevelImg.setVisibility(View.GONE);
			holder.itemLevel.setVisibility(View.VISIBLE);
			holder.itemLevel.setText(item.getAbility());
			abilityWidth = 64;
		}
		// The name's max width is SchoolBaseApplication.WIDTH less the dp sum converted to pixels;
		// for a badge row that sum is 17+85+10+60+34 = 206 dp, and for an ability row it is 253
		// dp.
		int nNameWidth = SchoolBaseApplication.WIDTH - ConvertUtils.dip2px(mContext,
				abilityWidth+85+10+60+34);
		holder.itemName.setMaxWidth(nNameWidth);
	}
	
	/**
	 * One controller and one dialog reference are shared by all rows of this adapter.
	 */
	private ServiceDetailController serviceDetailController = new ServiceDetailController();
	private ReplyCommentDialog dialog;

	/**
	 * 事件监听
	 * 
	 * @param holder
	 * @param item
	 */
	private void bindListener(ViewHolder holder, final ServiceCommentItem item) {
		holder.itemComment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any reply dialog still open from another row is dismissed before a new one
				// replaces the field, so at most one is tracked.
				if(dialog!=null&&dialog.isShowing()){
					dialog.dismiss();
				}
				dialog = new ReplyCommentDialog(mContext,R.style.custom_dialog);
				dialog.setData(item.getCommentId(),mArticleId);
				dialog.show();
			}
		});
		
		// The cached user id string is parsed to a long and compared with the comment's author id;
		// only a match shows the delete button.
		long selfId = StringUtils.parseLong(UserCache.getInstance().getUserId());
		if (selfId != item.getUserId()) {
			// No listener is set in this branch; a recycled view may keep an earlier one, but the
			// view stays GONE.
			holder.itemDelete.setVisibility(View.GONE);
		} else {
			holder.itemDelete.setVisibility(View.VISIBLE);
			holder.itemDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String[] buttonArr = { "删除", "取消" };
					BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {
						@Override
						public void onSureListener(View view) {
							CommentDeleteRequest request = new CommentDeleteRequest();
							request.setCommentId(item.getCommentId());
							serviceDetailController.deleteComment(request,mContext,new ZBJCallback<CommentDeleteResponse>() {
										@Override
										public void onComplete(ZBJResponseData response) {
											// Only result code 0 gives feedback; any other code
											// ends silently here.
											if (response.getResultCode() == 0) {
												// The comment id is set as the page value first, so
												// it is current when the click is logged.
												ZbjClickManager.getInstance().setPageValue(""+item.getCommentId());
												ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "删除评论"));
												
												ZBJToast.show(mContext, "删除成功");
												
												Intent intent = new Intent(ACTION_COMMENT_REFRESH);
												mContext.sendBroadcast(intent);
											}
										}
									});
						}

						@Override
						public void onDismissListener(View view, int type) {
						}

						@Override
						public void onDiscardListener(View view) {
						}
					};

					// Confirming runs onSureListener above; dismissing or discarding does nothing.
					showDialog("确定删除评论？", buttonArr, listener);
				}
			});
		}
	}

	private void showDialog(String title, String[] buttonArr,
			BaseNoticeWindow.OnButtonListener listener) {

		ZBJMessageBox box = new ZBJMessageBox.Builder(mContext).setText(title).setButtonText(buttonArr)
				.setListener(listener).build();
		box.showBox();
	}

	public void removeAllData() {
		if (mDataList != null) {
			mDataList.clear();
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Appends after the existing rows and refreshes; call removeAllData first when replacing the
	 * list.
	 */
	public void addData(List<ServiceCommentItem> dataList) {
		if (mDataList != null) {
			mDataList.addAll(dataList);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Holds a row's views, created once per inflated row and stored as that row's tag.
	 */
	private class ViewHolder {
		ImageView itemImg;
		ImageView itemLevelImg;
		TextView itemName;
		TextView itemLevel;
		TextView itemTime;
		TextView itemFloor;
		TextView itemText;
		TextView itemReplyText;
		LinearLayout itemReply;
		ImageView itemDelete;
		// 回复
		ImageView itemComment;
	}
}
