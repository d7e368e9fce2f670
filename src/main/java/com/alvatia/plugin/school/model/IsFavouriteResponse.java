/*
 * Answer to FavouriteServiceController.isFavorited; favorited stays false unless the response sets
 * it to true.
 */
package com.alvatia.plugin.school.model;

import com.alvatia.model.base.BaseResponse;

public class IsFavouriteResponse extends BaseResponse{
	private boolean favorited;

	public boolean isFavorited() {
		return favorited;
	}

	public void setFavorited(boolean favorited) {
		this.favorited = favorited;
	}

}
