/*
 * Fixed-size thread pool whose work queue is a priority queue. Tasks passed to submit are wrapped
 * in ChildTask, which carries the Runnable's IPriority value and compares so that larger values
 * run first.
 */
package com.telnoren.framework.paintingmirror;

import android.support.annotation.NonNull;

import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class ThreadPools extends ThreadPoolExecutor {

    public ThreadPools(int poolSize) {
        // Core and maximum size are equal and keep-alive is 0, so the pool never grows past
        // poolSize threads.
        super(poolSize, poolSize, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>());
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new ChildTask<>(runnable, value);
    }

    class ChildTask<T> extends FutureTask<T> implements Comparable<ChildTask<?>> {
        /**
         * Stays 0 for Runnables that do not implement IPriority.
         */
        private int priority = 0;

        public ChildTask(@NonNull Runnable runnable, T result) {
            super(runnable, result);

            if (runnable instanceof IPriority)//非空
                priority = ((IPriority) runnable).getPriorityValue();
        }

        @Override//Comparable的接口
        public int compareTo(@NonNull ChildTask<?> task) {
            // The ordering is reversed: a task of priority 5 compared with one of 2 returns -1, so
            // 5 leaves the queue first. Equal priorities give 0.
            return priority < task.priority ? 1 : priority > task.priority ? -1 : 0;
        }
    }
}
