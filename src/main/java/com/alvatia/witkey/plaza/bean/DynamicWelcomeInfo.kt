/*
 * Holds whether a welcome was already sent, false by default, and an optional list of strings.
 */
package com.alvatia.witkey.plaza.bean

class DynamicWelcomeInfo {
    var hasWelcomed: Boolean = false
    var list: List<String>? = null
}
