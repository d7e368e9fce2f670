/*
 * Shows a full-screen advertisement image described by an AdverBannerData passed as a parcelable
 * extra. Tapping the image navigates according to its direction type. Tapping the close view,
 * which is shown only when the ad allows closing, skips navigation. Both paths record a page value
 * and a click log through ZbjClickManager, report the click type to the server with the ad's
 * operation id, and finish without animation. The back key is swallowed, so those two views are
 * the only ways out. The page is registered with ZbjClickManager in onCreate and removed in
 * onDestroy.
 */
package com.alvatia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.R;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.utils.StatusBarUtil;
import com.telnoren.platform.utils.Util;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.bundle_adver.logic.AdverLogic;
import com.alvatia.bundle_adver.model.AdClickDialogRequest;
import com.alvatia.bundle_adver.model.AdverBannerData;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

/**
 * 广告页
 */

public class AdWindowActivity extends Activity {
    /**
     * Intent key for the AdverBannerData parcelable. Callers must supply it, because initData and
     * every click handler dereference the data without a null check.
     */
    public static final String EXTRA_ADVER_DATA = "EXTRA_ADVER_DATA";

    private ImageView adImg;
    private ImageView closeImg;
    private AdverBannerData adverBannerData;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_window);
        ZbjClickManager.getInstance().addPage(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_black_transparent), 0);
        // initView must run before addListener, which attaches to the views it finds. initData
        // comes last because it toggles closeImg and loads into adImg.
        initView();
        addListener();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        adImg = findViewById(R.id.ad_img);
        closeImg = findViewById(R.id.close_img);
    }

    /**
     * 添加监听
     */
    private void addListener() {
        adImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adClick();
            }
        });
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePiClick();
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "关闭广告"));
                // Click type 1 reports a close; adClick reports 2 for entering the ad.
                backwordPage((byte) 1);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        adverBannerData = getIntent().getParcelableExtra(EXTRA_ADVER_DATA);
        // The close view is only made visible here; when closing is disabled it keeps the layout's
        // default visibility.
        if (adverBannerData.isEnableClose()) {
            closeImg.setVisibility(View.VISIBLE);
        }
        ImageLoader.get(this, adImg, adverBannerData.getImgUrl());
    }

    /**
     * 广告点击
     */
    private void adClick() {
        // Types 1 and 2 open the web event page with the raw URL, type 3 opens the salon page with
        // the URL wrapped by generateCommonLoginUrl, and type 4 opens order detail by task id. Any
        // other type, or an empty URL or task id, navigates nowhere, but the log and close steps
        // below still run.
        int type = adverBannerData.getDirectionType();
        switch (type) {
            case 1:
            case 2:
                if (!TextUtils.isEmpty(adverBannerData.getDirectionUrl())) {
                    ARouter.getInstance().build("/bundle_forum/classroom_detail_web_event")
                            .withString("url", adverBannerData.getDirectionUrl())
                            .navigation();
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(adverBannerData.getDirectionUrl())) {
                    ARouter.getInstance().build("/bundle_forum/salon_detail")
                            .withString("salonUrl", Util.generateCommonLoginUrl(adverBannerData.getDirectionUrl()))
                            .navigation();
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(adverBannerData.getTaskId())) {
                    ARouter.getInstance().build("/app/OrderDetailActivity")
                            .withString("task_id", adverBannerData.getTaskId())
                            .navigation();
                }
                break;
        }
        savePiClick();
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "进入广告"));
        backwordPage((byte) 2);
    }

    /**
     * 保存页面PI 值
     */
    private void savePiClick() {
        // Defaults to an empty string, so an unknown direction type records "" as the page value.
        // For example, type 4 records the task id, and types 1 to 3 record the direction URL.
        String pi = "";
        int type = adverBannerData.getDirectionType();
        switch (type) {
            case 1:
            case 2:
            case 3:
                pi = adverBannerData.getDirectionUrl();
                break;
            case 4:

                pi = adverBannerData.getTaskId();
                break;
        }
        ZbjClickManager.getInstance().setPageValue(pi);
    }

    /**
     * 退出广告
     */
    private void backwordPage(byte clickType) {
        AdClickDialogRequest clickDialogRequest = new AdClickDialogRequest();
        clickDialogRequest.setDialogId(adverBannerData.getOperationId());
        clickDialogRequest.setClickType(clickType);
        // The callback is empty and finish runs right after the request is issued, so the report's
        // outcome never affects the page.
        new AdverLogic(null).adClickDialog(clickDialogRequest, new ZBJCallback<ZbjBaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
            }
        });
        finish();
        // Zero enter and exit animations make the window vanish instantly.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the ad open until one of the two views is tapped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; // 如果返回true，则屏蔽返回键
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZbjClickManager.getInstance().removePage(this);
    }

}
