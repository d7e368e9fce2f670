// Stand-in for xUtils 2 (com.lidroid.xutils) HttpRequest: only its HttpMethod, which HttpUtils sends with.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        /**
         * Only GET and POST here; the library's enum also has PUT, DELETE and other methods.
         */
        GET, POST
    }
}
