/*
 * Binds a list of ListActivityApp records to list rows, inflating each row layout once and caching
 * its child views in a ViewHolder kept as the row's tag. getView fills the banner, level icon,
 * title, time, address, state and image cover for the item at the given position. It then calls
 * fullTags2, which builds at most two tag strings and passes them to a TagAdapter. Each row owns
 * its own TagAdapter, which feeds that row's LabelLayout and keeps its own copy of the strings,
 * replaced on every bind.
 */
package com.alvatia.witkey.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.utils.MemberCardLevelUtils;
import com.telnoren.platform.widget.LabelLayout;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.bean.ListActivityApp;

import java.util.ArrayList;
import java.util.List;

public class SalonListAdapter extends BaseAdapter{
    private Context context = null ;
    /**
     * Held by reference, not copied; getCount and getItem read it directly, so it must be non-null
     * and the adapter must be notified after the caller changes it.
     */
    private List<ListActivityApp> datas = null ;

    public SalonListAdapter(Context context, List<ListActivityApp> datas){
        this.context =  context ;
        this.datas = datas ;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        ViewHolder holder = null ;
        // A null convert view means no row is being recycled, so the layout is inflated and its
        // views are looked up once; recycled rows skip this branch.
        if(cv == null){
            cv = LayoutInflater.from(context).inflate(R.layout.bundle_forum_fragment_salon_list_layout_list_item ,null) ;
            holder = new ViewHolder() ;

            holder.bundle_forum_fragment_salon_list_layout_list_item_img = cv.findViewById(R.id.bundle_forum_fragment_salon_list_layout_list_item_img) ;
            holder.bundle_forum_fragment_salon_list_layout_list_item_img_cover = cv.findViewById(R.id.bundle_forum_fragment_salon_list_layout_list_item_img_cover) ;
            holder.bundle_forum_fragment_salon_list_layout_list_item_level_icon = cv.findViewById(R.id.bundle_forum_fragment_salon_list_layout_list_item_level_icon) ;
            holder.bundle_forum_fragment_salon_list_layout_list_item_title = cv.findViewById(R.id.bundle_forum_fragment_salon_list_layout_list_item_title) ;
            holder.bundle_forum_fragment_salon_list_layout_list_item_tag_container = cv.findViewById(R.id.bundle_forum_fragment_salon_list_layout_list_item_tag_container) ;
            holder.bundle_forum_fragment_salon_list_layout_list_item_time = cv.findViewById(R.id.bundle_forum_fragment_salon_list_layout_list_item_time) ;
            holder.bundle_forum_fragment_salon_list_layout_list_item_bottom_container_address = cv.findViewById(R.id.bundle_forum_fragment_salon_list_layout_list_item_bottom_container_address) ;
            holder.bundle_forum_fragment_salon_list_layout_list_item_bottom_container_state = cv.findViewById(R.id.bundle_forum_fragment_salon_list_layout_list_item_bottom_container_state) ;

            // The tag adapter is created once per inflated row and travels with the holder, so a
            // recycled row reuses it and no two rows share tag data.
            holder.adapter = new TagAdapter(context);
            holder.bundle_forum_fragment_salon_list_layout_list_item_tag_container.setAdapter(holder.adapter);

            // Storing the holder as the tag lets the else branch recover every child view without
            // another findViewById.
            cv.setTag(holder);
        } else{
            holder = (ViewHolder) cv.getTag() ;
        }

        ListActivityApp dto = (ListActivityApp) getItem(position) ;

        // The same blank drawable is passed for both drawable arguments; 4 is passed as the final
        // argument.
        ImageLoader.getRound(context, holder.bundle_forum_fragment_salon_list_layout_list_item_img,dto.getBannerUrl(),
                R.drawable.default_blank_img,R.drawable.default_blank_img, 4);
        MemberCardLevelUtils.setNewVipCardLevelIcon(holder.bundle_forum_fragment_salon_list_layout_list_item_level_icon, dto.getCardLevelNew());
        fullTags2(dto, holder);
        holder.bundle_forum_fragment_salon_list_layout_list_item_title.setText(dto.getActivityTitle());
        holder.bundle_forum_fragment_salon_list_layout_list_item_time.setText(dto.getDisplayTime());

        // Empty or null parts are skipped and each kept part gets a trailing space: province "A"
        // and city "B" give "A B ", and both empty give "". The text is always set, which clears
        // the previous item's address on a recycled row.
        String addr = "" ;
        addr += TextUtils.isEmpty(dto.getProvinceName()) ? "" : dto.getProvinceName() + " " ;
        addr += TextUtils.isEmpty(dto.getCityName()) ? "" : dto.getCityName() + " " ;
        holder.bundle_forum_fragment_salon_list_layout_list_item_bottom_container_address.setText(addr);
        holder.bundle_forum_fragment_salon_list_layout_list_item_bottom_container_state.setText(dto.getActivityStateShow());

        // Both branches set the background and visibility, because a recycled row still carries
        // the previous item's cover. Only state 5 gets the shape background; any other value gets
        // the gradient.
        switch(dto.getActivityTimeState()){
            case 5:
                holder.bundle_forum_fragment_salon_list_layout_list_item_img_cover.setBackgroundResource(R.drawable.bundle_forum_salon_img_cover_bg_shape);
                holder.bundle_forum_fragment_salon_list_layout_list_item_img_cover.setVisibility(View.VISIBLE);
                break ;
            default:
                holder.bundle_forum_fragment_salon_list_layout_list_item_img_cover.setBackgroundResource(R.drawable.bundle_forum_salon_img_cover_bottom_gradient_000_to_d6000);
                holder.bundle_forum_fragment_salon_list_layout_list_item_img_cover.setVisibility(View.VISIBLE);
                break ;
        }

        return cv;
    }

    /**
     * Caches one row's child views plus the TagAdapter bound to that row's tag container.
     */
    public static  class ViewHolder{
        public TagAdapter adapter = null ;
        ImageView bundle_forum_fragment_salon_list_layout_list_item_img = null ;
        View bundle_forum_fragment_salon_list_layout_list_item_img_cover = null ;
        ImageView bundle_forum_fragment_salon_list_layout_list_item_level_icon = null ;
        TextView bundle_forum_fragment_salon_list_layout_list_item_title = null ;
        LabelLayout bundle_forum_fragment_salon_list_layout_list_item_tag_container = null ;
        TextView bundle_forum_fragment_salon_list_layout_list_item_time = null ;
        TextView bundle_forum_fragment_salon_list_layout_list_item_bottom_container_address = null ;
        TextView bundle_forum_fragment_salon_list_layout_list_item_bottom_container_state = null ;
    }

    /**填充标签：活动类型加标签，最多显示两个*/
    private void fullTags2(ListActivityApp adt ,ViewHolder viewHolder) {
        // The type name always comes first. Appending "" turns a null name into the text "null"
        // rather than failing. Example: type "X" with tags [a, b, c] becomes [X, a, b, c] and is
        // then cut to [X, a].
        List<String> tagList = new ArrayList<>();
        tagList.add(adt.getActivityTypeName()+"");
        if (adt.getTags() != null && !adt.getTags().isEmpty()) {
            tagList.addAll(adt.getTags());
        }

        // subList returns a view of the ArrayList. That is enough here because refreshDatas copies
        // the strings into the tag adapter's own list.
        if (tagList.size() > 2) {
            tagList = tagList.subList(0, 2);
        }
        // Forced visible on every bind, so no earlier state of a recycled row can hide the tags.
        viewHolder.bundle_forum_fragment_salon_list_layout_list_item_tag_container.setVisibility(View.VISIBLE);
        viewHolder.adapter.refreshDatas(tagList);
    }


    public static class TagAdapter extends BaseAdapter{
        private LayoutInflater inflater = null ;
        private List<String> datas = new ArrayList<>() ;

        public TagAdapter(Context context){
            inflater = LayoutInflater.from(context) ;
        }

        /**
         * Clears and then copies, so the passed list is not kept and must be non-null.
         * notifyDataSetChanged then makes the LabelLayout redraw the new tags.
         */
        public void refreshDatas(List<String> list){
            datas.clear();
            datas.addAll(list);
            notifyDataSetChanged() ;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View cv, ViewGroup parent) {
            TagViewHolder tagViewHolder = null ;
            if(cv == null){
                tagViewHolder = new TagViewHolder() ;
                // Inflated with no parent; the holder is stored as the tag so a recycled tag view
                // only needs its text reset.
                cv = inflater.inflate(R.layout.bundle_forum_fragment_salon_list_layout_list_item_tag , null) ;
                tagViewHolder.item_tag_name = cv.findViewById(R.id.item_tag_name) ;
                cv.setTag(tagViewHolder);
            } else {
                tagViewHolder = (TagViewHolder) cv.getTag() ;
            }

            tagViewHolder.item_tag_name.setText(datas.get(position));

            return cv;
        }

        class TagViewHolder{
            TextView item_tag_name = null ;
        }

    }


}
