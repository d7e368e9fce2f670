/*
 * Names the clicked element by an EN and an EC value and renders them as a query fragment for the
 * upload URL; it is Serializable because it travels inside a stored ClickLog.
 */
package com.telnoren.statistics.click;

import android.text.TextUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ZbjClickElement implements Serializable {
    public static final String ICON = "icon";
    public static final String NOTIFICATION = "notification";
    private static final long serialVersionUID = 626620691140938437L;
    private String ecValue;
    private String enValue;
    private static final String KEY_EN = "EN";
    private static final String KEY_EC = "EC";

    /**
     * The first argument becomes the EN value, the second the EC value.
     */
    public ZbjClickElement(String name, String content) {
        this.enValue = name;
        this.ecValue = content;
    }

    /**
     * Each pair is written only when non-empty: ("icon", null) yields "&EN=icon", and two empty
     * values yield "".
     */
    public String createPath() throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(this.enValue)) {
            builder.append("&EN=" + URLEncoder.encode(this.enValue, "utf-8"));
        }
        if (!TextUtils.isEmpty(this.ecValue)) {
            builder.append("&EC=" + URLEncoder.encode(this.ecValue, "utf-8"));
        }
        return builder.toString();
    }

    public String getEnValue() {
        return this.enValue;
    }

    /**
     * Sets the EN value returned by getEnValue.
     */
    public void setName(String enValue) {
        this.enValue = enValue;
    }

    public String getEcValue() {
        return this.ecValue;
    }

    public void setEcValue(String ecValue) {
        this.ecValue = ecValue;
    }
}
