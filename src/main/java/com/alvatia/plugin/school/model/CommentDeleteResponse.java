/*
 * Marks the result of deleting a comment and adds no fields to BaseResponse.
 */
package com.alvatia.plugin.school.model;

import com.alvatia.model.base.BaseResponse;

public class CommentDeleteResponse extends BaseResponse {
	/**
	 * data数据为空
	 **/

}
