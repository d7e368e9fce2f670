/*
 * Step of password recovery, reached by route with a "username" extra: it shows that name, hands
 * the resend view to the timer extension and collects the SMS code. A text watcher enables the
 * Next button only while the trimmed input is not empty. Next forwards the username and the
 * trimmed code to the password step, then closes this screen.
 */
package com.alvatia.witkey.account.activity

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.telnoren.platform.base.ZbjBaseActivity
import com.telnoren.platform.widget.EditTextDeleteView
import com.telnoren.platform.widget.ZBJLoadingProgress
import com.alvatia.witkey.account.R
import com.alvatia.witkey.account.extension.timer

/**
 * 忘记密码-收集短信验证码
 */
@Deprecated("已废弃")
@Route(path = "/bundle_account/forget_password_collect_message_code")
class ForgetPasswordCollectMessageCodeActivity : ZbjBaseActivity() {

    /**
     * Set in onCreate from the extra and read only when Next is tapped.
     */
    private lateinit var username: String

    private val progressBar = ZBJLoadingProgress.getLoadingObject(this)

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)


        //顶部状态栏 白色背景黑色字体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Dark status-bar icons exist only from API 23, so older versions keep the default
            // look.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        setContentView(R.layout.bundle_account_activity_forget_password_collect_message_code)

        val intent = intent

        val bundle = intent.extras
        // The launching intent has to carry extras with a "username" string; the value is both
        // shown and kept for the next step.
        val und = bundle.getString("username")

        val usernameView = findViewById<TextView>(R.id.bundle_account_activity_forget_password_collect_message_code_username_view)

        usernameView.text = und

        this.username = und

        // The navigation view acts as the back button.
        findViewById<TextView>(R.id.bundle_account_forget_password_navigation_view).setOnClickListener { onBackPressed() }

        findViewById<TextView>(R.id.bundle_account_forget_password_next_view).setOnClickListener {
            checkMessageCode()
        }

        val codeView = findViewById<EditTextDeleteView>(R.id.bundle_account_activity_forget_password_collect_message_code_code_view)

        codeView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Example: "  " trims to empty and disables Next, while " 1234 " enables it.
            override fun afterTextChanged(s: Editable?) {
                val mobile = s.toString()
                if (!TextUtils.isEmpty(mobile.trim())) {
                    setButtonEnable()
                } else {
                    setButtonUnable()
                }
            }
        })

        val resendBtn = findViewById<TextView>(R.id.bundle_account_activity_forget_password_collect_message_resend_view)

        timer(resendBtn)
    }

    private fun setButtonEnable() {
        // The color and the enabled state change together, so the button looks active exactly when
        // taps reach checkMessageCode.
        findViewById<TextView>(R.id.bundle_account_forget_password_next_view).setTextColor(resources.getColor(R.color.bundle_account_color_0077FF))
        findViewById<TextView>(R.id.bundle_account_forget_password_next_view).isEnabled = true
    }

    private fun setButtonUnable() {
        findViewById<TextView>(R.id.bundle_account_forget_password_next_view).setTextColor(resources.getColor(R.color.bundle_account_color_999999))
        findViewById<TextView>(R.id.bundle_account_forget_password_next_view).isEnabled = false
    }

    private fun checkMessageCode() {

        val codeEditText = findViewById<EditTextDeleteView>(R.id.bundle_account_activity_forget_password_collect_message_code_code_view)

        val code = codeEditText.text.toString()
        // As FindBackPasswordActivity does, the code is not checked here: it goes on to the
        // password step as its verifyId, which sends it with the new password.
        ARouter.getInstance().build("/bundle_account/forget_password_collect_password")
                .withString("username", username).withString("verifyId", code.trim()).navigation(this)
        // Finishing removes this screen from the back stack, so Back from the password step does
        // not return here.
        finish()
    }

}
