/*
 * Returns each request string unchanged, so requests go out exactly as built.
 */
package com.lanvevio.bobowitkey.tinaConfig;

import com.tianpeng.client.tina.TinaConvert;

public class BaseTinaRequestConvert implements TinaConvert {
    @Override
    public String convert(String s) {
        return s;
    }
}
