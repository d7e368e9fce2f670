/*
 * Shows the user's saved courses as a list, where each row has a cover, title, text fields and
 * optional tags, and a tap opens the course detail screen. The adapter owns its list. resetDatas
 * replaces its contents and addItems appends to it, and both then rebind every row.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.rake.courseFavorite.CourseFavoriteDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 我的学校列表
 */
@Deprecated
public class MySchoolListAdapter extends RecyclerView.Adapter<MySchoolListAdapter.MySchoolListViewHolder> {
    /**
     * Created here and never reassigned, so it is never null and getItemCount needs no null check.
     */
    private List<CourseFavoriteDTO> datas = new ArrayList<>();
    private Context context;


    public MySchoolListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given items into the adapter's own list instead of keeping the caller's list. The
     * argument must not be null, because ArrayList.addAll throws on null.
     */
    public void resetDatas(List<CourseFavoriteDTO> listVal) {
            datas.clear();
            datas.addAll(listVal);
            notifyDataSetChanged();
    }

    /**
     * Appends after the current items. A null argument throws, as in resetDatas.
     */
    public void addItems(List<CourseFavoriteDTO> listVal) {

            datas.addAll(listVal);
            notifyDataSetChanged();

    }

    @Override
    public MySchoolListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.bundle_mine_school_list_item, parent, false);
        return new MySchoolListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MySchoolListViewHolder holder, final int position) {
        if (!(holder instanceof MySchoolListViewHolder))
            return;
        // The entry is read at bind time and captured by the click handler, so a later tap uses
        // that course's id.
        final CourseFavoriteDTO courseFavoriteDTO = datas.get(position);
        holder.titleView.setText(courseFavoriteDTO.courseTitle);
        // An empty or null introduction blanks the view, so a recycled row never keeps old text.
        if(!TextUtils.isEmpty(courseFavoriteDTO.courseIntroduction)){
            holder.descView.setText(""+courseFavoriteDTO.courseIntroduction);
        } else {
            holder.descView.setText("");
        }
        // The category tag is shown only with text and hidden otherwise, so it takes no space on
        // rows without a category.
        if(!TextUtils.isEmpty(courseFavoriteDTO.courseCategory)){
            holder.signView.setText(courseFavoriteDTO.courseCategory);
            holder.signView.setVisibility(View.VISIBLE);
        } else {
            holder.signView.setVisibility(View.GONE);
        }
        holder.sourceView.setText(courseFavoriteDTO.courseSource);
        // Loads the cover into a rounded image, passing the default banner mipmap and 4 with the
        // URL.
        ImageLoader.getRound(context,holder.imageView,courseFavoriteDTO.courseCover,R.mipmap.bundle_mine_club_banner_default,4);
        // The member type label is hidden when empty and shown with its text otherwise.
        if(TextUtils.isEmpty(courseFavoriteDTO.memberType)){
            holder.memberType.setVisibility(View.GONE);
        } else {
            holder.memberType.setVisibility(View.VISIBLE);
            holder.memberType.setText(courseFavoriteDTO.memberType);
        }
        // Tapping the row opens the class detail route with the course's integer id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/bundle_forum/class_detail")
                        .withInt("courseId",courseFavoriteDTO.coureseId)
                        .navigation();
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * Looks up the six row views once when the row is inflated.
     */
    class MySchoolListViewHolder extends RecyclerView.ViewHolder {

        private TextView memberType;
        private TextView titleView;
        private TextView descView;
        private TextView sourceView;
        private TextView signView;
        private ImageView imageView;

        public MySchoolListViewHolder(View itemView) {
            super(itemView);
            memberType = (TextView) itemView.findViewById(R.id.bundle_forum_school_list_item_mebtype);
            titleView = (TextView) itemView.findViewById(R.id.bundle_forum_school_list_item_title);
            descView = (TextView) itemView.findViewById(R.id.bundle_forum_school_list_item_desc);
            sourceView = (TextView) itemView.findViewById(R.id.bundle_forum_school_list_item_source);
            signView = (TextView) itemView.findViewById(R.id.bundle_forum_my_school_item_sign);
            imageView = (ImageView) itemView.findViewById(R.id.bundle_forum_school_list_item_img);

        }
    }
}
