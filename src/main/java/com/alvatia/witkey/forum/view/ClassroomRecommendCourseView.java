/*
 * Builds the recommended-course card the same way as the new-course card: inflate, wire the
 * check-more link, then hand data and user identity to the ClassroomNewCourseLayout found under
 * recommend_course_layout. Each initView call inflates a new view and replaces the held
 * references.
 */
package com.alvatia.witkey.forum.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.model.ClassroomCourseData;

@Deprecated
//课堂推荐课程view
public class ClassroomRecommendCourseView {

    private ClassroomNewCourseLayout recommendCourseLayout;
    private RelativeLayout itemView, selfView;
    private TextView checkMore;

    private ClassroomCourseData data;

    public View initView(Context context, ClassroomCourseData data, int userIdentity) {
        this.data = data;
        this.itemView = (RelativeLayout) View.inflate(context, R.layout.bundle_forum_classroom_recommend_course_view, null);
        selfView = (RelativeLayout) itemView.findViewById(R.id.self_view);
        checkMore = (TextView) itemView.findViewById(R.id.check_more_tv);
        recommendCourseLayout = (ClassroomNewCourseLayout) itemView.findViewById(R.id.recommend_course_layout);

        // Unlike the new-course card, this link opens the school list route with no extras.
        checkMore.setOnClickListener(v -> {
            ARouter.getInstance().build("/bundle_forum/school_list")
                    .navigation();
        });

        initData(context, data, userIdentity);
        return itemView;
    }

    /**
     * Data is forwarded exactly as given, null included, and the user identity is set after it.
     */
    private void initData(Context context, ClassroomCourseData data, int userIdentity) {
        recommendCourseLayout.setData(context, data);
        recommendCourseLayout.setUserIdentity(userIdentity);
    }
}
