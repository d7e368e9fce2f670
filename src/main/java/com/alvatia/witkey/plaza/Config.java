/*
 * Holds the relative paths of the plaza and workshop endpoints, each built by prefixing tag, plus
 * the address of the shop web page.
 */
package com.alvatia.witkey.plaza;

public class Config {

    private static final String tag = "";
    //进入车间
    public static final String JOINCIRCLE = tag + "wxdingpa/circle/joinCircle";

    //先锋开店任务
    public static final String SET_TP_OPEN_SHOP_TASK_STUDY = tag + "newbietask/setTPOpenShopTaskStudy";

    //查看是否符合 先锋开店任务
    public static final String SUPER_WORKERSHOP_STATUS = tag + "shop/superWorkerGetShopStatus";
    //实时交易动态   返回的标题
    public static final String TRANS_CENTER_KEYWORD = tag + "wxdingpa/square/getHotKey";

    //热门车间推荐  返回的标题URL
    public static final String URL_LISTRAKEDYNAMIC = tag + "wxdingpa/square/listRakeDynamic";

    /**
     * The fully qualified name is needed because this class is also called Config, and the page
     * name is appended to that base address.
     */
    public static final String WEB_SHOP = com.telnoren.platform.config.Config.JAVA_WEB_BASE_RUL + "my-shop-info.html";
}
