/*
 * Detail response carrying several derived flags. isOldBid reads source and isCloudTenOrder reads
 * version. isSumSendOrder is true when the ecrmTask mode is 17, or when isStrictSelection finds
 * mark 67 among the task's marks. isDataError limits which error codes count as failures. Flat
 * taskId, orderId, amount and title fields sit beside the nested ecrmTask, recmdinfo and ctTask.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

import java.io.Serializable;
import java.util.Iterator;

public class CRMDetailResponse extends BaseResponse implements Serializable {

    private boolean hasNew;

    /**
     * 来源 0：新需求，1：老需求
     */
    private int source;

    /**
     * 是否需要云客审核
     */
    private boolean cloudsAudit;

    private String upgradeUrl;

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    /**
     * True only for source 1; source 0 and any other value give false.
     */
    public boolean isOldBid() {
        return (source == 1);
    }

    public boolean isSumSendOrder() {
        // A null ecrmTask counts as mode 0, which cannot match 17. The result then depends only on
        // isStrictSelection, which also returns false for a null task.
        return ((ecrmTask == null ? 0 : ecrmTask.getMode()) == 17 || isStrictSelection());
    }

    public boolean isStrictSelection() {
        // Scans the marks in order and returns at the first 67. Null entries are skipped, so
        // unboxing cannot throw. For example, marks [3, null, 67] give true, while an empty or
        // null list gives false.
        if (ecrmTask != null && ecrmTask.getMarks() != null) {
            Iterator<Integer> iterator = ecrmTask.getMarks().iterator();
            while (iterator.hasNext()) {
                Integer mark = iterator.next();
                if (mark != null && mark == 67) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isCloudTenOrder() {
        // Compares version with 1, so the default of 0 gives false.
        return version == 1;
    }

    /**
     * Replaces the base check, so every code outside the three below is reported as a data error,
     * for example 1003 or -1.
     */
    @Override
    public boolean isDataError(int errCode) {
        // 0, 1002 and 1001 are not treated as data errors
        return (errCode != 0
                && errCode != 1002
                && errCode != 1001);
    }

    /**
     * 0：默认，非云十 1：云十
     */
    private int version = 0;
    /**
     * 云十新需求模版或内容
     */
    private CRMTask ecrmTask;
    /**
     * 推荐商家
     */
    private Recmdinfo recmdinfo;

    private CtTask ctTask;

    public CRMTask getEcrmTask() {
        return ecrmTask;
    }

    public void setEcrmTask(CRMTask ecrmTask) {
        this.ecrmTask = ecrmTask;
    }

    public Recmdinfo getRecmdinfo() {
        return recmdinfo;
    }

    public void setRecmdinfo(Recmdinfo recmdinfo) {
        this.recmdinfo = recmdinfo;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isCloudsAudit() {
        return cloudsAudit;
    }

    public void setCloudsAudit(boolean cloudsAudit) {
        this.cloudsAudit = cloudsAudit;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public CtTask getCtTask() {
        return ctTask;
    }

    public void setCtTask(CtTask ctTask) {
        this.ctTask = ctTask;
    }

    // Flat fields of the sum-send and cloud orders
    private long taskId;
    private long orderId;
    private String amount;
    private String title;

    public long getTaskId() {
    	return taskId;
    }

    public void setTaskId(long taskId) {
    	this.taskId = taskId;
    }

    public long getOrderId() {
    	return orderId;
    }

    public void setOrderId(long orderId) {
    	this.orderId = orderId;
    }

    public String getAmount() {
    	return amount;
    }

    public void setAmount(String amount) {
    	this.amount = amount;
    }

    public String getTitle() {
    	return title;
    }

    public void setTitle(String title) {
    	this.title = title;
    }
}
