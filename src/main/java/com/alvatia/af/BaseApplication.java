/*
 * Application entry point that sets up the app's SDKs and process-wide globals, choosing what to
 * run by process name. In the main process, onCreate registers itself on EventBus, records screen
 * metrics, opens settings and cache stores, and starts analytics, FRMS, click reporting, device
 * config, networking and login through init(). It then starts the X5 web core, the ZbjCounter and
 * ZbjWallet SDKs and routing. The main process and the io.rong.push process both set up push and
 * IM. Login, logout and VIP events from EventBus go to ApplicationEventHandler, and exit() and
 * onTerminate tear services down.
 */
package com.alvatia.af;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.com.dorrario.dfp.android.FRMS;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.android.walle.WalleChannelReader;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tendcloud.tenddata.TCAgent;
import com.telnoren.finance.counter.EvnType;
import com.telnoren.finance.counter.SkinType;
import com.telnoren.finance.counter.ZbjCounter;
import com.telnoren.finance.wallet.ZbjWallet;
import com.telnoren.platform.base.ZbjBaseApplication;
import com.telnoren.platform.base.ZbjHeadersInterceptor;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.config.WitkeyDeviceKey;
import com.telnoren.platform.container.ZbjBundleConfig;
import com.telnoren.platform.container.ZbjContainer;
import com.telnoren.platform.event.LoginSuccessEventJava;
import com.telnoren.platform.event.LogoutEventJava;
import com.telnoren.platform.utils.NetworkAvailable;
import com.telnoren.platform.widget.ablum.AlbumHelper;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.telnoren.sdk.login.core.HostType;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.renratia.client.base.ZworkSettings;
import com.renratia.client.base.event.BuyVipTypeEvent;
import com.renratia.client.biz_space.config.SpaceClickPageConfig;
import com.alvatia.app.grab.GrabOrderService;
import com.alvatia.app.im.ImWitkeyMessageManager;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.config.ImConfig;
import com.alvatia.cache.ImageUtils;
import com.alvatia.cache.ZbjDataCacheManager;
import com.alvatia.config.AppClickPageConfig;
import com.alvatia.config.BaseSettings;
import com.alvatia.config.BundleConfig;
import com.alvatia.config.DataCacheConfig;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.db.ClientDBHelper;
import com.alvatia.log.Log;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.secure.ZbjSecureManager;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.PackageUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey.account.config.AccountClickPageConfig;
import com.alvatia.witkey.account.extension.LoginExtensionKt;
import com.alvatia.witkey.forum.config.ForumClickPageConfig;
import com.alvatia.witkey.mine.config.MineClickPageConfig;
import com.alvatia.witkey.plaza.PlazaClickPageConfig;
import com.alvatia.witkey_utils.RegisterUtils;
import com.telnoren.platform.utils.Util;

import io.rong.imkit.RongIM;
import io.rong.push.RongPushClient;
import io.rong.servicekit.CustomerServiceKit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Declared abstract, so only a concrete subclass can be instantiated; every static field below is
 * shared by the whole process.
 */
public abstract class BaseApplication extends ZbjBaseApplication {
    /**
     * Passed to RongPushClient.registerMiPush in onCreate as the app ID and app key.
     */
    public static final String MI_APP_ID = "YOUR_MI_APP_ID";
    public static final String MI_APP_KEY = "YOUR_MI_APP_KEY";

    /**
     * Passed to ZbjConfigManager in init() as both the app name and the project name.
     */
    private static final String APP_NAME = "zbjwitkey";
    /**
     * Intent action strings exposed as constants; none of them is used inside this class.
     */
    public static final String RECEIVER_NOTICE = "android.intent.action.noticereceiver";
    public static final String RECEIVER_FAVORITY = "android.intent.action.favority";
    public static final String RECEIVER_SELECT_SERVICE = "android.intent.action.select.service";
    public static final String RECEIVER_UPDATE_BANLANCE = "android.intent.action.updatebanlancereceiver";
    public static final String RECEIVER_SETTING_BIND_PHONE = "android.intent.action.bindphonereceiver";
    public static final String RECEIVER_UPDATE_INFO = "android.intent.action.updatefacereceiver";
    public static final String RECEIVER_RONG_STATUS = "android.intent.action.rong.status";
    /**
     * Screen size in pixels and density in dpi, written only by initWidthAndHeight, which runs
     * only in the main process; in other processes they stay 0.
     */
    public static int WIDTH = 0;
    public static int HEIGHT = 0;
    public static int DENSITY = 0;

    /**
     * Public mutable flags that this class never reads or writes; they keep their default values,
     * with isOrderNeedRefresh as the one that starts true.
     */
    public static boolean isCampaignNeedRefresh;
    public static boolean isRewriteWork;
    public static boolean isPushFromIm;

    public static boolean isOrderNeedRefresh = true;
    public static boolean isNeedRefresh = false;
    public static boolean isBackHome = false;

    public static boolean isNotificationHome = false;

    public static String flashImageWebURL;
    public static int flashImageWebType;

    public static boolean isLoginOutFromKick = false;
    public static int activityFrom;

    static {
        // Runs once when the class loads, so every SmartRefreshLayout created later gets these
        // defaults: a MaterialHeader without the bezier wave and with content translation off, so
        // the content does not move with the header, and a ClassicsFooter using the Translate
        // spinner style.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setEnableHeaderTranslationContent(false);
                return new MaterialHeader(context).setShowBezierWave(false);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before classes from secondary dex files are needed, and only
        // on API level 19 or lower; newer levels skip it.
        if (Build.VERSION.SDK_INT <= 19) {
            MultiDex.install(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The process name selects the work below; if no name is found, null matches neither check
        // and only super.onCreate runs.
        String processName = getCurProcessName(this);
        /**
         * 只在主进程中执行这些初始化
         */
        if ("com.alvatia.witkey".equals(processName)) {
            // Registering here means the @Subscribe handlers below are active only in the main
            // process, and only from this line on.
            EventBus.getDefault().register(this);
            this.initWidthAndHeight();
            RegisterUtils.init(this.getApplicationContext());
            // Both settings stores are opened under the same name, ZBJ_WITKEY.
            BaseSettings.init(this, "ZBJ_WITKEY");
            WitkeySettings.init(this, "ZBJ_WITKEY");
            // Config.init runs before the Config.type checks further down, which pick the release
            // or test setup.
            Config.init();
            LoginExtensionKt.initAllspark();
            DataCacheConfig.init();
            ZbjDataCacheManager.getInstance().init(this.getApplicationContext(), "dataCache");
            TCAgent.init(this, getResources().getString(R.string.talking_id), Util.getChannel(this));
            // init() runs after the settings and cache stores are ready; it starts FRMS, click
            // reporting, device config, networking and login, in that order.
            this.init();
            //初始化图片处理类
            ImageUtils.Init(this);

            // These WitkeySettings values are reset on every start of the main process.
            WitkeySettings.setFuFuUser("");
            WitkeySettings.setInWebIm(false);
            WitkeySettings.setIsMainOpen(false);
            AlbumHelper.getHelper().init(getApplicationContext());
            //记录下versioncode
            WitkeySettings.setVersionCode(PackageUtils.getVersionCode(this));

            initX5(this);
            ZbjBundleConfig.addBundles(BundleConfig.mBundleMap);
            // Config.type 4 selects the release environment for ZbjCounter and turns ZbjWallet
            // debug off; any other value selects the test environment and debug on.
            if (Config.type == 4) {
                ZbjCounter.getInstance().initSdk(this, EvnType.RELEASE);
            } else {
                ZbjCounter.getInstance().initSdk(this, EvnType.TEST);
            }
            ZbjCounter.getInstance().changeSkin(SkinType.BLUE);

            if (Config.type == 4) {
                ZbjWallet.getInstance().setDebug(false);
            } else {
                ZbjWallet.getInstance().setDebug(true);
            }
            initRouter();
        }

        // Push and IM setup also runs in the io.rong.push process, where none of the main-process
        // setup above has run.
        if ("com.alvatia.witkey".equals(processName) || "io.rong.push".equals(processName)) {
            // Any exception during push or IM setup is logged and swallowed, so onCreate still
            // completes.
            try {
                RongPushClient.registerHWPush(this);
                RongPushClient.registerMiPush(this, MI_APP_ID, MI_APP_KEY);
                CustomerServiceKit.initWithAppKey(this,"YOUR_CUSTOMER_SERVICE_APP_KEY");

                ImConfig.setting(4);
                ZBJImEvent.init(this, 1002, 4);
                ZBJImEvent.setMainColor("#0088FF");
                // The IM channel is read with WalleChannelReader, while TCAgent and click
                // reporting use Util.getChannel.
                ZBJImEvent.setClientChannel(WalleChannelReader.getChannel(this));

                ImWitkeyMessageManager.getInstance().addBuyerMessage();
                ImWitkeyMessageManager.getInstance().addBuyerMsgProvider();
                ZBJImEvent.getInstance().doConnect(null);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    private void initLogin() {
        // The last argument, 30 * 24 * 60 * 60 = 2,592,000, is 30 days counted in seconds.
        LoginSDKCore.getInstance().setDebug(false).setGtType("sdk").initAcountConfig(this,2,30 * 24 * 60 * 60);

        // Only Config.type 4 uses the public host; every other value, including unexpected ones,
        // falls through to the test host.
        switch (Config.type) {
            case 4:
                LoginSDKCore.getInstance().initHost(this, HostType.Public);
                break;
            default:
                LoginSDKCore.getInstance().initHost(this, HostType.Test);
                break;
        }

        try {
            // If FRMS.get() throws, initDeviceId is not called; the trace is printed and login
            // setup still returns normally.
            LoginSDKCore.getInstance().initDeviceId(FRMS.getInstance().get());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRouter() {
        // Route tables are registered with the app class loader before ARouter.init is called.
        RouterTables.register(getClassLoader());
        ARouter.init(this);
    }

    private void initSophix(){

    }

    /**
     * Static and free of instance state: it attaches logging-only callbacks, then starts X5
     * environment initialization with the pre-init callback.
     */
    private static void initX5(Application context){

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5) {
                Log.e("0828"," onViewInitFinished is "+isX5);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        // The listener only logs download and install progress and changes no state.
        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onDownloadFinish(int i) {
                Log.d("0828", "onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int i) {
                Log.d("0828", "onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.d("0828", "onDownloadProgress:" + i);
            }
        });
        QbSdk.initX5Environment(context,cb);
    }

    private void init() {
        // FRMS is configured and started before the first get(); initLogin calls get() again later
        // to obtain the device id.
        FRMS.getInstance().setURL(Config.FENGKONG_URL);
        FRMS.getInstance().setFailPolicy(3, 0L);
        FRMS.getInstance().startup(this);
        try {
            // The result is discarded here; an exception is printed and initialization continues.
            FRMS.getInstance().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String channelName = Util.getChannel(this);
        // Click reporting is initialized with the channel, version name, IP and client database,
        // and receives each module's page map before its UUID is read below.
        ZbjClickManager.getInstance().init(channelName, PackageUtils.getVersionName(this), NetworkAvailable.getIp(this), "s", ClientDBHelper.getInstance(this));
        ZbjClickManager.getInstance().addPageMaps(AppClickPageConfig.CLICK_PAGE_MAP);
        ZbjClickManager.getInstance().addPageMaps(AccountClickPageConfig.CLICK_PAGE_MAP);
        ZbjClickManager.getInstance().addPageMaps(ForumClickPageConfig.CLICK_PAGE_MAP);
        ZbjClickManager.getInstance().addPageMaps(MineClickPageConfig.CLICK_PAGE_MAP);
        ZbjClickManager.getInstance().addPageMaps(PlazaClickPageConfig.CLICK_PAGE_MAP);
        ZbjClickManager.getInstance().addPageMaps(SpaceClickPageConfig.CLICK_PAGE_MAP);
        ZbjClickManager.getInstance().enableDebugModel(false);
        this.checkIsFirst();
        // deviceID is the click manager's UUID and deviceKey is the system ANDROID_ID; both go
        // into WitkeyDeviceKey, while the preference entry named deviceID stores the ANDROID_ID
        // value.
        String deviceID = ZbjClickManager.getInstance().getUUID();
        String deviceKey = Settings.Secure.getString(
                getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("-----deviceKey-----", deviceKey);
        // commit() writes synchronously, so the value is saved before init continues.
        SharedPreferences.Editor editor = getSharedPreferences(TAG, MODE_PRIVATE).edit();
        editor.putString("deviceID", deviceKey);
        editor.commit();
        // If bd_user_id is absent, userId stays null and is passed to WitkeyDeviceKey as null.
        String userId = getSharedPreferences(TAG,
                Context.MODE_PRIVATE).getString("bd_user_id", null);
        if (!TextUtils.isEmpty(userId)) {
            Log.e("userId", userId);
        }

        WitkeyDeviceKey deviceKeys = new WitkeyDeviceKey(
                "1", Build.VERSION.SDK_INT, PackageUtils.getVersionName(this), deviceID, deviceKey, channelName, 3, userId);
        // ZbjConfigManager must be initialized before initNetRequestTools, which builds its cache
        // path from ZbjConfigManager.getDir().
        ZbjConfigManager.getInstance().init(deviceKeys, APP_NAME);
        ZbjConfigManager.getInstance().setApiLogUrl(Config.JAVA_API_URL + "sys/add");
        ZbjConfigManager.getInstance().setProject(APP_NAME);

        initNetRequestTools(deviceID);

        // Login setup runs last, after FRMS was started at the top of this method.
        initLogin();
    }

    /**
     * Acts only when external storage is mounted: if zbjuuid/zbj.txt exists there, the ZBJImEvent
     * first-init flag is set to true, otherwise to false; when storage is not mounted the flag is
     * left unset.
     */
    private void checkIsFirst() {
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            String str = Environment.getExternalStorageDirectory().toString();
            String sdcard = str;
            String folder = sdcard + "/zbjuuid";
            File file = new File(folder + "/zbj.txt");
            if (file.exists()) {
                try {
                    ZBJImEvent.getInstance().setFristInit(true);
                } catch (Exception e) {
                }
            } else {
                ZBJImEvent.getInstance().setFristInit(false);
            }
        }
    }


    /**
     * Each handler fires only after onCreate has registered this instance on EventBus in the main
     * process; a null event is ignored, and anything else goes to the ApplicationEventHandler
     * singleton.
     */
    @Subscribe
    public void LoginSuccess(LoginSuccessEventJava eventJs) {
        if (eventJs != null) {
            ApplicationEventHandler aph = ApplicationEventHandler.getInstance(this);
            aph.handleLoginSuccess(eventJs);
        }
    }

    @Subscribe
    public void logoutApp(LogoutEventJava logoutEventJs) {
        if (logoutEventJs != null) {
            ApplicationEventHandler aph = ApplicationEventHandler.getInstance(this);
            aph.handleLogoutEvent();
        }
    }

    @Subscribe
    public void onUpdateUserInfo(BuyVipTypeEvent buyVipTypeEvent) {
        if (buyVipTypeEvent != null) {
            ApplicationEventHandler aph = ApplicationEventHandler.getInstance(this);
            aph.doUpdateUserInfo();
        }
    }

    /**
     * bizId is the click manager UUID passed from init; ZbjSecureManager is seeded with it after
     * ZBJRequestMgr receives the shared OkHttp client.
     */
    private void initNetRequestTools(String bizId) {
        File cacheDirectory = new File(ZbjConfigManager.getInstance().getDir()
                + "/httpcache", "HttpCache");
        // The OkHttp response cache sits under ZbjConfigManager's directory and is capped at 1024
        // * 1024 = 1,048,576 bytes.
        Cache cache = new Cache(cacheDirectory, 1024 * 1024);

        // Both timeouts are 30 * 1000 = 30,000 ms, which is 30 seconds.
        int CONNECT_TIME_OUT = 30 * 1000;
        int READ_TIME_OUT = 30 * 1000;
        // Every request made through this client gets its headers added by ZbjHeadersInterceptor.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new ZbjHeadersInterceptor(this));
        ZBJRequestMgr.getInstance().init(this, builder.build());
        ZworkSettings.get(this).init();
        ZbjSecureManager.getInstance().init(bizId, "2", "1");
    }

    private void initWidthAndHeight() {
        //获取当前屏幕尺寸
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WIDTH = dm.widthPixels;
        HEIGHT = dm.heightPixels;
        DENSITY = dm.densityDpi;
        // When a smart bar is found, its height is taken off HEIGHT; for example, if dip2px
        // returns 100 for 50 dp, a height of 1920 becomes 1820.
        if (this.hasSmartBar()) {
            HEIGHT -= ConvertUtils.dip2px(this, 50);
        }
    }

    /**
     * The cleanup steps share one try block, so a failure skips the remaining steps but the
     * process is still killed; System.exit runs only if killProcess returns.
     */
    public void exit() {

        try {
            ZbjContainer.getInstance().exit();
            WitkeySettings.setIsMainOpen(false);
            RongIM.getInstance().disconnect();
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Calls android.os.Build.hasSmartBar() through reflection, because the method exists only on
     * some builds; any exception, including a missing method, falls through to the device-name
     * check, where only "mx2" returns true.
     */
    private boolean hasSmartBar() {
        try {
            // 新型号可用反射调用Build.hasSmartBar()
            Method method = Class.forName("android.os.Build").getMethod(
                    "hasSmartBar");
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e) {
        }

        // 反射不到Build.hasSmartBar()，则用Build.DEVICE判断
        if (Build.DEVICE.equals("mx2")) {
            return true;
        } else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
            return false;
        }

        return false;
    }

    /**
     * @param context
     * @return 返回进程名
     */
    private String getCurProcessName(Context context) {
        // Scans the running processes for this process id and returns null when none matches.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    @Override
    public void onTerminate() {
        // Stops GrabOrderService, then shuts down its static thread pool and clears the reference,
        // so a later null check finds no pool.
        Intent intent = new Intent(getApplicationContext(), GrabOrderService.class);
        stopService(intent);
        if (GrabOrderService.mGrabOrderThreadPool != null) {
            GrabOrderService.mGrabOrderThreadPool.shutdown();
            GrabOrderService.mGrabOrderThreadPool = null;
        }
        super.onTerminate();
    }

    /**
     * Also used as the SharedPreferences file name in init(); its value is the simple class name,
     * BaseApplication.
     */
    public static final String TAG = BaseApplication.class.getSimpleName();
}
