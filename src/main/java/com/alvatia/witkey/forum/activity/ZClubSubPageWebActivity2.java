/*
 * Loads a page into a WebView inside the screen, and maps the JSON messages the page sends to
 * native counter updates, join-state changes and an EventBus notice. onCreate reads the "url"
 * extra, binds the title, back, close and menu views, and wires the listeners. Only after that
 * does it call setData with the address from Util.generateCommonLoginUrl and a callback for titles
 * and messages. The back key and both navigation icons delegate to goBackView, and teardown in
 * onDestroy stops loading and destroys the WebView.
 */
package com.alvatia.witkey.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class ZClubSubPageWebActivity2 extends ZbjBaseActivity {

    private ZbjWebView mWebView;
    private ImageView mBack;
    private ImageView mClose;
    private ImageView mPopDialog;
    private TextView mTitle;
    /**
     * Null if the intent carries no extras, or "" if extras lack the "url" key; neither case is
     * rejected before loading.
     */
    private String mUrl;
    private final int CAMERA_NUM = 1;
    private final int PIC_NUM = 2;
    private String headPath = null;

    /**
     * Extra key under which the launcher supplies the page address read by initBundleData.
     */
    public static final String KEY_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_forum_activity_zclub_sub_page_web);
        // The order matters: mUrl must be filled before setData, and the views must exist before
        // initListener attaches handlers to them.
        initBundleData();
        initView();
        initListener();
        mWebView.setData(Util.generateCommonLoginUrl(mUrl), new ZbjWebView.ZbjWebViewListener() {
            @Override
            public void onTitle(String title) {
                // Blank titles are ignored, so the previous title stays in the bar.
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
                        // optString turns a missing functionName into "", which falls through
                        // every case and does nothing.
                        String functionName = jsonObject.optString("functionName", "");
                        JSONObject params = null;
                        // If "params" is absent or not an object, params stays null. Any case that
                        // then reads it throws into the outer catch, while "postThreadSuccess"
                        // still runs because it uses no params.
                        try {
                            params = jsonObject.getJSONObject("params");
                        } catch (Exception e) {
                        }
                        switch (functionName) {
                            case "refreashPraiseNum": {
                                // A message without circleId is ignored. praiseStatue 1 becomes
                                // true, any other value false, and a missing praiseStatue throws
                                // into the outer catch.
                                if (params.has("circleId")) {
                                    int circleId = params.getInt("circleId");
                                    int praiseStatue = params.getInt("praiseStatue");
                                    // The plaza service is looked up through ARouter each time a
                                    // message arrives.
                                    IIndexPlazaService plazaService = (IIndexPlazaService) ARouter.getInstance().build("/plaza/forum_join_event").navigation();
                                    plazaService.refreashPraiseNum(circleId, praiseStatue == 1);
                                }
                                break;
                            }

                            case "addCommentNum": {
                                if (params.has("circleId")) {
                                    int circleId = params.getInt("circleId");
                                    IIndexPlazaService plazaService = (IIndexPlazaService) ARouter.getInstance().build("/plaza/forum_join_event").navigation();
                                    // Every such message adds one comment to the given circle.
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
                                // The search runs for the action inside "join", not the other way
                                // round. So "join" yields index 0 (true) and "quit" yields -1
                                // (false).
                                plazaService.onChangeForumState(forumId, TextUtils.indexOf("join", state) > -1);
                                break;
                            case "postThreadSuccess":
                                // Only the fact of a successful post is broadcast; the event holds
                                // nothing taken from the message.
                                EventBus.getDefault().post(new DynamicPubEvent());
                                break;
                        }
                    }

                } catch (Exception e) {
                    // Any parse or key error is printed here, and the message is dropped without
                    // affecting the screen.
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
                // Back passes false while close passes true; apart from that flag the two icons do
                // the same thing.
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
                // Runs a function defined by the loaded page, so the menu is the page's own and
                // not a native view.
                mWebView.loadUrl("javascript:comiis_leftnv2()");
            }
        });

    }

    private void initBundleData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // A null Bundle from getExtras skips the read and leaves mUrl null.
        if (bundle != null) {
            mUrl = bundle.getString(KEY_URL, "");
        }
    }

    private void pageFinished(WebView view, String url) {

        // Re-evaluated after each finished load, so the close icon is visible only while there is
        // WebView history to go back through.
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
            // Guards against a resume arriving before the WebView field has been assigned.
            mWebView.resumeTimers();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped, emptied of child views and destroyed before the base class
        // finishes its own teardown.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key whenever the WebView exists, so leaving the screen is up to
        // goBackView(false).
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null) {
            mWebView.goBackView(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
