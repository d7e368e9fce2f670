/*
 * Event object that carries a selection result as a public string array.
 */
package com.alvatia.app.order.event;

public class CaseSelectEvent {
    public String[] result;
}
