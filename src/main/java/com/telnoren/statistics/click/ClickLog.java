/*
 * Holds one click event (page, element, device identifier, millisecond timestamp, app version) for
 * ZbjClickManager, which serializes it with ObjectOutputStream, stores it Base64-encoded in a
 * database row and rebuilds it before upload. The KEY_ and CITY constants hold the same strings
 * the manager writes as query parameter names.
 */
package com.telnoren.statistics.click;

import java.io.Serializable;

public class ClickLog implements Serializable {
    /**
     * Stored rows are read back with ObjectInputStream, so changing this value makes older rows
     * fail to deserialize, and doNextLog then deletes them.
     */
    private static final long serialVersionUID = 5042244779959880342L;
    private ZbjClickElement clickElement;
    private ZbjClickPage clickPage;
    private String imei;
    /**
     * Milliseconds; the upload URL sends it in seconds, e.g. 12345678 becomes 12345.
     */
    private long time;
    private String version;
    public static final String KEY_PLATFORM = "LCP";
    public static final String platform = "a";
    public static final String KEY_NAME = "LCN";
    public static final String KEY_VERSION = "LCV";
    public static final String KEY_IMEI = "IMEI";
    public static final String KEY_TIME = "LTS";
    public static final String CITY = "LCL";

    public ZbjClickPage getClickPage() {
        return this.clickPage;
    }

    public void setClickPage(ZbjClickPage clickPageRef) {
        this.clickPage = clickPageRef;
    }

    public ZbjClickElement getClickElement() {
        return this.clickElement;
    }

    public void setClickElement(ZbjClickElement clickElementRef) {
        this.clickElement = clickElementRef;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long timeRef) {
        this.time = timeRef;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getImei() {
        return this.imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
