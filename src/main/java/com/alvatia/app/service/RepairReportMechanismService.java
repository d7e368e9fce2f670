/*
 * Re-uploads push statistics records kept in the local GreenDao store and deletes each record once
 * the server accepts it. The static starter launches the service only while AppUtils reports the
 * app is not in the background. The worker then reads every stored record, builds one
 * PushMessageStatisticRequest per record and sends it through NotificationLogic. A record whose
 * upload does not return result code 0 stays stored, so the next pass reads and sends it again.
 */
package com.alvatia.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.telnoren.platform.dao.GreenDaoHelper;
import com.telnoren.platform.dao.entity.PushStatistics;
import com.renratia.client.base.utils.AppUtils;
import com.alvatia.app.notification.logic.NotificationLogic;
import com.alvatia.app.notification.model.PushMessageStatisticRequest;
import com.alvatia.app.notification.model.SetPushUserResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

import java.util.List;

/**
 * 推送统计上传失败后的重试机制
 */
public class RepairReportMechanismService extends IntentService {

    public RepairReportMechanismService() {
        super("RepairReportMechanism");
    }

    public RepairReportMechanismService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Any non-null intent triggers one full pass over the stored records; a null intent does
        // nothing.
        if(null != intent){
            handlePushStatistics();
        }
    }

    public static void startService(Context context) {
        // Nothing is started when AppUtils.isAppInBackgroud() returns true, so retries happen only
        // while the app is in the foreground.
        if(!AppUtils.isAppInBackgroud()){
            Intent intent = new Intent(context, RepairReportMechanismService.class);
            context.startService(intent);
        }
    }

    private void handlePushStatistics(){
        List<PushStatistics> list = GreenDaoHelper.getInstance().queryAllPushStatistics();
        if (null != list && !list.isEmpty()){
            // Each record gets its own request and callback, and the callback removes exactly the
            // record it was built from.
            for(PushStatistics pushStatistics : list){
                PushMessageStatisticRequest request = new PushMessageStatisticRequest();
                request.setBatchPush(pushStatistics.getBatchPush());
                request.setJobId(pushStatistics.getJobId());
                request.setType(pushStatistics.getType());
                NotificationLogic notificationLogic = new NotificationLogic(null);
                notificationLogic.pushMessageStatistic(request, new ZBJCallback<SetPushUserResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData responseData) {
                        // Only result code 0 deletes the record; any other code leaves it in the
                        // store for a later call to startService.
                        if(responseData.getResultCode()==0){
                            //上传成功 删除
                            GreenDaoHelper.getInstance().deletePushStatistics(pushStatistics);
                        }
                    }
                });
            }
        }
    }
}
