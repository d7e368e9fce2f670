/*
 * A singleton that starts each load and owns the worker pools and the main-thread handler.
 * dispatch gives the entity an increasing priority number, wraps it in a LoadTask, registers that
 * task with a lifecycle manager tied to the context, and starts it. Workers later call post2UI. It
 * checks that the view's tag still names the entity's URI, then posts the transform-and-set step
 * to the main thread and marks the entity TASK_OVER, or marks it TASK_BAD. The TASK_* constants
 * are the status values that entities store and the runnables read.
 */
package com.telnoren.framework.paintingmirror;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

class DispatchTask {
    private static final String TAG_LIFECYCLEMONITOR = "painttingmirrot";

    private static DispatchTask instance = null;

    /**
     * View-tag key for the URI string a view is waiting for; post2UI compares the tag against the
     * entity's URI.
     */
    protected static final int TAG_KEY = 67108863;

    /**
     * Task statuses in lifecycle order. BaseRunnable routes on them and releases tasks left in
     * TASK_BAD.
     */
    protected static final int TASK_CREATE = 0;
    protected static final int TASK_INIT = 1;
    protected static final int TASK_DECODED = 2;
    protected static final int TASK_LOADED = 3;
    protected static final int TASK_LOADED_SAVE = 4;
    protected static final int TASK_OVER = 5;
    protected static final int TASK_BAD = 6;

    /**
     * getAndIncrement gives each dispatch a larger number than the one before, starting at 0.
     */
    private AtomicInteger count = new AtomicInteger();

    private ExecutorService optionPool = null;
    private ExecutorService loadPool = null;
    private ExecutorService waitViewCreationPool = null;
    private ExecutorService sdcardPool = null;

    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Option work gets one thread and loads get one thread per available processor; disk writes
     * and view waits use unbounded cached pools.
     */
    private DispatchTask() {
        if (optionPool == null) {
            optionPool = new ThreadPools(1);
        }
        if (sdcardPool == null) {
            sdcardPool = Executors.newCachedThreadPool();
        }
        if (loadPool == null) {
            loadPool = new ThreadPools(Runtime.getRuntime().availableProcessors());
        }
        if (waitViewCreationPool == null) {
            waitViewCreationPool = Executors.newCachedThreadPool();
        }
    }

    protected static DispatchTask getInstance() {
        if (null == instance) {
            synchronized (DispatchTask.class) {
                if (null == instance) {
                    instance = new DispatchTask();
                }
            }
        }
        return instance;
    }

    protected void dispatch(MirrorEntity mirrorEntity, ImageView imageView) {
        mirrorEntity.setPriorityValue(count.getAndIncrement());
        LoadTask listener = new LoadTask(mirrorEntity, this);
        // Registration comes before execute, so the task is already listed for onResume/onDestroy
        // when work starts.
        fillListener(mirrorEntity.getContext(), listener);
        listener.execute();
        RunningInfo.out(">>>>>>>>>>>>>>>> 加载 " + mirrorEntity.getUri().toString() + "     " + imageView.hashCode());
    }

    private void fillListener(Context context, IActivityLifeCycle target) {
        obtainTarget(context).getLifeCycleManager().addListener(target);
    }

    /**
     * Activities get a headless monitor fragment. Any other context gets a new manager that no
     * fragment drives.
     */
    private TargetManager obtainTarget(Context context) {
        if (context instanceof Activity) {
            return obtainFragmentTarget(context);
        } else if (context instanceof FragmentActivity) {
            return obtainV4FragmentTarget(context);
        } else {
            return obtainApplicationTarget(context);
        }
    }

    private TargetManager obtainApplicationTarget(Context context) {
        TargetManager applicationTarget = new TargetManager();
        applicationTarget.setLifeCycleManager(new LifeCycleManager());
        return applicationTarget;
    }

    /**
     * Reuses the monitor found by tag, so dispatches in one activity share its manager;
     * commitAllowingStateLoss lets the add go through even after state has been saved.
     */
    private TargetManager obtainFragmentTarget(Context context) {
        FragmentManager fm = ((Activity) context).getFragmentManager();
        SupportLifeCycleMonitor supportLifeCycleMonitor = (SupportLifeCycleMonitor) fm.findFragmentByTag(TAG_LIFECYCLEMONITOR);
        if (supportLifeCycleMonitor == null) {
            supportLifeCycleMonitor = new SupportLifeCycleMonitor();
            fm.beginTransaction().add(supportLifeCycleMonitor, TAG_LIFECYCLEMONITOR).commitAllowingStateLoss();
        }
        TargetManager fragmentTarget = new TargetManager();
        fragmentTarget.setLifeCycleManager(supportLifeCycleMonitor.getLifeCycleManager());
        return fragmentTarget;
    }

    /**
     * Same lookup-or-add as above, done through the support fragment manager.
     */
    private TargetManager obtainV4FragmentTarget(Context context) {
        android.support.v4.app.FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        SupportV4LifeCycleMonitor supportLifeCycleMonitor = (SupportV4LifeCycleMonitor) fm.findFragmentByTag(TAG_LIFECYCLEMONITOR);
        if (supportLifeCycleMonitor == null) {
            supportLifeCycleMonitor = new SupportV4LifeCycleMonitor();
            fm.beginTransaction().add(supportLifeCycleMonitor, TAG_LIFECYCLEMONITOR).commitAllowingStateLoss();
        }
        TargetManager fragmentTarget = new TargetManager();
        fragmentTarget.setLifeCycleManager(supportLifeCycleMonitor.getLifeCycleManager());
        return fragmentTarget;
    }

    /**
     * The Future's result would be the class object; it is discarded here.
     */
    protected void submitToOptionPool(Runnable runnable) {
        optionPool.submit(runnable, BaseRunnable.class);
    }

    protected void submitToSdcardPool(Runnable runnable) {
        sdcardPool.submit(runnable);
    }

    /**
     * A rejected or failing submit is printed and swallowed, so that load never runs.
     */
    protected void submitToLoadPool(Runnable runnable) {
        try {
            loadPool.submit(runnable, BaseRunnable.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands back the pool itself, and callers submit their own work to it.
     */
    protected ExecutorService submitToWaitPool() {
        return waitViewCreationPool;
    }

    /**
     * An empty key counts as a miss. The method returns true only when a cached entity has a live
     * bitmap, and in that case the other overload always returns true.
     */
    protected boolean post2UI(final ImageView imageView, String cacheKey) {
        boolean succeed = false;
        if (!TextUtils.isEmpty(cacheKey)) {
            final MirrorEntity mirrorEntity = CachePool.getInstance().getCacheMirrorEntity(cacheKey);
            if (mirrorEntity != null && mirrorEntity.getBitmap() != null && !mirrorEntity.getBitmap().isRecycled()) {
                succeed = post2UI(imageView, mirrorEntity);
            }
        }
        return succeed;
    }

    protected boolean post2UI(final ImageView imageView, final MirrorEntity mirrorEntity) {
        if (("" + imageView.getTag(TAG_KEY)).equalsIgnoreCase(mirrorEntity.getUri().toString())) {
            // The transform and setImageBitmap run on the main looper, which owns the view.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    StopWatch sw = new StopWatch();
                    sw.start();
                    Bitmap temp = Utils.transform(imageView, mirrorEntity);
                    sw.printf("图片变形耗时: ", true);
                    if (mirrorEntity.getAnimation() != null) {
                        imageView.setImageBitmap(temp);
                        imageView.startAnimation(mirrorEntity.getAnimation());
                    } else {
                        imageView.setImageBitmap(temp);
                    }
                    RunningInfo.out(">>>>>>>>>>>>>>>> postUI " + mirrorEntity.getBitmap() + "     " + imageView.hashCode());
                }
            });
            // The status is set right after posting, before the posted runnable has run.
            mirrorEntity.setTaskStatus(DispatchTask.TASK_OVER);
        } else {
            mirrorEntity.setTaskStatus(DispatchTask.TASK_BAD);
            RunningInfo.out(">>>>>>>>>>>>>>>> tag错误 " + mirrorEntity.getUri().toString() + "     " + imageView.hashCode());
        }
        // Returns true on both branches, so a tag mismatch still counts as handled and
        // BaseRunnable takes its memory path.
        return true;
    }
}
