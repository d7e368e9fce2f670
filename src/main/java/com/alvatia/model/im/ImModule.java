/*
 * Plain data holder for one module entry: a numeric id, an image url, a link url, a login type, a
 * name and two display type numbers. It extends no base class. String getters return an empty
 * string for null, so callers can show or compare them without null checks, and int fields read 0
 * when unset.
 */
package com.alvatia.model.im;

public class ImModule {
    private int moduleId;
    private String moduleImgUrl;
    private String moduleUrl;
    private int loginType;
    private String moduleName;
    private int displayType;
    private int subDisplayType;

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleImgUrl() {
        return moduleImgUrl == null ? "" : moduleImgUrl;
    }

    public void setModuleImgUrl(String moduleImgUrl) {
        this.moduleImgUrl = moduleImgUrl;
    }

    public String getModuleUrl() {
        return moduleUrl == null ? "" : moduleUrl;
    }

    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl;
    }

    /**
     * The login and display types are plain ints with no range check, and this class does not
     * define what their values mean.
     */
    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getModuleName() {
        return moduleName == null ? "" : moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getSubDisplayType() {
        return subDisplayType;
    }

    public void setSubDisplayType(int subDisplayType) {
        this.subDisplayType = subDisplayType;
    }
}
