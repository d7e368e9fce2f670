/*
 * Feeds a RecyclerView of course cards from a list of CourseListResponse.DataBean entries. Callers
 * fill the list through addItems, which appends, or resetDatas, which replaces, and each triggers
 * a full redraw. onBindViewHolder then copies the title, description, category tag, source,
 * rounded picture and first VIP mark into the row's views. Tapping a row logs a click event and
 * routes to the course detail page with that course's id. The Context given to the constructor is
 * used both to inflate rows and to load images.
 */
package com.alvatia.witkey.forum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.config.ClickElement;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.model.CourseListResponse;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SchoolListAdapter extends RecyclerView.Adapter<SchoolListAdapter.SchoolListViewHolder> {


    /**
     * Backing list for every row: the position in onBindViewHolder indexes straight into it, so
     * getItemCount must stay equal to its size.
     */
    private List<CourseListResponse.DataBean> datas = new ArrayList<>();

    /**
     * Appends a page after the current rows; listVal must not be null, since ArrayList.addAll
     * would throw.
     */
    public void addItems(List<CourseListResponse.DataBean> listVal) {
        datas.addAll(listVal);
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows, for example on a refresh, so old entries never mix with the new list.
     */
    public void resetDatas(List<CourseListResponse.DataBean> listVal) {
        datas.clear();
        datas.addAll(listVal);
        notifyDataSetChanged();
    }

    @Override
    public SchoolListViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated against parent but not attached, so RecyclerView adds the view itself and the
        // parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.bundle_forum_school_list_item, parent, false);
        return new SchoolListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SchoolListViewHolder holder, int position) {
        if (holder instanceof SchoolListViewHolder) {
            final CourseListResponse.DataBean dataBean = datas.get(position);
            holder.titleView.setText(dataBean.getTitle());
            // Appending an empty string hands setText a String, so the CharSequence overload is
            // used.
            holder.descView.setText(dataBean.getAbout() + "");
            // Both branches set visibility because holders are reused, so a row with no category
            // name must actively hide a tag left over from an earlier row.
            if (!TextUtils.isEmpty(dataBean.getAssortmentName())) {
                holder.signView.setText(dataBean.getAssortmentName());
                holder.signView.setVisibility(View.VISIBLE);
            } else {
                holder.signView.setVisibility(View.GONE);
            }
            holder.sourceView.setText(dataBean.getPupBelong());
            ImageLoader.getRound(context, holder.imageView, dataBean.getLargePicture(), R.mipmap.bundle_form_circle_list_default, 4);
            // Only the first entry of the VIP level list is shown; a missing mark data, a null
            // list or an empty list hides the badge.
            if (dataBean.getMarkData() != null && dataBean.getMarkData().getVipLevel() != null && dataBean.getMarkData().getVipLevel().size() > 0) {
                holder.memberType.setText(dataBean.getMarkData().getVipLevel().get(0).getMarkName());
                holder.memberType.setVisibility(View.VISIBLE);
            } else {
                holder.memberType.setVisibility(View.GONE);
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs a fixed click element, then opens the detail route, passing the bound
                    // item's course id as courseId.
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("courses", "url"));

                    ARouter.getInstance().build("/bundle_forum/class_detail")
                            .withInt("courseId", dataBean.getCourseId())
                            .navigation();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class SchoolListViewHolder extends RecyclerView.ViewHolder {
        private TextView memberType;
        private TextView titleView;
        private TextView descView;
        private TextView sourceView;
        private TextView signView;
        private ImageView imageView;

        public SchoolListViewHolder(View itemView) {
            super(itemView);
            memberType = (TextView) itemView.findViewById(R.id.bundle_forum_school_list_item_mebtype);
            titleView = (TextView) itemView.findViewById(R.id.bundle_forum_school_list_item_title);
            descView = (TextView) itemView.findViewById(R.id.bundle_forum_school_list_item_desc);
            sourceView = (TextView) itemView.findViewById(R.id.bundle_forum_school_list_item_source);
            signView = (TextView) itemView.findViewById(R.id.bundle_forum_my_school_item_sign);
            imageView = (ImageView) itemView.findViewById(R.id.bundle_forum_school_list_item_img);
        }
    }


    private Context context;

    public SchoolListAdapter(Context context) {
        this.context = context;
    }

}
