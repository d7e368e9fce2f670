/*
 * Shows a confirmation screen whose description text comes from the intent's "title" extra, and
 * wires three controls: a back control, a route to the current user's salon list, and a route to
 * the general salon list. Both route buttons log a click event through ZbjClickManager before
 * navigating with ARouter.
 */
package com.alvatia.witkey.forum.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.telnoren.platform.config.ClickElement
import com.telnoren.platform.widget.cache.UserCache
import com.alvatia.data_report.ZbjClickManager
import com.alvatia.witkey.forum.R
import kotlinx.android.synthetic.main.bundle_forum_activity_apply_success.*

class ApplySuccessActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bundle_forum_activity_apply_success)
        // The navigation view acts as a back button and behaves like the system back key.
        bundle_forum_navigation_view.setOnClickListener {
            onBackPressed()
        }
        val activityTitleTextView = bundle_forum_activity_apply_success_desc_text_view
        // A missing "title" extra leaves the text empty rather than null.
        val activityTitleString = intent.getStringExtra("title") ?: ""
        activityTitleTextView.text = activityTitleString
        bundle_forum_activity_apply_success_my_salon_button.setOnClickListener {
            ZbjClickManager.getInstance().insertNormalLog(ClickElement("myactivities", ""))
            // The user id and sub-account flag are read from UserCache at click time, so they
            // reflect whoever is signed in then.
            ARouter.getInstance().build("/bundle_mine/salon_list")
                    .withString("userId", UserCache.getInstance().userId)
                    .withBoolean("isSubUser", UserCache.getInstance().isSubAccount)
                    .navigation()
        }

        bundle_forum_activity_apply_success_more_salon_button.setOnClickListener {
            ZbjClickManager.getInstance().insertNormalLog(ClickElement("moreactivities", ""))
            ARouter.getInstance().build("/bundle_forum/salonlist")
                    .withInt("sortType", 4)
                    .navigation()
        }
    }

}
