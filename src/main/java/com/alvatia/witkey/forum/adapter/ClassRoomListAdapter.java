/*
 * Supplies rows for String items using the same row layout as ClassRoomCourseAdapter. convert
 * writes no item data, so each row shows the layout as inflated.
 */
package com.alvatia.witkey.forum.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvatia.witkey.forum.R;

import java.util.ArrayList;

public class ClassRoomListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ClassRoomListAdapter() {
        super(R.layout.bundle_forum_cell_class_room_item, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
