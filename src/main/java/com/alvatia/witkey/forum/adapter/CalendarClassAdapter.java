/*
 * Fills an AdapterView with course rows from a list of CourseDataActivity items, reusing row views
 * through a ViewHolder stored in each view's tag. Only position 0 shows a section header carrying
 * a "see all" link. Each row sets image, title, member-level icon, category, description and an
 * optional state label. Clicks record a log through ZbjClickManager and then navigate by ARouter
 * path to the full course list or to one course's detail page. The constructor keeps the given
 * list reference, so changes to that list show up after the adapter is notified.
 */
package com.alvatia.witkey.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.utils.MemberCardLevelUtils;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.bean.CourseDataActivity;

import java.util.ArrayList;
import java.util.List;

public class CalendarClassAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty default is replaced by the constructor argument, so this can end up null. getCount
     * treats null as zero rows.
     */
    private List<CourseDataActivity> data = new ArrayList<>();


    public CalendarClassAdapter(Context context, List<CourseDataActivity> data) {

        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // With a null list this returns 0, so getItem and getView are not asked for any position.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids follow list order and change when items are
        // inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder = null;
        if(convertView==null) {

            holder = new ViewHolder();

            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.bundle_forum_calendar_class_adapter_item_view, null);

            holder.contentLayout= (RelativeLayout) convertView.findViewById(R.id.content_layout);

            holder.titleLayout = (RelativeLayout)convertView.findViewById(R.id.calendar_class_adapter_item_title_layout);

            holder.contentImg= (ImageView) convertView.findViewById(R.id.content_img);

            holder.member_level_icon = (ImageView) convertView.findViewById(R.id.member_level_icon);

            holder.nameTv= (TextView) convertView.findViewById(R.id.name_tv);

            holder.flagTv= (TextView) convertView.findViewById(R.id.flag_tv);

            holder.stateTv= (TextView) convertView.findViewById(R.id.state_tv);

            holder.stateImg= (ImageView) convertView.findViewById(R.id.state_img);

            holder.infoTv= (TextView) convertView.findViewById(R.id.info_tv);

            holder.checkMore = (TextView)convertView.findViewById(R.id.all_class_tv);

            convertView.setTag(holder);
        }
        else {

            holder = (ViewHolder) convertView.getTag();
        }

        // The header must be hidden explicitly for other positions, because a view recycled from
        // row 0 would otherwise keep it visible.
        if(i==0) {

            holder.titleLayout.setVisibility(View.VISIBLE);
        }
        else {

            holder.titleLayout.setVisibility(View.GONE);
        }

        final CourseDataActivity info = data.get(i);
        //setContentImg
        if (!TextUtils.isEmpty(info.getLargePicture())) {
            // The image loads only for a non-empty URL; with no URL the ImageView is left as it
            // is.
            ImageLoader.get(context, holder.contentImg, info.getLargePicture());
        }

        //setNameTv
        setView(holder.nameTv,info.getTitle());

        //setMemberLevelTv
        if(info.getMarkData() != null && info.getMarkData().vipLevel!=null && info.getMarkData().vipLevel.size()>0 && info.getMarkData().vipLevel.get(0)!=null &&
                !TextUtils.isEmpty(info.getMarkData().vipLevel.get(0).markName)){
            holder.member_level_icon.setVisibility(View.VISIBLE);
            MemberCardLevelUtils.setNewVipCardLevelIcon(holder.member_level_icon,info.getCardLevelNew());
        }else {
            holder.member_level_icon.setVisibility(View.GONE);
        }

        //setFlagTv
        setView(holder.flagTv,info.getAssortmentName());

        //setInfoTv
        setView(holder.infoTv,info.getAbout());

        //setStateTv
        if(!TextUtils.isEmpty(info.getPupBelong())) {

            holder.stateImg.setVisibility(View.VISIBLE);

            holder.stateTv.setVisibility(View.VISIBLE);

            holder.stateTv.setText(info.getPupBelong());
        }
        else {
            holder.stateImg.setVisibility(View.GONE);

            holder.stateTv.setVisibility(View.GONE);
        }

        //ViewSetOnClickListener
        holder.checkMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The "see all" click sets the page value to "", while the row click below sets it
                // to the course id.
                ZbjClickManager.getInstance().setPageValue("");
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","全部课程"));
                ARouter.getInstance().build("/bundle_forum/class_room_list").navigation();
            }
        });

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ZbjClickManager.getInstance().setPageValue(info.getCourseId());
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("course_list","课程"));

                // courseId must parse as a decimal int, because parseInt runs before navigation.
                // The detail page receives type 0 and that id, for example "42" becomes id 42.
                ARouter.getInstance().build("/bundle_forum/classroom_detail_web_event").withInt("type",0).withInt("id", Integer.parseInt(info.getCourseId())).navigation();
            }
        });

        return convertView;
    }

    /**
     * Leaves the TextView unchanged when str is null or empty, and sets the text only when there
     * is content.
     */
    private void setView(TextView tv,String str) {

        if(!TextUtils.isEmpty(str)) {

            tv.setText(str);
        }
    }

    /**
     * Caches the row's child views in the view tag, so findViewById runs only when a row is first
     * inflated.
     */
    private static class ViewHolder {

        RelativeLayout titleLayout;
        TextView checkMore;
        RelativeLayout contentLayout;
        ImageView contentImg;
        ImageView member_level_icon;
        TextView nameTv;
        TextView flagTv;
        TextView stateTv;
        ImageView stateImg;
        TextView infoTv;
    }
}
