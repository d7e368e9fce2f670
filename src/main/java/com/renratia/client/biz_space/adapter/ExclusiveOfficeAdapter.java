/*
 * Binds office offers to rows with a sized picture, a coloured desk count, price and unit, a tag
 * strip and a reserve button. View holders of type 0 are set up once, when they are created: the
 * picture height is fixed and a horizontal tag list gets its own adapter. convert then refills
 * those views for each item, swapping new data into that nested adapter and routing reserve-button
 * clicks to the base adapter's child-click listener. convert casts the tag list's adapter, so it
 * relies on that one-time setup having run for every row it binds.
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
import com.renratia.client.biz_space.bean.ExclusiveOffice;

import java.util.List;

public class ExclusiveOfficeAdapter extends BaseQuickAdapter<ExclusiveOffice, BaseViewHolder> {

    public ExclusiveOfficeAdapter(List<ExclusiveOffice> data) {
        super(R.layout.bundle_space_cell_exclusive_office_item, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);

        // Only type 0 holders get the picture size and tag list; the work is done once per holder
        // rather than on every bind.
        if (viewType == 0) {

            dynamicSetImageViewSize(baseViewHolder);

            RecyclerView recyclerView = (RecyclerView) baseViewHolder.getView(R.id.tag_recycler_view);

            // Each holder owns one tag adapter, and convert replaces that adapter's data as the
            // row is recycled.
            ProductTagAdapter productTagAdapter = new ProductTagAdapter();
            recyclerView.setAdapter(productTagAdapter);

            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

            // Turning off nested scrolling keeps the tag strip from taking scroll gestures from
            // the outer list.
            recyclerView.setNestedScrollingEnabled(false);

            // Puts a 3 dp white gap between neighbouring tags.
            recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext).size(ScreenUtils.dip2px(mContext, 3)).color(Color.WHITE).build());

        }

        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExclusiveOffice item) {

        // 固定工位数量
        String fixedStationCount = item.getFixedStationCount();
        if (TextUtils.isEmpty(fixedStationCount))
            fixedStationCount = "0";

        SpannableString num;
        // An empty area selects the one-argument label; otherwise the area is passed in as a
        // second value.
        if (TextUtils.isEmpty(item.getArea())) {
            num = new SpannableString(mContext.getString(R.string.bundle_space_eo_station_s, fixedStationCount));
        } else {
            num = new SpannableString(mContext.getString(R.string.bundle_space_eo_station_s_s, fixedStationCount, item.getArea()));
        }

        // The span colours the first fixedStationCount.length() characters, which assumes the
        // label begins with that count. For "12" that is characters 0 to 2.
        num.setSpan(new ForegroundColorSpan(Color.parseColor("#0088FF")),
                0,
                fixedStationCount.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.num_tv, num);

        // 价格
        String price = item.getPrice();
        View unitTv = helper.getView(R.id.unit_tv);
        // An empty price or "0" shows the no-quote text. The unit is cleared and set to INVISIBLE
        // rather than GONE, so the row keeps its layout.
        if (TextUtils.isEmpty(price) || "0".equals(price)) {
            price = "暂无报价";
            unitTv.setVisibility(View.INVISIBLE);
            helper.setText(R.id.unit_tv, "");
        } else {
            unitTv.setVisibility(View.VISIBLE);
            helper.setText(R.id.unit_tv, item.getUnit());
        }

        helper.setText(R.id.community_tv, item.getSpaceName())
                .setText(R.id.name_tv, item.getOfficeName())
                .setText(R.id.address_tv, item.getAddress())
                .setText(R.id.price_tv, price)
                .addOnClickListener(R.id.now_reserve_btn);

        RecyclerView recyclerView = helper.getView(R.id.tag_recycler_view);
        ProductTagAdapter productTagAdapter = (ProductTagAdapter) recyclerView.getAdapter();

        // Missing tags clear the recycled tag list so tags from a previous item do not stay on
        // screen.
        if (item.getTags() == null || item.getTags().isEmpty()) {
            productTagAdapter.setNewData(null);
            productTagAdapter.notifyDataSetChanged();
        } else {
            productTagAdapter.setNewData(item.getTags());
        }

        ImageView imageView = helper.getView(R.id.station_iv);
        // Only the first image is shown, and the placeholder is used when there are no images.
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
        // Height is the screen width minus 30 dp, divided by 1.56. At 1080 px wide and 3× density,
        // that is 1080 − 90 = 990, and 990 / 1.56 gives 634 px. The width is left to match the
        // parent.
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
