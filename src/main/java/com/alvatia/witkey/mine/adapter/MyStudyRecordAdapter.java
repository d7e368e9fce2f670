/*
 * Lists learning records with a title, a coloured learning status, a cover image and a horizontal
 * strip of tags. onCreateViewHolder gives each new holder of view type 0 its own nested
 * MyStudyRecordLabelAdapter. convert later gets that adapter back from the nested RecyclerView and
 * swaps in the record's tags, so the two methods must stay in step.
 */
package com.alvatia.witkey.mine.adapter;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yalantis.ucrop.util.ScreenUtils;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.LearningRecord;

import java.util.List;

/**
 * Desc: 我的学习记录
 */
public class MyStudyRecordAdapter extends BaseQuickAdapter<LearningRecord, BaseViewHolder> {


    public MyStudyRecordAdapter(List<LearningRecord> data) {
        super(R.layout.bundle_mine_cell_study_record_item, data);
    }


    /**
     * The nested list is built once for each holder rather than on each bind. Only view type 0,
     * the adapter's normal data rows, gets it.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        if (viewType == 0) {
            RecyclerView recyclerView = baseViewHolder.getView(R.id.label_recycler_view);

            MyStudyRecordLabelAdapter zoomViewListAdapter = new MyStudyRecordLabelAdapter();
            recyclerView.setAdapter(zoomViewListAdapter);
            // The strip lays out horizontally. Nested scrolling is switched off so it does not
            // take part in the outer list's scrolling.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setNestedScrollingEnabled(false);
            // A transparent divider 3 dp wide adds a gap between labels without drawing a line.
            recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                    .colorResId(R.color.transparent)
                    .size(ScreenUtils.dip2px(mContext, 3))
                    .build());
        }
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, LearningRecord item) {
        helper.setText(R.id.class_name_tv, item.getTitle()
        );

        // 设置学习状态
        setLearnedStatusText(helper, item.getLearnedStatus());


        RecyclerView recyclerView = helper.getView(R.id.label_recycler_view);
        // The cast depends on onCreateViewHolder having attached this adapter type. A holder of
        // another view type would have none set, so getAdapter would return null.
        MyStudyRecordLabelAdapter adapter = (MyStudyRecordLabelAdapter) recyclerView.getAdapter();
        adapter.setNewData(item.getTags());

        ImageView imageView = helper.getView(R.id.class_image_iv);
        // The cover is loaded with rounded corners through the shared ImageLoader.
        ImageLoader.getRound(mContext,imageView,item.getVideoPhotoUrl(),3);
    }


    /**
     * 设置学习的状态文本提示，（未学习、学习中、已学完）
     */
    public void setLearnedStatusText(BaseViewHolder helper, int learnedStatus) {
        // These defaults cover every status except 1 and 2. For example, status 0 or 5 shows the
        // "no learn" string in #FF4A4A.
        int strResId = R.string.bundle_mine_no_learn;
        String color = "#FF4A4A";

        switch (learnedStatus) {
            case 1:
                strResId = R.string.bundle_mine_learning;
                color = "#FFA472";
                break;
            case 2:
                strResId = R.string.bundle_mine_learned;
                color = "#27BB59";
                break;
        }

        helper.setText(R.id.study_status_tv, strResId)
                .setTextColor(R.id.study_status_tv, Color.parseColor(color));
    }

}
