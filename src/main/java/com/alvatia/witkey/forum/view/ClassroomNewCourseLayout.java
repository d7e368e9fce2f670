/*
 * Shows a row of course category tabs above a horizontal row of courses. setData inflates the
 * layout and fills both rows from a ClassroomCourseData. Tapping an unselected tab marks it
 * selected and asks the shared ClassroomController from getInstance for that category's courses,
 * which then replace the course row. With categories present the row uses recommend-style item
 * views; without them the tabs are hidden and new-course item views are used. setData must run
 * first, and setUserIdentity must run before a tab tap for the identity to reach the request.
 */
package com.alvatia.witkey.forum.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.controller.ClassroomBaseController;
import com.alvatia.witkey.forum.controller.ClassroomController;
import com.alvatia.witkey.forum.model.AssortmentListResponse;
import com.alvatia.witkey.forum.model.ClassroomCourseData;
import com.alvatia.witkey.forum.model.CourseListResponse;

/**
 * 首页内核心课程的显示布局
 */
@Deprecated
public class ClassroomNewCourseLayout extends FrameLayout {

    /**
     * Set only by setData and used to inflate the layout and build every tab and item view, so it
     * must be non-null before init.
     */
    private Context context;
    private View view;
    private ClassroomCourseData data;
    private HorizontalScrollView courseItemScrollView;
    private LinearLayout newCourseItemLayout;

    private LinearLayout courseCategoryLayout;
    private HorizontalScrollView courseCategoryScrollView;
    /**
     * Handed to the shared controller on each tab request; stays 0 until setUserIdentity is
     * called.
     */
    private int userIdentity;

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    /**
     * Constructors inflate nothing, so the child views exist only after this call. Each call
     * replaces the layout inside this view before filling it.
     */
    public void setData(Context context, ClassroomCourseData data) {
        this.context = context;
        this.data = data;
        // init must come first, because updateView reads the child view fields that init assigns.
        init();
        updateView(data);
    }

    public ClassroomNewCourseLayout(@NonNull Context context) {
        super(context);
    }

    public ClassroomNewCourseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassroomNewCourseLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        // Clearing first keeps repeated setData calls from stacking layouts. Inflating with this
        // as root attaches the children and returns this, so view is this layout itself.
        removeAllViews();
        view = LayoutInflater.from(context).inflate(R.layout.bundle_forum_classroom_new_course_horizontal_scroll_layout, this);
        courseItemScrollView = view.findViewById(R.id.new_course_horizontal_scroll_view);
        newCourseItemLayout = view.findViewById(R.id.new_course_item_layout);

        courseCategoryLayout = view.findViewById(R.id.course_category_layout);
        courseCategoryScrollView = view.findViewById(R.id.course_category_scroll_view);
    }

    private void updateView(ClassroomCourseData data) {
        // Null data leaves the freshly inflated layout untouched.
        if (data != null) {
            if (data.getAssortmentListData() != null) {
                courseCategoryScrollView.setVisibility(View.VISIBLE);
                courseCategoryLayout.setVisibility(View.VISIBLE);
                courseCategoryLayout.removeAllViews();
                if (data.getAssortmentListData().getData() != null && data.getAssortmentListData().getData().size() > 0) {
                    for (int i = 0; i < data.getAssortmentListData().getData().size(); i++) {
                        AssortmentListResponse.DataBean dataBean = data.getAssortmentListData().getData().get(i);
                        CourseCategorySelectorView categorySelectorView = new CourseCategorySelectorView(context, dataBean);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Converts 12.5dp to pixels with the system display metrics, and the cast
                        // truncates; at density 3 that is 37.5, so 37px on each side.
                        float v = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.5f, Resources.getSystem().getDisplayMetrics());
                        params.setMargins((int) v, 0, (int) v, 0);
                        courseCategoryLayout.addView(categorySelectorView, params);
                        // Tapping the already selected tab does nothing; otherwise every tab is
                        // cleared, this one is selected and its courses are requested.
                        categorySelectorView.setOnClickListener(v1 -> {
                            if (!categorySelectorView.isSelected()) {
                                int childCount = courseCategoryLayout.getChildCount();
                                for (int j = 0; j < childCount; j++) {
                                    courseCategoryLayout.getChildAt(j).setSelected(false);
                                }
                                categorySelectorView.setSelected(true);

                                // 刷新下面的课程
                                requestCourseByCategory(dataBean);
                            }
                        });
                    }
                }
                // The first tab starts selected; when the category list is null or empty there is
                // no child, so nothing is selected.
                View firstCategory = courseCategoryLayout.getChildAt(0);
                if (firstCategory != null) {
                    firstCategory.setSelected(true);
                }
            }
            if (data.getCourseListData() != null) {
                if (data.getAssortmentListData() == null) {
                    //说明只有课程信息，无分类数据，隐藏分类tab页
                    courseCategoryScrollView.setVisibility(GONE);
                    courseCategoryLayout.setVisibility(GONE);
                }
                // Categories present means recommend-style items and absent means new-course
                // items; a later tab request always uses recommend-style items.
                if (data.getAssortmentListData() != null) {
                    updateRecommendCourseByCategory(data,true);
                } else {
                    updateRecommendCourseByCategory(data,false);
                }
            }
        }
    }

    /**
     * Pushes userIdentity into the shared controller right before the request, so the call uses
     * this layout's current value. Only a parsed response with success true replaces the course
     * row; a failure or an unsuccessful response keeps the courses already shown.
     */
    private void requestCourseByCategory(AssortmentListResponse.DataBean dataBean) {
        ClassroomController controller = ClassroomController.getInstance();
        controller.setUserIdentity(userIdentity);
        controller.getCourseByCategoryForIndex(dataBean.getAssortmentId(), new ClassroomBaseController.SimpleCallBack() {
            @Override
            public void onSuccess(String result) {
                CourseListResponse response = JSON.parseObject(result, CourseListResponse.class);
                if (response != null && response.success) {
                    // Builds a fresh holder with only the course list, and passing true forces
                    // recommend-style items.
                    ClassroomCourseData courseData = new ClassroomCourseData();
                    courseData.setCourseListData(response);
                    updateRecommendCourseByCategory(courseData,true);
                }
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        });
    }

    /**
     * Empties the course row, then adds one item view per course entry; a null or empty list
     * leaves the row empty.
     */
    private void updateRecommendCourseByCategory(ClassroomCourseData data, boolean isRecommendCourse) {
        newCourseItemLayout.removeAllViews();
        if (isRecommendCourse){
            //推荐的课程
            if (data.getCourseListData() != null && data.getCourseListData().getData() != null && data.getCourseListData().getData().size() > 0) {
                for (int i = 0; i < data.getCourseListData().getData().size(); i++) {
                    ClassroomRecommendCourseItemView itemView = new ClassroomRecommendCourseItemView(context, data.getCourseListData().getData().get(i));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    newCourseItemLayout.addView(itemView, params);
                }
            }
        }else {
            if (data.getCourseListData() != null && data.getCourseListData().getData() != null && data.getCourseListData().getData().size() > 0) {
                for (int i = 0; i < data.getCourseListData().getData().size(); i++) {
                    ClassroomNewCourseItemView itemView = new ClassroomNewCourseItemView(context, data.getCourseListData().getData().get(i));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    newCourseItemLayout.addView(itemView, params);
                }
            }
        }

        // Scrolls back to the first course after each rebuild.
        courseItemScrollView.scrollTo(0, 0);
    }

}
