/*
 * Byte keys that name ad placements. They share the byte type of GetAdverRequest's location field,
 * so a key fits setLocation without a cast.
 */
package com.alvatia.bundle_adver.config;

public class AdvertisementConstants {
    /**
     * 积分商城
     */
    public final static byte SPACE_KEY_PLAZA_PAGE = 1;

    /**
     * 花絮
     */
    public final static byte SPACE_KEY_PLAZA_SPRING = 2;

    /**
     * 首页轮播图
     */
    public final static byte  SPACE_KEY_HOME_PAGE = 3;

    /**
     * 首页公告
     */
    public final static byte SPACE_KEY_HOME_ANNOUNCEMENT = 4;


    /**
     * 闪屏
     */
    public final static byte SPACE_KEY_FLASH = 5;

    /**
     * 广告弹窗
     */
    public final static byte SPACE_KEY_AD_WINDOW = 6;

    /**
     * 全局浮窗
     */
    public final static byte SPACE_KEY_FLOAT_WINDOW = 9;
}
