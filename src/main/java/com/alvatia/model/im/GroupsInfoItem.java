/*
 * Serializable group entry holding an id, a name and a portrait, all as strings.
 */
package com.alvatia.model.im;

import java.io.Serializable;

public class GroupsInfoItem implements Serializable {
	/**
	 * The id is a String here, unlike the numeric group ids in ContactListGroupItem and
	 * GetUserGroupIdResponse.
	 */
	private String crowdId;
	private String crowdName;
	private String portraitUri;

	public String getCrowdId() {
		return crowdId;
	}

	public void setCrowdId(String crowdId) {
		this.crowdId = crowdId;
	}

	public String getCrowdName() {
		return crowdName;
	}

	public void setCrowdName(String crowdName) {
		this.crowdName = crowdName;
	}

	public String getPortraitUri() {
		return portraitUri;
	}

	public void setPortraitUri(String portraitUri) {
		this.portraitUri = portraitUri;
	}
}
