/*
 * Holds per-install user values and renders them as a query fragment that ZbjClickManager appends
 * to every upload URL. The manager builds one instance in init and changes the account and start
 * source afterwards; since the fragment is built at send time, each request carries the values
 * current when it is sent, not when the click happened.
 */
package com.telnoren.statistics.click;

import android.text.TextUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ClickUser implements Serializable {
    private static final String KEY_ACCOUNT = "UID";
    private static final String KEY_BD = "UC";
    private static final String KEY_IP = "LIP";
    private static final String KEY_STARTFORCE = "ULS";
    private static final String KEY_STARTTIME = "UIT";
    private static final String KEY_UUID = "UDID";
    /**
     * Values the start source takes; init sets "icon", and insertStarLog replaces it with whatever
     * string it is given.
     */
    public static final String startForce_lauch = "icon";
    public static final String startForce_notification = "notification";
    private static final long serialVersionUID = 3957220466366675047L;
    private String account;
    private String bd;
    private String installTime;
    private String ip;
    private String startForce;
    private String uuid;

    public ClickUser(String uuid, String account, String bd, String installTime, String startForce, String ip) {
        this.uuid = uuid;
        this.account = account;
        this.bd = bd;
        this.installTime = installTime;
        this.startForce = startForce;
        this.ip = ip;
    }

    /**
     * Every pair starts with '&', so the result is appended after the manager's own parameters.
     * UDID, UIT, UC and ULS are always written; UID and LIP only when non-empty. If an encode call
     * throws, nothing from this fragment reaches the URL.
     */
    public String createPath() throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        builder.append("&UDID=" + URLEncoder.encode(this.uuid, "utf-8"));
        if (!TextUtils.isEmpty(this.account)) {
            builder.append("&UID=" + URLEncoder.encode(this.account, "utf-8"));
        }
        // Not URL-encoded; it holds the seconds string from getInstallTime, e.g. "&UIT=12345".
        builder.append("&UIT=" + this.installTime);
        builder.append("&UC=" + URLEncoder.encode(this.bd, "utf-8"));
        builder.append("&ULS=" + URLEncoder.encode(this.startForce, "utf-8"));
        if (!TextUtils.isEmpty(this.ip)) {
            builder.append("&LIP=" + URLEncoder.encode(this.ip, "utf-8"));
        }
        return builder.toString();
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBd() {
        return this.bd;
    }

    public void setBd(String bd) {
        this.bd = bd;
    }

    public String getInstallTime() {
        return this.installTime;
    }

    public void setInstallTime(String installTime) {
        this.installTime = installTime;
    }

    public String getStartForce() {
        return this.startForce;
    }

    public void setStartForce(String startForce) {
        this.startForce = startForce;
    }

    public String getIp() {
        return this.ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
