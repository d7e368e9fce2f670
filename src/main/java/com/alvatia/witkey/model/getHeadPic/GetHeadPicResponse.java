/*
 * Response model that keeps its avatar list in userAvatars as GetHeadPicItem entries, set and read
 * by reference without copying.
 */
package com.alvatia.witkey.model.getHeadPic;

import com.alvatia.net.BaseResponse;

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
