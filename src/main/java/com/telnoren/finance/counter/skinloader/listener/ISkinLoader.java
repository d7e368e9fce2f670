/*
 * Subject side of skin updates: it keeps observers and notifies all of them.
 */
package com.telnoren.finance.counter.skinloader.listener;

public interface ISkinLoader {
    public void attach(ISkinUpdate observer);
    public void detach(ISkinUpdate observer);
    public void notifySkinUpdate();
}
