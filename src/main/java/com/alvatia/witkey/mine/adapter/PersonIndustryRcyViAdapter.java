/*
 * Shows a grid of industry categories in a RecyclerView and lets the user toggle each one on or
 * off, up to a fixed maximum. The selection lives in the map passed to the constructor. The
 * adapter keeps that same map reference and adds or removes entries in place, so the caller reads
 * the final choice from its own map. Each tap changes the map and then redraws every row, and
 * binding restyles each row from whether its categoryId is a key in the map.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnoren.platform.utils.ToastUtils;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.user.listCategory.CategoryResData;

import java.util.List;
import java.util.Map;

public class PersonIndustryRcyViAdapter extends  RecyclerView.Adapter<PersonIndustryRcyViAdapter.IndustryViewHolder>{

    private List<CategoryResData> datas;
    /**
     * Keyed by categoryId. It is the caller's map, not a copy, so every toggle made here is
     * visible to the caller.
     */
    private Map<Integer, CategoryResData> selectedIDs = null;
    private Context context;
    /**
     * Upper bound on the map size that a tap may reach. With 0, no category can be added.
     */
    private int maxCount = 0;
    private int selectItem =-1;


    public PersonIndustryRcyViAdapter(Context context, Map<Integer, CategoryResData> selectedIDs, int maxCount, List<CategoryResData> dataLists) {
        this.context=context;
        this.selectedIDs = selectedIDs;
        this.datas=dataLists;
        this.maxCount = maxCount;
    }

    @Override
    public IndustryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IndustryViewHolder viewHolder =new IndustryViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_index_mine_person_industry_item,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(IndustryViewHolder holder, int position) {

        // Long names are cut to their first four characters plus "...". A six-character name shows
        // as its first four characters followed by "...". Names of four or fewer characters are
        // shown whole.
        if (datas.get(position).categoryName.length() > 4){
            holder.industryTv.setText(datas.get(position).categoryName.substring(0,4)+"...");
        } else {
            holder.industryTv.setText(datas.get(position).categoryName);
        }

        final CategoryResData ind = datas.get(position);
        // The style is chosen on every bind, not once, because recycled holders carry the previous
        // row's background and text colour.
        if (selectedIDs.containsKey(ind.categoryId)) {
            holder.industryTv.setBackgroundResource(R.drawable.bundle_mine_person_industry_item_orange_shape);
            holder.industryTv.setTextColor(Color.parseColor("#0088FF"));
        } else {
            holder.industryTv.setBackgroundResource(R.drawable.bundle_mine_person_industry_item_gray_shape);
            holder.industryTv.setTextColor(Color.parseColor("#999999"));
        }
        if (selectItem!=-1){
            if( selectItem==position ){
                holder.industryTv.setBackgroundResource( R.drawable.bundle_mine_person_industry_item_gray_shape);
                holder.industryTv.setTextColor(Color.parseColor("#999999"));
            }else{
                holder.industryTv.setBackgroundResource( R.drawable.bundle_mine_person_industry_item_orange_shape);
                holder.industryTv.setTextColor(Color.parseColor("#0088FF"));
            }

        }
        holder.industryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // A selected category is removed, whatever the count. An unselected one is added
                 // only while the map holds fewer than maxCount entries. With maxCount 3 and three
                 // already chosen, tapping a fourth shows the limit toast and changes nothing.
                 // notifyDataSetChanged rebinds all rows so their styles follow the map.
                 if (selectedIDs.containsKey(ind.categoryId)){
                     selectedIDs.remove(ind.categoryId);
                     notifyDataSetChanged();
                 } else if(selectedIDs.size() < maxCount){
                     selectedIDs.put(ind.categoryId, ind);
                     notifyDataSetChanged();

                 }else{
                     ToastUtils.show(v.getContext(),"最多选 " + maxCount + " 个");
                 }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind happens against it.
        return datas == null?0:datas.size();
    }


    class IndustryViewHolder extends RecyclerView.ViewHolder{
        TextView industryTv;
        public IndustryViewHolder(View itemView) {
            super(itemView);
            industryTv =(TextView) itemView.findViewById(R.id.module_account_item_industry_tv);
        }
    }
}
