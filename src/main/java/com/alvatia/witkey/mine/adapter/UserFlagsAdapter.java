/*
 * Shows user flag names in a list. Row inflation and holder reuse come from the base adapter,
 * which uses the layout id from getItemResource.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.model.UserFlags;

import java.util.List;

public class UserFlagsAdapter extends SimpleBaseAdapter<UserFlags> {

    public UserFlagsAdapter(Context context, List<UserFlags> data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.bundle_mine_user_flags_item_view;
    }

    @Override
    public View getItemView(int position, View convertView,
                            SimpleBaseAdapter<UserFlags>.ViewHolder holder) {

        UserFlags data = (UserFlags) getItem(position);
        TextView textView = (TextView) holder.getView(R.id.user_flags_name_tv);
        // An empty or null name leaves the TextView's current text unchanged.
        if(!TextUtils.isEmpty(data.getName())){
            textView.setText(data.getName());
        }
        return convertView;
    }
}
