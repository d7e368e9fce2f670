/*
 * A mutable bean for one API error report. It holds the interface address, the error text, the
 * parameters, and labels for key, type and project. All six are strings and null until their
 * setters run. No field is required or checked here, so whoever sends the report decides which
 * must be filled.
 */
package com.alvatia.log;

/**
 * 接口异常上报内容
 */
public class ZbjApiLog {

    private String logKey;
    private String interfaceUrl;
    private String error;
    private String param;
    private String type;
    private String project;

    public String getLogKey() {
        return logKey;
    }

    public void setLogKey(String logKey) {
        this.logKey = logKey;
    }

    public String getInterfaceUrl() {
        return interfaceUrl;
    }

    public void setInterfaceUrl(String interfaceUrl) {
        this.interfaceUrl = interfaceUrl;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }
}
