/*
 * Declares one no-argument callback method that implementers supply to receive a completion
 * signal.
 */
package io.rong.servicekit.listener;

public interface OnGetHistoryMessagesFinishedListener {

    public void onGetHistoryMessagesFinishedLisenter();
}
