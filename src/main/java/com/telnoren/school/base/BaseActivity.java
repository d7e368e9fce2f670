/*
 * Base activity whose creation sets up the app's shared services: settings stores, image
 * utilities, click reporting, the config manager with a device key, and an OkHttp client handed to
 * the request manager. This setup runs in onCreate of every activity that extends this class, not
 * once per process. onResume and onPause forward to TCAgent. onDestroy removes the activity from
 * the click manager and the activity container, then releases the optional sound pool.
 */
package com.telnoren.school.base;

import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import com.tendcloud.tenddata.TCAgent;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.base.ZbjHeadersInterceptor;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.config.WitkeyDeviceKey;
import com.telnoren.platform.container.ZbjContainer;
import com.telnoren.platform.utils.NetworkAvailable;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.telnoren.school.config.ClickPageConfig;
import com.telnoren.school.config.ServiceConstants;
import com.alvatia.cache.ImageUtils;
import com.alvatia.config.BaseSettings;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.db.ClientDBHelper;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.secure.ZbjSecureManager;
import com.alvatia.utils.PackageUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class BaseActivity extends ZbjBaseActivity {
    /**
     * Optional sound pool; onDestroy releases it only when it is non-null.
     */
    SoundPool mSound;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
        } else if (Build.VERSION.SDK_INT > 19) {
            if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            }
        }
        // Every key, menu and search included, still reaches the superclass handler, and its
        // return value is passed back.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化基础配置：包含终端唯一键，平台用户接口
        BaseSettings.init(this, "ZBJ_WITKEY");
        WitkeySettings.init(this, "ZBJ_WITKEY");

        // Config is initialized before Config.DEBUG and Config.JAVA_API_URL are read further down.
        Config.init();
        //图片工具初始化
        ImageUtils.Init(this);
        // 数据上报初始化
        String imei = ZbjClickManager.getInstance().getUUID();
        // The ANDROID_ID from secure settings is used as the device key.
        String deviceKey = Settings.Secure.getString(BaseActivity.this.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        final String channel = Util.getChannel(this);
        ZbjClickManager.getInstance().init(
                channel,
                PackageUtils.getVersionName(this),
                NetworkAvailable.getIp(this),
                "s",
                ClientDBHelper.getInstance(this));
        // 初始化需要添加的页面配置和数据
        ZbjClickManager.getInstance().addPageMaps(
                ClickPageConfig.CLICK_PAGE_MAP);
        ZbjClickManager.getInstance().enableDebugModel(Config.DEBUG);
        // Each created activity registers itself with the click manager and the container;
        // onDestroy undoes both.
        ZbjClickManager.getInstance().addPage(this);
        ZbjContainer.getInstance().addActivity(this);
        //初始化服务器通信相关工具
        WitkeySettings.init(this, "ZBJ_WITKEY");
        ZbjConfigManager.getInstance().init(
                new WitkeyDeviceKey(
                        "1",
                        Build.VERSION.SDK_INT,
                        PackageUtils.getVersionName(this),
                        imei,
                        deviceKey,
                        channel,
                        3,
                        "123456")
                , "ZBJ_WITKEY");
        // The log endpoint is the Java API base URL with seller/sys/add appended.
        ZbjConfigManager.getInstance().setApiLogUrl(Config.JAVA_API_URL + ServiceConstants.LOG_UPLOAD);
        ZbjConfigManager.getInstance().setProject("ZBJ_WITKEY");

        //基础数据配置
        initNetRequestTools(imei);
    }

    /**
     * 初始化网络请求工具
     */
    private void initNetRequestTools(String imei) {
        // 拦截器（给每个接口的header添加一些内容）和缓存结合在一起，达到在flush的时候
        //自动给header添加字段的 效果
        File httpCacheDirectory = new File(ZbjConfigManager.getInstance().getDir() + "/httpcache", "HttpCache");
        // 1024 * 1024 bytes gives a 1 MiB HTTP response cache.
        Cache cache = new Cache(httpCacheDirectory, 1024 * 1024);

        // 30000 ms and 30 * 1000L ms are the same 30-second limit, for connect and for read.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new ZbjHeadersInterceptor(this))
                .build();
        // The request manager receives the application, not this activity, together with the built
        // client.
        ZBJRequestMgr.getInstance().init(getApplication(), httpClient);

        ZbjSecureManager.getInstance().init(imei, "2", "1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TCAgent resume and pause are reported from the matching lifecycle callbacks.
        TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Both unregistrations happen before super.onDestroy runs; the sound pool is released
        // afterwards.
        ZbjClickManager.getInstance().removePage(this);
        ZbjContainer.getInstance().removeActivity(this);
        super.onDestroy();

        if (mSound != null) {
            mSound.release();    // 释放资源
        }
    }

    /**
     * Shows msg through showTip, inherited from ZbjBaseActivity.
     */
    public void showToast(String msg) {
        showTip(msg);
    }

}
