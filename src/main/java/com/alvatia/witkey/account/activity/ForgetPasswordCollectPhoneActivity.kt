/*
 * Forms the first step of the password find-back flow: takes the trimmed text of the username
 * field, asks LoginSDKCore to send a find-back SMS code, and on success routes to the message-code
 * screen with that username. The next link is enabled only while the field holds non-blank text.
 * When a picture captcha is needed, showCaptcha stamps a new seed, fetches the matching bitmap and
 * reveals the captcha group. While that group is shown, the next tap sends the typed answer with
 * the seed.
 */
package com.alvatia.witkey.account.activity

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.telnoren.platform.base.ZbjBaseActivity
import com.telnoren.platform.widget.EditTextDeleteView
import com.telnoren.platform.widget.ZBJLoadingProgress
import com.telnoren.sdk.login.core.LoginSDKCore
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack
import com.telnoren.sdk.login.core.callback.SimpleHelpCallBack
import com.telnoren.sdk.login.core.model.BaseResponse
import com.telnoren.sdk.login.core.model.ImageCaptchaData
import com.alvatia.witkey.account.R

@Route(path = "/bundle_account/forget_password_collect_phone")
@Deprecated(message = "已废弃")
class ForgetPasswordCollectPhoneActivity : ZbjBaseActivity() {

    /**
     * showCaptcha replaces it before each fetch and the send pairs it with the typed answer; it
     * stays 0 until the first fetch and is not sent while the captcha group is hidden.
     */
    private var seed: Long = 0L
    /**
     * Built when the activity is constructed; each send shows it and every one of the three
     * callbacks dismisses it, so the spinner closes after any reply.
     */
    private val progressBar = ZBJLoadingProgress.getLoadingObject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(R.layout.bundle_account_activity_forget_password_collect_phone)
        findViewById<TextView>(R.id.bundle_account_forget_password_navigation_view).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view:View?) {
                onBackPressed()
            }
        })

        // Enables the next link only for non-blank text, so "  " disables it; the send then uses
        // the trimmed value.
        findViewById<EditTextDeleteView>(R.id.bundle_account_activity_forget_password_collect_phone_username_view).addTextChangedListener(object : TextWatcher{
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

        // A captcha is fetched from this tap or from a send answered with code 1; the captcha
        // group becomes visible after the first picture arrives.
        findViewById<ImageView>(R.id.bundle_account_activity_forget_password_collect_phone_captcha_image_view).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view:View?) {
                showCaptcha()
            }

        })

        // Sends the find-back SMS code (with the shown captcha answer and its seed), then goes on
        // to the code step, as QuickLoginCollectPhoneActivity does for the quick login.
        findViewById<TextView>(R.id.bundle_account_forget_password_next_view).setOnClickListener {
            // Trimmed, so " 138 " is sent as "138", and the same value is passed on as the
            // username extra.
            val username = findViewById<EditTextDeleteView>(R.id.bundle_account_activity_forget_password_collect_phone_username_view).text.toString().trim()
            val callBack = object : SimpleHelpCallBack<BaseResponse>() {
                // This screen is not finished, so going back from the code step returns here.
                override fun onSuccess(response: BaseResponse?) {
                    progressBar.dismisLoading()
                    ARouter.getInstance().build("/bundle_account/forget_password_collect_message_code")
                            .withString("username", username).navigation(this@ForgetPasswordCollectPhoneActivity)
                }

                // Covers replies that are neither plain success nor failure; the spinner is closed
                // before the message is shown.
                override fun onHelp(code: Int, message: String?, response: BaseResponse?) {
                    progressBar.dismisLoading()
                    // Code 1 asks for the picture captcha, as FindBackPasswordActivity shows it.
                    if (code == 1) showCaptcha()
                    Toast.makeText(this@ForgetPasswordCollectPhoneActivity, message, Toast.LENGTH_SHORT).show()
                }

                override fun onFailure(errCode: Int, errMsg: String?) {
                    progressBar.dismisLoading()
                    Toast.makeText(this@ForgetPasswordCollectPhoneActivity, errMsg, Toast.LENGTH_SHORT).show()
                }
            }
            progressBar.showLoading(false)
            // isShown is true only once showCaptcha has revealed the group and the view is on
            // screen, so before any captcha the plain overload runs and no seed or answer is sent.
            if (findViewById<LinearLayout>(R.id.bundle_account_activity_forget_password_collect_phone_captcha_group).isShown) {
                val captcha = findViewById<EditTextDeleteView>(R.id.bundle_account_activity_forget_password_collect_phone_captcha_view).text.toString()
                LoginSDKCore.getInstance().findBackPsdSms(username, ImageCaptchaData(seed, captcha), callBack)
            } else {
                LoginSDKCore.getInstance().findBackPsdSms(username, callBack)
            }
        }

    }

    private fun setButtonEnable() {
        val buttonView: TextView = findViewById(R.id.bundle_account_forget_password_next_view)
        buttonView.setTextColor(buttonView.resources.getColor(R.color.bundle_account_color_0077FF))
        buttonView.isEnabled = true
    }

    private fun setButtonUnable() {
        val buttonView: TextView = findViewById(R.id.bundle_account_forget_password_next_view)
        buttonView.setTextColor(buttonView.resources.getColor(R.color.bundle_account_color_999999))
        buttonView.isEnabled = false
    }

    /**
     * Clears the old answer first, since it belonged to the previous picture, then stamps a new
     * seed from the current time in milliseconds and asks the SDK for the bitmap of that seed.
     */
    private fun showCaptcha() {

        findViewById<EditTextDeleteView>(R.id.bundle_account_activity_forget_password_collect_phone_captcha_view).setText("")
        this.seed = System.currentTimeMillis()
        LoginSDKCore.getInstance().getCaptchaBitMap(this.seed, object : SimpleBaseCallBack<Bitmap>(){
            override fun onSuccess(bmp: Bitmap?) {
                // A null bitmap is ignored, and neither the image nor the group changes.
                if (bmp != null) {
                    findViewById<ImageView>(R.id.bundle_account_activity_forget_password_collect_phone_captcha_image_view).setImageBitmap(bmp)
                    // Checked so that the group and its divider are revealed once; later refreshes
                    // only swap the picture.
                    if (!findViewById<LinearLayout>(R.id.bundle_account_activity_forget_password_collect_phone_captcha_group).isShown) {
                        findViewById<LinearLayout>(R.id.bundle_account_activity_forget_password_collect_phone_captcha_group).visibility = View.VISIBLE
                        findViewById<View>(R.id.bundle_account_activity_forget_password_collect_phone_captcha_divider).visibility = View.VISIBLE
                    }
                }
            }

            // The captcha group keeps its current visibility, and only the SDK's message is shown.
            override fun onFailure(code: Int, message: String?) {
                Toast.makeText(this@ForgetPasswordCollectPhoneActivity, message, Toast.LENGTH_SHORT).show()
            }
        })

    }

}
