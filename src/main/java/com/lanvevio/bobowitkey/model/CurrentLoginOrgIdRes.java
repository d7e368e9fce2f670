/*
 * Response holding an orgId and a currentTime inside its data field.
 */
package com.lanvevio.bobowitkey.model;

import com.alvatia.bundle.im.model.ZBJIMBaseResponse;

public class CurrentLoginOrgIdRes extends ZBJIMBaseResponse{
    public static class DataBean {

        /**
         * Starts as an empty string rather than null, and stays that way unless set.
         */
        private String orgId = "";
        private long currentTime;

        public String getOrgId() {
            return orgId;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }
    }

    public DataBean data;

}
