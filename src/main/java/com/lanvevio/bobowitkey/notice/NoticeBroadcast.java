/*
 * Receives the notice broadcast and, only while isAppInBackground reports the app in the
 * background, sends the user into the app. It repeats NoticeActivity's task logic with its own
 * copies of isLaunchApp, move2Front and launchApp, but counts any task with at least one activity
 * as launched. When the app is not launched, it goes through NoticeActivity on API 24 and up, and
 * straight to launchApp below that. print reads the process cgroup file and discards what it
 * reads.
 */
package com.lanvevio.bobowitkey.notice;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.extentions.ImEventExtentionKt;

import io.rong.imlib.model.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class NoticeBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared with BROADCAST_ACTION ignoring case; other actions do nothing,
        // and so does an app in the foreground.
        if (intent.getAction().equalsIgnoreCase(NoticeManager.BROADCAST_ACTION)) {
            if (ImEventExtentionKt.isAppInBackground(context) ) {
                if (isLaunchApp(context)) {
                    move2Front(context);
                    // When the app is running, the message goes to the registered notice-click
                    // listener; with no listener, the launcher intent is started after the move to
                    // front.
                    if (ZBJImEvent.getInstance().getNoticeClickedListener() != null){
                        Message message = (Message) intent.getParcelableExtra(NoticeManager.BROADCAST_ACTION_MESSAGE);
                        ZBJImEvent.getInstance().getNoticeClickedListener().onNoticeClicked(message);
                    } else {
                        launchApp(context);
                    }
                } else {
                    // On API 24 and up, NoticeActivity is started without the message extra and
                    // repeats the check from its own context; FLAG_ACTIVITY_NEW_TASK is required
                    // because a receiver context is not an activity.
                    if (Build.VERSION.SDK_INT >= 24){
                        Intent intent1 = new Intent(context, NoticeActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        context.startActivity(intent1);
                    } else {
                        launchApp(context);
                    }
                }
            }
        }
    }

    // 读取当前进程的 cgroup 信息，读到的内容不做处理
    public static void print() {
        BufferedReader br = null;
        try
        {
            // The path is built from this process's pid, so pid 1234 gives /proc/1234/cgroup.
            File file = new File("/proc/" + Process.myPid() + "/cgroup");
            br = new BufferedReader(new InputStreamReader(new FileInputStream(
                    file)));
            // Every line is read and thrown away; read errors are ignored, and the reader is
            // closed in finally.
            while (br.readLine() != null) {
            }
        } catch (Exception ex) {
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
            }
        }
    }

    private boolean isLaunchApp(Context context) {
        // Unlike NoticeActivity's version, there is no try/catch here, so an exception from the
        // task queries propagates to onReceive.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //框架坑爹,有版本差异
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            for (int i = 0; i < appTasks.size(); i++) {
                ActivityManager.AppTask task = appTasks.get(i);
                ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
                ComponentName component = taskInfo.baseIntent.getComponent();
                if (component.getPackageName().equalsIgnoreCase(context.getPackageName())) {
                    // Any non-zero activity count counts as launched, so a task with 1 activity
                    // returns true here, whereas NoticeActivity's version returns false for it.
                    return taskInfo.numActivities != 0;
                }
            }
            return false;
        } else {
            // Only the 10 most recent running tasks are searched, skipping any with no base
            // activity.
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(10);
            for (int i = 0; i < runningTaskInfoList.size(); i++) {
                ActivityManager.RunningTaskInfo taskInfo = runningTaskInfoList.get(i);
                if (taskInfo.baseActivity == null) {
                    continue;
                }
                if (taskInfo.baseActivity.getPackageName().equalsIgnoreCase(context.getPackageName())) {
                    // This follows the same rule as the newer branch: 0 activities means not
                    // launched.
                    if (taskInfo.numActivities == 0){
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
        // Also reached on older systems when no task of this package is among the ten.
        return false;
    }

    private void move2Front(Context context) {
        try {
            //框架坑爹,有版本差异
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Matches on the top activity and moves the first matching task forward; errors are
            // swallowed by the surrounding catch.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                List<ActivityManager.AppTask> appTasks = am.getAppTasks();
                for (int i = 0; i < appTasks.size(); i++) {
                    ActivityManager.AppTask task = appTasks.get(i);
                    ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
                    if (null == taskInfo.topActivity) {
                        continue;
                    }
                    if (context.getPackageName().equalsIgnoreCase(taskInfo.topActivity.getPackageName())) {
                        task.moveToFront();
                        return;
                    }
                }
            } else {
                List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(25);
                if (appTask == null || appTask.isEmpty()) {
                    return;
                }
                for (int i = 0; i < appTask.size(); i++) {
                    ActivityManager.RunningTaskInfo task = appTask.get(i);
                    if (context.getPackageName().equalsIgnoreCase(task.topActivity.getPackageName())) {
                        am.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        return;
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    private void launchApp(Context context) {
        // Uses the launcher intent for this package with ImNotification set to true;
        // FLAG_ACTIVITY_NEW_TASK lets it start from the receiver context.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        Bundle bundle = new Bundle();
        bundle.putBoolean("ImNotification", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
