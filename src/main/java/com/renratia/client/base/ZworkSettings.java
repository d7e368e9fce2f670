/*
 * Process-wide setup and shared state for the app, held in static fields behind a lazily created
 * singleton. get(Application) stores the application and must run before init(), which reads it.
 * init does work only in the main process, where the process name equals the package name. There
 * it creates the preferences wrapper, the request header values, the OkHttp client handed to Tina,
 * activity tracking, cloud storage settings, AOP tooling and the screen size. Activities are
 * pushed onto the static store stack when created and removed when destroyed, and mHandler posts
 * work to the main thread.
 */
package com.renratia.client.base;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.devin.tool_aop.AopUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaConfig;
import com.tianpeng.client.tina.TinaConvert;
import com.tianpeng.client.tina.TinaFilter;
import com.telnoren.android.cloud_storage.CloudStorageConfig;
import com.telnoren.android.cloud_storage.HostEnvironment;
import com.telnoren.platform.config.Config;
import com.renratia.client.base.bean.DeviceKey;
import com.renratia.client.base.config.RenraTiaTinaFilter;
import com.renratia.client.base.config.ZworkConfig;
import com.renratia.client.base.config.ZworkNoNetworkInterceptor;
import com.renratia.client.base.config.ZworkNoNetworkViewInterceptor;
import com.renratia.client.base.config.ZworkVerifySignatureInterceptor;
import com.renratia.client.base.utils.AppUtils;
import com.renratia.client.base.utils.CommonUtils;
import com.renratia.client.base.utils.LogUtils;
import com.renratia.client.base.utils.ProcessUtils;
import com.renratia.client.base.utils.SPUtils;
import com.renratia.client.base.utils.UUIDUtils;

import java.util.Stack;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class ZworkSettings {
    /**
     * Name passed to SPUtils when the shared sp wrapper is first created.
     */
    public final String SP_NAME = "renratia.sp";

    public static Application app;
    public static OkHttpClient mOkhttp;

    public static SPUtils sp;

    public static ZworkNoNetworkViewInterceptor mZworkNoNetworkViewInterceptor;


    public ZworkSettings() {

    }

    /**
     * 保存application并返回单例
     */
    public static ZworkSettings get(Application app) {
        // Overwrites the static app on every call, while the singleton itself is created only once
        // by the holder class.
        ZworkSettings.app = app;
        return Singleton.INSTANCE;
    }

    /**
     * Holder of instance
     */
    private static class Singleton {
        /**
         * The JVM initialises the holder class on first access, so the instance is created lazily
         * and exactly once without explicit locking.
         */
        private static final ZworkSettings INSTANCE = new ZworkSettings();
    }

    /**
     * 默认返回的是持有application入参的instance
     */
    public static ZworkSettings get() {
        // Returns the same instance, and app stays null unless get(Application) ran earlier, so
        // init() must not be reached through this path first.
        return Singleton.INSTANCE;
    }

    public static Stack<Activity> store = new Stack<>();

    public static Activity getCurActivity() {
        // Returns null when no activity has been created yet or all of them have been destroyed.
        if (store == null || store.empty()) {
            return null;
        }

        // lastElement is the most recently created activity still alive, which need not be the one
        // in front if an older one was resumed.
        return store.lastElement();
    }

    public static Handler mHandler = new Handler(Looper.getMainLooper());


    public void init() {

        // Application code also runs in the app's other processes, so comparing the current
        // process name with the package name limits the setup below to the main process.
        String pn = ProcessUtils.getProcessName(android.os.Process.myPid());
        String mpn = app.getPackageName();
        boolean isMainProcess = TextUtils.equals(pn, mpn);

        LogUtils.d(">>>>>isMainProcess: " + isMainProcess);

        if (isMainProcess) {

            // Guarded so that a repeated init keeps the existing wrapper.
            if (sp == null) {
                sp = new SPUtils(SP_NAME);
            }


            ZworkConfig.init();

            //设置头部统一信息
            DeviceKey.getInstance().init(
                    UUIDUtils.getUUID(app),
                    "2",
                    Build.VERSION.SDK_INT,
                    AppUtils.getVersionName(app),
                    UUIDUtils.getUUID(app),
                    WalleChannelReader.getChannel(app),
                    1
            );


            // Builds the shared OkHttp client and registers it with Tina, so requests work only
            // after this step has run.
            iniTina();

            // 注册Activity声明周期监听
            app.registerActivityLifecycleCallbacks(new MonitorActivityStatusCallBack());

            //初始化云存储
            initCloudStorage();


            AopUtils.init(app, true);

            initWidthAndHeight();
        }

    }

    //常量-宽高
    public static int WIDTH = 0;
    public static int HEIGHT = 0;

    /**
     * Fills WIDTH and HEIGHT with the screen size in pixels at init time; they stay 0 outside the
     * main process and are not updated afterwards.
     */
    protected void initWidthAndHeight() {
        if (app.getResources().getDisplayMetrics() != null) {
            WIDTH = app.getResources().getDisplayMetrics().widthPixels;
            HEIGHT = app.getResources().getDisplayMetrics().heightPixels;
        }
    }


    private void iniTina() {
        // Kept in a static field so other code can reach the same interceptor instance that is
        // added to the client.
        mZworkNoNetworkViewInterceptor = new ZworkNoNetworkViewInterceptor();

        // 创建okhttp(此处可以自定义Interceptor)
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(new Cache(CommonUtils.getOkhttpCache(), 1024 * 1024 * 20))
                .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new ZworkVerifySignatureInterceptor())
                .addInterceptor(mZworkNoNetworkViewInterceptor)
                .addInterceptor(new ZworkNoNetworkInterceptor());

        // The cache holds 1024*1024*20 = 20 MiB in the directory from CommonUtils, and both
        // timeouts are 30*1000 ms = 30 s. Interceptors run in the order added: signature, then the
        // no-network view interceptor, then the no-network interceptor.
        mOkhttp = builder.build();

        Tina.initConfig(new TinaConfig() {

            @Override
            public @NonNull
            OkHttpClient getOkhttpClient() {
                // Returns the client built above, so every Tina request shares its cache, timeouts
                // and interceptors.
                return mOkhttp;
            }

            @Override
            public @NonNull
            MediaType getMediaType() {
                return MediaType.parse("application/json;charset=utf-8");
            }

            @Override
            public @NonNull
            String getHost() {
                return Config.API_ZWORK;
            }

            @Override
            public @Nullable
            TinaFilter getTinaFilter() {
                // A new filter object is created on each call.
                return new RenraTiaTinaFilter();
            }

            @Override
            public @Nullable
            TinaConvert getRequestConvert() {
                // Returning null means no custom request converter is used.
                return null;
            }
        });
    }

    private void initCloudStorage() {
        // Config.type selects the cloud storage host: 3 or 4 give RELEASE, 2 gives DEBUG, and any
        // other value leaves the host unchanged.
        if (Config.type == 3 || Config.type == 4) {
            CloudStorageConfig.host = HostEnvironment.RELEASE;
        } else if (Config.type == 2) {
            CloudStorageConfig.host = HostEnvironment.DEBUG;
        }
        CloudStorageConfig.system = "mobile";
        CloudStorageConfig.domain = "renratia";

    }


    /**
     * Activity生命周期监听类，用于维护Activity栈
     */
    private class MonitorActivityStatusCallBack implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Callbacks start only once init has registered them, so activities created earlier
            // are never on the stack.
            store.add(activity);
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
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // remove(Object) finds the activity wherever it sits, so activities destroyed out of
            // order still leave the stack consistent.
            store.remove(activity);
        }
    }
}
