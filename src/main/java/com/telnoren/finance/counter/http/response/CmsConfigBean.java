/*
 * One CMS entry; both fields are public, and only href has a getter.
 */
package com.telnoren.finance.counter.http.response;

/**
 * CMS 推荐位的一项：tip 为配置名，href 为配置值
 */
public class CmsConfigBean extends BaseResponse {

    public String tip;
    public String href;

    public String getHref() {
        return href;
    }
}
