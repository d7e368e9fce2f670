/*
 * Debounces clicks with one file-level timestamp and interval shared by every view, so with()
 * changes the interval globally and an accepted click on one view holds back clicks on all views.
 */
package com.android.hydra.doraemon

import android.view.View

private var lastClickTime: Long = 0
private var interval: Long = 600

/**
 * 设置防快速点击的间隔
 */
fun <T : View> T.with(delay: Long =  600): T {
    com.android.hydra.doraemon.interval = delay
    return this
}
/**
 * 设置点击事件方法，默认间隔600毫秒，可在调用时单独设置间隔
 */
fun <T : View> T.onClick(block: T.()-> Unit) {
    setOnClickListener{
        val currentTime = System.currentTimeMillis()
        if (interval < currentTime - lastClickTime) {
            lastClickTime = currentTime
            block()
        }
    }
}
