/*
 * Flat set of result codes and messages with the same numbers as ZBJResponseCode, e.g. server
 * error is 2 in both. It adds an "other error" message and code 7.
 */
package com.alvatia.net;

/**
 * Success is 0 and failures run from 1 to 7; every failure code except business error 4 has a
 * matching message string here.
 */
public class ZbjBaseNetResult {
    /**
     * 网络成功
     */
    public static final int RESULT_OK = 0;

    /**
     * 网络错误（webError），
     */
    public static final String SERVER_ERROR = "服务器不小心跑到火星上了，请稍后重试";
    /**
     * 其他错误
     */
    public static final String OTHER_ERROR = "其他错误";

    /**
     * 网络错误（Exception错误）
     */
    public static final String NET_ERROR = "网络出问题了，请检查网络";

    /**
     * 数据错误
     */
    public static final String DATA_ERROR = "数据出问题了，请稍后重试";

    /**
     * 数据解密失败
     */
    public static final String DECRYPT_ERROR = "数据解密失败";

    /**
     * 密钥过期
     */
    public static final String SIGN_ERROR = "密钥过期";

    /**
     * 业务异常
     */
    public static final int RESULT_BS_ERROR = 4;

    /**
     * 网络错误
     */
    public static final int RESULT_NET_ERROR = 1;
    /**
     * 服务器错误
     */
    public static final int RESULT_SERVER_ERROR = 2;
    /**
     * 数据错误
     */
    public static final int RESULT_DATA_ERROR = 3;
    /**
     * 数据解密失败
     */
    public static final int RESULT_DECRYPT_ERROR = 5;

    /**
     * 密钥过期
     */
    public static final int RESULT_SIGN_ERROR = 6;

    /**
     * 其他错误
     */
    public static final int RESULT_OTHER_ERROR = 7;
}
