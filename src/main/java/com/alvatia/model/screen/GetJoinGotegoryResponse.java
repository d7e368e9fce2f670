/*
 * Response exposing a public list of GetJoinCategoryItem nodes that may be null.
 */
package com.alvatia.model.screen;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class GetJoinGotegoryResponse extends BaseResponse {

    public List<GetJoinCategoryItem> list;

}
