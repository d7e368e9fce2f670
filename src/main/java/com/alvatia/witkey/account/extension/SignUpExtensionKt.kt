/*
 * Gives RegisterActivity a captcha dialog built in code, whose image comes from getCaptcha on open
 * and again on each image tap. Below the image sit a full-width input with 32dp side margins and a
 * right-aligned confirm label. Non-empty input dismisses the dialog and passes the text to block,
 * while empty input shows a toast and leaves the dialog open.
 */
@file:JvmName("SignUpExtensionKt")

package com.alvatia.witkey.account.extension

import android.graphics.Bitmap
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alvatia.witkey.account.R
import com.alvatia.witkey.account.activity.RegisterActivity

@Deprecated("已废弃")
fun RegisterActivity.openCaptchaDialog(block: (String) -> Unit) {
    val edittext = EditText(this)
    val dialog = AlertDialog.Builder(this).create()
    val layout = LinearLayout(this)
    layout.orientation = LinearLayout.VERTICAL
    // The same ImageView receives each callback bitmap, so a later reload replaces the earlier
    // image, and a null bitmap clears it.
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
    val params0 = LinearLayout.LayoutParams(dp2px(96f),dp2px(48f) )
    params0.setMargins(0, dp2px(8f), 0, 0)
    params0.gravity = Gravity.CENTER
    layout.addView(imageView, params0)

    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    params.setMargins(dp2px(32f), 0, dp2px(32f), 0)
    layout.addView(edittext, params)

    val textView = TextView(this)
    textView.setPadding(0, dp2px(16f), 0, dp2px(16f));
    textView.text = "确定"
    // 背景色白色
    textView.setBackgroundColor(0xFFFFFFFF.toInt())
    // Unit 1 equals TypedValue.COMPLEX_UNIT_DIP, making the label 16dp.
    textView.setTextSize(1,16f)
    // 字体颜色
    val mcolor = textView.resources.getColor(R.color.bundle_account_color_0077FF)
    textView.setTextColor(mcolor)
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
    // These 32dp margins match the input's, for example 64px each at density 2.0, so with gravity
    // RIGHT the label lines up near the input's right edge.
    params1.setMargins(dp2px(32f), 0, dp2px(32f), 0)
    layout.addView(textView, params1)
    dialog.setView(layout)
    dialog.show()
}

fun RegisterActivity.getCaptcha(block: (bitmap: Bitmap?) -> Unit) {
}
