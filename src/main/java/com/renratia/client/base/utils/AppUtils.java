/*
 * Static helpers that read facts about the running app and device: the package signature digest,
 * version and label from PackageManager, the current process name, and whether the process sits in
 * a background cgroup. They also keep a first-run marker file on external storage and check
 * whether another package is installed. The methods share no state; getMD5Signature builds on
 * getAppSignature, and getCurProcessName falls back to getProcessName. Most failures are printed
 * and turned into null, false or true rather than thrown.
 */
package com.renratia.client.base.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class AppUtils {
    /**
     * Returns null when getAppSignature finds nothing; otherwise only the first signature's bytes
     * are hashed with MD5.md5, so any further signers do not change the result.
     */
    public static String getMD5Signature(Context context) {
        Signature[] signatures = getAppSignature(context, context.getPackageName());
        if (null == signatures) {
            return null;
        }
        return MD5.md5(signatures[0].toByteArray());
    }

    /**
     * 获取应用签名
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static Signature[] getAppSignature(Context context, String pkgName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName,
                    PackageManager.GET_SIGNATURES);
            // GET_SIGNATURES is requested so that packageInfo.signatures is filled; a package that
            // is not found is logged and yields null.
            return (packageInfo == null) ? null : packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取版本号
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = null;
        try {
            // Flags 0 are enough because versionName is part of the basic package record; if the
            // lookup fails, the method returns null.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取app名称
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String name = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            name = (String) packageManager.getApplicationLabel(packageInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return name;
    }

    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();

        // getRunningAppProcesses may return null, and the current pid may be missing from the
        // list; both cases fall through to reading /proc.
        if (appProcessInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfoList) {

                if (appProcessInfo.pid == pid) {
                    return appProcessInfo.processName;
                }
            }
        }

        return getProcessName(pid);
    }

    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline separates arguments with NUL and has no newline, so readLine returns the
            // whole content; trim drops edge NULs because it removes characters up to U+0020, e.g.
            // "app:remote\0" becomes "app:remote".
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean isAppInBackgroud() {
        File cgroup = new File("/proc/" + android.os.Process.myPid() + "/cgroup");
        BufferedReader reader = null;
        boolean isBackground = false;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(cgroup)));
            String line;
            while ((line = reader.readLine()) != null) {
                // A single line must contain both "cpuset" and "background", e.g.
                // "3:cpuset:/background" gives true; an unreadable file leaves the result false.
                if (line.contains("cpuset") && line.contains("background")) {
                    isBackground = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }

        return isBackground;
    }

    /**
     * 外部存储中没有对应的标记文件时创建它并返回true，已存在则返回false
     */
    public static boolean checkIsFirst(String fileName) {
        try {
            // Example: "guide" becomes <external storage>/zbjuuid/guide.txt, and the marker stays
            // across launches until that file is removed.
            fileName = fileName + ".txt";
            String sdDir = null;
            boolean sdCardExist = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
            if (sdCardExist) {
                sdDir = Environment.getExternalStorageDirectory().toString();
            } else {
                // Without mounted external storage nothing is written and true is returned, so
                // every such call reports a first run.
                return true;
            }

            String path = sdDir + "/zbjuuid";
            File file = new File(path + "/" + fileName);
            if (file.exists()) {
                return false;
            } else {
                File dir = new File(path);
                // If the directory cannot be created, the file is skipped but true is still
                // returned, so the next call reports a first run again; the result of
                // createNewFile is likewise ignored.
                if (dir.exists() || dir.mkdirs()) {
                    file.createNewFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 判断是否安装目标应用
     *
     * @param packagename 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    public static boolean isInstalledApp(Context context,String packagename) {
        PackageInfo packageInfo;
        try {
            // Flags 0 suffice because only existence matters; NameNotFoundException marks the
            // package as not installed, and the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if(packageInfo ==null){
            return false;
        }else{
            return true;
        }
    }

}
