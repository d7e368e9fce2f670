/*
 * Process-wide mutable settings kept in public static fields. They cover logging and decryption
 * switches, gateway time values, location strings, API endpoints and screen density, and other
 * code assigns and reads them.
 */
package com.alvatia.config;

public class ZbjConfig {

    public static boolean DEBUG = false; // log控制
    public static boolean ENCRYPT = false; // json解密控制
    //从java网关取得的时间戳
    public static long localtime = 0;
    //从java网关取得的系统时间
    public static String systime = null;
    //java时间戳
    public static long javaLocaltime = 0;
    //java系统时间
    public static long javaSystime = 0;
    public static String latitude;
    public static String longitude;

    public static String APPSIGN;
    public static String JAVA_API_URL;
    public static String PHP_API_URL;
    public static String CLICK_URL = "http://click.log.example:80/";

    public static int DENSITY;

}
