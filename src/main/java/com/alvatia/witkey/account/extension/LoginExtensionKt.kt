/*
 * Declares the deprecated no-argument initAllspark function under the JVM class name
 * LoginExtensionKt.
 */
@file:JvmName("LoginExtensionKt")

package com.alvatia.witkey.account.extension

@Deprecated("废弃")
fun initAllspark() {
}
