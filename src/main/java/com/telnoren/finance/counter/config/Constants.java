/*
 * Holds shared constants: server response codes, real-name verification states, the device source
 * value and the request interface version. CODE_NOT_REAL and VERIFY_STAUTS_NOT_REAL carry the same
 * string, so one comparison matches both meanings. The misspelled names are the real identifiers
 * and must be used as written.
 */
package com.telnoren.finance.counter.config;

/**
 * Every String and int member here is a compile-time constant, so Java copies the values into
 * calling classes; changing one means recompiling those callers.
 */
public class Constants {

    /**
     * 返回响应码：请求成功
     */
    public  static final String CODE_SUCCESS = "SUCCESS";
    /**
     * 返回响应码：参数错误
     */
    public static final String CODE_PARAMETER_ERROR = "PARAMETER_ERROR";
    /**
     * 返回响应码：Session  已经失效, 用户需要登陆
     */
    public static final String CODE_SESSION_NULL = "SESSION_NULL";
    /**
     * 返回响应码：系统错误
     */
    public  static final String CODE_SYSTEM_ERROR = "SYSTEM_ERROR";
    /**
     * 返回响应码：签名错误
     */
    public static final String CODE_ILLEGAL_SIGN = "ILLEGAL_SIGN";
    /**
     * 返回响应码：登录失败
     */
    public static final String CODE_ILLEGAL_LOGIN = "ILLEGAL_LOGIN";
    /**
     * 返回响应码：持卡人未绑卡
     */
    public static final String CODE_NOT_BINGDING_BANKCARD = "NOT_BINGDING_BANKCARD";
    /**
     * 返回响应码：持卡人未设置支付密码
     */
    public static final String CODE_NOT_SET_PAYPWD = "NOT_SET_PAYPWD";
    /**
     * 返回响应码：验证码错误
     */
    public static final String CODE_VERIFY_CODE_FAIL = "VERIFY_CODE_FAIL";
    /**
     * 返回响应码：业务处理失败
     */
    public static final String CODE_BUSINESS_PROCESS_FAIL = "BUSINESS_PROCESS_FAIL";
    /**
     * 返回响应码：未实名
     */
    public static final String CODE_NOT_REAL = "NOT_REAL";

    //   ---------------------------------------

    public   static final String VERIFY_LOGIN_STATE_FAIL= "";
    /**
     * 实名状态 未实名
     */
    public static final String VERIFY_STAUTS_NOT_REAL = "NOT_REAL";
    /**
     * 实名状态 快速实名
     */
    public static final String VERIFY_STAUTS_FAST_REAL = "FAST_REAL";
    /**
     * 实名状态 正常实名
     */
    public static final String VERIFY_STAUTS_NORMAL_REAL = "NORMAL_REAL";
    /**
     * 实名状态 过期的实名
     */
    public static final String VERIFY_STAUTS_OVERDUE_REAL = "OVERDUE_REAL";
    /**
     * 系统来源设备号3
     */
    public static final int SYSTEM_DIVICE = 3;

    /**
     * 请求接口版本
     */
    public static final String REQUEST_VERSION = "1";

}
