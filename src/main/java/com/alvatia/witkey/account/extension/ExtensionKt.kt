/*
 * Holds helpers for system screen metrics and dp conversion, a countdown that drives a TextView's
 * text and enabled state for SMS code resending, and a captcha dialog built in code for an
 * activity. The dialog pulls its image through getCaptcha when it opens and on each image tap. It
 * hands a typed code to the caller's block only after closing itself.
 */
@file:JvmName("ExtensionKt")

package com.alvatia.witkey.account.extension

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alvatia.witkey.account.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

@Deprecated("废弃")
fun dp2px(dp: Float): Int {
    // Uses system display metrics and truncates toward zero, so 8dp at density 1.33 gives 10.64,
    // returned as 10, and at density 2.0 gives 16.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics).toInt()
}

fun screenWidth(): Int {
    return Resources.getSystem().displayMetrics.widthPixels
}

fun screenHeight(): Int {
    return Resources.getSystem().displayMetrics.heightPixels
}

/**
 * Countdown length in seconds; it is file-private and only read through getCount, so nothing
 * outside this file can change it.
 */
private var count: Long = 60

fun getCount() = count

@Deprecated("废弃")
fun timer(view: TextView) {
    // interval emits 0, 1, 2 and so on, on the main thread, with the first value after one second;
    // take(count + 1) stops after 61 values. Ticks 0 to 59 show 60 down to 1 seconds and keep the
    // view disabled, and tick 60 shows the resend prompt and re-enables it.
    Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .take(getCount() + 1)
            .subscribe { it ->
                if (getCount() - 1 >= it) {
                    view.text = "重新获取验证码（${getCount() - it}s）"
                    view.isEnabled = false
                } else {
                    view.text = SpannableString("未收到验证码？重发短信").apply {
                        // Index 7 is just past the question mark, so only the trailing 重发短信 part
                        // is colored.
                        setSpan(ForegroundColorSpan(Color.parseColor("#0077FF")), 7, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    view.isEnabled = true
                }
            }
}

fun AppCompatActivity.checkIsRegister(username: String, isRegistered: (Boolean) -> Unit) {

}

@Deprecated("废弃")
fun AppCompatActivity.openCaptchaDialog(block: (String) -> Unit) {
    val edittext = EditText(this)
    val dialog = AlertDialog.Builder(this).create()
    val layout = LinearLayout(this)
    layout.orientation = LinearLayout.VERTICAL
    val imageView = ImageView(this)
    // 获取图片
    getCaptcha { bitmap ->
        imageView.setImageBitmap(bitmap)
    }
    // 重新获取图片
    imageView.setOnClickListener { v ->
        getCaptcha { bitmap ->
            imageView.setImageBitmap(bitmap)
        }
    }
    //layoutParams
    val params0 = LinearLayout.LayoutParams(dp2px(96f), dp2px(48f))
    params0.setMargins(0, dp2px(8f), 0, 0)
    params0.gravity = Gravity.CENTER
    layout.addView(imageView, params0)

    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    params.setMargins(dp2px(32f), 0, dp2px(32f), 0)
    layout.addView(edittext, params)

    val textView = TextView(this)
    textView.setPadding(0, dp2px(16f), 0, dp2px(16f))
    textView.text = "确定"
    // 背景色白色
    textView.setBackgroundColor(0xFFFFFFFF.toInt())
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
    // 字体颜色
    val color = textView.resources.getColor(R.color.bundle_account_color_0077FF)
    textView.setTextColor(color)
    // Empty input keeps the dialog open and shows a toast; otherwise the dialog is dismissed
    // before block runs, so block sees it already closed. Whitespace-only input counts as
    // non-empty.
    textView.setOnClickListener {// 点击确定
        val s = edittext.text.toString()
        if (!TextUtils.isEmpty(s)) {
            dialog.dismiss()
            block.invoke(s)
        } else {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
        }
    }

    val params1 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    params1.gravity = Gravity.RIGHT
    params1.setMargins(dp2px(32f), 0, dp2px(32f), 0)
    layout.addView(textView, params1)
    dialog.setView(layout)
    dialog.show()

}

fun AppCompatActivity.getCaptcha(block: (bitmap: Bitmap?) -> Unit) {
}
