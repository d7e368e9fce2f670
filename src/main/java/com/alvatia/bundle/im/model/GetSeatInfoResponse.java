/*
 * Response for the consultant check, holding one nested record. That record says whether the user
 * is a consultant and gives their user id, nickname, manager id, account type and freeze flag. All
 * fields are plain getters and setters with no conversion.
 */
package com.alvatia.bundle.im.model;

/**
 * 通过enterarnceId获得座席信息响应类
 */
public class GetSeatInfoResponse extends ZBJIMBaseResponse {
    private IMConsultantVO data;

    public IMConsultantVO getData() {
        return data;
    }

    public void setData(IMConsultantVO data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so in Java each instance belongs to an enclosing
     * GetSeatInfoResponse.
     */
    public class IMConsultantVO{
        private boolean checkIsConsultant;
        private String userId;
        private String nickname;
        private String managerId;
        /**
         * accountType and isfreeze are kept as raw bytes. Unlike AdverBannerData's enableClose, no
         * getter turns them into booleans.
         */
        private byte accountType;
        private byte isfreeze;

        public boolean isCheckIsConsultant() {
            return checkIsConsultant;
        }

        public void setCheckIsConsultant(boolean checkIsConsultant) {
            this.checkIsConsultant = checkIsConsultant;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getManagerId() {
            return managerId;
        }

        public void setManagerId(String managerId) {
            this.managerId = managerId;
        }

        public byte getAccountType() {
            return accountType;
        }

        public void setAccountType(byte accountType) {
            this.accountType = accountType;
        }

        public byte getIsfreeze() {
            return isfreeze;
        }

        public void setIsfreeze(byte isfreeze) {
            this.isfreeze = isfreeze;
        }
    }
}
