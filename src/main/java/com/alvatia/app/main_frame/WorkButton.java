/*
 * A custom LinearLayout that works as an on-duty/off-duty toggle. It inflates a label and a sun
 * image, and shows the label "上班中" with the sun spinning while the account is on duty, or "上班"
 * with the sun hidden otherwise. Clicks send an off-duty or on-duty request through an OrderLogic
 * built from the host context. On success, the shared static flag mIsWorking and the animation are
 * updated and a REFRESH_WORK_BUTTON_STATE broadcast tells every registered WorkButton to re-read
 * the state. The host must call startReceiver before broadcasts arrive and
 * destroyBroadcastReceiver afterwards. The context must be a ZBJRequestHostPage, or the
 * constructor's cast throws ClassCastException.
 */
package com.alvatia.app.main_frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.renratia.client.base.utils.AppUtils;
import com.alvatia.app.grab.GrabOrderService;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.grab.GetWorkStatus;
import com.alvatia.model.grab.GrabOrderWorkResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.ConfirmDialog;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class WorkButton extends LinearLayout implements View.OnClickListener {
    public static final String TO_START_WORK = "work_button_to_start_work";//开始上班广播行为
    public static final String REFRESH_WORK_BUTTON_STATE= "refresh_work_button_state";//刷新工作状态广播行为
    /**
     * Action routed to getWorkStatus, which reads the numeric grab-order status (0, 1 or 2) rather
     * than the true/false work state.
     */
    private static final String WORK_STATUS_ACTION = "com.alvatia.app.main_frame$WorkStatusBroadcastReceiver";//轮询接单状态广播行为

    /**
     * Static, so every WorkButton instance and any other class shares one value; onClick uses it
     * to choose between going off duty and starting work.
     */
    public static AtomicBoolean mIsWorking = new AtomicBoolean(false); //表示是否抢单中
    /**
     * Set to true only after initWorkButtonStatus starts GrabOrderService; while it is true, later
     * state checks do not start the service again.
     */
    public static AtomicBoolean mServiceIsWorking = new AtomicBoolean(false); //表示是否启动了抢单服务
    /**
     * Milliseconds for one full turn, passed to setDuration: 3000 ms gives one 360° turn every 3
     * seconds.
     */
    private final int mRotateTime = 3000; //旋转一圈消耗的时间

    private TextView mStateText; //提示文字“上班中“或”上班“
    private ImageView mRotateSun;
    /**
     * Keeps startRotate from restarting a running animation, and lets stopRotate change the label
     * and visibility only when the sun was actually spinning.
     */
    private AtomicBoolean mIsRotate = new AtomicBoolean(false); // 表示是否正在旋转
    private RotateAnimation mRotateAnim; //旋转动画
    private Context mContext;
    private IntentFilter filter;
    private OrderLogic mOrderLogic;
    /**
     * Dispatches on the action; these are exactly the three actions added to filter in the
     * constructor.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(WORK_STATUS_ACTION.equals(intent.getAction())){
                getWorkStatus();
            }else if(REFRESH_WORK_BUTTON_STATE.equals(intent.getAction())){
                initWorkButtonStatus();
            }else if(TO_START_WORK.equals(intent.getAction())){
                toStartWork();
            }

        }
    };
    public WorkButton(Context context) {
        this(context,null);
    }

    public WorkButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOnClickListener(this);
        // attachToRoot is true, so the inflated children become children of this layout, and the
        // findViewById calls that follow can find them.
        LayoutInflater.from(context).inflate(R.layout.work_button,this,true);
        mStateText = (TextView) findViewById(R.id.work_button_text_state);
        mRotateSun = (ImageView) findViewById(R.id.work_button_rotate_sun);
        // Pivot at 0.5 of the view's own width and height, so the sun turns about its centre;
        // linear, restart and infinite together give an even, endless spin.
        mRotateAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnim.setDuration(mRotateTime);
        mRotateAnim.setInterpolator(new LinearInterpolator());
        mRotateAnim.setRepeatMode(Animation.RESTART);
        mRotateAnim.setRepeatCount(Animation.INFINITE);
        mOrderLogic = new OrderLogic((ZBJRequestHostPage) mContext);

        filter = new IntentFilter(WORK_STATUS_ACTION);
        filter.addAction(REFRESH_WORK_BUTTON_STATE);
        filter.addAction(TO_START_WORK);

        // Runs last so the view fetches its real state as soon as it is created; the receiver is
        // not registered until startReceiver is called.
        initWorkButtonStatus();
    }

    /**
     * 开启广播接收
     */
    public void startReceiver() {
        // The three-argument overload exists from API 33. RECEIVER_NOT_EXPORTED keeps broadcasts
        // sent from other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    /**
     *获取抢单状态
     */
    private void initWorkButtonStatus() {
        // Only a non-null response with result code 0 and non-null data changes anything. Any
        // other result leaves the flag and the UI as they were, with no message. When the status
        // is on duty, GrabOrderService is started only for a main account, with a context present,
        // the service not yet started, and the app not in the background.
        mOrderLogic.getWorkState(new ZBJCallback<GetWorkStatus>() {

            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (null != responseData
                        && responseData.getResultCode() == 0) {
                    GetWorkStatus resultData = (GetWorkStatus) responseData.getResponseInnerParams();
                    if (resultData != null) {
                        if (resultData.isStatus()){
                            mIsWorking.set(true);
                            if (!UserCache.getInstance().isSubAccount() && mContext != null  && !mServiceIsWorking.get() &&
                                !AppUtils.isAppInBackgroud()){
                                Intent intent = new Intent(mContext, GrabOrderService.class);
                                mContext.startService(intent);
                                mServiceIsWorking.set(true);
                            }
                            startRotate();

                        }else {
                            mIsWorking.set(false);
                            stopRotate();
                        }
                    }

                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        if (mIsWorking.get()){
            toOffWork();
        }else {
            toStartWork();
        }

    }

    /**
     * 开始上班
     */
    public void toStartWork(){
        doGrabOrderWorkStatus();
    }
    /**
     * 获取抢单状态，未上班时执行上班
     */
    private void doGrabOrderWorkStatus() {

        // Unlike initWorkButtonStatus, this path acts on the result. If already on duty, it only
        // syncs the UI and broadcasts. If off duty, a sub-account gets a no-permission dialog and
        // any other account calls toWork. A failed result code with a response shows the error
        // message as a toast.
        mOrderLogic.getWorkState(new ZBJCallback<GetWorkStatus>() {

            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (null != responseData
                        && responseData.getResultCode() == 0) {
                    GetWorkStatus resultData = (GetWorkStatus) responseData.getResponseInnerParams();
                    if (resultData != null) {
                        if (resultData.isStatus()){
                            mIsWorking.set(true);
                            startRotate();
                            // The broadcast also reaches this instance's own receiver, so each
                            // registered button runs initWorkButtonStatus again.
                            mContext.sendBroadcast(new Intent(REFRESH_WORK_BUTTON_STATE));
                        }else {//下班了
                            if (UserCache.getInstance().isSubAccount()) {
                                ConfirmDialog dialog = new ConfirmDialog(mContext, "该子账号无权限");
                                dialog.show();
                            } else {
                                toWork();
                            }

                        }
                    }

                }else if (null != responseData){
                    ToastUtils.show(mContext,responseData.getErrMsg(), 1);
                }
            }

        });
    }

    private void showWorkTipDialog() {
        // The flag is set before the box is shown, so the tip appears once per saved setting, not
        // after every successful start.
        if (!WitkeySettings.getToWorkTipBool()) {
            WitkeySettings.setToWorkTipBool(true);
            String[] btnStr = {"我知道了"};
            ZBJMessageBox zbjMessageBox = new ZBJMessageBox.Builder(mContext).setText("上班成功！上班期间您将收到平台派单，停止接单时请及时点击下班，避免派单响应不及时而错失订单")
                    .setButtonText(btnStr).build();
            zbjMessageBox.showBox();
        }
    }

    private void toWork() {
        ZbjClickManager.getInstance().setPageValue("");
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "上班"));
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
        progress.showLoading();
        mOrderLogic.doGrabOrderWorkingStatus(new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // Dismissed before any check, so the loading view closes on every completion path.
                progress.dismisLoading();
                // Success needs both the transport result code and the business errCode to be 0. A
                // business error shows its own message; a non-zero result code shows nothing.
                if (responseData.getResultCode() == 0) {

                    if (responseData.getResponseBSData().getErrCode() == 0) {
                        mIsWorking.set(true);
                        startRotate();
                        mContext.sendBroadcast(new Intent(REFRESH_WORK_BUTTON_STATE));
                        showWorkTipDialog();
                    } else {
                        ToastUtils.show(mContext,responseData.getResponseBSData().getErrMsg(), 1);
                    }
                }
            }

        });
    }

    /**
     * 下班
     */
    private void toOffWork() {
        ZbjClickManager.getInstance().setPageValue("");
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","下班"));
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
        progress.showLoading();
        // Follows the same steps as toWork. On success the flag is cleared and the sun stops
        // before the refresh broadcast is sent.
        mOrderLogic.doGrabOrderOffWork(new ZBJCallback<GrabOrderWorkResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                progress.dismisLoading();
                if (null != responseData
                        && responseData.getResultCode() == 0) {

                    if (responseData.getResponseBSData().getErrCode() == 0){
                        mIsWorking.set(false);
                        stopRotate();
                        mContext.sendBroadcast(new Intent(REFRESH_WORK_BUTTON_STATE));
                    }else{
                        ToastUtils.show(mContext,responseData.getErrMsg(), 3);
                    }
                }

            }

        }, true);

    }

    /**
     * 接受轮询接单状态广播
     */
    private void getWorkStatus() {

        // Maps the status number to the flag: 0 is off duty, 1 is on duty, and 2 is forced
        // offline, which also shows the hard-off reason. Any other value leaves mIsWorking
        // unchanged.
        mOrderLogic.doGrabOrderWorkStatus(new ZBJCallback<GrabOrderWorkResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (null != responseData
                        && responseData.getResultCode() == 0) {
                    GrabOrderWorkResponse responseParams = (GrabOrderWorkResponse) responseData.getResponseInnerParams();
                    if (responseParams.getStatus() == 0){ //下班状态
                        mIsWorking.set(false);
                    }else if (responseParams.getStatus() == 1){ //在线状态
                        mIsWorking.set(true);
                    }else if (responseParams.getStatus() == 2){ //被下线
                        mIsWorking.set(false);
                        ToastUtils.show(mContext,responseParams.getHardOffReason(), 4);
                    }
                    // Redraws from the flag whatever the status was. For example, status 2 sets it
                    // to false, so stopRotate runs.
                    if (mIsWorking.get()) {
                        startRotate();
                    } else {
                        stopRotate();
                    }
                }
            }

        },false);

    }

    private void startRotate(){
        if (!mIsRotate.get()){
            // Horizontal padding is 0 dp while spinning, against 10 dp in stopRotate, so the label
            // sits tighter next to the visible sun.
            mStateText.setPadding(ConvertUtils.dip2px(mContext,0),ConvertUtils.dip2px(mContext,1),ConvertUtils.dip2px(mContext,0),ConvertUtils.dip2px(mContext,1));
            mRotateSun.setVisibility(VISIBLE);
            mStateText.setText("上班中");
            mRotateSun.startAnimation(mRotateAnim);
            mIsRotate.set(true);
        }
    }

    private void stopRotate(){
        // Padding is applied on every call, but the text and sun visibility change only when a
        // spin was running. A button that never spun keeps the label text from its layout.
        mStateText.setPadding(ConvertUtils.dip2px(mContext,10),ConvertUtils.dip2px(mContext,1),ConvertUtils.dip2px(mContext,10),ConvertUtils.dip2px(mContext,1));
        if (mIsRotate.get()){
            mRotateSun.clearAnimation();
            mStateText.setText("上班");
            mRotateSun.setVisibility(View.GONE);
            mIsRotate.set(false);
        }
    }

    public void destroyBroadcastReceiver(){
        // mReceiver is assigned when the object is created, so this check always passes.
        // unregisterReceiver throws IllegalArgumentException if startReceiver was not called first
        // or the receiver is unregistered twice.
        if (mReceiver != null){
            mContext.unregisterReceiver(mReceiver);
        }
    }

}
