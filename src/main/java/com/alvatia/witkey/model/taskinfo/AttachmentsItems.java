/*
 * Describes one attachment by a name and two URLs, one used for display and one as the target; the
 * fields are public as well as wrapped in accessors, so either path reads and writes the same
 * value.
 */
package com.alvatia.witkey.model.taskinfo;

import java.io.Serializable;

public class AttachmentsItems implements Serializable {

	private static final long serialVersionUID = 7846024474710751334L;
	public String displayUrl;
	public String name;
	public String targetUrl;

	public String getDisplayUrl() {
		return displayUrl;
	}

	public String getName() {
		return name;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setDisplayUrl(String displayUrl) {
		this.displayUrl = displayUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

}
