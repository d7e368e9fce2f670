/*
 * Relative endpoint paths that AdController passes to doSampleJsonRequest.
 */
package com.alvatia.bundle_adver.config;

/**
 * 服务地址
 */
public class ServiceConstants {

    /**
     * 根据广告位获取广告
     */
    public static final String GET_AD_BY_SPACE_KEY = "wxdingpa/sys/getDpAdConfigPicture";
    public static final String AD_CLICK_DIALOG=  "wxdingpa/sys/clickDialog";//广告弹窗点击事件
}
