package com.telnoren.platform.common

import android.support.v7.widget.RecyclerView
import com.telnoren.platform.common.extensions.MoveToPositionCall
import com.telnoren.platform.common.extensions.moveToPosition

class RecyclerViewHelper {
    companion object {
        /**
         * 滑动到指定位置
         * @param recyclerView RecyclerView
         * @param position Int 指定位置
         * @param offset Int 动画结束后位置的偏移量
         * @param moveToPositionCall MoveToPositionCall? 滑动完成事件的回调
         */
        fun moveToPosition(
            recyclerView: RecyclerView,
            position: Int,
            offset: Int = 0,
            moveToPositionCall: MoveToPositionCall? = null
        ) {
            // Delegates to the RecyclerView.moveToPosition extension with the same defaults
            // (offset 0, no callback), so both entry points behave alike.
            recyclerView.moveToPosition(position, offset, moveToPositionCall)
        }
    }
}
