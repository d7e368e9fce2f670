/*
 * Shows a list of classification entries: each row has a logo, a title, a subtitle and a marker
 * that appears when the entry's isSignuped flag is 1. bindData replaces the whole list and
 * clearData empties it, and both redraw the list. getView reuses rows through a Holder kept in the
 * view tag.
 */
package com.alvatia.app.campaign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.cache.ImageUtils;
import com.alvatia.model.campaign.CampaignSignUpMarketClassifyList;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：signup classify list adapter
 */
public class SignupClassifyListAdapter extends BaseAdapter {

    private Context mContext;
    private List<CampaignSignUpMarketClassifyList> data;

    public SignupClassifyListAdapter(Context context) {
        super();
        this.mContext = context;
        this.data = new ArrayList<CampaignSignUpMarketClassifyList>();
    }

    /**
     * @Description: [ 功能描述 ：绑定数据 ]
     */
    public void bindData(List<CampaignSignUpMarketClassifyList> data) {
        // Replaces rather than appends: the old rows are dropped before the new ones are copied
        // in.
        this.data.clear();
        this.data.addAll(data);
        this.notifyDataSetChanged();
    }

    public void clearData(){
        this.data.clear();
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
        if (view == null) {
            // Inflated against the parent without attaching, so the XML layout parameters are
            // resolved for the list row.
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_signup_filter_list_item, viewGroup, false);
            Holder h = new Holder();
            h.ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
            h.tvName = (TextView) view.findViewById(R.id.tv_name);
            h.tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            h.ivIsSignup = (ImageView) view.findViewById(R.id.iv_is_signup);
            view.setTag(h);
            // Each new row also gets the same fixed view id from the platform resources.
            view.setId(com.telnoren.platform.R.id.signup_classifylist_convertview);
        }
        Holder h = (Holder) view.getTag();
        // A row with no tag is returned without being bound.
        if (h != null) {
            CampaignSignUpMarketClassifyList bean = (CampaignSignUpMarketClassifyList) getItem(i);
            if (bean != null) {
                ImageUtils.displayImage(h.ivAvatar, bean.logo, R.drawable.default_face);
                h.tvName.setText(bean.title);
                // The bound entry is kept in the name view's tag, so code holding only that view
                // can get back to its entry.
                h.tvName.setTag(bean);
                h.tvDesc.setText(bean.subtitle);
                // Visibility is set both ways because rows are recycled; only a flag of exactly 1
                // shows the marker.
                if(bean.isSignuped == 1 ){
                    h.ivIsSignup.setVisibility(View.VISIBLE);
                }else{
                    h.ivIsSignup.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }

    public static class Holder {
        public ImageView ivAvatar;
        public TextView tvName;
        public TextView tvDesc;
        public ImageView ivIsSignup;
    }
}
