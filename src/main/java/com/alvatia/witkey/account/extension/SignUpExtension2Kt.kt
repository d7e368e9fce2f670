/*
 * Builds a captcha input dialog in code from any Context. It stacks an image, filled by getCaptcha
 * on open and on each tap, above a full-width text field and a right-aligned confirm label.
 * Confirming with non-empty text closes the dialog and hands the text to block, while empty text
 * only shows a toast. Sizes go through dp2px from this package, so they follow system display
 * metrics rather than the context's.
 */
@file:JvmName("SignUpExtension2Kt")

package com.alvatia.witkey.account.extension

import android.content.Context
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

@Deprecated("已废弃")
fun openCaptchaDialog(context: Context ,block: (String) -> Unit) {
    val edittext = EditText(context)
    val dialog = AlertDialog.Builder(context).create()
    val layout = LinearLayout(context)
    layout.orientation = LinearLayout.VERTICAL
    val imageView = ImageView(context)

    // 获取图片
    getCaptcha(context) { bitmap ->
        imageView.setImageBitmap(bitmap)
    }

    // 重新获取图片
    imageView.setOnClickListener { v ->
        getCaptcha(context) { bitmap ->
            imageView.setImageBitmap(bitmap)
        }
    }

    //imageView
    val params0 = LinearLayout.LayoutParams(dp2px(96f),dp2px(48f) )
    // The image is fixed at 96x48dp, for example 192x96px at density 2.0, and is centered with an
    // 8dp top gap.
    params0.setMargins(0, dp2px(8f), 0, 0)
    params0.gravity = Gravity.CENTER
    layout.addView(imageView, params0)

    //edittext
    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    params.setMargins(dp2px(32f), 0, dp2px(32f), 0)
    layout.addView(edittext, params)

    //sureTextView
    val textView = TextView(context)
    textView.setPadding(0, dp2px(16f), 0, dp2px(16f));
    textView.text = "确定"
    // 背景色白色
    textView.setBackgroundColor(0xFFFFFFFF.toInt())

    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the label is 16dp and does not follow the user's
    // font scale.
    textView.setTextSize(1,16f)
    // 字体颜色
    val mcolor = textView.resources.getColor(R.color.bundle_account_color_0077FF)
    textView.setTextColor(mcolor)
    textView.setOnClickListener {// 点击确定
        val s = edittext.text.toString()

        // Dismissing first means block runs with the dialog already closed; whitespace-only text
        // passes TextUtils.isEmpty.
        if (!TextUtils.isEmpty(s)) {
            dialog.dismiss()
            block.invoke(s)
        } else {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show()
        }
    }

    val params1 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    params1.gravity = Gravity.RIGHT
    params1.setMargins(dp2px(32f), 0, dp2px(32f), 0)
    layout.addView(textView, params1)

    dialog.setView(layout)
    dialog.show()

}
@Deprecated("已废弃")
fun getCaptcha(context: Context, block: (bitmap: Bitmap?) -> Unit) {
}
