/*
 * Singleton entry point for launching the payment counter screen. Construction registers every
 * bundle from BundleConfig with ZbjBundleManager. initSdk then stores the application context,
 * selects server environments, loads skins and registers HTTP configs, and initParameters stores
 * the payment parameter string. startCounterActivity and startCounterForResult check the
 * manifest's wx_app_id and those parameters before asking ZbjContainer to open the
 * counter_activity bundle with the coupon flag and the parameters. initSdk must run before
 * changeSkin, because the skin runnable uses the stored context, and initParameters must run
 * before launching, or the launch fails its check.
 */
package com.telnoren.finance.counter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tianpeng.client.tina.Tina;
import com.telnoren.finance.counter.config.BundleConfig;
import com.telnoren.finance.counter.config.ZbjBundleManager;
import com.telnoren.finance.counter.config.ZbjContainer;
import com.telnoren.finance.counter.http.CmsHttpConfig;
import com.telnoren.finance.counter.http.HttpConfig;
import com.telnoren.finance.counter.http.PayOpenHttpConfig;
import com.telnoren.finance.counter.http.request.PayorderRequest;
import com.telnoren.finance.counter.skinloader.listener.ILoaderListener;
import com.telnoren.finance.counter.skinloader.load.SkinManager;
import com.telnoren.finance.counter.utils.FileUtils;

import java.io.File;

public class ZbjCounter implements IZbjCounter {

    /**
     * Keys under which launch options are placed in the Bundle handed to the counter_activity
     * bundle.
     */
    public static final String BUNDLE_HIDE_COUPON = "BUNDLE_HIDE_COUPON";

    public static final String BUNDLE_PARAMS = "BUNDLE_PARAMS";

    public static final String BUNDLE_REQUEST = "BUNDLE_REQUEST";

    private static final String TAG = "ZbjCounter";

    private static ZbjCounter mInstance;

    //是否使用自定义支付结果页面
    public boolean isInterrupResult = false;

    //是否隐藏营销券（false：营销券显示，true：营销券不显示）， 默认不隐藏
    private boolean isHide = false;

    //启动支付所需参数
    private String mParams;

    //支付结果回调
    public IPayCallback mPayCallback;

    /**
     * Reset to empty and re-read from manifest meta-data on every launch check.
     */
    public String mWXAppid;

    /**
     * Stored as given by setDorrarioDeviceId, with no checks.
     */
    public String mDorrarioDeviceId;

    //默认橙色皮肤
    public SkinType mSkinType = SkinType.ORANGE;

    private Context mContext;

    private PayorderRequest mPayorderRequest;

    /**
     * Bound to the main looper, so skin changes run on the UI thread whichever thread calls
     * changeSkin.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * Private, so instances come only from getInstance, and bundle registration happens once, when
     * that instance is built.
     */
    private ZbjCounter() {
        //添加所有组件
        ZbjBundleManager.addBundles(BundleConfig.bundleMap);
    }


    @Override
    public void initSdk(Context context, EvnType evnType) {
        // Keeps the application context, so later toasts and skin file paths do not hold on to an
        // activity.
        mContext = context.getApplicationContext();
        //设置网络环境
        setServerEvt(evnType);
        //初始化皮肤
        SkinManager.getInstance().init(context.getApplicationContext());
        SkinManager.getInstance().load();

        // HTTP configs are added after the environment switch; a failure here is logged and does
        // not undo the environment or skin setup.
        try {
            Tina.addConfig(new HttpConfig());
            Tina.addConfig(new CmsHttpConfig());
            Tina.addConfig(new PayOpenHttpConfig());
        } catch (Exception e) {
            Log.e(TAG, "[initSystem]", e);
        }
    }

    /**
     * 设置皮肤
     *
     * @param skinType 皮肤类型
     */
    @Override
    public void changeSkin(final SkinType skinType) {
        // The field changes at once, while the skin load itself runs later on the main thread.
        mSkinType = skinType;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (skinType) {
                    case BLUE:
                        // Copies the raw skin_blue.skin resource into the skin directory before
                        // loading it; if the file still does not exist afterwards, a toast shows
                        // the expected path instead.
                        String skinUrl = FileUtils.getSkinDirPath(mContext) + File.separator + "skin_blue.skin";
                        FileUtils.moveRawToDir(mContext, "skin_blue.skin", skinUrl);
                        File skin = new File(skinUrl);
                        if (skin.exists()) {
                            SkinManager.getInstance().load(skin.getAbsolutePath(),
                                    new ILoaderListener() {

                                        @Override
                                        public void onStart() {
                                            Log.e(TAG, "loadSkinStart");
                                        }

                                        @Override
                                        public void onSuccess() {
                                            Log.i(TAG, "loadSkinSuccess");
                                        }

                                        @Override
                                        public void onFailed() {
                                            Log.i(TAG, "loadSkinFail");
                                        }
                                    });
                        } else {
                            Toast.makeText(mContext, "请检查" + skinUrl + "是否存在", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case ORANGE:
                    // ORANGE and any other value fall back to the default theme.
                    default:
                        //恢复默认皮肤
                        SkinManager.getInstance().restoreDefaultTheme();
                        break;
                }
            }
        });
    }


    /**
     * 单例模式
     *
     * @return ZbjCounter
     */
    public static ZbjCounter getInstance() {
        // Created lazily on the first call and reused afterwards.
        if (mInstance == null) {
            mInstance = new ZbjCounter();
        }
        return mInstance;
    }

    /**
     * 设置支付网络环境
     *
     * @param mEvt 枚举值
     */
    private void setServerEvt(EvnType mEvt) {
        switch (mEvt) {
            case DEV:
                HttpConfig.useDev();
                break;
            case TEST:
                HttpConfig.useTest();
                break;
            case TEST_T2:
                HttpConfig.useTest2();
                break;
            case TEST_T4:
                HttpConfig.useTest4();
                break;
            case MAIN_TEST:
                HttpConfig.useMainTest();
                break;
            case PRE:
                HttpConfig.usePre();
                break;
            case RELEASE:
                HttpConfig.useRelease();
                break;
            default:
                HttpConfig.useRelease();
                break;
        }

        // PayOpenHttpConfig distinguishes only TEST, PRE and RELEASE. DEV, TEST_T2, TEST_T4 and
        // MAIN_TEST use its release preset, so DEV pairs HttpConfig.useDev with
        // PayOpenHttpConfig.useRelease.
        switch (mEvt) {
            case TEST:
                PayOpenHttpConfig.useTest();
                break;
            case PRE:
                PayOpenHttpConfig.usePre();
                break;
            case RELEASE:
                PayOpenHttpConfig.useRelease();
                break;
            default:
                PayOpenHttpConfig.useRelease();
                break;
        }
    }

    /**
     * 启动支付
     *
     * @param context 上下文
     */
    @Override
    public void startCounterActivity(final Context context) {
        if (context == null) {
            return;
        }
        // Nothing launches unless checkMedata passes; failures are reported through toasts and,
        // for missing parameters, through the pay callback.
        if (checkMedata(context)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(BUNDLE_HIDE_COUPON, isHide);
            //启动支付所需参数
            bundle.putString(BUNDLE_PARAMS, mParams);
            ZbjContainer.getInstance().goBundle(context, "counter_activity", bundle);
        }
    }

    /**
     * 启动支付 startActivityForResult
     *
     * @param context     上下文
     * @param requestCode 请求码
     */
    @Override
    public void startCounterForResult(final Context context, int requestCode) {
        if (context == null) {
            return;
        }
        if (checkMedata(context)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(BUNDLE_HIDE_COUPON, isHide);
            //启动支付所需参数
            bundle.putString(BUNDLE_PARAMS, mParams);
            // Same launch as startCounterActivity, with the request code passed on so that the
            // result returns to the caller.
            ZbjContainer.getInstance().goBundle(context, "counter_activity", bundle, requestCode);
        }
    }

    /**
     * 参数校验
     *
     * @param context
     * @return 所有校验正确返回true
     */
    private boolean checkMedata(Context context) {
        // The checks run in order, wx_app_id first and then the parameters, so a missing app id is
        // reported alone and the callback is not told.
        boolean result = false;
        mWXAppid = "";
        try {
            // Reads manifest meta-data; if the package lookup fails, the id stays empty and the
            // first check fails.
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                mWXAppid = appInfo.metaData.getString("wx_app_id");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(mWXAppid)) {
            Toast.makeText(context.getApplicationContext(),
                    "mWXAppid is null！请在AndroidManifest.xml中配置 wx_app_id",
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mParams)) {
            String message = "支付参数异常！请检查[initParameters]方法是否调用成功！";
            // Only this failure reaches the callback, with FAIL and the same message that the
            // toast shows.
            if (mPayCallback != null) {
                mPayCallback.onResult(IPayCallback.Result.FAIL, message);
            }
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        } else {
            result = true;
        }

        return result;
    }


    /**
     * 初始化参数
     */
    @Override
    public void initParameters(@NonNull String params) {
        // Stored as is; emptiness is checked only at launch time.
        mParams = params;
    }

    /**
     * 获得回调监听
     */
    @Override
    public IPayCallback getPayCallback() {
        return mPayCallback;
    }

    /**
     * 设置回调监听
     */
    @Override
    public void setPayResultListener(IPayCallback listen) {
        mPayCallback = listen;
    }


    /**
     * 取消注册回调监听
     */
    @Override
    public void unRegistPayResultListener() {
        // After this, a parameter failure at launch shows only the toast.
        mPayCallback = null;
    }


    /**
     * 设置是否使用自定义支付结果页面
     *
     * @param flag
     */
    @Override
    public void setShowCustomResultView(boolean flag) {
        isInterrupResult = flag;
    }

    /**
     * 设置铂顺设备id
     *
     * @param dorrarioDeviceId 铂顺设备id
     */
    @Override
    public void setDorrarioDeviceId(String dorrarioDeviceId) {
        this.mDorrarioDeviceId = dorrarioDeviceId;
    }

    @Override
    public void setHideCoupon(boolean hide) {
        // Takes effect at the next launch, when isHide is copied into the Bundle under
        // BUNDLE_HIDE_COUPON.
        isHide = hide;
    }
}
