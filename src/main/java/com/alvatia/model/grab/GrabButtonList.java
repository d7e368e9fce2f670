/*
 * Serializable button entry with a title, an enable flag and an int buttonId; an entry never given
 * values reads as untitled, disabled and id 0.
 */
package com.alvatia.model.grab;

import java.io.Serializable;

public class GrabButtonList implements Serializable {
	private String title;
	private boolean enable;
	private int buttonId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public int getButtonId() {
		return buttonId;
	}

	public void setButtonId(int buttonId) {
		this.buttonId = buttonId;
	}
}
