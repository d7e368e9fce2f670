/*
 * Wraps a Tina, built with or without an app id, that holds the result of config("IMSdk"); call
 * forwards to it.
 */
package com.telnoren.temp;

import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.model.TinaBaseRequest;

/**
 * Tina entry for the "IMSdk" config (com.lanvevio.bobowitkey.tinaConfig.BaseTinaConfig): every request built here goes out through that config.
 */
public class IMSdkTina {

    private final Tina tina;

    private IMSdkTina(Tina tina) {
        this.tina = tina.config("IMSdk");
    }

    public static IMSdkTina build() {
        return new IMSdkTina(Tina.build());
    }

    public static IMSdkTina build(int appId) {
        return new IMSdkTina(Tina.build(appId));
    }

    public Tina call(TinaBaseRequest request) {
        return tina.call(request);
    }

    /**
     * Sets the host on the wrapped Tina and returns this wrapper, so further calls chain on
     * IMSdkTina.
     */
    public IMSdkTina host(String host) {
        tina.host(host);
        return this;
    }
}
