/*
 * Process-wide priority queue of Runnables, created once with double-checked locking. Order
 * follows PriorityBlockingQueue's natural ordering, so each Runnable added must be Comparable.
 */
package com.telnoren.framework.paintingmirror;

import java.util.concurrent.PriorityBlockingQueue;

class TaskBufferQueue {
    private static volatile TaskBufferQueue instance = null;
    private PriorityBlockingQueue<Runnable> queue = null;

    private TaskBufferQueue() {
        queue = new PriorityBlockingQueue<>();
    }

    public static TaskBufferQueue getInstance() {
        if (instance == null) {
            synchronized (TaskBufferQueue.class) {
                if (instance == null) {
                    instance = new TaskBufferQueue();
                }
            }
        }

        return instance;
    }

    /**
     * Returns null instead of blocking when the queue is empty, and also when the take is
     * interrupted.
     */
    protected Runnable get() {
        try {
            if (queue.size() != 0) return queue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void add(Runnable runnable) {
        queue.add(runnable);
    }
}
