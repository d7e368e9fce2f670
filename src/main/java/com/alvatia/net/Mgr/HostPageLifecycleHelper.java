/*
 * Tracks, for each Activity that implements ZBJRequestHostPage, the request tasks still in flight
 * for it, so their page and callback can be cut off when that Activity is destroyed. The
 * constructor registers Application lifecycle callbacks. These create an empty task list when such
 * an Activity is created and clear it on destroy. putTask and removeTask only touch a list that
 * already exists. All three methods that read or change the map are synchronized on this helper.
 */
package com.alvatia.net.Mgr;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alvatia.net.request.ZBJRequestHostPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Activity 生命周期工具类，监听Activity生命周期的变化
 */
public class HostPageLifecycleHelper {

    /**
     * 页面任务队列
     */
    private Map<ZBJRequestHostPage,List<ZBJRequestTask>> hostPageMap = new HashMap <>();

    public HostPageLifecycleHelper(Application application) {
        // Only Activities created after this registration get an entry, so tasks for an Activity
        // created earlier are never tracked.
        registerActivityLifecycle(application);
    }

    /**
     * 注册Activity生命周期
     * @param application
     */
    private void registerActivityLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if(activity instanceof ZBJRequestHostPage){
                    // A fresh list replaces any earlier one for the same key, and the map keeps
                    // the Activity until onActivityDestroyed removes it.
                    hostPageMap.put((ZBJRequestHostPage) activity,new ArrayList<ZBJRequestTask>());
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if(activity instanceof ZBJRequestHostPage){
                    removePageTask((ZBJRequestHostPage)activity);
                }
            }
        });
    }

    /**
     * 当页面onDestroyed时，置空页面信息
     */
    synchronized void removePageTask(ZBJRequestHostPage hostPage) {
        List<ZBJRequestTask> zbjRequestTasks = hostPageMap.get(hostPage);
        if (zbjRequestTasks != null && !zbjRequestTasks.isEmpty()) {
            final Iterator<ZBJRequestTask> iterator = zbjRequestTasks.iterator();
            while (iterator.hasNext()) {
                try {
                    final ZBJRequestTask zbjRequestTask = iterator.next();
                    // Clearing page and callback here means a response arriving later finds no
                    // callback and is dropped instead of reaching the destroyed Activity.
                    zbjRequestTask.setPageNull();
                    iterator.remove();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // This runs even when the list is empty or absent, so the Activity key is removed on every
        // destroy.
        hostPageMap.remove(hostPage);
    }

    /**
     * net请求时执行
     * @param zbjRequestTask
     */
    synchronized public void putTask(ZBJRequestTask zbjRequestTask){
        // Only Activity hosts are checked because only Activities become map keys, and a task
        // whose page has no list is quietly not added.
        if(zbjRequestTask != null && zbjRequestTask.hostPage != null && (zbjRequestTask.hostPage instanceof Activity)){
            try{
                List<ZBJRequestTask> zbjRequestTasks = hostPageMap.get(zbjRequestTask.hostPage);
                if(zbjRequestTasks != null)
                    zbjRequestTasks.add(zbjRequestTask);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求结束后移除
     * @param zbjRequestTask
     */
    synchronized public void removeTask(ZBJRequestTask zbjRequestTask){
        if(zbjRequestTask != null && zbjRequestTask.hostPage != null && (zbjRequestTask.hostPage instanceof Activity)){
            try{
                List<ZBJRequestTask> zbjRequestTasks = hostPageMap.get(zbjRequestTask.hostPage);
                if(zbjRequestTasks != null && !zbjRequestTasks.isEmpty()){
                    // Removes the first entry equal to this task, and the list stays under its key
                    // even when it becomes empty.
                    zbjRequestTasks.remove(zbjRequestTask);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

}
