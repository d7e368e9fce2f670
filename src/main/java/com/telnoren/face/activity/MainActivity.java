/*
 * Runs an identity-verification flow in one activity by swapping step layouts in and out of a
 * single container. On Android M and later, init runs only after the camera, phone-state and SMS
 * permissions are granted. init then asks MainProxy for a route, choosing the update or quick
 * request by ZBJFace's update code, and goToStep turns the server step into a progress index. Each
 * step layout reports back through callbacks: these either end the flow, when the host's onSubmit
 * method returns true, or move on with onStep, while errors go through checkResCode to a failure
 * page or a dialog. The ProgressView step is the shared position, start_step marks where back
 * closes the flow, and every outcome reaches the host through ZBJFace's IFaceCallBack.
 */
package com.telnoren.face.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.face.IFaceCallBack;
import com.telnoren.face.R;
import com.telnoren.face.ZBJFace;
import com.telnoren.face.callback.ILayoutBaseCallBack;
import com.telnoren.face.callback.ILayoutHelpCallBack;
import com.telnoren.face.callback.ILiveCallBack;
import com.telnoren.face.callback.IProxyBaseCallBack;
import com.telnoren.face.callback.IProxyHelpCallBack;
import com.telnoren.face.layout.FailedLayout;
import com.telnoren.face.layout.IdCardLayout;
import com.telnoren.face.layout.IdDetailLayout;
import com.telnoren.face.layout.LiveBeforeLayout;
import com.telnoren.face.layout.LiveErrorLayout;
import com.telnoren.face.layout.LiveFailedLayout;
import com.telnoren.face.layout.LiveVerifyLayout;
import com.telnoren.face.layout.StepBaseLayout;
import com.telnoren.face.layout.SuccessLayout;
import com.telnoren.face.network.entity.IDCardVerifyEntity;
import com.telnoren.face.network.entity.OCREntity;
import com.telnoren.face.network.entity.StepEntity;
import com.telnoren.face.proxy.MainProxy;
import com.telnoren.face.util.ToastUtils;
import com.telnoren.platform.permission.PermissionActivity;
import com.telnoren.face.util.Utils;
import com.telnoren.face.view.ProgressView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implements OnClickListener only for the toolbar back view tv_back, which init registers.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * 加载错误UI
     */
    public static final int VIEW_FIALED = 1000;
    /**
     * 证件上传界面
     */
    public static final int VIEW_IDCARD_INPUT = 1010;
    /**
     * 身份信息详情界面
     */
    public static final int VIEW_IDCARD_DETAIL = 1020;
    /**
     * 活体认证开始准备界面
     */
    public static final int VIEW_LIVE_BEFORE = 1031;
    /**
     * 活体认证动作界面
     */
    public static final int VIEW_LIVE_VERIFY = 1032;
    /**
     * 活体认证系统异常界面
     */
    public static final int VIEW_LIVE_ERROR = 1041;
    /**
     * 本次活体认证失败
     */
    public static final int VIEW_LIVE_FAILED = 1042;
    /**
     * 活体认证成功界面
     */
    public static final int VIEW_SUCCESS = 1043;

    private TextView title;
    private ProgressView progress;
    private FrameLayout stepLayout;
    private LinearLayout loading;

    /**
     * Every step layout is registered here when it is built, keyed by the VIEW_ constants; a
     * rebuilt page replaces its entry. removeShownLayout only detaches layouts found in this map,
     * so a new layout type that is not put here would stay on screen under the next one.
     */
    private Map<Integer, StepBaseLayout> viewMap = new HashMap<>();
    /**
     * These five layouts are built once and re-added when their step is shown again, so they keep
     * their state and the callbacks given at first build; the failure, live error and live failed
     * layouts below are rebuilt on each display.
     */
    private IdCardLayout idCardInputLayout;//证件刷取界面
    private IdDetailLayout idDetailLayout;//证件信息详情界面
    private LiveBeforeLayout liveBeforeLayout;//活体认证开始界面
    private LiveVerifyLayout liveVerifyLayout;//活体认证验证界面
    private LiveErrorLayout liveErrorLayout;//活体认证SDK异常界面
    private LiveFailedLayout liveFailedLayout;//认证失败界面
    private FailedLayout failedLayout;//加载异常界面
    private SuccessLayout successLayout;//成功界面

    /**
     * Created in init, so it is null until permissions are granted; attachBegin and tryFaceVerify
     * depend on it.
     */
    private MainProxy mainProxy;
    /**
     * Set only by goToStep to the progress index where the route started; a back press at a
     * progress step less than or equal to it closes the flow instead of stepping back.
     */
    private int start_step = 0;//起始步骤 返回到此步骤时退出认证

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the id card layout once it exists; before that, any returned result
        // cancels the whole flow, and with no host callback the activity finishes and then throws.
        if (idCardInputLayout != null) {
            idCardInputLayout.onActivityResult(requestCode, resultCode, data);
        } else {
            IFaceCallBack callBack = ZBJFace.getInstance().getCallback();
            if (callBack == null) {
                finish();
                throw new RuntimeException("IFaceCallback is null!!");
            }
            callBack.onCancel();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_main);
        ArrayList<String> perList = new ArrayList<>();
        // Runtime permissions exist only from API 23, so older devices skip straight to init; the
        // return stops init from also running here before the permission result arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            perList.add(Manifest.permission.CAMERA);//相机权限
            perList.add(Manifest.permission.READ_PHONE_STATE);//读取电话状态权限
            perList.add(Manifest.permission.READ_SMS);//读取短信权限
            PermissionActivity.open(this, perList, new PermissionActivity.Callback() {
                @Override
                public void onGranted() {
                    init();
                }

                @Override
                public void onDenied(String msg) {
                    // A denial of any requested permission ends the activity without calling the
                    // host callback.
                    Toast.makeText(getApplicationContext(), "请开启[获取手机信息]和[相机]权限", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
            return;
        }
        init();
    }

    private void init() {
        title = (TextView) findViewById(R.id.title);
        progress = (ProgressView) findViewById(R.id.progress);
        stepLayout = (FrameLayout) findViewById(R.id.container);
        loading = (LinearLayout) findViewById(R.id.loading);
        // Setting even a null listener makes the loading overlay clickable, so it swallows touches
        // meant for the step layout underneath while a request runs.
        loading.setOnClickListener(null);
        findViewById(R.id.tv_back).setOnClickListener(this);
        mainProxy = new MainProxy(this);
        // Must come after mainProxy and the views are set, because attachBegin uses both straight
        // away.
        attachBegin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the live verify layout receives lifecycle events; the other step layouts get none.
        if (liveVerifyLayout != null) {
            liveVerifyLayout.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (liveVerifyLayout != null) {
            liveVerifyLayout.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (liveVerifyLayout != null) {
            liveVerifyLayout.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
    }

    /**
     * 进入页面 发起进入人脸验证流程请求 开始人脸识别
     */
    private void attachBegin() {
        showLoading();
        // Update code 2 selects the update route and any other value selects the quick route; both
        // use identical result handling.
        if (ZBJFace.getInstance().getUpdateCode() == 2) {
            updateVerifyRoutePage();
        } else {
            quickVerifyRoutePage();
        }
        // Starts without waiting for the route request. Both calls share the one loading overlay,
        // so whichever finishes first hides it.
        tryFaceVerify();
    }

    /**
     * 获取人脸认证路由 快速认证
     */
    private void quickVerifyRoutePage() {
        mainProxy.quickVerifyRoutePage(new IProxyHelpCallBack<StepEntity>() {
            @Override
            public void onSuccess(int target, StepEntity result) {
                hideLoading();
                // getSetp returns a boxed Integer that goToStep switches on, so a null step would
                // throw on unboxing.
                goToStep(result.getSetp());
            }

            @Override
            public void onFail(int target, String msg) {
                hideLoading();
                // Network failure: failure page with error code 0, and the same message used as
                // both the big and the small tip.
                showFailedView(0, msg, msg);
            }

            @Override
            public void onHelp(String resCode, String resMsg) {
                hideLoading();
                // The server answered with a result code rather than a step, and checkResCode
                // picks the reaction.
                checkResCode(resCode, resMsg);
            }
        });
    }

    /**
     * 获取人脸认证路由 更新认证
     */
    private void updateVerifyRoutePage() {
        mainProxy.updateVerifyRoutePage(new IProxyHelpCallBack<StepEntity>() {
            @Override
            public void onSuccess(int target, StepEntity result) {
                hideLoading();
                goToStep(result.getSetp());
            }

            @Override
            public void onFail(int target, String msg) {
                hideLoading();
                showFailedView(0, msg, msg);
            }

            @Override
            public void onHelp(String resCode, String resMsg) {
                hideLoading();
                checkResCode(resCode, resMsg);
            }
        });
    }

    /**
     * 尝试人脸识别
     */
    private void tryFaceVerify() {
        showLoading();
        mainProxy.tryFaceVerify(this, new IProxyBaseCallBack() {
            @Override
            public void onSuccess(int target, Object result) {
                // Success only clears the loading overlay; which page is shown is left to the
                // route request.
                hideLoading();
            }

            @Override
            public void onFail(int target, String msg) {
                hideLoading();
                // Failure opens the retryable dialog, whose OK button calls tryFaceVerify again.
                showVerifyDialog();
            }
        });
    }

    /**
     * 跳转到指定步骤
     *
     * @param step 步骤
     */
    private void goToStep(Integer step) {
        // Maps server steps to progress indexes. Example: server step 3 shows the live-before page
        // (index 2) and sets start_step to 2, so back from the verify page (3) returns to 2 and a
        // second back closes the flow. Server step 1 becomes index -1, id card upload plus phone
        // binding.
        switch (step) {
            case 1:
                onStep(-1);//上传证件
                start_step = 0;
                break;
            case 2:
                onStep(0);//上传证件
                start_step = 0;
                break;
            case 3:
                onStep(2);//直接进入刷脸
                start_step = 2;
                break;
            case 4:
                onStep(4);//显示认证结果
                start_step = 4;
                break;
            default:
                onStep(0);
                start_step = 0;
                break;
        }
    }

    /**
     * 执行步骤
     *
     * @param step 步骤
     */
    private void onStep(int step) {
        progress.setVisibility(View.VISIBLE);
        // Skips the call when onBack or onForward has already moved the progress view, so the step
        // is not set twice.
        if (progress.getStep() != step) {
            progress.step(step);
        }
        // Each case sets the title and shows one page; every show method first detaches the page
        // currently on screen.
        switch (step) {
            case -1:
                title.setText("证件上传");
                showIdCardView(false);
                // Index -1 and unknown values both give the id card page without a bound phone and
                // then open BindPhoneActivity on top of it.
                BindPhoneActivity.bindPhone(this);
                break;
            case 0:
                title.setText("证件上传");
                // The flag only affects the first build, because a cached id card layout is
                // re-added as it is.
                showIdCardView(true);
                break;
            case 1:
                title.setText("身份信息");
                showIdDetailView();
                break;
            case 2:
                title.setText("刷脸验证");
                showLiveBeforeView();
                break;
            case 3:
                showLiveVerifyView();
                title.setText("刷脸验证");
                // The verify page is the only step that hides the progress bar; any later onStep
                // makes it visible again.
                progress.setVisibility(View.GONE);
                break;
            case 4:
                title.setText("认证结果");
                showLiveSuccessView();
                break;
            default:
                title.setText("证件上传");
                showIdCardView(false);
                BindPhoneActivity.bindPhone(this);
                break;
        }
    }

    private void showLoading() {
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * 根据error_code执行不同操作
     *
     * @param resCode resCode
     * @param resMsg  resMsg
     */
    private void checkResCode(String resCode, String resMsg) {
        // Branch order matters: the suffix checks come first, so any code ending in 1001 or 1018
        // never reaches the exact matches. Example: "20011001" opens the session dialog and
        // "10021121" gives a failure page with error code 1. An empty code gives the generic busy
        // message with code 0.
        if (TextUtils.isEmpty(resCode)) {
            String msg = "系统繁忙，请稍后重试[1]";
            showFailedView(0, msg, msg);
        } else if (resCode.endsWith("1001")) {
            showSessionDialog();
        } else if (resCode.endsWith("1018")) {
            // Code ending in 1018 only shows a toast; the current page stays in place.
            Toast.makeText(this, resMsg, Toast.LENGTH_LONG).show();
        } else if ("10021121".equals(resCode)) {
            showFailedView(1, resMsg, resMsg);
        } else if ("10041025".equals(resMsg) || "10011000".equals(resMsg)) {
            showFailedView(0, resMsg, resMsg);
        } else {
            showFailedView(0, resMsg, resMsg);
        }
    }

    /**
     * 显示连接失败弹窗
     */
    public void showVerifyDialog() {
        // Retryable dialog: the OK button stays visible and calls tryFaceVerify again.
        showDialog("连接失败，请检查网络", false);
    }

    /**
     * 显示需要用户重新进入认证的弹窗
     */
    public void showSessionDialog() {
        // Session dialog: the OK button is hidden, so the only choice is to leave, and the host is
        // told the session ID is invalid.
        showDialog("系统超时，请重新认证", true);
    }

    /**
     * The dialog is built once and reused, and its listeners are attached only once.
     * sessionInvalid therefore holds the mode of the latest showDialog call so that the cancel
     * listener reads the current mode.
     */
    private AlertDialog alertDialog;
    private boolean sessionInvalid;

    /**
     * 显示AlertDialog
     *
     * @param msg              msg
     * @param isSessionInvalid false-可重试 true-会话失效，只能退出
     */
    private void showDialog(String msg, final boolean isSessionInvalid) {

        // Once the activity is finishing, no dialog is shown and sessionInvalid is left unchanged.
        if (isFinishing()) {
            return;
        }
        sessionInvalid = isSessionInvalid;

        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            // The custom layout is set after show() because AlertDialog installs its own content
            // when first shown, which would replace a layout set earlier.
            alertDialog.show();
            alertDialog.setContentView(R.layout.face_dialog);
            alertDialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    IFaceCallBack callBack = ZBJFace.getInstance().getCallback();
                    if (callBack == null) {
                        finish();
                        throw new RuntimeException("IFaceCallback is null!!");
                    }
                    // Reads the field rather than the parameter, because this listener is attached
                    // only on the dialog's first creation.
                    if (sessionInvalid) {
                        callBack.onSessionIDInvalid();
                    } else {
                        callBack.onCancel();
                    }
                    finish();
                }
            });
            alertDialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // Retries only the face-verify check, not the route request.
                    tryFaceVerify();
                }
            });
        } else {
            alertDialog.show();
        }
        TextView tv = ((TextView) alertDialog.findViewById(R.id.dialog_msg));
        tv.setText(msg);
        // Set on every call, because the reused dialog may have hidden the OK button last time.
        if (isSessionInvalid) {
            alertDialog.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
        } else {
            alertDialog.findViewById(R.id.dialog_ok).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_back == v.getId()) {
            // On the success page, the toolbar back reports success and closes. While the dialog
            // is open it does nothing. Unlike the back key, it does not check for loading.
            if (isSuccess()) {
                finish();
                ZBJFace.getInstance().getCallback().onSuccess();
            } else if (alertDialog == null || !alertDialog.isShowing()) {
                int current = getCurrentPosition();
                // Example: with start_step 0 and progress at 1 (detail page), back returns to the
                // id card page; at 0 it cancels the flow.
                if (current > start_step) {
                    onBack();
                } else {
                    onClose();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //成功页面
            if (isSuccess()) {
                // On the success page the key returns false and super is not called.
                return false;
            }
            //加载中
            if (loading == null || loading.isShown()) {
                // A null overlay means init has not run yet, for example while permissions are
                // pending; the key is consumed then and during loading.
                return true;
            }

            //showDialog中
            if (alertDialog != null) {
                if (alertDialog.isShowing()) {
                    return true;
                }
            }

            int current = getCurrentPosition();
            if (current > start_step) {
                onBack();
                return true;
            }
            // After onClose has finished the activity, the key still passes on to super.onKeyDown.
            onClose();
        }
        return super.onKeyDown(keyCode, event);
    }

    private int getCurrentPosition() {
        // The ProgressView step is the single record of the current position that both back
        // handlers compare with start_step.
        return progress.getStep();
    }

    private void onBack() {
        // Moves the progress view first, so onStep sees an unchanged step and only swaps the page,
        // re-adding a cached layout where one exists.
        progress.back();
        onStep(progress.getStep());
    }

    private void onForward() {
        progress.forward();
        onStep(progress.getStep());
    }

    private void onClose() {

        // With no host callback this finishes and shows a timeout toast instead of throwing,
        // unlike onActivityResult and the dialog's cancel button.
        IFaceCallBack callBack = ZBJFace.getInstance().getCallback();
        if (callBack == null) {
            finish();
            ToastUtils.show(getBaseContext(), "认证超时, 需要重新进入开始认证");
            return;
        }
        callBack.onCancel();
        finish();
    }

    private void onFail(int errCode) {
        IFaceCallBack callBack = ZBJFace.getInstance().getCallback();
        if (callBack == null) {
            finish();
            ToastUtils.show(getBaseContext(), "认证超时, 需要重新进入开始认证");
            return;
        }
        // The host receives the error code the failure page was built with: 0, or 1 for code
        // 10021121.
        callBack.onFailed(errCode);
        finish();
    }

    /**
     * 流程中网络请求或sdk 错误加载界面
     */
    private void showFailedView(final int errCode, String bigTip, String smallTip) {
        // Detaches the current page first, so only the failure page sits in the container.
        removeShownLayout();
        // Built anew each time so the current messages and error code are used.
        failedLayout = new FailedLayout(this, bigTip, smallTip, new FailedLayout.ILayoutCallBack() {

            @Override
            public void onBack() {
                onFail(errCode);
            }
        });
        viewMap.put(VIEW_FIALED, failedLayout);
        stepLayout.addView(failedLayout);
    }

    /**
     * 显示 证件刷取界面
     */
    private void showIdCardView(boolean hasBindPhone) {
        removeShownLayout();
        // A cached layout comes back with its earlier contents and its original hasBindPhone
        // value.
        if (idCardInputLayout != null) {
            stepLayout.addView(idCardInputLayout);
        } else {
            idCardInputLayout = new IdCardLayout(this, hasBindPhone,new ILayoutHelpCallBack<OCREntity>() {
                @Override
                public void onSuccess(OCREntity result) {
                    // The host decides: a true return ends the activity here, and false moves on
                    // to the identity detail page.
                    if (ZBJFace.getInstance().getCallback().onSubmitIdCard()) {
                        finish();
                    } else {
                        onStep(1);
                    }
                }

                @Override
                public void onHelp(String resCode, String resMsg) {
                    checkResCode(resCode, resMsg);
                }

                @Override
                public void openLoading() {
                    showLoading();
                }

                @Override
                public void closeLoading() {
                    hideLoading();
                }
            });
            // Registered so that removeShownLayout can detach it when the next page is shown.
            viewMap.put(VIEW_IDCARD_INPUT, idCardInputLayout);
            stepLayout.addView(idCardInputLayout);
        }
    }

    /**
     * 显示 身份信息详情界面
     */
    private void showIdDetailView() {
        removeShownLayout();
        if (idDetailLayout != null) {
            stepLayout.addView(idDetailLayout);
        } else {
            idDetailLayout = new IdDetailLayout(this, new ILayoutBaseCallBack<IDCardVerifyEntity>() {
                @Override
                public void onSuccess(IDCardVerifyEntity result) {
                    // The host can stop here by returning true; otherwise the flow moves to the
                    // live-before page.
                    if (ZBJFace.getInstance().getCallback().onSubmitIdDetail()) {
                        finish();
                    } else {
                        onStep(2);
                    }
                }

                @Override
                public void openLoading() {
                    showLoading();
                }

                @Override
                public void closeLoading() {
                    hideLoading();
                }
            });
            viewMap.put(VIEW_IDCARD_DETAIL, idDetailLayout);
            stepLayout.addView(idDetailLayout);
        }
    }

    /**
     * 显示 活体认证 准备界面
     */
    private void showLiveBeforeView() {
        removeShownLayout();
        if (liveBeforeLayout != null) {
            stepLayout.addView(liveBeforeLayout);
            // The soft keyboard is hidden only when a cached layout is re-added, not on first
            // build.
            Utils.hideSoftKeyboard(liveBeforeLayout);
        } else {
            liveBeforeLayout = new LiveBeforeLayout(this, new ILayoutBaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    // Success goes on to the live verify page, index 3.
                    onStep(3);
                }

                @Override
                public void openLoading() {
                    showLoading();
                }

                @Override
                public void closeLoading() {
                    hideLoading();
                }
            });

            viewMap.put(VIEW_LIVE_BEFORE, liveBeforeLayout);
            stepLayout.addView(liveBeforeLayout);
        }
    }

    /**
     * 显示 活体认证 验证界面
     */
    private void showLiveVerifyView() {
        removeShownLayout();
        if (liveVerifyLayout != null) {
            // A reused verify layout is paused and destroyed before it is attached again, so each
            // display starts a new run through onAttach.
            liveVerifyLayout.onPause();
            liveVerifyLayout.onDestroy();
            stepLayout.addView(liveVerifyLayout);
            liveVerifyLayout.onAttach();
            Utils.hideSoftKeyboard(liveVerifyLayout);
        } else {
            liveVerifyLayout = new LiveVerifyLayout(this, new ILiveCallBack() {
                @Override
                public void onSuccess(Object result) {
                    if (ZBJFace.getInstance().getCallback().onSubmitLive()) {
                        finish();
                    } else {
                        // Unless the host ends the flow, the success page is shown at index 4.
                        onStep(4);
                    }
                }

                @Override
                public void onFailed(final String bigTips, final String smallTips) {
                    // onFailed is moved onto the UI thread before it touches views; onError and
                    // onHelp call into the activity directly.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLiveFailedView(bigTips, smallTips);
                        }
                    });
                }

                @Override
                public void onError(final int errCode, String errMsg) {
                    showLiveErrorView(errCode, errMsg);
                }

                @Override
                public void onHelp(String resCode, String resMsg) {
                    checkResCode(resCode, resMsg);
                }

                @Override
                public void openLoading() {
                    showLoading();
                }

                @Override
                public void closeLoading() {
                    hideLoading();
                }
            });
            viewMap.put(VIEW_LIVE_VERIFY, liveVerifyLayout);
            stepLayout.addView(liveVerifyLayout);
            liveVerifyLayout.onAttach();
        }
    }

    /**
     * 显示 活体认证异常界面
     */
    private void showLiveErrorView(final int code, String msg) {
        removeShownLayout();
        // Built anew each time so the current message and error code are used.
        liveErrorLayout = new LiveErrorLayout(this, msg, new LiveErrorLayout.ILayoutCallBack() {
            @Override
            public void onSuccess() {
                finish();
                ZBJFace.getInstance().getCallback().onSuccess();
            }

            @Override
            public void onRetry() {
                onStep(3);
            }

            @Override
            public void onCancel() {
                finish();
                ZBJFace.getInstance().getCallback().onFailed(code);
            }
        });
        viewMap.put(VIEW_LIVE_ERROR, liveErrorLayout);
        stepLayout.addView(liveErrorLayout);
    }

    /**
     * 显示 活体认证失败界面
     */
    private void showLiveFailedView(String bigTip, String smallTip) {
        removeShownLayout();
        // Built anew each time so the current messages are used.
        liveFailedLayout = new LiveFailedLayout(this, bigTip, smallTip, new LiveFailedLayout.ILayoutCallBack() {

            @Override
            public void onRetry() {
                // Retry re-enters step 3, which restarts the cached verify layout through its
                // pause, destroy and attach path.
                onStep(3);
            }
        });
        viewMap.put(VIEW_LIVE_FAILED, liveFailedLayout);
        stepLayout.addView(liveFailedLayout);
    }

    /**
     * 显示 成功界面
     */
    private void showLiveSuccessView() {
        removeShownLayout();
        if (successLayout != null) {
            stepLayout.addView(successLayout);
        } else {
            successLayout = new SuccessLayout(this, new SuccessLayout.ILayoutCallBack() {
                @Override
                public void onSuccess() {
                    // Unlike the other success paths, this reports to the host first and then
                    // finishes.
                    ZBJFace.getInstance().getCallback().onSuccess();
                    finish();
                }
            });
            viewMap.put(VIEW_SUCCESS, successLayout);
            stepLayout.addView(successLayout);
        }
    }

    /**
     * Only layouts that are currently shown are detached; hidden or detached ones stay in the map
     * so they can be re-added later.
     */
    private void removeShownLayout() {
        if (!viewMap.isEmpty()) {
            Collection<StepBaseLayout> stepBaseLayoutCollection = viewMap.values();
            Iterator<StepBaseLayout> iterator = stepBaseLayoutCollection.iterator();
            while (iterator.hasNext()) {
                StepBaseLayout stepLayout = iterator.next();
                if (stepLayout.isShown()) {
                    stepLayout.removeFromParent(this.stepLayout);
                }
            }
        }
    }

    private boolean isSuccess() {
        // Counts as success only when the success layout exists and is on screen, which both back
        // handlers use to report success.
        return successLayout != null ? successLayout.isShown() : false;
    }
}
