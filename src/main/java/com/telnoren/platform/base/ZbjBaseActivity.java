/*
 * Abstract base activity that gives each subclass shared lifecycle wiring: onCreate registers the
 * activity with ZbjContainer and ZbjClickManager, and onDestroy removes it from both. onResume and
 * onPause flip isBackHome, which gates showTip. They also start or stop a screenshot listener that
 * briefly overlays a thumbnail linking to the feedback page. onCommonEvent is the shared handler
 * for network responses: it turns token and version error codes into a logout event, a server-time
 * resync with retry, or an update event, then hands the rest to CommonProxyUtils. Subclasses learn
 * camera and storage permission outcomes through the empty can and cannot hooks.
 */
package com.telnoren.platform.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tendcloud.tenddata.TCAgent;
import com.telnoren.platform.R;
import com.telnoren.platform.container.ZbjContainer;
import com.telnoren.platform.event.LogoutEventJava;
import com.telnoren.platform.event.VersionUpdateEvent;
import com.telnoren.platform.utils.CommonProxy.CommonProxyUtils;
import com.telnoren.platform.utils.ScreenShotListenManager;
import com.telnoren.platform.utils.StatusBarUtil;
import com.telnoren.platform.utils.notch.NotchHelper;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.JavaSystemTimeResponse;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseBSData;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.utils.ZBJToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public abstract class ZbjBaseActivity extends MvcActivity implements
        ZBJRequestHostPage {

    public static final int IM_SCENE_TYPE_ORDERDETAIL = 1;
    public static final int IM_SCENE_TYPE_CONTACT_SEARCH = 2;
    public static final int IM_SCENE_TYPE_CONTACT = 3;
    public static final int IM_SCENE_TYPE_MY_ORDER = 4;

    private ScreenShotListenManager screenShotListenManager;             // 监听截屏获取
    /**
     * Guards against registering the listener twice: startScreenShotListen sets it after
     * startListen, and stopScreenShotListen clears it.
     */
    private boolean isHasScreenShotListener = false;

    /**
     * True from onPause until the next onResume; while it is true showTip drops messages, so no
     * toast appears for a screen that is not in front.
     */
    protected boolean isBackHome;

    /**
     * Built during construction, so it posts to the main thread's looper; the screenshot overlay
     * uses it to get from its worker thread back to the UI thread.
     */
    private Handler mHandler = new Handler();
    private ZBJLoadingProgress zbjLoadingProgress = null;
    protected int action;

    /**
     * Registration with ZbjContainer and the click manager happens after super.onCreate, and
     * onDestroy undoes both, so the two must stay paired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenShotListenManager = ScreenShotListenManager.newInstance(this);
        zbjLoadingProgress = ZBJLoadingProgress.getLoadingObject(this);
        addClickPage();
        ZbjContainer.getInstance().addActivity(this);
    }

    /**
     * Each setContentView overload reapplies setStatusBar after the layout is attached, so a
     * subclass's override takes effect on every content change.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setStatusBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setStatusBar();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Screenshot listening starts only when a cached user with a non-empty id exists, so a
        // logged-out user never gets the feedback overlay.
        UserInfo userInfo = UserCache.getInstance().getUser();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUser_id())) {
            startScreenShotListen();
        }
        TCAgent.onResume(this);
        isBackHome = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
        stopScreenShotListen();
        isBackHome = true;
    }

    /**
     * Returns false at once for result code 0; the branches that return true end handling here,
     * and every other case ends with the verdict of CommonProxyUtils.disposeCommonEvent.
     */
    @Override
    public boolean onCommonEvent(final ZBJResponseData responseData, final ZBJRequestTask requestTask) {
        if (responseData.getResultCode() == 0) {
            return false;
        }
        if (responseData.getResultCode() == 1) {
            // For result code 1 the message is shown only when checkHasWifi finds neither Wi-Fi
            // nor mobile data connected.
            if (!checkHasWifi())
                showTip(responseData.getErrMsg());
        } else if (responseData.getResultCode() == 4) {
            //token失效
            final ZBJResponseBSData tmpResponseBSData = responseData.getResponseBSData();
            String tmpTips = tmpResponseBSData.getErrMsg();
            // Code -777 and codes 888909, 888911, 888912 and 888913 show the message with a tag
            // appended (1017 or 1019) and post a logout event.
            if (tmpResponseBSData.getErrCode() == -777) {
                showTip(tmpTips + " 1017");
                logout();
                return true;
            } else if (tmpResponseBSData.getErrCode() == 888909 || tmpResponseBSData.getErrCode() == 888911
                    || tmpResponseBSData.getErrCode() == 888912 || tmpResponseBSData.getErrCode() == 888913) {
                showTip(tmpTips + " 1019");
                logout();
                return true;
            } else if (tmpResponseBSData.getErrCode() == 888910) {     //token失效对时返回
                showTip(tmpTips + " 1020");
                UserInfoLogic l = new UserInfoLogic(this);
                l.doJavaSysTime(new ZBJCallback<JavaSystemTimeResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                        if (zbjResponseData.getResultCode() == 0) {
                            ZBJRequestMgr.getInstance().doRequestTask(requestTask);
                        }
                    }
                });
                return true;
            } else if (tmpResponseBSData.getErrCode() == 919191) {
                // Code 919191 only posts a VersionUpdateEvent; no tip is shown.
                EventBus.getDefault().post(new VersionUpdateEvent());
                return true;

            } else if (tmpResponseBSData.getErrCode() == 1000 || !TextUtils.isEmpty(tmpTips) && tmpTips.contains("不含有token")) {
                return true;
            } else {
                // Any other business error shows its message unless the callback's data type
                // vetoes it through isShowBSErrorTips, and then still falls through to
                // CommonProxyUtils.
                if (isShowBSErrorTips(requestTask, tmpResponseBSData)) {
                    if (!TextUtils.isEmpty(tmpTips))
                        showTip(tmpTips);
                }
            }
        }
        return CommonProxyUtils.disposeCommonEvent(this, responseData, requestTask);
    }


    /**
     * 是否需要显示接包的错误信息
     */
    private boolean isShowBSErrorTips(ZBJRequestTask requestTask, ZBJResponseBSData tmpResponseBSData) {
        // Defaults to true, so any reflection failure leaves the tip shown: a null generic type,
        // no public no-arg constructor, or a non-boolean result.
        boolean isShowReturnErrorTips = true;
        try {
            Class<?> classType = requestTask.callback.getGenericType();
            Constructor con = classType.getConstructor();
            // getDeclaredMethods sees only methods declared on that exact class, not inherited
            // ones, so isDataError must be declared directly on the generic type; the first
            // one-parameter match wins.
            Method[] im = classType.getDeclaredMethods();
            Method cmethod = null;
            for (Method method : im) {
                if (method.getName().equals("isDataError") && method.getParameterTypes().length == 1) {
                    cmethod = method;
                    break;
                }
            }
            if (cmethod != null) {
                // A fresh instance is built just to ask the question; isDataError receives the
                // error code, and its boolean result decides whether the tip appears.
                Object instance = con.newInstance();
                isShowReturnErrorTips = (boolean) cmethod.invoke(instance, tmpResponseBSData.getErrCode());
            }

        } catch (Exception e) {
        }
        return isShowReturnErrorTips;
    }

    private void logout() {
        // This class only posts the event; it clears no state itself.
        EventBus.getDefault().post(new LogoutEventJava());
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, mirroring onCreate, which registers after
        // super.onCreate.
        removeClickPage();
        ZbjContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }


    /**
     * Counts both Wi-Fi and mobile data: the result is true when either is connected or
     * connecting.
     */
    public boolean checkHasWifi() {
        boolean hasWifi = false;
        try {
            ConnectivityManager con = (ConnectivityManager) this
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getNetworkInfo returns null for a network type the device lacks; the call on that
            // null throws and lands in the catch.
            boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    .isConnectedOrConnecting();
            boolean internet = con
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                    .isConnectedOrConnecting();
            if (wifi || internet) {
                hasWifi = true;
            }
        } catch (Exception e) {
            // 无法判断网络状态时按有网络处理
            hasWifi = true;
        }
        return hasWifi;

    }

    /**
     * 监听截屏事件
     */
    private void startScreenShotListen() {
        if (!isHasScreenShotListener && screenShotListenManager != null) {
            screenShotListenManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
                @Override
                public void onShot(final String imagePath) {
                    // Empty paths are ignored, so no overlay is built without an image.
                    if(!TextUtils.isEmpty(imagePath)){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                // The worker thread only schedules work on mHandler; the overlay
                                // is built 1000 ms later on the main thread, and only then is the
                                // file at imagePath decoded.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 获取截屏图片
                                        final Bitmap bitmap = ProjectUtils
                                                .getSmallBitmap(imagePath);
                                        final ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView()
                                                .findViewById(android.R.id.content);
                                        View layoutView = LayoutInflater.from(ZbjBaseActivity.this)
                                                .inflate(R.layout.view_feedback_screen, null);
                                        final FrameLayout screenLayout = (FrameLayout) layoutView
                                                .findViewById(R.id.screen_layout);
                                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                        lp.gravity = Gravity.RIGHT | Gravity.CENTER;
                                        viewGroup.addView(screenLayout, lp);
                                        final ImageView screen_iv = (ImageView) layoutView
                                                .findViewById(R.id.screen_iv);
                                        screen_iv.setImageBitmap(bitmap);

                                        // 设置点击到截屏反馈页面
                                        screenLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Tapping the overlay opens the feedback screen
                                                // through ARouter, passing the screenshot path and
                                                // the page name that ZbjClickManager holds for this
                                                // activity's class.
                                                ARouter.getInstance().build("/bundle_mine/FeedbackCommitActivity")
                                                        .withString("key_screenshot_image_uri", imagePath)
                                                        .withString("key_pn", ZbjClickManager.getInstance().getPageName(ZbjBaseActivity.this.getClass().getCanonicalName()))
                                                        .navigation();
                                            }
                                        });
                                        // 延时隐藏视图
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (screenLayout != null) {
                                                    screenLayout.setVisibility(View.GONE);
                                                    // 回收图片
                                                    if (bitmap != null && !bitmap.isRecycled()) {
                                                        bitmap.recycle();
                                                    }
                                                }
                                            }
                                        }, 2500);
                                    }
                                }, 1000);
                            }
                        }).start();
                    }
                }
            });

            screenShotListenManager.startListen();
            isHasScreenShotListener = true;
        }
    }

    private void stopScreenShotListen() {
        // Called from onPause; the flag check makes a second call do nothing.
        if (isHasScreenShotListener && screenShotListenManager != null) {
            screenShotListenManager.stopListen();
            isHasScreenShotListener = false;
        }
    }

    public void showTip(String msg) {
        if (!isBackHome) {
            ZBJToast.show(this, msg, 0);

        }
    }

    /**
     * Camera uses request code 2 and storage uses request code 1; onRequestPermissionsResult
     * switches on these same numbers, so they must stay in step.
     */
    public void checkCamera() {
        if (hasPermission(Manifest.permission.CAMERA)) {
            canOpenCamera();
        } else {
            requestPermission(2, Manifest.permission.CAMERA);
        }
    }

    public void checkReadSDCard() {
        if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            canReadSDCard();
        } else {
            requestPermission(1, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * With no arguments this returns true; otherwise it returns false at the first permission not
     * yet granted.
     */
    protected boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected void requestPermission(int permissionId, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, permissionId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, since each request here asks for one permission;
        // an empty array, as when the request is interrupted, counts as denied and runs the cannot
        // hook.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    canReadSDCard();
                } else {
                    Toast.makeText(this, "未开启读取存储权限，请在手机设置中开启", Toast.LENGTH_SHORT).show();
                    cannotOpenSDCard();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    canOpenCamera();
                } else {
                    Toast.makeText(this, "未开启读取存储权限，请在手机设置中开启", Toast.LENGTH_SHORT).show();
                    cannotOpenCamera();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty hooks for subclasses: a can variant runs after a passing check or a granted request, a
     * cannot variant after a denial.
     */
    protected void canReadSDCard() {
    }

    protected void canOpenCamera() {
    }

    protected void cannotOpenSDCard() {
    }

    protected void cannotOpenCamera() {
    }

    public void showNoPermissionMessage(){
        Toast.makeText(this,"子账号无权限进行此操作",Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets a white status bar through StatusBarUtil; subclasses may override this, and every
     * setContentView overload calls it.
     */
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 112);
    }

    protected void setTranslucentStatusBarView(View view) {
        NotchHelper.setTranslucentStatusBarView(this, view);
    }


    /**
     * Opens the private IM screen through ARouter with the scene type, peer id and task id; the
     * next overload also passes an imKey.
     */
    public static void doFuFu(int type, String toUid, long taskId) {
        ARouter.getInstance().build("/bundle_im/im_private")
                .withInt("sceneType", type)
                .withString("toUid", toUid)
                .withLong("taskId", taskId)
                .navigation();
    }


    public static void doFuFu(int type, String imKey, String toUid, long taskId) {
        ARouter.getInstance().build("/bundle_im/im_private")
                .withInt("sceneType", type)
                .withString("imKey", imKey)
                .withString("toUid", toUid)
                .withLong("taskId", taskId)
                .navigation();
    }

    /**
     * 废弃
     */
    @Deprecated
    public void doFuFu(String imKey, long taskId, String toUid,
                       String username, String face, String rongcloudId, String rongCloadMsg) {
        // Falls back to the cached user's imKey when the given one is empty.
        String temp = imKey;
        // imKey为空时使用当前用户的imKey
        if (TextUtils.isEmpty(imKey)) {
            temp = UserCache.getInstance().getUser().getImKey();
        }

        ARouter.getInstance().build("/bundle_im/im_private")
                .withString("imKey", temp + "")
                .withString("toUid", toUid)
                .withLong("taskId", taskId)
                .navigation();
    }

    /**
     * 通过电话联系
     *
     * @param phone 电话
     */
    public void contactByPhone(String phone) {
        Intent callIntent = new Intent();
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        callIntent.setAction(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + phone));
        startActivity(callIntent);
    }

    /**
     * Protected so a subclass can change how it registers with ZbjClickManager; onCreate and
     * onDestroy call these two as a pair.
     */
    protected void addClickPage(){
        ZbjClickManager.getInstance().addPage(this);
    }

    protected void removeClickPage(){
        ZbjClickManager.getInstance().removePage(this);
    }
    private Handler handler = new Handler(Looper.getMainLooper());

}
