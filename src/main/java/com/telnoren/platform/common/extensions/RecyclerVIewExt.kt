package com.telnoren.platform.common.extensions

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

/**
 * 滑动到指定位置
 * @param index Int 指定位置
 * @param offset Int 动画结束后位置的偏移量
 * @param moveToPositionCall MoveToPositionCall? 滑动完成事件的回调
 */
fun RecyclerView.moveToPosition(
    index: Int,
    offset: Int = 0,
    moveToPositionCall: MoveToPositionCall? = null
) {
    val mRVScrollListener = object : RecyclerView.OnScrollListener() {
        //RecyclerView移动到当前位置
        var moveFlag: Boolean = false

        /**
         * 第一次进入时，需要出发一次RecyclerViewScroll才会触发onScrollStateChanged
         */
        fun moveToPosition() {
            val llmoveToPositionanager = layoutManager
            when (llmoveToPositionanager) {
                is LinearLayoutManager -> {
                    //找到当前屏幕可见的第一个和最后一个条目，计算是需要往上滚动还是往下滚动
                    val firstItem = llmoveToPositionanager.findFirstVisibleItemPosition()
                    val lastItem = llmoveToPositionanager.findLastVisibleItemPosition()
                    move(firstItem, lastItem)
                }
                is GridLayoutManager -> {
                    //找到当前屏幕可见的第一个和最后一个条目，计算是需要往上滚动还是往下滚动
                    val firstItem = llmoveToPositionanager.findFirstVisibleItemPosition()
                    val lastItem = llmoveToPositionanager.findLastVisibleItemPosition()
                    move(firstItem, lastItem)
                }
                else -> {
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // This is a two-pass move. When moveFlag is set, smoothScrollToPosition has only
            // brought the target into view, so a second pass aligns it to offset. That pass fires
            // the callback on its idle state, or at once if the target is already aligned.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (moveFlag) {
                    moveFlag = false
                    moveToPosition()
                } else {
                    //在此处删除监听，避免多次滑动重复监听，产生错乱
                    moveToPositionCall?.onComplete()
                    // Detaching on completion keeps one listener per call, so later scrolls never
                    // re-trigger this move.
                    this@moveToPosition.removeOnScrollListener(this)
                }
            }
        }

        private fun move(firstItem: Int, lastItem: Int) {
            // A negative index clamps to 0. An index past the item count is not clamped.
            val newIndex = if (index < 0) {
                0
            } else {
                index
            }
            when {
                firstItem > newIndex -> {
                    this@moveToPosition.smoothScrollToPosition(newIndex)//利用平滑滚动的方法使目标项能够滚到可视区域
                    moveFlag = true
                }
                lastItem < newIndex -> {
                    this@moveToPosition.smoothScrollToPosition(newIndex)
                    moveFlag = true
                }
                else -> {
                    // 计算需要滚动的距离
                    val top = this@moveToPosition.getChildAt(newIndex - firstItem)
                    // Example: the target's top is at 120px and offset is 20, so it scrolls by 100
                    // and the item ends 20px below the top.
                    val dy = top.top - offset
                    if (dy == 0) {
                        moveToPositionCall?.onComplete()
                        this@moveToPosition.removeOnScrollListener(this)
                    } else {
                        this@moveToPosition.smoothScrollBy(0, dy)
                    }
                }
            }
        }
    }
    // 先停止滚动
    this@moveToPosition.stopScroll()
    // 添加滚动监听
    this@moveToPosition.addOnScrollListener(mRVScrollListener)
    // Called directly because no scroll state change has happened yet. This pass starts the scroll
    // that later reaches IDLE, or completes at once when no scroll is needed.
    mRVScrollListener.moveToPosition()
}
