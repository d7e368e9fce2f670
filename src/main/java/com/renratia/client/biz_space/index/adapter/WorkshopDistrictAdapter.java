/*
 * Lays out workshops two to a row in an AdapterView, so row n shows items 2n and 2n+1 of the
 * adapter's own list. bindData and clear replace or empty that list and notify. getCount halves
 * the list size, rounding up, and getView fills a left half and a right half from the ViewHolder
 * kept as the row tag. Each half opens the factory detail route with that workshop's workshopId
 * when tapped. A row with no second item hides its right half.
 */
package com.renratia.client.biz_space.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.biz_space.R;
import com.alvatia.witkey.workshop.listWorkshopByArea.WorkShopInfoResData;

import java.util.ArrayList;
import java.util.List;

public class WorkshopDistrictAdapter extends BaseAdapter {

    private Context context;
    /**
     * Flat list of workshops, not of rows. getView maps each row index to two entries in it.
     */
    private List<WorkShopInfoResData> data = new ArrayList<>();

    public WorkshopDistrictAdapter(Context context) {
        this.context = context;
    }

    public void bindData(List<WorkShopInfoResData> data) {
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
        // Row count is the item count halved and rounded up. 5 items give 3 rows, 4 give 2, 1 to 2
        // give 1, and 0 give 0.
        return (data.size() + 1) / 2;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.module_space_index_workshop_area_view_item_element,parent,false);
            ViewHolder vh = new ViewHolder();
            vh.root_layout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
            vh.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            vh.layout_s = (RelativeLayout) convertView.findViewById(R.id.layout_s);
            vh.iv_workshop_cover = (ImageView) convertView.findViewById(R.id.iv_workshop_cover);
            vh.iv_workshop_cover_s = (ImageView) convertView.findViewById(R.id.iv_workshop_cover_s);
            vh.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
            vh.tv_city_s = (TextView) convertView.findViewById(R.id.tv_city_s);
            vh.tv_workshop_name = (TextView) convertView.findViewById(R.id.tv_workshop_name);
            vh.tv_workshop_name_s = (TextView) convertView.findViewById(R.id.tv_workshop_name_s);
            convertView.setTag(vh);
        }
        ViewHolder vh = (ViewHolder) convertView.getTag();
        // New full-width, wrap-content FrameLayout params replace root_layout's params on every
        // bind, recycled rows included.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        vh.root_layout.setLayoutParams(params);

        // Index of this row's left item. For example, row 2 reads items 4 and 5.
        int i = position * 2;
        // The try block also decides whether the right half shows. With 5 items, row 2 binds item
        // 4 on the left, then data.get(5) throws IndexOutOfBoundsException and the catch hides
        // layout_s. A null right entry throws NullPointerException when its imageKey is read, and
        // its half is hidden the same way.
        try {
            final WorkShopInfoResData dto = data.get(i);
            vh.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/space/factory/detail").withInt("factoryId",dto.workshopId).navigation();
                }
            });
            ImageLoader.getRound(context,vh.iv_workshop_cover,dto.imageKey,3);
            vh.tv_city.setText(dto.cityName);
            vh.tv_workshop_name.setText(dto.workshopName);


            final  WorkShopInfoResData dtoNext = data.get(i+1);
            // A recycled row may have had its right half hidden, so the half is made visible again
            // whenever a second entry exists.
            if(dtoNext != null){
                vh.layout_s.setVisibility(View.VISIBLE);
            }
            ImageLoader.getRound(context,vh.iv_workshop_cover_s,dtoNext.imageKey,R.mipmap.bundle_space_index_area_workshop,3);
            vh.tv_city_s.setText(dtoNext.cityName);
            vh.tv_workshop_name_s.setText(dtoNext.workshopName);
            // Each half gets its own listener capturing its own entry, so the two halves route to
            // different workshopIds.
            vh.layout_s.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/space/factory/detail").withInt("factoryId",dtoNext.workshopId).navigation();
                }
            });

        }catch (Exception e){
            vh.layout_s.setVisibility(View.GONE);
        }


        return convertView;
    }


    public static class ViewHolder {
        public RelativeLayout root_layout;
        public RelativeLayout layout;
        public RelativeLayout layout_s;
        public ImageView iv_workshop_cover;
        public ImageView iv_workshop_cover_s;
        public TextView tv_city;
        public TextView tv_city_s;
        public TextView tv_workshop_name;
        public TextView tv_workshop_name_s;
    }
}
