/*
 * Shows SuitableTeachers entries through BaseQuickAdapter, one row per teacher, starting from an
 * empty list that is filled later through the base class. convert loads each photo as a circle and
 * sets the row's name, brief and identity texts from the item.
 */
package com.alvatia.witkey.forum.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.entity.SuitableTeachers;

import java.util.ArrayList;

/**
 * 师资团队Adapter
 */

public class TeacherAdapter extends BaseQuickAdapter<SuitableTeachers, BaseViewHolder> {

    public TeacherAdapter() {
        super(R.layout.bundle_forum_activity_teacher_list_item, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, SuitableTeachers item) {

        ImageView imageView = helper.getView(R.id.item_img_iv);
        ImageLoader.getCircle(mContext, imageView, item.getPhotoUrl());
        helper.setText(R.id.item_name_tv, item.getTeacherName())
                .setText(R.id.item_desc, item.getBrief())
                .setText(R.id.item_level_tv, item.getIdentity());

    }

}
