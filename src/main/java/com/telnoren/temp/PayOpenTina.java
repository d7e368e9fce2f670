/*
 * Wraps a Tina, built with or without an app id, that holds the result of config("PayOpen"); call
 * and host forward to it.
 */
package com.telnoren.temp;

import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.model.TinaBaseRequest;
import com.telnoren.finance.counter.http.PayOpenHttpConfig;

/**
 * Tina entry for the "PayOpen" config (com.telnoren.finance.counter.http.PayOpenHttpConfig): every request built here goes out through that config.
 */
public class PayOpenTina {

    private final Tina tina;

    private PayOpenTina(Tina tina) {
        this.tina = tina.config("PayOpen");
    }

    public static PayOpenTina build() {
        return new PayOpenTina(Tina.build());
    }

    public static PayOpenTina build(int appId) {
        return new PayOpenTina(Tina.build(appId));
    }

    public Tina call(TinaBaseRequest request) {
        return tina.call(request);
    }

    public Tina host(String host) {
        // Returns the Tina itself, so chaining after host continues on Tina and not on this
        // wrapper.
        return tina.host(host);
    }

    /**
     * The host of the config as it stands now (it changes with the environment switch).
     */
    public String getHostUrl() {
        // A new PayOpenHttpConfig is made on every call, so each call reads its host afresh.
        return new PayOpenHttpConfig().getHost();
    }
}
