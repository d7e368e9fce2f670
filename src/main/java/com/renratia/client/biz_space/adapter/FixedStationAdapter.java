/*
 * Binds fixed-desk offers to rows with a sized picture, a remaining-desks label whose count is
 * coloured, price and unit, a tag strip and a reserve button. View holders of type 0 get their
 * picture height and a horizontal tag list with its own adapter once, when they are created.
 * convert then fills the texts and images for each item and swaps that item's tags into the nested
 * adapter. It casts that adapter, so it relies on the setup having run for every row it binds.
 */
package com.renratia.client.biz_space.adapter;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yalantis.ucrop.util.ScreenUtils;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.bean.FixedStation;

import java.util.List;

public class FixedStationAdapter extends BaseQuickAdapter<FixedStation, BaseViewHolder> {

    public FixedStationAdapter(List<FixedStation> data) {
        super(R.layout.bundle_space_cell_fixed_station_item, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);

        // The setup is done once per holder, not on every bind, and covers only type 0 holders.
        if (viewType == 0) {

            dynamicSetImageViewSize(baseViewHolder);

            RecyclerView recyclerView = (RecyclerView) baseViewHolder.getView(R.id.tag_recycler_view);

            ProductTagAdapter productTagAdapter = new ProductTagAdapter();
            recyclerView.setAdapter(productTagAdapter);

            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

            // Turning off nested scrolling stops the tag strip from claiming the outer list's
            // scroll gestures.
            recyclerView.setNestedScrollingEnabled(false);

            // Adds a 3 dp white gap between neighbouring tags.
            recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext).size(ScreenUtils.dip2px(mContext, 3)).color(Color.WHITE).build());
        }

        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, FixedStation item) {

        String count = item.getCanHireCount();
        // An empty count becomes "0" so the span range below stays valid.
        if (TextUtils.isEmpty(count))
            count = "0";

        SpannableString spannableString = new SpannableString(mContext.getString(R.string.bundle_space_remaining_station_s, count));

        // The colour starts at a fixed offset of 3, which assumes the formatted label puts the
        // count at character 3. A count of "8" colours only character 3, and "12" colours
        // characters 3 to 5.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0088FF")),
                3,
                3 + count.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.num_tv, spannableString);

        String price = item.getPrice();
        View unitTv = helper.getView(R.id.unit_tv);
        // Both an empty price and "0" show the no-quote text. The unit turns INVISIBLE rather than
        // GONE, so the row's layout does not shift.
        if (TextUtils.isEmpty(price) || "0".equals(price)) {
            price = "暂无报价";
            unitTv.setVisibility(View.INVISIBLE);
            helper.setText(R.id.unit_tv, "");
        } else {
            unitTv.setVisibility(View.VISIBLE);
            helper.setText(R.id.unit_tv, item.getUnit());
        }

        helper.setText(R.id.name_tv, item.getSpaceName())
                .setText(R.id.address_tv, item.getAddress())
                .setText(R.id.price_tv, price).addOnClickListener(R.id.now_reserve_btn);

        RecyclerView recyclerView = helper.getView(R.id.tag_recycler_view);
        ProductTagAdapter productTagAdapter = (ProductTagAdapter) recyclerView.getAdapter();
        // An item without tags clears the recycled strip so an earlier item's tags are not left
        // showing.
        if (item.getTags() == null || item.getTags().isEmpty()) {
            productTagAdapter.setNewData(null);
        } else {
            productTagAdapter.setNewData(item.getTags());
        }


        ImageView imageView = helper.getView(R.id.station_iv);
        // Only the first image is shown, with the placeholder used when the list is null or empty.
        if (item.getImgList() == null || item.getImgList().isEmpty()) {
            ImageLoader.getRound(mContext, imageView, R.drawable.bundle_plaform_img_placeholder_bg, 3);
        } else {
            ImageLoader.getRound(mContext, imageView, item.getImgList().get(0), R.drawable.bundle_plaform_img_placeholder_bg, R.drawable.bundle_plaform_img_placeholder_bg, 3);
        }

    }

    /**
     * 动态设置控件尺寸
     */
    private void dynamicSetImageViewSize(BaseViewHolder baseViewHolder) {
        // Height is the screen width minus 30 dp, divided by 1.56. At 720 px wide and 2× density
        // that is 720 − 60 = 660, and 660 / 1.56 gives 423 px.
        ImageView imageView = baseViewHolder.getView(R.id.station_iv);

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        int w = width - ScreenUtils.dip2px(mContext, 30);
        int h = (int) (w / 1.56);

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = h;
        imageView.setLayoutParams(params);
    }

}
