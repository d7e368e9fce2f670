/*
 * Lists topics in a ListView-style widget. resetData swaps in a new Topic list, and getView
 * recycles rows through a TopicHolder stored in the view tag, showing each topic's name and a
 * circle-cropped icon with a default image.
 */
package com.alvatia.witkey.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.model.ClassTypeResponse;
import com.alvatia.witkey.rake.listTopic.Topic;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends BaseAdapter {

    private Context mContext;
    private SchoolListTypeAdapter.TypeClick typeClick;
    private List<Topic> listVal = new ArrayList<Topic>();

    public TopicListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setTypeClick(SchoolListTypeAdapter.TypeClick typeClick) {
        this.typeClick = typeClick;
    }

    /**
     * Null input leaves the current topics untouched; any other list fully replaces them and
     * triggers a redraw.
     */
    public void resetData(List<Topic> listVa) {
        if (listVa != null) {
            if (listVal.size() != 0) {
                listVal.clear();
            }
            listVal.addAll(listVa);
            notifyDataSetChanged();
        }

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
        // Ids are positions, so they stay valid only until the next resetData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicHolder holder = null;
        // Views are looked up once per inflated row and reused through the tag afterwards.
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

        final Topic classType = listVal.get(position);
        holder.titleView.setText(classType.topicName);
        // Loading runs on every bind, recycled rows included, so each row requests its own topic's
        // icon.
        ImageLoader.getCircle(mContext, holder.signView, classType.topicIcon, R.mipmap.bundle_form_pub_tp_list_default);
        return convertView;
    }

    /**
     * Separate callback type with the same signature as SchoolListTypeAdapter.TypeClick;
     * setTypeClick takes the latter.
     */
    public interface TypeClick {
        void typeClick(ClassTypeResponse.ClassType type);
    }

}
