package com.alvatia.witkey.MessageBox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.IZBJFaceCallback;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.utils.ZBJRealNameUtils;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.event.SwitchTabEvent;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.MessageBox.adapter.MessageListAdapter;
import com.alvatia.witkey.MessageBox.model.NoticeItem;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知列表 ItemClick 处理类
 */
public class HandleItemClickImpl implements HandleItemClickListener {
    @Override
    public void handleItemClicked(Context context, MessageListAdapter.ViewHolder holder, NoticeItem noticeItem) {
        if (noticeItem.getType() != null) {
            if (noticeItem.getType().containsKey("1")) {//进入任务首页 1
                if (!TextUtils.isEmpty(noticeItem.getType().get("1"))) {
                    toOrderDetailPage(context, noticeItem);
                }
            } else if (noticeItem.getType().containsKey("2") || noticeItem.getType().containsKey("3")) {// 2: 进入实名验证(无待办项) 3: 进入实名验证(待办项)
                toRealName(context,noticeItem);
            } else if (noticeItem.getType().containsKey("203")) { // 203 进入 CRM 任务详情
                if (!TextUtils.isEmpty(noticeItem.getType().get("203"))) {
                    goToGradOrderDetail(context, noticeItem);
                }
            } else if (noticeItem.getType().containsKey("6001")) { // 6001 进入IM ConversationList页面
                goIMList(context, noticeItem);
            } else if (noticeItem.getType().containsKey("6002")) { // 6002 查看活动详情
                goNoticeDetailWeb(context, noticeItem);
            } else if (noticeItem.getType().containsKey("6003")) { // 6003 打开个人主页
                goUserHomePage();
            } else if (noticeItem.getType().containsKey("6004")) { // 6004 进入主空间
                goHomeSpace();
            } else if (noticeItem.getType().containsKey("6005")) { // 6005 进入社区首页
                goCommunity();
            } else if (noticeItem.getType().containsKey("6007")) { // 6007 进活动专区
                goNoticeDetailWeb(context,noticeItem);
            } else if (noticeItem.getType().containsKey("6008")) { // 6008 查看我的预约单
                forwordSubscrbleList(context, noticeItem);
            } else if (noticeItem.getType().containsKey("6009")) { // 6009 查看保障记录
                forwordQualityGuaranteeRecord(context,noticeItem);
            } else if (noticeItem.getType().containsKey("6010")) { // 6010 查看需求详情
                fowordDemandDetail(context,noticeItem);
            } else if (noticeItem.getType().containsKey("6011")) { // 6011 进入保证金页面
                goDeposit(context,noticeItem);
            } else if (noticeItem.getType().containsKey("6012")) { // 6012 进入会员中心页面
                goMemberCenter();
            } else if (noticeItem.getType().containsKey("6013")) { // 6013 进入工具箱页面
                goToolMarket(noticeItem);
            } else if (noticeItem.getType().containsKey("6014")) { // 6014 进入充值中心页面
                goRecharge(noticeItem);
            } else if (noticeItem.getType().containsKey("6015")) { // 6015 进入服务规则页面
                goRule(noticeItem);
            } else if (noticeItem.getType().containsKey("6016")) { // 6016 跳转我的意见反馈页面
                goMyFeedback();
            }else {
                ToastUtils.show(context, "暂不支持该类型跳转");
            }
        }
    }

    /**
     * 进入任务首页 1
     *
     * @param context
     * @param noticeItem
     */
    private void toOrderDetailPage(Context context, NoticeItem noticeItem) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("inbox_list", noticeItem.getLetterId() + ""));
        try {
            String taskId = noticeItem.getType().get("1");
            if (!TextUtils.isEmpty(taskId)) {
                //任务详情页
                ARouter.getInstance().build("/app/OrderDetailActivity").withString("task_id", taskId).navigation();
            } else {
                Toast.makeText(context, "参数错误 1016", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e){
            Toast.makeText(context, "参数错误 1015", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 进入个人主页 6003
     */
    private void goUserHomePage() {
        if (UserCache.getInstance().getUser() != null) {
            if (UserCache.getInstance().getUser() != null) {
                UserInfo user = UserCache.getInstance().getUser();
                int isSubUser = UserCache.getInstance().isSubAccount() ? 1 : 0;
                ARouter.getInstance().build("/bundle_mine/user_home_page")
                        .withString("userId", user.getUser_id())
                        .withInt("isSubUser", isSubUser)
                        .navigation();
            }
        }
    }

    /**
     * 查看活动详情 6002 & 活动专区 6007
     *
     * @param context
     * @param noticeItem
     */
    private void goNoticeDetailWeb(Context context, NoticeItem noticeItem) {

        try {
            JSONObject jsonObject = new JSONObject(noticeItem.getJumpParamJson());
            Intent intent = new Intent(context, NoticeDetailWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", jsonObject.optString("url"));
            intent.putExtras(bundle);
            context.startActivity(intent);
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("inbox_list", jsonObject.optString("url")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入社区首页 6005
     */
    private void goCommunity() {
        ARouter.getInstance().build("/app/order_new_web").withString("url", Config.COMMUNITY_URL + "/#/communityList").navigation();
    }

    /**
     * 切换到主空间 tab 6004
     */
    private void goHomeSpace() {
        SwitchTabEvent switchTabEvent = new SwitchTabEvent();
        switchTabEvent.position = 3;
        EventBus.getDefault().post(switchTabEvent);
    }

    /**
     * 进入实名验证(无待办项) 2 &
     * 进入实名验证(待办项) 3
     *
     * @param context
     * @param noticeItem
     */
    private void toRealName(Context context, NoticeItem noticeItem) {
        ZBJRealNameUtils.getInstance().doZBJRealName(context, new IZBJFaceCallback() {
            @Override
            public void onSuccess() {
                UserInfo userInfo = UserCache.getInstance().getUser();
                if (userInfo != null) {
                    userInfo.setRealstatus(2);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSessionIDInvalid() {

            }

            @Override
            public void onFailed(int realStatus) {

            }
        });
    }

    /**
     * 进入 CRM 任务详情 203
     *
     * @param context
     * @param noticeItem
     */
    private void goToGradOrderDetail(Context context, NoticeItem noticeItem) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("inbox_list", noticeItem.getType().get("203")));
        ARouter.getInstance()
                .build("/app/CRMActivity")
                .withLong("task_id", Long.parseLong(noticeItem.getType().get("203")))
                .navigation();
    }

    /**
     * 进入IMList 6001
     *
     * @param context
     * @param noticeItem
     */
    private void goIMList(Context context, NoticeItem noticeItem) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("inbox_list", noticeItem.getLetterId() + ""));
        ARouter.getInstance().build("/bundle_im/ConversationListDynamicActivity").navigation();
    }

    /**
     * 查看我的预约单 6008
     *
     * @param context
     * @param noticeItem
     */
    private void forwordSubscrbleList(Context context, NoticeItem noticeItem) {
        ARouter.getInstance().build("/my/reservation").navigation();
    }

    /**
     * 查看保障记录 6009
     *
     * @param context
     * @param noticeItem
     */
    private void forwordQualityGuaranteeRecord(Context context, NoticeItem noticeItem) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(noticeItem.getJumpParamJson());
            ARouter.getInstance().build("/bundle_mine/CommonWebActivity").withString("url", jsonObject.optString("url")).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查看需求详情 6010
     *
     * @param context
     * @param noticeItem
     */
    private void fowordDemandDetail(Context context, NoticeItem noticeItem) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(noticeItem.getJumpParamJson());
            ARouter.getInstance().build("/app/order_new_web").withString("url", jsonObject.optString("url")).navigation();
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("inbox_list",jsonObject.optString("url")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取url
     * @param noticeItem
     * @return
     */
    private String getURLOnly(NoticeItem noticeItem){
        String url = null;
        try {
            JSONObject jsonObject = new JSONObject(noticeItem.getJumpParamJson());
            url = jsonObject.optString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
    /**
     * 进入保证金页面 6011
     */
    private void goDeposit(Context context,NoticeItem noticeItem){
        String url = getURLOnly(noticeItem);
        if (!TextUtils.isEmpty(url))
            ARouter.getInstance().build("/app/order_new_web").withString("url", url).navigation();
    }

    /**
     * 进入会员中心 6012
     */
    private void goMemberCenter(){
        ARouter.getInstance().build("/bundle_mine/menbercenter").navigation();
    }
    /**
     * 进入工具箱 6013
     */
    private void goToolMarket(NoticeItem noticeItem){
        String url = getURLOnly(noticeItem);
        if (!TextUtils.isEmpty(url))
            ARouter.getInstance().build("/bundle_mine/CommonWebActivity").withString("url",url).withBoolean("isZwork",true).navigation();
    }

    /**
     * 进入充值中心 6014
     */
    private void goRecharge(NoticeItem noticeItem){
        String url = getURLOnly(noticeItem);
        if (!TextUtils.isEmpty(url))
            ARouter.getInstance().build("/bundle_mine/CommonWebActivity").withString("url",url).withBoolean("isZwork",true).navigation();
    }

    /**
     * 进入服务规则 6015
     */
    private void goRule(NoticeItem noticeItem){
        String url = getURLOnly(noticeItem);

        if (!TextUtils.isEmpty(url))
            ARouter.getInstance().build("/bundle_mine/CommonWebActivity").withString("url",url).withBoolean("isZwork",true).navigation();
    }
    /**
     * 跳转我的意见反馈页面 6016
     */
    private void goMyFeedback(){
        ARouter.getInstance().build("/bundle_mine/mine_myfeedback").navigation();
    }

}
