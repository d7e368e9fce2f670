/*
 * Shows the employee management menu as an AndroidAnnotations activity whose layout and title view
 * are injected. init sets up the title bar after the views are bound. clickLayout routes each of
 * three rows, by view id, to a private handler; only the sub-account row opens another screen.
 */
package com.alvatia.app.employee_manager;

import android.content.Intent;
import android.view.View;

import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.user_center.SubAccountActivity;
import com.alvatia.witkey.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_employee_manager)
public class EmployeeManagerActivity extends BaseActivity {

    /**
     * Bound by the annotation processor before init runs, so it is still null in any earlier code.
     */
    @ViewById(com.telnoren.lib.R.id.title)
    TopTitleView mTitle;

    /**
     * One handler serves all three rows, and the row is told apart by comparing view ids.
     */
    @Click({R.id.employee_layout, R.id.custom_service_layout, R.id.adviser_layout})
    void clickLayout(View v) {
        if (v.getId() == R.id.employee_layout) {
            toZiZhanghao();
        } else if (v.getId() == R.id.custom_service_layout) {
            toDuoKefu();
        } else if (v.getId() == R.id.adviser_layout) {
            toGuWen();
        }
    }

    @AfterViews
    void init() {
        mTitle.setMiddleText("员工管理");
        mTitle.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        // The back image on the left closes this activity.
        mTitle.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });

    }

    /**
     * 子账号
     */
    private void toZiZhanghao(){
        // Opens the sub-account screen with no extras.
        Intent intent = new Intent(this, SubAccountActivity.class);
        startActivity(intent);
    }

    /**
     * 多客服
     */
    private void toDuoKefu(){

    }

    /**
     * 顾问
     */
    private void toGuWen(){

    }
}
