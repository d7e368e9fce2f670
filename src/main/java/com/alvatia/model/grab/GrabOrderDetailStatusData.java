package com.alvatia.model.grab;

import com.alvatia.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GrabOrderDetailStatusData implements Serializable {
    /**
     * The UID is fixed, so serialized instances stay readable after compatible field changes.
     * Changing it makes previously serialized objects fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -4944688270878759451L;

    /**
     * These fields are package-private, so code in the same package can read or set them without
     * the accessors.
     */
    String dstate;
    String statedesc;
    String controldesc;
    String countdown;
    int nodeStatus;
    String name;
    String nextdesc;
    String workquoteid;
    private String nextFollowDate;
    /**
     * The amounts are held as doubles, so decimal values such as 0.1 may not be stored exactly.
     */
    private double respondAmount;
    private boolean hasAddonsContract;
    private double needHostAmount;
    private double applyHostAmount;
    private double applyPayAmount;
    private double needPayAmount;
    private double canApplyAmount;
    private boolean current;
    private int refuseCount;
    private List<GrabButtonList> buttons;

    public String getNextFollowDate() {
        // A null value becomes an empty string here. getCountdown, getDstate and the other plain
        // string getters have no such fallback.
        if (nextFollowDate == null) return "";
        return nextFollowDate;
    }

    public void setNextFollowDate(String nextFollowDate) {
        this.nextFollowDate = nextFollowDate;
    }

    public double getRespondAmount() {
        return respondAmount;
    }

    public void setRespondAmount(double respondAmount) {
        this.respondAmount = respondAmount;
    }

    public boolean isHasAddonsContract() {
        return hasAddonsContract;
    }

    public void setHasAddonsContract(boolean hasAddonsContract) {
        this.hasAddonsContract = hasAddonsContract;
    }

    public double getNeedHostAmount() {
        return needHostAmount;
    }

    public void setNeedHostAmount(double needHostAmount) {
        this.needHostAmount = needHostAmount;
    }

    public double getApplyHostAmount() {
        return applyHostAmount;
    }

    public void setApplyHostAmount(double applyHostAmount) {
        this.applyHostAmount = applyHostAmount;
    }

    public double getApplyPayAmount() {
        return applyPayAmount;
    }

    public void setApplyPayAmount(double applyPayAmount) {
        this.applyPayAmount = applyPayAmount;
    }

    public double getNeedPayAmount() {
        return needPayAmount;
    }

    public void setNeedPayAmount(double needPayAmount) {
        this.needPayAmount = needPayAmount;
    }

    public double getCanApplyAmount() {
        return canApplyAmount;
    }

    public void setCanApplyAmount(double canApplyAmount) {
        this.canApplyAmount = canApplyAmount;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public String getSubstate() {
        return substate;
    }

    public void setSubstate(String substate) {
        this.substate = substate;
    }

    /**
     * Declared after its own accessors. Field placement has no effect on how Java resolves them.
     */
    String substate;

    public String getName() {
        if (name == null) return "";
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNodeStatus() {
        return nodeStatus;
    }

    public void setNodeStatus(int nodeStatus) {
        this.nodeStatus = nodeStatus;
    }

    public String getCountdown() {
        return countdown;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    public String getStatedesc() {
        return statedesc;
    }

    public void setStatedesc(String statedesc) {
        this.statedesc = statedesc;
    }

    public String getControldesc() {
        return controldesc;
    }

    public void setControldesc(String controldesc) {
        this.controldesc = controldesc;
    }

    public String getDstate() {
        return dstate;
    }

    public void setDstate(String dstate) {
        this.dstate = dstate;
    }

    public String getNextdesc() {
        return nextdesc;
    }

    public void setNextdesc(String nextdesc) {
        this.nextdesc = nextdesc;
    }

    public String getWorkquoteid() {
        return workquoteid;
    }

    public void setWorkquoteid(String workquoteid) {
        this.workquoteid = workquoteid;
    }

    /**
     * 倒计时
     */
    public int getCountdownI() {
        // The countdown string is parsed again on each call. For null or non-numeric text, the
        // result is whatever StringUtils.parseInt returns.
        return StringUtils.parseInt(getCountdown());
    }

    /**
     * 我的报名状态
     */
    public int getDstateI() {
        // Parses dstate the same way as getCountdownI, so its edge cases follow
        // StringUtils.parseInt.
        return StringUtils.parseInt(getDstate());
    }

    public int getSubstateI() {
        // Parses substate, which may be null when unset, through StringUtils.parseInt.
        return StringUtils.parseInt(getSubstate());
    }

    public long getWorkquoteidL() {
        // Uses parseLong rather than parseInt, so quote ids larger than the int range still
        // convert.
        return StringUtils.parseLong(getWorkquoteid());
    }

    public List<GrabButtonList> getButtons() {
        // When no buttons were set, a new empty list is returned and not stored. Anything added to
        // it is lost, so attach buttons through setButtons.
        if (buttons == null) {
            return new ArrayList<GrabButtonList>(0);
        }
        // Returns the live field list, so changes made by the caller also change this object.
        return buttons;
    }

    public void setButtons(List<GrabButtonList> buttons) {
        this.buttons = buttons;
    }

    public int getRefuseCount() {
        return refuseCount;
    }

    public void setRefuseCount(int refuseCount) {
        this.refuseCount = refuseCount;
    }

}
