/*
 * Feeds a grid of sign-up categories. bindData replaces the adapter's own list with the given
 * items and redraws. getView shows each item's navName in a reused cell, stores the item as the
 * text view's tag, and marks the text view selected when isClick is set. Selection state lives on
 * the items, so changing isClick and calling bindData or notifyDataSetChanged redraws it.
 */
package com.alvatia.app.campaign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.model.campaign.CampaignSignUpMarketClassifyNavVO;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：signup classify grid adapter (the category navigation of the sign-up screen)
 */
public class SignupClassifyGvAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * This list is created once and only refilled, so later changes to the list passed into
     * bindData do not reach the grid.
     */
    private List<CampaignSignUpMarketClassifyNavVO> data;

    public SignupClassifyGvAdapter(Context context) {
        super();
        this.mContext = context;
        this.data = new ArrayList<CampaignSignUpMarketClassifyNavVO>();
    }

    /**
     * @Description: [ 功能描述 ：绑定数据 ]
     */
    public void bindData(List<CampaignSignUpMarketClassifyNavVO> data) {
        // Clearing first makes bindData a full replacement: calling it twice with the same three
        // items still gives three cells, not six.
        this.data.clear();
        this.data.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a missing cell is inflated. A recycled view already has the layout, so only its
        // text, tag and selected state are reset below.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_signup_classify_gv_item, viewGroup, false);
            view.setId(com.telnoren.platform.R.id.signup_classifygv_convertview);
        }
        TextView tvClassify = (TextView) view.findViewById(R.id.tv_classify);
        CampaignSignUpMarketClassifyNavVO vo = data.get(i);
        tvClassify.setText(vo.navName);
        // The activity reads the category back from this tag when the cell is clicked.
        tvClassify.setTag(vo);
        tvClassify.setSelected(vo.isClick);
        return view;
    }
}
