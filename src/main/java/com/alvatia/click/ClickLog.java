/*
 * Serializable record of one click: the page and element clicked, a long time and a version
 * string, along with short key constants for these fields.
 */
package com.alvatia.click;

import java.io.Serializable;

public class ClickLog implements Serializable
{
    /**
     * A fixed ID keeps stored instances readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 5042244779959880342L;

    public static final String KEY_PLATFORM = "LCP";
    public static final String KEY_NAME = "LCN";
    public static final String KEY_VERSION = "LCV";
    public static final String KEY_TIME = "LTS";

    /**
     * Fixed values paired with KEY_PLATFORM and KEY_NAME; they are shared constants, not stored
     * per instance.
     */
    public static final String platform = "a";
    public static final String name = "s";

    private ZbjClickPage clickPage;
    private ZbjClickElement clickElement;
    private long time;
    private String version;

    public ZbjClickPage getClickPage()
    {
        return clickPage;
    }

    public void setClickPage(ZbjClickPage clickPage)
    {
        this.clickPage = clickPage;
    }

    public ZbjClickElement getClickElement()
    {
        return clickElement;
    }

    public void setClickElement(ZbjClickElement clickElement)
    {
        this.clickElement = clickElement;
    }

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
}
