/*
 * Sets up process-wide state once at application start. A single eagerly created instance receives
 * the Application in init, which measures the screen into public static fields. Then, only in the
 * main process, it configures preferences, analytics, device identity, routing, the X5 web engine,
 * the shared OkHttp client, login, IM, the counter and the wallet in a fixed order. Later steps
 * read what earlier ones set: initNetwork uses the directory and UUID that initDevice configured,
 * and initLogin reads the FRMS value started in initDevice. The instance registers on the default
 * EventBus and forwards login, logout, VIP-purchase and version-update events.
 */
package com.alvatia.af;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import cn.com.dorrario.dfp.android.FRMS;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.telnoren.platform.base.SystemSetting;
import com.telnoren.platform.base.WitkeyInterceptor;
import com.telnoren.platform.base.ZbjHeadersInterceptor;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.config.WitkeyDeviceKey;
import com.telnoren.platform.container.ZbjContainer;
import com.telnoren.platform.event.LoginSuccessEventJava;
import com.telnoren.platform.event.LogoutEventJava;
import com.telnoren.platform.event.VersionUpdateEvent;
import com.telnoren.platform.net.RetrofitManager;
import com.telnoren.platform.utils.AppManager;
import com.telnoren.platform.utils.ContextUtil;
import com.telnoren.platform.utils.MLog;
import com.telnoren.platform.utils.NetworkAvailable;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.version.VersionUpdate;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.telnoren.sdk.login.core.HostType;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.renratia.client.base.ZworkSettings;
import com.renratia.client.base.event.BuyVipTypeEvent;
import com.renratia.client.base.utils.AppUtils;
import com.renratia.client.base.utils.LogUtils;
import com.renratia.client.biz_space.config.SpaceClickPageConfig;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.config.AppClickPageConfig;
import com.alvatia.config.BaseSettings;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.db.ClientDBHelper;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.secure.ZbjSecureManager;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.PackageUtils;
import com.alvatia.witkey.MessageBox.BoxClickPageConfig;
import com.alvatia.witkey.R;
import com.alvatia.witkey.forum.config.ForumClickPageConfig;
import com.alvatia.witkey.im.IMClickPageConfig;
import com.alvatia.witkey.im.IMConfig;
import com.alvatia.witkey.im.cache.Settings;
import com.alvatia.witkey.mine.config.MineClickPageConfig;
import com.alvatia.witkey.plaza.PlazaClickPageConfig;

import io.rong.imkit.RongIM;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用全局类
 * 
 */
public class ApplicationGlobal {

    /**
     * Doubles as the name of the private SharedPreferences file that initDevice writes the device
     * ID into, so renaming it moves where that value is stored.
     */
    public static final String TAG = "BaseApplication";

    /**
     * Passed to ZbjConfigManager together with the device key at the end of initDevice.
     */
    private static final String APP_NAME = "zbjwitkey";
    
    static {
        // Runs when the class loads, so the default header and footer are registered before any
        // SmartRefreshLayout builds them through these creators.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Keeps the list content still while the header is pulled; only the Material
                // spinner moves.
                layout.setEnableHeaderTranslationContent(false);
                return new MaterialHeader(context).setShowBezierWave(false);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Assigns a static field of ClassicsFooter on every footer creation, so the "all
                // loaded" text is the same for all footers made afterwards.
                ClassicsFooter.REFRESH_FOOTER_ALLLOADED = "没有更多了";
                return new ClassicsFooter(context)
                        .setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }

	/** 降单需更新 **/
	public static boolean isRewriteWork = false;

	/** 订单必须更新 **/
	public static boolean isOrderNeedRefresh = true;

	/** 活动必须更新 **/
	public static boolean isCampaignNeedRefresh = false;

	/** 各个界面需要刷新，设置为true **/
	public static boolean isNeedRefresh = false;

	public static boolean isBackHome = false;

	/**
	 * 当全局变量为true 只执行一次 改为false 其他地方用到赋值为false 不会影响执行流程 但是监听在改为true后 屏蔽所有点击事件
	 */
	public static boolean isNotificationHome = false;

	/**
	 * Zero until init runs initWidthAndHeight; DENSITY holds densityDpi, not a scale factor.
	 */
	public static int WIDTH = 0;
	public static int HEIGHT = 0;
	public static int DENSITY = 0;
	// 状态栏高度
	public static int STATUS_BAR_HEIGHT = 0;
	
	public static boolean isLoginOutFromKick = false;

    /**
     * Intent action strings kept here as shared constants for broadcasts.
     */
    public static final String RECEIVER_SELECT_SERVICE="android.intent.action.select.service";
	
	public static final String RECEIVER_FAVORITY="android.intent.action.favority";

	public static final String RECEIVER_NOTICE = "android.intent.action.noticereceiver";

	public static final String RECEIVER_SETTING_BIND_PHONE = "android.intent.action.bindphonereceiver";

	public static final String RECEIVER_UPDATE_BANLANCE = "android.intent.action.updatebanlancereceiver";

	public static final String RECEIVER_UPDATE_INFO = "android.intent.action.updatefacereceiver";
	/**
	 * 逆推过来页面标志
	 */
	public static int flashImageWebType;
	public static String flashImageWebURL;
	
	public static boolean isPushFromIm = false;

	/**
	 * True only on the run where Settings had not yet recorded a first init; it is handed to
	 * IMConfig.initRongYun.
	 */
	private boolean isFirst;

	private ApplicationGlobal(){

	}

	/**
	 * Created eagerly when the class loads, and the constructor is private, so getInstance always
	 * returns this one object.
	 */
	private static ApplicationGlobal instance = new ApplicationGlobal();

	/**
	 * Null until init is called; every init step and event handler reads it, so none of them may
	 * run before init.
	 */
	private Application context = null;

	public static ApplicationGlobal getInstance() {
		return instance;
	}

	/**
	 * The context must be stored before initWidthAndHeight and initBase, because both read it.
	 */
	public void init(Application context) {
		this.context = context;
		ContextUtil.setContext(context);
		initWidthAndHeight();
		initBase();
	}

	/**
	 * HEIGHT comes from the raw display metrics and is then reduced by 50 dp when a smart bar is
	 * reported.
	 */
	private void initWidthAndHeight() {
		WIDTH = context.getResources().getDisplayMetrics().widthPixels;
		HEIGHT = context.getResources().getDisplayMetrics().heightPixels;
		DENSITY = context.getResources().getDisplayMetrics().densityDpi;
		STATUS_BAR_HEIGHT = getStatusBarHeight();
		// Falls back to 24 dp converted to pixels when the system dimension yields zero.
		if (STATUS_BAR_HEIGHT == 0) {
			STATUS_BAR_HEIGHT = ConvertUtils.dip2px(context, 24);
		}
		if (hasSmartBar()) {
			HEIGHT = HEIGHT - ConvertUtils.dip2px(context, 50);
		}
	}

	private void initBase() {
		String processName = AppUtils.getCurProcessName(context);
		// Everything below runs only in the main process "com.alvatia.witkey", so the event
		// subscriptions and SDK set-up exist only there. Screen sizes above are still measured in
		// every process.
		if ("com.alvatia.witkey".equals(processName)) {

            //注册事件
            EventBus.getDefault().register(this);

			//初始化配置文件
			Settings.init(context, "ZBJ_WITKEY");
			// The stored flag is flipped to true on the first run, so isFirst is true once and
			// false on every later start with the same preferences.
			if(!Settings.isIsFirstInit())
			{
				Settings.setIsFirstInit(true);
				isFirst = true;
			}else
			{
				isFirst = false;
			}
			
			//初始化基础设置
			BaseSettings.init(context, "ZBJ_WITKEY");
			WitkeySettings.init(context,"ZBJ_WITKEY");
			
			
			//初始化配置
			Config.init();

			//初始化talkingData
			TCAgent.init(context,context.getResources().getString(R.string.talking_id), Util.getChannel(context));

			//初始化设备ID
            initDevice();

			//初始化路由组件
			initRouter();

			//初始化腾讯X5浏览器
			initX5(context);

            //初始化网络请求库
            initNetwork();

			//初始化登录
			initLogin();

			/**
			 * 初始化融云IM
			 */
			IMConfig.initRongYun(context,isFirst);

			/**
			 * 初始化相关日志库
			 */
			MLog.INSTANCE.init(false);
			// Records the current version code after the other stores were initialised above.
			WitkeySettings.setVersionCode(PackageUtils.getVersionCode(context));

			/**
			 * 计数组件初始化
			 */
			if(Config.type == 4) {
				// Config.type 4 selects the release environment; any other value uses the test
				// environment. The same rule picks the wallet debug mode and the login host below.
				ZbjCounter.getInstance().initSdk(context, EvnType.RELEASE);
			} else {
				ZbjCounter.getInstance().initSdk(context, EvnType.TEST);
			}
			ZbjCounter.getInstance().changeSkin(SkinType.BLUE);

			/**
			 * 钱包组件初始化
			 */
			if(Config.type == 4) {
				ZbjWallet.getInstance().setDebug(false);
			} else {
				ZbjWallet.getInstance().setDebug(true);
			}

            //全局系统配置
            SystemSetting systemSetting=new SystemSetting(context);
            // The system settings are applied only after network, login and IM are set up.
            systemSetting.init();

			AppManager.getInstance().init(context,false);
		}
	}

    /**
     * 初始化网络请求库
     */
	private void initNetwork() {
		// Runs after initDevice in initBase; the cache directory and the UUID passed to
		// ZbjSecureManager come from managers that initDevice configured.
		ZworkSettings.get(context).init();

        // 1024 * 1024 = 1,048,576 bytes, a 1 MiB HTTP cache.
        long cacheSize = 1024 * 1024;
		File cacheFile = new File(ZbjConfigManager.getInstance().getDir() + "/httpcache", "HttpCache");
		Cache cache = new Cache(cacheFile, cacheSize);
		// Connect and read timeouts of 30000 ms are 30 seconds each; WitkeyInterceptor is added
		// before ZbjHeadersInterceptor, so it runs first on each request.
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.connectTimeout(30000L, TimeUnit.MILLISECONDS)
				.readTimeout(30000L, TimeUnit.MILLISECONDS).
						addInterceptor(new WitkeyInterceptor())
                .addInterceptor(new ZbjHeadersInterceptor(context));

		// The disk cache is attached only when every storage permission is granted; otherwise the
		// client runs with no cache.
		if (checkPermission()) {
			builder.cache(cache);
		}

		// The one client built here is shared by Retrofit and by ZBJRequestMgr, so both use the
		// same timeouts, interceptors and cache.
		OkHttpClient okHttpClient = builder.build();

        //Retrofit
		RetrofitManager.INSTANCE.init(okHttpClient);

        //JSON框架OK请求库
		ZBJRequestMgr.getInstance().init(context, okHttpClient);

        //数贤密库初始化
		ZbjSecureManager.getInstance().init(ZbjClickManager.getInstance().getUUID(), "2", "1");
	}

	private boolean checkPermission() {
		boolean result = false;
		String[] permission = { "android.permission.WRITE_EXTERNAL_STORAGE",
				"android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.MOUNT_UNMOUNT_FILESYSTEMS" };
		for (int i = 0; i < permission.length; i++) {
			// Returns false on the first permission not granted; true only when all three are
			// granted.
			if (ContextCompat.checkSelfPermission(context, permission[i]) != PackageManager.PERMISSION_GRANTED) {
				return result;
			}
		}
		return true;
	}

	/**
	 * 判断是否存在smartbar
	 */
	private boolean hasSmartBar() {
		try {
			// 新型号可用反射调用Build.hasSmartBar()
			Method method = Class.forName("android.os.Build").getMethod(
					"hasSmartBar");

			// Uses the device's own Build.hasSmartBar when that method exists; if it is missing or
			// fails, the code falls through to the device-name check.
			return ((Boolean) method.invoke(null)).booleanValue();
		} catch (Exception e) {

		}

		// On the fallback path only the device name "mx2" yields true; every other name, "mx" and
		// "m9" included, yields false.
		return Build.DEVICE.equals("mx2") ? true
				: (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) ? false
						: false;
	}

	/**
	 * 获得状态栏的高度
	 */
	private int getStatusBarHeight() {
		int statusHeight = 0;

		Resources res = context.getResources();
		// Looks up the framework dimension by name at runtime rather than through a compiled
		// resource ID.
		int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
		statusHeight = res.getDimensionPixelSize(resourceId);

		return statusHeight;
	}

    /**
     * 初始化登录
     */
    private void initLogin() {
		// 60 * 60 * 24 * 30 evaluates to 2,592,000 and is passed along with 2 to the account
		// configuration.
		LoginSDKCore.getInstance().setDebug(false)
                .setGtType("sdk")
                .initAcountConfig(context, 2, 60 * 60 * 24 * 30);

        switch (Config.type) {
            case 4:
                LoginSDKCore.getInstance().initHost(context, HostType.Public);
                break;
            default:
                LoginSDKCore.getInstance().initHost(context, HostType.Test);
                break;
        }

        // FRMS was started in initDevice; a failure to read the device id is only printed, so
        // login set-up carries on without it.
        try {
			LoginSDKCore.getInstance().initDeviceId(FRMS.getInstance().get());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initRouter() {
		ARouter.init(context);
	}

	/**
	 * Both callbacks are left empty, so the result of loading the X5 core is ignored here.
	 */
	private void initX5(Application context) {

		// x5内核初始化接口
		QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

			@Override
			public void onViewInitFinished(boolean arg0) {
				// x5內核初始化完成的回调，為true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。

			}

			@Override
			public void onCoreInitFinished() {

			}
		};

		// x5内核参数开启接口
		QbSdk.setTbsListener(new TbsListener() {
			// x5内核下载结束的回调
			@Override
			public void onDownloadFinish(int i) {

			}

			// x5内核安装结束的回调，一般卸载后重新安装，此方法才会被调用
			@Override
			public void onInstallFinish(int i) {
			}

			@Override
			public void onDownloadProgress(int i) {

			}
		});
		// x5內核初始化接口
		QbSdk.initX5Environment(context, cb);
	}

	/**
	 * Analytics, device ID storage and ZbjConfigManager are all configured here; the network step
	 * that follows depends on them.
	 */
	private void initDevice() {

        FRMS.getInstance().setURL(Config.FENGKONG_URL);
        FRMS.getInstance().setFailPolicy(3, 0L);
        FRMS.getInstance().startup(context);
        // The value is read once just after startup and discarded; any exception is only printed.
        try {
            FRMS.getInstance().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String channelID = Util.getChannel(context);

        // The click manager must be initialised before getUUID is read below and before
        // initNetwork uses that UUID.
        ZbjClickManager.getInstance()
                .init(
                        channelID,PackageUtils.getVersionName(context),
						 NetworkAvailable.getIp(context), "s",ClientDBHelper.getInstance(context));
        // Registers page-name maps from the app, forum, mine, plaza, space, IM and message-box
        // modules.
        ZbjClickManager.getInstance().addPageMaps(AppClickPageConfig.CLICK_PAGE_MAP);
		ZbjClickManager.getInstance().addPageMaps(ForumClickPageConfig.CLICK_PAGE_MAP);
		ZbjClickManager.getInstance().addPageMaps(MineClickPageConfig.CLICK_PAGE_MAP);
		ZbjClickManager.getInstance().addPageMaps(PlazaClickPageConfig.CLICK_PAGE_MAP);
		ZbjClickManager.getInstance().addPageMaps(SpaceClickPageConfig.CLICK_PAGE_MAP);
        ZbjClickManager.getInstance().addPageMaps(IMClickPageConfig.CLICK_PAGE_MAP);
        ZbjClickManager.getInstance().addPageMaps(BoxClickPageConfig.CLICK_PAGE_MAP);
        ZbjClickManager.getInstance().enableDebugModel(false);
        // Runs after the click manager is set up and before the UUID is read.
        checkIsFirst();

        String uuid = ZbjClickManager.getInstance().getUUID();
		// ANDROID_ID is logged and saved in the "BaseApplication" preferences under "deviceID".
		String deviceID = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		LogUtils.e("-----deviceKey-----", deviceID);
		SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("deviceID", deviceID);
		// commit writes synchronously, so the value is on disk before the device key is built.
		edit.commit();

        // Bundles the SDK level, version name, UUID, Android ID and channel into the key that
        // ZbjConfigManager is initialised with.
        WitkeyDeviceKey deviceKey = new WitkeyDeviceKey("1"
                , Build.VERSION.SDK_INT
                , PackageUtils.getVersionName(context)
                , uuid, deviceID, channelID,3, "");
		ZbjConfigManager.getInstance().init(deviceKey,APP_NAME);
	}

	/**
	 * Checks external storage only while it is mounted, and only the file zbjuuid/zbj.txt under
	 * its root.
	 */
	private void checkIsFirst() {
		try
		{
			boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			if(sdCardExist)
			{
				String sdDir = Environment.getExternalStorageDirectory().toString();
				String fileName = "";
				String dir = sdDir + "/zbjuuid";
				fileName = dir + "/zbj.txt";
				File f=new File(fileName);
				// A missing file sets the IM first-init flag to false; an existing file leaves the
				// flag untouched.
				if(!f.exists())
					ZBJImEvent.getInstance().setFristInit(false);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * No thread mode is given, so EventBus delivers this event on the posting thread.
	 */
	@Subscribe
	public void LoginSuccess(LoginSuccessEventJava event) {
		if (event != null) {
			// Each handler fetches ApplicationEventHandler with the stored Application context and
			// delegates to it.
			ApplicationEventHandler eventHandler = ApplicationEventHandler.getInstance(context);
            eventHandler.handleLoginSuccess(event);
		}
	}

    @Subscribe
	public void logoutApp(LogoutEventJava eventJava){
		if(eventJava != null){
			ApplicationEventHandler eventHandler = ApplicationEventHandler.getInstance(context);
            eventHandler.handleLogoutEvent();
		}
	};

	@Subscribe
	public void onUpdateUserInfo(BuyVipTypeEvent event){
		if(event!=null){
			ApplicationEventHandler eventHandler = ApplicationEventHandler.getInstance(context);
            eventHandler.doUpdateUserInfo();
		}
	};

	/**
	 * Every cleanup step shares one try block, so the first step that throws skips the rest, but
	 * the process is still killed.
	 */
	public void exit() {
		try {
			ZBJImEvent.getInstance().disconnectRongCloud();
			ZbjContainer.getInstance().exit();
			WitkeySettings.setIsMainOpen(false);
			RongIM.getInstance().disconnect();
			EventBus.getDefault().unregister(context);
		} catch (Exception e) {
		}
		// The process is killed right after cleanup; System.exit follows as a second termination
		// path.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

    private String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Finds the running process whose pid matches this one and returns its name, or null when
		// none matches.
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()){
			if (appProcess.pid == pid){
				return appProcess.processName;
			}
		}
		return null;
	}


    /**
     * 版本更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void versionUpdate(VersionUpdateEvent event) {
        // Skips the check when a version request is already running; the event is handled on the
        // main thread.
        if (!VersionUpdate.isRequesting()) {
            VersionUpdate versionUpdate = new VersionUpdate(context);
            versionUpdate.getSystemVersion();
        }
    }


}
