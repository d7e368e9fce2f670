/*
 * Binds one learning-environment card: title, nickname and reading amount as text, plus an avatar
 * and a banner loaded by URL. MyClassRoomAdapter uses it as the nested adapter of type 3 rows and
 * fills it through setNewData.
 */
package com.alvatia.witkey.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.LearnEnvironment;

import java.util.ArrayList;

public class MyClassRoomLeItemAdapter extends BaseQuickAdapter<LearnEnvironment, BaseViewHolder>{

    public MyClassRoomLeItemAdapter() {
        // Starts with an empty list that the parent row later replaces.
        super(R.layout.bundle_mine_cell_my_class_room_le_item,new ArrayList<LearnEnvironment>());
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnEnvironment item) {
        helper.setText(R.id.le_title_tv, item.getTitle())
                .setText(R.id.le_name_tv, item.getNickName())
                .setText(R.id.le_look_num_tv, item.getReadingAmount());
        // An empty photo or banner URL skips the load and clears the ImageView.
        ImageView headPortraitIv = helper.getView(R.id.le_head_portrait_iv);
        // Each image view gets either a load or an explicit clear.
        if (!TextUtils.isEmpty(item.getPhotoUrl())){
            ImageLoader.get(mContext,headPortraitIv,item.getPhotoUrl());
        } else {
            // Without the clear, a recycled row would keep showing the image from the item it held
            // before.
            headPortraitIv.setImageDrawable(null);
        }
        ImageView imgIv = helper.getView(R.id.le_img_iv);
        if (!TextUtils.isEmpty(item.getBannerUrl())){
            ImageLoader.get(mContext,imgIv,item.getBannerUrl());
        } else {
            imgIv.setImageDrawable(null);
        }
    }
}
