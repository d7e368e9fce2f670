/*
 * Web activity for the integrity test page. onCreate runs the base setup, configures the inherited
 * top title bar with a back arrow and the test heading, and then calls commonWebLogin. A listener
 * can be stored from outside through setIRefreshDataListener. The slot is static, so it is shared
 * by all instances and outlives any single activity.
 */
package com.alvatia.witkey.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.witkey.mine.R;

@Deprecated
public class IntegrityTestWebActivity extends ZbjBaseWebActivity {
    private String URL;
    private final String HTML_NAME = "integrity-test.html";
    private static IRefreshDataListener mListener;

    public interface IRefreshDataListener {
        public void refreshData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        commonWebLogin();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setMiddleText("诚信度考试");
        // The left button finishes the activity; the right button deliberately does nothing.
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                // nothing to do
            }
        });

    }

    private void commonWebLogin() {}

    public static void setIRefreshDataListener(IRefreshDataListener listener){
        mListener = listener;
    }
}
