/*
 * Fills the lecturer card with a fixed roster. initView inflates the card once per instance and
 * stores the context before initData runs, because each row needs it to inflate. initData builds
 * five TeacherDataBean entries in code and wraps them in a ClassroomTeacherInfo. It then adds one
 * ClassroomTeacherItemView row per entry to the teacher layout. No data comes from outside: names,
 * titles, positions and user ids are all literals.
 */
package com.alvatia.witkey.forum.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.model.ClassroomTeacherInfo;

import java.util.ArrayList;
import java.util.List;

public class ClassroomTeacherView {

    private RelativeLayout itemView, selfView;
    private LinearLayout teacherLayout;

    private Context context;

    public View initView(Context context) {
        this.context = context;
        // The inflated card is kept, so a repeat call reuses it and only the rows are rebuilt.
        if (itemView == null) {
            itemView = (RelativeLayout) View.inflate(context, R.layout.bundle_forum_classroom_teacher_view, null);
        }
        selfView = (RelativeLayout) itemView.findViewById(R.id.self_view);
        teacherLayout = (LinearLayout) itemView.findViewById(R.id.teacher_layout);

        initData();
        return itemView;
    }

    private void initData() {
        ClassroomTeacherInfo teacherInfo = new ClassroomTeacherInfo();
        ClassroomTeacherInfo.TeacherDataBean dataBean1 = new ClassroomTeacherInfo.TeacherDataBean();
        ClassroomTeacherInfo.TeacherDataBean dataBean2 = new ClassroomTeacherInfo.TeacherDataBean();
        ClassroomTeacherInfo.TeacherDataBean dataBean3 = new ClassroomTeacherInfo.TeacherDataBean();
        ClassroomTeacherInfo.TeacherDataBean dataBean4 = new ClassroomTeacherInfo.TeacherDataBean();
        ClassroomTeacherInfo.TeacherDataBean dataBean5 = new ClassroomTeacherInfo.TeacherDataBean();

        dataBean1.setName("赵一");
        dataBean1.setNickName("赵一");
        dataBean1.setInfo("CEO");
        dataBean1.setCompany("示例公司A");
        // Position selects the portrait in ClassroomTeacherItemView, which knows only positions 1
        // to 5. userId is the account the ask button opens a chat with.
        dataBean1.setPosition(1);
        dataBean1.setUserId(7074595L);
        dataBean2.setName("钱二");
        dataBean2.setNickName("钱二");
        dataBean2.setInfo("联合创始人");
        dataBean2.setCompany("示例公司B");
        dataBean2.setPosition(2);
        dataBean2.setUserId(1331264L);
        dataBean3.setPosition(3);
        dataBean3.setNickName("孙三");
        dataBean3.setName("孙三");
        dataBean3.setCompany("示例公司C");
        dataBean3.setInfo("创意总监");
        dataBean3.setUserId(17782300L);
        dataBean4.setPosition(4);
        dataBean4.setNickName("李四");
        dataBean4.setName("李四");
        dataBean4.setCompany("示例公司D");
        dataBean4.setInfo("创始人");
        dataBean4.setUserId(114L);
        dataBean5.setPosition(5);
        dataBean5.setNickName("周五");
        dataBean5.setName("周五");
        dataBean5.setCompany("示例公司E");
        dataBean5.setInfo("设计总监");
        dataBean5.setUserId(496212L);

        // List order is display order: rows are added top to bottom in this sequence.
        List<ClassroomTeacherInfo.TeacherDataBean> list = new ArrayList<>();
        list.add(dataBean1);
        list.add(dataBean2);
        list.add(dataBean3);
        list.add(dataBean4);
        list.add(dataBean5);

        teacherInfo.setList(list);


        // Clearing first keeps rows from doubling when initView runs again on the same card.
        teacherLayout.removeAllViews();
        for (int i = 0; i < teacherInfo.getList().size(); i++) {
            // A new item builder is created per row because ClassroomTeacherItemView keeps its
            // view references in fields.
            View view = new ClassroomTeacherItemView().getView(context, teacherInfo.getList().get(i));
            teacherLayout.addView(view);
        }

    }
}
