/*
 * Marker posted on the EventBus when a community is chosen; it carries no data.
 */
package com.renratia.client.biz_space.event;

public class CommunityChooseEvent {
}
