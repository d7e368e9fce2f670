/*
 * Shows a platform-rules card with six rule entries and a check-more link, all using this object
 * as their click listener. initView inflates the layout only once per instance but finds the child
 * views again on every call. Repeated calls therefore return the same view with its listeners set
 * again. onClick dispatches on the clicked view's id. Each rule entry logs a Platformrules click
 * with its label and opens the class detail route with a hard-coded course id, while check-more
 * opens a filtered school list.
 */
package com.alvatia.witkey.forum.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.config.ClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.forum.R;

@Deprecated
public class ClassroomRulesView implements View.OnClickListener {

    private RelativeLayout itemView, selfView;
    private TextView checkMore;
    private LinearLayout infoPubLayout, depositLayout, billLayout, disputeHandlingLayout, communicateLayout, evaluateLayout;//信息发布，保证金，发票规则，纠纷处理，沟通规则，评价规则

    private String baseUrl;

    public View initView(Context context) {
        // Keeping itemView means a second call reuses the inflated tree instead of building a new
        // one; the lookups below still run each time.
        if (itemView == null) {
            itemView = (RelativeLayout) View.inflate(context, R.layout.bundle_forum_classroom_rules_view, null);
        }
        selfView = (RelativeLayout) itemView.findViewById(R.id.self_view);
        checkMore = (TextView) itemView.findViewById(R.id.check_more_tv);
        infoPubLayout = (LinearLayout) itemView.findViewById(R.id.info_pub_layout);
        depositLayout = (LinearLayout) itemView.findViewById(R.id.deposit_layout);
        billLayout = (LinearLayout) itemView.findViewById(R.id.bill_layout);
        disputeHandlingLayout = (LinearLayout) itemView.findViewById(R.id.dispute_handling_layout);
        communicateLayout = (LinearLayout) itemView.findViewById(R.id.communicate_layout);
        evaluateLayout = (LinearLayout) itemView.findViewById(R.id.evaluate_layout);

        checkMore.setOnClickListener(this);
        infoPubLayout.setOnClickListener(this);
        depositLayout.setOnClickListener(this);
        billLayout.setOnClickListener(this);
        disputeHandlingLayout.setOnClickListener(this);
        communicateLayout.setOnClickListener(this);
        evaluateLayout.setOnClickListener(this);
        return itemView;
    }

    @Override
    public void onClick(View v) {
        // Ids are compared in an if-else chain rather than a switch, which works whether or not
        // the R ids are compile-time constants in this module. An id not listed matches no branch,
        // and the click is ignored.
        int id = v.getId();
        if (id == R.id.check_more_tv) {
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("Platformrules", "平台规则"));

            // Check-more opens the school list filtered by typeVal 1002, with typeNameVal and
            // hotVal 5. The logged label and typeNameVal are the same string, so change them
            // together.
            ARouter.getInstance().build("/bundle_forum/school_list")
                    .withInt("typeVal",1002)
                    .withString("typeNameVal", "平台规则")
                    .withInt("hotVal",5)
                    .navigation();
        } else if (id == R.id.info_pub_layout) {
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("Platformrules", "信息发布"));

            // Each rule entry maps to one hard-coded courseId. To change which course opens, edit
            // the id in that branch, and keep the log label beside it in step by hand.
            ARouter.getInstance().build("/bundle_forum/class_detail")
                    .withInt("courseId",1687).navigation();
        } else if (id == R.id.deposit_layout) {
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("Platformrules", "保证金"));

            ARouter.getInstance().build("/bundle_forum/class_detail")
                    .withInt("courseId",1696).navigation();
        } else if (id == R.id.bill_layout) {
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("Platformrules", "发票规则"));

            ARouter.getInstance().build("/bundle_forum/class_detail")
                    .withInt("courseId",1689).navigation();
        } else if (id == R.id.dispute_handling_layout) {
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("Platformrules", "纠纷处理"));

            ARouter.getInstance().build("/bundle_forum/class_detail")
                    .withInt("courseId",1643).navigation();
        } else if (id == R.id.communicate_layout) {
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("Platformrules", "沟通规则"));

            ARouter.getInstance().build("/bundle_forum/class_detail")
                    .withInt("courseId",1692).navigation();
        } else if (id == R.id.evaluate_layout) {
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("Platformrules", "评价规则"));

            ARouter.getInstance().build("/bundle_forum/class_detail")
                    .withInt("courseId",1668).navigation();
        }
    }
}
