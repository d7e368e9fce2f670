/*
 * Binds a list of Topic objects to list rows. The count and the items come straight from the list
 * that was passed in. getView inflates a row layout only when no recycled row is offered, keeps
 * its three views in a TopicHolder stored as the row's tag, and on every call writes the topic's
 * name, description and icon into them. The icon goes through ImageLoader.getCircle together with
 * a default mipmap resource.
 */
package com.alvatia.witkey.plaza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.plaza.R;
import com.alvatia.witkey.rake.listTopic.Topic;

import java.util.List;

/**
 * 选择话题列表：每行显示话题图标、名称和描述
 */
public class ChooseTopicListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is kept by reference, not copied, so later changes to it reach the rows after a
     * notifyDataSetChanged. A null list makes getCount throw.
     */
    private List<Topic> listVal;

    public ChooseTopicListAdapter(Context mContext, List<Topic> listVal) {
        this.mContext = mContext;
        this.listVal = listVal;
    }

    @Override
    public int getCount() {
        return listVal.size();
    }

    @Override
    public Object getItem(int position) {
        return listVal.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicHolder holder;
        // A recycled row already carries its holder in the tag, so the three findViewById lookups
        // run only for a newly inflated row.
        if (convertView == null) {
            holder = new TopicHolder();
            convertView = View.inflate(mContext, R.layout.bundle_forum_topic_list_type_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.bundle_forum_topic_list_title_name);
            holder.descView = (TextView) convertView.findViewById(R.id.bundle_forum_topic_list_desc_view);
            holder.signView = (ImageView) convertView.findViewById(R.id.bundle_forum_topic_list_header_img);
            convertView.setTag(holder);
        } else {
            holder = (TopicHolder) convertView.getTag();
        }
        // Every view is rewritten on each call, because a recycled row still shows the previous
        // topic's text and icon.
        Topic topic = listVal.get(position);
        holder.titleView.setText(topic.topicName);
        holder.descView.setText(topic.topicDescription);
        ImageLoader.getCircle(mContext, holder.signView, topic.topicIcon, R.mipmap.bundle_form_pub_tp_list_default);
        return convertView;
    }

    private static class TopicHolder {
        TextView titleView;
        TextView descView;
        ImageView signView;
    }
}
