/*
 * Routes a Handler message by its what code to one of two static UPTsmAddon calls, and returns
 * false for any other code so the Handler falls back to its own handleMessage.
 */
package com.unionpay.tsmservice.mi;

import android.os.Handler;
import android.os.Message;

final class UPTsmAddon$1 implements Handler.Callback
{
    final UPTsmAddon addon;

    UPTsmAddon$1(final UPTsmAddon addon) {
        this.addon = addon;
    }

    @Override
    public final synchronized boolean handleMessage(final Message message) {
        boolean handled = true;
        switch (message.what) {
            case 0: {
                UPTsmAddon.access$6400();
                break;
            }
            case 1: {
                UPTsmAddon.access$6900();
                break;
            }
            default: {
                handled = false;
                break;
            }
        }
        return handled;
    }
}
