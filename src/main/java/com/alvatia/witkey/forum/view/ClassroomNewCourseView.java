/*
 * Builds a standalone card for new courses. initView inflates the card layout and wires its
 * check-more link to the school list route with hotVal 5. It then passes the course data and user
 * identity into the embedded ClassroomNewCourseLayout. Each call inflates a fresh view and
 * overwrites the held references, so the caller must add the view it gets back.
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
//课堂新课程view
public class ClassroomNewCourseView {

    private ClassroomNewCourseLayout courseLayout;
    private RelativeLayout itemView, selfView;
    private TextView checkMore;

    private ClassroomCourseData data;

    public View initView(Context context, ClassroomCourseData data, int userIdentity) {
        this.data = data;
        this.itemView = (RelativeLayout) View.inflate(context, R.layout.bundle_forum_classroom_new_course_view, null);
        selfView = (RelativeLayout) itemView.findViewById(R.id.self_view);
        checkMore = (TextView) itemView.findViewById(R.id.check_more_tv);
        courseLayout = (ClassroomNewCourseLayout) itemView.findViewById(R.id.course_item_layout);

        // The link opens the school list with hotVal set to 5; no course data travels with it.
        checkMore.setOnClickListener(v -> {
            ARouter.getInstance().build("/bundle_forum/school_list")
                    .withInt("hotVal",5)
                    .navigation();
        });

        initData(context, data, userIdentity);
        return itemView;
    }

    private void initData(Context context, ClassroomCourseData data, int userIdentity) {
        // With null data the layout keeps its inflated defaults, and the user identity is not
        // applied either, since both setters come after this return.
        if (data == null) {
            return;
        }
        courseLayout.setData(context, data);
        courseLayout.setUserIdentity(userIdentity);
    }
}
