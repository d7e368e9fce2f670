// Stand-in for the dfp device-fingerprint SDK (FRMS): a local device id, no risk-control server.
package cn.com.dorrario.dfp.android;

import android.content.Context;
import android.provider.Settings;

import cn.com.dorrario.dfp.android.obj.ex.InternalException;
import cn.com.dorrario.dfp.android.obj.ex.InvalidStateException;
import cn.com.dorrario.dfp.android.obj.ex.TimeoutException;

import java.util.UUID;

/**
 * startup(context) once, then get() answers the device fingerprint: a name-based UUID of the
 * device's ANDROID_ID and package, the same on every call.
 */
public class FRMS {

    private static final FRMS INSTANCE = new FRMS();

    private String url;
    private int retryCount;
    private long retryInterval;
    private String fingerprint;

    public static FRMS getInstance() {
        return INSTANCE;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public String getURL() {
        return url;
    }

    public void setFailPolicy(int retryCount, long retryInterval) {
        this.retryCount = retryCount;
        this.retryInterval = retryInterval;
    }

    public synchronized void startup(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        fingerprint = UUID.nameUUIDFromBytes((androidId + "/" + context.getPackageName()).getBytes()).toString();
    }

    public String get() throws TimeoutException, InternalException, InvalidStateException {
        return get(0);
    }

    /**
     * @throws InvalidStateException before startup
     */
    public synchronized String get(long timeoutMillis) throws TimeoutException, InternalException, InvalidStateException {
        if (fingerprint == null) {
            throw new InvalidStateException("FRMS.startup has not been called");
        }
        return fingerprint;
    }
}
