/*
 * Hosts a campaign web page in the inherited web view, under a title bar whose share icon appears
 * only on pages whose URL contains fsbang.html. The start URL and the title come from intent
 * extras. Navigations update the stored URL, finished loads set the share icon and the title, and
 * JSON messages from the page open native screens. Sharing strips the dk, token and from
 * parameters from the stored URL before passing it to the share dialog.
 */
package com.alvatia.app.festival;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.tencent.smtt.sdk.WebViewClient;
import com.tendcloud.tenddata.TCAgent;
import com.yalantis.ucrop.R;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.af.BaseWebActivity;
import com.alvatia.app.campaign.SignUpDetailActivity;
import com.alvatia.app.shop.coupon.CouponListActivity;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动页面
 */
public class FestivalWebActivity extends BaseWebActivity implements
        ShareContentCustomizeCallback {

    /**
     * Keys of the intent extras read by getBandle.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";

    /**
     * Page to load and later to share. It starts empty and is replaced on each navigation to a
     * fsbang.html page, so share sends the latest such page.
     */
    private String mUrl = "";
    private String mTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which passes mUrl and mTitle to the views.
        getBandle();
        initView();
    }

    private void getBandle() {

        Bundle bundle = getIntent().getExtras();
        // With no extras both fields stay empty; with extras but a missing key, getString yields
        // null instead.
        if (bundle != null) {
            mUrl = bundle.getString(URL);
            mTitle = bundle.getString(TITLE);
        }

    }

    private void initView() {
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setMiddleText(mTitle);
        mBaseTopTitleView.setRightImage(com.alvatia.witkey.R.drawable.ico_share);
        // Hidden until onPageFinished sees a fsbang.html URL.
        mBaseTopTitleView.setRightImageVisible(View.GONE);
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                mBaseWebView.goBackView(false);
            }

            @Override
            public void onRightClick(View view) {
                share();
            }
        });

        mBaseWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {

                // A link off the app's own sites opens outside, not in this view with its native bridge.
                if (url.startsWith("http") && !Util.isOwnSite(url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // Remembers this page as the one share sends, in place of the start URL.
                if (url.contains("fsbang.html")) {
                    mUrl = url;
                }
                // Every other navigation is loaded in this same view. Returning true marks the URL
                // as handled here.
                view.loadUrl(url);
                return true;
            }

            public void onReceivedError(com.tencent.smtt.sdk.WebView view,
                                        int errorCode, String description, String failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            public void onReceivedSslError(com.tencent.smtt.sdk.WebView view,
                                           com.tencent.smtt.export.external.interfaces.SslErrorHandler handler,
                                           com.tencent.smtt.export.external.interfaces.SslError error) {

                super.onReceivedSslError(view, handler, error);

            }

            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                super.onPageFinished(view, url);

                // Runs on each finished load, so the share icon follows the page now shown.
                doUrlShare(url);

                // An empty page title keeps the previous text, such as the title from the extras.
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    mBaseTopTitleView.setMiddleText(title);
                }

            }
        });

        // Gives the view mUrl and a listener for the messages and titles sent from the page.
        mBaseWebView.setData(mUrl, new ZbjWebView.ZbjWebViewListener() {
            @Override
            public void onMessage(String json) {

                if (!TextUtils.isEmpty(json)) {
                    try {
                        com.alvatia.log.Log.d("----web----", json.toString());

                        JSONObject obj = new JSONObject(json);

                        // Messages are objects with a name and a param object; a missing name
                        // becomes empty and matches no branch.
                        String name = obj.optString("name", "");

                        // Throws when param is absent, so such a message is logged by the catch
                        // and ignored whatever its name. The same holds for a missing field in
                        // campaignDetail.
                        JSONObject param = obj.getJSONObject("param");

                        if (name.equals("campaignDetail")) {
                            long activityId = param.getLong("activityId");
                            int activityType = param.getInt("activityType");
                            String activityName = param.getString("activityName");
                            // For example, a name of campaignDetail with activityId 7 in param
                            // opens the sign-up detail screen for campaign 7.
                            toSignUpDetail(activityId, activityType, activityName);
                        } else if (name.equals("redPackageList")) {
                            toRedPackageList();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onTitle(String title) {
                if (!TextUtils.isEmpty(title)) {
                    mBaseTopTitleView.setMiddleText(title);
                }
            }
        });
    }

    /**
     * 根据链接判断是否需要分享
     *
     * @param url
     */
    private void doUrlShare(String url) {
        // An empty URL leaves the icon as it was.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("fsbang.html")) {
                mBaseTopTitleView.setRightImageVisible(View.VISIBLE);
            } else {
                mBaseTopTitleView.setRightImageVisible(View.GONE);
            }
        }
    }

    /**
     * 跳转到报名详情
     *
     * @param activityId
     * @param type
     * @param name
     */
    private void toSignUpDetail(long activityId, int type, String name) {
        Intent intent = new Intent(FestivalWebActivity.this,
                SignUpDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("campaign_id", activityId);
        bundle.putInt("campaign_type", type);
        bundle.putString("campaign_name", name);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void share() {


        // mUrl itself stays unchanged; only the shared link loses the parameters.
        String tmpUrl = mUrl;

        tmpUrl = clearDKAndToken(tmpUrl);


        // The placeholder is replaced with an empty string, leaving only the fixed text and a
        // trailing space.
        String shareServicetitle = "八戒封神榜，看看哪些牛人榜上有名 $servicetitle"
                .replace("$servicetitle", "");


        ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity(shareServicetitle,
                "八戒封神榜", tmpUrl, "", 0L);
        final ZBJShare zbjShare = new ZBJShare(FestivalWebActivity.this, zbjShareEntity, null);

        zbjShare.showDialog();

    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        Map<String, String> extMap = new HashMap<String, String>();
        extMap.put("platform", platform.getName());
        TCAgent.onEvent(FestivalWebActivity.this, "活动分享", "活动分享", extMap);
    }

    /**
     * 清除URL中dk、token和from
     *
     * @param url
     * @return
     */
    private String clearDKAndToken(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String tmpUrl = url;

        // Only the text after the first '?' is parsed, and a URL without '?' is returned as given.
        int headIndex = tmpUrl.indexOf('?');

        if (headIndex > -1) {
            String params = tmpUrl.substring(headIndex + 1);
            Map<String, String> paramsMap = FestivalWebActivity.urlToMap(params);
            // A query with no '=' parses to null, and the URL comes back unchanged.
            if (paramsMap == null) {
                return tmpUrl;
            }


            if (!TextUtils.isEmpty(paramsMap.get("dk"))) {
                String dk = "dk=" + paramsMap.get("dk");
                if (tmpUrl.contains("?" + dk)) {
                    tmpUrl = tmpUrl.replace("?" + dk + "&", "?").replace("?" + dk, "");
                } else if (tmpUrl.contains("&" + dk)) {
                    tmpUrl = tmpUrl.replace("&" + dk, "");
                }
            }

            // An empty value is skipped, so token= with nothing after it stays in the URL.
            if (!TextUtils.isEmpty(paramsMap.get("token"))) {
                String token = "token=" + paramsMap.get("token");
                if (tmpUrl.contains("?" + token)) {
                    tmpUrl = tmpUrl.replace("?" + token + "&", "?").replace("?" + token, "");
                } else if (tmpUrl.contains("&" + token)) {
                    tmpUrl = tmpUrl.replace("&" + token, "");
                }
            }

            if (!TextUtils.isEmpty(paramsMap.get("from"))) {
                String from = "from=" + paramsMap.get("from");
                if (tmpUrl.contains("?" + from)) {
                    tmpUrl = tmpUrl.replace("?" + from + "&", "?").replace("?" + from, "");
                } else if (tmpUrl.contains("&" + from)) {
                    tmpUrl = tmpUrl.replace("&" + from, "");
                }
            }

            return tmpUrl;

        }

        return url;
    }


    /**
     * url转map
     *
     * @param url
     * @return
     */
    private static Map<String, String> urlToMap(String url) {
        // Returns null, not an empty map, when the text has no '='.
        Map<String, String> map = null;
        if (url != null) {
            if (url.indexOf("=") > -1) {
                map = new HashMap<String, String>();
                String[] arrTemp = url.split("&");
                for (String str : arrTemp) {
                    String[] qs = str.split("=");
                    // A pair without '=' maps to an empty value, and a repeated key keeps its last
                    // value. For a=1&b the map is {a=1, b=}.
                    map.put(qs[0], qs.length > 1 ? qs[1] : "");
                }
            }
        }
        return map;
    }

    private void toRedPackageList() {
        Intent intent = new Intent(FestivalWebActivity.this, CouponListActivity.class);
        Bundle bundle = new Bundle();
        // Opens the coupon list with its type extra set to 1.
        bundle.putInt(CouponListActivity.COUPON_TYPE, 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
