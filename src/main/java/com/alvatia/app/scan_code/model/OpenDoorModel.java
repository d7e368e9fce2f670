/*
 * Plain holder for an office id and office type as two public int fields.
 */
package com.alvatia.app.scan_code.model;

public class OpenDoorModel {
    public int officeId;//自由工作空间
    public int officeType;//自由工作空间属性
}
