/*
 * Takes a LoadTask's priority once at construction, so IPriority-based ordering sees that fixed
 * value.
 */
package com.telnoren.framework.paintingmirror;

/**
 * 封装LoadTask成IPriority 优先级值的大小转换成队列的先后顺序
 */
class PriorityImpl implements IPriority {
    private int prio = 0;

    public PriorityImpl(LoadTask loadtask) {
        prio = loadtask.getMirrorEntity().getPriorityValue();
    }

    @Override
    public int getPriorityValue() {
        return prio;
    }

}
