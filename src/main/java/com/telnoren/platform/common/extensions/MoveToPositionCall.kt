package com.telnoren.platform.common.extensions

/**
 * MoveToPositionCall.kt
 */
interface MoveToPositionCall {

    /**
     * RecyclerView滑动完成的回调
     */
    fun onComplete()
}
