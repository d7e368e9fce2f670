/*
 * Carries unread message counts as public int fields on top of BaseResponse; nothing ties the
 * total to the other counts.
 */
package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseResponse;

public class GetUnReadDynamicMsglCount extends BaseResponse{
    /**
     * 新消息总数
     */
    public int totalCount;
    /**
     * 未读点赞数量
     */
    public int praiseCount;
    /**
     * 未读评论数量
     */
    public int commentCount;

    public int adviceCount;
}
