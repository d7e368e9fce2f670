/*
 * Event type with no fields, so receivers learn only that it was sent.
 */
package com.alvatia.witkey.forum.event;

public class SalonEvent {
}
