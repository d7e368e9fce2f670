// Stand-in for devin tool_aop's SingleClickAspect (called by the woven @SingleClick methods): runs a click unless the same view was clicked within the last 500 ms.
package com.devin.tool_aop.aspect;

import android.os.SystemClock;
import android.view.View;

import com.devin.tool_aop.annotation.SingleClick;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.Map;
import java.util.WeakHashMap;

public class SingleClickAspect {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static final SingleClickAspect sInstance = new SingleClickAspect();
    private static final Object NO_VIEW = new Object();

    private final Map<Object, Long> mLastClickTimes = new WeakHashMap<>();

    public static SingleClickAspect aspectOf() {
        return sInstance;
    }

    public void around(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        Object view = NO_VIEW;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = arg;
                break;
            }
        }
        long now = SystemClock.elapsedRealtime();
        Long last = mLastClickTimes.get(view);
        if (last != null && now - last < MIN_CLICK_INTERVAL) {
            return;
        }
        mLastClickTimes.put(view, now);
        joinPoint.proceed();
    }
}
