/*
 * Shows a web page in a full-screen WebView and turns the page's posted messages into native
 * actions. onCreate reads the "url" extra, binds the top-bar views, attaches listeners and only
 * then loads the address returned by Util.generateCommonLoginUrl. The page reports its title and
 * sends JSON commands through onMessage. Counter and join-state commands go to a plaza service
 * that ARouter looks up by path, and a post-success command goes out on EventBus. The back key and
 * the back and close icons all leave navigation to goBackView, and onDestroy stops and destroys
 * the WebView.
 */
package com.alvatia.witkey.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebView;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.event.IIndexPlazaService;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.widget.ZbjWebView;
import com.renratia.client.base.event.DynamicPubEvent;
import com.alvatia.witkey.forum.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Registers the screen under this string path, so ARouter callers can open it without referring to
 * the class.
 */
@Route(path = "/bundle_forum/ZClubSubPageWebActivity")
public class ZClubSubPageWebActivity extends ZbjBaseActivity {

    private ZbjWebView mWebView;
    private ImageView mBack;
    private ImageView mClose;
    private ImageView mPopDialog;
    private TextView mTitle;
    /**
     * Stays null when the intent has no extras, and is "" when extras exist without the "url" key;
     * either value is passed as is to generateCommonLoginUrl.
     */
    private String mUrl;
    private final int CAMERA_NUM = 1;
    private final int PIC_NUM = 2;
    private String headPath = null;

    public static final String KEY_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_forum_activity_zclub_sub_page_web);
        // initBundleData must run before setData below because it fills mUrl, and initView must
        // run before initListener because the listeners attach to the views it finds.
        initBundleData();
        initView();
        initListener();
        mWebView.setData(Util.generateCommonLoginUrl(mUrl), new ZbjWebView.ZbjWebViewListener() {
            @Override
            public void onTitle(String title) {
                // An empty title is skipped, so the bar keeps whatever it showed before instead of
                // going blank.
                if (!TextUtils.isEmpty(title)) {
                    mTitle.setText(title);
                }
            }

            @Override
            public void onMessage(String message) {
                try {
                    // The page posts JSON of the form {"functionName": "...", "params": {...}}
                    if (!TextUtils.isEmpty(message)) {
                        JSONObject jsonObject = new JSONObject(message);
                        // A missing functionName becomes "", which matches no case, so the message
                        // does nothing.
                        String functionName = jsonObject.optString("functionName", "");
                        JSONObject params = null;
                        // A missing or non-object "params" leaves params null. The cases that read
                        // it then throw, and the outer catch only prints the trace.
                        // "postThreadSuccess" never reads params, so it works without them.
                        try {
                            params = jsonObject.getJSONObject("params");
                        } catch (Exception e) {
                        }
                        switch (functionName) {
                            case "refreashPraiseNum": {
                                // getInt throws for a missing praiseStatue, which ends in the
                                // outer catch. A praiseStatue of 1 maps to true and any other
                                // number maps to false.
                                if (params.has("circleId")) {
                                    int circleId = params.getInt("circleId");
                                    int praiseStatue = params.getInt("praiseStatue");
                                    // The service is fetched from ARouter on every message instead
                                    // of being kept in a field.
                                    IIndexPlazaService plazaService = (IIndexPlazaService) ARouter.getInstance().build("/plaza/forum_join_event").navigation();
                                    plazaService.refreashPraiseNum(circleId, praiseStatue == 1);
                                }
                                break;
                            }

                            case "addCommentNum": {
                                if (params.has("circleId")) {
                                    int circleId = params.getInt("circleId");
                                    IIndexPlazaService plazaService = (IIndexPlazaService) ARouter.getInstance().build("/plaza/forum_join_event").navigation();
                                    // Each message raises the comment count of that circle by
                                    // exactly 1.
                                    plazaService.addCommentNum(circleId, 1);
                                }
                                break;
                            }
                            case "openPopWindow":

                                break;
                            case "forumJoinStateChange":
                                String state = params.getString("action");
                                int forumId = params.getInt("forumId");
                                IIndexPlazaService plazaService = (IIndexPlazaService) ARouter.getInstance().build("/plaza/forum_join_event").navigation();
                                // TextUtils.indexOf searches for the action text inside the
                                // literal "join". So action "join" gives 0 and counts as joining,
                                // while "leave" gives -1 and counts as leaving.
                                plazaService.onChangeForumState(forumId, TextUtils.indexOf("join", state) > -1);
                                break;
                            case "postThreadSuccess":
                                // The posted event carries no data from params; subscribers only
                                // learn that a post succeeded.
                                EventBus.getDefault().post(new DynamicPubEvent());
                                break;
                        }
                    }

                } catch (Exception e) {
                    // Bad JSON, wrong value types or missing keys all end here, so a malformed
                    // message is printed and dropped instead of crashing the screen.
                    e.printStackTrace();
                }


            }

        });

    }

    protected void initView() {

        mWebView = (ZbjWebView) findViewById(R.id.web_view);

        mBack = (ImageView) findViewById(R.id.top_left_image);
        mClose = (ImageView) findViewById(R.id.top_close_text);

        mTitle = (TextView) findViewById(R.id.top_middle_text);

        mPopDialog = (ImageView) findViewById(R.id.top_right_image);

    }

    private void initListener() {

        mWebView.setLoadStateListener(new ZbjWebView.ZbjWebLoadStateListener() {
            @Override
            public void onPageStarted(WebView webView, String s) {

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                pageFinished(webView, s);
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon passes false and the close icon below passes true; that flag is
                // the only difference between the two actions.
                mWebView.goBackView(false);
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView.goBackView(true);
            }
        });

        mPopDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls a script function by name inside the current page, so any menu that
                // appears comes from the page and not from native views.
                mWebView.loadUrl("javascript:comiis_leftnv2()");
            }
        });

    }

    private void initBundleData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras returns null for an intent without extras, and this guard then leaves mUrl
        // null.
        if (bundle != null) {
            mUrl = bundle.getString(KEY_URL, "");
        }
    }

    private void pageFinished(WebView view, String url) {

        // This check runs after every page load, so the close icon appears once the WebView has
        // history to go back through and hides again on the first page.
        if (mWebView.canGoBack()) {
            mClose.setVisibility(View.VISIBLE);
        } else {
            mClose.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            // The null check covers a resume that comes before initView has assigned the WebView.
            mWebView.resumeTimers();
        }
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and child views are removed before destroy, and all of this happens
        // before super.onDestroy.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed whenever the WebView exists, so whether the screen closes
        // depends on goBackView(false), not on the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null) {
            mWebView.goBackView(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
