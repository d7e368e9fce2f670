/*
 * Shows one salon's detail page in a web view, chosen by the salonId extra, under a native title
 * bar. onCreate wires the views together. The web view's callback drives the progress bar and the
 * title text. The menu button asks the page for share data through a JavaScript call and opens a
 * share dialog from the JSON it returns. Back presses step back through the web history before the
 * activity closes.
 */
package com.alvatia.witkey.forum.salon

import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSONObject
import com.android.hydra.hybrid_web.HybridInfoCallback
import com.telnoren.platform.config.Config
import com.alvatia.bundle_share.utils.ZBJShare
import com.alvatia.witkey.forum.R
import com.alvatia.witkey.forum.salon.view.SalonDetailWebView

class SalonDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older devices keep the
        // default status bar. Assigning the field replaces any other visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        setContentView(R.layout.bundle_forum_activity_salon_detail2)

        // The navigation view routes through onBackPressed, so it gets the same web-history
        // handling as the system back key.
        findViewById<TextView>(R.id.bundle_forum_navigation_view).setOnClickListener {
            onBackPressed()
        }

        // A missing salonId gives 0, and the page is then requested with activityId=0. The intent
        // must carry extras for this call to succeed.
        val id = this.intent.extras.getInt("salonId", 0)

        val progress = findViewById<ProgressBar>(R.id.bundle_forum_activity_salon_detail_progress_bar)
        // A max of 100 lets the page's load progress, which runs from 0 to 100, map directly onto
        // the bar.
        progress.max = 100

        val view = findViewById<SalonDetailWebView>(R.id.bundle_forum_activity_salon_detail_web_view)
        view.setCallback(object : HybridInfoCallback() {
            override fun onProgress(progressInt: Int) {
                super.onProgress(progressInt)
                // At 100 the bar is hidden instead of being filled. Nothing in this activity makes
                // it visible again.
                if (100 <= progressInt) {
                    findViewById<ProgressBar>(R.id.bundle_forum_activity_salon_detail_progress_bar).visibility = View.GONE
                } else {
                    findViewById<ProgressBar>(R.id.bundle_forum_activity_salon_detail_progress_bar).progress = progressInt
                }
            }

            override fun getTitle(title: String?) {
                super.getTitle(title)
                // A null page title falls back to the fixed default title.
                findViewById<TextView>(R.id.bundle_forum_title).text = title ?: "活动详情"
            }
        })

        // For example, salonId 42 loads Config.WEB_ZWORK followed by
        // "super/activityDetails?activityId=42".
        view.loadUrl(Config.WEB_ZWORK + "super/activityDetails?activityId=" + id)

        val menuView = findViewById<ImageView>(R.id.bundle_forum_menu_view)
        menuView.setOnClickListener {
            findViewById<SalonDetailWebView>(R.id.bundle_forum_activity_salon_detail_web_view)
                    .invokeJavaScript("onShowShare", "") {
                        if (!TextUtils.isEmpty(it)) {
                            try {
                                val jsonObject = JSONObject.parseObject(it)
                                val title = jsonObject.getString("title")
                                val img = jsonObject.getString("picture")
                                val content = jsonObject.getString("content")
                                val shareUrl = jsonObject.getString("url")
                                // shareType defaults to -1 and showShareType to 0 when the page
                                // omits those keys. getIntValue reads present values as ints.
                                var shareType = -1
                                if (jsonObject.containsKey("shareType")) {
                                    shareType = jsonObject.getIntValue("shareType")
                                }
                                var showShareType = 0
                                if (jsonObject.containsKey("showType")) {
                                    showShareType = jsonObject.getIntValue("showType")
                                }
                                val shareEntity = ZBJShare.getShareEntity(content, title, shareUrl, img, 0, shareType, showShareType)
                                val share = ZBJShare(menuView.context, shareEntity, null)
                                share.showDialog()
                            } catch (e: Exception) {
                                Toast.makeText(applicationContext, "分享暂不可用，请稍后再试", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
        }
    }

    override fun onBackPressed() {
        val view = findViewById<SalonDetailWebView>(R.id.bundle_forum_activity_salon_detail_web_view)
        // Page history is walked back first, and the activity closes only when no history is left.
        if (view.canGoBack()) {
            view.goBack()
        } else {
            super.onBackPressed()
        }
    }

}
