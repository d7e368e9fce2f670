/*
 * Plain data holder for one module entry: numeric id, image URL, target URL, login type, name,
 * display type and sub display type, used as the element type of ImModuleConfigResponse.
 */
package com.alvatia.witkey.im.module.im;

public class ImModule {
    private int moduleId;
    private String moduleImgUrl;
    private String moduleUrl;
    private int loginType; //登陆方式
    private String moduleName;
    private int displayType;
    private int subDisplayType;

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * The three string getters (image URL, URL, name) return an empty string for null, while the
     * four int fields read 0 when unset.
     */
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


    /**
     * No code here ties subDisplayType to displayType; each is set and read on its own.
     */
    public int getSubDisplayType() {
        return subDisplayType;
    }

    public void setSubDisplayType(int subDisplayType) {
        this.subDisplayType = subDisplayType;
    }


}
