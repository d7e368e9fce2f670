package com.alvatia.model.im;

import java.io.Serializable;

public class AutoReplyItem implements Serializable {
	private String context;

	public String getContext() {
		return context;
	}
}
