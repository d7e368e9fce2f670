/*
 * Opens the URL passed in the extras inside the base activity's web view and uses the page title
 * as the screen title. The screen closes when the page posts an ajaxError message. The title bar's
 * left button logs a click and steps back in the web view, and the right button opens a share
 * dialog for the same URL. onShare reports the chosen platform's name as an event through TCAgent.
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
import com.alvatia.witkey_utils.ToastUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserFootprintWebActivity extends BaseWebActivity implements ShareContentCustomizeCallback{

    private String mUrl;

    public static final String KEY_URL = "url";//链接

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // A missing url falls back to an empty string, which is still passed to the web view.
        mUrl = bundle.getString(KEY_URL, "");
        mBaseWebView.setData(mUrl, new ZbjWebView.ZbjWebViewListener() {
            @Override
            public void onTitle(String title) {
                mBaseTopTitleView.setMiddleText(TextUtils.isEmpty(title) ? "" : title);
            }

            @Override
            public void onMessage(String message) {
                // Messages are JSON with a name and a param object. param is read before name is
                // checked, so a message without a param object throws and is dropped by the empty
                // catch, whatever its name.
                if (!TextUtils.isEmpty(message)) {
                    try {
                        JSONObject object = new JSONObject(message);
                        String name = object.optString("name", "");
                        JSONObject param = object.getJSONObject("param");
                        if (name.equalsIgnoreCase("ajaxError")) {
                            ToastUtils.show(UserFootprintWebActivity.this,
                                    URLDecoder.decode(param.getString("errorMsg")),
                                    1);
                            finish();
                        }
                    } catch (Exception e) {
                    }

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mBaseWebView != null) {
            try {
                // Loading an empty URL replaces the current page before super.onDestroy. Any
                // exception here is ignored so that teardown still completes.
                mBaseWebView.loadUrl("");
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }


    private void initView() {
        // img_back comes from the imported R class (com.yalantis.ucrop), while the share icon
        // names the app's own R class explicitly.
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setRightImage(com.alvatia.witkey.R.drawable.ico_share);
    }

    private void initListener() {
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                mBaseWebView.goBackView(true);
            }

            @Override
            public void onRightClick(View view) {
                // The share entity reuses mUrl as its link, so the shared content points at the
                // same page that was opened.
                ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity("千万别点，戳中千万中小创业者泪点的回忆录","猪八戒时光筋斗云", mUrl,"",0L);
                ZBJShare zbjShare = new ZBJShare(UserFootprintWebActivity.this, zbjShareEntity, null);
                zbjShare.showDialog();
            }
        });
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams shareParams) {
        Map<String, String> map = new HashMap<>();
        String platformStr = platform.getName();
        map.put("platform", platformStr);
        TCAgent.onEvent(UserFootprintWebActivity.this, "文章分享", "文章分享", map);
    }
}
