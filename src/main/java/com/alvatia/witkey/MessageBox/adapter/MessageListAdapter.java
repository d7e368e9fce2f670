/*
 * Binds NoticeItem rows for a notice list that can show a multi-select editing mode. getView fills
 * the row from the item and restores the checkbox from mCheckedList, then initListener wires the
 * clicks. The checkbox listener is the only place that adds or removes letter ids in mCheckedList,
 * and it reports each toggle through IMessageListener.changeBottomText. Outside editing mode, a
 * card click goes to the HandleItemClickListener, which the constructor sets to a
 * HandleItemClickImpl by default, and an unread item is also reported through doReadMessage.
 * Callers reach mCheckedList both as a public field and through getCheckedList, which return the
 * same live list.
 */
package com.alvatia.witkey.MessageBox.adapter;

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

import com.telnoren.platform.widget.RichTextView;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.MessageBox.HandleItemClickImpl;
import com.alvatia.witkey.MessageBox.HandleItemClickListener;
import com.alvatia.witkey.MessageBox.model.NoticeItem;
import com.alvatia.witkey.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表界面 适配器
 */
public class MessageListAdapter extends BaseAdapter {

    private Context mContext;
    private List<NoticeItem> mDataList;
    /**
     * Letter ids of the checked rows, in the order they were checked. A row is drawn as checked
     * when its id is in this list.
     */
    public List<Long> mCheckedList;
    private IMessageListener messageListener;
    private HandleItemClickListener handleItemClickListener;

    public MessageListAdapter(Context context, List<NoticeItem> dataList) {
        mContext = context;
        mDataList = dataList;
        mCheckedList = new ArrayList<>();
        // 设置默认的 处理click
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bundle_im_item_message_list,
                    null);
        }
        NoticeItem noticeItem = getItem(position);
        MessageListAdapter.ViewHolder holder = MessageListAdapter.ViewHolder.getHolder(convertView);

        // 是否显示 选择框
        if(noticeItem.isCheckAble()){
            // Checkable rows take their state and drawable from the checked list on each bind. The
            // checked-change listener swaps it afterwards.
            holder.itemCheckBox.setOnCheckedChangeListener(null);
            // The listener was cleared just above, so this setChecked cannot fire a listener that
            // a recycled view kept from its previous item. Such a call would add or remove that
            // other item's id.
            boolean checked = mCheckedList.contains(noticeItem.getLetterId());
            holder.itemCheckBox.setChecked(checked);
            holder.itemCheckBox.setBackground(mContext.getResources().getDrawable(checked ? R.drawable.gouxuanok : R.drawable.gouxuanno));
            holder.itemCheckBox.setVisibility(View.VISIBLE);
            holder.itemLayout.setVisibility(View.VISIBLE);
        }else {
            // Non-checkable rows hide both the box and the overlay layout that carries the toggle
            // click.
            holder.itemCheckBox.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.GONE);
        }
        holder.time.setText(noticeItem.getSendTime());
        holder.title.setText(noticeItem.getLetterTitle());
        // 是否显示 图片
        if(TextUtils.isEmpty(noticeItem.getImgUrl())){
            holder.imgView.setVisibility(View.GONE);
        }else {
            holder.imgView.setVisibility(View.VISIBLE);
            ImageLoader.get(mContext,holder.imgView,noticeItem.getImgUrl());
        }
        // 是否阅读
        if(noticeItem.getType() == null || noticeItem.getType().isEmpty()){
            holder.bottomContainer.setVisibility(View.GONE);
        }else {
            holder.bottomContainer.setVisibility(View.VISIBLE);
        }
        // 是否显示红色未读icon
        if(noticeItem.getStatus() == 0){
            holder.unreadRedIcon.setVisibility(View.VISIBLE);
        }else {
            holder.unreadRedIcon.setVisibility(View.GONE);
        }
        // 设置特殊样式 放入 该属性的 位置必须在该方法之前  否则 html文字显示不出来
        holder.content.setTelPhone();
        holder.content.setALebal();
        holder.content.setTurnUrlLabel();
        holder.content.setRichText(noticeItem.getLetterContent());
        holder.content.showText();

        // Listeners are attached only after the views are filled, so the setChecked call above
        // cannot trigger them.
        initListener(holder,noticeItem,position);

        return convertView;
    }

    /**
     * click事件处理
     * @param holder
     * @param noticeItem
     * @param position
     */
    private void initListener(final ViewHolder holder, final NoticeItem noticeItem, final int position) {
        // Unchecking removes the first entry equal to this item's letter id and stops; checking
        // appends the id. Either way the drawable is swapped to match the new state, and then
        // changeBottomText is called if a listener is set.
        holder.itemCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked == false) {
                holder.itemCheckBox.setBackground(mContext.getResources().getDrawable(R.drawable.gouxuanno));
                for (int i = 0; i < mCheckedList.size(); i++) {
                    if(noticeItem.getLetterId() == mCheckedList.get(i)){
                        mCheckedList.remove(i);
                        break;
                    }
                }
            } else {
                holder.itemCheckBox.setBackground(mContext.getResources().getDrawable(R.drawable.gouxuanok));
                mCheckedList.add(noticeItem.getLetterId());
            }
            if(messageListener != null){
                messageListener.changeBottomText();
            }
        });


        // The card click is cleared on every bind. A recycled view that was clickable for an
        // earlier item therefore does nothing unless the branch below sets the click again.
        holder.cardView.setOnClickListener(null);
        // In editing mode, a tap anywhere on the overlay layout flips the checkbox, which runs the
        // checkbox listener above. Otherwise only items with a non-null type get the card click;
        // an item with a null type and no checkbox gets no click at all.
        if (noticeItem.getType() != null || noticeItem.isCheckAble()) {
            if (noticeItem.isCheckAble()) {
                // 如果是可编辑的 把整个layout都加入 清除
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
                // 如果不是可编辑状态
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (handleItemClickListener != null) {
                            handleItemClickListener.handleItemClicked(mContext,holder, noticeItem);
                        }
                        // Only unread items (status 0) are reported to be marked read, and the row
                        // position is passed along with the item.
                        if (noticeItem.getStatus() == 0 && messageListener != null) {
                            messageListener.doReadMessage(noticeItem,position);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns the live list, not a copy. The caller sees, and can change, the same ids the adapter
     * draws from.
     */
    public List<Long> getCheckedList(){
        return mCheckedList;
    }

    /**
     * This listener is called on every checkbox toggle and on clicks of unread items. Null turns
     * these calls off.
     */
    public void setBottomTextListener(IMessageListener messageListener){
        this.messageListener = messageListener;
    }

    /**
     * Replaces the default set in the constructor. With null, card clicks do nothing beyond the
     * read report.
     */
    public void setHandleItemClickListener(HandleItemClickListener handleItemClickListener) {
        this.handleItemClickListener = handleItemClickListener;
    }

    public static class ViewHolder {
        private CardView cardView;
        private TextView title;
        private ImageView imgView;
        private RichTextView content;
        private TextView time;
        /** 是否阅读状态的View */
        private View bottomContainer;
        /** 选择按钮 */
        private CheckBox itemCheckBox;
        /** 未读 红色icon */
        private TextView unreadRedIcon;
        /** 是否处于可编辑状态背景View */
        private RelativeLayout itemLayout;

        public static ViewHolder getHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }

        private ViewHolder(final View convertView) {
            cardView = (CardView) convertView.findViewById(R.id.message_list_item_cardView);
            title = (TextView) convertView.findViewById(R.id.message_list_title);
            time = (TextView) convertView.findViewById(R.id.message_list_time);
            imgView = (ImageView) convertView.findViewById(R.id.message_list_imageView);
            content = (RichTextView) convertView.findViewById(R.id.message_list_content);
            bottomContainer = convertView.findViewById(R.id.message_list_bottom_container);
            itemCheckBox = (CheckBox) convertView.findViewById(R.id.message_list_item_checked);
            unreadRedIcon = (TextView) convertView.findViewById(R.id.message_list_unread_tips);
            itemLayout = (RelativeLayout) convertView.findViewById(R.id.message_list_item_clickView);
        }
    }

    /**
     * Callbacks from the adapter to its owner: doReadMessage for an unread item clicked outside
     * editing mode, and changeBottomText after each checkbox change.
     */
    public interface IMessageListener{
        void doReadMessage(NoticeItem noticeItem, int position);
        void changeBottomText();
    }
}
