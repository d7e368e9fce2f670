/*
 * Shows one cell per order-progress entry with its count and name, colouring the count with
 * module_base_999999 when it equals "0" and module_base_FF6900 otherwise.
 */
package com.alvatia.app.main_frame.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvatia.model.order.OrderProgressCountResponse;
import com.alvatia.witkey.R;

import java.util.ArrayList;

public class HomeMyOrderAdapter extends BaseQuickAdapter<OrderProgressCountResponse.OrderProgressEntity,BaseViewHolder> {



    @Override
    protected void convert(BaseViewHolder helper, OrderProgressCountResponse.OrderProgressEntity item) {
        // The test is against the string "0", so a null count or a value such as "00" gets the
        // highlight colour.
        if("0".equals(item.getCount())){
            helper.setTextColor(R.id.count_tv,mContext.getResources().getColor(com.telnoren.platform.R.color.module_base_999999));
        }else{
            helper.setTextColor(R.id.count_tv,mContext.getResources().getColor(com.telnoren.platform.R.color.module_base_FF6900));
        }
        helper.setText(R.id.count_tv,item.getCount())
        .setText(R.id.name_tv,item.getName());
    }



    /**
     * Starts with an empty list; entries are supplied later through BaseQuickAdapter.
     */
    public HomeMyOrderAdapter() {
        super(R.layout.cell_home_my_order_count_item,new ArrayList<OrderProgressCountResponse.OrderProgressEntity>());
    }
}
