// Stand-in for spinytech ModularizationArchitecture (macore) MaApplication: runs the registered application logics of this process.
package com.spinytech.macore;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.spinytech.macore.multiprocess.BaseApplicationLogic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This stub is a concrete class that starts no cross-process router; the library's MaApplication
 * is abstract, and subclasses must supply initializeAllProcessRouter and needMultipleProcess
 * besides initializeLogic.
 */
public class MaApplication extends Application {
    private static MaApplication sInstance;

    private final List<PriorityLogicWrapper> mLogicList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        initializeLogic();
        String processName = getProcessNameOf(this);
        List<PriorityLogicWrapper> logics = new ArrayList<>();
        for (PriorityLogicWrapper wrapper : mLogicList) {
            if (wrapper.processName.equals(processName)) {
                logics.add(wrapper);
            }
        }
        Collections.sort(logics, new Comparator<PriorityLogicWrapper>() {
            @Override
            public int compare(PriorityLogicWrapper a, PriorityLogicWrapper b) {
                return b.priority - a.priority;
            }
        });
        mLogicList.clear();
        mLogicList.addAll(logics);
        for (PriorityLogicWrapper wrapper : mLogicList) {
            try {
                wrapper.instance = wrapper.logicClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + wrapper.logicClass.getName(), e);
            }
            wrapper.instance.setApplication(this);
            wrapper.instance.onCreate();
        }
    }

    /** Subclasses register their logics here with {@link #registerApplicationLogic}. */
    protected void initializeLogic() {
    }

    protected boolean registerApplicationLogic(String processName, int priority, Class<? extends BaseApplicationLogic> logicClass) {
        for (PriorityLogicWrapper wrapper : mLogicList) {
            if (wrapper.processName.equals(processName) && wrapper.logicClass == logicClass) {
                return false;
            }
        }
        mLogicList.add(new PriorityLogicWrapper(processName, priority, logicClass));
        return true;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (PriorityLogicWrapper wrapper : mLogicList) {
            if (wrapper.instance != null) {
                wrapper.instance.onTerminate();
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (PriorityLogicWrapper wrapper : mLogicList) {
            if (wrapper.instance != null) {
                wrapper.instance.onLowMemory();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (PriorityLogicWrapper wrapper : mLogicList) {
            if (wrapper.instance != null) {
                wrapper.instance.onConfigurationChanged(newConfig);
            }
        }
    }

    public static MaApplication getMaApplication() {
        return sInstance;
    }

    static String getProcessNameOf(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    private static class PriorityLogicWrapper {
        final String processName;
        final int priority;
        final Class<? extends BaseApplicationLogic> logicClass;
        BaseApplicationLogic instance;

        PriorityLogicWrapper(String processName, int priority, Class<? extends BaseApplicationLogic> logicClass) {
            this.processName = processName;
            this.priority = priority;
            this.logicClass = logicClass;
        }
    }
}
