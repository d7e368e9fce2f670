/*
 * Lists company-scale options in a ListView, showing each scale's details text. The option whose
 * scaleId equals the stored selectId is drawn disabled. setSelectId only stores the id, so the
 * list changes on screen only after the adapter is refreshed.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.EnterpriseEntity;

import java.util.List;

/**
 * 用户选中的规模数据显示适配器
 */
public class SelectedScaleAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<EnterpriseEntity.SuperWorkUserCompanyScale> list = null;
    /**
     * -1 means no option is selected.
     */
    private int selectId = -1;

    public SelectedScaleAdapter(Context context, List<EnterpriseEntity.SuperWorkUserCompanyScale> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * The id is only stored here. The caller must call notifyDataSetChanged for the disabled row
     * to move.
     */
    public void setSelectId(int selectId){
        this.selectId = selectId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        ViewHolder holder = null;
        if (cv == null) {
            holder = new ViewHolder();
            cv = inflater.inflate(R.layout.activity_index_mine_person_selected_scale_item, null);
            holder.mine_person_selected_scale_item_text = (TextView) cv.findViewById(R.id.mine_person_selected_scale_item_text);
            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }

        EnterpriseEntity.SuperWorkUserCompanyScale scale = (EnterpriseEntity.SuperWorkUserCompanyScale) getItem(position);
        holder.mine_person_selected_scale_item_text.setText(scale.getScaleDetails());

        // The row is disabled when its id matches selectId, and enabled otherwise. With selectId
        // 3, only the row whose scaleId is 3 is disabled. With -1, every row stays enabled. Both
        // branches set the state because rows are recycled.
        if(selectId > -1 && selectId == scale.getScaleId()){
            holder.mine_person_selected_scale_item_text.setEnabled(false);
        } else {
            holder.mine_person_selected_scale_item_text.setEnabled(true);
        }

        return cv;
    }

    class ViewHolder {

        TextView mine_person_selected_scale_item_text = null;
    }
}
