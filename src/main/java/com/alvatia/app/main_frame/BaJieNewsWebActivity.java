/*
 * Web screen for news articles. It reads a URL from the launching intent. URLs that contain the
 * Java web base address are first exchanged through UserLogic for a logged-in URL, and other URLs
 * load directly. Both paths copy each page title into the title bar and into mTitle, which the
 * share button sends along with the original URL. The back icon steps back inside the web view,
 * and onShare, the share SDK's customisation callback, records which platform was chosen.
 */
package com.alvatia.app.main_frame;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.tendcloud.tenddata.TCAgent;
import com.yalantis.ucrop.R;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

import java.util.HashMap;
import java.util.Map;

public class BaJieNewsWebActivity extends ZbjBaseWebActivity implements ShareContentCustomizeCallback {
    /**
     * Intent extra key that holds the page address.
     */
    public static final String KEY_URL = "url";
    private String mUrl;
    /**
     * Latest page title reported by the web view; it stays null until the first title arrives, so
     * a share before that sends no title.
     */
    private String mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because these steps use the inherited mBaseTopTitleView and
        // mBaseWebView.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // Requires the launching intent to carry extras; a missing "url" value becomes an empty
        // string, which takes the normalLogin path.
        mUrl = getIntent().getExtras().getString(KEY_URL, "");
        if (!TextUtils.isEmpty(mUrl) && mUrl.contains(Config.JAVA_WEB_BASE_RUL)) {
            commonWebLogin();
        } else {
            normalLogin();
        }

    }

    private void normalLogin() {
        mBaseWebView.setData(mUrl, new ZbjWebView.ZbjWebViewListener() {
            @Override
            public void onMessage(String messagaString) {

            }

            @Override
            public void onTitle(String title) {
                mTitle = title;
                mBaseTopTitleView.setMiddleText(TextUtils.isEmpty(title) ? "" : title);
            }
        });
    }

    /**
     * The progress dialog stays up until the callback fires; on a non-zero result code it is
     * dismissed and no page is loaded.
     */
    private void commonWebLogin() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setTargetUrl(mUrl);
        UserLogic userLogic = new UserLogic(this);
        userLogic.getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() != 0) {
                    return;
                }
                CommonLoginWebResponse response = (CommonLoginWebResponse) zbjResponseData
                        .getResponseInnerParams();
                // The web view loads the address returned by the server, while mUrl keeps the
                // address that was passed in.
                String finalUrl = response.getUrl();
                mBaseWebView.setData(finalUrl, new ZbjWebView.ZbjWebViewListener() {
                    @Override
                    public void onMessage(String messagaString) {

                    }

                    @Override
                    public void onTitle(String title) {
                        mTitle = title;
                        mBaseTopTitleView.setMiddleText(TextUtils.isEmpty(title) ? "" : title);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        if(mBaseWebView != null){
            // Any error while clearing the page is ignored, so super.onDestroy still runs.
            try {
                mBaseWebView.loadUrl("");
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    private void initView() {
        mBaseTopTitleView
                .setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setRightImage(com.alvatia.witkey.R.drawable.ico_share);
    }

    private void initListener() {
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","返回"));
                mBaseWebView.goBackView(true);
            }

            @Override
            public void onRightClick(View view) {
                // Shares mUrl, the address as passed in, not the logged-in address that
                // commonWebLogin loads.
                ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity("八戒头条新鲜出炉，快来看看吧~", mTitle, mUrl, "", 0L);
                ZBJShare zbjShare = new ZBJShare(BaJieNewsWebActivity.this, zbjShareEntity, null);
                zbjShare.showDialog();
            }
        });
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // Logs the share click and sends a TCAgent "文章分享" event with the platform name under
        // "platform"; paramsToShare is left unchanged.
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","分享"));
        Map<String,String> map = new HashMap<String, String>();
        map.put("platform",platform.getName());
        TCAgent.onEvent(this,"文章分享","文章分享",map);
    }
}
