/*
 * Renders one course entry as a card and opens its detail page when tapped. The constructor
 * inflates the card into itself and fills the image, limit tag, title, time and category from the
 * entry, hiding optional fields that are empty. A tap logs a newcourse click with the course id
 * and then routes to the detail page.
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
import com.telnoren.platform.utils.TimeUtils;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.model.CourseListResponse;

/**
 * 最新开课的单个课程视图
 */
@Deprecated
public class ClassroomNewCourseItemView extends FrameLayout {

    public ClassroomNewCourseItemView(@NonNull Context context, CourseListResponse.DataBean data) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.bundle_forum_classroom_course_item_view, this);

        ImageView mCourseImg = findViewById(R.id.course_img);
        TextView mCourseLimitTv = findViewById(R.id.course_limit_tv);
        TextView mTitleTv = findViewById(R.id.title_tv);
        TextView mTimeTv = findViewById(R.id.time_tv);
        TextView mInfoTv = findViewById(R.id.info_tv);

        // With no picture URL nothing is loaded, so the image view keeps its layout content.
        if (!TextUtils.isEmpty(data.getLargePicture())) {
            ImageLoader.getRound(context, mCourseImg, data.getLargePicture(), 4);
        }
        // Only the first VIP-level mark is shown; the tag is hidden when the mark data, its list
        // or the first mark name is missing or empty.
        if (data.getMarkData() != null &&
                data.getMarkData().getVipLevel() != null &&
                data.getMarkData().getVipLevel().size() > 0 &&
                !TextUtils.isEmpty(data.getMarkData().getVipLevel().get(0).getMarkName())) {
            mCourseLimitTv.setVisibility(View.VISIBLE);
            mCourseLimitTv.setText(data.getMarkData().getVipLevel().get(0).getMarkName());
        } else {
            mCourseLimitTv.setVisibility(View.GONE);
        }
        // An empty title is never set, so the layout's text stays; unlike the other fields, the
        // title is never hidden.
        if (!TextUtils.isEmpty(data.getTitle())) {
            mTitleTv.setText(data.getTitle());
        }
        if (!TextUtils.isEmpty(data.getClassBeginTime())) {
            mTimeTv.setVisibility(View.VISIBLE);
            // The begin time must be a numeric string; anything else throws NumberFormatException
            // from the constructor.
            mTimeTv.setText(TimeUtils.timestampMinit2String(Long.parseLong(data.getClassBeginTime())));
        } else {
            mTimeTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getAssortmentName())) {
            mInfoTv.setVisibility(View.VISIBLE);
            mInfoTv.setText(data.getAssortmentName());
        } else {
            mInfoTv.setVisibility(View.GONE);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The course id is logged as its decimal string.
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("newcourse",data.getCourseId()+""));
                ARouter.getInstance()
                        .build("/bundle_forum/class_detail")
                        .withInt("courseId", data.getCourseId())
                        .navigation();
            }
        });
    }

}
