/*
 * Lists past search terms, one per row. Both the term's text view and the delete view are
 * registered as child-click targets. The host handles choosing and removing a term through the
 * adapter's item child click listener and tells the two apart by view id.
 */
package com.alvatia.witkey.forum.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvatia.witkey.forum.R;

import java.util.ArrayList;

public class ClassRoomSearchRecordAdatper extends BaseQuickAdapter<String, BaseViewHolder> {

    public ClassRoomSearchRecordAdatper() {
        super(R.layout.bundle_forum_cell_class_room_recent_record_item, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.bundle_forum_item_name, item)
                .addOnClickListener(R.id.bundle_forum_item_name)
                .addOnClickListener(R.id.bundle_forum_item_delete);
    }
}
