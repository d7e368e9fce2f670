// Stand-in for the Tina HTTP client's TinaConvert: turns a request's JSON into the body that is sent.
package com.tianpeng.client.tina;

public interface TinaConvert {
    String convert(String source);
}
