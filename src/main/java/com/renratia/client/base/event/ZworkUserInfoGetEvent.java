/*
 * Field-less event class; subscribers react to its type alone.
 */
package com.renratia.client.base.event;

public class ZworkUserInfoGetEvent {
}
