/*
 * Serializable holder of user and launch details for click tracking, with a key constant for each
 * field and two constants for the launch source.
 */
package com.alvatia.click;

import java.io.Serializable;

public class ClickUser implements Serializable
{
    private static final long serialVersionUID = 3957220466366675047L;

    public static final String KEY_UUID = "UDID";
    public static final String KEY_BD = "UC";
    public static final String KEY_ACCOUNT = "UID";
    public static final String KEY_STARTTIME = "UIT";
    public static final String KEY_STARTFORCE = "ULS";

    /**
     * Candidate values for startForce: a launch from the icon or from a notification.
     */
    public static final String startForce_lauch = "icon";
    public static final String startForce_notification = "notification";

    private String uuid;
    private String bd;
    private String account;
    private String installTime;
    private String startForce;

    /**
     * Arguments come in the order uuid, account, bd, installTime, startForce, which differs from
     * the field declaration order. All five are Strings, so a swapped pair still compiles; check
     * positions when calling.
     */
    public ClickUser(String uuid, String account, String bd,
            String installTime, String startForce)
    {
        this.uuid = uuid;
        this.account = account;
        this.bd = bd;
        this.installTime = installTime;
        this.startForce = startForce;
    }

    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    public String getAccount()
    {
        return account;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public String getBd()
    {
        return bd;
    }

    public void setBd(String bd)
    {
        this.bd = bd;
    }

    public String getInstallTime()
    {
        return installTime;
    }

    public void setInstallTime(String installTime)
    {
        this.installTime = installTime;
    }

    public String getStartForce()
    {
        return startForce;
    }

    public void setStartForce(String startForce)
    {
        this.startForce = startForce;
    }

}
