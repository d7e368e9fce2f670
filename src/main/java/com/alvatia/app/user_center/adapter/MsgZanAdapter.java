/*
 * Binds a list of MsgPriseModel entries to list rows, inflating msg_zan_item_view only when no
 * recycled row is offered and caching its four child views in a ViewHolder kept as the row's tag.
 * getView then fills the avatar, user name, content and formatted creation time from the model at
 * that position. Count and items are read straight from the list reference passed to the
 * constructor, so the adapter shares that list with its caller.
 */
package com.alvatia.app.user_center.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnoren.platform.utils.TimeUtils;
import com.alvatia.cache.ImageUtils;
import com.alvatia.model.user_center.MsgPriseModel;
import com.alvatia.widget.CircleImageView;
import com.alvatia.witkey.R;

import java.util.List;

public class MsgZanAdapter extends BaseAdapter {

    private Context context;
    private List<MsgPriseModel> list;
    /**
     * Reused by every getView call and only meaningful during the call that last set it.
     */
    ViewHolder holder = null;

    static class ViewHolder{
        CircleImageView civFace;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
    }

    public MsgZanAdapter(Context context,List<MsgPriseModel> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids follow the row's place in the list rather than
        // the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to recycle, so the row is inflated once and its
        // holder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.msg_zan_item_view, null);
            holder.civFace = (CircleImageView) convertView.findViewById(R.id.common_msg_head_img);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.common_msg_head_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.msg_zan_item_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.common_msg_head_time);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set at inflation, so no findViewById
            // lookups are repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        MsgPriseModel model = list.get(position);
        // R.drawable.default_shop is passed to ImageUtils as the default image for the avatar.
        ImageUtils.displayImage(holder.civFace,model.getFace(),R.drawable.default_shop);
        holder.tvTitle.setText(model.getUserName());
        holder.tvContent.setText(model.getContent());
        holder.tvTime.setText(TimeUtils.getCommuTimeFormat(model.getCreateTime()));

        return convertView;
    }
}
