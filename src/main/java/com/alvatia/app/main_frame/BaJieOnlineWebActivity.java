/*
 * Shows a live-broadcast web page whose address comes from the intent extra KEY_URL, keeping the
 * title bar in step with the page title. The back button logs a click event and then navigates
 * back through the web view. The share button opens a share dialog for the same address, and
 * onShare records an analytics event with the chosen platform's name.
 */
package com.alvatia.app.main_frame;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.tendcloud.tenddata.TCAgent;
import com.yalantis.ucrop.R;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.af.BaseWebActivity;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.data_report.ZbjClickManager;

import java.util.HashMap;
import java.util.Map;

public class BaJieOnlineWebActivity extends BaseWebActivity implements ShareContentCustomizeCallback {

    public static final String KEY_URL = "url";

    private String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // A missing KEY_URL extra yields "", which is passed to setData as it is.
        mUrl = getIntent().getExtras().getString(KEY_URL, "");
        mBaseWebView.setData(mUrl, new ZbjWebView.ZbjWebViewListener() {
            @Override
            public void onMessage(String msg) {
            }

            @Override
            public void onTitle(String title) {
                // An empty or null page title clears the title text rather than keeping the
                // previous one.
                mBaseTopTitleView.setMiddleText(TextUtils.isEmpty(title) ? "" : title);
            }
        });

    }

  /**
   * An empty url is loaded into the web view before super.onDestroy; any exception from that is
   * swallowed so super.onDestroy always runs.
   */
  @Override
    protected void onDestroy() {
        if (mBaseWebView != null){
            try {
                mBaseWebView.loadUrl("");
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    private void initView() {
        // R here is the ucrop library's R from the imports, so app resources such as the share
        // icon use the fully qualified com.alvatia.witkey.R.
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setRightImage(com.alvatia.witkey.R.drawable.ico_share);
    }

    private void initListener() {
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                /**
                 * 返回按钮点击事件
                 * type:button
                 * name:返回
                 */
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","返回"));
                mBaseWebView.goBackView(true);
            }

            @Override
            public void onRightClick(View view) {
                // The shared link is the page's own address, with a fixed message and title and an
                // empty image url.
                ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity("精彩内容，正在直播，快来强势围观！", "八戒直播间", mUrl, "", 0L);
                ZBJShare zbjShare = new ZBJShare(BaJieOnlineWebActivity.this, zbjShareEntity, null);
                zbjShare.showDialog();
            }
        });
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams shareParams) {
        // Only the platform name is reported; the share params are left unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("platform", platform.getName());
        TCAgent.onEvent(this, "文章分享", "文章分享", map);
    }
}
