// Stand-in for the Tina HTTP client's TinaConfig: the host, client, media type, filter and converter of one server.
package com.tianpeng.client.tina;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public interface TinaConfig {
    OkHttpClient getOkhttpClient();

    MediaType getMediaType();

    String getHost();

    TinaFilter getTinaFilter();

    TinaConvert getRequestConvert();
}
