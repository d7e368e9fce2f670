// Stand-in for the project's copy of xUtils 2 HttpUtils (HttpUtils_2): the same sender, with the HttpClient the code registers https schemes in.
package com.lidroid.xutils;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtils_2 extends HttpUtils {

    private HttpClient httpClient;

    public HttpUtils_2() {
        super();
    }

    public HttpUtils_2(int connTimeout) {
        super(connTimeout);
    }

    /**
     * Holds the scheme registry the callers configure. Requests go through OkHttp, which uses the
     * platform's TLS settings, so schemes registered here do not change how requests are sent.
     */
    public synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new DefaultHttpClient();
        }
        return httpClient;
    }
}
