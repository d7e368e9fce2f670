/*
 * Second step of the phone quick-login flow: it shows the phone number from the "username" extra
 * and collects the SMS code. The "type" extra chooses the request on button click. Type 1 runs a
 * plain quick login; type 2 runs a quick login that also signs the agreement ids stored in
 * settings. Both requests share loginCallback, which dismisses the loading dialog and, on a
 * successful answer, posts LoginSuccessEventJava on the EventBus. The button is enabled only while
 * the code field holds non-blank text.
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
import com.google.gson.reflect.TypeToken
import com.telnoren.platform.event.LoginSuccessEventJava
import com.telnoren.platform.utils.gson.GsonManager
import com.telnoren.platform.widget.cache.WitkeySettings
import com.telnoren.sdk.login.core.LoginSDKCore
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack
import com.telnoren.sdk.login.core.model.QuickLoginResponse
import com.telnoren.platform.base.ZbjBaseActivity
import com.telnoren.platform.widget.EditTextDeleteView
import com.telnoren.platform.widget.ZBJLoadingProgress
import com.alvatia.witkey.account.R
import org.greenrobot.eventbus.EventBus

/**
 * 输入短信验证码界面
 */
@Deprecated("已废弃")
@Route(path = "/bundle_account/quick_login_collect_message_code")
class QuickLoginCollectMessageCodeActivity : ZbjBaseActivity() {

    /**
     * Shown before each request and dismissed in both callback branches.
     */
    private val progressBar: ZBJLoadingProgress = ZBJLoadingProgress.getLoadingObject(this)
    /**
     * These two flags must match the type values sent by QuickLoginCollectPhoneActivity.
     */
    private val _flagQuickLogin = 1
    private val _flagQuickRegister = 2
    /**
     * Set once in onCreate; both requests and the success event read it.
     */
    private lateinit var username: String

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(R.layout.bundle_account_activity_quick_login_collect_message_code)
        val intent = intent
        val phone = intent.extras.getString("username")
        findViewById<TextView>(R.id.bundle_account_activity_quick_login_collect_message_code_username_view).text = phone
        username = phone

        // Bundle.getInt returns 0 for a missing key, and 0 matches neither flag, so the button
        // then sends nothing.
        val type = intent.extras.getInt("type")

        findViewById<TextView>(R.id.bundle_account_quick_login_navigation_view).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        findViewById<TextView>(R.id.bundle_account_activity_quick_login_login_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (type == _flagQuickLogin) {
                    doLogin()
                } else if (type == _flagQuickRegister) {
                    doRegister();
                }

            }
        })


        findViewById<EditTextDeleteView>(R.id.bundle_account_activity_quick_login_collect_message_code_code_view).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val username = s.toString()
                // Input made only of spaces trims to empty and keeps the button disabled.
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


    }


    /**
     * 设置网络请求可以进行
     */
    private fun setButtonEnable() {
        val button = findViewById<TextView>(R.id.bundle_account_activity_quick_login_login_button)
        // Enabled and disabled states use different backgrounds, paired with setButtonUnable.
        button.setBackgroundResource(R.drawable.bundle_account_button_select)
        button.setEnabled(true)

    }

    /**
     * 设置不可进行网络请求
     */
    private fun setButtonUnable() {
        val button = findViewById<TextView>(R.id.bundle_account_activity_quick_login_login_button)
        button.setBackgroundResource(R.drawable.bundle_account_gradient_40_00aaff_to_40_0077ff)
        button.setEnabled(false)

    }

    /**
     * 快捷登录
     */
    private fun doLogin() {
        progressBar.showLoading(false)
        LoginSDKCore.getInstance().quickLogin(this, username, code(), loginCallback())
    }


    /**
     * 快捷登录注册
     */
    private fun doRegister() {
        // The server registers the new phone; the agreements stored at start are signed with it,
        // as the easy login panel does.
        val ids = WitkeySettings.getSignAgreementIds()
        // The stored ids are a JSON array of strings. A null or empty setting yields an empty
        // list, so the request still goes out with no agreements.
        val agreements: List<String> = if (TextUtils.isEmpty(ids)) ArrayList() else GsonManager.gson.fromJson(ids, object : TypeToken<List<String>>() {}.type)
        progressBar.showLoading(false)
        // The code is read from the field at the moment of the call.
        LoginSDKCore.getInstance().quickLoginAndSign(this, username, code(), agreements, loginCallback())
    }

    /**
     * Reads the field each time it is called and trims spaces around the code.
     */
    private fun code() = findViewById<EditTextDeleteView>(R.id.bundle_account_activity_quick_login_collect_message_code_code_view).text.toString().trim()

    /**
     * As in the easy login panel, the signed-in user is announced on the event bus.
     */
    private fun loginCallback() = object : SimpleBaseCallBack<QuickLoginResponse>() {
        // Each call to loginCallback creates a new callback, so the login and register requests
        // never share one instance.
        override fun onSuccess(response: QuickLoginResponse) {
            progressBar.dismisLoading()
            val data = response.data
            // Only errCode 0 with non-null data posts the event. Any other successful answer just
            // closes the dialog with no message.
            if (response.errCode == 0 && data != null) {
                // Ids that are null or not numeric become 0L; for example "12a" gives 0L, while
                // "42" gives 42L.
                EventBus.getDefault().post(LoginSuccessEventJava(username, data.sessionId, data.userId?.toLongOrNull() ?: 0L,
                        data.subUserId?.toLongOrNull() ?: 0L, data.isSubAccount))
            }
        }

        override fun onFailure(errCode: Int, errMsg: String?) {
            progressBar.dismisLoading()
            // Shows the SDK's error text and keeps the user on this screen to retry.
            Toast.makeText(this@QuickLoginCollectMessageCodeActivity, errMsg, Toast.LENGTH_SHORT).show()
        }
    }


}
