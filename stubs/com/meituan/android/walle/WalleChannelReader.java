// Stand-in for Walle (com.meituan.android.walle.WalleChannelReader): this build carries no channel, so getChannel returns null.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {

    public static String getChannel(Context context) {
        return null;
    }
}
