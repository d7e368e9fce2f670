package com.telnoren.lib.adapter;

/**
 * Pairs a main and a sub adapter behind one shared view-pool flag.
 */
public interface BaseSimpleAdapter {
    
    // true 单个RecyclerView 刷新item notifyDataSetChanged() ，
    // false 用户拖动，放下等动画属性刷新adapter
    boolean isShareViewPool();
    
    BaseMainAdapter getMainAdapter();
    
    BaseSubAdapter getSubAdapter();
}
