/*
 * Shows the user's office stations as a RecyclerView list: bindData replaces the backing list,
 * onBindViewHolder fills each row from one MyOfficeData, and tapping a row routes to the
 * sub-account screen with that station's name, type id and limit. Rows are styled by whether usage
 * has reached the limit, and the first row gets a taller top spacer.
 */
package com.renratia.client.biz_space.manage.station.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renratia.client.base.utils.MeasureUtils;
import com.renratia.client.base.utils.TimeUtils;
import com.renratia.client.biz_space.R;
import com.alvatia.witkey.office.listMyOffice.MyOfficeData;

import java.util.ArrayList;
import java.util.List;

public class MyStationListAdapter extends RecyclerView.Adapter<MyStationListAdapter.Holder> {

    private Context mContext;

    /**
     * Owned by the adapter; bindData copies into it, so later changes to the caller's list do not
     * show until bindData is called again.
     */
    private List<MyOfficeData> mMyOfficeData = new ArrayList<>();

    public MyStationListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clears, then copies all items and redraws every row; passing null makes addAll throw a
     * NullPointerException after the list is already cleared.
     */
    public void bindData(List<MyOfficeData> officeList) {
        mMyOfficeData.clear();
        mMyOfficeData.addAll(officeList);
        notifyDataSetChanged();
    }

    @Override
    public MyStationListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder item = new Holder(LayoutInflater.from(mContext).inflate(
                R.layout.module_space_manage_my_station_item, parent, false));
        return item;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MyOfficeData data = mMyOfficeData.get(position);
        holder.tv_title.setText(data.officeName);
        // Both timestamps go through TimeUtils.long2String with pattern yyyy/MM/dd, joined by a
        // spaced dash after the label.
        holder.tv_validity_time.setText("有效期：" + TimeUtils.long2String(data.beginTime, "yyyy/MM/dd") + "  -  " +
                TimeUtils.long2String(data.endTime, "yyyy/MM/dd"));
        holder.tv_workshop_name.setText("所属社区：" + data.workshopName);
        // Usage reads as used over limit, for example usedAmount 3 and limitAmount 5 show 3/5; the
        // empty-string prefix turns the ints into text.
        holder.tv_proportion.setText("" + data.usedAmount + "/" + data.limitAmount);
        holder.bt_my_station_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys must match the ones read by the screen registered for this route
                // path.
                ARouter.getInstance().build("/space/my_sub_account")
                        .withString("officeName", data.officeName)
                        .withInt("orderOfficeTypeId", data.orderOfficeTypeId)
                        .withInt("limitAmount", data.limitAmount)
                        .navigation();
            }
        });
        // Both branches set a background because holders are recycled, and skipping one would
        // leave a previous row's style; equal counts such as 5/5 pick the second drawable.
        if (data.limitAmount == data.usedAmount) {
            holder.bt_my_station_layout.setBackground(mContext.getResources().getDrawable(R.drawable.module_biz_space_manager_station_bg_2));
        } else {
            holder.bt_my_station_layout.setBackground(mContext.getResources().getDrawable(R.drawable.module_biz_space_manager_station_bg_1));
        }
        ViewGroup.LayoutParams layoutParams = holder.line.getLayoutParams();
        // The spacer above the first row is 15dp and every other row's is 10dp; the height is
        // reset on each bind for the same recycling reason.
        if (position == 0) {
            layoutParams.height = MeasureUtils.dp2px(15);
        } else {
            layoutParams.height = MeasureUtils.dp2px(10);
        }
        holder.line.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mMyOfficeData.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_validity_time;
        TextView tv_workshop_name;
        TextView tv_allocation;
        TextView tv_proportion;
        LinearLayout bt_my_station_layout;
        View line;

        public Holder(View itemView) {
            super(itemView);
            line=itemView.findViewById(R.id.line);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_validity_time = itemView.findViewById(R.id.tv_validity_time);
            tv_workshop_name = itemView.findViewById(R.id.tv_workshop_name);
            tv_allocation = itemView.findViewById(R.id.tv_allocation);
            tv_proportion = itemView.findViewById(R.id.tv_proportion);
            bt_my_station_layout = itemView.findViewById(R.id.bt_my_station_layout);
        }
    }

}
