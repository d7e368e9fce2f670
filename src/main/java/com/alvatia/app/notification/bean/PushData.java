/*
 * Carries one push message's fields, and lets callers read its message type, target page id and
 * extra jump data. The int constants are the known values for jumpType (JUMPTYPE_*) and for type
 * (TYPE_*). The two sets reuse numbers such as 1, so a value only has meaning next to the field it
 * was read from.
 */
package com.alvatia.app.notification.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

@SuppressWarnings("UnusedDeclaration")
public class PushData {

    /**
     * Page targets, compared against jumpType.
     */
    public static final int JUMPTYPE_TASKDETAIL = 1;
    public static final int JUMPTYPE_REALNAME = 2;
    public static final int JUMPTYPE_REALNAME_DELAY = 3;

    public static final int JUMPTYPE_GRAB_DETAIL = 203;  //抢单详情
    public static final int JUMPTYPE_CONSUME_ORDER_DETAIL = 6007;  //消耗项目
    public static final int JUMPTYPE_DEMAND_DETAIL = 6010;//予约项目

    public static final int JUMPTYPE_NOTICE_LIST = 6000;
    public static final int JUMPTYPE_QUALITY_GUARANTEE_RECORD = 6009;//品质赔付记录页面
    public static final int JUMPTYPE_SUBSCRIBE_LIST = 6008;
    public static final int JUMPTYPE_PRIVATE_LETTER = 6006;  //私信
    public static final int JUMPTYPE_DEPOSIT = 6011;//保证金
    public static final int JUMPTYPE_MEMBERCENTER = 6012;//会员中心
    public static final int JUMPTYPE_TOOLSMARKET = 6013;//工具超市
    public static final int JUMPTYPE_RECHARGE = 6014;//余额充值
    public static final int JUMPTYPE_RULE = 6015;// 规则
    public static final int JUMPTYPE_MYFEEDBACK = 6016;// 我的意见反馈

    public static final int JUMPTYPE_ACTIVE_DETAIL = 6002;//活动详情页面
    public static final int JUMPTYPE_IM = 6001;//群组IM

    /**
     * Message kinds, compared against type; this 1 and JUMPTYPE_TASKDETAIL share a value but
     * belong to different fields.
     */
    public static final int TYPE_MESSAGE_DETAIL = 1;
    public static final int TYPE_MESSAGE_DETAIL_E = 8; //跳转到私信对话的页面，企业站
    public static final int TYPE_ORDER_FINAL = 4; //跳转到个人项目的订单中心
    public static final int TYPE_WEB_LOGIN = 3;  //跳转到登录webView
    public static final int TYPE_WEB_UNLOGIN = 7; //跳转到非登录的webView
    public static final int TYPE_TRADE_ALERT = 100;  //交易提醒

    public static final int TYPE_PC_LOGIN_CONFIRM = 101;//PC扫码登录确认

    private int type;//消息类型
    private int jobId; //jobid
    private String head;//标题
    private String jumpParameters;//扩展字段
    private int jumpType;//页面id
    /**
     * task_id and taskId are separate fields with their own accessors; setting one never fills the
     * other.
     */
    private String task_id; //某类消息特有的字段
    private String loginKey;  //登录key
    private String tradeAlertType; //交易提醒类型  1000 交易提醒
    private boolean batchPush;//是否是推广消息
    private String url;
    private String taskId;

    /**
     * Zero, the int default when no job id was set, is read as having no job.
     */
    public boolean hasJobId() {
        return jobId != 0;
    }

    /**
     * Calling equals on the constant makes a null tradeAlertType return false instead of throwing.
     */
    public boolean isTradeAlerType() {
        return "1000".equals(tradeAlertType);
    }

    public boolean isBatchPush() {
        return batchPush;
    }

    public void setBatchPush(boolean batchPush) {
        this.batchPush = batchPush;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getTradeAlertType() {
        return tradeAlertType;
    }

    public void setTradeAlertType(String tradeAlertType) {
        this.tradeAlertType = tradeAlertType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpParameters() {
        return jumpParameters;
    }

    public void setJumpParameters(String jumpParameters) {
        this.jumpParameters = jumpParameters;
    }

    /**
     * Parses jumpParameters afresh on every call into a new PushDataParam, or returns null when
     * the string is null or empty; malformed JSON makes Gson throw.
     */
    public PushDataParam getJumpParam() {
        return TextUtils.isEmpty(jumpParameters) ? null : new Gson().fromJson(jumpParameters, PushDataParam.class);
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
