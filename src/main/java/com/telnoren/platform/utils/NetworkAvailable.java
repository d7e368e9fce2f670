/*
 * Scans the network interfaces in the order the system lists them and returns the first IPv4
 * address it finds; context is not used.
 */
package com.telnoren.platform.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network helpers.
 */
public class NetworkAvailable {

    /**
     * The device's IPv4 address on its active network (the first up interface that is not the
     * loopback one), "" when it has none.
     */
    public static String getIp(Context context) {
        try {
            // Skips interfaces that are down or loopback, and within an interface skips IPv6 and
            // loopback addresses, so an interface with only IPv6 yields nothing. Any exception,
            // such as a null interface list, ends the scan with "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no network interfaces readable
        }
        return "";
    }
}
