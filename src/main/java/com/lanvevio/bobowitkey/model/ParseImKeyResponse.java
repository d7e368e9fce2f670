/*
 * Response model for a parsed key: data carries a business key, a card type, untyped extra
 * parameters, chat details as PagerData and a list of right strings. The nested ChatInfoBean
 * describes both sides of a conversation, the contact and the current user. Many of its fields are
 * typed Object, so their runtime type depends on what filled them. All members are plain getters
 * and setters with no checks or defaults beyond Java's own: 0 for ints and null for references.
 */
package com.lanvevio.bobowitkey.model;

import com.alvatia.bundle.im.model.PagerData;
import com.alvatia.bundle.im.model.ZBJIMBaseResponse;

import java.util.List;

public class ParseImKeyResponse extends ZBJIMBaseResponse {

    /**
     * Null until set; readers must check it before going deeper.
     */
    public DataBean data;

    public static class DataBean {

        private String businessKey;
        /**
         * Zero when never set.
         */
        private int cardType;
        /**
         * Typed Object, so callers must check the runtime type before using it.
         */
        private Object extraParams;
        /**
         * Typed PagerData, not ChatInfoBean.
         */
        private PagerData chatInfo;
        /**
         * Null when never set; the getter returns the stored list itself, so changes through it
         * reach this bean.
         */
        private List<String> rights;

        public String getBusinessKey() {
            return businessKey;
        }

        public void setBusinessKey(String businessKey) {
            this.businessKey = businessKey;
        }

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public PagerData getChatInfo() {
            return chatInfo;
        }

        public void setChatInfo(PagerData chatInfo) {
            this.chatInfo = chatInfo;
        }

        public Object getExtraParams() {
            return extraParams;
        }

        public void setExtraParams(Object extraParams) {
            this.extraParams = extraParams;
        }

        public List<String> getRights() {
            return rights;
        }

        public void setRights(List<String> rights) {
            this.rights = rights;
        }

        /**
         * The contact-prefixed fields describe the other party and the current-prefixed fields
         * describe the local user; a missing int reads as 0.
         */
        public static class ChatInfoBean {

            private int contactId;
            private String contactRongCloudId;
            /**
             * Typed Object, unlike currentSeatId, which is a String.
             */
            private Object contactSeatId;
            private int contactOrganizeId;
            private String contactOrganizeName;
            private String fromVirtualType;
            private String targetVirtualType;
            private int currentId;
            private String currentRongCloudId;
            private String currentSeatId;
            private int currentOrganizeId;
            private String currentOrganizeName;
            private String brandName;
            private int identityType;
            private String faceUrl;
            private String currentFaceUrl;
            private String currentBrandName;
            /**
             * Any value can be held here; callers must check its type.
             */
            private Object remark;
            /**
             * fromMarks holds Integers, while toMarks has no declared element type.
             */
            private List<Integer> fromMarks;
            private List<?> toMarks;
            private int resType;

            /**
             * Every field from here down is typed Object, so callers must check or convert each
             * one before use.
             */
            private Object targetGroupId;
            private Object fromGroupId;
            private Object lastMsgSenderUid;
            private Object senderRongCloudId;
            private Object crowdId;
            private Object crowdName;
            private Object unReadMessageNum;
            private Object zbjEmployeeGroupCode;
            private Object zbjEmployeeGroupName;
            private Object objectName;
            private Object timestamp;
            private Object time;
            private Object content;
            private Object extra;

            public int getResType() {
                return resType;
            }

            public void setResType(int resType) {
                this.resType = resType;
            }

            public int getIdentityType() {
                return identityType;
            }

            public void setIdentityType(int identityType) {
                this.identityType = identityType;
            }


            public String getCurrentRongCloudId() {
                return currentRongCloudId;
            }

            public void setCurrentRongCloudId(String currentRongCloudId) {
                this.currentRongCloudId = currentRongCloudId;
            }


            public String getCurrentSeatId() {
                return currentSeatId;
            }

            public void setCurrentSeatId(String currentSeatId) {
                this.currentSeatId = currentSeatId;
            }


            public String getCurrentOrganizeName() {
                return currentOrganizeName;
            }

            public void setCurrentOrganizeName(String currentOrganizeName) {
                this.currentOrganizeName = currentOrganizeName;
            }


            public int getCurrentId() {
                return currentId;
            }

            public void setCurrentId(int currentId) {
                this.currentId = currentId;
            }

            public int getCurrentOrganizeId() {
                return currentOrganizeId;
            }

            public void setCurrentOrganizeId(int currentOrganizeId) {
                this.currentOrganizeId = currentOrganizeId;
            }

            public String getCurrentBrandName() {
                return currentBrandName;
            }

            public void setCurrentBrandName(String currentBrandName) {
                this.currentBrandName = currentBrandName;
            }

            public String getCurrentFaceUrl() {
                return currentFaceUrl;
            }

            public void setCurrentFaceUrl(String currentFaceUrl) {
                this.currentFaceUrl = currentFaceUrl;
            }

            public String getFromVirtualType() {
                return fromVirtualType;
            }

            public void setFromVirtualType(String fromVirtualType) {
                this.fromVirtualType = fromVirtualType;
            }


            public String getContactRongCloudId() {
                return contactRongCloudId;
            }

            public void setContactRongCloudId(String contactRongCloudId) {
                this.contactRongCloudId = contactRongCloudId;
            }

            public Object getContactSeatId() {
                return contactSeatId;
            }

            public void setContactSeatId(Object contactSeatId) {
                this.contactSeatId = contactSeatId;
            }

            public int getContactId() {
                return contactId;
            }

            public void setContactId(int contactId) {
                this.contactId = contactId;
            }

            public int getContactOrganizeId() {
                return contactOrganizeId;
            }

            public void setContactOrganizeId(int contactOrganizeId) {
                this.contactOrganizeId = contactOrganizeId;
            }

            public String getTargetVirtualType() {
                return targetVirtualType;
            }

            public void setTargetVirtualType(String targetVirtualType) {
                this.targetVirtualType = targetVirtualType;
            }


            public String getContactOrganizeName() {
                return contactOrganizeName;
            }

            public void setContactOrganizeName(String contactOrganizeName) {
                this.contactOrganizeName = contactOrganizeName;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public String getFaceUrl() {
                return faceUrl;
            }

            public void setFaceUrl(String faceUrl) {
                this.faceUrl = faceUrl;
            }


            public Object getCrowdId() {
                return crowdId;
            }

            public void setCrowdId(Object crowdId) {
                this.crowdId = crowdId;
            }

            public Object getCrowdName() {
                return crowdName;
            }

            public void setCrowdName(Object crowdName) {
                this.crowdName = crowdName;
            }


            public Object getSenderRongCloudId() {
                return senderRongCloudId;
            }

            public void setSenderRongCloudId(Object senderRongCloudId) {
                this.senderRongCloudId = senderRongCloudId;
            }

            public Object getLastMsgSenderUid() {
                return lastMsgSenderUid;
            }

            public void setLastMsgSenderUid(Object lastMsgSenderUid) {
                this.lastMsgSenderUid = lastMsgSenderUid;
            }

            public Object getObjectName() {
                return objectName;
            }

            public void setObjectName(Object objectName) {
                this.objectName = objectName;
            }

            public Object getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(Object timestamp) {
                this.timestamp = timestamp;
            }

            public Object getTime() {
                return time;
            }

            public void setTime(Object time) {
                this.time = time;
            }

            public Object getContent() {
                return content;
            }

            public void setContent(Object content) {
                this.content = content;
            }

            public Object getExtra() {
                return extra;
            }

            public void setExtra(Object extra) {
                this.extra = extra;
            }

            public Object getUnReadMessageNum() {
                return unReadMessageNum;
            }

            public void setUnReadMessageNum(Object unReadMessageNum) {
                this.unReadMessageNum = unReadMessageNum;
            }

            public Object getZbjEmployeeGroupCode() {
                return zbjEmployeeGroupCode;
            }

            public void setZbjEmployeeGroupCode(Object zbjEmployeeGroupCode) {
                this.zbjEmployeeGroupCode = zbjEmployeeGroupCode;
            }

            public Object getZbjEmployeeGroupName() {
                return zbjEmployeeGroupName;
            }

            public void setZbjEmployeeGroupName(Object zbjEmployeeGroupName) {
                this.zbjEmployeeGroupName = zbjEmployeeGroupName;
            }


            public Object getTargetGroupId() {
                return targetGroupId;
            }

            public void setTargetGroupId(Object targetGroupId) {
                this.targetGroupId = targetGroupId;
            }

            public Object getFromGroupId() {
                return fromGroupId;
            }

            public void setFromGroupId(Object fromGroupId) {
                this.fromGroupId = fromGroupId;
            }


            /**
             * Returns the stored list itself, not a copy.
             */
            public List<Integer> getFromMarks() {
                return fromMarks;
            }

            public void setFromMarks(List<Integer> fromMarks) {
                this.fromMarks = fromMarks;
            }

            /**
             * Elements are of unknown type; callers must check each one.
             */
            public List<?> getToMarks() {
                return toMarks;
            }

            public void setToMarks(List<?> toMarks) {
                this.toMarks = toMarks;
            }
        }
    }
}
