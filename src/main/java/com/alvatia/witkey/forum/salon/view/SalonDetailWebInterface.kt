/*
 * Declares seven callbacks, each taking one string argument, which SalonDetailWebView implements
 * and hands out as its own hybrid interface.
 */
package com.alvatia.witkey.forum.salon.view

import com.android.hydra.hybrid_web.HybridInterface

interface SalonDetailWebInterface : HybridInterface {

    fun onClickToSingUp(args: String)

    fun onClickToActivityList(args: String)

    fun onClickToDiscuss(args: String)

    fun needRefreshUserInfo(args: String)

    fun onClickPersonal(args: String)

    fun onClickToNotvip(args: String)

    fun navigateTo(args: String)

}
