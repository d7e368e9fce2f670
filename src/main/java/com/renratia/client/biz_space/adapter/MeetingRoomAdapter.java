/*
 * Binds MeetingRoom items into RecyclerView cards through BaseQuickAdapter. onCreateDefViewHolder
 * prepares each new holder once, sizing the photo from the screen width and installing a
 * horizontal ProductTagAdapter in the nested tag list. convert then fills that holder for each
 * item: a highlighted seat count, price and unit, names, a time range, a badge, tags and the first
 * image. convert depends on the tag adapter installed at creation, because it casts the nested
 * list's adapter back to ProductTagAdapter.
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
import com.renratia.client.biz_space.bean.MeetingRoom;

import java.util.ArrayList;
import java.util.List;

public class MeetingRoomAdapter extends BaseQuickAdapter<MeetingRoom, BaseViewHolder> {

    public MeetingRoomAdapter(List<MeetingRoom> data) {
        super(R.layout.bundle_space_cell_meeting_room_item, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
        // Only view type 0 gets the photo sizing and tag list setup. The nested list keeps its
        // adapter, layout manager and white 3dp divider across rebinds, so none of this is
        // repeated in convert.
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
    protected void convert(BaseViewHolder helper, MeetingRoom item) {
        String peopleCount = item.getPeopleCount();
        // A null or empty count falls back to "0", so the span below always covers at least one
        // character.
        if(TextUtils.isEmpty(peopleCount)) peopleCount = "0";
        SpannableString num;
        // Rooms with no area use the single-argument station string; otherwise the area is
        // formatted in as well.
        if (TextUtils.isEmpty(item.getArea())){
            num = new SpannableString(mContext.getString(R.string.bundle_space_place_station_s, peopleCount));
        }else{
            num = new SpannableString(mContext.getString(R.string.bundle_space_mr_station_s, peopleCount, item.getArea()));
        }
        // Colors peopleCount.length() characters starting at offset 4 of the formatted text; for a
        // count of "12" the span covers offsets 4 to 6.
        num.setSpan(new ForegroundColorSpan(Color.parseColor("#0088FF")), 4, 4 + peopleCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.num_tv, num);

        String price = item.getPrice();
        View viewById = helper.getView(R.id.unit_tv);
        // A null, empty or "0" price shows a fixed no-quote label and hides the unit. INVISIBLE
        // keeps the unit's space in the layout, and clearing its text stops a recycled card from
        // keeping an old unit.
        if(TextUtils.isEmpty(price) || "0".equals(price)){
            price = "暂无报价";
            viewById.setVisibility(View.INVISIBLE);
            helper.setText(R.id.unit_tv, "");
        }else{
            viewById.setVisibility(View.VISIBLE);
            helper.setText(R.id.unit_tv, item.getUnit());
        }

        helper.setText(R.id.community_tv, item.getSpaceName())
                .setText(R.id.name_tv, item.getBoardroomName())
                .setText(R.id.time_tv, mContext.getString(R.string.bundle_space_mr_time_s, item.getStartTime(), item.getEndTime()))
                .setText(R.id.price_tv, price)
                .setVisible(R.id.allow_vip_iv, !item.isOpen())
        ;
        RecyclerView recyclerView = helper.getView(R.id.tag_recycler_view);
        ProductTagAdapter adapter = (ProductTagAdapter) recyclerView.getAdapter();
        // With no tags, the adapter's own list is cleared in place. The other branch passes a new
        // ArrayList, so this in-place clear never empties the item's own tag list.
        if(item.getTags() == null || item.getTags().isEmpty()){
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }else{
            adapter.setNewData(new ArrayList<>(item.getTags()));
        }
        ImageView imageView = helper.getView(R.id.station_iv);
        // With no images only the placeholder drawable is loaded; otherwise the first URL is
        // loaded with the placeholder passed for both drawable arguments.
        if(item.getImgList()==null || item.getImgList().isEmpty()){
            ImageLoader.getRound(mContext, imageView, R.drawable.bundle_plaform_img_placeholder_bg, 3);
        }else{
            ImageLoader.getRound(mContext, imageView, item.getImgList().get(0), R.drawable.bundle_plaform_img_placeholder_bg, R.drawable.bundle_plaform_img_placeholder_bg, 3);
        }
    }

    /**
     * Sets the photo height from the screen width: w is the width minus 30dp, and h is w / 1.56
     * truncated to int. On a 1080 px screen where 30dp comes to 90 px, w = 990 and h = 634. Width
     * is set to MATCH_PARENT, so only the height follows the ratio.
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
