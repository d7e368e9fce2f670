/*
 * Shows reservation entries in a RecyclerView. bindData replaces the list and redraws everything.
 * Each bind fills the image, name, address and time, shows or hides the collect icon, and rebuilds
 * the label chips. Tapping a row opens the common web route with the item's jump URL.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.ZworkSubscribeEntity;

import java.util.List;

public class MyReservationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Stays null until bindData runs. getItemCount reports 0 until then, so onBindViewHolder is
     * not reached with a null list.
     */
    List<ZworkSubscribeEntity> list;

    public MyReservationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.module_biz_my_list_item_act_reservation, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The item is read before the holder type check so the click listener below can capture it
        // either way.
        final ZworkSubscribeEntity data = list.get(position);
        if (holder instanceof MyViewHolder) {
            MyViewHolder vh = (MyViewHolder) holder;
            // The colour resource is passed as the placeholder shown while the image loads.
            ImageLoader.get(context,vh.avatar,data.getImgUrl(), R.color.bundle_mine_d8d8d8);
            vh.name.setText(data.getZworkName());
            vh.address.setText(data.getAddress());
            vh.time.setText("预约时间：" + data.getReservationTime());

            // Only a flag of 0 hides the collect icon. Any other value shows it.
            if (data.getHasCollect() == 0) {
                vh.collectTag.setVisibility(View.GONE);
            } else {
                vh.collectTag.setVisibility(View.VISIBLE);
                vh.collectTag.setImageResource(R.mipmap.bundle_mine_collect);
            }

            // Clears the tags left by this holder's previous item before adding the current
            // one's, so they do not pile up on recycled rows or stay on a row without labels.
            vh.descTagLayout.removeAllViews();
            if (data.getLabelList() != null && data.getLabelList().size() > 0) {
                int size = data.getLabelList().size();
                for (int i = 0; i < size; i++) {
                    // Each label gets its own inflated tag view. With a null parent, the tag
                    // root's XML layout parameters are not applied inside the flexbox.
                    View view = LayoutInflater.from(context).inflate(R.layout.view_community_tag, null);
                    TextView textView = (TextView) view.findViewById(R.id.community_tag_tv);
                    textView.setText(data.getLabelList().get(i));
                    vh.descTagLayout.addView(view);
                }
            }
        }
        // The listener is replaced on each bind, so a recycled row opens the URL of the item it
        // now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/bundle_platform/common_web")
                        .withString("url", data.getJumpUrl())
                        .navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the given list as the same reference and refreshes every row. Passing null empties the
     * view.
     */
    public void bindData(List<ZworkSubscribeEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Caches the child views of one reservation row.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView address;
        ImageView collectTag;
        FlexboxLayout descTagLayout;
        TextView time;

        public MyViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.module_biz_my_id_reservation_list_image);
            name = (TextView) itemView.findViewById(R.id.module_biz_my_id_reservation_list_name);
            address = (TextView) itemView.findViewById(R.id.module_biz_my_id_reservation_list_address);
            collectTag = (ImageView) itemView.findViewById(R.id.module_biz_my_id_reservation_list_collect);
            descTagLayout = (FlexboxLayout) itemView.findViewById(R.id.module_biz_my_id_reservation_list_flexbox_layout);
            time = (TextView) itemView.findViewById(R.id.module_biz_my_id_reservation_list_time);
        }
    }
}
