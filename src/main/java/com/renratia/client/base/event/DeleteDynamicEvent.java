/*
 * Event object carrying two public int fields, dyId and type, read and written directly.
 */
package com.renratia.client.base.event;

/**
 * 删除动态
 */
public class DeleteDynamicEvent {

    public int dyId;
    public int type;
}
