/*
 * Immutable value describing a completed login: user name, session id, user id, sub-user id and
 * whether it is a sub-account, all fixed by the constructor since only getters exist.
 */
package com.telnoren.platform.event;

public class LoginSuccessEventJava {
    private String username;
    private String sessionId;
    private long userId;
    /**
     * Stored independently of isSubAccount; the constructor takes both values as given without
     * cross-checking them.
     */
    private long subUserId;
    private boolean isSubAccount;

    public LoginSuccessEventJava(String username, String sessionId, long userId, long subUserId, boolean isSubAccount) {
        this.username = username;
        this.sessionId = sessionId;
        this.userId = userId;
        this.subUserId = subUserId;
        this.isSubAccount = isSubAccount;
    }

    public String getUsername() {
        return username;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getUserId() {
        return userId;
    }

    public long getSubUserId() {
        return subUserId;
    }

    public boolean isSubAccount() {
        return isSubAccount;
    }
}
