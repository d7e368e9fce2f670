/*
 * Response model with a public notice list and a count, set and read directly with no null
 * handling.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

/**
 * IM公告返回
 */
public class GetNoticeResponse extends BaseResponse {
    public List<Notice> letters;
    public int num;
}
