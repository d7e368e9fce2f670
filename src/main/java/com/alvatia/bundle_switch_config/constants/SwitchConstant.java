/*
 * Holds the relative service path for the switch configuration request, used by ConfigController.
 */
package com.alvatia.bundle_switch_config.constants;

public class SwitchConstant {

    /*===================接口====================*/

    /**
     * 获取 开关 配置接口
     */
    public static final String SERVICE_GET_CONFIG_SWITCH = "sys/getConfigSwitch";

}
