/*
 * Holds the customer-service app key strings for the debug and production environments.
 */
package io.rong.servicekit;

public class CSConstant {

    /**
     * 调试环境KEY
     */
    public static final String CS_APP_KEY_DEBUG = "YOUR_CS_APP_KEY_DEBUG";
    /**
     * 正式环境KEY
     */
    public static final String CS_APP_KEY_PUB = "YOUR_CS_APP_KEY_PUB";
}
