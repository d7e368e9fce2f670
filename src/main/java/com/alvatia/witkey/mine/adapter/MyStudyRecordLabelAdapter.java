/*
 * Shows each tag string as one item in the study record's nested label strip.
 */
package com.alvatia.witkey.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvatia.witkey.mine.R;

import java.util.ArrayList;

public class MyStudyRecordLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MyStudyRecordLabelAdapter() {
        // Starts from an empty mutable list, so MyStudyRecordAdapter can later replace the data
        // through setNewData.
        super(R.layout.bundle_mine_study_record_label_item, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.label_name_tv, item);
    }
}
