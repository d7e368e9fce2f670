/*
 * Shows a service detail web page for a ShopItem passed in the intent extras under "ShopItem",
 * with a share button in the title bar. onCreate reads the item, sets up the title bar and
 * requests a URL of type "2" that carries the item's service id, then loads that URL when the
 * result code is 0. The back and share clicks both record a click log with the service id as page
 * value before acting. share fills a message template and opens a ZBJShare dialog, and onShare
 * reports the chosen platform name to TCAgent.
 */
package com.alvatia.app.shop;

import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.tendcloud.tenddata.TCAgent;
import com.yalantis.ucrop.R;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.shop.ShopItem;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

import java.util.HashMap;
import java.util.Map;

public class ShowShopWebActivity extends ZbjBaseWebActivity implements ShareContentCustomizeCallback {

    /**
     * Assigned only when the intent has extras; read by the click handlers, the login request and
     * share.
     */
    private ShopItem mShopItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The item must be read before commonWebLogin, because the request takes its service id.
        getBundleData();
        initView();
        commonWebLogin();
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mShopItem = (ShopItem) bundle.getSerializable("ShopItem");
        }
    }

    private void initView() {
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setMiddleText("服务详情");
        mBaseTopTitleView.setRightImage(com.alvatia.witkey.R.drawable.ico_share);
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                // Appending "" turns the service id into the string the click manager expects as
                // page value.
                ZbjClickManager.getInstance().setPageValue(mShopItem.getServiceId() + "");
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                mBaseWebView.goBackView(false);
            }

            @Override
            public void onRightClick(View view) {
                ZbjClickManager.getInstance().setPageValue(mShopItem.getServiceId() + "");
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "分享"));
                share();
            }
        });
    }

    private void commonWebLogin() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setUrlType("2");
        request.setTargetUrl("");
        // Together with URL type "2", the service id tells the server which service page to
        // return.
        request.setServiceId(mShopItem.getServiceId()+"");
        UserLogic mUserLogic = new UserLogic(this);
        mUserLogic.getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                // On a nonzero result code the dialog is closed and nothing is loaded.
                if (zbjResponseData.getResultCode() == 0) {
                    CommonLoginWebResponse responseInnerParams = (CommonLoginWebResponse) zbjResponseData.getResponseInnerParams();
                    String finalUrl = responseInnerParams.getUrl();

                    // Both listener callbacks are empty, so page messages and titles are ignored.
                    mBaseWebView.setData(finalUrl, new ZbjWebView.ZbjWebViewListener() {
                        @Override
                        public void onMessage(String mess) {

                        }

                        @Override
                        public void onTitle(String title) {

                        }
                    });

                }
            }
        });
    }

    private void share() {
        // The template holds two placeholders, $servicetitle and $serviceurl, which are filled in
        // below.
        String content = "我在猪八戒发现了一个不错的服务，快来看看吧。“$servicetitle”$serviceurl";
        // With a null subject, the literal $servicetitle is left in the text, while the URL is
        // always substituted.
        if (mShopItem.getSubject() != null) {
            content = content.replace("$servicetitle", mShopItem.getSubject());
        }
        content = content.replace("$serviceurl", mShopItem.getWapUrl());

        // The entity carries the filled text together with the subject, wap URL, image URL and
        // service id; ZBJShare gets null as its third argument.
        ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity(content, mShopItem.getSubject(),
                mShopItem.getWapUrl(), mShopItem.getImgurl(), mShopItem.getServiceId());
        ZBJShare zbjShare = new ZBJShare(ShowShopWebActivity.this, zbjShareEntity, null);
        zbjShare.showDialog();
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        Map<String,String> map = new HashMap<String,String>();
        map.put("platform",platform.getName());
        TCAgent.onEvent(this,"活动分享","活动分享",map);
    }
}
