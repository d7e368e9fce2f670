/*
 * Holds the relative path of the home page endpoint as a constant.
 */
package com.renratia.client.biz_space.config;

public class Config {
    /**
     * 首页接口
     */
    public static final String URL_INDEX = "zworkapi/myzwork/index";
}
