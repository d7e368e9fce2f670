/*
 * Builds a config switch request for one host page and hands it, with the caller's callback, to
 * the shared ConfigController.
 */
package com.alvatia.bundle_switch_config;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

public class ConfigLogic{

    private ZBJRequestHostPage ui;

    public ConfigLogic(ZBJRequestHostPage ui){
        this.ui=ui;
    }

    public void getConfigSwitch(ZBJCallback<ConfigSwitchResponse> callback){
        // A fresh request object for every call, with no fields set on it here.
        ZbjBaseRequest zbjBaseRequest = new ZbjBaseRequest();
        ConfigController.getInstance().getConfigSwitch(new ZBJRequestData(ui,zbjBaseRequest,callback));
    }
}
