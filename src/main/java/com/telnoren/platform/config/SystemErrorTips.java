/*
 * Keeps the error codes as strings, each named after its own digits, running from 1000 through
 * 1028 with no gaps, with a note beside each on the message it stands for. The first codes cover
 * transport and parsing failures; the later ones cover login, permission and task state.
 */
package com.telnoren.platform.config;

/**
 * 错误提示语
 */
public class SystemErrorTips {
    /**
     * The codes are Strings, not ints, so comparisons need equals, and a switch over them must be
     * a string switch.
     */
    public static final String http_err_1000 = "1000";  // 网络异常,请检查网络.
    public static final String http_err_1001 = "1001";  // 服务器错误,请稍后重试
    public static final String http_err_1002 = "1002";  // 请求失败,请检查网络
    public static final String http_err_1003 = "1003";  // 解析错误,请重试
    public static final String http_err_1004 = "1004";  // 参数错误,请重试
    /**
     * From 1005 on, the notes describe account and permission states rather than network faults.
     */
    public static final String http_err_1005 = "1005";  // 未登录
    public static final String http_err_1006 = "1006";  // 用户被停用
    public static final String http_err_1007 = "1007";  // 没有请求权限
    public static final String http_err_1008 = "1008";  // 请求内容错误
    public static final String http_err_1009 = "1009";  // 未提交第一次评价
    public static final String http_err_1010 = "1010";  // 您还没有该任务的抢单权限
    /**
     * Codes 1011 to 1028 mostly describe the state of a task, such as not existing, private,
     * paused, deleted, taken or expired.
     */
    public static final String http_err_1011 = "1011";  // 任务不存在
    public static final String http_err_1012 = "1012";  // 任务被私密
    public static final String http_err_1013 = "1013";  // 任务被暂停
    public static final String http_err_1014 = "1014";  // 任务被删除
    public static final String http_err_1015 = "1015";  // 任务已到结果公示但没有确定最终稿
    public static final String http_err_1016 = "1016";  // 任务已经被抢
    public static final String http_err_1017 = "1017";  // 任务正在改稿期间
    public static final String http_err_1018 = "1018";  // 任务已经被撤销
    public static final String http_err_1019 = "1019";
    public static final String http_err_1020 = "1020";  // 任务已过期
    public static final String http_err_1021 = "1021";  // 您无权操作该任务
    public static final String http_err_1022 = "1022";  // 任务不在等待选标阶段
    public static final String http_err_1023 = "1023";  // 免费选标功能未开启
    public static final String http_err_1024 = "1024";  // 超过免费选标数
    public static final String http_err_1025 = "1025";  // 雇主被停用
    public static final String http_err_1026 = "1026";  // 任务正在维保
    public static final String http_err_1027 = "1027";  // 任务进入设密阶段
    public static final String http_err_1028 = "1028";  // 存在未完成的附加任务

}
