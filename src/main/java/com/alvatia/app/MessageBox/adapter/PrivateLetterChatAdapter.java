package com.alvatia.app.MessageBox.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.model.im.PrivateLetterChatMsg;
import com.alvatia.widget.TextImageView;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ImUtils;

import java.util.List;

public class PrivateLetterChatAdapter extends BaseAdapter {

	private Context mContext;
	private List<PrivateLetterChatMsg> mDataList;
	private static final int ITEM_COUNT = 2;
	private static final int ITEM_CHAT_LEFT = 0;
	private static final int ITEM_CHAT_RIGHT = 1;

	private OnSendFailureClickListener listener;

	private String mFaceUrl = "";
	private String mNickName = "";

	private String toFaceUrl = "";
	private String toNickName = "";

	private int toUserHeaderColor = ImUtils.random();

	private int myHeaderColor = ImUtils.random();

	public PrivateLetterChatAdapter(Context context, List<PrivateLetterChatMsg> dataList, int toUserHeaderColor) {
		this.mContext = context;
		this.mDataList = dataList;
		this.toUserHeaderColor = toUserHeaderColor;

		if (UserCache.getInstance().isSubAccount()) {
			mFaceUrl = UserCache.getInstance().getSubUserBigFace();
			mNickName = UserCache.getInstance().getUser().getBrandName();
		} else {
			if (UserCache.getInstance().getUser() != null) {
				mFaceUrl = UserCache.getInstance().getUser().getFace();
				mNickName = UserCache.getInstance().getUser().getBrandName();
			}
		}
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public PrivateLetterChatMsg getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PrivateLetterChatMsg msg = getItem(position);

		if (msg.getHasSelf() == 0) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_private_letter_chat_left, null);
			}

			LeftViewHolder leftViewHolder = LeftViewHolder.getLeftHolder(convertView);

			leftViewHolder.leftChatMsg.setText(msg.getMessage());
			ImUtils.setImageState(mContext, getToNickName(), toUserHeaderColor, getToFaceUrl(), leftViewHolder.leftHeaderImg);

			if (TextUtils.isEmpty(msg.getFormatSendTime())) {
				leftViewHolder.leftChatTime.setVisibility(View.GONE);
			} else {
				leftViewHolder.leftChatTime.setText(msg.getFormatSendTime());
				leftViewHolder.leftChatTime.setVisibility(View.VISIBLE);
			}
		} else {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_private_letter_chat_right, null);
			}

			RightViewHolder rightViewHolder = RightViewHolder.getRightHolder(convertView);

			rightViewHolder.rightChatTime.setText(msg.getFormatSendTime());
			rightViewHolder.rightChatMsg.setText(msg.getMessage());

			ImUtils.setImageState(mContext, mNickName, myHeaderColor, mFaceUrl, rightViewHolder.rightHeaderImg);

			if (TextUtils.isEmpty(msg.getFormatSendTime())) {
				rightViewHolder.rightChatTime.setVisibility(View.GONE);
			} else {
				rightViewHolder.rightChatTime.setText(msg.getFormatSendTime());
				rightViewHolder.rightChatTime.setVisibility(View.VISIBLE);
			}

			if (msg.isSendSuccess()) {
				rightViewHolder.rightSendFailure.setVisibility(View.GONE);
			} else {
				rightViewHolder.rightSendFailure.setVisibility(View.VISIBLE);
			}

			if (rightViewHolder.rightSendFailure.getVisibility() == View.VISIBLE) {
				rightViewHolder.rightSendFailure.setOnClickListener(v -> {
					if (listener != null) {
						listener.onSendFailureClick();
					}
				});
			}
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		PrivateLetterChatMsg chatMsg = getItem(position);
		return chatMsg.getHasSelf() == 0 ? ITEM_CHAT_LEFT : ITEM_CHAT_RIGHT;
	}

	@Override
	public int getViewTypeCount() {
		return ITEM_COUNT;
	}

	private static class LeftViewHolder {
		private TextView leftChatTime;
		private TextImageView leftHeaderImg;
		private TextView leftChatMsg;

		private LeftViewHolder(View convertView) {
			leftChatTime = (TextView) convertView.findViewById(R.id.item_private_letter_chat_left_chat_time);
			leftHeaderImg = (TextImageView) convertView.findViewById(R.id.item_private_letter_chat_left_header_img);
			leftChatMsg = (TextView) convertView.findViewById(R.id.item_private_letter_chat_left_chat_msg);
		}

		public static LeftViewHolder getLeftHolder(View convertView) {
			LeftViewHolder leftViewHolder = (LeftViewHolder) convertView.getTag();

			if (leftViewHolder == null) {
				leftViewHolder = new LeftViewHolder(convertView);
				convertView.setTag(leftViewHolder);
			}

			return leftViewHolder;
		}
	}

	private static class RightViewHolder {
		private TextView rightChatTime;
		private TextImageView rightHeaderImg;
		private TextView rightChatMsg;
		private ImageView rightSendFailure;

		private RightViewHolder(View convertView) {
			rightChatTime = (TextView) convertView.findViewById(R.id.item_private_letter_chat_right_chat_time);
			rightHeaderImg = (TextImageView) convertView.findViewById(R.id.item_private_letter_chat_right_header_img);
			rightChatMsg = (TextView) convertView.findViewById(R.id.item_private_letter_chat_right_chat_msg);
			rightSendFailure = (ImageView) convertView.findViewById(R.id.item_private_letter_chat_right_send_failure);
		}

		public static RightViewHolder getRightHolder(View convertView) {
			RightViewHolder rightViewHolder = (RightViewHolder) convertView.getTag();

			if (rightViewHolder == null) {
				rightViewHolder = new RightViewHolder(convertView);
				convertView.setTag(rightViewHolder);
			}

			return rightViewHolder;
		}
	}

	public String getToFaceUrl() {
		return this.toFaceUrl;
	}

	public void setToFaceUrl(String toFaceUrl) {
		this.toFaceUrl = toFaceUrl;
	}

	public String getToNickName() {
		return toNickName;
	}

	public void setToNickName(String toNickName) {
		this.toNickName = toNickName;
	}

	public void setOnSendFailureClickListener(OnSendFailureClickListener listener) {
		this.listener = listener;
	}

	public interface OnSendFailureClickListener {
		void onSendFailureClick();
	}
}
