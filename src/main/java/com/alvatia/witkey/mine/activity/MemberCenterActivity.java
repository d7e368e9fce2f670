/*
 * Opens CommonWebActivity on the member centre page when the intent carries no url. An empty or
 * missing url extra is replaced by Config.WEB_VIPCENTER, along with a title and isZwork set to
 * true. These extras are written into the intent before super.onCreate runs, so the parent sees
 * them whenever it reads the intent. A url that is given keeps the other extras as they came.
 */
package com.alvatia.witkey.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.config.Config;

/**
 * 会员中心: the common web page of the given url (isZwork as given), or, when no url is given, the
 * member centre page as the user home page opens it.
 */
@Route(path = "/bundle_mine/menbercenter")
public class MemberCenterActivity extends CommonWebActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            getIntent().putExtra("url", Config.WEB_VIPCENTER);
            getIntent().putExtra("title", "会员中心");
            getIntent().putExtra("isZwork", true);
        }
        super.onCreate(savedInstanceState);
        // The bar offers back and names the screen until the page gives its own title.
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setMiddleText("会员中心");
    }
}
