package com.telnoren.platform.event;

/**
 * App更新事件
 */

public class VersionUpdateEvent {
}
