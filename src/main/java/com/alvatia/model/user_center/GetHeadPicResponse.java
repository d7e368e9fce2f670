/*
 * Avatar lookup response whose userAvatars list holds GetHeadPicItem entries and stays null until
 * set.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class GetHeadPicResponse extends BaseResponse {

	private List<GetHeadPicItem> userAvatars;

	public List<GetHeadPicItem> getUserAvatars() {
		return userAvatars;
	}

	public void setUserAvatars(List<GetHeadPicItem> userAvatars) {
		this.userAvatars = userAvatars;
	}

}
