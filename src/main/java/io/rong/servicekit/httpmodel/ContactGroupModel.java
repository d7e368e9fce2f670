/*
 * Holds one contact group built from the contact-list reply: group id and name, size and online
 * count, and a list of UserEntity members. GetContactListResponse creates each group with the
 * five-argument constructor and passes in the member list it has just filled. The constructor and
 * setUser store that list reference as given, and getUser returns the same object. A caller that
 * changes the returned list therefore changes the model.
 */
package io.rong.servicekit.httpmodel;

import java.util.List;

public class ContactGroupModel {


    private String groupId;
    private String groupName;
    /**
     * Size is kept as the reply's text and is not parsed into a number, so callers must convert it
     * themselves.
     */
    private String size;
    /**
     * Online count is also plain text, with no check that it is numeric or no larger than size.
     */
    private String onlineCount;

    public String getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(String onlineCount) {
        this.onlineCount = onlineCount;
    }

    /**
     * Member list, stored by reference; it is null only if null is passed in.
     */
    private List<UserEntity> user;

    /**
     * One group member. GetContactListResponse fills it from the seatName, seatId, portraitUri,
     * status and mobile fields of each member object.
     */
    public static class UserEntity {
        private String userName;
        private String userId;
        private String portrait;
        private String status;

        private String mobile;

        /**
         * All five parameters are strings, so swapping two arguments still compiles; keep this
         * order in step with the call in GetContactListResponse.
         */
        public UserEntity(String userName, String userId, String portrait, String status, String mobile) {
            this.userName = userName;
            this.userId = userId;
            this.portrait = portrait;
            this.status = status;
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setUser(List<UserEntity> user) {
        this.user = user;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }


    public List<UserEntity> getUser() {
        return user;
    }


    /**
     * Stores each argument as given, with no copying or null checks.
     */
    public ContactGroupModel(String mGroupId, String mGroupName, String mSize, String onlineCount, List<UserEntity> mUser) {
        this.groupId = mGroupId;
        this.groupName = mGroupName;
        this.size = mSize;
        this.onlineCount = onlineCount;
        this.user = mUser;
    }


}
