/*
 * Builds the classroom home page's course section and teacher section as standalone views from one
 * module entity. getCourse fills a NotMoveListView through CourseAdapter, while getTeacher adds
 * one inflated row per teacher to a LinearLayout. Every click handler first sets a page value and
 * logs a ClickElement through ZbjClickManager, then navigates. Details open a shared ARouter route
 * keyed by type and id, the course list opens ClassRoomListActivity, and the teacher list opens a
 * fixed route. No state is kept between calls, so each call returns a fresh view that the caller
 * must attach.
 */
package com.alvatia.witkey.forum.fragment.classroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.utils.MemberCardLevelUtils;
import com.telnoren.platform.widget.NotMoveListView;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.widget.CircleTextImageView;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.activity.ClassRoomListActivity;
import com.alvatia.witkey.forum.entity.ClassRoomListRequest;
import com.alvatia.witkey.forum.entity.ClassroomIndexModuleEntity;
import com.alvatia.witkey.forum.web.BridgeWebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so one instance can build any number of sections in any order.
 */
public class ClassroomContainer {

    /**
     * 获取课程
     */
    public View getCourse(final Context context, final ClassroomIndexModuleEntity.Module module) {

        // Inflated without a parent, so the layout root's layout_ attributes are dropped and
        // sizing depends on how the caller attaches the returned view.
        View v = LayoutInflater.from(context).inflate(R.layout.bundle_forum_fragment_classroom_course, null);

        TextView bundle_forum_fragment_classroom_course_title = v.findViewById(R.id.bundle_forum_fragment_classroom_course_title);
        TextView bundle_forum_fragment_classroom_course_more = v.findViewById(R.id.bundle_forum_fragment_classroom_course_more);
        NotMoveListView bundle_forum_fragment_classroom_course_listview = v.findViewById(R.id.bundle_forum_fragment_classroom_course_listview);
        List<ClassroomIndexModuleEntity.Module.Course> list = new ArrayList<>();

        bundle_forum_fragment_classroom_course_title.setText(module.getTitle());

        // Only a value of exactly 1 shows the link, so 0 or 2 both hide it. INVISIBLE rather than
        // GONE keeps the link's space, so the title row does not shift.
        if (module.getIsMore() == 1) {
            bundle_forum_fragment_classroom_course_more.setVisibility(View.VISIBLE);
        } else {
            bundle_forum_fragment_classroom_course_more.setVisibility(View.INVISIBLE);
        }

        // Copies the module's courses into a new list owned by the adapter. ArrayList.addAll
        // throws a NullPointerException if getModulDatas returns null.
        list.addAll(module.getModulDatas());

        CourseAdapter courseAdapter = new CourseAdapter(context, list);
        bundle_forum_fragment_classroom_course_listview.setAdapter(courseAdapter);

        bundle_forum_fragment_classroom_course_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resolves through CourseAdapter.getItem, which returns the course at that index
                // of the copied list.
                ClassroomIndexModuleEntity.Module.Course course = (ClassroomIndexModuleEntity.Module.Course) parent.getItemAtPosition(position);
                // Joins the module title and course id with "、", so a title "Hot" and id 42 give
                // "Hot、42". The page value is set before insertNormalLog in every handler here.
                ZbjClickManager.getInstance().setPageValue(module.getTitle() + "、" + course.getCourseId());
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("course_list", "课程"));
                jumpCourseDetail(course);
            }
        });

        bundle_forum_fragment_classroom_course_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().setPageValue(module.getTitle());
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "查看更多"));
                // Uses the clicked view's context to start the activity instead of the captured
                // one, and passes the module's MoreReq as the list filter.
                jumpCourseList(v.getContext(), module.getIsMoreReq());
            }
        });

        return v;
    }

    private void jumpCourseDetail(ClassroomIndexModuleEntity.Module.Course course) {
        // Shares its route with jumpTeacherDetail. Type 0 marks a course and the id is the course
        // id.
        ARouter.getInstance().build("/bundle_forum/classroom_detail_web_event").withInt("type", 0).withInt("id", course.getCourseId()).navigation();
    }

    /**
     * Copies the MoreReq filter fields one by one into a ClassRoomListRequest for
     * ClassRoomListActivity.
     */
    private void jumpCourseList(Context context, ClassroomIndexModuleEntity.Module.MoreReq moreReq) {
        ClassRoomListRequest re = new ClassRoomListRequest();
        re.setCategory(moreReq.getCategory());
        re.setSubCategory(moreReq.getSubCategory());
        re.setSelectedthirdLevelCategory(moreReq.getSelectedthirdLevelCategory());
        // Concatenating with an empty string turns the value into text, so 5 becomes "5" and a
        // null value would be sent as the text "null".
        re.setCurrentLevelId(moreReq.getCurrentLevelId() + "");
        re.setTagTag(moreReq.getTagTag() + "");
        re.setOrderBy(moreReq.getOrderBy());

        ClassRoomListActivity.startActivity(context, re);
    }


    /**
     * 获取讲师
     */
    public View getTeacher(final Context context, final ClassroomIndexModuleEntity.Module module) {

        View v = LayoutInflater.from(context).inflate(R.layout.bundle_forum_fragment_classroom_teacher, null);

        TextView bundle_forum_fragment_classroom_teacher_title = v.findViewById(R.id.bundle_forum_fragment_classroom_teacher_title);
        TextView bundle_forum_fragment_classroom_teacher_more = v.findViewById(R.id.bundle_forum_fragment_classroom_teacher_more);
        LinearLayout bundle_forum_fragment_classroom_teacher_list = v.findViewById(R.id.bundle_forum_fragment_classroom_teacher_list);

        bundle_forum_fragment_classroom_teacher_title.setText(module.getTitle());

        // Unlike getCourse, visibility here comes from isShowMore rather than a comparison with 1,
        // and hidden still keeps the space.
        if (module.isShowMore()) {
            bundle_forum_fragment_classroom_teacher_more.setVisibility(View.VISIBLE);
        } else {
            bundle_forum_fragment_classroom_teacher_more.setVisibility(View.INVISIBLE);
        }

        // Rows are added in list order. An empty list leaves the container empty while the title
        // still shows.
        for (int i = 0; i < module.getTeacherDatas().size(); i++) {
            bundle_forum_fragment_classroom_teacher_list.addView(createTeacherItem(context, module, module.getTeacherDatas().get(i)));
        }

        bundle_forum_fragment_classroom_teacher_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().setPageValue(module.getTitle());
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "查看更多"));

                jumpTeacherList(module.getIsMoreReq());
            }
        });

        return v;
    }

    /**
     * Type 1 marks a teacher on the shared detail route, and the id is the teacher's user id
     * rather than a course id.
     */
    private void jumpTeacherDetail(ClassroomIndexModuleEntity.Module.Teacher teacher) {
        ARouter.getInstance().build("/bundle_forum/classroom_detail_web_event").withInt("type", 1).withInt("id", teacher.getUserId()).navigation();
    }

    private void jumpTeacherList(ClassroomIndexModuleEntity.Module.MoreReq moreReq) {
        ARouter.getInstance().build("/bundle_forum/teacher_list").navigation();
    }

    /**
     * Inflates one teacher row. The module is passed only so the click log can carry its title.
     */
    private View createTeacherItem(Context context, ClassroomIndexModuleEntity.Module module, ClassroomIndexModuleEntity.Module.Teacher teacher) {
        View v = LayoutInflater.from(context).inflate(R.layout.bundle_forum_fragment_classroom_teacher_item, null);
        CircleTextImageView bundle_forum_fragment_classroom_teacher_item_img = (CircleTextImageView) v.findViewById(R.id.bundle_forum_fragment_classroom_teacher_item_img);
        TextView bundle_forum_fragment_classroom_teacher_item_name = (TextView) v.findViewById(R.id.bundle_forum_fragment_classroom_teacher_item_name);
        TextView bundle_forum_fragment_classroom_teacher_item_duty = (TextView) v.findViewById(R.id.bundle_forum_fragment_classroom_teacher_item_duty);

        ImageLoader.getImgWithName(context, teacher.getNickname(), bundle_forum_fragment_classroom_teacher_item_img, teacher.getLargeAvatar());
        // Appending an empty string turns a null nickname into the visible text "null" instead of
        // an empty label.
        bundle_forum_fragment_classroom_teacher_item_name.setText(teacher.getNickname() + "");
        bundle_forum_fragment_classroom_teacher_item_duty.setText(teacher.getTeachBelong());

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike course clicks, which log the raw course id, this logs the detail URL that
                // BridgeWebActivity.getUrl builds for type 1 and the user id.
                ZbjClickManager.getInstance().setPageValue(module.getTitle() + "、" + BridgeWebActivity.getUrl(1, teacher.getUserId()));
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("teacher_list", "讲师"));
                jumpTeacherDetail(teacher);
            }
        });

        return v;
    }

    /**
     * Static, so it holds no reference to the container. It only reads the list it receives from
     * getCourse.
     */
    static class CourseAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        private List<ClassroomIndexModuleEntity.Module.Course> datas = null;

        public CourseAdapter(Context context, List<ClassroomIndexModuleEntity.Module.Course> datas) {
            this.inflater = LayoutInflater.from(context);
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // Row count follows the list size, so an empty module yields an empty list view.
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, since courses carry no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View cv, ViewGroup parent) {

            ViewHolder holder;

            if (cv == null) {
                cv = inflater.inflate(R.layout.bundle_forum_fragment_classroom_course_item, null);
                holder = new ViewHolder();

                holder.bundle_forum_fragment_classroom_course_item_img = (ImageView) cv.findViewById(R.id.bundle_forum_fragment_classroom_course_item_img);
                holder.bundle_mine_fragment_classroom_course_item_member_level_icon = (ImageView) cv.findViewById(R.id.bundle_forum_fragment_classroom_course_item_member_level_icon);
                holder.bundle_forum_fragment_classroom_course_item_score = (TextView) cv.findViewById(R.id.bundle_forum_fragment_classroom_course_item_score);
                holder.bundle_forum_fragment_classroom_course_item_title = (TextView) cv.findViewById(R.id.bundle_forum_fragment_classroom_course_item_title);
                holder.bundle_forum_fragment_classroom_course_item_name = (TextView) cv.findViewById(R.id.bundle_forum_fragment_classroom_course_item_name);
                holder.bundle_forum_fragment_classroom_course_item_divide = cv.findViewById(R.id.bundle_forum_fragment_classroom_course_item_divide);
                holder.bundle_forum_fragment_classroom_course_item_duty = (TextView) cv.findViewById(R.id.bundle_forum_fragment_classroom_course_item_duty);
                holder.bundle_forum_fragment_classroom_course_item_tag = (TextView) cv.findViewById(R.id.bundle_forum_fragment_classroom_course_item_tag);

                cv.setTag(holder);
            } else {
                holder = (ViewHolder) cv.getTag();
            }

            ClassroomIndexModuleEntity.Module.Course course = datas.get(position);
            // Loads the cover rounded by ImageLoader, using the radius argument 4.
            ImageLoader.getRound(cv.getContext(), holder.bundle_forum_fragment_classroom_course_item_img, course.getCover(), 4);
            //会员等级标识
            MemberCardLevelUtils.setNewVipCardLevelIcon(holder.bundle_mine_fragment_classroom_course_item_member_level_icon, course.getCardLevelNew());

            holder.bundle_forum_fragment_classroom_course_item_title.setText(course.getTitle());
            holder.bundle_forum_fragment_classroom_course_item_name.setText(course.getNickname() + "");
            // A positive rating is shown to one decimal in the default locale with the "分" suffix,
            // so 4.56 becomes "4.6分". A zero or negative rating hides the score but keeps its
            // space.
            if (course.getRating() > 0) {
                holder.bundle_forum_fragment_classroom_course_item_score.setText(String.format("%.1f", course.getRating()) + "分");
                holder.bundle_forum_fragment_classroom_course_item_score.setVisibility(View.VISIBLE);
            } else {
                holder.bundle_forum_fragment_classroom_course_item_score.setVisibility(View.INVISIBLE);
            }

            // The divider and the duty text appear or hide together, so no divider is left
            // dangling beside an empty duty.
            if (!TextUtils.isEmpty(course.getTeachBelong())) {
                holder.bundle_forum_fragment_classroom_course_item_divide.setVisibility(View.VISIBLE);
                holder.bundle_forum_fragment_classroom_course_item_duty.setVisibility(View.VISIBLE);
                holder.bundle_forum_fragment_classroom_course_item_duty.setText(course.getTeachBelong() + "");
            } else {
                holder.bundle_forum_fragment_classroom_course_item_divide.setVisibility(View.INVISIBLE);
                holder.bundle_forum_fragment_classroom_course_item_duty.setVisibility(View.INVISIBLE);
            }


            // Shows the category name as a tag only when it is non-empty. Null and "" both hide
            // it.
            if (!TextUtils.isEmpty(course.getCategoryName())) {
                holder.bundle_forum_fragment_classroom_course_item_tag.setVisibility(View.VISIBLE);
                holder.bundle_forum_fragment_classroom_course_item_tag.setText(course.getCategoryName() + "");
            } else {
                holder.bundle_forum_fragment_classroom_course_item_tag.setVisibility(View.INVISIBLE);
            }


            return cv;
        }

        /**
         * Caches each row's child views so findViewById runs only when a row is first inflated.
         */
        static class ViewHolder {

            ImageView bundle_forum_fragment_classroom_course_item_img = null;
            ImageView bundle_mine_fragment_classroom_course_item_member_level_icon = null;
            TextView bundle_forum_fragment_classroom_course_item_score = null;
            TextView bundle_forum_fragment_classroom_course_item_title = null;
            TextView bundle_forum_fragment_classroom_course_item_name = null;
            View bundle_forum_fragment_classroom_course_item_divide = null;
            TextView bundle_forum_fragment_classroom_course_item_duty = null;
            TextView bundle_forum_fragment_classroom_course_item_tag = null;

        }

    }

}
