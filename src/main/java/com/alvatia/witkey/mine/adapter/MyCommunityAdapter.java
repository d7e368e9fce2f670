/*
 * Backs a ListView of community workspace entries. Each row shows an image, name, address,
 * description, an available-seat count, a reserved marker and a wrap of tag chips built from the
 * entry's labels. Rows are recycled through a ViewHolder kept in the view's tag. Tapping a row
 * opens the entry's jump URL on the common web page route. removeAllListData and addList change
 * the held list and refresh the view.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.ZworkCollectEntity;

import java.util.ArrayList;
import java.util.List;

public class MyCommunityAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * The constructor keeps the caller's list reference, so addList and removeAllListData change
     * that same list.
     */
    private List<ZworkCollectEntity> mList;


    public MyCommunityAdapter(Context context, List<ZworkCollectEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null by the first layout. removeAllListData replaces a null list
        // with an empty one.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        final ZworkCollectEntity data = mList.get(position);

        // Inflation and the findViewById lookups run only for new rows; recycled rows reuse the
        // holder from the tag.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.module_biz_my_list_item_act_community, null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.module_biz_my_id_reservation_list_image);

            holder.name = (TextView) convertView.findViewById(R.id.module_biz_my_id_reservation_list_name);

            holder.address = (TextView) convertView.findViewById(R.id.module_biz_my_id_reservation_list_address);

            holder.reservedTag = (ImageView) convertView.findViewById(R.id.module_biz_my_id_reservation_list_reserved);

            holder.descTagLayout = (FlexboxLayout) convertView.findViewById(R.id.module_biz_my_id_reservation_list_flexbox_layout);

            holder.use = (TextView) convertView.findViewById(R.id.module_biz_my_id_reservation_list_use);

            holder.station= (TextView) convertView.findViewById(R.id.module_biz_my_id_reservation_list_station);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }



        ImageLoader.get(mContext, holder.avatar, data.getImgUrl(), R.color.bundle_mine_d8d8d8);

        holder.name.setText(data.getZworkName());
        holder.address.setText(data.getAddress());
        holder.use.setText(data.getDescribe());
        // Only the count sits inside the font tag, so Html.fromHtml colours just the number. An
        // available count of 3 renders as "3" in that colour followed by the fixed suffix.
        holder.station.setText(Html.fromHtml("<font color='#FF6900'>" + data.getAvailableNum() + "</font>工位"));
        // Only the value 0 hides the reserved marker; any other value shows it.
        if(data.getHasSubscribe() == 0) {
            holder.reservedTag.setVisibility(View.GONE);
        } else {
            holder.reservedTag.setVisibility(View.VISIBLE);
        }

        // a recycled row may still hold the previous item's tags
        holder.descTagLayout.removeAllViews();
        if(data.getLabelList() != null && data.getLabelList().size() > 0) {
            int size = data.getLabelList().size();
            for(int i=0; i<size; i++) {
                // One tag view is inflated per label, so 3 labels add 3 children to the cleared
                // layout.
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_community_tag, null);
                TextView textView = (TextView) view.findViewById(R.id.community_tag_tv);
                textView.setText(data.getLabelList().get(i));
                holder.descTagLayout.addView(view);
            }
        }

        // A new listener is set on each bind and captures the current entry, so a recycled row
        // opens the entry it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/bundle_platform/common_web")
                        .withString("url", data.getJumpUrl())
                        .navigation();
            }
        });
        return convertView;
    }

    class ViewHolder {

        ImageView avatar;
        TextView name;
        TextView address;
        ImageView reservedTag;
        FlexboxLayout descTagLayout;
        TextView use;
        TextView station;
    }

    public void removeAllListData() {
        // Replacing a null list here lets later addList and getCount calls work.
        if (mList == null) {
            mList = new ArrayList<ZworkCollectEntity>();
        } else {
            mList.clear();
        }
        notifyDataSetChanged();
    }


    public void addList(List<ZworkCollectEntity> list) {
        // Null or empty input returns early without a refresh.
        if (list == null || list.size() <= 0) {
            return;
        }

        mList.addAll(list);
        notifyDataSetChanged();
    }
}
