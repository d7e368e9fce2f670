/*
 * Response holding a list of UserCert entries, null until set, with a nested Request that adds no
 * fields. Each UserCert carries display strings, a url and a jumpUrl, and a jumpType drawn from
 * the two constants it defines.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

/**
 * 获得用户认证信息 Entity
 */
public class GetUserCertListEntity extends ZbjBaseResponse {
    
    private List<UserCert> list = null;
    
    public static class Request extends ZbjBaseRequest {

    }

    public List<UserCert> getList() {
        return list;
    }

    public void setList(List<UserCert> list) {
        this.list = list;
    }

    /**
     * Every string field starts as null and every getter returns its field unchanged, so callers
     * must check for null themselves.
     */
    public static class UserCert {
        private String type = null;
        private String certOptName = null;
        private String certResult = null;
        private String certDesc = null;
        private String url = null;
        private String jumpUrl;
        /**
         * JUMP_TYPE_REAL_AUTH is 0 and JUMP_TYPE_WEB is 1. A new UserCert starts at 0, and
         * setJumpType accepts any int without checking it against these two values.
         */
        public static final int JUMP_TYPE_REAL_AUTH = 0;
        public static final int JUMP_TYPE_WEB = 1;
        private int jumpType = JUMP_TYPE_REAL_AUTH;
        
        public String getType() {
            return type;
        }
        public void setType(String type) {
            this.type = type;
        }
        public String getCertOptName() {
            return certOptName;
        }
        public void setCertOptName(String certOptName) {
            this.certOptName = certOptName;
        }
        public String getCertResult() {
            return certResult;
        }
        public void setCertResult(String certResult) {
            this.certResult = certResult;
        }
        public String getCertDesc() {
            return certDesc;
        }
        public void setCertDesc(String certDesc) {
            this.certDesc = certDesc;
        }
        public String getUrl() {
            return url;
        }
        public void setUrl(String url) {
            this.url = url;
        }
        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
    
    
}
