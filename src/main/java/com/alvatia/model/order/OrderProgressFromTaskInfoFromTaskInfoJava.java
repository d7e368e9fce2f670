package com.alvatia.model.order;

import java.io.Serializable;

public class OrderProgressFromTaskInfoFromTaskInfoJava implements Serializable {
	private String name;
	private boolean current;

	public String getName() {
		return name;
	}

	public boolean isCurrent() {
		return current;
	}
}
