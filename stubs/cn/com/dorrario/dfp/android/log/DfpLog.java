// Stand-in for the dfp device-fingerprint SDK's log.
package cn.com.dorrario.dfp.android.log;

import android.util.Log;

public class DfpLog {
    private static final String TAG = "DFP";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
