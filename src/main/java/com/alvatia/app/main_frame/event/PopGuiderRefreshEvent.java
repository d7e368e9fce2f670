/*
 * Empty marker event: its type alone is the signal, with no data.
 */
package com.alvatia.app.main_frame.event;

public class PopGuiderRefreshEvent {
}
