/*
 * Declares a deprecated, empty extension of HybridInterface that adds no members.
 */
package com.alvatia.witkey.account.activity

import com.android.hydra.hybrid_web.HybridInterface

@Deprecated(message = "已废弃")
interface EnterInterface : HybridInterface {
}
