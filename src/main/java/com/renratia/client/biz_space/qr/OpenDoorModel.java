/*
 * Plain data holder with a public officeId and officeType and no behavior.
 */
package com.renratia.client.biz_space.qr;

public class OpenDoorModel {
    /**
     * 门禁号
     */
    public int officeId;
    /**
     * 门禁类型
     */
    public int officeType;
}
