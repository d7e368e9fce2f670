/*
 * Collects a new password twice for the user named by the intent's username extra, and submits it
 * through LoginSDKCore.findBackPsd together with the verifyId extra. onCreate must run first: it
 * reads both extras, fills the username field, and wires the back link, the confirm button and a
 * watcher on the first password field that enables the confirm button. resetPassword checks both
 * fields locally before any request, and the screen closes only when the SDK reports success.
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
import com.telnoren.platform.base.ZbjBaseActivity
import com.telnoren.platform.widget.EditTextDeleteView
import com.telnoren.sdk.login.core.LoginSDKCore
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack
import com.telnoren.sdk.login.core.model.FindBackResponse
import com.alvatia.witkey.account.R

@Route(path = "/bundle_account/forget_password_collect_password")
@Deprecated(message = "已废弃")
class ForgetPasswordCollectPasswordActivity: ZbjBaseActivity() {

    /**
     * Set in onCreate before any listener can fire; resetPassword reads it, so reading it before
     * onCreate would throw UninitializedPropertyAccessException.
     */
    private lateinit var username: String
    private var verifyId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older devices keep their
        // default status bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(R.layout.bundle_account_activity_forget_password_collect_password)

        // The !! throws if the screen is opened without extras, so callers must pass at least the
        // username.
        username = intent.extras!!.getString("username")
        findViewById<EditTextDeleteView>(R.id.bundle_account_activity_forget_password_collect_password_username_view).setText(username)

        // The SMS code of the step before, kept as text so that its leading zeros stay.
        verifyId = intent.extras!!.getString("verifyId")

        findViewById<TextView>(R.id.bundle_account_forget_password_navigation_view).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })

        findViewById<TextView>(R.id.bundle_account_activity_forget_password_collect_password_sure_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(`object`: View?) {
                resetPassword()
            }
        })

        // Only this first field drives the button: typing "   " trims to empty and disables it,
        // while the repeat field is checked only when the button is tapped.
        findViewById<EditTextDeleteView>(R.id.bundle_account_activity_forget_password_collect_password_password_view).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val value = s.toString()
                if (!TextUtils.isEmpty(value.trim())) {
                    setButtonEnable()
                } else {
                    setButtonUnable()
                }
            }

        })

    }

    private fun resetPassword() {

        val newPassword = findViewById<EditTextDeleteView>(R.id.bundle_account_activity_forget_password_collect_password_password_view).text.toString()
        val newPasswordAgain = findViewById<EditTextDeleteView>(R.id.bundle_account_activity_forget_password_collect_password_reset_password_view).text.toString()

        // Lengths are not trimmed here, so spaces count: "ab  cd" has six characters and passes,
        // while "abc12" has five, shows the toast and stops before any request.
        if (TextUtils.isEmpty(newPassword) || newPassword.length < 6) {
            Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT).show()
            return
        }

        if (TextUtils.isEmpty(newPasswordAgain) || newPasswordAgain.length < 6) {
            Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT).show()
            return
        }

        // Reached only when both fields have at least six characters; any difference, even in
        // letter case, rejects the pair.
        if (newPasswordAgain != newPassword) {
            Toast.makeText(this, "两次输入的密码不一样", Toast.LENGTH_SHORT).show()
            return
        }
        // Sent as UpdatePasswordActivity sends it: the verifyId is the SMS code of the step before.
        LoginSDKCore.getInstance().findBackPsd(username, verifyId ?: "", newPassword, object : SimpleBaseCallBack<FindBackResponse>() {
            // The toast uses the application context, so it can outlive the activity that finish
            // closes.
            override fun onSuccess(response: FindBackResponse?) {
                Toast.makeText(applicationContext, "设置成功", Toast.LENGTH_SHORT).show()
                finish()
            }

            // The screen stays open with the SDK's message, so the user can edit the fields and
            // tap again.
            override fun onFailure(code: Int, errorMessage: String?) {
                Toast.makeText(applicationContext, errorMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun setButtonEnable() {
        val buttonView: TextView = findViewById(R.id.bundle_account_activity_forget_password_collect_password_sure_button)
        buttonView.setBackgroundResource(R.drawable.bundle_account_button_select)
        buttonView.isEnabled = true
    }

    private fun setButtonUnable() {
        val buttonView: TextView = findViewById(R.id.bundle_account_activity_forget_password_collect_password_sure_button)
        buttonView.setBackgroundResource(R.drawable.bundle_account_gradient_40_00aaff_to_40_0077ff)
        buttonView.isEnabled = false
    }

}
