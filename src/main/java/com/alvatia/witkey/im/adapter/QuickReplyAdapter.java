/*
 * Binds quick-reply items into list rows and handles what happens when a row is used. A tap
 * returns the item's text to the hosting activity and closes it. In edit mode each row shows edit
 * and delete icons: edit opens EditQuickReplyActivity, and delete opens a confirmation box. After
 * confirming, a delete request runs through ImLogic and the host screen reloads the list. The
 * response's editable flag is shared state, read on every bind and on every long press, so
 * setQuickReplyResponse changes how rows are drawn and which delete path is offered.
 */
package com.alvatia.witkey.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.im.R;
import com.alvatia.witkey.im.activities.EditQuickReplyActivity;
import com.alvatia.witkey.im.activities.QuickReplyActivity;
import com.alvatia.witkey.im.logic.ImLogic;
import com.alvatia.witkey.im.module.im.DeleteQuickReplyRequest;
import com.alvatia.model.im.QuickReplyItem;
import com.alvatia.witkey.im.module.im.QuickReplyResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷回复适配器
 */

public class QuickReplyAdapter extends BaseAdapter {

	/**
	 * Must be an activity that can be cast three ways: to ZbjBaseActivity for row taps, to
	 * ZBJRequestHostPage for the delete call, and to one of the QuickReplyActivity classes for the
	 * reload.
	 */
	private Context mContext;
	/**
	 * Backs getCount, getItem and getView; it is taken from the response, and removeAllListData
	 * and addList change it in place.
	 */
	private List<QuickReplyItem> mReplyItemList;

	/**
	 * Its editable flag decides at bind time and on long press whether edit controls show and how
	 * delete is offered.
	 */
	private QuickReplyResponse mQuickReplyResponse;

	/**
	 * Adapter for the quick-reply list; it must be hosted by a QuickReplyActivity (this module's or
	 * app.im's), which is cast from mContext when the list is refreshed after a delete.
	 */
	/**
	 * For the app.im quick-reply screen, whose logic answers with the model.im copy of the response.
	 */
	public QuickReplyAdapter(Context context, com.alvatia.model.im.QuickReplyResponse quickReplyResponse) {
		this(context, toModuleResponse(quickReplyResponse));
	}

	/**
	 * Copies the data list and the editable flag into the module's response type; a null response
	 * yields a new response with nothing set.
	 */
	private static QuickReplyResponse toModuleResponse(com.alvatia.model.im.QuickReplyResponse response) {
		QuickReplyResponse moduleResponse = new QuickReplyResponse();
		if (response != null) {
			moduleResponse.setDataList(response.getDataList());
			moduleResponse.setHasEditable(response.isHasEditable());
		}
		return moduleResponse;
	}

	public QuickReplyAdapter(Context context, QuickReplyResponse quickReplyResponse) {
		mContext = context;
		mQuickReplyResponse = quickReplyResponse;
		mReplyItemList = mQuickReplyResponse.getDataList();
	}

	@Override
	public int getCount() {
		
		return mReplyItemList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return mReplyItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// Every position reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Captured as final so that the listeners created during this bind act on this position's
		// item, even when the row view is recycled.
		final QuickReplyItem quickReplyItem = mReplyItemList.get(position);
		
		// A new row is inflated and its child views looked up once, then the holder is kept in the
		// view's tag so recycled rows skip the lookups.
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bundle_im_item_quick_reply, null);
			viewHolder.replyContentTextView = (TextView) convertView.findViewById(R.id.reply_content_tv);
			viewHolder.editQuickReplyLayout = (LinearLayout) convertView.findViewById(R.id.edit_layout);
			viewHolder.editQuickReplyImageView = (ImageView) convertView.findViewById(R.id.edit_quick_reply_iv);
			viewHolder.deleteQuickReplyImageView = (ImageView) convertView.findViewById(R.id.delete_quick_reply_iv);
			viewHolder.quickReplyLayout = (RelativeLayout) convertView.findViewById(R.id.quick_reply_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Rows are recycled, so visibility and the delete icon's state are set again on every
		// bind. For example, with editing on and an item of type 0, the edit layout shows and the
		// delete icon is disabled with the greyed drawable.
		if(mQuickReplyResponse.isHasEditable()) {
			viewHolder.editQuickReplyLayout.setVisibility(View.VISIBLE);
			if(quickReplyItem.getType() == 0) {
				viewHolder.deleteQuickReplyImageView.setEnabled(false);
				viewHolder.deleteQuickReplyImageView.setImageResource(R.drawable.delete_disabled);
			} else {
				viewHolder.deleteQuickReplyImageView.setEnabled(true);
				viewHolder.deleteQuickReplyImageView.setImageResource(R.drawable.delete);
			}
		} else {
			viewHolder.editQuickReplyLayout.setVisibility(View.GONE);
		}
		viewHolder.replyContentTextView.setText(quickReplyItem.getContent());
		// A tap puts the item's text under "content", sets result code 106 on the host and
		// finishes it.
		viewHolder.quickReplyLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putString("content", quickReplyItem.getContent());
		        intent.putExtras(b);
				((ZbjBaseActivity)mContext).setResult(106, intent);
				((ZbjBaseActivity)mContext).finish();
			}
		});
		viewHolder.quickReplyLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Long press is the delete path when edit mode is off; type 0 items are still
				// excluded. Returning true consumes the press so the tap listener does not also
				// fire.
				if(!mQuickReplyResponse.isHasEditable() && quickReplyItem.getType() != 0) {
					showDeleteReplyDialog(quickReplyItem.getContentId());
				}
				return true;
			}
		});
		viewHolder.editQuickReplyImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The edit screen receives the item's id and current text under "quick_reply_id"
				// and "quick_reply_content".
				Intent toEditQuickReplyIntent = new Intent(mContext, EditQuickReplyActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("quick_reply_id", quickReplyItem.getContentId());
				bundle.putString("quick_reply_content", quickReplyItem.getContent());
				toEditQuickReplyIntent.putExtras(bundle);
				mContext.startActivity(toEditQuickReplyIntent);
			}
		});
		viewHolder.deleteQuickReplyImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDeleteReplyDialog(quickReplyItem.getContentId());				
			}
		});
		
		return convertView;
	}

	/**
	 * Holds the row's child views so getView can rebind without searching the view tree again.
	 */
	class ViewHolder {
		private TextView replyContentTextView;
		private RelativeLayout quickReplyLayout;
		private LinearLayout editQuickReplyLayout;
		private ImageView editQuickReplyImageView;
		private ImageView deleteQuickReplyImageView;
	}
	
	/**
	 * Changes only the flag and does not call notifyDataSetChanged, so the caller must refresh for
	 * rows to redraw; nothing happens when the response is null.
	 */
	public void setQuickReplyResponse(boolean isEditable) {
		if(mQuickReplyResponse != null) {
			this.mQuickReplyResponse.setHasEditable(isEditable);
		}
	}
	
	/**
	 * A null list is replaced with an empty one so that getCount and addList can keep using it
	 * afterwards.
	 */
	public void removeAllListData() {
		if (mReplyItemList == null) {
			this.mReplyItemList = new ArrayList<QuickReplyItem>();
		} else {
			mReplyItemList.clear();
		}
		notifyDataSetChanged();
	}
	
	public void addList(List<QuickReplyItem> list) {
		// Null or empty input is ignored and triggers no redraw.
		if (list != null && list.size() > 0) {
			mReplyItemList.addAll(list);
			notifyDataSetChanged();
		}
	}
	
	private void showDeleteReplyDialog(final long quickReplyId) {
		// The deletion is started from the dismiss callback; the sure and discard callbacks do
		// nothing.
		BaseNoticeWindow.OnButtonListener listerner = new BaseNoticeWindow.OnButtonListener() {

			@Override
			public void onSureListener(View v) {
			}

			@Override
			public void onDiscardListener(View v) {
			}

			@Override
			public void onDismissListener(View v, int nType) {
				deleteQuickReply(quickReplyId);
			}
		};
		// setButtonColorIndex(1) below applies to the second entry of this array.
		String[] arrText = { "取消", "确认" };
		ZBJMessageBox zbjMessageBox = new ZBJMessageBox.Builder(mContext).setText("确认删除快捷回复？").
				setButtonText(arrText).
				setButtonColorIndex(1).setListener(listerner).build();
		zbjMessageBox.showBox();
	}
	
	/**
	 * mContext must be a ZBJRequestHostPage and one of the two QuickReplyActivity screens. The
	 * loading indicator is hidden on every completion, but only result code 0 shows a toast and
	 * reloads the list.
	 */
	private void deleteQuickReply(long id) {
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
		progress.showLoading();
		ImLogic imLogic = new ImLogic((ZBJRequestHostPage) mContext);
		DeleteQuickReplyRequest qrRequest = new DeleteQuickReplyRequest();
		qrRequest.setContentId(id);
		imLogic.deleteQuickReply(qrRequest, new ZBJCallback<ZbjBaseResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				progress.dismisLoading();
				if(zbjResponseData.getResultCode() == 0) {
					ToastUtils.show(mContext, "删除成功");
					// A host that is not this module's QuickReplyActivity is cast to the app.im
					// one. The list is reloaded from the host instead of removing the row locally.
					if (mContext instanceof QuickReplyActivity) {
						((QuickReplyActivity)mContext).getQuickReplyList(false);
					} else {
						((com.alvatia.app.im.activities.QuickReplyActivity)mContext).getQuickReplyList(false);
					}
				}
			}
		});
	}
}
