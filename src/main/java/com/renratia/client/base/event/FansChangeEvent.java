/*
 * Event carrying a byte source code; FromPage lists 1 and 2, while an unset field stays 0.
 */
package com.renratia.client.base.event;

public class FansChangeEvent {
    public interface FromPage{
        byte fans = 1;
        byte care = 2;
    }
    private byte from;

    public FansChangeEvent() {
    }

    public byte getFrom() {
        return from;
    }

    public void setFrom(byte from) {
        this.from = from;
    }
}
