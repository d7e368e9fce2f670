/*
 * Binds Place items into RecyclerView cards through BaseQuickAdapter in two stages.
 * onCreateDefViewHolder sizes the photo and installs a horizontal ProductTagAdapter once per new
 * holder. convert fills each holder with the seat count, price and unit, space and place names,
 * time range, address, a badge, tags and the first image. The tag list's adapter is cast back to
 * ProductTagAdapter in convert, so binding relies on the setup done at creation.
 */
package com.renratia.client.biz_space.adapter;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yalantis.ucrop.util.ScreenUtils;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.bean.Place;

import java.util.List;

public class PlaceAdapter extends BaseQuickAdapter<Place, BaseViewHolder> {

    public PlaceAdapter(List<Place> data) {
        super(R.layout.bundle_space_cell_place_item, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
        // The view type 0 check limits the photo sizing and nested tag list setup to holders of
        // that type. Their adapter, horizontal layout manager and 3dp white divider then stay with
        // the holder for every later bind.
        if(viewType == 0){
            dynamicSetImageViewSize(baseViewHolder);
            RecyclerView recyclerView = baseViewHolder.getView(R.id.tag_recycler_view);
            ProductTagAdapter adapter = new ProductTagAdapter();
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                    .size(ScreenUtils.dip2px(mContext, 3))
                    .color(Color.WHITE)
                    .build());
        }
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, Place item) {
        String peopleCount = item.getPeopleCount();
        // A null or empty count becomes "0", which keeps the highlighted range at least one
        // character long.
        if(TextUtils.isEmpty(peopleCount)) peopleCount = "0";
        SpannableString num = new SpannableString(mContext.getString(R.string.bundle_space_place_station_s, peopleCount));
        // Highlights peopleCount.length() characters from offset 4; a count of "8" colors offset 4
        // only, and "120" colors offsets 4 to 7.
        num.setSpan(new ForegroundColorSpan(Color.parseColor("#0088FF")), 4, 4 + peopleCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.num_tv, num);


        String price = item.getPrice();
        View viewById = helper.getView(R.id.unit_tv);
        // A null, empty or "0" price shows a fixed no-quote label and hides the unit while keeping
        // its space. The unit text is also cleared so recycled cards don't keep an old unit. Any
        // other price shows the item's unit.
        if(TextUtils.isEmpty(price) || "0".equals(price)){
            price = "暂无报价";
            viewById.setVisibility(View.INVISIBLE);
            helper.setText(R.id.unit_tv, "");
        }else{
            viewById.setVisibility(View.VISIBLE);
            helper.setText(R.id.unit_tv, item.getUnit());
        }

        helper.setText(R.id.community_tv, item.getSpaceName())
                .setText(R.id.name_tv, item.getPlaceName())
                .setText(R.id.time_tv, mContext.getString(R.string.bundle_space_mr_time_s, item.getStartTime(), item.getEndTime()))
                .setText(R.id.address_tv, item.getAddress())
                .setText(R.id.price_tv, price)
                .setVisible(R.id.allow_vip_iv, !item.isOpen())
        ;
        RecyclerView recyclerView = helper.getView(R.id.tag_recycler_view);
        ProductTagAdapter adapter = (ProductTagAdapter) recyclerView.getAdapter();
        // With no tags, the adapter data is replaced with null and refreshed. Otherwise the item's
        // own tag list is handed to the adapter directly, not copied, and ProductTagAdapter still
        // shows at most three of those tags.
        if(item.getTags() == null || item.getTags().isEmpty()){
            adapter.setNewData(null);
            adapter.notifyDataSetChanged();
        }else{
            adapter.setNewData(item.getTags());
        }
        ImageView imageView = helper.getView(R.id.station_iv);
        // The placeholder stands in for a missing or empty image list; otherwise only the first
        // image is loaded.
        if(item.getImgList()==null || item.getImgList().isEmpty()){
            ImageLoader.getRound(mContext, imageView, R.drawable.bundle_plaform_img_placeholder_bg, 3);
        }else{
            ImageLoader.getRound(mContext, imageView, item.getImgList().get(0), R.drawable.bundle_plaform_img_placeholder_bg, R.drawable.bundle_plaform_img_placeholder_bg, 3);
        }
    }

    /**
     * Height is (screen width - 30dp) / 1.56, truncated to int. On a 720 px screen where 30dp
     * equals 60 px, w = 660 and h = 423. Width is MATCH_PARENT, so only the height follows the
     * ratio.
     */
    private void dynamicSetImageViewSize(BaseViewHolder baseViewHolder) {
        ImageView view = baseViewHolder.getView(R.id.station_iv);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        DisplayMetrics dm=mContext.getResources().getDisplayMetrics();
        int wid=dm.widthPixels;
        int w = wid - ScreenUtils.dip2px(mContext, 30);
        int h = (int)(w / 1.56);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = h;
        view.setLayoutParams(layoutParams);
    }
}
