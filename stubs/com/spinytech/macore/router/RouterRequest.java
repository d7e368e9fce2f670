// Stand-in for spinytech ModularizationArchitecture (macore) RouterRequest: domain, provider, action and data of one route.
package com.spinytech.macore.router;

import android.content.Context;

import java.util.HashMap;

public class RouterRequest {
    String domain;
    String provider = "";
    String action = "";
    final HashMap<String, String> data = new HashMap<>();

    private RouterRequest(Context context) {
        domain = context.getPackageName();
    }

    public static RouterRequest obtain(Context context) {
        return new RouterRequest(context);
    }

    public RouterRequest domain(String domain) {
        this.domain = domain;
        return this;
    }

    public RouterRequest provider(String provider) {
        this.provider = provider;
        return this;
    }

    public RouterRequest action(String action) {
        this.action = action;
        return this;
    }

    public RouterRequest data(String key, String value) {
        data.put(key, value);
        return this;
    }
}
