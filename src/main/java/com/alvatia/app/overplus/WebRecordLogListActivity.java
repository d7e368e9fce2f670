/*
 * Shows the records from WebRecordLog.getWebRecordLogs in a RecyclerView with dividers and opens
 * LogControlActivity with a record's details on tap. onCreate binds the views, then init sets up
 * the title bar and adapter, and addListener attaches the click handler. addListener must follow
 * init because it uses the adapter that init creates. getHtmlText turns a record's time, URL and
 * cookie into the HTML that LogControlActivity renders.
 */
package com.alvatia.app.overplus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.telnoren.lib.utils.ScreenUtils;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.model.WebRecordLog;
import com.telnoren.platform.utils.DateUtil;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.app.overplus.adapter.WebRecordLogAdapter;
import com.alvatia.witkey.R;

public class WebRecordLogListActivity extends ZbjBaseActivity {

    TopTitleView topTitle;
    RecyclerView recyclerView;
    WebRecordLogAdapter webRecordLogAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_record_log_list);

        topTitle = (TopTitleView)findViewById(R.id.top_title);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);

        init();
        addListener();
    }

    private void init(){
        topTitle.setMiddleText("Web Url Log");
        topTitle.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        topTitle.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onLeftClick(View view) {
                WebRecordLogListActivity.this.finish();
            }
        });

        webRecordLogAdapter = new WebRecordLogAdapter(WebRecordLog.getWebRecordLogs());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(webRecordLogAdapter);
        // Dividers are 1 dp, converted to pixels for this screen, in gray.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size(ScreenUtils.dip2px(this,1.0f))
                .colorResId(com.telnoren.platform.R.color.gray)
                .build());
    }

    private void addListener(){
        webRecordLogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter item is cast to the record type it was built with.
                WebRecordLog webRecordLog = (WebRecordLog) adapter.getItem(position);
                Intent intent = new Intent();
                intent.setClass(WebRecordLogListActivity.this,LogControlActivity.class);
                // The key must match the "LogDetail" extra that LogControlActivity reads.
                intent.putExtra("LogDetail",getHtmlText(webRecordLog));
                startActivity(intent);
            }
        });
    }

    /**
     * Builds three paragraphs, each a header line, a line break and the value; the time is
     * formatted as "yyyy-MM-dd HH:mm:ss".
     */
    private String getHtmlText(WebRecordLog webRecordLog){
        String strTime = DateUtil.format(webRecordLog.getTime(),"yyyy-MM-dd HH:mm:ss");
        return  "<p>==========Time==========<br>" + strTime + "</p>" +
                "<p>==========URL==========<br>" + webRecordLog.getUrl() + "</p>" +
                "<p>==========Cookie==========<br>" + webRecordLog.getCookie() + "</p>";
    }
}
