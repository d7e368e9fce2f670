/*
 * Screen registered under a router path that, as soon as it is created, opens the forum sub-page
 * web screen with the public web URL and then closes itself. It also acts as the listener for an
 * embedded web view, but its title and message callbacks do nothing. It holds a setup method that
 * binds the title bar views and loads that same URL into the embedded view. onCreate never sets a
 * layout, so the views that method looks up would only exist if a layout were set first.
 */
package com.alvatia.witkey.plaza.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.witkey.plaza.R;

@Route(path = "/bundle_plaza/PublicDynamicActivity")
public class PublicDynamicWebActivity extends ZbjBaseActivity implements ZbjWebView.ZbjWebViewListener{

    private ImageView mBackBtn;
    private TextView mTitleText;
    private TextView mSendDynamicBtn;
    private ZbjWebView public_web = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before navigation so any router-supplied fields are filled before the
        // screen hands off.
        ARouter.getInstance().inject(this);

        // Redirects to the forum web page and closes this screen
        ARouter.getInstance().build("/bundle_forum/ZClubSubPageWebActivity").withString("url",Config.JAVA_WEB_PUBLIC_URL).navigation();
        // Finishing right after navigating means pressing back on the forum page returns past this
        // screen rather than to it.
        finish();
    }

    /**
     * Looks up views by id, so it needs a layout containing these ids to be set first, or
     * findViewById returns null.
     */
    private void initView() {
        mTitleText = findViewById(R.id.bundle_plaza_dynamic_titlebar_title);
        findViewById(R.id.bundle_plaza_dynamic_titlbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSendDynamicBtn = findViewById(R.id.bundle_plaza_dynamic_titlebar_send);
        public_web = (ZbjWebView) findViewById(R.id.public_web);
        public_web.setVerticalScrollBarEnabled(false);
        // Passes this activity as the listener, so the web view's title and message callbacks
        // arrive at the two empty methods below.
        public_web.setData(Config.JAVA_WEB_PUBLIC_URL,this);
    }

    private void initListener() {
    }

    @Override
    public void onTitle(String title) {

    }

    @Override
    public void onMessage(String message) {

    }


}
