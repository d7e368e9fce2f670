/*
 * Paging request for the letters exchanged with one other user, identified by id and user type.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class PrivateLetterChatRequest extends BaseRequest {

    /**
     * 	是	long		对方用户的ID
     */
    private long letterUserId;

    /**
     * 	是	int		用户类型，1：平台用户，2：客服
     */
    private int letterUserType;

    /**
     * 	否	int		表示每页获取信件列表条数，默认是10
     */
    private int pageSize = 10;

    /**
     * 	否	Long		当前列表中最小的信件ID，默认为0；该信件ID的信件，不会返回
     */
    private long smallestMsgId;

    public long getLetterUserId() {
        return letterUserId;
    }

    public void setLetterUserId(long letterUserId) {
        this.letterUserId = letterUserId;
    }

    public int getLetterUserType() {
        return letterUserType;
    }

    public void setLetterUserType(int letterUserType) {
        this.letterUserType = letterUserType;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        // No bounds check here: 0 or a negative size is stored as given.
        this.pageSize = pageSize;
    }

    public long getSmallestMsgId() {
        return smallestMsgId;
    }

    public void setSmallestMsgId(long smallestMsgId) {
        // For the next page, pass the lowest letter ID already shown; for example, if that is 120,
        // passing 120 keeps letter 120 from being sent again.
        this.smallestMsgId = smallestMsgId;
    }


}
