/*
 * Wraps a Tina, built with or without an app id, that holds the result of config("CMS"); call and
 * host forward to it.
 */
package com.telnoren.temp;

import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.model.TinaBaseRequest;
import com.telnoren.finance.counter.http.CmsHttpConfig;

/**
 * Tina entry for the "CMS" config (com.telnoren.finance.counter.http.CmsHttpConfig): every request built here goes out through that config.
 */
public class CMSTina {

    private final Tina tina;

    private CMSTina(Tina tina) {
        this.tina = tina.config("CMS");
    }

    public static CMSTina build() {
        return new CMSTina(Tina.build());
    }

    public static CMSTina build(int appId) {
        return new CMSTina(Tina.build(appId));
    }

    public Tina call(TinaBaseRequest request) {
        return tina.call(request);
    }

    /**
     * Returns the Tina itself, so chaining after host continues on Tina and not on this wrapper.
     */
    public Tina host(String host) {
        return tina.host(host);
    }

    /**
     * The host of the config as it stands now (it changes with the environment switch).
     */
    public String getHostUrl() {
        // A new CmsHttpConfig is made on every call, so each call reads its host afresh.
        return new CmsHttpConfig().getHost();
    }
}
