/*
 * Wraps a Tina, built with or without an app id, that holds the result of config("Pay"); call and
 * host forward to it.
 */
package com.telnoren.temp;

import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.model.TinaBaseRequest;
import com.telnoren.finance.counter.http.HttpConfig;

/**
 * Tina entry for the "Pay" config (com.telnoren.finance.counter.http.HttpConfig): every request built here goes out through that config.
 */
public class PayTina {

    private final Tina tina;

    private PayTina(Tina tina) {
        this.tina = tina.config("Pay");
    }

    public static PayTina build() {
        return new PayTina(Tina.build());
    }

    public static PayTina build(int appId) {
        return new PayTina(Tina.build(appId));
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
        // A new HttpConfig is made on every call, so each call reads its host afresh.
        return new HttpConfig().getHost();
    }
}
