package com.alvatia.model.grab;

import java.io.Serializable;

public class GrabButtonList implements Serializable {
	private String title;
	private boolean enable;
	private int buttonId;

	public String getTitle() {
		return title;
	}

	public boolean isEnable() {
		return enable;
	}

	public int getButtonId() {
		return buttonId;
	}
}
