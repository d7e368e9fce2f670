/*
 * A started, unbound background service that polls the server for an order or CRM task. It polls
 * on a single shared scheduler thread, once 1 second after start and then every 30 seconds, and
 * only while the user holds a given privilege. Each poll also sends a global broadcast so the
 * work-state button can refresh. A successful reply is shown at once when the app is in the
 * foreground. In the background it is parked in crmDetailResponse and replayed when EventBus
 * delivers AppEnterForegroundEvent. Only cloud orders with non-zero task and order ids open
 * CloudTenOrderWindowActivity over the current top activity.
 */
package com.alvatia.app.grab;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.telnoren.platform.container.ZbjContainer;
import com.telnoren.platform.event.AppEnterForegroundEvent;
import com.telnoren.platform.utils.AppManager;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.model.order.CRMDetailResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrabOrderService extends Service {

    /**
     * 查询订单接口时间间隔
     */
    private final int TIME_INTERVAL = 30;
    /**
     * 是否关闭抢单
     */
    public static boolean needClosePaidanBln = true;
    /**
     * 抢单弹窗状态广播action
     */
    public final static String GRAB_ORDER_DIALOG_STATUS_ACTION = "com.alvatia.app.grab$GrabOrderDialogStatusReceiver";

    /**
     * Static, so only one scheduler exists however many times the service is created. It is set
     * only when it is null and cleared in onDestroy, so the next onCreate can start a fresh one.
     */
    public static ScheduledExecutorService mGrabOrderThreadPool = null;
    private LocalBroadcastManager mLocalBroadcastManager;
    private IntentFilter mIntentFilter;
    private OrderLogic mOrderLogic;
    private UserInfoLogic mUserInfoLogic;
    /**
     * 停止抢单的原因: 设为工作状态
     */
    private final int REASON_WORKING = 1;
    /**
     * 停止抢单的原因: 设为休息状态
     */
    private final int REASON_OFF_WORK = 0;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both logic objects are built around the static MainFragmentActivity.self reference.
        mOrderLogic = new OrderLogic(MainFragmentActivity.self);
        mUserInfoLogic = new UserInfoLogic(MainFragmentActivity.self);
        startGrabOrderTimer();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown stops all future polls. Nulling the field lets a later onCreate pass the null
        // check in startGrabOrderTimer again.
        if (mGrabOrderThreadPool != null) {
            mGrabOrderThreadPool.shutdown();
            mGrabOrderThreadPool = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 启动定时器调用服务器接口(30秒一次),刚进app直接调用接口
     */
    private void startGrabOrderTimer() {
        if (mGrabOrderThreadPool == null) {
            mGrabOrderThreadPool = Executors.newSingleThreadScheduledExecutor();
            // With a 1-second initial delay and a 30-second rate, runs start at 1 s, 31 s, 61 s
            // and so on. On a single thread a slow run delays the next one instead of overlapping
            // it, and if a run throws, the executor runs no further polls.
            mGrabOrderThreadPool.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    doGetTask();
                }
            }, 1, TIME_INTERVAL, TimeUnit.SECONDS);
        }
    }

    /**
     * 定时执行任务,访问服务端并且更新
     */
    private void doGetTask() {
        // Runs on the scheduler thread, not the main thread, and passes no context.
        getOneOrder(null);
        //发送广播通知刷新工作状态按钮
        Intent mIntent = new Intent("refresh_work_button_state");
        // Goes through the application context as a system-wide broadcast, not through a
        // LocalBroadcastManager.
        this.getApplicationContext().sendBroadcast(mIntent);
    }

    /**
     * Rebuilds either logic object if it is null, then asks for the task only when the privilege
     * check passes. Without the privilege nothing is requested and nothing is parked.
     */
    public void getOneOrder(final Context context) {
        if (mUserInfoLogic == null) {
            mUserInfoLogic = new UserInfoLogic(MainFragmentActivity.self);
        }
        if (mOrderLogic == null) {
            mOrderLogic = new OrderLogic(MainFragmentActivity.self);
        }
        if (mUserInfoLogic.checkPrivilege("dp1-dd1-jd1-001")) {
            mOrderLogic.getOrderAndCrmTaskInfo(new ZBJCallback<CRMDetailResponse>() {
                @Override
                public void onComplete(ZBJResponseData<CRMDetailResponse> data) {
                    // Only result code 0 is handled; any other code drops the reply silently.
                    if (data.getResultCode() == 0) {
                        CRMDetailResponse response = data.getResponseInnerParams();
                        // In the background, each new reply overwrites any earlier parked one, so
                        // only the latest is replayed.
                        if (AppManager.getInstance().isBackgroudRun()) {
                            crmDetailResponse = response;
                        } else {
                            handleOrderResponse(context, response);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holds at most one reply waiting for the app to return to the foreground; handleOrderResponse
     * clears it on entry.
     */
    private CRMDetailResponse crmDetailResponse;

    /**
     * Clears the parked reply first so a foreground event replays it only once, even when the
     * reply is then skipped.
     */
    private void handleOrderResponse(Context context, CRMDetailResponse response) {
        crmDetailResponse = null;
        if (response != null) {
            if (response.isCloudTenOrder()) {// 行云
                // A cloud order with a task id or order id of 0 is dropped, and no window opens.
                if (response.getTaskId() == 0 ||
                        response.getOrderId() == 0) {
                    return;
                }
                handleCloudTenOrder(response);
            }
        }
    }

    /**
     * 行云达人接活
     *
     * @param response
     */
    private void handleCloudTenOrder(CRMDetailResponse response) {
        // The top activity is the launch context. If there is none, the reply is lost because it
        // was already cleared.
        Activity activity = ZbjContainer.getInstance().getTopActivity();
        if(activity != null) {
            Intent intent = new Intent(activity, CloudTenOrderWindowActivity.class);
            intent.putExtra(CloudTenOrderWindowActivity.EXTRA_CT_TASK, response.getCtTask());
            activity.startActivity(intent);
        }
    }

    /**
     * 抢单达人排单改单
     */
    private void handleSumSendOrder(CRMDetailResponse response) {
        // Launches the order-confirmation window with the whole response serialized as the extra,
        // using the same top-activity rule as handleCloudTenOrder.
        Activity activity = ZbjContainer.getInstance().getTopActivity();
        if(activity != null) {
            Intent intent = new Intent(activity, SumSendOrderWindowActivity.class);
            intent.putExtra(SumSendOrderWindowActivity.EXTRA_DATA, response);
            activity.startActivity(intent);
        }
    }

    /**
     * Delivered on the main thread. It replays the parked reply with a null context, which
     * handleOrderResponse does not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEnterForegroundEvent(AppEnterForegroundEvent appEnterForegroundEvent) {
        if (crmDetailResponse != null) {
            handleOrderResponse(null, crmDetailResponse);
        }
    }



}
