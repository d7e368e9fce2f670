/*
 * Shows a web page named by the "url" intent extra in a ZbjWebView and acts on messages the page
 * posts back. onCreate must run first: it sets the layout, then either goes to the guide route and
 * finishes when the url is empty or the text "null", or loads Util.generateCommonLoginUrl of the
 * trimmed url with this activity as listener. The view then reports page titles to onTitle and
 * JSON commands to onMessage.
 */
package com.alvatia.witkey.account.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.android.hydra.doraemon.toast
import com.telnoren.platform.base.ZbjBaseActivity
import com.telnoren.platform.config.Config
import com.telnoren.platform.utils.Util
import com.telnoren.platform.widget.ZbjWebView
import com.alvatia.witkey.account.R

@Route(path = "/bundle_account/enter")
class EnterActivity : ZbjBaseActivity(), ZbjWebView.ZbjWebViewListener {

    override fun onMessage(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            val jsonObject = JSONObject.parseObject(message)
            // A functionName outside these two cases, or a null one, matches no branch and is
            // ignored.
            when (jsonObject.getString("functionName")) {
                "openNewPage" -> {
                    // The url is relative and gets Config.JAVA_WEB_BASE_RUL prepended; an empty
                    // one opens nothing.
                    val url = jsonObject.getJSONObject("params").getString("url")
                    if (!TextUtils.isEmpty(url))
                        ARouter.getInstance().build("/app/bridge_web_view")
                                .withBoolean("is_have_url", true)
                                .withString("url", Config.JAVA_WEB_BASE_RUL + url).navigation()
                }
                "closeWeb" -> {
                    // CLEAR_TASK together with NEW_TASK empties the task that home opens in, so
                    // this page cannot be returned to.
                    ARouter.getInstance().build("/home/main")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .navigation()
                    finish()
                }
            }
        }
    }

    override fun onTitle(title: String?) {
        val titleView = findViewById<TextView>(R.id.bundle_account_activity_enter_title_view)
        titleView.text = title ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(R.layout.bundle_account_activity_enter)

        val intent = intent
        val url = intent.extras.getString("url")
        if (TextUtils.isEmpty(url) || "null" == url) {
            ARouter.getInstance().build("/bundle_app/guide").navigation()
            toast("加载协议页面失败")
            finish()
        } else {
            val webView = findViewById<ZbjWebView>(R.id.bundle_account_activity_enter_web_view)
            webView.setData(Util.generateCommonLoginUrl(url.trim()), this)
        }
    }

    /**
     * Because super is not called, this activity finishes only through the closeWeb message or the
     * missing-url path in onCreate.
     */
    override fun onBackPressed() {
        // Back navigation is disabled on this page
    }
}
