/*
 * Holds web service info text; getServiceInfo maps null to an empty string, never returning null.
 */
package com.alvatia.model.shop;

public class ServiceInfoWeb {
    private String serviceInfo ; //网页的服务信息

    public String getServiceInfo() {
        return serviceInfo == null ? "" : serviceInfo;
    }

    public void setServiceInfo(String serviceInfo) {
        this.serviceInfo = serviceInfo;
    }
}
