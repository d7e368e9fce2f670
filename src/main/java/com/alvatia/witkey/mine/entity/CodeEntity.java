/*
 * Response carrying one index URL, null until set; the nested Request adds nothing to the base
 * request it extends.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 获得indexurl Entity
 */
public class CodeEntity extends ZbjBaseResponse {
    
    private String indexUrl = null;
    
    public static class Request extends ZbjBaseRequest {
        
    }
    
    public String getIndexUrl() {
        return indexUrl;
    }
    
    public void setIndexUrl(String indexUrl) {
        this.indexUrl = indexUrl;
    }
}
