/*
 * A full-screen dropdown popup that lists CommunityInfo items in a RecyclerView and draws the
 * selected item's name in blue and the others in dark gray. setNewData marks the current community
 * by matching space ids, then replaces the list. Tapping an item dismisses the popup, moves the
 * highlight and hands the item to the ChooseListener. Tapping the popup's root view only dismisses
 * it.
 */
package com.renratia.client.biz_space.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnoren.platform.widget.pop.ResloverDropDownPopWindow;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.bean.CommunityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区选择pop
 */

public class CommunityChoosePopWindow extends ResloverDropDownPopWindow {

    RecyclerView bundleForumRecycleview;
    private View view;
    /**
     * May be null, in which case item taps still update the highlight but report nothing. It can
     * be replaced at any time through setListener.
     */
    private ChooseListener listener;
    private SingleTextAdapter singleTextAdapter;

    public CommunityChoosePopWindow(Context context) {
        this(context, null);
    }

    public CommunityChoosePopWindow(Context context, ChooseListener listener) {
        super(context);
        this.listener = listener;
        init(context);
    }

    public void setListener(ChooseListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The 0x7d alpha gives a half-transparent black scrim behind the list.
        setBackgroundDrawable(new ColorDrawable(0x7d000000));
        // Outside touches and focus are disabled, so dismissal comes only from the root view or an
        // item tap.
        setOutsideTouchable(false);
        setFocusable(false);

        view = LayoutInflater.from(context).inflate(R.layout.bundle_space_pop_community_choose, null);

        bundleForumRecycleview = view.findViewById(R.id.recycler_view);
        singleTextAdapter = new SingleTextAdapter();

        bundleForumRecycleview.setLayoutManager(new LinearLayoutManager(context));
        bundleForumRecycleview.setAdapter(singleTextAdapter);

        singleTextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is updated after dismissing, so reopening the popup shows the
                // newly chosen row highlighted.
                dismiss();
                singleTextAdapter.setSelectedIndex(position);
                singleTextAdapter.notifyDataSetChanged();
                if (listener != null) {
                    CommunityInfo communityInfo = (CommunityInfo) adapter.getItem(position);
                    listener.choose(communityInfo);
                }
            }
        });
        // Taps on the root view outside the list rows dismiss the popup without choosing anything.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
    }

    /**
     * Both arguments and every spaceId must be non-null, because ids are compared by intValue. The
     * first match wins; for example, ids [3, 7, 9] with current id 7 select index 1. With no
     * match, the previous index stays, which is 0 at first, so the first row is highlighted.
     */
    public void setNewData(List<CommunityInfo> data, CommunityInfo communityInfo) {
        for (int i = 0; i < data.size(); i++) {
            CommunityInfo datum = data.get(i);
            if (datum.getSpaceId().intValue() == communityInfo.getSpaceId().intValue()) {
                singleTextAdapter.setSelectedIndex(i);
                break;
            }
        }
        // The index is set before the new data so that rows bind with the updated highlight.
        singleTextAdapter.setNewData(data);
    }


    /**
     * 回调接口
     */
    public interface ChooseListener {
        void choose(CommunityInfo item);
    }

    /**
     * 单选
     */
    private class SingleTextAdapter extends BaseQuickAdapter<CommunityInfo, BaseViewHolder> {
        /**
         * Defaults to 0 and is compared against each row's adapter position during binding.
         */
        private int selectedIndex;

        public SingleTextAdapter() {
            super(R.layout.bundle_space_cell_community_choose_item, new ArrayList<CommunityInfo>());
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        @Override
        protected void convert(BaseViewHolder helper, CommunityInfo item) {
            helper.setText(R.id.name_tv, item.getSpaceName());
            if (selectedIndex == helper.getAdapterPosition()) {
                helper.setTextColor(R.id.name_tv, Color.parseColor("#ff0088ff"));
            } else {
                helper.setTextColor(R.id.name_tv, Color.parseColor("#ff333333"));
            }
        }
    }
}
