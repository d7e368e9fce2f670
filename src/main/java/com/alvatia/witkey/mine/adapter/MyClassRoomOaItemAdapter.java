/*
 * Binds one offline-activity card with title, address, date and an optional banner.
 * MyClassRoomAdapter uses it as the nested adapter of type 4 rows and fills it through setNewData.
 */
package com.alvatia.witkey.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.OfflineActivity;

import java.util.ArrayList;

public class MyClassRoomOaItemAdapter extends BaseQuickAdapter<OfflineActivity, BaseViewHolder>{

    public MyClassRoomOaItemAdapter() {
        // Starts empty until the parent row calls setNewData.
        super(R.layout.bundle_mine_cell_my_class_room_oa_item,new ArrayList<OfflineActivity>());
    }

    @Override
    protected void convert(BaseViewHolder helper, OfflineActivity item) {
        helper.setText(R.id.oa_title_tv,item.getTitle())
                .setText(R.id.oa_address_tv,item.getAddress())
                .setText(R.id.oa_date_tv,item.getActivityDate());
        // Only the banner is optional. With an empty URL the ImageView is cleared.
        ImageView imgIv = helper.getView(R.id.oa_img_iv);
        if (!TextUtils.isEmpty(item.getBannerUrl())){
            ImageLoader.get(mContext,imgIv,item.getBannerUrl());
        } else {
            // Clearing stops a recycled row from keeping the previous activity's banner.
            imgIv.setImageDrawable(null);
        }
    }
}
