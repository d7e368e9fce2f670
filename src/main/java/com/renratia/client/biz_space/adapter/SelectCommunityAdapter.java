/*
 * Lists the spaces the user has joined through a classic ListView adapter, one text row per entry
 * showing the space name. A row is disabled when its space id equals the id given to setspaceId;
 * with the default of -1, every row stays enabled. Rows reuse recycled views through a holder kept
 * in the view tag, so findViewById runs only when a new row is inflated.
 */
package com.renratia.client.biz_space.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.entity.UserJoinSpaceInfoDto;

import java.util.List;

/**
 * 选择社区适配器
 */
public class SelectCommunityAdapter extends BaseAdapter {
    /**
     * -1 means no current space, since the check in getView only matches ids of 0 or more.
     */
    private int spaceId = -1;
    private LayoutInflater inflater = null;
    /**
     * The caller's list is stored as given, so edits to it show after notifyDataSetChanged;
     * getCount and getItem need it to be non-null.
     */
    private List<UserJoinSpaceInfoDto> list = null;

    public SelectCommunityAdapter(Context context, List<UserJoinSpaceInfoDto> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Does not redraw any rows; the caller must notify the list for the new disabled row to show.
     */
    public void setspaceId(int spaceId) {
        this.spaceId = spaceId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, not the space id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The view is inflated with a null parent, so layout params on the item layout's root
            // are not applied.
            convertView = inflater.inflate(R.layout.bundle_space_index_space_community_select_item, null);
            holder.bundle_space_index_space_community_select_item =
                    (TextView) convertView.findViewById(R.id.bundle_space_index_space_community_select_item_text);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        UserJoinSpaceInfoDto scale = (UserJoinSpaceInfoDto) getItem(position);
        holder.bundle_space_index_space_community_select_item.setText(scale.getSpaceName());
        // the currently selected space is shown disabled
        if (spaceId > -1 && spaceId == scale.getSpaceId()) {
            // Both branches set the enabled state, because a recycled view may still be disabled
            // from the row it showed before.
            holder.bundle_space_index_space_community_select_item.setEnabled(false);
        } else {
            holder.bundle_space_index_space_community_select_item.setEnabled(true);
        }
        return convertView;
    }

    class ViewHolder {
        TextView bundle_space_index_space_community_select_item = null;
    }
}
