/*
 * Response for the private-letter switch, fetched through the nested empty Request; the body holds
 * an icon, a description and the current on-off flag.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;

/** 私信开关：图标、说明，hasOpen 非 0 为开 */
public class GetPrivateLetterSwitchEntity extends ZbjBaseResponse {
    private String icon;
    public String getIcon() {
        return icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    private String desc;
    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    /**
     * An int rather than a boolean: any non-zero value reads as open, and a never-set field stays
     * 0, which reads as closed.
     */
    private int hasOpen;
    public int getHasOpen() {
        return hasOpen;
    }
    public void setHasOpen(int hasOpen) {
        this.hasOpen = hasOpen;
    }
    /** 读取私信开关 */
    public static class Request extends ZbjBaseRequest {
    }

}
