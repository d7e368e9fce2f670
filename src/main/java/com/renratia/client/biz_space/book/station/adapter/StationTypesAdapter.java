/*
 * Backs a ListView-style list of office types. Each row shows a title, an image banner, a monthly
 * price, up to three labels and a visit button. bindData copies the given types into the adapter's
 * own list. getView then inflates a row or reuses one through the ViewHolder cached in its tag,
 * fills it, and calls updateTags for the labels. The public address field is read when a visit
 * button is clicked, so the owner needs to set it before users tap.
 */
package com.renratia.client.biz_space.book.station.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.stx.xhb.xbanner.XBanner;
import com.renratia.client.base.utils.CommonUtils;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.biz_space.R;
import com.alvatia.witkey.bespeak.workshopType.OfficeType;

import java.util.ArrayList;
import java.util.List;

public class StationTypesAdapter extends BaseAdapter {

    /**
     * Caches the row's views. The labels list holds label1 to label3 in order so updateTags can
     * index them.
     */
    public static class ViewHolder {
        public TextView tvTitle;
        public XBanner stationImg;
        public TextView tvPrice;
        public TextView label1;
        public TextView label2;
        public TextView label3;
        public Button btVisit;
        public List<TextView> labels;
    }

    public StationTypesAdapter(Context context) {
        this.context = context;
    }

    private Context context;
    private List<OfficeType> data = new ArrayList<>();
    /**
     * Set directly by the owner and passed as the booking screen's address for every row.
     */
    public String address;

    /**
     * Copies the elements into the internal list, so the caller may reuse its own list afterwards.
     * A null argument makes addAll throw.
     */
    public void bindData(List<OfficeType> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OfficeType bean = data.get(position);
        // Only a freshly inflated row gets a holder and a banner adapter. Recycled rows keep both
        // from their tag.
        if (convertView == null) {
            final ViewHolder h = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.module_space_factory_detail_station_item, parent, false);
            convertView.getMeasuredHeight();
            h.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            h.stationImg = (XBanner) convertView.findViewById(R.id.station_img);
            h.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            h.label1 = (TextView) convertView.findViewById(R.id.label1);
            h.label2 = (TextView) convertView.findViewById(R.id.label2);
            h.label3 = (TextView) convertView.findViewById(R.id.label3);
            h.btVisit = (Button) convertView.findViewById(R.id.bt_visit);
            h.labels = new ArrayList<>();
            h.labels.add(h.label1);
            h.labels.add(h.label2);
            h.labels.add(h.label3);
            h.stationImg.setmAdapter(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    ImageView iv = (ImageView) view.findViewById(R.id.iv);
                    // the page's own picture: a reused row shows another type than the one it was made for
                    ImageLoader.get(context, iv, (String) model);
                }
            });

            convertView.setTag(h);
        }
        final ViewHolder h = (ViewHolder) convertView.getTag();

        h.tvTitle.setText(bean.typeName);
        h.stationImg.setData(R.layout.module_space_factory_detail_station_item_element, bean.pictrueList, null);
        // All labels are hidden first, so a recycled row keeps none of its previous office type's
        // labels except those updateTags shows again.
        h.label1.setVisibility(View.GONE);
        h.label2.setVisibility(View.GONE);
        h.label3.setVisibility(View.GONE);
        h.tvPrice.setText("¥  " + bean.price + "/月");
        updateTags(h.labels, bean.labelList);
        h.btVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only when isLoginAndSkip returns true.
                if (CommonUtils.isLoginAndSkip()) {
                    ARouter.getInstance().build("/space/book/station")
                            .withInt("workShopId", bean.officeTypeId)
                            .withString("workShopName", bean.typeName)
                            .withInt("stationType", bean.spaceType)
                            .withString("workShopAddress", address)
                            .navigation();
                }
            }
        });

        return convertView;
    }

    /**
     * Shows and fills labels pairwise, up to the shorter of the two lists. Five label strings fill
     * all three views, while one string fills only label1 and leaves the other two hidden.
     */
    private void updateTags(List<TextView> labels, List<String> labelList) {
        int i = 0;
        for (; i < labelList.size() && i < labels.size(); i++) {
            labels.get(i).setVisibility(View.VISIBLE);
            labels.get(i).setText(labelList.get(i));
        }
    }
}
