/*
 * Supplies an AdapterView with activity entries from ListActivityAppResDTO, one row per entry.
 * bindData and clear replace or empty the adapter's own list and notify. getView reuses rows
 * through a ViewHolder kept as the view tag, then fills cover, membership tip, title, start time,
 * workshop name and type tag. Tapping a row opens the salon detail route with the entry's sId.
 */
package com.renratia.client.biz_space.index.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.base.utils.TimeUtils;
import com.renratia.client.biz_space.R;
import com.alvatia.witkey.circle.circle.ListActivityAppResDTO;

import java.util.ArrayList;
import java.util.List;

public class WorkshopActivityAdapter extends BaseAdapter {

    private Context context;
    /**
     * Adapter-owned list, replaced in place by bindData and emptied by clear. getCount and getItem
     * read it directly.
     */
    private List<ListActivityAppResDTO> data = new ArrayList<>();
    public WorkshopActivityAdapter(Context context) {
        this.context = context;
    }

    public void bindData (List<ListActivityAppResDTO> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void clear () {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation and child lookup happen only when no recycled row is offered. Otherwise the
        // ViewHolder stored as the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.module_space_index_activities_item_element,parent,false);
            ViewHolder vh = new ViewHolder();
            vh.iv_activity_cover = (ImageView) convertView.findViewById(R.id.iv_activity_cover);
            vh.tv_activity_tip = (TextView) convertView.findViewById(R.id.tv_activity_tip);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            vh.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
            vh.tv_activity_tag = (TextView) convertView.findViewById(R.id.tv_activity_tag);
            vh.line = convertView.findViewById(R.id.line);
            convertView.setTag(vh);
        }
        ViewHolder vh = (ViewHolder) convertView.getTag();
        final ListActivityAppResDTO dto = data.get(position);
        ImageLoader.getRound(context,vh.iv_activity_cover,dto.bannerUrl,3);
        // The divider line and the city view appear or vanish together. Both are set in each
        // branch so a recycled row doesn't keep its earlier state.
        if (TextUtils.isEmpty(dto.workshopName)) {
            vh.line.setVisibility(View.GONE);
            vh.tv_city.setVisibility(View.GONE);
        } else {
            vh.line.setVisibility(View.VISIBLE);
            vh.tv_city.setVisibility(View.VISIBLE);
            vh.tv_city.setText(dto.workshopName);
        }

        // Maps limitMemberLevel 0 to 4 to membership-tier tip labels. Any other value falls back
        // to the same label as level 0.
        switch (dto.limitMemberLevel) {
            case 0:
                vh.tv_activity_tip.setText("普卡会员");
                break;

            case 1:
                vh.tv_activity_tip.setText("限银卡及以上会员");
                break;

            case 2:
                vh.tv_activity_tip.setText("限金卡及以上会员");
                break;

            case 3:
                vh.tv_activity_tip.setText("限白金卡及以上会员");
                break;

            case 4:
                vh.tv_activity_tip.setText("限钻石卡会员");
                break;

            default:
                vh.tv_activity_tip.setText("普卡会员");
                break;
        }

        vh.tv_title.setText(dto.activityTitle);
        vh.tv_time.setText(TimeUtils.long2String(dto.beginTime,"yyyy.MM.dd HH:mm"));
        vh.tv_activity_tag.setText(dto.activityTypeName);
        // The whole row is clickable. Its listener is replaced on each bind so it carries this
        // position's dto, whose sId is passed as salonId.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/bundle_forum/salon_detail").withInt("salonId",dto.sId).navigation();
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public ImageView iv_activity_cover;
        public TextView tv_activity_tip;
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_city;
        public TextView tv_activity_tag;
        public View line;
    }
}
