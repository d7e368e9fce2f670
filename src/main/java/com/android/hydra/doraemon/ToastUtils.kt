/*
 * An extension that shows a short toast from any Context.
 */
package com.android.hydra.doraemon

import android.content.Context
import android.widget.Toast

/**
 * Shows a short toast with the message.
 */
fun Context.toast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
