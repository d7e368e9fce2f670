/*
 * Each subscribeOn call makes a small builder holding an executor choice and an optional callback.
 * run submits the task to one of two static executors shared by every instance. The result is
 * posted to a Handler on the main Looper and delivered to the callback there. The callback field
 * is read on the worker thread once the task has finished.
 */
package com.telnoren.toolkit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task off the main thread and hands its result to a callback on the main thread:
 * ZbjSchedulers.subscribeOn(IO).callback(cb).run(task).
 */
public class ZbjSchedulers {

    /**
     * Tasks run on a shared pool.
     */
    public static final int IO = 1001;
    /**
     * Tasks run one after another on a single thread, in the order given.
     */
    public static final int SINGLE = 1002;

    /**
     * Creates threads on demand and reuses idle ones, so IO tasks may run at the same time.
     */
    private static final ExecutorService IO_EXECUTOR = Executors.newCachedThreadPool();
    private static final ExecutorService SINGLE_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int type;
    private ScheduleCallBack callBack;

    private ZbjSchedulers(int type) {
        this.type = type;
    }

    /**
     * @param type IO (1001) or SINGLE (1002); any other value runs on the pool
     */
    public static ZbjSchedulers subscribeOn(int type) {
        return new ZbjSchedulers(type);
    }

    public ZbjSchedulers callback(ScheduleCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void run(final SRunnable runnable) {
        // The executor is chosen on each run call, so one builder can submit several tasks to the
        // same executor.
        ExecutorService executor = type == SINGLE ? SINGLE_EXECUTOR : IO_EXECUTOR;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread. If call throws, nothing is posted and the callback
                // never fires.
                final Object result = runnable.call();
                if (callBack != null) {
                    // Posting moves delivery to the main thread; without a callback, the result is
                    // dropped.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onCallBack(result);
                        }
                    });
                }
            }
        });
    }

    public interface ScheduleCallBack {
        void onCallBack(Object result);
    }

    /**
     * A task with a result, handed to the callback.
     */
    public static abstract class SRunnable {
        public abstract Object call();
    }

    /**
     * A task without a result; the callback gets null.
     */
    public static abstract class SNullRunnable extends SRunnable {
        public abstract void callable();

        @Override
        public Object call() {
            callable();
            return null;
        }
    }
}
