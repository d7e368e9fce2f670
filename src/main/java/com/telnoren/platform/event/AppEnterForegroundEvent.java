package com.telnoren.platform.event;

/**
 * Posted on the EventBus when the app comes back to the foreground (its first screen starts
 * again after all were stopped).
 */
public class AppEnterForegroundEvent {
}
