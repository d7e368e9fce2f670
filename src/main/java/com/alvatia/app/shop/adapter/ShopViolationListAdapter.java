/*
 * Shows or hides each row's header time according to the item's own flag, on top of the base row
 * binding.
 */
package com.alvatia.app.shop.adapter;

import android.content.Context;
import android.view.View;

import com.alvatia.model.shop.ShopViolationInfo;

import java.util.List;

public class ShopViolationListAdapter extends ShopViolationBaseAdapter {

    public ShopViolationListAdapter(Context context, List<ShopViolationInfo> infos) {
        super(context, infos);
    }

    @Override
    protected void setItemHeader(ShopViolationInfo info) {
        // Hiding the header explicitly matters because a recycled row may still show a header from
        // its earlier item.
        if (info.isShowHeader()) {
            mHolder.mHeaderTime.setText(info.getHeaderTime());
            mHolder.mHeaderTime.setVisibility(View.VISIBLE);
        } else {
            mHolder.mHeaderTime.setVisibility(View.GONE);
        }
    }
}
