/*
 * Scans QR codes from a live camera preview or from a gallery image, then acts on the decoded
 * text. The camera opens only when the preview surface exists and camera permission is granted.
 * CaptureActivityHandler then decodes frames inside getCropRect and reports results through
 * handleDecode. Gallery images go from onActivityResult to ScanningImageTools, whose result
 * reaches the handler field and the same handleDecode(String). That method checks QrRule in a
 * fixed order: room door control, office door opening, login, in-app links, and finally a dialog
 * that offers to open the raw text.
 */
package com.alvatia.app.scan_code;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.Result;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaEndCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.tianpeng.client.tina.callback.TinaStartCallBack;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.utils.IZBJFaceCallback;
import com.telnoren.platform.utils.ZBJRealNameUtils;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.toolkit.ZbjToast;
import com.renratia.client.base.event.SwitchTabEvent;
import com.renratia.client.base.utils.JSONUtils;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.app.scan_code.logic.ScanQrcLogic;
import com.alvatia.app.scan_code.model.OpenDoorModel;
import com.alvatia.app.scan_code.model.ZworkOpenDoorRequest;
import com.alvatia.bundle_scan.utils.ScanningImageTools;
import com.alvatia.bundle_scan.zxing.camera.CameraManager;
import com.alvatia.bundle_scan.zxing.decode.IDecodeSuport;
import com.alvatia.bundle_scan.zxing.utils.CaptureActivityHandler;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.log.Log;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.widget.ScanLineView;
import com.alvatia.witkey.R;
import com.alvatia.witkey.door.openDoor.OpenDoorGet;
import com.alvatia.witkey_utils.QrRule;
import com.alvatia.witkey_utils.ToastUtils;

import java.io.IOException;
import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * 二维码扫描
 */
@Route(path = "/app/CaptureActivity")
public class CaptureActivity extends ZbjBaseActivity implements
        SurfaceHolder.Callback, IDecodeSuport {

    /**
     * Request code for the image chooser started in selectQCoder; onActivityResult acts only on
     * results that carry this code.
     */
    private static final int PHOTO_REQUEST_CODE = 110;
    public static final String TAG = CaptureActivity.class.getSimpleName();
    /**
     * Response codes compared in scanOpenDoor: OPEN_SUCCESS means the door opened, and NON_MEMBER
     * leads to the single-button refusal dialog.
     */
    public static final String NON_MEMBER = "6002";
    public static final String OPEN_SUCCESS = "0";

    /**
     * A new instance is made on every onResume and its driver is closed in pause, so it is null
     * before the first onResume.
     */
    private CameraManager mCameraManager;
    /**
     * Null while the camera is not running. It is created in initCamera after openDriver succeeds,
     * and quit and cleared in pause.
     */
    private CaptureActivityHandler mHandler;
    /**
     * Crop area in camera-resolution pixels. It is computed once on first request and then kept
     * for the life of the activity.
     */
    private Rect mCropRect = null;

    private ImageView flashLight; //手电筒
    private RelativeLayout scanContainer;
    private RelativeLayout scanCropView;
    private ScanLineView scanLine;
    private ImageView backImg;
    private TextView backText;
    private TextView btnPhoto; //从相册选取

    private SurfaceView scanPreview = null;
    /**
     * Path of the last picked gallery image. It stays at its previous value if the cursor returns
     * no row.
     */
    private String photo_path = "";

    private ZBJLoadingProgress mProgress;

    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to decide between opening
     * the camera at once and waiting for the surface callback.
     */
    private boolean isHasSurface = false;

    /**
     * Returns null while paused or before the camera has opened.
     */
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public CameraManager getCameraManager() {
        return mCameraManager;
    }

    @Override
    public Rect getCropRect() {
        // Computed lazily because both the camera resolution and the laid-out view sizes are known
        // only after openDriver and layout.
        if (mCropRect == null) {
            initCrop();
        }
        return mCropRect;
    }

    /**
     * 初始化截取的矩形区域
     */
    private void initCrop() {
        // The resolution's width and height are swapped so the camera axes match the
        // portrait-locked layout set in onCreate.
        int cameraWidth = mCameraManager.getCameraResolution().height;
        int cameraHeight = mCameraManager.getCameraResolution().width;

        /** 获取布局中扫描框的位置信息 */
        int[] location = new int[2];

        scanCropView.getLocationInWindow(location);
        int cropLeft = location[0];
        // Window coordinates include the status bar, so its height is subtracted. If
        // getStatusBarHeight fails it returns 0 and no shift is applied.
        int cropTop = location[1] - getStatusBarHeight();


        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();

        /** 获取布局容器的宽高 */
        int containerWidth = scanContainer.getWidth();
        // The container must already be laid out; a zero width or height would make the scaling
        // below divide by zero.
        int containerHeight = scanContainer.getHeight();

        /** 计算最终截取的矩形的左上角顶点x坐标 */
        int x = cropLeft * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的左上角顶点y坐标 */
        int y = cropTop * cameraHeight / containerHeight;

        /** 计算最终截取的矩形的宽度 */
        int width = cropWidth * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的高度 */
        int height = cropHeight * cameraHeight / containerHeight;

        /** 生成最终的截取的矩形 */
        mCropRect = new Rect(x, y, width + x, height + y);
    }

    @Override
    public int getFramingWidth() {
        // Returns the crop view's width in on-screen pixels, not the scaled camera width.
        return scanCropView.getWidth();
    }

    @Override
    public void handleDecode(Result result) {
        // Passes the text of a live-camera Result into the string dispatcher that gallery results
        // also use.
        handleDecode(result.getText());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        mProgress = ZBJLoadingProgress.getLoadingObject(this);
        // Portrait lock; the width/height swap in initCrop assumes it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        scanPreview = (SurfaceView) findViewById(R.id.capture_preview);
        scanContainer = (RelativeLayout) findViewById(R.id.capture_container);
        scanCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);

        scanLine = (ScanLineView) findViewById(R.id.capture_scan_line);
        backImg = (ImageView) findViewById(R.id.title_back_image_view);
        backText = (TextView) findViewById(R.id.title_back_text);
        btnPhoto = (TextView) findViewById(R.id.photo);

        flashLight = (ImageView) findViewById(R.id.flash_light);
        // The tag holds the flashlight state as a Boolean and starts as off; the click handler
        // toggles it together with the icon.
        flashLight.setTag(false);

    }

    @Override
    protected void canReadSDCard() {
        super.canReadSDCard();
        // Opens the image picker once the base activity's storage-read check, started from the
        // photo button, reports access.
        selectQCoder();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Starts the scan-line animation; onResume starts it again and pause stops it.
        scanLine.startScan();

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                CaptureActivity.this.finish();
            }
        });
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                CaptureActivity.this.finish();
            }
        });
        flashLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCameraManager.isSupportFlash()) {
                    String pageValue;
                    // A null tag is treated the same as off, so the first tap turns the light on.
                    if (flashLight.getTag() != null && (Boolean) flashLight.getTag()) {
                        //当前是打开的
                        mCameraManager.turnLightOffCamera();
                        flashLight.setTag(false);
                        flashLight.setImageResource(R.drawable.unopened);
                        pageValue = "关闭";
                    } else {
                        //当前是关闭的
                        mCameraManager.turnLightOnCamera();
                        flashLight.setTag(true);
                        flashLight.setImageResource(R.drawable.opened);
                        pageValue = "开启";
                    }
                    // The page value is set before the click log so the log records the new state.
                    ZbjClickManager.getInstance().setPageValue(pageValue);
                    ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "手电筒"));
                } else {
                    Toast.makeText(CaptureActivity.this, "当前设备不支持闪光灯", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "导入照片"));
                // The picker does not open here; it opens from canReadSDCard once read access is
                // confirmed.
                checkReadSDCard();
            }
        });
    }

    @Override
    public void onPause() {
        // The camera and decoder are released before the superclass pause runs.
        pause();
        super.onPause();
    }

    private void pause() {
        if (mHandler != null) {
            // The decoder is stopped before the driver closes, so no decode runs against a closed
            // camera.
            mHandler.quitSynchronously();
            mHandler = null;
        }
        mCameraManager.closeDriver();
        // If the surface never appeared, the callback added in onResume is removed so a late
        // surfaceCreated does not open the camera while paused.
        if (!isHasSurface) {
            scanPreview.getHolder().removeCallback(this);
        }
        // pause is also called from scanOpenDoor's start callback, which stops preview and
        // decoding while that request is in flight.
        scanLine.stopScan();
    }

    /**
     * 处理扫描结果
     *
     * @param result
     */
    public void handleDecode(String result) {
        // Final copy captured by the confirm button's click listener below.
        final String url = result;
        // The branches are checked in order, so text that matches several rules takes the first
        // match: room id, then door JSON, login URL, in-app HTTP URL, then the raw-text dialog.
        String roomId = QrRule.getZorkDoorControlRoomId(result);
        if (roomId != null) {
            scanOpenDoorControl(roomId);
        } else if (QrRule.isScanOpenDoor(result)) {
            // The text is parsed as JSON. If parsing yields null, no request is sent and nothing
            // else happens.
            OpenDoorModel model = (OpenDoorModel) JSONUtils.jsonToObject(result, OpenDoorModel.class);
            if (model != null) {
                scanOpenDoor(model);
            }
        } else if (QrRule.isLoginUrl(result)) {
            // The login key is everything after the first '='. For example, "a?k=x=1" gives "x=1".
            // With no '=', indexOf is -1 and the whole string is used.
            String mLoginKey = result.substring(result.indexOf("=") + 1, result.length());
            Bundle bundle = new Bundle();
            bundle.putString("loginKey", mLoginKey);

            Intent intent = new Intent(this, ScanCodeLoginActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            overridePendingTransition(com.telnoren.platform.R.anim.bottom_in, 0);
        } else if (QrRule.isHttpUrl(result) && QrRule.isInsideUrl(result)) {
            Bundle bundle = new Bundle();
            // Each in-app branch finishes this activity right after starting its target.
            if (QrRule.isTask(result)) {
                goTaskDetail(QrRule.getTaskId(result));
                this.finish();
            } else if (QrRule.isRealNameAuthorize(result)) {
                realName();
                this.finish();
            } else {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("jump2zbjurl", result));
                // Any other in-app link opens in the shared web page route, with the scanned text
                // as its url.
                ARouter.getInstance().build("/bundle_platform/common_web")
                        .withString("url", result)
                        .navigation();
                this.finish();
            }
        } else {

            // Text that matches no rule is shown in a centered dialog. Cancel closes the scanner,
            // and confirm tries to open the text externally.
            final Dialog dialog = new Dialog(this, R.style.camera_dialog);
            View root = LinearLayout.inflate(this,
                    R.layout.dialog_scan_layout, null);
            dialog.setContentView(root);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            // Dialog width is three quarters of ApplicationGlobal.WIDTH; for example, 1080 gives
            // 810.
            lp.width = ApplicationGlobal.WIDTH * 3 / 4;
            dialog.getWindow().setAttributes(lp);
            TextView info = (TextView) root.findViewById(R.id.dialog_scan_text);
            info.setText(result);
            root.findViewById(R.id.dialog_cancel_text).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "取消"));
                            dialog.dismiss();
                            CaptureActivity.this.finish();
                        }
                    });
            root.findViewById(R.id.dialog_open_text).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "确认"));
                                // Uses ACTION_VIEW. If parsing or starting fails, a toast appears
                                // and the dialog stays open; confirm never finishes the activity.
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent("android.intent.action.VIEW", uri);
                                startActivity(intent);
                                dialog.dismiss();
                            } catch (Exception e) {
                                ToastUtils.show(CaptureActivity.this, "打开浏览器失败", 1);
                            }
                        }
                    });
            // The dialog cannot be dismissed by back or an outside touch, so one of its two
            // buttons must be chosen.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }

    }

    /**
     * 扫描开门
     */
    public void scanOpenDoorControl(String roomId) {
        // Sends the room id through ScanQrcLogic and shows progress until the callback arrives.
        final ZworkOpenDoorRequest request = new ZworkOpenDoorRequest();
        request.setRoomId(roomId);

        ScanQrcLogic scanQrcLogic = new ScanQrcLogic(this);
        mProgress.showLoading();
        scanQrcLogic.zworkOpenDoor(request, new ZBJCallback<ZbjBaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData baseData) {
                mProgress.dismisLoading();
                // On a null response or a non-zero result code, message 4097 is sent to the
                // decoder after 2000 ms if it still exists, and the activity stays open. Otherwise
                // the server message is shown, when present, and the activity finishes.
                if (baseData == null || baseData.getResultCode() != 0) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(4097, 2000);
                    }
                } else {
                    if (baseData.getResponseBSData() != null) {
                        ZbjToast.show(CaptureActivity.this, baseData.getResponseBSData().getErrMsg());
                    }
                    CaptureActivity.this.finish();
                }
            }
        });
    }

    private void scanOpenDoor(OpenDoorModel model) {
        // Copies the office id and type parsed from the QR JSON into the door request.
        OpenDoorGet.Request request = new OpenDoorGet.Request();
        request.officeId = model.officeId;
        request.officeType = model.officeType;

        // The start callback shows progress and stops the camera; the end callback registered
        // below hides progress after success or failure.
        Tina.build().startCallBack(new TinaStartCallBack() {
            @Override
            public void start() {
                mProgress.showLoading();
                pause();
            }
        }).call(request).callBack(new TinaSingleCallBack<OpenDoorGet>() {
            @Override
            public void onSuccess(OpenDoorGet responseData) {
                // Three branches: code "0" opens the door; "6002" gets a single-button dialog; any
                // other non-null code gets a two-button dialog. A null response matches none of
                // them, so no dialog appears.
                if (responseData != null && TextUtils.equals(responseData.code, OPEN_SUCCESS)) {
                    showTip("您已成功开门");
                    //播放音乐和震动
                    startAlarm();
                    finish();
                } else if (responseData != null && TextUtils.equals(responseData.code, NON_MEMBER)) {
                    CreateDialogModel m = new CreateDialogModel();
                    m.msg = "对不起，您没有权限打开这扇门\n若需帮助，请联系社区服务人员";
                    m.isHaveOneButton = true;
                    m.negativeButtonName = "好的";
                    m.negativeEvent = new CallBackEvent() {
                        @Override
                        public void callEvent() {
                            finish();
                        }
                    };
                    createDialog(m);
                } else if (responseData != null && !TextUtils.equals(responseData.code, NON_MEMBER)) {
                    CreateDialogModel m = new CreateDialogModel();
                    m.msg = "对不起，您没有权限打开这扇门\n若需帮助，请联系社区服务人员";
                    m.isHaveOneButton = false;
                    m.negativeButtonName = "返回";
                    m.negativeEvent = new CallBackEvent() {
                        @Override
                        public void callEvent() {
                            finish();
                        }
                    };
                    m.positiveButtonName = "查找服务人员";
                    // The positive button posts a SwitchTabEvent with position 2 on the default
                    // EventBus and does not finish this activity.
                    m.positiveEvent = new CallBackEvent() {
                        @Override
                        public void callEvent() {
                            SwitchTabEvent event = new SwitchTabEvent();
                            event.position = 2;
                            EventBus.getDefault().post(event);
                        }
                    };
                    createDialog(m);
                }
            }

            @Override
            public void onFail(TinaException exception) {
                // Starts from the default refusal text and replaces it with the exception's
                // message when that message is non-empty.
                CreateDialogModel m = new CreateDialogModel();
                m.msg = "对不起，您没有权限打开这扇门\n若需帮助，请联系社区服务人员";
                if (exception != null && !TextUtils.isEmpty(exception.getErrorMsg())) {
                    m.msg = exception.getErrorMsg();
                }
                m.negativeButtonName = "返回";
                m.negativeEvent = new CallBackEvent() {
                    @Override
                    public void callEvent() {
                        CaptureActivity.this.finish();
                    }
                };
                m.isHaveOneButton = true;
                createDialog(m);
            }
        }).endCallBack(new TinaEndCallBack() {
            // Runs after either onSuccess or onFail, so progress is hidden in both cases.
            @Override
            public void end() {
                mProgress.dismisLoading();
            }
        }).deamon(this).request();
    }

    /**
     * Action run when a dialog button built by createDialog is clicked.
     */
    public interface CallBackEvent {
        void callEvent();
    }

    /**
     * Describes one dialog for createDialog. When isHaveOneButton is true, only msg and the
     * negative fields are read; otherwise the positive fields must also be set.
     */
    public class CreateDialogModel {
        public String msg;
        public CallBackEvent positiveEvent;
        public String positiveButtonName;
        public CallBackEvent negativeEvent;
        public String negativeButtonName;
        public boolean isHaveOneButton;
    }

    /**
     * 新建dialog
     *
     * @param m 消息model
     */
    private void createDialog(final CreateDialogModel m) {
        // Nothing is shown once the activity is finishing.
        if (!isFinishing()) {
            if (m.isHaveOneButton) {
                AlertDialog d = new AlertDialog.Builder(CaptureActivity.this)
                        .setMessage(m.msg)
                        .setNegativeButton(m.negativeButtonName, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                m.negativeEvent.callEvent();
                            }
                        })
                        .setCancelable(false)
                        .create();
                // The title is removed before show; the dialog is non-cancelable, so only its
                // buttons close it.
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.show();
            } else {
                AlertDialog d = new AlertDialog.Builder(CaptureActivity.this)
                        .setMessage(m.msg)

                        .setNegativeButton(m.negativeButtonName, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                m.negativeEvent.callEvent();
                            }
                        })
                        .setPositiveButton(m.positiveButtonName, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                m.positiveEvent.callEvent();
                            }
                        })
                        .setCancelable(false)
                        .create();
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.show();
            }
        }
    }

    /**
     * 播放音乐
     */
    private void startAlarm() {
        // Plays the bundled open sound and vibrates for 1000 ms.
        MediaPlayer mMediaPlayer = MediaPlayer.create(this, com.telnoren.platform.R.raw.open);
        mMediaPlayer.start();
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(1000);

    }

    /**
     * 实名认证
     */
    private void realName() {
        // Starts the real-name flow. Only success has an effect: it sets the cached user's real
        // status to 2 when a user is cached. Cancel, invalid session and failure are ignored.
        ZBJRealNameUtils.getInstance().doZBJRealName(CaptureActivity.this, new IZBJFaceCallback() {
            @Override
            public void onSuccess() {
                //成功回调
                UserInfo user = UserCache.getInstance().getUser();
                if (user != null) {
                    user.setRealstatus(2);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSessionIDInvalid() {

            }

            @Override
            public void onFailed(int errCode) {

            }
        });
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    private int getStatusBarHeight() {
        // Looks up the status_bar_height dimension id by reflection and converts it to pixels. Any
        // exception in the lookup results in 0.
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 进入任务详情
     *
     * @param taskId
     */
    private void goTaskDetail(String taskId) {
        // Logs the jump, then opens OrderDetailActivity with the task id under the key "task_id".
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("jump2task", taskId));
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("task_id", taskId);
        intent.setClass(this, OrderDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Opens a chooser for any image content; the result returns to onActivityResult with
     * PHOTO_REQUEST_CODE.
     */
    protected void selectQCoder() {
        Intent innerIntent = new Intent();
        innerIntent.setAction(Intent.ACTION_GET_CONTENT);

        innerIntent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");
        startActivityForResult(wrapperIntent, PHOTO_REQUEST_CODE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Creates a new camera manager and clears the decoder, which initCamera creates again once
        // the camera opens.
        mCameraManager = new CameraManager(getApplication());
        mHandler = null;

        if (isHasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(scanPreview.getHolder());
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            scanPreview.getHolder().addCallback(this);
        }
        scanLine.startScan();
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case PHOTO_REQUEST_CODE:
                    String[] proj = {MediaStore.Images.Media.DATA};
                    if (data != null) {
                        // Queries the DATA column for the picked URI. If that column is null, the
                        // path comes from ProjectUtils.getPath instead.
                        Cursor cursor = getContentResolver().query(data.getData(),
                                proj, null, null, null);
                        if (cursor != null) {
                            // 获得用户选择的图片的索引值
                            if (cursor.moveToFirst()) {
                                int columu_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                // 根据索引值获取图片路径
                                photo_path = cursor.getString(columu_index);

                                if (photo_path == null) {
                                    photo_path = ProjectUtils.getPath(getApplicationContext(), data.getData());
                                }
                            }
                            // The cursor is closed before decoding. If it had no row, photo_path
                            // keeps its previous value, initially empty, and that value is
                            // decoded.
                            cursor.close();

                            // Decoding reports back through the handler field, not through a
                            // return value.
                            ScanningImageTools.scanningImage(photo_path, handler);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a second surfaceCreated opening the camera again.
        if (!isHasSurface) {
            isHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume adds the callback again instead of opening the camera
        // directly.
        isHasSurface = false;
    }

    /**
     * 视频扫描初始
     *
     * @param surfaceHolder
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Returns early when a late surface callback arrives after the camera is already open.
        if (mCameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        // On Android M and later, a missing camera permission defers to checkCamera; canOpenCamera
        // calls initCamera again afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(CaptureActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                checkCamera();
                return;
            }
        }
        try {
            mCameraManager.openDriver(surfaceHolder);
            if (mHandler == null) {
                // The decoder is created only once per resume, after the driver has opened.
                mHandler = new CaptureActivityHandler(CaptureActivity.this, mCameraManager, 512);
            }
        } catch (IOException ioe) {
            Log.w(TAG, "IOException", ioe);
            // I/O and runtime errors from opening the camera both show the same message box, and
            // the decoder stays null.
            megBoxError();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            megBoxError();
        }
    }

    @Override
    protected void canOpenCamera() {
        initCamera(scanPreview.getHolder());
    }

    private void megBoxError() {
        final String[] buttonText = {"确定"};
        final ZBJMessageBox box = new ZBJMessageBox.Builder(CaptureActivity.this)
                .setTitle("提示")
                .setText("相机打开出错，请稍后重试")
                .setButtonText(buttonText)
                .build();
        box.showBox();
    }

    // 接收相册图片的识别结果
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:

                    Result result = (Result) msg.obj;
                    // A null result means no code was found, and a message box says so.
                    if (result == null) {
                        final String[] buttonText = {"确定"};

                        final ZBJMessageBox box = new ZBJMessageBox.Builder(CaptureActivity.this)
                                .setTitle("提示")
                                .setText("未发现二维码，点击重新扫描")
                                .setButtonText(buttonText)
                                .build();
                        box.showBox();
                    } else {

                        // The result text is re-encoded with ScanningImageTools.recode before it
                        // goes to the shared dispatcher.
                        String code = ScanningImageTools.recode(result.toString());
                        handleDecode(code);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the scan line's thread before the activity is torn down.
        scanLine.destroyThread();
        super.onDestroy();
    }
}
