/*
 * Full-screen guide that steps through feature images, one step per tap on a single button, then
 * closes. nextStep counts taps: the first shows guide image one, the second shows image two and
 * swaps the button graphic, and any later tap finishes the activity.
 */
package com.alvatia.app.main_frame;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telnoren.platform.utils.StatusBarUtil;
import com.alvatia.af.BaseActivity;
import com.alvatia.witkey.R;

public class GuideActivity extends BaseActivity {

    private ImageView mBgImg, mBgButton;
    private int nextStep = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉Activity上面的状态栏和充满全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The title feature and fullscreen flags are set before setContentView, because requesting
        // a window feature after content has been added throws.
        setContentView(R.layout.activity_guide);
        mBgImg = (ImageView) findViewById(R.id.activity_guide_bg_img);
        mBgButton = (ImageView) findViewById(R.id.activity_guide_bg_button);
        mBgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (nextStep) {
                    //跳到第二步
                    case 1:
                        mBgImg.setImageResource(R.drawable.new_features_guide_one);
                        break;
                    //跳到第三步
                    case 2:
                        mBgImg.setImageResource(R.drawable.new_features_guide_two);
                        mBgButton.setImageResource(R.drawable.new_features_guide_two_button);
                        break;
                    default:
                        //走向主页面
                        finish();
                        break;

                }
                // Incremented after the switch, so each tap acts on the value set by the previous
                // one; the third tap sees 3 and falls to the default branch.
                nextStep++;

            }
        });
    }

    @Override
    protected void setStatusBar() {
        // Replaces the base activity's status-bar setup with a fully transparent color (alpha 0)
        // to match the fullscreen guide.
        StatusBarUtil.setColor(this, Color.TRANSPARENT, 0);
    }
}
