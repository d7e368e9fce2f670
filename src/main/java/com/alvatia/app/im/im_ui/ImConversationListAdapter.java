package com.alvatia.app.im.im_ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.utils.TimeUtils;
import com.telnoren.platform.widget.UnReadIconRelative;
import com.alvatia.cache.ZbjDataCacheManager;
import com.alvatia.config.DataCacheConfig;
import com.alvatia.imbundle.data.IMUser;
import com.alvatia.widget.TextImageView;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ImUtils;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * Conversation list adapter with its own row layout. Name, avatar, preview and time come from the
 * first source found: cached IMUser, then group info, then the sender's UserInfo.
 */
public class ImConversationListAdapter extends ConversationListAdapter {

    public ImConversationListAdapter(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    static class ViewHolder {
        ImageView mStateImg;
        TextImageView mFaceImg;
        TextView mNameText;
        TextView mContentText;
        TextView mTimeText;
        UnReadIconRelative mNumText;

        ViewHolder(View convertView) {
            mFaceImg = (TextImageView) convertView.findViewById(R.id.conversation_face);
            mStateImg = (ImageView) convertView.findViewById(R.id.conversation_face_state);
            mNameText = (TextView) convertView.findViewById(R.id.conversation_name);
            mContentText = (TextView) convertView.findViewById(R.id.conversation_content);
            mTimeText = (TextView) convertView.findViewById(R.id.conversation_time);
            mNumText = (UnReadIconRelative) convertView.findViewById(R.id.conversation_unread_text);
        }
    }
    private Context mContext;
    private LayoutInflater mInflater;

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        // With a null parent, the layout_ attributes on the root of conversation_item are not
        // applied.
        View result = mInflater.inflate(R.layout.conversation_item, null);
        ImConversationListAdapter.ViewHolder holder = new ImConversationListAdapter.ViewHolder(result);
        result.setTag(holder);
        return result;
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        if (data != null) {
            String ownId = RongIMClient.getInstance().getCurrentUserId();
            String sendId = data.getConversationTargetId();

            ViewHolder holder = (ViewHolder) v.getTag();
            // Cache key is DataCacheConfig.IM_USER_KEY followed by the target id.
            IMUser user = (IMUser) ZbjDataCacheManager.getInstance().getModelData(DataCacheConfig.IM_USER_KEY + data.getConversationTargetId());
            // Looked up by sender id, while the IMUser and group lookups use the target id.
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(data.getConversationSenderId());
            Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(data.getConversationTargetId());
            if (user != null) {
                ImUtils.setImageState(mContext, user.getName(), user.getLocolBgColor(), user.getState(), user.getFace(), holder.mFaceImg);
                // A count of 0 gives an empty string; 5 gives "5".
                holder.mNumText.setTextStr(data.getUnReadMessageCount() == 0 ? "" : data.getUnReadMessageCount() + "");
                holder.mNumText.doCheckShow();
                holder.mNameText.setText(user.getName());
                holder.mContentText.setText(data.getConversationContent());
                holder.mTimeText.setText(TimeUtils.timeToStringTime(data.getUIConversationTime()));
            } else if (data.getConversationType() == Conversation.ConversationType.GROUP && groupInfo != null) {
                // Groups and plain users pass fixed values 1 and 3 where an IMUser supplies its
                // own colour and state.
                ImUtils.setImageState(mContext, groupInfo.getName(), 1, 3, groupInfo.getPortraitUri().toString(), holder.mFaceImg);
                holder.mNumText.setTextStr(data.getUnReadMessageCount() == 0 ? "" : data.getUnReadMessageCount() + "");
                holder.mNumText.doCheckShow();
                holder.mNameText.setText(groupInfo.getName());
                holder.mContentText.setText(data.getConversationContent());
                holder.mTimeText.setText(TimeUtils.timeToStringTime(data.getUIConversationTime()));

            } else if (userInfo != null) {
                ImUtils.setImageState(mContext, userInfo.getName(), 1, 3, userInfo.getPortraitUri().toString(), holder.mFaceImg);
                holder.mNumText.setTextStr(data.getUnReadMessageCount() == 0 ? "" : data.getUnReadMessageCount() + "");
                holder.mNumText.doCheckShow();
                holder.mNameText.setText(userInfo.getName());
                holder.mContentText.setText(data.getConversationContent());
                holder.mTimeText.setText(TimeUtils.timeToStringTime(data.getUIConversationTime()));

            } else {
                // With no user or group data, only the unread badge is refreshed. The other views
                // keep whatever the recycled row last showed.
                holder.mNumText.setTextStr(data.getUnReadMessageCount() == 0 ? "" : data.getUnReadMessageCount() + "");
                holder.mNumText.doCheckShow();
            }
        }
    }
}
