package com.alvatia.app.MessageBox.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.MessageBox.HandleItemClickImpl;
import com.alvatia.witkey.MessageBox.HandleItemClickListener;
import com.alvatia.model.im.NoticeItem;
import com.alvatia.widget.RichTextView;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    private Context                                      mContext;
    private List<NoticeItem>                             mDataList;
    public List<Long> mCheckedList;
    private IMessageListener                             messageListener;
    private HandleItemClickListener handleItemClickListener;

    public MessageListAdapter(Context context, List<NoticeItem> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
        mCheckedList = new ArrayList<>();
        setHandleItemClickListener(new HandleItemClickImpl());
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public NoticeItem getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_list, null);
        }

        final NoticeItem noticeItem = getItem(position);
        final ViewHolder holder = ViewHolder.getHolder(convertView);

        if (noticeItem.isCheckAble()) {
            holder.itemCheckBox.setOnCheckedChangeListener(null);
            boolean checked = mCheckedList.contains(noticeItem.getLetterId());
            holder.itemCheckBox.setChecked(checked);
            holder.itemCheckBox.setBackground(mContext.getResources()
                    .getDrawable(checked ? R.drawable.gouxuanok : R.drawable.gouxuanno));
            holder.itemCheckBox.setVisibility(View.VISIBLE);
            holder.itemLayout.setVisibility(View.VISIBLE);
        } else {
            holder.itemCheckBox.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.GONE);
        }

        holder.time.setText(noticeItem.getSendTime());
        holder.title.setText(noticeItem.getLetterTitle());

        if (TextUtils.isEmpty(noticeItem.getImgUrl())) {
            holder.imgView.setVisibility(View.GONE);
        } else {
            holder.imgView.setVisibility(View.VISIBLE);
            ImageLoader.get(mContext, holder.imgView, noticeItem.getImgUrl());
        }

        if (noticeItem.getType() == null || noticeItem.getType().isEmpty()) {
            holder.bottomContainer.setVisibility(View.GONE);
        } else {
            holder.bottomContainer.setVisibility(View.VISIBLE);
        }

        if (noticeItem.getStatus() == 0) {
            // 显示未读红点
            holder.unreadRedIcon.setVisibility(View.VISIBLE);
        } else {
            // 隐藏红点
            holder.unreadRedIcon.setVisibility(View.GONE);
        }

        holder.content.setTelPhone();
        holder.content.setALebal();
        holder.content.setTurnUrlLabel();
        holder.content.setRichText(noticeItem.getLetterContent());
        holder.content.showText();

        initListener(holder, noticeItem, position);
        return convertView;
    }

    private void initListener(final ViewHolder holder, final NoticeItem noticeItem, final int position) {
        holder.itemCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                holder.itemCheckBox.setBackground(mContext.getResources()
                        .getDrawable(R.drawable.gouxuanno));
                for (int i = 0; i < mCheckedList.size(); i++) {
                    if (noticeItem.getLetterId() == mCheckedList.get(i)) {
                        mCheckedList.remove(i);
                        break;
                    }
                }
            } else {
                holder.itemCheckBox.setBackground(mContext.getResources()
                        .getDrawable(R.drawable.gouxuanok));
                mCheckedList.add(noticeItem.getLetterId());
            }

            if (messageListener != null) {
                messageListener.changeBottomText();
            }
        });

        holder.cardView.setOnClickListener(null);
        if (noticeItem.getType() != null || noticeItem.isCheckAble()) {
            if (noticeItem.isCheckAble()) {
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.itemCheckBox.isChecked()) {
                            holder.itemCheckBox.setChecked(false);
                        } else {
                            holder.itemCheckBox.setChecked(true);
                        }
                    }
                });
            } else {
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (handleItemClickListener != null) {
                            handleItemClickListener.handleItemClicked(mContext, holder, noticeItem);
                        }

                        if (noticeItem.getStatus() == 0) {
                            // 标记已读
                            if (messageListener != null) {
                                messageListener.doReadMessage(noticeItem, position);
                            }
                        }
                    }
                });
            }
        }
    }

    public static class ViewHolder {
        private CardView    cardView;
        private TextView    title;
        private ImageView   imgView;
        private TextView    time;
        private RichTextView  content;
        private View        bottomContainer;
        private CheckBox    itemCheckBox;
        private RelativeLayout itemLayout;
        private TextView    unreadRedIcon;

        private ViewHolder(View convertView) {
            cardView = (CardView) convertView.findViewById(R.id.message_list_item_cardView);
            title = (TextView) convertView.findViewById(R.id.message_list_title);
            time = (TextView) convertView.findViewById(R.id.message_list_time);
            imgView = (ImageView) convertView.findViewById(R.id.message_list_imageView);
            content = (RichTextView) convertView.findViewById(R.id.message_list_content);
            bottomContainer = (View) convertView.findViewById(R.id.message_list_bottom_container);
            itemCheckBox = (CheckBox) convertView.findViewById(R.id.message_list_item_checked);
            unreadRedIcon = (TextView) convertView.findViewById(R.id.message_list_unread_tips);
            itemLayout = (RelativeLayout) convertView.findViewById(R.id.message_list_item_clickView);
        }

        public static ViewHolder getHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();

            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            return holder;
        }
    }

    public List<Long> getCheckedList() {
        return mCheckedList;
    }

    public void setBottomTextListener(IMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setHandleItemClickListener(HandleItemClickListener handleItemClickListener) {
        this.handleItemClickListener = handleItemClickListener;
    }

    public interface IMessageListener {
        void changeBottomText();
        void doReadMessage(NoticeItem noticeItem, int position);
    }
}
