package com.renratia.client.base.event;

/**
 * Description:空间、动态发布事件总线
 */

public class DynamicPubEvent {

}
