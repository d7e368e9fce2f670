/*
 * Shows a full-screen drop-down with two three-column grids of names, one built from VIP levels
 * and one from facility services, each highlighting a single entry. The constructor reduces both
 * model lists to their names and passes them to init, which builds the views and adapters. A tap
 * on a cell moves that grid's checked index and then forwards the position to the matching
 * listener, while a tap on the root view closes the window. Callers can preset both highlights
 * with setVipsAndServiceDefChooseInfdex and read them back with the two getters.
 */
package com.alvatia.witkey.forum.widget.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnoren.platform.widget.pop.ResloverDropDownPopWindow;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.model.FacilitiesServiceInfo;
import com.alvatia.witkey.forum.model.VipLevel;

import java.util.ArrayList;
import java.util.List;

public class ClassRoomFiltratePopWindow extends ResloverDropDownPopWindow {
    RecyclerView bundleForumVipRv;
    RecyclerView bundleForumServiceRv;
    private SortChooseAdapter       vipAdapter;
    private SortChooseAdapter       serviceAdapter;
    private View                    view;
    private ClassRoomSortChooseListene  vipListener;
    private ClassRoomSortChooseListene  serviceListener;

    /**
     * Both lists must be non-null because the for-each loops dereference them; names keep the
     * input order, so a grid position maps back to the same index in the original model list.
     */
    public ClassRoomFiltratePopWindow(Context context, List<VipLevel> vipDatas, List<FacilitiesServiceInfo> serivceDatas) {
        super(context);
        List<String> vipStrDatas = new ArrayList<>();
        for (VipLevel vipData : vipDatas) {
            vipStrDatas.add(vipData.getName());
        }
        List<String> serviceStrDatas = new ArrayList<>();
        for (FacilitiesServiceInfo sericeData : serivceDatas) {
            serviceStrDatas.add(sericeData.getName());
        }
        init(context, vipStrDatas, serviceStrDatas);
    }

    private void init(Context context, List<String> vipDatas, List<String> serviceDatas) {
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x7d000000));
        // Outside touches are allowed and the window is left unfocusable, so it does not take
        // input focus from the screen beneath it.
        setOutsideTouchable(true);
        setFocusable(false);
        view = LayoutInflater.from(context).inflate(R.layout.bundle_forum_class_room_pop_sort_choose, null);
        bundleForumVipRv = (RecyclerView) view.findViewById(R.id.bundle_forum_vip_rv);
        bundleForumServiceRv = (RecyclerView) view.findViewById(R.id.bundle_forum_service_rv);
        bundleForumVipRv.setLayoutManager(new GridLayoutManager(context,3));
        bundleForumServiceRv.setLayoutManager(new GridLayoutManager(context,3));
        vipAdapter = new SortChooseAdapter(vipDatas);
        serviceAdapter = new SortChooseAdapter(serviceDatas);
        bundleForumVipRv.setAdapter(vipAdapter);
        bundleForumServiceRv.setAdapter(serviceAdapter);
        // Child clicks fire only because convert registers each cell's root layout with
        // addOnClickListener; the checked index is updated before the listener runs, so
        // getVipsChooseIndex already returns the new position inside choose.
        vipAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                vipAdapter.setCheckedIndex(position);
                if (vipListener != null) {
                    vipListener.choose(position);
                }
            }
        });
        serviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                serviceAdapter.setCheckedIndex(position);
                if (serviceListener != null) {
                    serviceListener.choose(position);
                }
            }
        });

        // Any tap that reaches the inflated root, rather than being handled by a cell, dismisses
        // the window.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);
    }
    public interface ClassRoomSortChooseListene {
        void choose(int position);
    }
    public void setVipListener(ClassRoomSortChooseListene  vipListener) {
        this.vipListener = vipListener;
    }
    public void setServiceListener(ClassRoomSortChooseListene  serviceListener) {
        this.serviceListener = serviceListener;
    }

    /**
     * Neither index is range-checked: a value outside its list, such as -1, simply matches no cell
     * in convert, and that grid then shows nothing highlighted.
     */
    public void setVipsAndServiceDefChooseInfdex(int vipIndex,int serviceIndex) {
        vipAdapter.setCheckedIndex(vipIndex);
        serviceAdapter.setCheckedIndex(serviceIndex);
    }
    public int getVipsChooseIndex() {
        return vipAdapter.getCheckedIndex();
    }
    public int getServiceChooseIndex() {
        return serviceAdapter.getCheckedIndex();
    }

    private class SortChooseAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
        /**
         * Starts at 0, so the first entry of each grid appears selected until a caller or a tap
         * changes it.
         */
        private int checkedIndex = 0;
        public SortChooseAdapter(@Nullable List<String> data) {
            super(R.layout.bundle_forum_cell_class_room_sort_item, data);
        }

        public int getCheckedIndex() {
            return checkedIndex;
        }

        public void setCheckedIndex(int checkedIndex) {
            this.checkedIndex = checkedIndex;
            // Rebinds every cell so that the old highlight is cleared as well as the new one
            // drawn.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.bundle_forum_class_room_sort_tv, item)
                    .addOnClickListener(R.id.bundle_forum_class_room_sort_root_layout);
            TextView bundleForumClassRoomSort = helper.getView(R.id.bundle_forum_class_room_sort_tv);
            // Only the cell whose adapter position equals checkedIndex is marked selected; for
            // example, checkedIndex 2 highlights the third cell.
            bundleForumClassRoomSort.setSelected(checkedIndex ==helper.getAdapterPosition());
        }
    }
}
