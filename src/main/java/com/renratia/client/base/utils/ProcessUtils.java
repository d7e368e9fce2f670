package com.renratia.client.base.utils;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Process names, read from /proc.
 */
public class ProcessUtils {

    /**
     * The name of the process with this pid, or null when it cannot be read.
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String name = reader.readLine();
            return name == null ? null : name.trim().replace("\u0000", "");
        } catch (Exception e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
