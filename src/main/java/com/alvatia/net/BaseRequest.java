/*
 * Base for requests: each new instance fills dk and s once, at construction, while
 * hasProcessDialog stays null unless set.
 */
package com.alvatia.net;

import com.alvatia.config.ConfigManager;
import com.alvatia.utils.Base64;
import com.alvatia.utils.JSONHelper;
import com.alvatia.utils.ZbjUtils;

public class BaseRequest {
    /**
     * The config's dk object is turned into JSON, its bytes are taken in the platform default
     * charset, and those bytes are Base64-encoded; setDk replaces the result.
     */
    private String dk = Base64.encodeBytes(JSONHelper
            .objToJson(ConfigManager.getInstance().getDk()).getBytes());

    // aes加密签名，以字段名 s 随请求发送
    private String s = ZbjUtils.getAESSigned();

    public String hasProcessDialog;

    public String getDk() {
        return dk;
    }

    public String getHasProcessDialog() {
        return hasProcessDialog;
    }

    public void setDk(String dk) {
        this.dk = dk;
    }

    public void setHasProcessDialog(String hasProcessDialog) {
        this.hasProcessDialog = hasProcessDialog;
    }

}
