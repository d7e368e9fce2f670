/*
 * Base clickable text span that keeps the default link drawing but removes the underline;
 * subclasses supply onClick.
 */
package com.telnoren.platform.view.textview.span

import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class WitkeyClickableSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super, because ClickableSpan's default drawing turns the underline on.
        ds.isUnderlineText = false
    }
}
