/*
 * Event with one public visibility flag that defaults to false.
 */
package com.renratia.client.base.event;

public class ShowMainActivityShadowEvent {

    public boolean visible = false;  //默认为false不可见，true为可见
}
