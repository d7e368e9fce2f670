/*
 * Renders one recommended course as a FrameLayout that inflates its own layout. The constructor
 * fills the image, VIP badge and title from the given DataBean and hides the time and info rows.
 * It makes the whole item clickable to log the click and open the course detail route. All binding
 * happens once in the constructor; nothing rebinds the item later.
 */
package com.alvatia.witkey.forum.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.config.ClickElement;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.model.CourseListResponse;

@Deprecated
public class ClassroomRecommendCourseItemView extends FrameLayout {

    public ClassroomRecommendCourseItemView(@NonNull Context context, CourseListResponse.DataBean data) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.bundle_forum_classroom_course_item_view, this);

        ImageView courseImg = (ImageView) findViewById(R.id.course_img);
        TextView courseLimitTv = (TextView) findViewById(R.id.course_limit_tv);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        TextView timeTv = (TextView) findViewById(R.id.time_tv);
        TextView infoTv = (TextView) findViewById(R.id.info_tv);

        // An empty picture URL leaves the image view as inflated; otherwise the image loads with
        // rounded corners, passing 4 as the radius argument.
        if (!TextUtils.isEmpty(data.getLargePicture())) {
            ImageLoader.getRound(context, courseImg, data.getLargePicture(), 4);
        }

        // Only the first VIP level's mark name is shown. A null anywhere in the chain, an empty
        // level list or an empty name hides the badge with GONE, so it takes no space.
        if (data.getMarkData() != null && data.getMarkData().getVipLevel() != null && data.getMarkData().getVipLevel().size() > 0 && !TextUtils.isEmpty(data.getMarkData().getVipLevel().get(0).getMarkName())) {
            courseLimitTv.setVisibility(VISIBLE);
            courseLimitTv.setText(data.getMarkData().getVipLevel().get(0).getMarkName());
        } else {
            courseLimitTv.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(data.getTitle())) {
            titleTv.setText(data.getTitle());
        }

        // This item type always hides the time and info rows, whatever the data holds.
        timeTv.setVisibility(GONE);
        infoTv.setVisibility(GONE);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is logged under Recommendedcourses with the course id as text, then
                // the same id goes to the detail route as courseId.
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("Recommendedcourses", data.getCourseId() + ""));
                ARouter.getInstance().build("/bundle_forum/class_detail")
                        .withInt("courseId",data.getCourseId()).navigation();
            }
        });
    }
}
