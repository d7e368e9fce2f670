/*
 * Serializable set of five independent boolean requirements for a tender. Each is false unless
 * set, and the class enforces no dependency between them, so any combination can be stored.
 */
package com.alvatia.model.order;

import java.io.Serializable;

public class TenderCondition implements Serializable{
    
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize into
     * this class.
     */
    private static final long serialVersionUID = -2255515433399591869L;
    
    private boolean requireRealname;    // 是否需要实名
    private boolean requireMobile;      // 是否需要手机验证
    private boolean requireOriginal;   // 是否需要原创
    private boolean requireComplete;    // 是否需要交付完整
    private boolean requireMaintain;    // 是否需要维护
    
    /**
     * The accessors follow the JavaBean is/set naming, so bean-based tools see five boolean
     * properties named after the fields.
     */
    public boolean isRequireComplete() {
        return requireComplete;
    }
    public boolean isRequireMaintain() {
        return requireMaintain;
    }
    public boolean isRequireMobile() {
        return requireMobile;
    }
    public boolean isRequireOriginal() {
        return requireOriginal;
    }
    public boolean isRequireRealname() {
        return requireRealname;
    }
    public void setRequireComplete(boolean requireComplete) {
        this.requireComplete = requireComplete;
    }
    public void setRequireMaintain(boolean requireMaintain) {
        this.requireMaintain = requireMaintain;
    }
    public void setRequireMobile(boolean requireMobile) {
        this.requireMobile = requireMobile;
    }
    public void setRequireOriginal(boolean requireOriginal) {
        this.requireOriginal = requireOriginal;
    }
    public void setRequireRealname(boolean requireRealname) {
        this.requireRealname = requireRealname;
    }
    
}
