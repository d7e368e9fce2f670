/*
 * Prompts the user to enable notifications. The static checkPushPermission is the entry point:
 * when notifications are disabled, it stores the current time in WitkeySettings and, one second
 * later, opens this window over the current top activity. If there is no top activity, it falls
 * back to the application context in a new task. The window has two buttons. Both clear the page
 * value, log the click and close; "open now" first launches the system notification settings
 * screen chosen by ROM type and SDK level. The back key is blocked, and the page is registered
 * with ZbjClickManager for its lifetime.
 */
package com.alvatia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnoren.platform.container.ZbjContainer;
import com.telnoren.platform.utils.OSUtils;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.utils.ZBJToast;

/**
 * 消息推送权限检查页
 */

public class PushCheckWindowActivity extends Activity {

    TextView bundlePlatformCheckMessageTv;
    TextView bundlePlatformDoNot;
    TextView bundlePlatformOpenNow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.telnoren.platform.R.layout.activity_push_check_window);
        ZbjClickManager.getInstance().addPage(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
        addListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        bundlePlatformCheckMessageTv = findViewById(com.telnoren.platform.R.id.bundle_platform_check_message_tv);
        bundlePlatformDoNot = findViewById(com.telnoren.platform.R.id.bundle_platform_do_not);
        bundlePlatformOpenNow = findViewById(com.telnoren.platform.R.id.bundle_platform_open_now);
    }

    /**
     * 添加监听
     */
    private void addListener() {
        bundlePlatformDoNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page value is cleared before logging, so the click carries no page value.
                ZbjClickManager.getInstance().setPageValue("");
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button",
                        getString(com.telnoren.platform.R.string.for_the_moment_do_not)));
                backword();
            }
        });
        bundlePlatformOpenNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().setPageValue("");
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button",
                        getString(com.telnoren.platform.R.string.open_now)));
                forwordSystemDetailSetting();
                // The window closes right after the settings screen is requested, whether or not
                // the launch succeeded.
                backword();
            }
        });
    }

    /**
     * 跳转手机 系统 详情设置
     */
    private void forwordSystemDetailSetting() {
        final Intent intent = new Intent();
        // On Flyme, a vendor security action with a packageName extra is used. Otherwise, API 26
        // and later open the per-app notification settings with the APP_PACKAGE extra, and older
        // versions fall back to the app details screen addressed by a package: URI.
        if (OSUtils.ROM.Flyme == OSUtils.getRomType()) {
            intent.setAction("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", getPackageName());
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            } else {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
            }
        }
        // resolveActivity returns null when no activity handles the intent. Checking it first
        // shows a toast instead of letting startActivity throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            ZBJToast.show(PushCheckWindowActivity.this, getString(com.telnoren.platform.R.string.not_found_system_setting_open_fail));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; // 如果返回true，则屏蔽返回键
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出页面
     */
    private void backword() {
        finish();
        overridePendingTransition(0, 0);
    }


    /**
     * 判断是否开启推送权限
     *
     * @param context
     * @return
     */
    public static boolean areNotificationsEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // This reads the app-wide notification switch for the given context's package.
        return notificationManagerCompat.areNotificationsEnabled();
    }


    /**
     * Returns true without checking when context is null, and otherwise the enabled state at call
     * time. A false result has already scheduled the prompt window, so callers should not open it
     * themselves.
     */
    public static boolean checkPushPermission(final Context context) {

        boolean isEnabled = true;
        if (context == null) {
            return isEnabled;
        }

        isEnabled = areNotificationsEnabled(context);

        if (!isEnabled) {
            // The current time in milliseconds is saved as the moment this check found
            // notifications disabled.
            WitkeySettings.setImPushCheckSaveTime(System.currentTimeMillis());
            // The application context is captured as a fallback for when no activity is on top
            // once the delay expires.
            final Context appContext = context.getApplicationContext();
            // new Handler() binds to the calling thread's looper, so this method must be called
            // from a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The top activity is looked up when the runnable runs, one second later, so
                    // the window opens over whatever activity is showing then.
                    Context cxt = ZbjContainer.getInstance().getTopActivity();
                    if (cxt == null) {
                        cxt = appContext;
                    }

                    forwordPage(cxt);
                }
            }, 1000);

        }
        return isEnabled;

    }

    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. Only an Activity
     * context can suppress the transition animation afterward.
     */
    private static void forwordPage(Context context) {
        boolean isActivity = context instanceof Activity;
        Intent intent = new Intent(context, PushCheckWindowActivity.class);
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (isActivity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZbjClickManager.getInstance().removePage(this);
    }
}
