/*
 * Opened from the IM notification, this activity decides where the user goes and then finishes at
 * once without showing anything. isLaunchApp inspects the app's tasks. If a task of this package
 * holds a number of activities other than one, move2Front brings it forward and the parcelled
 * Message from the intent goes to the notice-click listener on ZBJImEvent. Otherwise launchApp
 * starts the launcher activity. Both task helpers branch on API 23, using AppTask on newer systems
 * and getRunningTasks before that.
 */
package com.lanvevio.bobowitkey.notice;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alvatia.bundle.im.ZBJImEvent;

import io.rong.imlib.model.Message;

import java.util.List;

/**
 * 点击通知后将应用切换到前台
 */
public class NoticeActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, a task reporting 3 activities counts as launched and is moved forward,
        // while one reporting 1 activity, or no matching task, falls to launchApp.
        if (isLaunchApp(this)) {
            move2Front(this);
            // With no listener registered, the app is only brought to the front and the message is
            // not delivered anywhere.
            if (ZBJImEvent.getInstance().getNoticeClickedListener() != null){
                Message message = (Message) getIntent().getParcelableExtra(NoticeManager.BROADCAST_ACTION_MESSAGE);
                ZBJImEvent.getInstance().getNoticeClickedListener().onNoticeClicked(message);
            }
        } else {
            launchApp(this);
        }
        // This is reached on every path, so the activity never stays in the back stack.
        finish();
    }

    private boolean isLaunchApp(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
            //框架坑爹,有版本差异
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // Only the first task whose base intent belongs to this package is checked, and
                // its activity count decides the result.
                List<ActivityManager.AppTask> appTasks = am.getAppTasks();
                for (int i = 0; i < appTasks.size(); i++) {
                    ActivityManager.AppTask task = appTasks.get(i);
                    ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
                    ComponentName component = taskInfo.baseIntent.getComponent();
                    if (component.getPackageName().equalsIgnoreCase(context.getPackageName())) {
                        return taskInfo.numActivities != 1;
                    }
                }
                return false;
            } else {
                // Only the 10 most recent running tasks are searched, and tasks without a base
                // activity are skipped.
                List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(10);
                for (int i = 0; i < runningTaskInfoList.size(); i++) {
                    ActivityManager.RunningTaskInfo taskInfo = runningTaskInfoList.get(i);
                    if (taskInfo.baseActivity == null) {
                        continue;
                    }
                    if (taskInfo.baseActivity.getPackageName().equalsIgnoreCase(context.getPackageName())) {
                        return taskInfo.numActivities != 1;
                    }
                }
            }
        } catch (Exception ignored) {

        }
        // An exception while querying tasks also ends here, so a failed lookup leads to a fresh
        // launch.
        return false;
    }

    private void move2Front(Context context) {
        // Any failure here is swallowed, leaving the app's tasks where they were.
        try {
            //框架坑爹,有版本差异
            ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                List<ActivityManager.AppTask> appTasks = am.getAppTasks();
                for (int i = 0; i < appTasks.size(); i++) {
                    ActivityManager.AppTask task = appTasks.get(i);
                    ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
                    // This matches tasks by their top activity, whereas isLaunchApp matches by
                    // base activity; the first match is moved and the search stops.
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
                        // MOVE_TASK_WITH_HOME also puts the home activity behind the moved task.
                        am.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        return;
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    private void launchApp(Context context) {
        // Starts the launcher intent of this package with the ImNotification extra set to true, so
        // the started activity can read that the launch came from an IM notification.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        Bundle bundle = new Bundle();
        bundle.putBoolean("ImNotification", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
