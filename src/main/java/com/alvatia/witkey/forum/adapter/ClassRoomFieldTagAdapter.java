/*
 * Shows each String as a tag label. ClassRoomCourseAdapter creates one per course row and refills
 * it with that course's single category name.
 */
package com.alvatia.witkey.forum.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvatia.witkey.forum.R;

import java.util.ArrayList;

public class ClassRoomFieldTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ClassRoomFieldTagAdapter() {
        super(R.layout.bundle_forum_cell_class_room_field_tag_item, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.bundle_forum_class_room_field_tag_name_tv, item);
    }
}
