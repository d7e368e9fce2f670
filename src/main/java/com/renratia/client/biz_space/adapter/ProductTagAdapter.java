/*
 * Renders StationTag names as tag cells and caps how many of them appear.
 */
package com.renratia.client.biz_space.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.bean.StationTag;

import java.util.ArrayList;

public class ProductTagAdapter extends BaseQuickAdapter<StationTag, BaseViewHolder> {

    public ProductTagAdapter() {
        // Starts from an empty list, so an adapter built here shows nothing until data is set.
        super(R.layout.bundle_space_cell_product_tag_item, new ArrayList<StationTag>());
    }

    @Override
    protected void convert(BaseViewHolder helper, StationTag item) {
        helper.setText(R.id.tag_tv, item.getTagName());

    }

    @Override
    public int getItemCount() {
        // Returns at most three: five tags give 3, two give 2 and none give 0, so convert never
        // binds positions past the third tag.
        int itemCount = super.getItemCount();
        return itemCount>3 ? 3 : itemCount;
    }
}
