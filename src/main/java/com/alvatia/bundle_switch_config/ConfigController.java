/*
 * Lazily created singleton that passes each config switch request, with the switch service path,
 * to the inherited doSampleJsonRequest.
 */
package com.alvatia.bundle_switch_config;

import com.telnoren.platform.base.ZbjBaseController;
import com.alvatia.bundle_switch_config.constants.SwitchConstant;
import com.alvatia.net.request.ZBJRequestData;

public class ConfigController extends ZbjBaseController {

    private static volatile ConfigController controller;

    public static ConfigController getInstance() {
        // Double-checked locking: the volatile field and the second null check inside the lock
        // mean only one instance is created when threads race.
        if (controller == null) {
            synchronized (ConfigController.class){
                if (controller == null) {
                    controller = new ConfigController();
                }
            }
        }
        return controller;
    }

    private ConfigController(){}

    /**
     * 获取 开关 配置接口
     */
    public void getConfigSwitch(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData,SwitchConstant.SERVICE_GET_CONFIG_SWITCH);
    }
}
