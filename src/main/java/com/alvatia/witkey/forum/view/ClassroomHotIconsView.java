/*
 * Builds a row of four icon tiles and acts as their shared click listener. Each tile click logs a
 * click event under the coursemenu key with the tile's label. It then routes to the school list
 * page with a numeric type, that label and hotVal 4.
 */
package com.alvatia.witkey.forum.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.config.ClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.forum.R;

/**
 * 点击进入课程列表界面
 */
@Deprecated
public class ClassroomHotIconsView implements View.OnClickListener {

    private LinearLayout itemView;

    private LinearLayout selfView;

    private LinearLayout iconLayout1;
    private LinearLayout iconLayout2;
    private LinearLayout iconLayout3;
    private LinearLayout iconLayout4;

    /**
     * Inflates the layout on the first call only. Later calls reuse that view, look up the four
     * tiles again, register this object as their listener again, and return the same instance.
     */
    public View initView(Context context) {
        if (itemView == null) {
            itemView = (LinearLayout) View.inflate(context, R.layout.bundle_forum_classroom_hot_icons_view, null);
        }
        selfView = itemView.findViewById(R.id.self_view);

        iconLayout1 = itemView.findViewById(R.id.icon1_layout);
        iconLayout2 = itemView.findViewById(R.id.icon2_layout);
        iconLayout3 = itemView.findViewById(R.id.icon3_layout);
        iconLayout4 = itemView.findViewById(R.id.icon4_layout);

        iconLayout1.setOnClickListener(this);
        iconLayout2.setOnClickListener(this);
        iconLayout3.setOnClickListener(this);
        iconLayout4.setOnClickListener(this);

        return itemView;
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; a view with any other id does nothing.
        int i = v.getId();
        if (i == R.id.icon1_layout) {
            // Logging comes first, then navigation; all four branches follow this order and differ
            // only in the label and the typeVal value.
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("coursemenu", "知识工作者"));
            // The label passed as typeNameVal is the same text that was logged, and hotVal is 4
            // for every tile.
            ARouter.getInstance()
                    .build("/bundle_forum/school_list")
                    .withInt("typeVal", 1001)
                    .withString("typeNameVal", "知识工作者")
                    .withInt("hotVal", 4)
                    .navigation();
        } else if (i == R.id.icon2_layout) {
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("coursemenu", "玩转猪八戒"));
            ARouter.getInstance()
                    .build("/bundle_forum/school_list")
                    .withInt("typeVal", 1002)
                    .withString("typeNameVal", "玩转猪八戒")
                    .withInt("hotVal", 4)
                    .navigation();
        } else if (i == R.id.icon3_layout) {
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("coursemenu", "客户服务"));
            ARouter.getInstance()
                    .build("/bundle_forum/school_list")
                    .withInt("typeVal", 1004)
                    .withString("typeNameVal", "客户服务")
                    .withInt("hotVal", 4)
                    .navigation();
        } else if (i == R.id.icon4_layout) {
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("coursemenu", "经营管理"));
            ARouter.getInstance()
                    .build("/bundle_forum/school_list")
                    .withInt("typeVal", 1107)
                    .withString("typeNameVal", "经营管理")
                    .withInt("hotVal", 4)
                    .navigation();
        }
    }
}
