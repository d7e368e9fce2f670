/*
 * Binds each PrivateLetterListItem to a row of a conversation list. Each row shows an avatar, the
 * nickname, the last letter's time and text, an unread red dot and a divider. Rows are inflated
 * only when no recycled view is passed, and the holder stored in the row's tag keeps the child
 * lookups to one pass per inflated view. Every visibility is set on both branches because recycled
 * rows keep the state of their previous item.
 */
package com.alvatia.witkey.MessageBox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.widget.TextImageView;
import com.alvatia.witkey.MessageBox.model.PrivateLetterListItem;
import com.alvatia.witkey.im.R;

import java.util.List;

/**
 * 消息盒子 私信列表 适配器
 */
public class PrivateLetterListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied; getCount and getItem read it on every call.
     */
    private List<PrivateLetterListItem> mDataList;

    public PrivateLetterListAdapter(Context context, List<PrivateLetterListItem> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public PrivateLetterListItem getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bundle_im_item_private_letter_list,
                    null);
        }
        PrivateLetterListItem letter = getItem(position);

        ViewHolder holder = ViewHolder.getHolder(convertView);
        // The avatar call also gets the nickname and the item's header colour, in the same
        // argument order PrivateLetterChatAdapter uses for chat avatars.
        ImageLoader.getImageByState(mContext, letter.getNickname(), letter.getHeaderColor(), 1, letter.getAvatarUrl(),
                holder.headerImg);
        holder.userName.setText(letter.getNickname());
        holder.lastTime.setText(letter.getFormatLastLetterTime());
        holder.lastMessage.setText(letter.getLastLetterMessage());
        // The red dot follows isShowRedIcon alone.
        if (letter.isShowRedIcon()) {
            holder.redIcon.setVisibility(View.VISIBLE);
        } else {
            holder.redIcon.setVisibility(View.GONE);
        }
        // Only the last row hides its divider. The others set it back to visible, since a recycled
        // view may have been the last row earlier.
        if (position == getCount() - 1) {
            holder.itemDivider.setVisibility(View.GONE);
        } else {
            holder.itemDivider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private static class ViewHolder {
        private TextImageView headerImg;
        private TextView userName, lastTime, lastMessage;
        private ImageView redIcon;
        private View itemDivider;

        public static ViewHolder getHolder(View convertView) {
            // A view with no tag yet gets a new holder stored in it; later binds of that view
            // reuse it.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }

        private ViewHolder(final View convertView) {
            headerImg = (TextImageView) convertView.findViewById(R.id.item_private_letter_list_header_img);
            userName = (TextView) convertView.findViewById(R.id.item_private_letter_list_user_name);
            redIcon = (ImageView) convertView.findViewById(R.id.item_private_letter_list_red_icon);
            lastTime = (TextView) convertView.findViewById(R.id.item_private_letter_list_last_time);
            lastMessage = (TextView) convertView.findViewById(R.id.item_private_letter_list_last_message);
            itemDivider = convertView.findViewById(R.id.item_private_letter_list_item_divider);
        }
    }
}
