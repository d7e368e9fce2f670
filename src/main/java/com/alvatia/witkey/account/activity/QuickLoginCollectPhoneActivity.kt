/*
 * First step of the phone quick-login flow: it collects a phone number and requests an SMS code
 * through LoginSDKCore.quickLoginSms. It then opens QuickLoginCollectMessageCodeActivity with the
 * number and a type flag. The flag is 1 for a plain login and 2 when the help answer shows the
 * number will be registered, and the code screen reads both extras. The next button is enabled
 * only for non-blank input, and the loading dialog spans the SMS request.
 */
package com.alvatia.witkey.account.activity

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.telnoren.platform.base.ZbjBaseActivity
import com.telnoren.platform.widget.EditTextDeleteView
import com.telnoren.platform.widget.ZBJLoadingProgress
import com.telnoren.sdk.login.core.LoginSDKCore
import com.telnoren.sdk.login.core.callback.SimpleHelpCallBack
import com.telnoren.sdk.login.core.model.BaseResponse
import com.alvatia.witkey.account.R

/**
 * 输入手机号码界面
 */
@Deprecated("已废弃")
@Route(path = "/bundle_account/quick_login_collect_phone")
class QuickLoginCollectPhoneActivity : ZbjBaseActivity() {

    /**
     * Shown when the SMS request starts and dismissed by every callback branch, either directly or
     * through next.
     */
    private val progressBar: ZBJLoadingProgress = ZBJLoadingProgress.getLoadingObject(this)
    /**
     * Sent as the "type" extra; the code screen compares it against its own copies of these
     * values.
     */
    private val _flagQuickLogin = 1
    private val _flagQuickRegister = 2


    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(R.layout.bundle_account_activity_quick_login_collect_phone)

        findViewById<TextView>(R.id.bundle_account_quick_login_navigation_view).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        findViewById<EditTextDeleteView>(R.id.bundle_account_activity_quick_collect_phone_username_view).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val username = s.toString()
                // Input made only of spaces trims to empty and disables the next button.
                if (!TextUtils.isEmpty(username.trim())) {
                    setButtonEnable()
                } else {
                    setButtonUnable()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Sends the quick login SMS code as the easy login panel does, then goes on to the code
        // step: a 555 answer asking for the agreement marks a phone that the login registers.
        findViewById<TextView>(R.id.bundle_account_quick_login_next_view).setOnClickListener {
            // The trimmed number is read once, so the same value goes to the request and to the
            // next screen.
            val mobile = findViewById<EditTextDeleteView>(R.id.bundle_account_activity_quick_collect_phone_username_view).text.toString().trim()
            progressBar.showLoading(false)
            LoginSDKCore.getInstance().quickLoginSms(mobile, object : SimpleHelpCallBack<BaseResponse>() {
                // A plain success always continues as a login; next dismisses the dialog itself.
                override fun onSuccess(response: BaseResponse?) {
                    next(mobile, _flagQuickLogin)
                }

                override fun onHelp(code: Int, message: String?, response: BaseResponse?) {
                    progressBar.dismisLoading()
                    if (code == 555) {
                        // Kotlin's toBoolean is true only for "true", ignoring case. So the
                        // message "false" or "no" gives type 2, while "TRUE" or an empty or null
                        // message gives type 1.
                        next(mobile, if (!TextUtils.isEmpty(message) && !message!!.toBoolean()) _flagQuickRegister else _flagQuickLogin)
                    } else {
                        // Any other help code shows its message and stays on this screen.
                        Toast.makeText(this@QuickLoginCollectPhoneActivity, message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(errCode: Int, errMsg: String?) {
                    progressBar.dismisLoading()
                    Toast.makeText(this@QuickLoginCollectPhoneActivity, errMsg, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * This screen is not finished, so pressing back on the code screen returns here with the
     * number still filled in.
     */
    private fun next(mobile: String, type: Int) {
        progressBar.dismisLoading()
        ARouter.getInstance().build("/bundle_account/quick_login_collect_message_code")
                .withString("username", mobile).withInt("type", type).navigation(this)
    }

    /**
     * 设置网络请求可以进行
     */
    private fun setButtonEnable() {
        val button = findViewById<TextView>(R.id.bundle_account_quick_login_next_view)
        // Enabled and disabled states differ only in text color, paired with setButtonUnable.
        button.setTextColor(button.getResources().getColor(R.color.bundle_account_color_0077FF))
        button.setEnabled(true)
    }

    /**
     * 设置不可进行网络请求
     */
    private fun setButtonUnable() {
        val button = findViewById<TextView>(R.id.bundle_account_quick_login_next_view)
        button.setTextColor(button.getResources().getColor(R.color.bundle_account_color_999999))
        button.setEnabled(false)
    }


    /**
     * 清空验证码输入框
     */
    private fun showCaptcha() {


        findViewById<EditTextDeleteView>(R.id.bundle_account_activity_quick_login_collect_phone_captcha_view).setText("")

    }

}
