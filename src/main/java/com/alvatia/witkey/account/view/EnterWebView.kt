/*
 * Adapts ZworkTempWebView to the EnterInterface contract. Each constructor passes its arguments
 * unchanged to the matching parent constructor, and the view supplies itself as the
 * HybridInterface.
 */
package com.alvatia.witkey.account.view

import android.content.Context
import android.util.AttributeSet

import com.android.hydra.hybrid_web.HybridInterface
import com.telnoren.platform.widget.ZworkTempWebView
import com.alvatia.witkey.account.activity.EnterInterface

class EnterWebView : ZworkTempWebView, EnterInterface {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, imports: MutableMap<String, Any?>?) : super(context, attrs, defStyleAttr, imports)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, imports: MutableMap<String, Any?>?, bShouldOverrideUrl: Boolean) : super(context, attrs, defStyleAttr, imports, bShouldOverrideUrl)

    /**
     * Returning this works because the class is a HybridInterface through one of its supertypes,
     * so hybrid calls go to this same view instance.
     */
    override fun getInterface(): HybridInterface {
        return this
    }

    /**
     * The session id is a constant, so every caller gets the same value.
     */
    override fun getSessionId(): String {
        return ""
    }

}
