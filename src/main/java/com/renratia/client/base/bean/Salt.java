/*
 * Singleton holding the server salt and a server time that keeps advancing locally. setTime stores
 * the server time along with the elapsed-realtime reading at that moment. getTime adds the elapsed
 * time since then: set 5000 at elapsed 100, then read at elapsed 400, gives 5300. isNull stays
 * true until both a nonzero time and a salt are set.
 */
package com.renratia.client.base.bean;

import android.os.SystemClock;
import android.text.TextUtils;

/**
 * <p>
 * 服务器 salt
 * </p>
 */
public class Salt {
    private static Salt instance = new Salt();
    private String salt = "";
    private long time;

    private long holdTime;

    public static Salt getInstance() {
        return instance;
    }

    public static boolean isNull() {
        return instance.time == 0 || TextUtils.isEmpty(instance.salt);
    }

    public long getTime() {
        return time + SystemClock.elapsedRealtime() - holdTime;
    }

    public void setTime(long time) {
        this.time = time;
        this.holdTime = SystemClock.elapsedRealtime();
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }
}
