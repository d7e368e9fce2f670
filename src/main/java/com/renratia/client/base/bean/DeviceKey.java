/*
 * Single shared holder for the client identity values that every request sends as the x-dk header.
 * ZworkSettings.init fills it in the main process, and RenraTiaBaseRequest serialises its public
 * fields to JSON at build time, so they read null or 0 until init has run.
 */
package com.renratia.client.base.bean;

public class DeviceKey {

    private static DeviceKey me;

    public String imei;
    public String phone_type;
    public int phone_os_version;
    public String client_version;
    public String device_key;
    public String soft_from;
    public int client_type;


    private DeviceKey() {

    }

    public static DeviceKey getInstance() {
        if (me == null) {
            synchronized (DeviceKey.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (me == null) {
                    me = new DeviceKey();
                }
            }
        }
        return me;
    }


    public void init(String imei,
                     String phone_type,
                     int phone_os_version,
                     String client_version,
                     String device_key,
                     String soft_from,
                     int client_type) {

        this.imei = imei;
        this.phone_type = phone_type;
        this.phone_os_version = phone_os_version;
        this.client_version = client_version;
        this.device_key = device_key;
        this.soft_from = soft_from;
        this.client_type = client_type;
    }

}
