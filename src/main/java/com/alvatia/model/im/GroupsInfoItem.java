package com.alvatia.model.im;

import java.io.Serializable;

public class GroupsInfoItem implements Serializable {
	private String crowdId;
	private String crowdName;
	private String portraitUri;

	public String getCrowdId() {
		return crowdId;
	}

	public String getCrowdName() {
		return crowdName;
	}

	public String getPortraitUri() {
		return portraitUri;
	}
}
