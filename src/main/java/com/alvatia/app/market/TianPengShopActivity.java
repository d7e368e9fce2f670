/*
 * Shows a screen titled 店铺 with a back image in the top title bar; tapping the left side finishes
 * the activity and the right side does nothing.
 */
package com.alvatia.app.market;

import android.os.Bundle;
import android.view.View;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.witkey.R;

public class TianPengShopActivity extends ZbjBaseActivity {

    private TopTitleView mTopTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tian_peng_shop);
        initView();

    }

    private void initView() {

        // Must run after setContentView, since the title view is looked up in that layout.
        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.setMiddleText("店铺");
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
            }
        });
    }

}
