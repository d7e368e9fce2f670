/*
 * Holds the privilege id strings that appear in the privilege list the server returns, one public
 * constant per guarded action. The constants are grouped under banner comments: bidding and
 * contract steps, trade management, progress, a task hall, posts, services and shop settings,
 * one-to-one orders, and user-center favourites. Every value in the class is distinct, and a new
 * id must stay distinct or two actions would share one grant. The values are compile-time
 * constants, so they are copied into the classes that use them, and a changed value needs those
 * classes rebuilt.
 */
package com.telnoren.platform.config;

/**
 * 权限id，服务器动态返回的权限列表中
 */

public class PrivilegeConstants {

    /**
     * The declaration order does not follow the numeric suffix: 001 is here, and 004 and 003 come
     * next, so look an id up by its value rather than by its position.
     */
    public static final String PRIVILEGE_TASK_FINAL_PAGE = "dp1-dd1-zb1-001";//确定最终页
    /**
     * Both follow constants carry the same note. SECOND maps to suffix 004 and FIRST maps to 003,
     * so only the names tell them apart.
     */
    public static final String PRIVILEGE_ZHAOBIAO_SECOND_FOLLOW_TASK = "dp1-dd1-zb1-004";//跟标
    public static final String PRIVILEGE_ZHAOBIAO_FIRST_FOLLOW_TASK = "dp1-dd1-zb1-003";//跟标
    public static final String PRIVILEGE_APPLY_FOR_PAYMENT = "dp1-dd1-zb1-013";//申请付款
    public static final String PRIVILEGE_GRAB = "dp1-dd1-zb1-002";//抢单
    public static final String PRIVILEGE_SEND_CONTRACT = "dp1-dd1-zb1-005";//填写电子合同
    public static final String PRIVILEGE_SIGN_CONTRACT = "dp1-dd1-zb1-006";//签署合同
    public static final String PRIVILEGE_MODIFY_CONTRACT = "dp1-dd1-zb1-007";//修改合同
    public static final String PRIVILEGE_SIGN_ADDITIONAL_CONTRACT = "dp1-dd1-zb1-010";//签署补充协议页
    public static final String PRIVILEGE_SEND_ADDITIONAL_CONTRACT = "dp1-dd1-zb1-009";//填写电子补充协议页
    public static final String PRIVILEGE_UPLOAD_SOURCE_FILE = "dp1-dd1-zb1-008";//上传源文件
    public static final String PRIVILEGE_REMIND_PAY_MONEY = "dp1-dd1-zb1-011";//电子合同催在线付款
    public static final String PRIVILEGE_REMIND_SIGN_TASK = "dp1-dd1-zb1-012";//电子合同催签署补充协议
    public static final String PRIVILEGE_EVALUATE = "dp1-dd1-zb1-014";//评价
    public static final String PRIVILEGE_IS_EXPLAIN = "dp1-dd1-zb1-015";//是否对外部评价进行说明
    public static final String PRIVILEGE_UPDATE_EVALUATE = "dp1-dd1-zb1-016";//修改评价
    public static final String PRIVILEGE_CONTACT_BUYER = "dp1-dd1-zb1-018";//联系买家

    /*************************************交易管理**************************************/
    public static final String PRIVILEGE_TRADE_MANAGE_SEARCH = "dp1-dd1-jy1-001";//交易管理搜索
    /**
     * Search and list are separate grants, 001 and 002, so either one can be present in the list
     * without the other.
     */
    public static final String PRIVILEGE_TRADE_MANAGE_LIST = "dp1-dd1-jy1-002";//交易管理列表

    /*************************************进度**************************************/
    public static final String PRIVILEGE_WOEK = "dp1-dd1-jd1-002";//我的工作
    public static final String PRIVILEGE_WORK_RECORD = "dp1-dd1-jd1-003";//工作记录
    public static final String PRIVILEGE_GRAB_ENTRANCE = "dp1-dd1-jd1-001";//抢单入口

    /*************************************天蓬使者**************************************/
    public static final String PRIVILEGE_TIANPENG_TASK_HALL = "dp1-dd1-tp1-001";//天蓬使者任务大厅
    public static final String PRIVILEGE_TIANPENG_FAVOR_TASK = "dp1-dd1-tp1-002";//天蓬好友任务

    /*************************************动态**************************************/
    public static final String PRIVILEGE_MANAGE_DYNAMIC = "ap1-dt1-gl1";//管理动态
    /**
     * The ids in this group and several below have three segments instead of four, so they end
     * without a trailing number.
     */
    public static final String PRIVILEGE_PUBLISH_DYNAMIC = "ap1-dt1-fb1";//发表动态

    /*************************************服务与店铺**************************************/
    public static final String PRIVILEGE_SHARE_SERVICE = "pc1-fw1-fg1-003";//分享服务
    public static final String PRIVILEGE_UP_AND_DOWN_SERVICE = "pc1-fw1-fg1-001";//上下架服务
    public static final String PRIVILEGE_DELETE_SERVICE = "pc1-fw1-fg1-002";//删除服务
    /**
     * This string is not a prefix of the 'pc1-fw1-fg1' ids just above, even though those ids also
     * concern services.
     */
    public static final String PRIVILEGE_MANAGE_SERVICE = "pc1-fw1-ff1";//管理服务
    public static final String PRIVILEGE_CHU_CHUANG_TUI_JIAN = "pc1-fw1-cc1";//初创推荐
    public static final String PRIVILEGE_SEND_HONG_BAO = "pc1-yx1-hb1";//发红包
    public static final String PRIVILEGE_LOOK_DATA = "pc1-kf1-sj1";//查看数据
    public static final String PRIVILEGE_LOOK_QR_CODE = "pc1-dp1-ew1";//查看二维码
    public static final String PRIVILEGE_ALTER_SHOP_INFO = "pc1-dp1-js1";//修改商铺介绍
    public static final String PRIVILEGE_ALTER_ADDRESS = "pc1-dp1-dz1";//修改店铺地址
    public static final String PRIVILEGE_LOOK_CATEGORIES = "pc1-dp1-jn1-001";//查看接能接单
    public static final String PRIVILEGE_ALTER_CATEGORIES = "pc1-dp1-jn1-002";//修改接能接单

     /****************************1V1*************************************/
    public static final String PRIVILEGE_1V1_ACCEPT = "dp1-dd1-1v1-002";//1V1 接单

    /**
     * Accept and refuse use suffixes 002 and 003 of the same '1v1' group.
     */
    public static final String PRIVILEGE_1V1_REFUSE_WORK = "dp1-dd1-1v1-003";//1V1 拒单

    /****************************用户中心*************************************/
    public static final String PRIVILEGE_USER_CENTER_FAVOR_LIST = "dp1-dd1-sc1-001";//用户中心收藏列表
    public static final String PRIVILEGE_USER_CENTER_CANCLE_FAVOR = "dp1-dd1-sc1-002";//用户中心删除收藏

}
