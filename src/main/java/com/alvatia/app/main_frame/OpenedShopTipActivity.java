/*
 * Full-screen promotional prompt for opening a shop, filled from an OpenedShopTip object passed in
 * the intent. onCreate sets up the views, the listeners and then the data, in that order, so the
 * text views exist before they are filled. If the object is missing it shows a parameter error
 * toast and closes. Otherwise it shows the title and the HTML-rendered content. The submit button
 * opens the tip's jump URL in the common web screen and closes. The close icon just closes, and
 * the back key is consumed, so these two buttons are the only ways out.
 */
package com.alvatia.app.main_frame;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.utils.StatusBarUtil;
import com.telnoren.toolkit.ZbjToast;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.shop.OpenedShopTip;
import com.alvatia.witkey.R;

/**
 * 开店推广提示
 *
 */

public class OpenedShopTipActivity extends Activity {

    /**
     * 开店推广提示对象
     */
    public static final String EXTRA_OPENED_SHOP_TIP = "EXTRA_OPENED_SHOP_TIP";

    private TextView titleTv;

    private TextView contentTv;

    private Button nowSubmitBtn;

    private ImageView closeIv;

    private OpenedShopTip openedShopTip;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_opened_shop_tip);

        ZbjClickManager.getInstance().addPage(this);

        // The window is stretched to the whole screen, and the status bar is tinted translucent
        // black so it matches the dimmed background.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.bg_black_transparent), 0);

        initView();

        addListener();

        initData();
    }

    private void initView() {

        // 初始化各个View的声明
        titleTv = findViewById(com.lanvevio.bobowitkey.R.id.title_tv);

        contentTv = findViewById(com.telnoren.platform.R.id.content_tv);

        nowSubmitBtn = findViewById(R.id.now_submit_btn);

        closeIv = findViewById(R.id.close_iv);

    }

    private void addListener() {
        // 添加点击事件
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击关闭按钮
                finish();
            }
        });

        nowSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 立即提交点击
                ARouter.getInstance().build("/bundle_mine/CommonWebActivity").withString("url", openedShopTip.getJumpUrl()).navigation();
                finish();
            }
        });
    }

    // 加载页面数据
    private void initData() {

        // The tip must arrive as a Serializable extra under EXTRA_OPENED_SHOP_TIP; a missing extra
        // or one stored under another type gives null here.
        openedShopTip = (OpenedShopTip) getIntent().getSerializableExtra(EXTRA_OPENED_SHOP_TIP);

        if(openedShopTip == null){
            ZbjToast.show(this,getString(com.telnoren.platform.R.string.bundle_platform_param_error));
            finish();
        } else {
            titleTv.setText(openedShopTip.getTitle());
            // The content is treated as HTML, so its markup is rendered as styled text rather than
            // shown as plain characters.
            contentTv.setText(Html.fromHtml(openedShopTip.getContent()));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the prompt on screen until the user taps close or submit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the page from click reporting, matching the addPage call in onCreate.
        ZbjClickManager.getInstance().removePage(this);
    }
}
