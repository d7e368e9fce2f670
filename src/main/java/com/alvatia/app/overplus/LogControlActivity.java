/*
 * Shows one log entry passed as HTML in the "LogDetail" extra, rendered with Html.fromHtml under a
 * title bar whose back icon closes the screen.
 */
package com.alvatia.app.overplus;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.witkey.R;

public class LogControlActivity extends ZbjBaseActivity {

    private TextView logDetailTextView;

    private TopTitleView mTopTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_log_detail);

        logDetailTextView = (TextView) findViewById(R.id.log_detail_tv);
        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.setMiddleText("ZBJNetwork Logger Detail");
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onLeftClick(View view) {
                LogControlActivity.this.finish();
            }
        });

        // WebRecordLogListActivity fills this extra with the HTML built by its getHtmlText.
        String strLogDetail = getIntent().getStringExtra("LogDetail");
        logDetailTextView.setText(Html.fromHtml(strLogDetail));
    }
}
