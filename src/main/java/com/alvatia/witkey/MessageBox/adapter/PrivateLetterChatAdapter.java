/*
 * Binds a private-letter conversation as chat bubbles in two layouts. Messages whose getHasSelf is
 * 0 go on the left with the other party's avatar and name; all others go on the right with the
 * current user's. getItemViewType uses the same test as getView, and getViewTypeCount reports two,
 * so the list view only hands getView a recycled view inflated from the matching layout. That
 * keeps the left or right holder cast from its tag valid. The current user's face and name are
 * read from UserCache once, in the constructor, while the other party's come from setters. Right
 * rows also show a failure icon for unsent messages, and its click is passed to an
 * OnSendFailureClickListener.
 */
package com.alvatia.witkey.MessageBox.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.widget.TextImageView;
import com.alvatia.model.im.PrivateLetterChatMsg;
import com.alvatia.witkey.im.R;

import java.util.List;

/**
 * 私信聊天 适配器
 */
public class PrivateLetterChatAdapter extends BaseAdapter {

    /**
     * Values compared against getHasSelf. ITEM_COUNT must equal the number of distinct values
     * getItemViewType can return, here two.
     */
    private final static int ITEM_CHAT_LEFT = 0;
    private final static int ITEM_CHAT_RIGHT = 1;
    private final static int ITEM_COUNT = 2;
    private Context mContext;
    private List<PrivateLetterChatMsg> mDataList;
    private String mFaceUrl = ""; // 当前用户头像图片地址
    private String mNickName = ""; // 当前用户昵称
    private String toFaceUrl = "";
    private String toNickName = "";
    /**
     * Set from the constructor and used for the other party's avatar on left rows. Right rows pass
     * myHeaderColor instead.
     */
    private int toUserHeaderColor = 0;
    private int myHeaderColor = 0;
    private OnSendFailureClickListener listener;

    public PrivateLetterChatAdapter(Context context, List<PrivateLetterChatMsg> dataList, int headerColor) {
        mContext = context;
        mDataList = dataList;
        toUserHeaderColor = headerColor;
        // A sub-account takes its avatar from the sub-user face but its name from the user's brand
        // name. A main account with no cached user keeps both fields empty.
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
        PrivateLetterChatMsg privateLetterMsg = getItem(position);
        // This branch must match getItemViewType. Otherwise a recycled view of the other layout
        // would reach the wrong holder cast.
        if (privateLetterMsg.getHasSelf() == ITEM_CHAT_LEFT) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.bundle_im_item_private_letter_chat_left, null);
            }

            LeftViewHolder leftViewHolder = LeftViewHolder.getLeftHolder(convertView);
            leftViewHolder.leftChatMsg.setText(privateLetterMsg.getMessage());
            // Uses the getters, so values passed to setToFaceUrl and setToNickName after
            // construction show on the next bind.
            ImageLoader.getImageByState(mContext, getToNickName(), toUserHeaderColor, 1, getToFaceUrl(), leftViewHolder.leftHeaderImg);
            // Rows whose formatted send time is null or empty hide the time line. The visibility
            // is set on both branches because the view may be recycled.
            if (TextUtils.isEmpty(privateLetterMsg.getFormatSendTime())){
                leftViewHolder.leftChatTime.setVisibility(View.GONE);
            } else {
                leftViewHolder.leftChatTime.setText(privateLetterMsg.getFormatSendTime());
                leftViewHolder.leftChatTime.setVisibility(View.VISIBLE);
            }

        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.bundle_im_item_private_letter_chat_right, null);
            }

            RightViewHolder rightViewHolder = RightViewHolder.getRightHolder(convertView);
            rightViewHolder.rightChatTime.setText(privateLetterMsg.getFormatSendTime());
            rightViewHolder.rightChatMsg.setText(privateLetterMsg.getMessage());
            ImageLoader.getImageByState(mContext, mNickName, myHeaderColor, 1, mFaceUrl, rightViewHolder.rightHeaderImg);
            // 根据时间的 是否为空 设置其隐藏
            if (TextUtils.isEmpty(privateLetterMsg.getFormatSendTime())){
                rightViewHolder.rightChatTime.setVisibility(View.GONE);
            } else {
                rightViewHolder.rightChatTime.setText(privateLetterMsg.getFormatSendTime());
                rightViewHolder.rightChatTime.setVisibility(View.VISIBLE);
            }

            // 根据是否发送失败 设置 其隐藏
            if (privateLetterMsg.isSendSuccess()){
                rightViewHolder.rightSendFailure.setVisibility(View.GONE);
            } else {
                rightViewHolder.rightSendFailure.setVisibility(View.VISIBLE);
            }

            // The click listener is set only while the icon is visible. The listener field is read
            // at click time, so a listener set later still takes effect.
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
        PrivateLetterChatMsg privateLetterMsg = getItem(position);
        // Any getHasSelf value other than 0 counts as a right row, the same as the else branch in
        // getView.
        return privateLetterMsg.getHasSelf() == ITEM_CHAT_LEFT ? ITEM_CHAT_LEFT : ITEM_CHAT_RIGHT;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_COUNT;
    }

    public String getToFaceUrl() {
        return toFaceUrl;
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

    /**
     * Null is allowed; failure-icon clicks are then ignored.
     */
    public void setOnSendFailureClickListener(OnSendFailureClickListener listener) {
        this.listener = listener;
    }

    public interface OnSendFailureClickListener {
        void onSendFailureClick();
    }

    /**
     * Caches the left row's views in the row's tag, as RightViewHolder does for right rows. A view
     * only ever gets the holder type of the layout it was inflated from.
     */
    private static class LeftViewHolder {
        private TextView leftChatTime; // 聊天 发送时间
        private TextImageView leftHeaderImg; // 头像的
        private TextView leftChatMsg; // 消息内容

        public static LeftViewHolder getLeftHolder(View convertView) {
            LeftViewHolder leftViewHolder = (LeftViewHolder) convertView.getTag();
            if (leftViewHolder == null) {
                leftViewHolder = new LeftViewHolder(convertView);
                convertView.setTag(leftViewHolder);
            }
            return leftViewHolder;
        }

        private LeftViewHolder(final View convertView) {
            leftChatTime = (TextView) convertView.findViewById(R.id.item_private_letter_chat_left_chat_time);
            leftHeaderImg = (TextImageView) convertView.findViewById(R.id.item_private_letter_chat_left_header_img);
            leftChatMsg = (TextView) convertView.findViewById(R.id.item_private_letter_chat_left_chat_msg);
        }
    }

    private static class RightViewHolder {
        private TextView rightChatTime; // 聊天 发送时间
        private TextImageView rightHeaderImg; // 头像
        private TextView rightChatMsg; // 消息内容
        private ImageView rightSendFailure; // 发送失败 红色叹号

        public static RightViewHolder getRightHolder(View convertView) {
            RightViewHolder rightViewHolder = (RightViewHolder) convertView.getTag();
            if (rightViewHolder == null) {
                rightViewHolder = new RightViewHolder(convertView);
                convertView.setTag(rightViewHolder);
            }
            return rightViewHolder;
        }

        private RightViewHolder(final View convertView) {
            rightChatTime = (TextView) convertView.findViewById(R.id.item_private_letter_chat_right_chat_time);
            rightHeaderImg = (TextImageView) convertView.findViewById(R.id.item_private_letter_chat_right_header_img);
            rightChatMsg = (TextView) convertView.findViewById(R.id.item_private_letter_chat_right_chat_msg);
            rightSendFailure = (ImageView) convertView.findViewById(R.id.item_private_letter_chat_right_send_failure);
        }
    }
}
