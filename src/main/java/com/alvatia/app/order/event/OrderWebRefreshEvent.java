/*
 * Event class with no fields, so only its type can carry meaning.
 */
package com.alvatia.app.order.event;

public class OrderWebRefreshEvent {
}
