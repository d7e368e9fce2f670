/*
 * Shows a screen that guides the user to allow auto-start and background running for this app in
 * the system settings of the detected ROM. onCreate loads the app label, binds the views and fills
 * their texts from the launching intent's extras, registers click handlers, then asks RomUtil for
 * the ROM type and fills both tip texts and both reusable intents for that ROM. Tapping a row
 * launches its prepared intent through forword, which turns any launch failure into a toast via
 * forwordFialCall.
 */
package com.telnoren.keep.alive.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.keep.alive.guide.utils.RomUtil;

/**
 * app后台activity类
 */
public class KeepAliveGuideActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Extra keys shared by startActivity, which writes them, and initView, which reads them back.
     */
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_GUIDE_TIP = "extra_guide_tip";

    /**
     * Label of this app, loaded once in onCreate and formatted into most tip strings; it is an
     * empty string if the lookup fails.
     */
    private String appName;
    /**
     * Both intents start blank and are filled in by init for the detected ROM; on the default
     * branch they stay blank. The same objects are reused on every click.
     */
    private Intent autoRunIntent = new Intent();
    private Intent backgroundRunIntent = new Intent();

    protected TextView backTv;
    protected TextView titleTv;
    protected TextView guideTipTv;
    protected TextView openAutoRunTv;
    protected TextView openBackgroundRunTv;
    protected RelativeLayout forwordAutoRunLl;
    protected TextView autoRunTipTv;
    protected RelativeLayout forwordBackgroundRunLl;
    protected TextView backgroundRunTipTv;

    /**
     * 后台页面跳转
     *
     * @param context  上下文
     * @param title    页面标题
     * @param guideTip 引导文字提示
     */
    public static void startActivity(Context context, String title, String guideTip) {
        // NEW_TASK is added only for a non-Activity context, such as an application or service
        // context, because starting an activity from there needs a task to launch into.
        Intent intent = new Intent(context, KeepAliveGuideActivity.class);
        intent.putExtra(KeepAliveGuideActivity.EXTRA_TITLE, title);
        intent.putExtra(KeepAliveGuideActivity.EXTRA_GUIDE_TIP, guideTip);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ka_activity_keep_alive_guide);
        // appName must be ready before initView and init, which both format it into strings, and
        // initView must bind the views before addListener and init use them.
        appName = getAppName();
        initView();
        addListener();
        init();
    }

    private void initView() {
        backTv = (TextView) findViewById(R.id.back_tv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        guideTipTv = (TextView) findViewById(R.id.guide_tip_tv);
        openAutoRunTv = (TextView) findViewById(R.id.open_auto_run_tv);
        openBackgroundRunTv = (TextView) findViewById(R.id.open_background_run_tv);
        forwordAutoRunLl = (RelativeLayout) findViewById(R.id.forword_auto_run_ll);
        autoRunTipTv = (TextView) findViewById(R.id.auto_run_tip_tv);
        forwordBackgroundRunLl = (RelativeLayout) findViewById(R.id.forword_background_run_ll);
        backgroundRunTipTv = (TextView) findViewById(R.id.background_run_tip_tv);

        // A missing or empty title keeps whatever the layout sets, while a missing guide tip falls
        // back to a resource formatted with appName twice.
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        String guideTip = getIntent().getStringExtra(EXTRA_GUIDE_TIP);
        if (!TextUtils.isEmpty(guideTip)) {
            guideTipTv.setText(guideTip);
        } else {
            guideTipTv.setText(getString(R.string.ka_guide_tip, appName, appName));
        }
        openAutoRunTv.setText(getString(R.string.ka_open_auto_run, appName));
        openBackgroundRunTv.setText(getString(R.string.ka_open_background_run, appName));
    }

    private void addListener() {
        backTv.setOnClickListener(this);
        forwordAutoRunLl.setOnClickListener(this);
        forwordBackgroundRunLl.setOnClickListener(this);
    }

    private void init() {
        // RomUtil caches its result, so reopening this screen does not re-run detection; ROM Other
        // hits the default branch and leaves the layout texts and blank intents as they are.
        RomUtil.ROM rom = RomUtil.getRomType();
        switch (rom) {
            case MIUI:
                autoRunTipTv.setText(getString(R.string.ka_miui_auto_run_tip, appName));
                autoRunIntent.setAction("miui.intent.action.OP_AUTO_START");
                backgroundRunTipTv.setText(R.string.ka_miui_background_run_tip);
                backgroundRunIntent.setClassName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity");
                backgroundRunIntent.putExtra("package_name", getPackageName());
                backgroundRunIntent.putExtra("package_label", appName);
                break;
            // Only one intent is prepared here, so the auto-run row and its tip are hidden;
            // NubiaUI below hides the background row instead.
            case Flyme:
                backgroundRunTipTv.setText(getString(R.string.ka_flyme_auto_run_tip, appName));
                backgroundRunIntent.setAction("com.meizu.safe.security.background_manager_settings");
                autoRunTipTv.setVisibility(View.GONE);
                forwordAutoRunLl.setVisibility(View.GONE);
                break;
            case EMUI:
                autoRunTipTv.setText(getString(R.string.ka_emui_auto_run_tip, appName));
                autoRunIntent.setAction("huawei.intent.action.HSM_BOOTAPP_MANAGER");
                backgroundRunTipTv.setText(getString(R.string.ka_emui_background_run_tip, appName));
                backgroundRunIntent.setAction("huawei.intent.action.HSM_PROTECTED_APPS");
                break;
            case ColorOS:
                // On API 26 and above both rows open the app's standard details page through a
                // package: URI built from this package name; older versions use vendor actions
                // instead.
                if (Build.VERSION.SDK_INT >= 26) {
                    autoRunTipTv.setText(getString(R.string.ka_color_auto_run_o_tip, appName, appName));
                    autoRunIntent.setData(Uri.parse("package:" + getPackageName()));
                    autoRunIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    backgroundRunTipTv.setText(getString(R.string.ka_color_background_run_o_tip, appName));
                    backgroundRunIntent.setData(Uri.parse("package:" + getPackageName()));
                    backgroundRunIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                } else {
                    autoRunTipTv.setText(getString(R.string.ka_oppo_auto_run_tip, appName));
                    autoRunIntent.setAction("com.oppo.safe.permission.PermissionTopActivity");
                    backgroundRunTipTv.setText(getString(R.string.ka_oppo_background_run_tip, appName));
                    backgroundRunIntent.setAction("com.coloros.action.powermanager");
                }
                break;
            case FuntouchOS:
                autoRunTipTv.setText(getString(R.string.ka_funtouch_auto_run_tip, appName));
                autoRunIntent.setAction("com.iqoo.secure.PERMISSION_MANAGER");
                backgroundRunTipTv.setText(getString(R.string.ka_funtouch_background_run_tip, appName));
                backgroundRunIntent.setAction("com.vivo.abe.highpower.search.powermanageractivity");
                break;
            case SmartisanOS:
                // Both rows open the same app details page, with different tip texts.
                autoRunTipTv.setText(getString(R.string.ka_smartisan_auto_run_tip, appName, appName));
                autoRunIntent.setData(Uri.parse("package:" + getPackageName()));
                autoRunIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

                backgroundRunTipTv.setText(getString(R.string.ka_smartisan_background_run_tip, appName));
                backgroundRunIntent.setData(Uri.parse("package:" + getPackageName()));
                backgroundRunIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                break;
            case NubiaUI:
                autoRunTipTv.setText(getString(R.string.ka_nubia_auto_run_tip, appName));
                autoRunIntent.setData(Uri.parse("package:" + getPackageName()));
                autoRunIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                autoRunIntent.setClassName("cn.nubia.security2", "cn.nubia.security.appmanage.selfstart.ui.SelfStartActivity");

                backgroundRunTipTv.setVisibility(View.GONE);
                forwordBackgroundRunLl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id picks the action: back closes the screen and each row launches its
        // own intent; other ids are ignored.
        int i = v.getId();
        if (i == R.id.back_tv) {
            finish();
        } else if (i == R.id.forword_auto_run_ll) {
            forword(autoRunIntent);

        } else if (i == R.id.forword_background_run_ll) {
            forword(backgroundRunIntent);
        }
    }

    /**
     * 跳转设置项
     *
     * @param intent intent
     */
    protected void forword(Intent intent) {
        // setFlags replaces any flags already on the intent with NEW_TASK alone. Any exception
        // from startActivity, such as ActivityNotFoundException when nothing on the device matches
        // the intent, is caught and handed to forwordFialCall, which subclasses can override
        // because it is protected.
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            forwordFialCall(e);
        }
    }


    /**
     * 设置项跳转失败提示
     */
    protected void forwordFialCall(Exception e) {
        // The default reaction ignores the exception's details and only shows a short toast.
        Toast.makeText(this, R.string.ka_forward_setting_fail_tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the label through PackageManager; on any exception it returns the empty string, so
     * formatted tips show an empty name instead of the screen crashing.
     */
    private String getAppName() {
        String appName = "";
        try {
            PackageManager packageManager = getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            appName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

}
