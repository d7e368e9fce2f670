/*
 * Submitting one feedback entry returns a response that adds nothing to ZbjBaseResponse. The
 * Request gathers the text, two type fields, a businesser value, device details and attachment
 * references. Every field is stored as given with no checks, and strings and keys stay null until
 * set.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;
import java.util.List;

/** 提交意见反馈的结果 */
public class FeedBackEntity extends ZbjBaseResponse {
    /** 一条意见反馈：内容、类型、网络与设备信息、附件 */
    public static class Request extends ZbjBaseRequest {
        private String content;
        public String getContent() {
            return content;
        }
        public void setContent(String content) {
            this.content = content;
        }
        private String type;
        public String getType() {
            return type;
        }
        public void setType(String type) {
            this.type = type;
        }
        /**
         * interType is a separate string beside type, and this class does not relate the two.
         */
        private String interType;
        public String getInterType() {
            return interType;
        }
        public void setInterType(String interType) {
            this.interType = interType;
        }
        private String businesser;
        public String getBusinesser() {
            return businesser;
        }
        public void setBusinesser(String businesser) {
            this.businesser = businesser;
        }
        private String mobileType;
        public String getMobileType() {
            return mobileType;
        }
        public void setMobileType(String mobileType) {
            this.mobileType = mobileType;
        }
        /**
         * mobileType and sysVersion are plain strings. The class reads nothing from the device
         * itself, so the caller must fill them.
         */
        private String sysVersion;
        public String getSysVersion() {
            return sysVersion;
        }
        public void setSysVersion(String sysVersion) {
            this.sysVersion = sysVersion;
        }
        /**
         * Null unless set. The list is kept as given, with no copy or check.
         */
        private List<String> keys;
        public List<String> getKeys() {
            return keys;
        }
        public void setKeys(List<String> keys) {
            this.keys = keys;
        }
        /**
         * originalName and originalKey are single strings beside the keys list, and this class
         * does not tie them to any entry of it.
         */
        private String originalName;
        public String getOriginalName() {
            return originalName;
        }
        public void setOriginalName(String originalName) {
            this.originalName = originalName;
        }
        private String originalKey;
        public String getOriginalKey() {
            return originalKey;
        }
        public void setOriginalKey(String originalKey) {
            this.originalKey = originalKey;
        }
    }

}
