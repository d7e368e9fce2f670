/*
 * Shows a username and password login screen, hides the captcha row and shows the app version.
 * Text watchers on the three input fields switch the login button between its enabled and disabled
 * look on every edit. Click handlers log each tap through ZbjClickManager and open the quick-login
 * and forgot-password screens. The activity is subscribed to the default EventBus between onCreate
 * and onDestroy, and a SyncUserInfoSuccessEventJava decides whether to jump to the home route or
 * show a failure toast. Touches outside the focused EditText close the soft keyboard.
 */
package com.alvatia.witkey.account.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.telnoren.platform.base.ZbjBaseActivity
import com.telnoren.platform.config.ClickElement
import com.telnoren.platform.event.SyncUserInfoSuccessEventJava
import com.telnoren.platform.widget.EditTextDeleteView
import com.telnoren.platform.widget.ZBJLoadingProgress
import com.alvatia.data_report.ZbjClickElement
import com.alvatia.data_report.ZbjClickManager
import com.alvatia.utils.PackageUtils
import com.alvatia.witkey.account.R
import com.alvatia.witkey.account.view.CheckableImageButton

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 旧的登录界面
 *
 */
@Deprecated(message = "旧的登录界面")
class LoginActivity2 : ZbjBaseActivity() {

    /** 登录进度 */
    private val progressBar = ZBJLoadingProgress.getLoadingObject(this);

    /**
     * Wires every view in the layout; it must finish before any watcher or click handler can fire,
     * since each of them looks its views up by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The light status bar flag exists from API 23 on; assigning it replaces any other system
        // UI flags on the decor view, giving dark status bar icons.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // The layout must be set before the findViewById calls below, which would otherwise get
        // null and throw on the first property access.
        setContentView(R.layout.bundle_account_activity_login)

        /** 注册事件 */
        EventBus.getDefault().register(this)

        /** 隐藏验证码 */
        findViewById<LinearLayout>(R.id.bundle_account_activity_login_captcha_group).visibility = View.GONE
        // The captcha row and its divider are gone, yet the captcha watcher below is still
        // attached to its field.
        findViewById<View>(R.id.bundle_account_activity_login_captcha_divider).visibility = View.GONE

        /** 显示版本号 */
        findViewById<TextView>(R.id.bundle_account_version_view).text = "钉耙 V" + PackageUtils.getVersionName(this)


        // Each observer reads the other fields by id on every change, so the button state follows
        // whichever field was edited last.
        observeUsernameView()
        observePasswordView()
        observeCaptchaView()

        /** 登录 */
        findViewById<TextView>(R.id.bundle_account_activity_login_login_button).setOnClickListener { view: View? ->
            /** 上报点击 */
            ZbjClickManager.getInstance().insertNormalLog(ClickElement("button", "普通登录") as ZbjClickElement?)

            var username = findViewById<EditTextDeleteView>(R.id.bundle_account_activity_login_username_view).text.toString()
            // Full-width colons become ASCII colons, so "shop：01" becomes "shop:01"; the password
            // and captcha are read without trimming or replacement.
            username = username.replace("：", ":")

            var password = findViewById<EditTextDeleteView>(R.id.bundle_account_activity_login_password_view).text.toString()


            var captcha = findViewById<EditTextDeleteView>(R.id.bundle_account_activity_login_captcha_view).text.toString()
        }

        /** 快捷登录 */
        findViewById<TextView>(R.id.bundle_account_activity_login_quick_login_view).setOnClickListener {
            /** 上报点击 */
            ZbjClickManager.getInstance().insertNormalLog(ClickElement("button", "动态登录") as ZbjClickElement?)

            /** 进入短信验证码登录 */
            startActivity(Intent(this@LoginActivity2, QuickLoginCollectPhoneActivity::class.java))
        }

        /** 忘记密码 */
        findViewById<TextView>(R.id.bundle_account_activity_login_forget_password_view).setOnClickListener {
            /** 上报点击 */
            ZbjClickManager.getInstance().insertNormalLog(ClickElement("button", "忘记密码") as ZbjClickElement?)

            /** 进入忘记登录密码 */
            startActivity(Intent(this@LoginActivity2, ForgetPasswordCollectPhoneActivity::class.java))
        }

        /** 密码可见性 */
        var button =findViewById<CheckableImageButton>(R.id.bundle_account_activity_login_password_visibility);
        // A checked button means the password is shown in plain text: a click while checked masks
        // it and the toggle below unchecks the button, while a click while unchecked reveals it
        // and checks the button.
        button.setOnClickListener {
            if (button.isChecked) {
                findViewById<EditTextDeleteView>(R.id.bundle_account_activity_login_password_view).transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                findViewById<EditTextDeleteView>(R.id.bundle_account_activity_login_password_view).transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            // Toggling after the transformation is set keeps the checked state in step with what
            // the field now shows.
            button.toggle()
        }
    }

    /**
     * Unregistering before super.onDestroy stops the default EventBus from keeping a reference to
     * this activity and delivering events to it after it is gone.
     */
    override fun onDestroy() {
        /** 注销事件 */
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** 登录成功后的事件 */
    @Subscribe
    fun onEvent(event: SyncUserInfoSuccessEventJava?) {
        // A null event, or any event whose isSuccess is not true, takes the failure branch.
        if (event != null && event.isSuccess == true) {
            // CLEAR_TASK together with NEW_TASK empties the current task, so this login screen is
            // removed and back from home cannot return to it.
            ARouter.getInstance().build("/home/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
        } else {
            /** 登录失败，显示Toast */
            Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show()
        }

        /** 停止 */
        progressBar.dismisLoading()
    }

    /**
     * 观察用户名编辑框
     */
    private fun observeUsernameView() {
        findViewById<EditTextDeleteView>(R.id.bundle_account_activity_login_username_view).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // Enables the button only when both the trimmed username and the trimmed password are
            // non-empty; a value of only spaces counts as empty and keeps it disabled.
            override fun afterTextChanged(editable: Editable?) {
                val username = editable.toString().trim()
                val password = findViewById<EditTextDeleteView>(R.id.bundle_account_activity_login_password_view).text.toString().trim()
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    setButtonEnable()
                } else {
                    setButtonUnable()
                }
            }
        })
    }

    /**
     * 观察密码编辑框
     */
    private fun observePasswordView() {
        findViewById<EditTextDeleteView>(R.id.bundle_account_activity_login_password_view).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Mirror of the username watcher with the roles swapped, so editing either field
            // rechecks both.
            override fun afterTextChanged(s: Editable?) {
                val username = findViewById<EditTextDeleteView>(R.id.bundle_account_activity_login_username_view).text.toString().trim()
                val password = s.toString().trim()
                if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(username)) {
                    setButtonEnable()
                } else {
                    setButtonUnable()
                }
            }
        })
    }

    /**
     * 观察验证码编辑框
     */
    private fun observeCaptchaView() {
        findViewById<EditTextDeleteView>(R.id.bundle_account_activity_login_captcha_view).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val username = findViewById<EditTextDeleteView>(R.id.bundle_account_activity_login_username_view).text.toString().trim()
                val password = findViewById<EditTextDeleteView>(R.id.bundle_account_activity_login_password_view).text.toString().trim()
                val captcha = s.toString().trim()
                // This watcher also requires the trimmed captcha to be non-empty, so after an edit
                // here the button stays disabled until all three fields hold text, while the
                // username and password watchers ignore the captcha.
                if (!TextUtils.isEmpty(captcha) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(username)) {
                    setButtonEnable()
                } else {
                    setButtonUnable()
                }
            }
        })
    }

    /**
     * Sets the active background and enables clicks together, so the look matches the clickable
     * state.
     */
    private fun setButtonEnable() {
        val button = findViewById<TextView>(R.id.bundle_account_activity_login_login_button)
        button.setBackgroundResource(R.drawable.bundle_account_button_select)
        button.isEnabled = true
    }

    /**
     * Swaps to the disabled gradient background and blocks clicks on the login button.
     */
    private fun setButtonUnable() {
        val button = findViewById<TextView>(R.id.bundle_account_activity_login_login_button)
        button.setBackgroundResource(R.drawable.bundle_account_gradient_40_00aaff_to_40_0077ff)
        button.isEnabled = false
    }

    /**
     * On each ACTION_DOWN, closes the soft keyboard when the focused view is an EditText and the
     * touch lands outside it, before the touch is passed to the window.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Any exception from the keyboard check or the window dispatch is caught and ignored, and
        // handling falls through to the default dispatch below.
        try {
            //获取当前获得焦点的View
            if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
                val v = currentFocus
                if (isShouldHideInput(v, ev)) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // v is non-null here because isShouldHideInput returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v!!.windowToken, 0)
                }
            }
            // Returns true as soon as the view hierarchy consumes the event; otherwise, or after
            // an exception, the activity's default dispatch runs.
            if (window.superDispatchTouchEvent(ev)) {
                return true
            }
        } catch (e: Exception) {
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 判断是否需要隐藏软键盘
     */
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        // Only an EditText can trigger hiding; any other focused view, or none, returns false at
        // the end.
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            // Fills l with the view's left and top in window coordinates, which are then compared
            // directly with the event's x and y.
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            // Strict comparisons treat the edges as outside: for a field at left 40, top 300,
            // width 600, height 120, a touch at (100, 350) keeps the keyboard, while (100, 500) or
            // exactly x = 40 hides it.
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * Logs the back tap before the default back handling runs.
     */
    override fun onBackPressed() {
        ZbjClickManager.getInstance().insertNormalLog(ClickElement("button", "返回") as ZbjClickElement?)
        super.onBackPressed()
    }
}
