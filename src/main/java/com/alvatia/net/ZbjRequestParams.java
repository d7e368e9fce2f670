/*
 * Settings for one request: URL, JSON body, multipart boundary and form fields, plus POST (default
 * true) and form flags.
 */
package com.alvatia.net;

import java.util.HashMap;

public class ZbjRequestParams implements Cloneable {
    public String url;
    public String jsonParams;
    public boolean isPost = true;
    public boolean isForm;
    public String boundary;
    public HashMap<String, Object> formParams;

    public ZbjRequestParams(String url) {
        this.url = url;
    }
}
