/*
 * Holds six independent yes/no requirements for a tender, each false until set, and exposes them
 * only through is/set accessors; TaskInfoJava carries a list of these. Nothing here combines or
 * validates the flags, so any rule about which of them must hold together belongs to the caller.
 */
package com.alvatia.witkey.model.taskinfo;

import java.io.Serializable;

public class TenderCondition implements Serializable {
    private static final long serialVersionUID = -2255515433399591869L;

    /**
     * Primitive booleans cannot be null, so a requirement absent from the source data reads the
     * same as one explicitly set to false.
     */
    private boolean requireComplete;
    private boolean requireJoinMall;
    private boolean requireMaintain;
    private boolean requireMobile;
    private boolean requireOriginal;
    private boolean requireRealname;

    public boolean isRequireComplete() {
        return requireComplete;
    }

    public boolean isRequireJoinMall() {
        return requireJoinMall;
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

    public void setRequireJoinMall(boolean requireJoinMall) {
        this.requireJoinMall = requireJoinMall;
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
