/*
 * Shows a blocking dialog screen whose text and buttons depend on a status code passed in the
 * launching intent: app closed, forced update, suggested update or server maintenance. On an
 * update status the confirm button hides the message and starts DownAsyncTask, which downloads the
 * installer package to a fixed file and reports byte counts to the progress widgets. When the task
 * ends, onPostExecute either hands the file to the system installer or restores the dialog so the
 * user can retry. The task and the cancel button share the fos and downPath fields. Back presses
 * and touches are consumed, so the user leaves only through the buttons.
 */
package com.alvatia.app.main_frame.version;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.af.BaseActivity;
import com.alvatia.af.BaseApplication;
import com.alvatia.app.version.VersionUpdate;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.witkey.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.KeyDown;
import org.androidannotations.annotations.ViewById;

/**
 * 系统升级页面
 */
@EActivity(R.layout.system_dialog_layout)
public class SystemVersionActivity extends BaseActivity {

    /**
     * Intent extras injected before init runs; extra_status selects one of the status constants
     * below and extra_url is the download source.
     */
    @Extra("extra_status")
    String extra_status;
    @Extra("extra_message")
    String extra_message;
    @Extra("extra_url")
    String extra_url;
    @Extra("extra_version")
    String extra_version;
    @Extra("extra_is_show")
    Boolean extra_is_show;

    /**
     * Written by doInBackground and read again in onPostExecute to build the installer address.
     */
    String downPath;
    /**
     * Compared with extra_status through equals on the constant, so a null status matches none of
     * them and init leaves the layout's defaults.
     */
    public static final String NORMAL = "0";// 当前版本不需要更新

    public static final String UPDATE_SUGGEST = "1";// 建议更新

    public static final String UPDATE_FORCE = "2";// 强制更新

    public static final String CLOSE = "3";// app关闭

    public static final String SERVICE_MAINTAIN = "5";// 服务器维护

    @ViewById(R.id.update_title)
    TextView textView;
    @ViewById(R.id.system_dialog_text)
    TextView text;
    @ViewById(R.id.bottom_operation_layou)
    LinearLayout bottomOperationLayout;
    @ViewById(R.id.system_dialog_btn1)
    Button sureBtn;
    @ViewById(R.id.system_dialog_btn2)
    Button cancelBtn;
    @ViewById(R.id.system_dialog_down_progress)
    ProgressBar proBar;
    @ViewById(R.id.system_dialog_down_text_progress_percent)
    TextView proTextPercent;
    @ViewById(R.id.system_dialog_down_text_progress_data)
    TextView proTextData;
    @ViewById(R.id.update_layout)
    LinearLayout layout;
    @ViewById(R.id.system_is_remind)
    CheckBox check;

    /**
     * True from the moment an update download starts until it fails; btn2Click uses it to decide
     * whether the output stream must be closed.
     */
    private Boolean isStart = false;

    /**
     * Shared with the background task; closing it from the cancel path makes the task's next write
     * throw, so the download loop ends through its catch with a false result.
     */
    FileOutputStream fos = null;

    @AfterViews
    void init() {

        // The remind checkbox is shown only when the caller asks for it; its state is saved by
        // checkChange.
        if (extra_is_show) {
            check.setVisibility(View.VISIBLE);
        } else {
            check.setVisibility(View.GONE);
        }
        // Closed and forced-update states show only the confirm button, so the dialog cannot be
        // dismissed without acting; a suggested update also shows cancel.
        if (CLOSE.equals(extra_status)) {
            text.setText(extra_message);
            sureBtn.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.GONE);
        } else if (UPDATE_FORCE.equals(extra_status)) {
            text.setText(extra_message);
            sureBtn.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.GONE);
        } else if (UPDATE_SUGGEST.equals(extra_status)) {
            text.setText(extra_message);
            sureBtn.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.VISIBLE);
        } else if (SERVICE_MAINTAIN.equals(extra_status)) {
            // Maintenance keeps the layout's button visibility but relabels the buttons as quit
            // and retry, matching the branches in btn1Click and btn2Click.
            textView.setText(R.string.text_warm_tip);
            text.setText(extra_message);
            sureBtn.setText(R.string.btn_quit);
            cancelBtn.setText(R.string.btn_retry);
        }
    }

    @CheckedChange(R.id.system_is_remind)
    void checkChange(CompoundButton view, boolean isChecked) {
        // Saved on every toggle, so the setting follows the last state even if no button is
        // pressed afterwards.
        WitkeySettings.setIsRemindUpdate(isChecked);
    }

    /**
     * 屏蔽系统返回键关闭本页面
     *
     * @param event 按键事件
     * @return
     */
    @KeyDown(KeyEvent.KEYCODE_BACK)
    boolean keyDown(KeyEvent event) {
        // Returning true marks the back key as handled, which stops the default behaviour of
        // finishing the activity.
        return true;
    }

    /**
     * 按钮点击事件分发
     *
     * @param view 被点击的按钮
     */
    @Click({R.id.system_dialog_btn1, R.id.system_dialog_btn2})
    void viewClick(View view) {
        switch (view.getId()) {
            case R.id.system_dialog_btn1:// 确认
                btn1Click();
                break;
            case R.id.system_dialog_btn2:// 取消
                btn2Click();
                break;
        }
    }

    /**
     * 1确定按钮点击事件
     */
    private void btn1Click() {
        // Only the two update statuses start a download; maintenance exits the whole application,
        // and the remaining statuses just close this screen.
        if (UPDATE_FORCE.equals(extra_status) || UPDATE_SUGGEST.equals(extra_status)) {
            isStart = true;
            sureBtn.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            bottomOperationLayout.setVisibility(View.GONE);
            // The title switches to an in-progress label while the message and buttons are hidden
            // and the progress widgets take their place.
            String text = "更新中";
            textView.setText(text);
            proBar.setVisibility(View.VISIBLE);
            proTextPercent.setVisibility(View.VISIBLE);
            proTextData.setVisibility(View.VISIBLE);
            // 开启线程下载更新
            new DownAsyncTask().execute(0);
            // Disabled as well as hidden, so a second task cannot be started; onPostExecute
            // enables and shows it again after a failure.
            sureBtn.setEnabled(false);
        } else if (SERVICE_MAINTAIN.equals(extra_status)) {
            ((BaseApplication) getApplicationContext()).exit();
        } else {
            finish();
        }
    }

    /**
     * 2取消按钮点击事件
     */
    private void btn2Click() {
        // Retry starts a fresh version check before closing this screen, so a new status dialog
        // can replace it.
        if (SERVICE_MAINTAIN.equals(extra_status)) {
            VersionUpdate versionUpdate = new VersionUpdate(this);
            versionUpdate.getSystemVersion();
            this.finish();// 重新检查更新接口
        } else if (isStart) {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            finish();// 停止下载更新
        } else {
            finish();
        }
    }

    /**
     * Touches reaching the activity are reported as handled and go no further.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * APP更新下载异步处理
     */
    class DownAsyncTask extends AsyncTask<Object, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Object... params) {
            InputStream is = null;
            // Every download uses the same file name in the configured directory, so a new
            // download replaces the previous one.
            downPath = ZbjConfigManager.getInstance().getDir()
                    +"/update.apk";
            File down = new File(downPath);
            try {
                // A failure to create the file is only logged; the later stream opening reports it
                // as a false result.
                if (!down.exists()) {
                    down.createNewFile();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            Boolean bool = true;
            try {
                int all = 0;
                int temp = 0;
                URL url = new URL(extra_url);
                HttpURLConnection uc = (HttpURLConnection) url.openConnection();
                is = uc.getInputStream();
                // 获得文件总长度
                all = uc.getContentLength();
                // An existing file whose length equals the reported Content-Length is reused
                // without downloading, e.g. 5000000 bytes on disk against 5000000 reported returns
                // true at once.
                if (down.length() == all) {
                    return bool;
                }
                // The old file is removed and recreated so the write starts from an empty file.
                if (down.delete()) {
                    down.createNewFile();
                }
                try {
                    fos = new FileOutputStream(down);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                    return false;
                }
                // Reads in 16 KiB chunks and publishes the running byte total and the reported
                // length after each chunk.
                byte b[] = new byte[1024 * 16];
                int read = 0;
                while ((read = is.read(b)) != -1) {
                    fos.write(b, 0, read);
                    temp += read;
                    publishProgress(temp, all);
                }
                fos.flush();
            } catch (Exception e) {
                bool = false;
                e.printStackTrace();
            } finally {
                try {
                    if (null != is) {
                        is.close();
                    }
                    if (null != fos) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return bool;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if (result) {
                // Opens the downloaded file with the package MIME type so the system installer
                // handles it.
                Intent intent = new Intent("android.intent.action.VIEW");
                // From Android 7 a file:// address handed to the installer throws; it gets a content address.
                Uri apkUri = Build.VERSION.SDK_INT < 24 ? Uri.fromFile(new File(downPath))
                        : FileProvider.getUriForFile(SystemVersionActivity.this, getPackageName() + ".FileProvider", new File(downPath));
                intent.setDataAndType(apkUri,
                        "application/vnd.android.package-archive");
                // The read grant lets the installer open the content address produced by
                // FileProvider.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
                finish();
            } else {
                // Clearing isStart makes a later cancel just finish, since no download is running.
                isStart = false;
                textView.setText("版本更新");
                proBar.setVisibility(View.GONE);
                proTextPercent.setVisibility(View.GONE);
                proTextData.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                bottomOperationLayout.setVisibility(View.VISIBLE);
                sureBtn.setEnabled(true);
                sureBtn.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Byte counts become MiB, e.g. 3145728 of 12582912 bytes gives m1 3.0 and m2 12.0,
            // shown as 25% and 3.0M/12M.
            float m1 = (float) values[0] / 1024 / 1024;
            float m2 = (float) values[1] / 1024 / 1024;
            // A zero length would divide by zero, so the percentage is shown as 0%.
            if (m2 == 0)
                proTextPercent.setText("0%");
            else
                proTextPercent.setText((int)(m1 / m2 * 100) + "%");
            proTextData.setText(new DecimalFormat("##0.0").format(m1) + "M"
                    + "/" + (int) (m2) + "M");
            // The bar uses integer bytes: 3145728 * 100 / 12582912 gives 25, matching the text.
            if (values[1] != 0) {
                proBar.setProgress(values[0] * 100 / values[1]);
            } else {
                proBar.setProgress(0);
            }
            super.onProgressUpdate(values);
        }
    }
}
