/*
 * Event carrying a tab index and a child index; both default to 0.
 */
package com.renratia.client.base.event;

/**
 * 切换底部按钮事件
 */
public class SwitchTabEvent {
    public int position;
    public int childPosition;
}
