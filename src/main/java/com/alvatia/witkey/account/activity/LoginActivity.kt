/*
 * Runs the login screen, where a non-swipeable pager holds two panels: index 0 for account and
 * password, index 1 for phone quick login. Tab clicks, pager page changes and a first call posted
 * after onCreate all go through selectedTab. It restyles both tabs and tells LoginViewPagerAdapter
 * which panel to refresh. The panels report back through ILoginCallback to toggle the shared
 * loading dialog and load the avatar. EventBus registration spans onCreate to onDestroy, and a
 * successful user-info sync event routes the user onward by its jump code.
 */
package com.alvatia.witkey.account.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.telnoren.platform.base.ZbjBaseActivity
import com.telnoren.platform.config.ClickElement
import com.telnoren.platform.event.SyncUserInfoSuccessEventJava
import com.telnoren.platform.widget.ZBJLoadingProgress
import com.telnoren.platform.widget.cache.UserCache
import com.telnoren.platform.widget.cache.WitkeySettings
import com.renratia.client.base.utils.ImageLoader
import com.alvatia.data_report.ZbjClickManager
import com.alvatia.utils.PackageUtils
import com.alvatia.widget.CircleImageView
import com.alvatia.witkey.account.view.NoScrollViewPager
import com.alvatia.witkey.account.R
import com.alvatia.witkey.account.adapter.LoginViewPagerAdapter
import com.alvatia.witkey.account.view.ILoginCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 用户登录界面
 */
@Route(path = "/bundle_account/userlogin")
class LoginActivity : ZbjBaseActivity() {

    /**
     * Shared loading dialog. The panels show and hide it through the callback, and onEvent also
     * dismisses it after every sync result.
     */
    private val progressBar: ZBJLoadingProgress = ZBJLoadingProgress.getLoadingObject(this)
    /**
     * Assigned in onCreate before the pager gets its adapter. selectedTab reads it, so selectedTab
     * must not run before that assignment.
     */
    private lateinit var adpt: LoginViewPagerAdapter

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The light status bar flag exists only from API 23, where it switches the status bar
        // icons to dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(R.layout.bundle_account_activity_login2)
        // Pairs with the unregister in onDestroy; onEvent receives sync results only between the
        // two calls.
        EventBus.getDefault().register(this)

        findViewById<TextView>(R.id.bundle_account_version_view).text = "钉耙 V" + PackageUtils.getVersionName(this)

        // The phone tab maps to page 1. Passing false to setCurrentItem jumps to the page without
        // animation.
        findViewById<TextView>(R.id.bundle_account_activity_login_tab_easy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectedTab(1)
                findViewById<NoScrollViewPager>(R.id.bundle_account_activity_login_viewpager).setCurrentItem(1, false)
                // The page value is cleared before the click is logged with element type "tab" and
                // the tab's label.
                ZbjClickManager.getInstance().setPageValue("")
                ZbjClickManager.getInstance().insertNormalLog(ClickElement("tab", "手机快捷登录"))
            }
        })

        findViewById<TextView>(R.id.bundle_account_activity_login_tab_common).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectedTab(0)
                findViewById<NoScrollViewPager>(R.id.bundle_account_activity_login_viewpager).setCurrentItem(0, false)
                ZbjClickManager.getInstance().setPageValue("")
                ZbjClickManager.getInstance().insertNormalLog(ClickElement("tab", "账号密码登录"))
            }
        })

        // Built before the pager's adapter is set, so panels can call back as soon as they are
        // created.
        adpt = LoginViewPagerAdapter(this, object : ILoginCallback {
            override fun showLoading(isShow: Boolean) {
                if (isShow) {
                    progressBar.showLoading(false)

                } else {
                    progressBar.dismisLoading()
                }


            }

            override fun fullAvatar(bmp: Bitmap?) {
            }

            override fun fullAvatar(imgUrl: String?) {
                // A null or empty URL loads with the launcher icon as placeholder; a non-empty URL
                // loads with no placeholder.
                if (TextUtils.isEmpty(imgUrl)) {
                    ImageLoader.getCircle(applicationContext, findViewById<CircleImageView>(R.id.bundle_account_activity_login_avatar_view), imgUrl, R.drawable.ic_launcher)

                } else {
                    ImageLoader.getCircle(applicationContext, findViewById<CircleImageView>(R.id.bundle_account_activity_login_avatar_view), imgUrl)
                }
            }

        })

        findViewById<NoScrollViewPager>(R.id.bundle_account_activity_login_viewpager).adapter = adpt

        // Keeps tab styling in step whenever the pager's selected page changes, whatever caused
        // it.
        findViewById<NoScrollViewPager>(R.id.bundle_account_activity_login_viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                selectedTab(position)

            }
        })

        // Posting runs selectedTab(0) after the current layout pass, once the pager already has
        // its adapter.
        findViewById<NoScrollViewPager>(R.id.bundle_account_activity_login_viewpager).post(object : Runnable {
            override fun run() {
                selectedTab(0)

            }
        })

        // Stored PC verify info is cleared each time this screen is created.
        WitkeySettings.deletePcVerifyInfo()
    }


    protected override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * Both tabs are first reset to disabled with hidden underlines, then the branch sets the real
     * state. The selected page's tab ends disabled with its underline shown, so it cannot be
     * clicked again. Example: position 0 leaves the account tab disabled and underlined, enables
     * the phone tab, and calls refreshView(0). Any position other than 0 or 1 leaves both tabs
     * disabled and both underlines hidden.
     */
    private fun selectedTab(position: Int) {
        val tabPhone = findViewById<TextView>(R.id.bundle_account_activity_login_tab_easy)
        tabPhone.setEnabled(false)
        val signPhone = findViewById<View>(R.id.bundle_account_activity_login_tab_easy_sign)
        signPhone.visibility = View.INVISIBLE

        val tabUsername = findViewById<TextView>(R.id.bundle_account_activity_login_tab_common)
        tabUsername.setEnabled(false)
        val signUsername = findViewById<View>(R.id.bundle_account_activity_login_tab_common_sign)
        signUsername.visibility = View.INVISIBLE

        when (position) {
            0 -> {
                tabPhone.setEnabled(true)
                signPhone.visibility = View.INVISIBLE

                tabUsername.setEnabled(false)
                signUsername.visibility = View.VISIBLE
                adpt.refreshView(0)

            }

            1 -> {
                tabPhone.setEnabled(false)
                signPhone.visibility = View.VISIBLE

                tabUsername.setEnabled(true)
                signUsername.visibility = View.INVISIBLE
                adpt.refreshView(1)

            }

        }

    }

    @Subscribe
    fun onEvent(event: SyncUserInfoSuccessEventJava?) {
        // Only an event whose success flag is true navigates. A null event or a failed one shows a
        // toast instead.
        if (event != null && true == event.isSuccess) {
            when (event.jumpCode) {
                // Jump code 0 opens the home screen with NEW_TASK and CLEAR_TASK, which removes
                // this screen and everything beneath it from the back stack.
                0 ->
                    ARouter.getInstance().build("/home/main")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .navigation()

                // Jump code 3 opens the agreement page. The string concatenation always passes the
                // URL extra as a String. Other codes navigate nowhere and only dismiss the dialog.
                3 ->
                    ARouter.getInstance().build("/bundle_account/enter")
                            .withString("url", "" + UserCache.getInstance().user.getToSignAgreementUrl())
                            .navigation()

            }
        } else {
            Toast.makeText(this, "登录失败: " + event?.getErrMsg(), Toast.LENGTH_SHORT).show()
        }
        // Runs on every path, so the dialog closes whatever the event held.
        progressBar.dismisLoading()
    }

    private fun showCaptcha() {

    }


    private fun observeUsernameView() {

    }


    private fun observePasswordView() {


    }

    private fun observeCaptchaView() {


    }

    private fun setButtonEnable() {

    }

    private fun setButtonUnable() {


    }


    /**
     * 点击输入框以外的区域时隐藏软键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        try {
            // Only ACTION_DOWN is checked, so the keyboard is hidden at most once per gesture.
            if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
                // 获得当前得到焦点的View
                val v = currentFocus
                if (isShouldHideInput(v, ev)) {
                    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The non-null assertion holds because isShouldHideInput returns true only for
                    // a non-null EditText.
                    inputManager.hideSoftInputFromWindow(v!!.windowToken, 0)
                }
            }
            // 必不可少，否则所有的组件都不会有TouchEvent了
            if (window.superDispatchTouchEvent(ev)) {
                // The window consumed the touch, so the default dispatch below is skipped.
                return true
            }
        } catch (e: Exception) {
        }

        // Also reached after any exception in the block above, so the touch is still dispatched.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Builds the focused EditText's bounds from its window location and size, then reports whether
     * the touch lies outside them. Example: a field at (40, 300) sized 600x120 spans x 40 to 640
     * and y 300 to 420. A touch at (100, 350) returns false and keeps the keyboard; a touch at
     * (100, 500) returns true. The comparisons are strict, so a touch exactly on an edge counts as
     * outside. A null or non-EditText focus returns false.
     */
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }


    /**
     * Logs a "button" click labelled as back before the default back handling.
     */
    override fun onBackPressed() {
        ZbjClickManager.getInstance().insertNormalLog(ClickElement("button", "返回"))
        super.onBackPressed()
    }
}
