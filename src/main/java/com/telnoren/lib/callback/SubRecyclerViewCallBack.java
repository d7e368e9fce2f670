package com.telnoren.lib.callback;

import android.app.Dialog;

import java.util.List;

/**
 * 底下RecyclerView状态回调(右下)
 */

public interface SubRecyclerViewCallBack extends BaseCallBack {
    
    /**
     * 用来判断二级 item 按下后是否需要 DragOut
     *
     * @param subPosition
     * @return
     */
    boolean canDragOut(int subPosition);
    
    /**
     * 二级 item 按下，重新initOrUpdate main View，
     *
     * @param subPosition 被按下子 view position
     * @param sourceList  Item 集合
     */
    void initData(int subPosition, List sourceList);
    
    /**
     * 移动时调用，更新数据
     *
     * @param fromPosition main RV，fromPosition item 位置
     * @param toPosition   main RV，toPosition item 位置
     */
    void moved(int fromPosition, int toPosition);
    
    /**
     * 当用户点击抽屉上的 item 开始拖动时调用
     * 方便 onDragTo 中 dragFrom == dragTo 的状态判断
     *
     * @param subPosition
     */
    void prepareExplodeItem(int subPosition);
    
    /**
     * 长按进入全局拖动状态后就会弹出新的 dialog ，此时移动的位置也是无效的
     *
     * @param dialog
     * @param subPosition 可被移动的子view position
     */
    void onDialogShow(Dialog dialog, int subPosition);
    
    /**
     * 当 dialog 取消后，如果存在移动且为无效位置，则移动到 displayPosition 位置（例：139 => 123/exchange(3,7) => 123/swap(1,6) => 163 可以看到3已经重复了，因此需要移动到6即139）。
     *
     * @param dialog
     * @param subPosition 可被移动的子view position
     */
    void onDialogCancel(Dialog dialog, int subPosition);
    
    /**
     * 判断是否可移动
     *
     * @param startPosition 主父view 移动前位置
     * @param endPosition   主父view 移动后位置
     * @return
     */
    boolean onMove(int startPosition, int endPosition);
    
}
