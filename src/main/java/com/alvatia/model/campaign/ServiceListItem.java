/*
 * Bean for one recommended service in the service signup list, carrying display text, price,
 * sales, timing, state codes and two display flags. Values are stored as given, with no checks or
 * derived fields. The two flags are set independently of checkState, activityState and
 * applicationExit, so callers must keep them consistent.
 */
package com.alvatia.model.campaign;

/**
 * @describe 我的报名-服务报名 推荐服务列表对象
 */

public class ServiceListItem {

    private String amount;// 价格
    private String imgurl;// 图片
    private int sales;// 销量
    private String subject;// 标题
    private String unit;// 单位
    private boolean showCheckingFlag; //是否显示审核中flag;
    private boolean clickSignFlag; //是否显示报名可点击flag;
    private int checkState; // 审核状态
    private String startTime; // 开始时间
    private int activityState; // 活动状态
    private int applicationExit; // 退出状态
    private String editorNote; // 编辑报名内容
    private String endTime; // 结束时间
    private int freezingPeriod; // 冻结期
    private String refundId; // 退出服务id
    private int serviceId; // 服务id
    private String serviceIntroduction; // 服务介绍
    private String amountApp;//app内价格

    /**
     * amount and amountApp are separate strings, and nothing here picks one of them for display.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountApp() {
        return amountApp;
    }

    public void setAmountApp(String amountApp) {
        this.amountApp = amountApp;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Defaults to false, so a freshly built item shows no checking marker until this is set.
     */
    public boolean getShowCheckingFlag() {
        return showCheckingFlag;
    }

    public void setShowCheckingFlag(boolean showCheckingFlag) {
        this.showCheckingFlag = showCheckingFlag;
    }

    /**
     * Defaults to false until set, independent of any state code.
     */
    public boolean getClickSignFlag() {
        return clickSignFlag;
    }

    public void setClickSignFlag(boolean clickSignFlag) {
        this.clickSignFlag = clickSignFlag;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getActivityState() {
        return activityState;
    }

    public void setActivityState(int activityState) {
        this.activityState = activityState;
    }

    public int getApplicationExit() {
        return applicationExit;
    }

    public void setApplicationExit(int applicationExit) {
        this.applicationExit = applicationExit;
    }

    public String getEditorNote() {
        return editorNote;
    }

    public void setEditorNote(String editorNote) {
        this.editorNote = editorNote;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * freezingPeriod is an int here, against a long in GetNavigationServiceListModel.
     */
    public int getFreezingPeriod() {
        return freezingPeriod;
    }

    public void setFreezingPeriod(int freezingPeriod) {
        this.freezingPeriod = freezingPeriod;
    }

    /**
     * refundId is a String here, as in CampaignApplyQuitRequest, while CampaignShopApplyDelRequest
     * takes it as an int, so passing it on needs a conversion.
     */
    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    /**
     * serviceId and sales are ints here, whereas GetNavigationServiceListModel stores them as
     * longs, so copying from that model needs a narrowing cast.
     */
    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceIntroduction() {
        return serviceIntroduction;
    }

    public void setServiceIntroduction(String serviceIntroduction) {
        this.serviceIntroduction = serviceIntroduction;
    }
}
