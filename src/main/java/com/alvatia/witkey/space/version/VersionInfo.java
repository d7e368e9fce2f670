/*
 * Upgrade details: version string, introduction text, upgrade type code and download URL;
 * updateType is boxed, so it may be null.
 */
package com.alvatia.witkey.space.version;

import java.io.Serializable;

public class VersionInfo implements Serializable{

    /**
     * 版本号
     */
    public String appVersion;

    /**
     * 升级介绍信息
     */
    public String introduction;

    /**
     * 升级类型
     */
    public Integer updateType;

    /**
     * download_url
     */
    public String downloadUrl;
}
