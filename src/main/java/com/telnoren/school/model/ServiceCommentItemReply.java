/*
 * Serializable holder for one reply under a comment: its text, the replier's nickname and a
 * userDelete flag, matching the JSON shape shown below.
 */
package com.telnoren.school.model;

import java.io.Serializable;

/**
 * 格式: { "content": "评论1", "userDelete": true, "nickname": "啊啊", }
 * 
 */
public class ServiceCommentItemReply implements Serializable {

    String content;
    /**
     * False unless the reply data sets it.
     */
    boolean userDelete;
    String nickname;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isUserDelete() {
        return userDelete;
    }

    public void setUserDelete(boolean userDelete) {
        this.userDelete = userDelete;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

}
