/*
 * Renders a multi-type classroom list: types 1 and 2 show a header row, and types 3 and 4 each
 * hold a nested RecyclerView of learning-environment or offline-activity cards. The nested
 * adapters are built once per view holder in onCreateDefViewHolder. convert then only passes each
 * item's list to the adapter already attached, so it depends on that setup. The click listener is
 * handed to nested adapters only when a holder is created, so setOnItemClick must run before rows
 * are first created to reach them.
 */
package com.alvatia.witkey.mine.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.MyCourseInfoItemEntity;

import java.util.ArrayList;

public class MyClassRoomAdapter extends BaseMultiItemQuickAdapter<MyCourseInfoItemEntity, BaseViewHolder>{

    /**
     * Read only in onCreateDefViewHolder; a listener set after holders exist does not reach their
     * nested adapters.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClick;
    public MyClassRoomAdapter() {
        super(new ArrayList<MyCourseInfoItemEntity>());
        // Types 1 and 2 share one layout and types 3 and 4 share another; only the type number
        // decides which nested adapter gets attached.
        addItemType(1, R.layout.bundle_mine_cell_my_class_room_head_item);
        addItemType(2, R.layout.bundle_mine_cell_my_class_room_head_item);
        addItemType(3, R.layout.bundle_mine_cell_my_class_room_rv_item);
        addItemType(4, R.layout.bundle_mine_cell_my_class_room_rv_item);
    }

    public void setOnItemClick(BaseQuickAdapter.OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
        switch (viewType){
            case 3:
                // The type 3 and 4 layouts must contain a view with id recyclerView, or the setup
                // below has nothing to attach to.
                RecyclerView leRv = baseViewHolder.getView(R.id.recyclerView);
                MyClassRoomLeItemAdapter leAdatper = new MyClassRoomLeItemAdapter();
                if (onItemClick!=null){
                    leAdatper.setOnItemClickListener(onItemClick);
                }
                leRv.setAdapter(leAdatper);
                // Turning nested scrolling off keeps the inner list from joining nested scrolling,
                // so the outer list does the scrolling.
                leRv.setNestedScrollingEnabled(false);
                leRv.setLayoutManager(new LinearLayoutManager(mContext));
                break;
            case 4:
                RecyclerView oaRv = baseViewHolder.getView(R.id.recyclerView);
                MyClassRoomOaItemAdapter oaAdapter = new MyClassRoomOaItemAdapter();
                if (onItemClick!=null){
                    oaAdapter.setOnItemClickListener(onItemClick);
                }
                oaRv.setAdapter(oaAdapter);
                oaRv.setNestedScrollingEnabled(false);
                oaRv.setLayoutManager(new LinearLayoutManager(mContext));
                break;
        }
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCourseInfoItemEntity item) {
        // Types 1 and 2 fall through to the same handler; any other type is left unbound.
        switch (item.getItemType()){
            case 1:
            case 2:
                handleHeadView(helper,item);
                break;
            case 3:
                handleLearnEnvironmentView(helper,item);
                break;
            case 4:
                handleOfflineActivityView(helper,item);
                break;
        }
    }

    private void handleHeadView(BaseViewHolder helper, MyCourseInfoItemEntity item) {
        // The "more" view is registered as a clickable child, so its taps go to the base adapter's
        // child-click listener, not to onItemClick.
        helper.setText(R.id.head_title_name_tv, item.getHeadName())
            .addOnClickListener(R.id.head_more_tv);
    }

    private void handleLearnEnvironmentView(BaseViewHolder helper, MyCourseInfoItemEntity item) {
        RecyclerView leRv = helper.getView(R.id.recyclerView);
        // The cast relies on the adapter attached for type 3 in onCreateDefViewHolder; holders are
        // created per view type, so a type 3 row always gets that adapter.
        MyClassRoomLeItemAdapter adapter = (MyClassRoomLeItemAdapter) leRv.getAdapter();
        // setNewData replaces the nested list as a whole on every bind.
        adapter.setNewData(item.getLearnEnvironments());
    }

    private void handleOfflineActivityView(BaseViewHolder helper, MyCourseInfoItemEntity item) {
        RecyclerView oaRv = helper.getView(R.id.recyclerView);
        MyClassRoomOaItemAdapter adapter = (MyClassRoomOaItemAdapter) oaRv.getAdapter();
        adapter.setNewData(item.getOfflineActivitys());
    }
}
