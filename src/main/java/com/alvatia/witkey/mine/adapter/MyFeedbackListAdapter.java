/*
 * Shows a list of feedback entries as rows in a list view. getView reuses the recycled row when
 * there is one, gets its cached child views through ViewHolder, then turns the item's type code
 * into a label icon and its solve code into a coloured status text. Tapping the row's card opens
 * the feedback detail screen with the item's fields as intent extras. The list given to the
 * constructor is kept as the same reference, so the count and the items reflect whatever that list
 * holds when the list view asks.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.activity.MyFeedbackDetailActivity;
import com.alvatia.witkey.mine.entity.FeedbackListItem;

import java.util.List;

public class MyFeedbackListAdapter extends BaseAdapter {

    private Context mContext;
    private List<FeedbackListItem> mList;

    public MyFeedbackListAdapter(Context context, List<FeedbackListItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public FeedbackListItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so ids stay the same only while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent drops the layout parameters of the row's root element
            // in the XML.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bundle_mine_item_my_feedback_list_layout, null);
        }

        // The holder is stored in the row's tag, so the findViewById lookups run only once for
        // each inflated row.
        ViewHolder holder = ViewHolder.getViewHolder(convertView);

        final FeedbackListItem item = getItem(position);

        /**反馈类型: 0:其他问题；1:功能异常；2:产品建议*/
        switch (item.getFeedbackType()) {
            // Codes other than 0, 1 and 2 leave the image untouched, so a reused row keeps the
            // icon of the item it showed before.
            case 0:
                holder.mLabel.setImageResource(R.drawable.bundle_mine_other_problems);
                break;
            case 1:
                holder.mLabel.setImageResource(R.drawable.bundle_mine_func_exception);
                break;
            case 2:
                holder.mLabel.setImageResource(R.drawable.bundle_mine_product_tips);
                break;
        }

        /**0:处理中；1:已完成*/
        switch (item.getIsSolve()) {
            // As with the type icon, a value other than 0 or 1 leaves the reused row's previous
            // status text and colour in place.
            case 0:
                holder.mStatus.setTextColor(mContext.getResources().getColor(R.color.bundle_mine_FF963D));
                holder.mStatus.setText("处理中…");
                break;
            case 1:
                holder.mStatus.setTextColor(mContext.getResources().getColor(R.color.bundle_mine_CCCCCC));
                holder.mStatus.setText("已完成");
                break;
        }
        holder.mTitle.setText(item.getContent());
        holder.mNumber.setText("意见反馈编号" + item.getFeedbackNum());
        holder.mTime.setText(item.getCreateTime());

        // A new listener is attached on every bind and captures this position's item, so a reused
        // card opens the item it currently shows.
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyFeedbackDetailActivity.class);
                // The feedback number is sent as the "id" extra, next to the status and type
                // codes, the content and the key list.
                intent.putExtra("feedback_item_id", item.getFeedbackNum());
                intent.putExtra("feedback_item_status", item.getIsSolve());
                intent.putExtra("feedback_item_type", item.getFeedbackType());
                intent.putExtra("feedback_item_title", item.getContent());
                intent.putExtra("feedback_item_image_list", item.getKeyList());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the child views of one row so they are looked up only once.
     */
    private static class ViewHolder {

        private TextView mNumber;
        private TextView mStatus;
        private TextView mTitle;
        private TextView mTime;
        private ImageView mLabel;
        private CardView mCardView;

        private ViewHolder(View convertView) {
            mNumber = (TextView) convertView.findViewById(R.id.feedback_serial_number);
            mStatus = (TextView) convertView.findViewById(R.id.feedback_list_status);
            mTitle = (TextView) convertView.findViewById(R.id.feedback_list_title);
            mTime = (TextView) convertView.findViewById(R.id.feedback_list_time);

            mLabel = (ImageView) convertView.findViewById(R.id.feedback_list_label);

            mCardView = (CardView) convertView.findViewById(R.id.feedback_list_card_view);
        }

        /**
         * Reads the holder from the view's tag and creates and stores one on the first call. The
         * tag must be empty or already hold a ViewHolder, or the cast fails.
         */
        public static ViewHolder getViewHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

}
