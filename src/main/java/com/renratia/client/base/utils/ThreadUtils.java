/*
 * get picks one of two static executors shared by every instance, and callBack stores an optional
 * listener on that instance. run executes a TpRunnable on the executor, then posts its result to
 * the main looper. Set callBack before run so the listener is in place when the task finishes.
 */
package com.renratia.client.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task on a pool and hands its result to a callback on the main thread:
 * ThreadUtils.get(Type.CACHED).callBack(cb).run(task).
 */
public class ThreadUtils {

    public enum Type {
        CACHED, SINGLE
    }

    /**
     * CACHED adds threads on demand, so tasks run in parallel. SINGLE runs its tasks one at a
     * time, in submission order.
     */
    private static final ExecutorService CACHED = Executors.newCachedThreadPool();
    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ExecutorService executor;
    private TpCallBack callBack;

    private ThreadUtils(ExecutorService executor) {
        this.executor = executor;
    }

    public static ThreadUtils get(Type type) {
        return new ThreadUtils(type == Type.SINGLE ? SINGLE : CACHED);
    }

    public ThreadUtils callBack(TpCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void run(final TpRunnable runnable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = runnable.execute();
                // Without a callback the result is dropped. If execute throws, the task ends and
                // nothing is posted.
                if (callBack != null) {
                    // Posting to the main looper means onResponse runs on the main thread, where
                    // views may be touched.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(result);
                        }
                    });
                }
            }
        });
    }

    public interface TpCallBack {
        void onResponse(Object o);
    }

    public static abstract class TpRunnable {
        public abstract Object execute();
    }
}
