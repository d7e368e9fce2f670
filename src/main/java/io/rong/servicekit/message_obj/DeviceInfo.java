/*
 * Carries two integer settings for a message, starting from the defaults cid 101 and fromSource 4
 * until a setter changes them.
 */
package io.rong.servicekit.message_obj;

/**
 * @Description: 其他相关信息
 */
public class DeviceInfo {

    private int cid = 101;
    private int fromSource = 4;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getFromSource() {
        return fromSource;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }
}
